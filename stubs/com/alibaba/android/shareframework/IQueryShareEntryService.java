// Stand-in for the share framework SDK: what a plugin may ask about the place it is shared from
// (here the application context).
package com.alibaba.android.shareframework;

import android.content.Context;

public interface IQueryShareEntryService {
    Context getContext();
}

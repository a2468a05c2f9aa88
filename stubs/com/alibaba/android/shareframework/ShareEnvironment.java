// Stand-in for the share framework SDK: what plugins may look at to describe themselves (here
// the application context, taken on update).
package com.alibaba.android.shareframework;

import android.content.Context;

public class ShareEnvironment implements IQueryShareEntryService {
    private Context mContext;

    public void update(Context context) {
        mContext = context == null ? null : context.getApplicationContext();
    }

    @Override
    public Context getContext() {
        return mContext;
    }
}

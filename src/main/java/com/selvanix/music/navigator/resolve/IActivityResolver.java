/*
 * Covers the two PackageManager lookups resolveIntent needs: the single best match first, then the
 * full list when that fails.
 */
package com.selvanix.music.navigator.resolve;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

public interface IActivityResolver {

    public ResolveInfo resolveActivity(PackageManager pm, Intent intent, int flags) ;

    public List<ResolveInfo> queryIntentActivities(PackageManager pm, Intent intent, int flags) ;
}

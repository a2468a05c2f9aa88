/*
 * The default IActivityResolver, which forwards both lookups unchanged to the PackageManager it is
 * given. ActivityNavigator creates one in its static initializer and routes its lookups through
 * it.
 */
package com.selvanix.music.navigator.resolve;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

public final  class DefaultActivityResolver implements IActivityResolver {

    public ResolveInfo resolveActivity(PackageManager pm, Intent intent, int flags){
         return pm.resolveActivity(intent, flags);
    }
    public List<ResolveInfo> queryIntentActivities(PackageManager pm, Intent intent, int flags){
            return pm.queryIntentActivities(intent, flags);
    }
}

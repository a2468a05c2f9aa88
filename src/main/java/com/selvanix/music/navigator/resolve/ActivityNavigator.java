/*
 * Checks a navigation Uri and starts the Activity it maps to. navigate copies settings from a
 * Navigator and puts the Uri and extras on its intent. A Uri that fails the whitelist is handed to
 * the system; otherwise resolveIntent pins the intent to one component in the app's package, and
 * startActivity launches it. Lookups go through the shared IActivityResolver, and when several
 * activities match, pickBestResolveInfo ranks them with ResolveCandidate. Failures are reported
 * through NavErrorReporter with codes 7, 2 or 8.
 */
package com.selvanix.music.navigator.resolve;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.selvanix.amshell.utils.AMShellLog;
import com.selvanix.music.config.scheme.SchemeWhitelist.SchemeChecker;
import com.selvanix.music.navigator.Navigator;
import com.selvanix.music.navigator.log.NavErrorReporter;
import com.selvanix.music.uibase.manager.ActivityFinisher;
import com.selvanix.music.uibase.manager.AppManager;
import com.selvanix.music.util.logtrack.LogTrack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @doc 该类统一处理路由的校验和分发.
 * @see com.selvanix.music.navigator
 */
public class ActivityNavigator {

    //用于解析目标Activity
    private static volatile IActivityResolver resolver;

    static {
        // Assigned once when the class loads; resolveIntent uses it for both lookups.
        resolver = new DefaultActivityResolver();
    }


    public static void navigate(Navigator navigator, Uri uri, Bundle extras) {

        // The intent is the Navigator's own object, so the data, extras, package and class set
        // below all stay on it.
        Intent intent = navigator.intent;
        Integer requestCode = navigator.requestCode;
        Fragment fragment = navigator.fragment;
        boolean noAnim = navigator.noAnim;
        int[] animRes = navigator.animRes;
        boolean checkWhitelist = navigator.checkWhitelist;
        boolean isIgnored = navigator.blocked;
        Context context = navigator.context;

        //设置路由
        intent.setData(uri);
        // Null extras leave the intent's existing extras untouched.
        if (null != extras) {
            intent.putExtras(extras);
        }

        // The do/while(false) runs once and lets each failed check break straight to the end,
        // skipping the launch.
        do {
            //白名单
            if (checkWhitelist && !SchemeChecker.isAllowedUri(uri)) {
                // The rejected Uri is sent as ACTION_VIEW through the application context rather
                // than the caller's. It is then reported locally with code 7 and uploaded.
                Context appContext = AppManager.getInstance().getContext();
                sendSchemeToSystem(appContext, uri);
                NavErrorReporter.reportError(uri, 7);
                //上报路由异常
                NavErrorReporter.uploadError(uri, 2);
                break;
            }

            //匹配路由
            if (!resolveIntent(context, intent) || isIgnored) {
                break;
            }

            //启动目标Activity
            startActivity(context, intent, requestCode, fragment, noAnim, animRes);

        } while (false);
    }


    /**
     * Launches the resolved intent, applies the transition animation, and reports code 8 when the
     * launcher returns false.
     */
    private static void startActivity(Context context, Intent intent, Integer requestCode, Fragment fragment, boolean noAnim, int[] animRes) {
        boolean isActivityStarted = false;
        // A request code selects a for-result launch from the fragment when one is given,
        // otherwise from the context, which must then be an Activity for the cast.
        if (requestCode != null) {
            if (fragment != null) {
                isActivityStarted = ActivityFinisher.startActivityForResult(fragment, intent, requestCode);
            } else {
                isActivityStarted = ActivityFinisher.startActivityForResult((Activity) context, intent, requestCode);
            }
        } else {
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
            // non-Activity context, such as an application context.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            isActivityStarted = ActivityFinisher.startActivity(context, intent);
        }

        //转场动画
        if (!noAnim && animRes != null && (context instanceof Activity)) {
            Activity activity = (Activity) context;
            activity.overridePendingTransition(animRes[0], animRes[1]);
        }

        //启用失败埋点
        if (!isActivityStarted) {
            Uri errUri = intent.getData();
            NavErrorReporter.reportError(errUri, 8);
        }
    }

    /**
     * Pins the intent to this app's package and then to an explicit component, and returns true on
     * success. Any exception, including no match, is reported and uploaded with code 2 and returns
     * false, possibly leaving the package set but no class.
     */
    public static boolean resolveIntent(Context context, Intent intent) {
        AMShellLog.log("exec:: start activity resolve begin");
        boolean hasResolved = false;
        try {
            intent.setPackage(context.getPackageName());
            ResolveInfo resolveInfo = resolver.resolveActivity(context.getPackageManager(), intent, PackageManager.MATCH_DEFAULT_ONLY);

            // A null match, or the system chooser activity, means there is no single target, so
            // the full list of matches is ranked instead.
            if (resolveInfo == null || "com.android.internal.app.ResolverActivity".equals(resolveInfo.activityInfo.name)) {
                List<ResolveInfo> resolves = resolver.queryIntentActivities(context.getPackageManager(), intent, PackageManager.MATCH_DEFAULT_ONLY);
                resolveInfo = pickBestResolveInfo(context, resolves);
                // A null or empty list ends as null here, and the throw sends it to the catch
                // below like any other failure.
                if (resolveInfo == null) {
                    throw new ActivityNotFoundException("No Activity found to handle " + intent);
                }
            }
            AMShellLog.log("exec:: start activity resolve end : " + resolveInfo.activityInfo.name);

            // Setting the class name makes the intent explicit, so startActivity launches exactly
            // the chosen component.
            intent.setClassName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
            hasResolved = true;

        } catch (Exception e) {
            e.printStackTrace();
            //汇报路由异常
            NavErrorReporter.reportError(intent.getData(), 2);
            //上报路由异常
            NavErrorReporter.uploadError(intent.getData(), 2);
        }
        return hasResolved;
    }

    //不在白名单的路由交给系统打开
    private static void sendSchemeToSystem(Context context, Uri uri) {
        boolean resolved = false;

        // A null uri starts nothing and is only logged, with result false.
        if (null != uri) {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            resolved = ActivityFinisher.startActivity(context, intent);
        }

        if (AMShellLog.DEBUG) {
            LogTrack.infoFormat(":sendSchemeUrl2System (result,context,uri) = %s,%s,%s", resolved, context, uri);
        }
    }


    /**
     * if intent resolves to multiple activities, determine the best one
     *
     * @param context
     * @param resolves
     * @return
     */
    private static ResolveInfo pickBestResolveInfo(Context context, List<ResolveInfo> resolves) {
        ResolveInfo result = null;
        // Null gives null, and a single match is taken without any package check. An empty list
        // falls through to the ranking branch and yields null.
        if (resolves == null) {
            //no intent can be resolved
            result = null;
        } else if (resolves.size() == 1) {
            //only one candidate component resolved
            result = resolves.get(0);
        } else {
            List<ResolveCandidate> candidateList = new ArrayList<>();
            for (ResolveInfo candidate : resolves) {
                if (TextUtils.isEmpty(candidate.activityInfo.packageName)) {
                    continue;
                }

                // Packages ending with the app's package name get match level 1, and packages
                // sharing its first two dot-separated segments get 0; all others are dropped. With
                // the app com.selvanix.music, com.selvanix.music gets 1, com.selvanix.other gets
                // 0, and org.example.app is excluded.
                if (candidate.activityInfo.packageName.endsWith(context.getPackageName())) {
                    ResolveCandidate rd = new ResolveCandidate(candidate, candidate.priority, 1);
                    candidateList.add(rd);
                } else {
                    String davinciPkgName = candidate.activityInfo.packageName;
                    String appPkgName = context.getPackageName();
                    String[] appPkgNameInfo = appPkgName.split("\\.");
                    String[] davinciPkgNameInfo = davinciPkgName.split("\\.");
                    if (davinciPkgNameInfo.length >= 2 && appPkgNameInfo.length >= 2 && davinciPkgNameInfo[0].equals(appPkgNameInfo[0]) && davinciPkgNameInfo[1].equals(appPkgNameInfo[1])) {
                        ResolveCandidate rd = new ResolveCandidate(candidate, candidate.priority, 0);
                        candidateList.add(rd);
                    }
                }
            }
            if (candidateList.size() > 0) {
                if (candidateList.size() > 1) {
                    // The sort puts the highest priority first, then level 1 before level 0.
                    Collections.sort(candidateList);
                }
                result = candidateList.get(0).resolveInfo;
                candidateList.clear();
            } else {
                result = null;
            }
        }
        return result;
    }

}

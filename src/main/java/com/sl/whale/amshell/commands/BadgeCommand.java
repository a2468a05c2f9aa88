/*
 * Command for the badge route: it reads count from the parameters and stores it in the app's
 * preferences under "badge".
 */
package com.sl.whale.amshell.commands;

import android.content.Context;
import android.net.Uri;

import com.selvanix.amshell.BindCommand;
import com.selvanix.music.uibase.framework.param.BundleParam;

import com.selvanix.amshell.utils.AMShellLog;
import com.sl.whale.user.util.WhaleSharePreference;

/**
 * Keeps the unread count given as "count" for the app badge (0 clears it).
 */
@BindCommand(alias = "expectopatronum://badge")
public class BadgeCommand extends BaseCommand {
    @Override
    protected void execute(Context context, Uri uri, BundleParam param) {
        // Negative counts are clamped, so -3 is stored as 0, and a missing count also gives 0.
        int count = Math.max(0, param.getInt("count", 0));
        WhaleSharePreference.Companion.getInstance().putIntForWhale("badge", count);
        AMShellLog.log("badge: %d unread", count);
    }
}

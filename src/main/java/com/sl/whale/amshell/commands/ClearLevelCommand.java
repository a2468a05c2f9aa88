/*
 * Sends one clearUser request through ApiClient with the activity_id parameter, then logs the
 * reply's status or the failure.
 */
package com.sl.whale.amshell.commands;

import android.content.Context;
import android.net.Uri;

import com.selvanix.amshell.BindCommand;
import com.selvanix.music.uibase.framework.param.BundleParam;

import com.selvanix.amshell.utils.AMShellLog;
import com.sl.whale.api.ApiClient;
import com.sl.whale.user.repository.ApiSettingrxService;

import io.reactivex.schedulers.Schedulers;

/**
 * Resets the signed-in user's game level on the server (debug setting).
 */
@BindCommand(alias = "expectopatronum://clear_level")
public class ClearLevelCommand extends BaseCommand {
    @Override
    protected void execute(Context context, Uri uri, BundleParam param) {
        // Without activity_id the request carries 0. Subscription happens on the io scheduler, so
        // execute returns at once and the log lines come later.
        ApiClient.getInstance().create(ApiSettingrxService.class)
                .clearUser(param.getInt("activity_id", 0))
                .subscribeOn(Schedulers.io())
                .subscribe(resp -> AMShellLog.log("clear level: %s", resp.status),
                        e -> AMShellLog.error("clear level failed: " + e));
    }
}

/*
 * Opens VoiceCorrectionPreviewActivity for the voice trainer alias, copying all parameters from
 * the incoming BundleParam into the launch Intent as extras.
 */
package com.sl.whale.amshell.commands;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.sl.whale.playpage.correction.VoiceCorrectionPreviewActivity;
import com.selvanix.amshell.BindCommand;
import com.selvanix.music.uibase.framework.param.BundleParam;
import com.selvanix.music.uibase.manager.ActivityFinisher;

@BindCommand(alias = "expectopatronum://voiceTrainer")
public class VoiceTrainerCommand extends BaseCommand {
    @Override
    protected void execute(Context context, Uri uri, BundleParam param) {
        // The bundle is forwarded unfiltered, so any key the caller sets reaches the activity.
        Bundle bundle = param.getBundle();
        Intent intent = new Intent(context, VoiceCorrectionPreviewActivity.class);
        intent.putExtras(bundle);
        ActivityFinisher.startActivity(intent);
    }
}

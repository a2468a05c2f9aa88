/*
 * Debug command that stores a RecordingImplType choice in WhaleSharePreference and logs the name
 * of the chosen type.
 */
package com.sl.whale.amshell.commands;

import android.content.Context;
import android.net.Uri;

import com.selvanix.amshell.BindCommand;
import com.selvanix.music.uibase.framework.param.BundleParam;

import com.selvanix.amshell.utils.AMShellLog;
import com.sl.whale.audioengine.recording.service.RecordingImplType;
import com.sl.whale.user.util.WhaleSharePreference;

/**
 * Chooses how the recording studio records (the stored "recording_mode" the studio reads).
 */
@BindCommand(alias = "expectopatronum://recording_mode")
public class RecordingModeCommand extends BaseCommand {
    @Override
    protected void execute(Context context, Uri uri, BundleParam param) {
        // "mode" picks the recording implementation by value; without it the next one is taken.
        WhaleSharePreference preference = WhaleSharePreference.Companion.getInstance();
        // With nothing stored, the current mode is the value of OBOE_OPENSLES.
        int current = preference.getIntForWhale(WhaleSharePreference.KEY_RECORDING_MODE, RecordingImplType.OBOE_OPENSLES.getValue());
        // The fallback steps up by one and wraps at the number of types, so the last value leads
        // back to 0.
        int mode = param.getInt("mode", (current + 1) % RecordingImplType.values().length);
        preference.putIntForWhale(WhaleSharePreference.KEY_RECORDING_MODE, mode);
        // The name is looked up by position in values(), so mode is read as the index of a type in
        // declaration order.
        AMShellLog.log("recording mode: %s", RecordingImplType.values()[mode].getName());
    }
}

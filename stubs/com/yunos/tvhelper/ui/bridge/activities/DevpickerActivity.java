// Stand-in for the screen-casting SDK's device picker screen: lists the screens found and hands
// the chosen one (or null, when there is none or the list is dismissed) to the listener.
package com.yunos.tvhelper.ui.bridge.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.youku.multiscreen.Client;
import com.yunos.tvhelper.ui.bridge.UiBridgeDef;
import com.yunos.tvhelper.youku.dlna.api.DlnaApiBu;

import java.util.List;

public class DevpickerActivity {
    public static void open(Activity caller, final UiBridgeDef.IDevpickerListener listener) {
        final List<Client> devs = DlnaApiBu.api().devs().devs();
        if (devs.isEmpty() || caller == null || caller.isFinishing()) {
            listener.onDevSelected(null);
            return;
        }
        String[] names = new String[devs.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = devs.get(i).getName();
        }
        final Client[] chosen = new Client[1];
        new AlertDialog.Builder(caller)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        chosen[0] = devs.get(which);
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        listener.onDevSelected(chosen[0]);
                    }
                })
                .show();
    }
}

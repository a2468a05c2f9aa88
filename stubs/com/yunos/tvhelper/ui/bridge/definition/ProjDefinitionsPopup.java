// Stand-in for the screen-casting SDK's UI: the list of definitions to project in.
package com.yunos.tvhelper.ui.bridge.definition;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.yunos.tvhelper.ui.app.popup.BasePopup;
import com.yunos.tvhelper.ui.bridge.UiBridgeDef;

import java.util.List;

public class ProjDefinitionsPopup extends BasePopup {
    private final UiBridgeDef.IProjDefinitionsPickerListener mListener;

    public ProjDefinitionsPopup(UiBridgeDef.IProjDefinitionsPickerListener listener) {
        mListener = listener;
    }

    @Override
    protected Dialog createDialog(Activity caller) {
        List<String> defs = mListener.getDefinitions();
        return new AlertDialog.Builder(caller)
                .setSingleChoiceItems(defs.toArray(new String[0]), mListener.getCurrentDefinitionIdx(),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mListener.onDefinitionSelected(which);
                                dialog.dismiss();
                            }
                        })
                .create();
    }
}

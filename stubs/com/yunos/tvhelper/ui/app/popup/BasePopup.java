// Stand-in for the screen-casting SDK's UI: a popup shown over the Activity that calls it
// (IDLE until prepared, READY, SHOWING, back to IDLE when dismissed).
package com.yunos.tvhelper.ui.app.popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

public abstract class BasePopup {
    protected Activity mCaller;
    private PopupDef.PopupStat mStat = PopupDef.PopupStat.IDLE;
    private Dialog mDialog;

    public void setCaller(Activity caller) {
        mCaller = caller;
    }

    public void prepare() {
        if (mCaller == null) {
            throw new IllegalStateException("setCaller first");
        }
        mStat = PopupDef.PopupStat.READY;
    }

    public PopupDef.PopupStat getPopupStat() {
        return mStat;
    }

    public boolean canShow() {
        return mStat == PopupDef.PopupStat.READY && mCaller != null && !mCaller.isFinishing();
    }

    protected abstract Dialog createDialog(Activity caller);

    public void showAsPopup() {
        if (!canShow()) {
            return;
        }
        mDialog = createDialog(mCaller);
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mStat = PopupDef.PopupStat.IDLE;
                mDialog = null;
            }
        });
        mStat = PopupDef.PopupStat.SHOWING;
        mDialog.show();
    }

    public void dismissIf() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}

// Stand-in for the screen-casting SDK's UI: a message dialog with a title, a message and buttons.
package com.yunos.tvhelper.ui.app.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.yunos.tvhelper.ui.app.popup.BasePopup;

import java.util.EnumMap;
import java.util.Map;

public class AppDlg extends BasePopup {
    private final DlgView mView = new DlgView();

    public DlgView dlgView() {
        return mView;
    }

    @Override
    protected Dialog createDialog(Activity caller) {
        AlertDialog.Builder builder = new AlertDialog.Builder(caller).setTitle(mView.mTitle);
        if (mView.mMsg != null) {
            builder.setMessage(mView.mMsg);
        } else if (mView.mMsgId != 0) {
            builder.setMessage(mView.mMsgId);
        }
        for (Map.Entry<DlgDef.DlgBtnId, String> btn : mView.mBtns.mTexts.entrySet()) {
            DialogInterface.OnClickListener listener = mView.mBtns.mListeners.get(btn.getKey());
            if (btn.getKey() == DlgDef.DlgBtnId.POSITIVE) {
                builder.setPositiveButton(btn.getValue(), listener);
            } else {
                builder.setNegativeButton(btn.getValue(), listener);
            }
        }
        return builder.create();
    }

    public static class DlgView {
        private String mTitle;
        private String mMsg;
        private int mMsgId;
        private final DlgBtns mBtns = new DlgBtns(this);

        public DlgView setTitle(String title) {
            mTitle = title;
            return this;
        }

        public DlgView setMsg(int msgId) {
            mMsgId = msgId;
            mMsg = null;
            return this;
        }

        public DlgBtns btns() {
            return mBtns;
        }
    }

    public static class DlgBtns {
        private final DlgView mView;
        private final Map<DlgDef.DlgBtnId, String> mTexts = new EnumMap<>(DlgDef.DlgBtnId.class);
        private final Map<DlgDef.DlgBtnId, DialogInterface.OnClickListener> mListeners = new EnumMap<>(DlgDef.DlgBtnId.class);

        DlgBtns(DlgView view) {
            mView = view;
        }

        public DlgBtns reset() {
            mTexts.clear();
            mListeners.clear();
            return this;
        }

        public DlgBtns setBtn(DlgDef.DlgBtnId id, String text, DialogInterface.OnClickListener listener) {
            mTexts.put(id, text);
            mListeners.put(id, listener);
            return this;
        }
    }
}

/*
 * Holds the state that every dialog section shares: visible, enabled and selected flags, an
 * optional data payload, and a back reference to the owning PopDialog. The flags and the dialog
 * link are package-private, so the config builders and the dialog set them and the converters read
 * them.
 */
package com.selvanix.music.common.service.business.widget.popdialg.config;

public class BaseConfig<Data> {
    /**
     * Visible by default; when this is false the converter hides the whole template.
     */
    boolean mVisible = true;
    boolean mEnable = true;
    boolean mSelect = false;
    private PopDialog mPopDialog;
    private Data mData;
    private Runnable mRefreshRunnable;

    public BaseConfig() {
    }

    public BaseConfig(Data data) {
        mData = data;
    }

    PopDialog getPopDialog() {
        return mPopDialog;
    }

    /**
     * A null argument is ignored, so once a config is attached this method cannot clear the link.
     */
    void setPopDialog(PopDialog popDialog) {
        if (popDialog != null) {
            mPopDialog = popDialog;
        }
    }

    Runnable getRefreshRunnable() {
        return mRefreshRunnable;
    }

    void setRefreshRunnable(Runnable r) {
        this.mRefreshRunnable = r;
    }

    boolean isVisible() {
        return mVisible;
    }

    boolean isEnable() {
        return mEnable;
    }

    boolean isSelect() {
        return mSelect;
    }

    void visible(boolean visible) {
        mVisible = visible;
    }

    void enable(boolean enable) {
        mEnable = enable;
    }

    void select(boolean select) {
        mSelect = select;
    }

    /**
     * Does nothing when the config has not been attached to a dialog.
     */
    public void hidePopDialog() {
        if (mPopDialog != null) {
            mPopDialog.hideSelf();
        }
    }

    public Data getData() {
        return mData;
    }

    public void setData(Data data) {
        this.mData = data;
    }
}

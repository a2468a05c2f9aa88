/*
 * List row that remembers its device and shows its name in a child text view.
 */
package com.youku.player2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youku.multiscreen.Client;
import com.youku.oneplayer.core.R;

/**
 * One screen in the device picker list: shows the screen's name.
 */
public class DlnaPopupItemView extends LinearLayout {
    private Client mDev;

    public DlnaPopupItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must be called after the row's children exist, since findViewById looks up the name view. A
     * null device shows an empty name.
     */
    public void setDev(Client dev) {
        mDev = dev;
        ((TextView) findViewById(R.id.dlna_dev_item_name)).setText(dev == null ? "" : dev.getName());
    }

    public Client getDev() {
        return mDev;
    }
}

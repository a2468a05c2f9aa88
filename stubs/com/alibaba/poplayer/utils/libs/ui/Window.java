// Stand-in for the floating window library the popup layer SDK's console is built on: one floating
// window, a bar (title, current tag, minimise and close buttons) above the body the service fills.
package com.alibaba.poplayer.utils.libs.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.poplayer.PopLayerResources;
import com.alibaba.poplayer.utils.libs.StandOutWindow;

public class Window extends LinearLayout {
    public final int id;
    private final FrameLayout mBody;

    public Window(final StandOutWindow service, final int id) {
        super(service);
        this.id = id;
        setOrientation(VERTICAL);
        View bar = LayoutInflater.from(service).inflate(PopLayerResources.LayoutIds.console_window_bar, this, false);
        addView(bar);
        ((TextView) bar.findViewById(PopLayerResources.ViewIds.title)).setText(service.getTitle(id));
        bar.findViewById(PopLayerResources.ViewIds.close_window).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                service.close(id);
            }
        });
        bar.findViewById(PopLayerResources.ViewIds.min_window).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                service.hide(id);
            }
        });
        mBody = new FrameLayout(service);
        mBody.setId(PopLayerResources.ViewIds.body);
        addView(mBody, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        service.createAndAttachView(id, mBody);
    }
}

// Stand-in for the screen-casting SDK's projection control panel: a fragment with buttons for the
// definition, the screen and closing, and volume steps sent to the projection.
package com.yunos.tvhelper.ui.bridge.playerprojctrl;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.yunos.tvhelper.ui.bridge.UiBridgeDef;
import com.yunos.tvhelper.youku.dlna.api.DlnaApiBu;

public class PlayerProjCtrlFragment2 extends Fragment {
    private static final int VOLUME_STEP = 10;

    public static class Stat {
        private final PlayerProjCtrlFragment2 mFragment;

        Stat(PlayerProjCtrlFragment2 fragment) {
            mFragment = fragment;
        }

        public boolean haveView() {
            return mFragment.getView() != null;
        }
    }

    private UiBridgeDef.IPlayerProjPlugin2 mPlugin;
    private boolean mFullScreen;

    public static PlayerProjCtrlFragment2 create(boolean fullScreen) {
        PlayerProjCtrlFragment2 fragment = new PlayerProjCtrlFragment2();
        fragment.mFullScreen = fullScreen;
        return fragment;
    }

    public void setPlugin(UiBridgeDef.IPlayerProjPlugin2 plugin) {
        mPlugin = plugin;
    }

    public Stat stat() {
        return new Stat(this);
    }

    public View view() {
        return getView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout panel = new LinearLayout(inflater.getContext());
        panel.addView(button(panel, "definition", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlugin != null) {
                    mPlugin.onProjDefinitionPicker();
                }
            }
        }));
        panel.addView(button(panel, "screen", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlugin != null) {
                    mPlugin.onProjDevPicker();
                }
            }
        }));
        panel.addView(button(panel, "close", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlugin != null) {
                    mPlugin.onCloseProjPanel();
                }
            }
        }));
        return panel;
    }

    private static Button button(ViewGroup parent, String text, View.OnClickListener listener) {
        Button button = new Button(parent.getContext());
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    public void volumeUp(boolean showUi) {
        DlnaApiBu.Proj proj = DlnaApiBu.api().proj();
        proj.setVolume(proj.getVolume() + VOLUME_STEP);
    }

    public void volumeDown(boolean showUi) {
        DlnaApiBu.Proj proj = DlnaApiBu.api().proj();
        proj.setVolume(proj.getVolume() - VOLUME_STEP);
    }
}

/*
 * Hosts the DLNA projection control panel as a fragment inside a lazily inflated player layer and
 * sends its callbacks to the presenter. show adds a PlayerProjCtrlFragment2 to the container when
 * none exists; hide removes it and drops the fragment and popup references. The fragment calls
 * back through mProjPlugin2: one screen state gets a definitions popup, other states defer to the
 * presenter, and device picking and closing go to the presenter. A chosen definition is mapped
 * from its display name to a quality type and either changes quality or routes to the pay page.
 */
package com.youku.player2.plugin.dlna;

import android.app.Activity;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.layermanager.ILMLayerManager;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.core.R;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.playerservice.data.QualityItem;
import com.youku.playerservice.data.SdkVideoInfo;
import com.youku.playerservice.util.QualityUtil;
import com.yunos.tvhelper.ui.bridge.UiBridgeDef;
import com.yunos.tvhelper.ui.bridge.definition.ProjDefinitionsPopup;
import com.yunos.tvhelper.ui.bridge.playerprojctrl.PlayerProjCtrlFragment2;

import java.util.List;

public class DlnaControlPanelView extends LazyInflatedView implements DlnaContract.View {

    private DlnaContract.Presenter mPresenter;
    private PlayerProjCtrlFragment2 mProjCtrlFragment;
    private FragmentActivity mActivity;
    private ProjDefinitionsPopup mDefinitionPopup;

    private PlayerContext mPlayerContext;

    public DlnaControlPanelView(PlayerContext playerContext, ILMLayerManager<ViewGroup> layerManager, String layerId) {
        super(playerContext.getActivity(), layerManager, layerId, R.layout.dlna_control_panel_container);

        // The activity must be a FragmentActivity, because the support fragment manager is used;
        // any other activity makes this cast throw ClassCastException.
        mActivity = (FragmentActivity) playerContext.getActivity();
        mPlayerContext = playerContext;
    }

    @Override
    public void setPresenter(DlnaContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected void onInflate(View inflatedView) {
        initUI(inflatedView);
    }

    private void initUI(View inflatedView) {

    }

    @Override
    public void show() {
        super.show();
        showDlnaControlPanel(true);
    }

    @Override
    public void hide() {
        // super.hide() runs only once inflated, but the fragment removal below runs either way.
        if (isInflated) {
            super.hide();
        }
        showDlnaControlPanel(false);
    }

    /**
     * Leaves fragments untouched while the activity is finishing or destroyed, since fragment
     * transactions on such an activity can fail. isDestroyed is checked only on API 17 and later,
     * where it exists.
     */
    private void showDlnaControlPanel(boolean show) {
        if (mActivity == null || mActivity.isFinishing())
            return;

        if (Build.VERSION.SDK_INT >= 17) {
            if (mActivity.isDestroyed())
                return;
        }

        if (show) {
            // Creating the fragment only when none exists keeps repeated show calls from stacking
            // fragments.
            if (mProjCtrlFragment == null) {
                mProjCtrlFragment = PlayerProjCtrlFragment2.create(false);
                mProjCtrlFragment.setPlugin(mProjPlugin2);
                FragmentTransaction fragmentTransaction = mActivity.getSupportFragmentManager().beginTransaction();
                // commitAllowingStateLoss lets the commit go through even after the activity has
                // saved its state, where commit would throw.
                fragmentTransaction.replace(R.id.dlna_control_panel_container, mProjCtrlFragment)
                        .commitAllowingStateLoss();
            }
        } else {
            if (mProjCtrlFragment != null) {
                // Hides the fragment's view at once, because the removal commit is applied
                // asynchronously.
                if (mProjCtrlFragment.stat().haveView()) {
                    mProjCtrlFragment.view().setVisibility(View.GONE);
                }
                FragmentTransaction fragmentTransaction = mActivity.getSupportFragmentManager().beginTransaction();
                fragmentTransaction.remove(mProjCtrlFragment).commitAllowingStateLoss();
                // Clearing the reference lets the next show build a fresh fragment.
                mProjCtrlFragment = null;
                mDefinitionPopup = null;
            }
        }
    }

    private UiBridgeDef.IPlayerProjPlugin2 mProjPlugin2 = new UiBridgeDef.IPlayerProjPlugin2() {
        @Override
        public void onProjDefinitionPicker() {
            // small screen shows a popup, other modes let the presenter handle it
            if (ModeManager.getCurrentScreenState(mPlayerContext) == 0) {
                mDefinitionPopup = new ProjDefinitionsPopup(mProjDefinitionListener);
                // Uses the view's context as the popup's caller, so that context must be an
                // Activity.
                mDefinitionPopup.setCaller((Activity) getContext());
                mDefinitionPopup.prepare();
                mDefinitionPopup.showAsPopup();
            } else {
                mPresenter.onShowFullScreenDefinition();
            }

        }

        @Override
        public void onProjDevPicker() {
            mPresenter.onShowFullScreenDevList();
        }

        @Override
        public void onCloseProjPanel() {
            mPresenter.onHideDlnaPanel();
            // Removes the fragment itself after telling the presenter, rather than waiting for a
            // hide call.
            showDlnaControlPanel(false);
            mDefinitionPopup = null;
        }
    };

    /**
     * Scans the video's quality list for the first item whose name equals definitionStr exactly,
     * and returns -1 when none matches. Example: with items named 标清 and 高清, definitionStr 高清
     * returns the quality type of the second item.
     */
    public static int getDefinitionQualityByString(SdkVideoInfo videoInfo, String definitionStr) {
        int qualityType = -1;

        List<QualityItem> qualityList = QualityUtil.getQualityList(videoInfo);
        for (QualityItem qualityItem : qualityList) {
            if (qualityItem.getName().equals(definitionStr)) {
                qualityType = qualityItem.getQualityType();
                break;
            }
        }
        return qualityType;
    }


    private UiBridgeDef.IProjDefinitionsPickerListener mProjDefinitionListener = new UiBridgeDef.IProjDefinitionsPickerListener() {

        @Override
        public void onDefinitionSelected(int index) {
            // Picking the current index does nothing.
            if (getCurrentDefinitionIdx() != index) {
                List<String> definitioList = mPresenter.getDefinitioList();
                // Ignores an index beyond the presenter's list, and does nothing when the list is
                // null.
                if (definitioList != null && definitioList.size() > index) {
                    String definition = definitioList.get(index);
                    int quality = getDefinitionQualityByString(mPlayerContext.getPlayer().getVideoInfo(), definition);
                    // These two names go to the pay page when the presenter reports no stream for
                    // the mapped quality. Every other name changes quality directly, and a name
                    // with no match passes -1 to dlnaChangeQuality.
                    if ((definition.equals("杜比影音") || definition.equals("1080p")) &&
                            !mPresenter.haveQualityStream(quality)) {
                        mPresenter.goVipPayActivity();
                    } else {
                        mPresenter.dlnaChangeQuality(quality);
                    }
                }
            }
        }

        @Override
        public List<String> getDefinitions() {
            return mPresenter.getDefinitioList();
        }

        @Override
        public int getCurrentDefinitionIdx() {
            return mPresenter.getCurrentDefinitionIndex();
        }
    };

    /**
     * Volume changes are forwarded only while the fragment exists, and are ignored otherwise.
     */
    public void volumeUp() {
        if (mProjCtrlFragment != null) {
            mProjCtrlFragment.volumeUp(true);
        }
    }

    public void volumeDown() {
        if (mProjCtrlFragment != null) {
            mProjCtrlFragment.volumeDown(true);
        }
    }

    /**
     * Does nothing until a definitions popup has been created.
     */
    public void hidePopupWindow() {
        if (mDefinitionPopup != null) {
            mDefinitionPopup.dismissIf();
        }
    }
}

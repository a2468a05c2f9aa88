/*
 * Hosts a single fragment in its own activity, handing the fragment instance over through a static
 * map because an Intent cannot carry it. launchContainerFragment stores the fragment under a
 * time-based key and puts its arguments, the key and, for XiamiUiBaseFragment pages, the player
 * bar and status bar flags into the Intent before starting the activity. initBundle looks the
 * fragment up by key, and onContentViewCreated removes the map entry and shows the fragment
 * without transition animations, or finishes the activity when no fragment was found.
 */
package com.selvanix.music.common.service.uiframework;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvanix.music.uibase.UiBaseResources;
import com.selvanix.music.uibase.manager.ActivityFinisher;
import com.selvanix.music.uibase.stack.FragmentAnimations;
import com.selvanix.music.uibase.stack.TransactionOptions;
import com.selvanix.music.util.ContextHolder;
import com.selvanix.music.util.logtrack.LogTrack;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 承载单个Fragment的容器Activity, 使用方法如下
 * XiamiUiContainerActivity.launchContainerFragment(SheetListFragment.class, extra);
 */
public class XiamiUiContainerActivity extends XiamiUiBaseActivity {

    private static final String EXTRA_FRAGMENT_KEY = "extra_fragment_key";
    private String mFragmentKey;
    /**
     * Holds each launched fragment from launchContainerFragment until its activity reaches
     * onContentViewCreated; being static, entries outlive any one activity.
     */
    private static Map<String, Fragment> mFragmentMap = new LinkedHashMap<>();

    private Fragment mFragmentHost;//宿主fragment

    public static boolean launchContainerFragment(Class<? extends Fragment> fragmentClass, Bundle bundle) {
        if (fragmentClass != null) {
            // Fragment.instantiate builds the instance with the bundle as its arguments, which the
            // overload below then copies into the Intent.
            return launchContainerFragment(Fragment.instantiate(ContextHolder.getAppContext(), fragmentClass.getName(), bundle));
        }
        return false;
    }

    public static boolean launchContainerFragment(Fragment fragment) {
        if (fragment != null) {
            LogTrack.infoFormat("XiamiUiContainerActivity fragment = %s ", fragment.getClass().getName());
            String fragmentKey = generateKey();
            mFragmentMap.put(fragmentKey, fragment);
            Intent intent = new Intent(ContextHolder.getAppContext(), XiamiUiContainerActivity.class);
            if (fragment.getArguments() != null) {
                // The fragment's arguments go in first, so the key and launcher flags written
                // after them replace any same-named argument.
                intent.putExtras(fragment.getArguments());
            }
            intent.putExtra(EXTRA_FRAGMENT_KEY, fragmentKey);
            if (fragment instanceof XiamiUiBaseFragment) {
                XiamiUiBaseLauncherParam param = new XiamiUiBaseLauncherParam();
                // The player bar flag is the inverse of the hide flag: a page whose
                // isPlayerSlideHideWhenResume() is true launches with extra_init_player_bar false.
                param.mInitPlayerBar = !((XiamiUiBaseFragment) fragment).isPlayerSlideHideWhenResume();
                param.mInitStatusBarDark = ((XiamiUiBaseFragment) fragment).initStatusBarDark();
                param.mNeedUpdateStatusBarWithinSkin = ((XiamiUiBaseFragment) fragment).needUpdateStatusBarWithinSkin();
                intent = param.wrapActivityLauncherParam(intent);
            }
            return ActivityFinisher.startActivity(intent);
        }
        return false;
    }

    private static String generateKey() {
        // Keys are the current time in milliseconds as a decimal string.
        return String.valueOf(System.currentTimeMillis());
    }

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        if (bundle != null) {
            mFragmentKey = bundle.getString(EXTRA_FRAGMENT_KEY);
            // Without the key, or with a key no longer in the map, mFragmentHost stays null and
            // onContentViewCreated finishes the activity.
            if (mFragmentKey != null) {
                mFragmentHost = mFragmentMap.get(mFragmentKey);
            }
        }
    }

    @Override
    protected View onContentViewInit(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return inflaterView(layoutInflater, UiBaseResources.Layouts.activity_container_layout, viewGroup);
    }

    @Override
    public int initUiModel() {
        return 0;
    }

    @Override
    protected void onContentViewCreated(View contentView) {
        super.onContentViewCreated(contentView);
        Fragment fragmentToRemove = getContainerFragment();
        if (fragmentToRemove == null) {//fragmentToRemove为空
            getStackHelperOfActivity().finishActivity();
        } else {
            getStackHelperOfActivity().setContainerMode(true);
            FragmentAnimations mFragmentAnimations = new FragmentAnimations();
            //强制覆盖Fragment的默认转场动画和Activity的默认转场动画
            mFragmentAnimations.enterAnim = 0;
            mFragmentAnimations.exitAnim = 0;
            mFragmentAnimations.popEnterAnim = 0;
            mFragmentAnimations.popExitAnim = 0;
            getStackHelperOfActivity().setFragmentAnimations(mFragmentAnimations);
            //作为容器载体，不应该参与任何转场动画
            //执行fragment替换
            mFragmentMap.remove(mFragmentKey);
            TransactionOptions transactionOptions = new TransactionOptions();
            transactionOptions.enterAnim = UiBaseResources.Ids.fragment_container_main;
            XiamiUiContainerActivity.this.getStackHelperOfActivity().showFragment(fragmentToRemove, transactionOptions);
        }
    }

    @Override
    protected String getPoplayerFragmentName() {
        // Null until initBundle has found a fragment.
        return mFragmentHost != null ? mFragmentHost.getClass().getSimpleName() : null;
    }

    public Fragment getContainerFragment() {
        return mFragmentHost;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Everything super wrote is discarded, so a recreated instance receives no saved state for
        // itself or its fragments.
        outState.clear();
    }
}

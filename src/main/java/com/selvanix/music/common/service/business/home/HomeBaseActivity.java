/*
 * Base screen for home tabs. It inflates a shared layout, builds a tab manager for the subclass's
 * tab scheme and puts the subclass's content fragment into the content container. The bottom
 * refresh helper is bound to the tab manager and follows the activity through resume, pause and
 * destroy. Each resume schedules a refresh of all messages through the message service, with a
 * delay on the first resume. Reselecting the current tab is forwarded to the content fragment when
 * it implements IHomeTab.
 */
package com.selvanix.music.common.service.business.home;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvanix.music.common.service.R;
import com.selvanix.music.common.service.commoninterface.utils.MessageProxyServiceUtil;
import com.selvanix.music.common.service.uiframework.XiamiUiBaseActivity;
import com.selvanix.music.skin.SkinActivityHelper;
import com.selvanix.music.util.ProcessUtil;
import com.selvanix.music.util.logtrack.LogTrack;

public abstract class HomeBaseActivity extends XiamiUiBaseActivity {
  private HomeTabManager.UIRefreshHelper mBottomRefreshHelper;

  private Fragment mContentFragment;

  private HomeTabManager mHomeTabManager;

  private boolean mFirstOnResume = true;

  @Override
  public int initUiModel() {
    return 4;
  }

  @Override
  protected boolean initPlayerBar() {
    return false;
  }

  public abstract String getTabScheme();

  public abstract Fragment getContentFragment();

  @Override
  protected View onContentViewInit(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflaterView(inflater, R.layout.home_activity, container);
  }

  @Override
  protected void onContentViewCreated(View root) {
    super.onContentViewCreated(root);

    // init tab
    mHomeTabManager = new HomeTabManager(findViewById(R.id.home_root), getTabScheme());
    mBottomRefreshHelper = new HomeTabManager.UIRefreshHelper();
    // onResume and onPause use this helper without a null check, so it must exist before they run.
    mBottomRefreshHelper.bindView(mHomeTabManager);


    mContentFragment = getContentFragment();
    if (mContentFragment != null) {
      // A fragment already in the container, such as one restored by the fragment manager after
      // recreation, is removed first so that only the new one remains.
      Fragment runtimeFragment =
          getSupportFragmentManager().findFragmentById(R.id.content_main);
      if (runtimeFragment != null) {
        // commitAllowingStateLoss lets these transactions run even after state was saved, at the
        // cost of losing them if that state is later restored.
        getSupportFragmentManager().beginTransaction().remove(runtimeFragment).commitAllowingStateLoss();
      }

      FragmentTransaction ft = getSupportFragmentManager()
          .beginTransaction();
      ft.add(R.id.content_main, mContentFragment);
      ft.commitAllowingStateLoss();
    }

    mHomeTabManager.setOnTabEventListener(new HomeTabManager.OnTabEventLisenter() {
      @Override
      public void onTabReselect() {
        onHomeTabReselect();
      }
    });
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The first resume waits 1000 ms before the refresh; later resumes post it with no delay.
    long refreshAllDelayTime = mFirstOnResume ? 1000 : 0;
    mFirstOnResume = false;
    ProcessUtil.mainHandler.postDelayed(new Runnable() {
      @Override
      public void run() {
        MessageProxyServiceUtil.getService().refreshAll();
      }
    }, refreshAllDelayTime);
    mBottomRefreshHelper.resume();
  }

  @Override
  protected void onPause() {
    super.onPause();
    mBottomRefreshHelper.pause();
  }


  @Override
  protected void onDestroy() {
    super.onDestroy();
    LogTrack.error(getClass().getSimpleName() + "onDestroy");

    // These null checks allow destroy to run even if onContentViewCreated never did.
    if (mBottomRefreshHelper != null) {
      mBottomRefreshHelper.destroy();
    }
    if (mHomeTabManager != null) {
      mHomeTabManager.destory();
    }
  }

  protected void onHomeTabReselect() {
    // Fragments that do not implement IHomeTab ignore reselection.
    if (mContentFragment instanceof IHomeTab) {
      ((IHomeTab) mContentFragment).onReselected();
    }
  }

  @Override
  public void onSkinUpdate() {
    super.onSkinUpdate();
    SkinActivityHelper.instance.updateActivitySkin((Activity) this);
  }

  public interface IHomeTab {
    void onReselected();
  }
}

/*
 * Fragment counterpart of the coordinator base activity, built on WhaleUiFragment and inflating
 * its own fragment layout. onContentViewInit sets an optional background and adds an optional
 * action bar at index 0. It then moves the subclass header into the collapsing toolbar, the
 * function view into the app bar and the bottom content into the coordinator with scrolling
 * behavior. A null from any getter leaves that slot empty. The action bar's elevation is set to
 * zero.
 */
package com.sl.whale.user.view

import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.design.widget.CollapsingToolbarLayout
import android.support.design.widget.CoordinatorLayout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.sl.wh2599ale.R
import com.sl.whale.base.WhaleUiFragment
import com.selvanix.music.uibase.framework.UiModelActionBarHelper

abstract class WhaleCoordinatorBaseFragment : WhaleUiFragment() {
    open fun getActionBarLayout(inflater: LayoutInflater?, container: ViewGroup?): View? = null
    /**
     * 获取CoordinatorLayout头部布局
     * @param inflater LayoutInflater
     * @param container CoordinatorLayout内部头布局容器
     */
    abstract fun getHeaderLayout(inflater: LayoutInflater?, container: ViewGroup): View?

    /**
     * 获取CoordinatorLayout功能布局
     * @param inflater LayoutInflater
     * @param container 内部功能布局容器
     */
    abstract fun getFunctionLayout(inflater: LayoutInflater?, container: ViewGroup): View?

    /**
     * 获取CoordinatorLayout底部布局
     * @param inflater
     * @param container 内部底部布局容器
     */
    abstract fun getBottomContentLayout(inflater: LayoutInflater?, container: ViewGroup): View?

    /**
     * 是否需要使用ActionBarLayout，默认使用
     */
    open fun needActionBarLayout(): Boolean = true

    /**
     * 获取CoordinatorLayout最外层布局的背景
     */
    open fun getBackgroundDrawableResource(): Int = -1

    override fun onContentViewInit(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The cast fails with an exception if inflater is null, since a null result cannot become
        // a ViewGroup.
        val rootView = inflater?.inflate(R.layout.whale_coordinator_fragment_layout, container, false) as ViewGroup
        // 背景
        getBackgroundDrawableResource().let {
            // Any value other than -1 is treated as a drawable resource id for the root view.
            if (it != -1) {
                rootView.setBackgroundResource(it)
            }
        }

        //ActionBarLayout
        if (needActionBarLayout()) {
            // Runs only when needActionBarLayout() is true, and adds nothing unless a subclass
            // overrides getActionBarLayout to return a view.
            getActionBarLayout(inflater, container)?.also { rootView.addView(it, 0) }
        }
        var coordinatorLayout = rootView.findViewById<CoordinatorLayout>(R.id.coordinator_layout)
        var appBarLayout = rootView.findViewById<AppBarLayout>(R.id.appbar_layout)
        var collapsingToolBarLayout = rootView.findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar)
        // Header views are added at index 0 of the collapsing toolbar, so they sit beneath its
        // other children in drawing order.
        getHeaderLayout(inflater, collapsingToolBarLayout)?.also {
            // 如果header的父容器为ViewGroup，先在父容器中移除之后添加进CollapsingToolbarLayout中
            (it.parent as? ViewGroup)?.removeView(it)
            (collapsingToolBarLayout).addView(it, 0)
        }
        getFunctionLayout(inflater, appBarLayout)?.also {
            (it.parent as? ViewGroup)?.removeView(it)
            // This requires at least one existing child in the AppBarLayout, because adding at
            // index 1 to an empty group throws.
            appBarLayout.addView(it, 1)
        }
        getBottomContentLayout(inflater, coordinatorLayout)?.also {
            (it.parent as? ViewGroup)?.removeView(it)
            // The content keeps its own CoordinatorLayout params if it has them; otherwise it
            // fills the coordinator. The scrolling behavior is what keeps the content below the
            // app bar instead of overlapping it.
            var layoutParm = (it.layoutParams as? CoordinatorLayout.LayoutParams) ?: CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, CoordinatorLayout.LayoutParams.MATCH_PARENT)
            layoutParm.setBehavior(AppBarLayout.ScrollingViewBehavior())
            coordinatorLayout.addView(it, layoutParm)
        }
        return rootView
    }

    override fun initUiModel(): Int {
        return 4
    }

    /**
     * 取消ActionBar的阴影
     */
    override fun onActionViewCreated(actionHelper: UiModelActionBarHelper?) {
        super.onActionViewCreated(actionHelper)
        actionHelper?.setElevation(0.0f)
    }

    override fun isApplySkinBg(): Boolean {
        return false
    }
}

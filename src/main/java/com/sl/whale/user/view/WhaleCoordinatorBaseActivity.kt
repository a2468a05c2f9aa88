/*
 * Base activity that builds a collapsing-header screen from views supplied by subclasses.
 * onContentViewInit inflates a fixed coordinator layout and applies an optional background. It
 * then places an optional action bar at the top, the header inside the CollapsingToolbarLayout,
 * the function bar inside the AppBarLayout and the bottom content in the CoordinatorLayout. Each
 * abstract getter may return null to leave its slot empty. The action bar's elevation is set to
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
import com.sl.whale.base.WhaleUiActivity
import com.selvanix.music.uibase.framework.UiModelActionBarHelper

abstract class WhaleCoordinatorBaseActivity : WhaleUiActivity() {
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
        // A null inflater makes this cast throw, so a real inflater is required.
        val rootView = inflater?.inflate(R.layout.whale_coordinator_layout, container, false) as ViewGroup
        // 背景
        getBackgroundDrawableResource().let {
            // -1 means no background, which leaves whatever the layout itself declares.
            if (it != -1) {
                rootView.setBackgroundResource(it)
            }
        }

        //ActionBarLayout
        if (needActionBarLayout()) {
            // Index 0 puts the action bar ahead of the layout's own children. It is skipped when
            // needActionBarLayout() is false or getActionBarLayout returns null, which is the
            // default.
            getActionBarLayout(inflater, container)?.also { rootView.addView(it, 0) }
        }
        var coordinatorLayout = rootView.findViewById<CoordinatorLayout>(R.id.coordinator_layout)
        var appBarLayout = rootView.findViewById<AppBarLayout>(R.id.appbar_layout)
        var collapsingToolBarLayout = rootView.findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar)
        getHeaderLayout(inflater, collapsingToolBarLayout)?.also {
            // 如果header的父容器为ViewGroup，先在父容器中移除之后添加进CollapsingToolbarLayout中
            (it.parent as? ViewGroup)?.removeView(it)
            (collapsingToolBarLayout).addView(it, 0)
        }
        // Index 1 puts the function view after the AppBarLayout's first child, so the inflated
        // AppBarLayout must already hold a child or addView throws. The view is detached first
        // because addView rejects a child that still has a parent.
        getFunctionLayout(inflater, appBarLayout)?.also {
            (it.parent as? ViewGroup)?.removeView(it)
            appBarLayout.addView(it, 1)
        }
        getBottomContentLayout(inflater, coordinatorLayout)?.also {
            (it.parent as? ViewGroup)?.removeView(it)
            // CoordinatorLayout params already on the view are reused and changed in place. Any
            // other params are replaced with MATCH_PARENT in both directions.
            // ScrollingViewBehavior lays the content out below the AppBarLayout and ties its
            // scrolling to the header's collapse.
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

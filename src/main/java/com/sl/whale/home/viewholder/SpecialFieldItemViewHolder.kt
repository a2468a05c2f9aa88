/*
 * Binds one SpecialFieldItemModel into an inflated card. initView inflates the layout, caches its
 * child views and wires four alpha animators. bindData must run after initView, because every view
 * field is lateinit. bindData then applies numbered visibility steps in order, and later steps
 * overwrite earlier ones, so the order decides the final state. A selected model plays a one-time
 * fade pulse on the unlock overlay, and taps on the background image go to the optional
 * SpecialFieldClickListener.
 */
package com.sl.whale.home.viewholder

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.sl.wh2599ale.R
import com.sl.whale.home.model.SpecialFieldItemModel
import com.selvanix.music.amui.layout.AMUITextView
import com.selvanix.music.image.ImageOptions
import com.selvanix.music.image.ImageLoader
import com.selvanix.music.image.view.RemoteImageView
import com.selvanix.music.uikit.LegoViewHolder
import com.selvanix.music.uikit.lego.ILegoViewHolder
import com.selvanix.music.util.ContextHolder
import com.selvanix.music.util.ScreenUtil

/**
 * @description:秘境Item
 */
@LegoViewHolder(bean = SpecialFieldItemModel::class)
class SpecialFieldItemViewHolder : ILegoViewHolder {

    private lateinit var mView: View                             //布局
    private lateinit var mImageBackground: RemoteImageView       //背景图
    private lateinit var mSFName: TextView                       //标题
    private lateinit var mItemTag: TextView                      //tag
    private lateinit var mLevelText: AMUITextView                //进度
    private lateinit var mLockIcon: ImageView                    //锁状态
    private lateinit var mMoneyIcon: ImageView                   //金币状态
    private lateinit var mUnlockMask: View                       //解锁后的遮罩
    private lateinit var mUnlockAnimationView: View              //解锁动画的View
    private lateinit var mDoneTagLayout: ConstraintLayout        //已完成标记
    private var mClickListener: SpecialFieldClickListener? = null

    //公共
    private val MARGIN = ScreenUtil.dp2px(40f)
    /**
     * Resize target for the background image: the width is the screen width minus MARGIN, and the
     * height is this fixed 196dp.
     */
    private val IMAGE_HEIGHT = ScreenUtil.dp2px(196f)
    // 透明度效果
    private val alphaAnimator = ValueAnimator.ofInt(0, 68)
    /**
     * These four animators are reused across binds. Each integer value becomes an alpha of
     * value/100, so 68 gives 0.68. In sequence they fade in, out, in, out.
     */
    private val alphaAnimator2 = ValueAnimator.ofInt(68, 0)
    private val alphaAnimator3 = ValueAnimator.ofInt(0, 68)
    private val alphaAnimator4 = ValueAnimator.ofInt(68, 0)

    /**
     * 配置点击事件
     */
    fun setOnItemClickListener(listener: SpecialFieldClickListener) {
        // The listener is read when a click happens, so one set after bindData still receives
        // clicks.
        this.mClickListener = listener
    }

    @SuppressLint("SetTextI18n")
    override fun bindData(t: Any?, position: Int, argument: Bundle?) {
        // Any other type is ignored and the views keep their previous state.
        if (t is SpecialFieldItemModel) {
            //设置背景图
            val link = t.link
            // With a null link no image is requested here, though the last-item step below may
            // still load the default image.
            link?.let {
                val options = ImageOptions()
                options.setResizeWidth(ScreenUtil.getScreenWidth() - MARGIN)
                options.setResizeHeight(IMAGE_HEIGHT)
                ImageLoader.display(mImageBackground, it, options)
            }

            //1.设置锁和当前的进度,已经解锁的状态
            if (t.count > 0) {
                //解锁
                mLockIcon.visibility = View.INVISIBLE
                mLevelText.visibility = View.VISIBLE
                mUnlockMask.visibility = View.INVISIBLE
            } else {
                //未解锁
                mLockIcon.visibility = View.VISIBLE
                // A count of zero or below is treated as locked, so the lock and mask are shown.
                mLevelText.visibility = View.INVISIBLE
                mUnlockMask.visibility = View.VISIBLE
            }
            //2.设置是否购买
            if (t.isEnabled) {
                mMoneyIcon.visibility = View.VISIBLE
            } else {
                mMoneyIcon.visibility = View.INVISIBLE
            }
            //3.解锁展示动画
            if (t.isSelected) {
                // Clearing isSelected makes a later rebind of the same model hide the overlay
                // instead of replaying the pulse.
                mUnlockAnimationView.visibility = View.VISIBLE
                playAnimation()
                t.isSelected = false
            } else {
                mUnlockAnimationView.visibility = View.INVISIBLE
            }
            //4.设置已通过
            if (t.rank == 1) {
                //已通过,显示Done
                mDoneTagLayout.visibility = View.VISIBLE
                // This step overrides step 1: with count 0 and rank 0, step 1 hides the level text
                // and this else branch shows it again.
                mLevelText.visibility = View.INVISIBLE
            } else {
                mDoneTagLayout.visibility = View.INVISIBLE
                mLevelText.visibility = View.VISIBLE
            }

            // The last item is recognised by comparing note with a localized string resource, not
            // by its position.
            val last = ContextHolder.getAppContext().getString(R.string.whale_home_last_item_tag)
            //最后一项
            if (t.note == last) {
                //设置默认图
                val link = ImageLoader.getResUri(R.drawable.whale_home_item_avatar_default)
                val options = ImageOptions()
                options.setResizeWidth(ScreenUtil.getScreenWidth() - MARGIN)
                options.setResizeHeight(IMAGE_HEIGHT)
                ImageLoader.display(mImageBackground, link, options)

                //显示tag
                mItemTag.visibility = View.VISIBLE
                // The last item wins over steps 1 and 4: only the tag stays shown, and the default
                // drawable replaces any loaded background.
                mDoneTagLayout.visibility = View.INVISIBLE
                mLevelText.visibility = View.INVISIBLE
            } else {
                //隐藏tag
                mItemTag.visibility = View.INVISIBLE
            }

            //5.设置标题
            mSFName.text = t.subtitle
            // For example, level 3 and total 10 display as "3/10".
            mLevelText.text = "${t.level}/${t.total}"
            //6.设置点击事件
            mImageBackground.setOnClickListener {
                // Captures this bind's model, so each rebind replaces the handler with one for the
                // new item.
                mClickListener?.onItemClick(t)
            }
        }
    }

    /**
     * 播放动画
     */
    private fun playAnimation() {
        // A new set is built on each call and chains the shared animators: 300ms in, 600ms out,
        // 300ms in, 600ms out, for 1800ms in total.
        val set = AnimatorSet()
        set.play(alphaAnimator)
        set.play(alphaAnimator2).after(alphaAnimator)
        set.play(alphaAnimator3).after(alphaAnimator2)
        set.play(alphaAnimator4).after(alphaAnimator3)
        set.start()
    }

    /**
     * Must be called before bindData, since it fills every lateinit view field and attaches the
     * animation listeners once per holder.
     */
    override fun initView(parent: ViewGroup): View {
        //初始化界面
        mView = LayoutInflater.from(parent.context).inflate(R.layout.whale_special_field_item_viewholder, parent, false)
        mSFName = mView.findViewById(R.id.sf_item_name)
        mLevelText = mView.findViewById(R.id.sf_item_level_info)
        mImageBackground = mView.findViewById(R.id.sf_item_background_img)
        mMoneyIcon = mView.findViewById(R.id.sf_item_money)
        mLockIcon = mView.findViewById(R.id.sf_item_lock)
        mItemTag = mView.findViewById(R.id.sf_item_tag)
        mUnlockMask = mView.findViewById(R.id.sf_item_unlock_mask)
        mUnlockAnimationView = mView.findViewById(R.id.sf_item_animation_unlock_view)
        mDoneTagLayout = mView.findViewById(R.id.done_tag)
        //设置透明度动画
        initAnimation()
        return mView
    }

    /**
     * 初始化动画
     */
    private fun initAnimation() {
        // The fade-in animators (1 and 3) get the short duration, and the fade-out animators (2
        // and 4) get the long one.
        val articleShCount = 300L
        val articleShPeriod = 600L
        alphaAnimator.duration = articleShCount
        alphaAnimator2.duration = articleShPeriod
        alphaAnimator2.addUpdateListener { animation ->
            val i = animation.animatedValue as Int
            // The integer range 0..68 scaled by 1/100 gives an overlay alpha between 0 and 0.68.
            mUnlockAnimationView.alpha = i * (1f / 100)
        }
        alphaAnimator.addUpdateListener { animation ->
            val i = animation.animatedValue as Int
            mUnlockAnimationView.alpha = i * (1f / 100)
        }


        alphaAnimator3.duration = articleShCount
        alphaAnimator4.duration = articleShPeriod
        alphaAnimator4.addUpdateListener { animation ->
            val i = animation.animatedValue as Int
            mUnlockAnimationView.alpha = i * (1f / 100)
        }
        alphaAnimator3.addUpdateListener { animation ->
            val i = animation.animatedValue as Int
            mUnlockAnimationView.alpha = i * (1f / 100)
        }
    }

    /**
     * Implemented by the host, it receives the model that was bound when the click happened.
     */
    interface SpecialFieldClickListener {
        /**
         * 当点击Item的时候
         * @param data 被点击的Item数据
         */
        fun onItemClick(data: SpecialFieldItemModel)
    }

}

/*
 * Shows a horizontally paged banner strip with a dot indicator that advances on its own every 2000
 * ms. initView builds the pager and a Handler bound to it. bindData installs a fresh adapter over
 * the model's banner list, jumps to page 0 and reports an impression. Auto-scroll runs as a
 * message that reschedules itself: attaching to the window starts it, detaching cancels it and
 * resets to page 0, a drag cancels the pending tick, and any other scroll state restarts the wait.
 * Each page loads one banner image and routes its taps to BannerClickListener.
 */
package com.sl.whale.discover.viewholder

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.sl.wh2599ale.R
import com.sl.whale.discover.model.WhaleBannerModel
import com.sl.whale.discover.repository.resp.BannerResp
import com.sl.whale.discover.ui.WhaleDotIndicator
import com.selvanix.music.image.ImageLoader
import com.selvanix.music.image.ImageOptions
import com.selvanix.music.image.view.RemoteImageView
import com.selvanix.music.uikit.LegoViewHolder
import com.selvanix.music.uikit.lego.ILegoViewHolder
import com.selvanix.music.uikit.lego.ILifecycleLegoViewHolder
import com.selvanix.music.util.ScreenUtil
import java.lang.ref.WeakReference

/**
 * banner ViewHolder
 */
@LegoViewHolder(bean = WhaleBannerModel::class)
class WhaleBannerViewHolder : ViewPager.OnPageChangeListener, ILifecycleLegoViewHolder {


    /**
     * Message code for an auto-scroll tick, used for every schedule and cancel so that
     * removeMessages drops just these ticks.
     */
    private val MESSAGE_AUTO_SCROLL = 0x00
    /**
     * Delay in milliseconds between automatic page advances.
     */
    private val AUTOSLIDE_DUARTION = 2000
    private var mCurrentPage = 0

    private lateinit var mView: View

    private lateinit var mBannerViewPager: ViewPager
    private lateinit var mIndicatior: WhaleDotIndicator

    private var mHandler: AutoScrollHandler? = null


    private var mOnImpressListener: OnImpressListener? = null

    /**
     * Accessors through which the inner AutoScrollHandler reschedules with the same code and
     * delay.
     */
    fun getMESSAGE_AUTO_SCROLL(): Int = MESSAGE_AUTO_SCROLL

    fun getAUTOSLIDE_DUARTION(): Int = AUTOSLIDE_DUARTION

    override fun bindData(data: Any?, position: Int, argument: Bundle?) {
        if (data is WhaleBannerModel) {
            // A new adapter is made on every bind, so old pages are dropped, the pager returns to
            // page 0 without animation, and the impression callback fires again.
            val viewPagerAdapter = BannerPagerAdapter(mView.context, data.bannerList)
            mBannerViewPager.adapter = viewPagerAdapter
            mBannerViewPager.setCurrentItem(0, false)
            mOnImpressListener?.onImpress(data)
        }
    }

    override fun initView(parent: ViewGroup?): View {
        mView = LayoutInflater.from(parent?.context).inflate(R.layout.whale_fragment_banner, parent, false)
        initViews(mView)
        return mView
    }

    fun initViews(view: View) {
        mBannerViewPager = view.findViewById(R.id.bannerViewPager)
        mBannerViewPager.requestDisallowInterceptTouchEvent(true)
        mBannerViewPager.addOnPageChangeListener(this)
        mIndicatior = view.findViewById(R.id.indicator)
        mIndicatior.setViewPager(mBannerViewPager)
        // The handler holds the pager only weakly. Clearing its messages here leaves no tick
        // pending until resumeSlide runs on attach.
        mHandler = AutoScrollHandler(mBannerViewPager)
        mHandler?.removeMessages(MESSAGE_AUTO_SCROLL)

    }

    private fun pauseSlide() {
        mHandler?.removeMessages(MESSAGE_AUTO_SCROLL)
    }

    private fun resumeSlide() {
        // Clearing first avoids queuing a second tick on top of one already pending.
        mHandler?.removeMessages(MESSAGE_AUTO_SCROLL)
        mHandler?.sendEmptyMessageDelayed(MESSAGE_AUTO_SCROLL, AUTOSLIDE_DUARTION.toLong())
    }

    override fun onPageScrollStateChanged(state: Int) {
        when (state) {
            // A user drag cancels the pending tick. Idle or settling restarts the full wait, so
            // the next advance comes 2000 ms after the latest state change.
            ViewPager.SCROLL_STATE_DRAGGING -> mHandler?.removeMessages(MESSAGE_AUTO_SCROLL)

            else -> {
                mHandler?.removeMessages(MESSAGE_AUTO_SCROLL)
                mHandler?.sendEmptyMessageDelayed(MESSAGE_AUTO_SCROLL, AUTOSLIDE_DUARTION.toLong())
            }
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        mCurrentPage = position
    }

    inner class BannerPagerAdapter(private val mContext: Context, private val mBanners: ArrayList<BannerResp>) : PagerAdapter() {

        override fun getCount(): Int {
            return mBanners.size
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // matches each key to its view.
            return view === obj
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = LayoutInflater.from(container.context).inflate(R.layout.whale_banner_view, container, false)
            val imageView = view.findViewById<RemoteImageView>(R.id.remoteView)
            val imgSrc = mBanners[position]
            val width = ScreenUtil.getScreenWidth()
            // Height follows width at 272/375; on a 1080 px wide screen that is 1080 * 272 / 375 =
            // 783 after integer division.
            ImageLoader.display(imageView, imgSrc.path, ImageOptions.ImageOptionsBuilder.of(width, width * 272 / 375).build())

            imageView.setOnClickListener(BannerClickListener(mBanners[position]))

            // The page has to be added to the container here, and destroyItem removes this same
            // view.
            container.addView(view)
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
            container.removeView(view as View)
        }
    }

    override fun onViewAttachedToWindow(viewHolder: ILegoViewHolder) {
        resumeSlide()
    }

    override fun onViewDetachedFromWindow(viewHolder: ILegoViewHolder) {
        pauseSlide()
        // Jumps back to the first page without animation, so the strip starts again at page 0 when
        // it is shown.
        mBannerViewPager.setCurrentItem(0, false)
    }


    inner class AutoScrollHandler(viewPager: ViewPager) : Handler() {

        /**
         * If the pager has been collected, the reference is cleared and the page advance is
         * skipped.
         */
        private val mViewPagerRef: WeakReference<ViewPager>

        init {
            mViewPagerRef = WeakReference(viewPager)
        }

        override fun handleMessage(msg: Message) {
            val viewPager = mViewPagerRef.get()
            if (viewPager != null && viewPager.adapter != null) {
                // Wraps past the last page: with 3 banners and current page 2, i becomes 3, which
                // is not below the count of 3, so it resets to 0.
                var i = viewPager.currentItem + 1
                if (i >= viewPager.adapter!!.count) {
                    i = 0
                }
                viewPager.setCurrentItem(i, true)
            }
            // Rescheduling here keeps the loop going until pauseSlide or a drag removes the
            // pending message.
            sendEmptyMessageDelayed(getMESSAGE_AUTO_SCROLL(), getAUTOSLIDE_DUARTION().toLong())
            super.handleMessage(msg)
        }
    }

    /**
     * Must be set before bindData for that bind's impression to be reported.
     */
    fun setOnOnImpressListener(listener: OnImpressListener) {
        mOnImpressListener = listener
    }

    interface OnImpressListener {
        /**
         * 位置可见
         */
        fun onImpress(data: Any)
    }
}

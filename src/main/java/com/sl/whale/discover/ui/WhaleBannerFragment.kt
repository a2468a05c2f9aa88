/*
 * Shows a horizontally paged banner carousel that moves forward by itself every 2000 ms. Banners
 * are requested from BannerViewModel in initData and arrive through its observed data, which
 * installs a new adapter on the pager; the dot indicator follows the same pager. AutoScrollHandler
 * moves one page per message and queues the next one. The page-change listener and
 * onPause/onResume remove or re-queue that message, so a user drag or leaving the screen stops the
 * slide. init() must run before anything touches mHandler, because mHandler is only assigned
 * there.
 */
package com.sl.whale.discover.ui

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.sl.wh2599ale.R
import com.sl.whale.ViewIds
import com.sl.whale.base.WhaleUiFragment
import com.sl.whale.discover.home.BannerViewModel
import com.sl.whale.discover.repository.resp.BannerResp
import com.selvanix.music.image.ImageLoader
import com.selvanix.music.image.ImageOptions
import com.selvanix.music.image.view.RemoteImageView
import com.selvanix.music.ktx.core.lazyNonThreadSafety
import com.selvanix.music.navigator.Navigator
import com.selvanix.music.uikit.xmviewpager.XiamiViewPager
import com.selvanix.music.util.ScreenUtil
import java.lang.ref.WeakReference

class WhaleBannerFragment : WhaleUiFragment(), ViewPager.OnPageChangeListener{

    /**
     * Identifies the queued auto-scroll message, so removeMessages can drop a pending step by this
     * value.
     */
    val MESSAGE_AUTO_SCROLL = 0
    /**
     * Delay in milliseconds between automatic page steps; every scheduling call uses it.
     */
    val AUTOSLIDE_DUARTION = 2000

    private var mCurrentPage:Int = 0

    /**
     * Created on first use and scoped to this fragment, so repeated reads return the same model.
     */
    private val mBannerViewModel by lazyNonThreadSafety {
        ViewModelProviders.of(this).get(BannerViewModel::class.java)
    }

    /**
     * Assigned in init(); the scroll-state callback, pauseSlide and resumeSlide all rely on that
     * having happened.
     */
    private lateinit var mHandler: AutoScrollHandler

    override fun onContentViewInit(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflaterView(inflater, R.layout.whale_fragment_banner,container)
    }

    /**
     * Both calls read the fragment's view with view!!, so they can only run here, after the
     * content view exists.
     */
    override fun onContentViewCreated(view: View?) {
        super.onContentViewCreated(view)
        init()
        initObserver()
    }

    override fun initUiModel(): Int {
        return 0
    }

    override fun initData() {
        super.initData()
        // Only starts the request; the result reaches the pager through the observer registered in
        // initObserver.
        mBannerViewModel.requestBanners()
    }



    private fun initObserver() {
        // Each non-null emission builds a fresh adapter and jumps back to page 0 without
        // animation. Null values are ignored.
        mBannerViewModel.getBanners().observe(this, Observer {
            it?.let {
                val pagerAdapter = BannerPagerAdapter(context!!, it)
                view!!.findViewById<XiamiViewPager>(ViewIds.id.bannerViewPager).setAdapter(pagerAdapter)

                view!!.findViewById<XiamiViewPager>(ViewIds.id.bannerViewPager).setCurrentItem(0, false)
            }
        })
    }


    private fun init(){
        // Asks the pager's parents not to intercept touch events, so horizontal swipes stay with
        // the carousel.
        view!!.findViewById<XiamiViewPager>(ViewIds.id.bannerViewPager).requestDisallowInterceptTouchEvent(true)
        view!!.findViewById<XiamiViewPager>(ViewIds.id.bannerViewPager).addOnPageChangeListener(this)


        view!!.findViewById<WhaleDotIndicator>(ViewIds.id.indicator).setViewPager(view!!.findViewById<XiamiViewPager>(ViewIds.id.bannerViewPager))

        // The handler holds the pager only weakly. It is created here because the pager exists
        // only once the view does.
        mHandler = AutoScrollHandler(view!!.findViewById<XiamiViewPager>(ViewIds.id.bannerViewPager) as ViewPager)
        mHandler.removeMessages(MESSAGE_AUTO_SCROLL)

    }


    /**
     * Builds one image page per banner; the item key returned by instantiateItem is the page view
     * itself.
     */
    inner class BannerPagerAdapter(context: Context, bannerList: ArrayList<BannerResp>) : PagerAdapter(){

        private val mContext = context
        private val mBannerList = bannerList

        override fun instantiateItem(group: ViewGroup, i: Int): Any {
            return createBannerView(group, i)
        }

        override fun getCount(): Int {
            return mBannerList.size
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            // A plain identity check is enough because instantiateItem returns the added view as
            // its key.
            return view === `object`
        }

        fun createBannerView(container: ViewGroup , position: Int) : ImageView {

            var imageView = RemoteImageView(mContext)
            val bannerResp = mBannerList[position]

            // Full screen width, height kept at a 375:272 ratio
            val imageWidth: Int = ScreenUtil.getScreenWidth()
            // Example: a 1080-pixel-wide screen gives 1080 * 272 / 375 = 783 after integer
            // division.
            val imageHeight: Int = imageWidth * 272 / 375

            val options: ImageOptions = ImageOptions.ImageOptionsBuilder.of(imageWidth, imageHeight).build()
            ImageLoader.display(imageView, bannerResp.path, options)

            // Each page captures its own bannerResp, so a tap navigates with that banner's
            // jump_url.
            imageView.setOnClickListener{
                Navigator.from(bannerResp.jump_url).navigate()
            }
            container.addView(imageView);


            return imageView;
        }

        override fun destroyItem(container: ViewGroup, position: Int, view: Any){
            // Removes the same view that createBannerView added to the container.
            container.removeView(view as ImageView)
        }

    }

    override fun onPageScrollStateChanged (state: Int) {
        // Dragging cancels the pending step. Any other state, settling or idle, clears and
        // re-queues it. After a swipe or an automatic scroll, the next step is therefore 2000 ms
        // away and at most one message is pending.
        when (state){
            ViewPager.SCROLL_STATE_DRAGGING -> mHandler.removeMessages(MESSAGE_AUTO_SCROLL)
            else -> {
                mHandler.removeMessages(MESSAGE_AUTO_SCROLL)
                mHandler.sendEmptyMessageDelayed(MESSAGE_AUTO_SCROLL, AUTOSLIDE_DUARTION.toLong())
            }
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {
        mCurrentPage = position
    }

    private fun pauseSlide() {
        mHandler.removeMessages(MESSAGE_AUTO_SCROLL)
    }

    private fun resumeSlide() {
        mHandler.removeMessages(MESSAGE_AUTO_SCROLL)
        mHandler.sendEmptyMessageDelayed(MESSAGE_AUTO_SCROLL, AUTOSLIDE_DUARTION.toLong())
    }

    override fun onPause() {
        // Cancels the pending step, so the carousel does not advance while the fragment is paused.
        pauseSlide()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Restarts the countdown; the first automatic step comes 2000 ms after resume.
        resumeSlide()
    }

    // Moves to the next page, wrapping to the first, and schedules the next step
    inner class AutoScrollHandler(viewPager: ViewPager) : Handler(){
        private val mViewPager = WeakReference(viewPager)

        override fun handleMessage(msg: Message) {
            val viewPager = mViewPager.get()
            // If the pager has been collected or has no adapter yet, nothing moves, but the loop
            // still continues.
            if(viewPager != null&&viewPager.adapter != null){
                // Example: with 3 banners and the pager on page 2, the target 3 is out of range
                // and wraps to 0.
                var target = viewPager.getCurrentItem() + 1
                if (target >= viewPager.getAdapter()!!.getCount()) {
                    target = 0
                }
                viewPager.setCurrentItem(target, true)
            }
            // Re-queues without any condition, so the cycle keeps running until removeMessages
            // cancels it.
            sendEmptyMessageDelayed(MESSAGE_AUTO_SCROLL, AUTOSLIDE_DUARTION.toLong())
            super.handleMessage(msg)
        }
    }
}

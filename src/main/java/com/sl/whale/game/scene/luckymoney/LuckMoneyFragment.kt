/*
 * Shows the lucky-money screen and handles opening it. onContentViewCreated binds the views and
 * subscribes to the shared game view model. A status of 400 resets the card to a quarter of its
 * layout size and springs it back up. The open button asks LuckMoneyViewModel for the amount, and
 * a success or the save button reports back to the game view model. Failures are counted, and the
 * screen is left after too many.
 */
package com.sl.whale.game.scene.luckymoney

import android.annotation.SuppressLint
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.animation.SpringAnimation
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.sl.wh2599ale.R
import com.sl.whale.game.base.SceneBaseFragment
import com.sl.whale.user.model.UserLevelInfo
import com.sl.whale.user.util.UserManager
import com.sl.whale.usertrack.UserTrackLogger
import com.selvanix.music.util.ContextUtil
import com.selvanix.music.util.ToastUtil
import com.selvanix.music.util.logtrack.LogTrack

/**
 * 拆红包页面
 */
class LuckMoneyFragment : SceneBaseFragment() {
    val TAG = "LuckMoneyFragment"

    lateinit var mLuckMoneyView: View
    lateinit var mReceviedView: View
    lateinit var mExitView: View

    lateinit var mReceviedUserName: TextView
    lateinit var mUserName: TextView
    lateinit var mUserAvatar: ImageView
    lateinit var mMoney: TextView
    lateinit var mSaveMoney: View

    // 拆开红包失败的次数
    private var mOpenFailedTimes = 0

    /**
     * Scoped to this fragment, so its money LiveData keeps the last result between clicks until
     * the fragment is destroyed.
     */
    private val mLuckMoneyViewModel by lazy {
        ViewModelProviders.of(this@LuckMoneyFragment)[LuckMoneyViewModel::class.java]
    }

    // 起始尺寸为原始尺寸的25%
    private val scale = 0.25f
    /**
     * Dimensions come from the application context, so they can be read while the fragment is
     * being constructed, before it is attached.
     */
    private val appResource = ContextUtil.getContext().resources
    private val originWidth = appResource.getDimensionPixelSize(R.dimen.whale_luck_money_receive_width)
    private val originHeight = appResource.getDimensionPixelSize(R.dimen.whale_luck_money_receive_height)
    /**
     * Example: a 402 px receive width gives 100.5, which toInt truncates to a 100 px starting
     * width.
     */
    private val beginWidth = (originWidth * scale).toInt()
    private val beginHeight = (originHeight * scale).toInt()

    override fun onContentViewInit(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater!!.inflate(R.layout.whale_fragment_luck_money, container, false)
        return view
    }

    @SuppressLint("SetTextI18n")
    override fun onContentViewCreated(view: View?) {
        if (view == null) return

        mLuckMoneyView = view.findViewById(R.id.luckMoney)
        // Consumes taps on this view so they are not passed on to views behind it.
        mLuckMoneyView.setOnClickListener(NoOpClickListener)
        mReceviedView = view.findViewById(R.id.open_luck_money)
        mExitView = view.findViewById(R.id.exit)
        mReceviedUserName = view.findViewById(R.id.name) as TextView
        mUserName = view.findViewById(R.id.whale_user_name) as TextView
        mUserAvatar = view.findViewById(R.id.whale_avatar) as ImageView
        mMoney = view.findViewById(R.id.money) as TextView
        mSaveMoney = view.findViewById(R.id.opened_package)

        // Recreating the view starts the failure count afresh.
        mOpenFailedTimes = 0

        mGameViewModel.userLevelInfo.observe(this, Observer {
            it?.let {
                it as UserLevelInfo
                mReceviedUserName.text = it.levelDisplay
                mUserName.text = it.levelDisplay
                mUserAvatar.setImageResource(UserManager.getInstance().getHomeAvatar())
            }
        })

        mReceviedView.setOnClickListener {
            mMoney.text = ""
            UserTrackLogger.trackClick("录制页", "点击拆红包", null)
            val openResult = mLuckMoneyViewModel.openLuckMoney()
            // Every click gets back the same LiveData, so earlier observers are dropped first;
            // otherwise each click would add one more observer and handle the result several
            // times.
            openResult.removeObservers(this)
            // While the fragment is started, observe delivers the value left from a previous open
            // straight away; this flag skips that replay and is cleared once observe returns.
            var replaying = true
            openResult.observe(this, Observer {
                if (replaying) return@Observer
                // A null or negative amount means failure, and the view model posts -100 on error.
                // Failures one to four only raise the count to 4, the fifth leaves the screen, and
                // the toast shows every time.
                if (it == null || it < 0) {
                    if (mOpenFailedTimes < 4) {
                        mOpenFailedTimes++
                    } else {
                        exitLuckMoney()
                    }
                    ToastUtil.showToast("打开红包失败")
                    return@Observer
                }
                mReceviedView.visibility = View.INVISIBLE
                mExitView.visibility = View.VISIBLE
                // An amount of zero is shown as empty text.
                mMoney.text = if (it > 0) it.toString() else ""

                mGameViewModel.onLuckMoneyOpened()
            })
            replaying = false
        }

        mSaveMoney.setOnClickListener {
            exitLuckMoney()
        }

        mGameViewModel.luckMoneyStatus.observe(this, Observer {
            it?.let {
                it as Int
                // Status 400 re-arms the screen: the open button is shown again, the amount is
                // cleared and the failure count is reset before the card animates in.
                if (it == 400) {
                    mReceviedView.visibility = View.VISIBLE
                    mExitView.visibility = View.INVISIBLE

                    mMoney.text = ""
                    mOpenFailedTimes = 0
                    //默认直接开始弹簧动画
                    resetAllAnimation()
                    beginSpringAcnimation()
                }
            }
        })
    }

    /**
     * Reports the exit to the game view model before asking it to pop this stage. Used by the save
     * button and after repeated failures.
     */
    private fun exitLuckMoney() {
        mGameViewModel.onLuckMoneyExit()
        LogTrack.infoWithTag(TAG, "onContentViewCreated tryPopStageUI by luckClick ")

        mGameViewModel.tryPopStageUI()
    }

    private fun beginSpringAcnimation() {
        // The target 1 / scale is 4, so a card laid out at 25% of its size ends up drawn at the
        // full dimension. A damping ratio of 0.5 lets it overshoot and bounce before settling.
        val scalexSX = SpringAnimation(mReceviedView, ScaleXProperty("scaleX"), 1 / scale)
        val scaleySY = SpringAnimation(mReceviedView, ScaleYProperty("scaleY"), 1 / scale)
        scalexSX.setMinimumVisibleChange(0.00390625f)
        scaleySY.setMinimumVisibleChange(0.00390625f)
        scalexSX.spring.setDampingRatio(0.5f)
        scalexSX.spring.setStiffness(200f)
        scaleySY.spring.setDampingRatio(0.5f)
        scaleySY.spring.setStiffness(200f)
        scalexSX.start()
        scaleySY.start()
    }

    /**
     * Shrinks the receive view's layout to the starting size and hides the receiver name;
     * requestLayout applies the changed layout params.
     */
    fun resetAllAnimation() {
        mReceviedUserName.alpha = 0f
        mReceviedView.layoutParams.width = beginWidth
        mReceviedView.layoutParams.height = beginHeight
        mReceviedView.requestLayout()
    }
}

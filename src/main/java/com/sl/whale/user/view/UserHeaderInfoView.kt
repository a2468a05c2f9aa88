/*
 * Shows a user's profile header (name, age, city, id, signature, avatar, sex badge and like,
 * attention and fan counts) from one inflated layout, or only a login button when there is nothing
 * to show. Callers push a profile through bindData, which fills the views, looks up the city name
 * on an io thread and sets click listeners for editing, the two lists, copying the id and
 * following. The follow button keeps its state in mFollowed. A click changes the shown fan count
 * at once, logs the click and calls FollowUtil, while FollowChangeEvents received between attach
 * and detach redraw the button for the matching target id.
 */
package com.sl.whale.user.view

import android.annotation.SuppressLint
import android.content.Context
import android.support.constraint.ConstraintLayout
import android.text.ClipboardManager
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.sl.wh2599ale.R
import com.sl.whale.user.event.FollowChangeEvent
import com.sl.whale.user.manager.LoginManager
import com.sl.whale.user.model.UserHomePO
import com.sl.whale.user.util.CityDataManager
import com.sl.whale.user.util.FollowUtil
import com.sl.whale.user.util.UserManager
import com.sl.whale.usertrack.UserTrackLogger
import com.sl.whale.util.SpanUtil
import com.selvanix.music.common.service.business.rxapi.RxSchedulers
import com.selvanix.music.component.helper.ImageRequestFactory
import com.selvanix.music.eventcenter.EventBus2
import com.selvanix.music.image.ImageLoader
import com.selvanix.music.image.view.RemoteImageView
import com.selvanix.music.navigator.Navigator
import com.selvanix.music.util.ContextHolder
import com.selvanix.music.util.ScreenUtil
import com.selvanix.music.util.ToastUtil

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer

import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap


import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UserHeaderInfoView : FrameLayout {
    /**
     * Both ids start as "" in init and are replaced by bindData. An empty mTargetId together with
     * null data selects the login-only state.
     */
    private lateinit var mUserId: String
    private lateinit var mTargetId: String
    private lateinit var mView: View
    private lateinit var mNickName: TextView
    private lateinit var mAge: TextView
    private lateinit var mCity: TextView
    private lateinit var mId: TextView
    private lateinit var mIdLayout: ConstraintLayout
    private lateinit var mDesc: TextView
    private lateinit var mUserAvatar: RemoteImageView
    private lateinit var mFollowStatus: ImageView
    private lateinit var mLogin: Button
    private lateinit var mSexAgeLayout: ViewGroup
    private lateinit var mSex: ImageView
    private lateinit var mThumbsupCount: TextView
    private lateinit var mAttentionCount: TextView
    private lateinit var mFansCount: TextView
    private lateinit var mThumbsupLayout: ConstraintLayout
    private lateinit var mAttentionLayout: ConstraintLayout
    private lateinit var mFansLayout: ConstraintLayout

    /**
     * Holds the last bound object. changeFollowCount writes concernFansCount back into this same
     * object when it is a UserHomePO.
     */
    private var mData: Any? = null

    /**
     * Last follow code, normally 0 to 3. clickFollowButton treats 1 and 3 as followed (a click
     * unfollows) and 0 and 2 as not followed.
     */
    private var mFollowed: Int = 0

    /**
     * One request config, 105dp square, shared by every avatar load of this view.
     */
    private val config = ImageRequestFactory.createImageRequest(ScreenUtil.dp2px(105f),
            ScreenUtil.dp2px(105f))

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        init(context)
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyle: Int) : super(context, attributeSet,
            defStyle) {
        init(context)
    }

    /**
     * The order matters: the layout must be added before initViews looks up children, and
     * initListener needs mLogin from initViews. When logged out, both the info and the login
     * button stay hidden until bindData or displayLogoutView decides.
     */
    private fun init(context: Context) {
        mTargetId = ""
        mUserId = ""
        // Inflated without a parent and then attached by addView, so the layout root gets its
        // params from this FrameLayout rather than from the inflater.
        mView = LayoutInflater.from(context)
            .inflate(R.layout.whale_viewholder_userhome_header, null, false)
        addView(mView)
        initViews(mView)
        initListener()
        if (!LoginManager.getInstanceLazy().isLoggedIn) {
            // 未登录
            showOrHideInfoLayout(INVISIBLE)
            showOrHideLoginLayout(INVISIBLE)
        }
    }

    private fun initViews(view: View) {
        mNickName = view.findViewById(R.id.nickname)
        mAge = view.findViewById(R.id.age)
        mCity = view.findViewById(R.id.city)
        mId = view.findViewById(R.id.id)
        mIdLayout = view.findViewById(R.id.id_layout)
        mDesc = view.findViewById(R.id.desc)
        mUserAvatar = view.findViewById(R.id.userAvatar)
        mFollowStatus = view.findViewById(R.id.followStatus)
        mLogin = view.findViewById(R.id.login)
        mSexAgeLayout = view.findViewById(R.id.sexAgeLayout)
        mSex = view.findViewById(R.id.sex)
        mThumbsupCount = view.findViewById(R.id.thumbsupCount)
        mAttentionCount = view.findViewById(R.id.attentionCount)
        mFansCount = view.findViewById(R.id.fansCount)
        mThumbsupLayout = view.findViewById(R.id.thumbsupLayout)
        mAttentionLayout = view.findViewById(R.id.attentionLayout)
        mFansLayout = view.findViewById(R.id.fansLayout)
    }

    private fun initListener() {
        mLogin.setOnClickListener(LoginClickListener)
    }

    /**
     * A singleton object shared by all instances. It keeps no reference to the view and takes the
     * context from the clicked view.
     */
    private object LoginClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            // After login succeeds, the runnable opens the detail page for the current user id,
            // read at run time rather than at click time.
            LoginManager.getInstanceLazy().requireLogin(v.context, UserDetailRunnable)
        }

        private object UserDetailRunnable : Runnable {
            override fun run() {
                Navigator.open("expectopatronum://userDetailPage").withParam("targetId",
                    UserManager.getInstance().userId).start()
            }
        }
    }

    /**
     * The login button is left out so it can be toggled separately, which gives the two states:
     * info shown with login hidden, or the reverse.
     */
    private fun showOrHideInfoLayout(visible: Int) {
        mNickName.visibility = visible
        mAge.visibility = visible
        mCity.visibility = visible
        mIdLayout.visibility = visible
        mDesc.visibility = visible
        mUserAvatar.visibility = visible
        mFollowStatus.visibility = visible
        mSexAgeLayout.visibility = visible
        mFansLayout.visibility = visible
        mThumbsupLayout.visibility = visible
        mAttentionLayout.visibility = visible
    }

    /**
     * Public way to force the logged-out look, independent of any bound data.
     */
    fun displayLogoutView() {
        showOrHideInfoLayout(INVISIBLE)
        showOrHideLoginLayout(VISIBLE)
    }

    /**
     * Events are received only while attached. A detached view keeps its icon until the next bind
     * or event after reattaching.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventBus2.getInstance().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus2.getInstance().unregister(this)
    }

    private fun showOrHideLoginLayout(visible: Int) {
        mLogin.visibility = visible
    }

    /**
     * TextUtils.isEmpty counts null as empty, so the !! branch only sees non-empty text. Null or
     * "" shows the not-yet-set placeholder.
     */
    private fun getDesc(str: String?): String {
        return if (TextUtils.isEmpty(str)) {
            "还未设置签名"
        } else {
            str!!
        }
    }

    @SuppressLint("CheckResult")
    private fun setCity(view: TextView, cityId: String?) {
        // The city lookup runs on an io thread and the text is set on the main thread. The
        // subscription is not stored, so detaching does not cancel it.
        Observable.create(CityNameSource(cityId)).compose(RxSchedulers.ioThenMain())
            .subscribe(CityTextConsumer(view))
    }

    /**
     * Typed as Consumer<Any> and casts every value to String. Its only source here is
     * CityNameSource.
     */
    private class CityTextConsumer(private val view: TextView) : Consumer<Any> {

        fun setText(text: String) {
            view.text = text
        }

        override fun accept(value: Any) {
            val text = value as String
            setText(text)
        }
    }

    private class CityNameSource(private val cityId: String?) :
            ObservableOnSubscribe<String> {
        override fun subscribe(emitter: ObservableEmitter<String>) {
            // Emits a single name and never calls onComplete.
            emitter.onNext(CityDataManager.getCityNameById(cityId))
        }
    }

    @SuppressLint("SimpleDateFormat")
    private fun getAge(birthStr: String, genderCode: Int): String {
        // Example: a birth date of 15 June, checked on 10 June 24 calendar years later, gives 24 -
        // 1 = 23 and the text " 23".
        var age = ""
        try {
            val c = Date()
            val birth = SimpleDateFormat("yyyy-MM-dd").parse(birthStr)
            // Date.year counts years since 1900, so the difference is whole calendar years, less
            // one while this year's birthday has not yet come. The leading space separates the
            // age from the sex icon.
            age = " " + (c.year - birth.year -
                    if (c.month < birth.month || (c.month == birth.month && c.date < birth.date)) 1 else 0)
        } catch (exception: Exception) {
            // Reached when the birth string does not parse as yyyy-MM-dd. Gender code 0 gets the
            // longer text because setSexIcon shows no icon for 0.
            age = if (genderCode == 0) "性别年龄未知" else "年龄未知"
        }

        return age
    }

    /**
     * Codes 1 and 2 set both the icon and the badge background. Code 0 and any other value set
     * only the unknown background, leaving whatever icon mSex already had.
     */
    private fun setSexIcon(sexCode: Int) {
        when (sexCode) {
            0 -> mSexAgeLayout.background = ContextHolder.getAppContext().getDrawable(
                    R.drawable.whale_userhome_sexandage_unknown_bg)
            1 -> {
                mSex.setBackgroundResource(R.drawable.whale_sex_man)
                mSexAgeLayout.background = ContextHolder.getAppContext().getDrawable(
                        R.drawable.whale_userhome_sexandage_man_bg)
            }
            2 -> {
                mSex.setBackgroundResource(R.drawable.whale_sex_women)
                mSexAgeLayout.background = ContextHolder.getAppContext().getDrawable(
                        R.drawable.whale_userhome_sexandage_women_bg)
            }
            else -> mSexAgeLayout.background = ContextHolder.getAppContext().getDrawable(
                    R.drawable.whale_userhome_sexandage_unknown_bg)
        }
    }

    @SuppressLint("SetTextI18n")
    fun bindData(targetId: String, data: Any?) {
        mData = data
        // Null data gives the login-only state only if no target was bound before. Otherwise the
        // else branch runs, stores the new targetId and leaves the current texts on screen.
        if (data == null && mTargetId == "") {
            showOrHideInfoLayout(INVISIBLE)
            showOrHideLoginLayout(VISIBLE)
        } else {
            mUserId = UserManager.getInstance().userId
            mTargetId = targetId
            // Visibility is switched only for a non-empty id. An empty id with data fills the
            // views but keeps the previous visibility.
            if (mTargetId.isNotEmpty()) {
                showOrHideInfoLayout(VISIBLE)
                showOrHideLoginLayout(INVISIBLE)
            }
            // Data of any other type changes nothing below, including listeners.
            if (data is UserHomePO) {
                mNickName.text = data.name
                mAge.text = getAge(data.birth, data.gender)
                setCity(mCity, data.currentCity)
                mId.text = data.uniqId
                mDesc.text = getDesc(data.slogan)
                setSexIcon(data.gender)
                ImageLoader.display(mUserAvatar, data.headFile, config)
                mThumbsupCount.text = data.thumbupCount.toString()
                mAttentionCount.text = data.concernCount.toString()
                mFansCount.text = data.concernFansCount.toString()
                // Made visible first so a hide from an earlier own-page bind does not stick. When
                // logged out, the button stays visible with its previous icon.
                mFollowStatus.visibility = VISIBLE
                // hide follow button on the user's own page
                if (LoginManager.getInstanceLazy().isLoggedIn) {
                    // A null is_concerned keeps the previous mFollowed and icon. On the user's own
                    // page mFollowed is still updated even though the button is hidden.
                    data.is_concerned?.let {  mFollowed = it }
                    if (data.userid != UserManager.getInstance().userId) {
                        data.is_concerned?.let { changeFollowStatus(it) }
                    } else {
                        mFollowStatus.visibility = INVISIBLE
                    }
                }
                // set listener
                mFollowStatus.setOnClickListener {
                    clickFollowButton()
                }
                // These two listeners hold the data object and cast it back to UserHomePO on
                // click.
                mAttentionLayout.setOnClickListener(AttentionListClickListener(data))
                mFansLayout.setOnClickListener(FansListClickListener(data))
                mNickName.setOnClickListener {
                    editUserInfo(data.userid)
                }
                mAge.setOnClickListener {
                    editUserInfo(data.userid)
                }
                mCity.setOnClickListener {
                    editUserInfo(data.userid)
                }
                // Copies the visible id through the text ClipboardManager. Returning false reports
                // the long click as not consumed.
                mIdLayout.setOnLongClickListener {
                    try {
                        val menu = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        menu.text = mId.text
                        ToastUtil.showToast(R.string.whale_copy_id)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    false
                }
                mDesc.setOnClickListener {
                    editUserInfo(data.userid)
                }
                mUserAvatar.setOnClickListener {
                    editUserInfo(data.userid)
                }
                mSexAgeLayout.setOnClickListener {
                    editUserInfo(data.userid)
                }
            }
        }
    }

    /**
     * Only a logged-in user viewing their own profile opens the editor. Clicks on anyone else's
     * header do nothing.
     */
    private fun editUserInfo(userId: String) {
        if (LoginManager.getInstanceLazy().isLoggedIn && userId == UserManager.getInstance().userId) {
            Navigator.open("expectopatronum://userinfo_edit").build().start()
        }
    }

    private class AttentionListClickListener(private val userInfo: Any) :
            View.OnClickListener {

        override fun onClick(v: View) {
            val userid = (userInfo as UserHomePO).userid
            // The follow_list value selects the list: "关注" for following here, "粉丝" for fans in
            // FansListClickListener.
            Navigator.open("expectopatronum://follow_list")
                .withParam("target_userid", userid)
                .withParam("follow_list", "关注")
                .start()
        }
    }

    private class FansListClickListener(private val userInfo: Any) :
            View.OnClickListener {

        override fun onClick(v: View) {
            val userid = (userInfo as UserHomePO).userid
            Navigator.open("expectopatronum://follow_list")
                .withParam("target_userid", userid)
                .withParam("follow_list", "粉丝")
                .start()
        }
    }

    /**
     * Any status outside 0 to 3 is still stored in mFollowed but leaves the image unchanged.
     */
    private fun changeFollowStatus(status: Int) {
        mFollowed = status
        when (status) {
            0 ->
                mFollowStatus.setImageResource(R.drawable.whale_home_follow)
            1 ->
                mFollowStatus.setImageResource(R.drawable.whale_home_followed)
            2 ->
                mFollowStatus.setImageResource(R.drawable.whale_home_follow)
            3 ->
                mFollowStatus.setImageResource(R.drawable.whale_home_follow_each_other)
        }
    }

    private fun clickFollowButton() {
        // An empty target becomes 0L. Any other id must be numeric, or toLong throws
        // NumberFormatException.
        val targetUserId = if (mTargetId == "") 0L else mTargetId.toLong()
        // mFollowed is not changed here. The icon only changes when a FollowChangeEvent for this
        // target arrives, and other values do nothing.
        when (mFollowed) {
            0 -> beginFollow(targetUserId, true)
            1 -> beginFollow(targetUserId, false)
            2 -> beginFollow(targetUserId, true)
            3 -> beginFollow(targetUserId, false)
        }
    }

    private fun beginFollow(targetId: Long, status: Boolean) {
        val followUtil = FollowUtil()
        // The fan count moves before the request is sent and is not reverted here if the request
        // fails.
        changeFollowCount(status)

        val map = HashMap<String, String>()
        map["user_id"] = UserManager.getInstance().userId
        map["target_user_id"] = mTargetId
        // Logged as "true" for a follow attempt and "false" for an unfollow attempt.
        map["follow_status"] = status.toString()
        UserTrackLogger.log("个人中心页",
                "点击关注", map)

        if (status)
            followUtil.follow(targetId)
        else
            followUtil.unfollow(targetId)
    }

    /**
     * Example: with 10 fans, a follow click stores 11 in the bound object and shows "11" through
     * SpanUtil, with the whole number as the span target. bindData, by contrast, sets plain text.
     */
    private fun changeFollowCount(increase: Boolean) {
        if (mData != null && mData is UserHomePO) {
            val data = mData as UserHomePO
            data.concernFansCount = data.concernFansCount + (if (increase) 1 else -1)
            mFansCount.text = SpanUtil.applySizeSpans(
                    20, true,
                    data.concernFansCount.toString(),
                    arrayListOf(*arrayOf(data.concernFansCount.toString()))
            )
        }
    }

    /**
     * Delivered on the main thread and handled only when the event id, as a string, equals
     * mTargetId.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMain(event: FollowChangeEvent) {
        if (event.id.toString() == mTargetId) {
            val isFollowed = event.isFollow
            // Codes 0 and 1 map to 1 on follow and 0 on unfollow, while codes 2 and 3 map to 3 or
            // 2. For example, mFollowed 2 plus a follow event gives 3. Any other current code
            // ignores the event.
            when (mFollowed) {
                0 -> changeFollowStatus(if (isFollowed) 1 else 0)
                1 -> changeFollowStatus(if (isFollowed) 1 else 0)
                2 -> changeFollowStatus(if (isFollowed) 3 else 2)
                3 -> changeFollowStatus(if (isFollowed) 3 else 2)
            }
        }
    }
}

/*
 * Renders the profile header cell for a UserHomePO. initView inflates the layout and caches its
 * child views, which bindData then fills, so initView must run before any bind. When logged in,
 * the info views are shown and filled with the name, a computed age, the ID, the slogan or a
 * placeholder, a sex badge and the avatar, and the login button is hidden. When logged out, only
 * the login button shows. The city name is looked up by CityNameFetcher through the ioThenMain
 * transform and written back by CityTextConsumer.
 */
package com.sl.whale.user.cell.viewholder

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.sl.wh2599ale.R
import com.sl.whale.user.manager.LoginManager
import com.sl.whale.user.model.UserHomePO
import com.sl.whale.user.util.UserManager
import com.selvanix.music.common.service.business.rxapi.RxSchedulers
import com.selvanix.music.component.helper.ImageOptionsHelper
import com.selvanix.music.image.ImageLoader
import com.selvanix.music.image.view.RemoteImageView
import com.selvanix.music.uikit.LegoViewHolder
import com.selvanix.music.uikit.lego.ILegoViewHolder
import com.selvanix.music.util.ContextHolder
import com.selvanix.music.util.ScreenUtil
import io.reactivex.Observable
import java.text.SimpleDateFormat
import java.util.Date

/**
 * The annotation ties this holder to UserHomePO as its bean type.
 */
@LegoViewHolder(bean = UserHomePO::class)
class UserHeadInfoViewHolder : ILegoViewHolder {
    /**
     * Avatar load options for a 105 dp square, built once per holder instance.
     */
    private val config = ImageOptionsHelper.create(ScreenUtil.dp2px(105f), ScreenUtil.dp2px(105f))

    private lateinit var mLogin: Button
    private lateinit var mNickName: TextView
    private lateinit var mId: TextView
    private lateinit var mCity: TextView
    private lateinit var mDesc: TextView
    private lateinit var mSex: ImageView
    private lateinit var mAge: TextView
    private lateinit var mSexAgeLayout: ViewGroup
    private lateinit var mUserAvatar: RemoteImageView
    /**
     * Inflated root, kept so bindData can make the whole header clickable for profile editing.
     */
    private lateinit var mView: View

    /**
     * Caches child views by id from the header layout; each id must exist in
     * whale_viewholder_userhome_header.
     */
    private fun initViews(view: View) {
        mNickName = view.findViewById(R.id.nickname)
        mAge = view.findViewById(R.id.age)
        mCity = view.findViewById(R.id.city)
        mId = view.findViewById(R.id.id)
        mDesc = view.findViewById(R.id.desc)
        mUserAvatar = view.findViewById(R.id.userAvatar)
        mLogin = view.findViewById(R.id.login)
        mSexAgeLayout = view.findViewById(R.id.sexAgeLayout)
        mSex = view.findViewById(R.id.sex)
    }


    @SuppressLint("SetTextI18n")
    override fun bindData(data: Any?, position: Int, argument: Bundle?) {
        // Any other data type is ignored, leaving the views as previously bound.
        if (data is UserHomePO) {
            // INVISIBLE, not GONE, keeps the hidden group's space in the layout, so the header
            // keeps the same size in both login states.
            if (LoginManager.getInstanceLazy().isLoggedIn) {
                showOrHideInfoLayout(View.VISIBLE)
                showOrHideLoginLayout(View.INVISIBLE)
                mNickName.text = data.name
                mAge.text = getAge(data.birth, data.gender)
                setCity(mCity, data.currentCity)
                mId.text = "ID: ${data.uniqId}"
                mDesc.text = getDesc(data.slogan)
                setSexIcon(data.gender)
                ImageLoader.display(mUserAvatar, data.headFile, config)
            } else {
                showOrHideInfoLayout(View.INVISIBLE)
                showOrHideLoginLayout(View.VISIBLE)
            }
            // The login listener is set on every bind, even when the button is hidden.
            mLogin.setOnClickListener(LoginClickListener)

            // Only the header of the user whose userid matches the current UserManager user gets
            // the edit listener.
            if (data.userid == UserManager.getInstance().userId) {
                mView.setOnClickListener(EditProfileClickListener)
            }
        }
    }

    /**
     * Inflates with attachToRoot false so the container adds the view itself, then caches the
     * children.
     */
    override fun initView(parent: ViewGroup?): View {
        mView = LayoutInflater.from(parent?.context).inflate(R.layout.whale_viewholder_userhome_header, parent, false)
        initViews(mView)
        return mView
    }

    /**
     * Toggles all profile info views as one group.
     */
    private fun showOrHideInfoLayout(visibility: Int) {
        mNickName.visibility = visibility
        mAge.visibility = visibility
        mCity.visibility = visibility
        mId.visibility = visibility
        mDesc.visibility = visibility
        mUserAvatar.visibility = visibility
        mSexAgeLayout.visibility = visibility
    }

    private fun showOrHideLoginLayout(visibility: Int) {
        mLogin.visibility = visibility
    }


    /**
     * TextUtils.isEmpty treats null as empty, so slogan is non-null past the check; otherwise a
     * fixed placeholder saying no signature is set is returned.
     */
    private fun getDesc(slogan: String?): String {
        if (TextUtils.isEmpty(slogan)) {
            return "还未设置签名"
        }
        return slogan!!
    }

    /**
     * CityNameFetcher emits the name on the schedulers chosen by ioThenMain, and CityTextConsumer
     * sets it on cityView; CheckResult is suppressed because the returned Disposable is not kept.
     */
    @SuppressLint("CheckResult")
    private fun setCity(cityView: TextView, currentCity: String) {
        Observable.create(CityNameFetcher(currentCity))
                .compose(RxSchedulers.ioThenMain())
                .subscribe(CityTextConsumer(cityView))
    }

    /**
     * Returns whole years as text; the default holds the unknown-age text, with a separate variant
     * for gender 0, and is returned whenever parsing or computing fails.
     */
    @SuppressLint("SimpleDateFormat")
    private fun getAge(birth: String, gender: Int): String {
        //生日，性别 int：1男 2女，其他为未设置
        var age: String = if (gender == 0) "性别年龄未知" else "年龄未知"
        // Any exception, including ParseException on a malformed date, falls back to the default
        // text.
        try {
            val today = Date()
            // SimpleDateFormat is lenient by default, so out-of-range parts such as month 13 roll
            // over instead of failing.
            val dateFormat = SimpleDateFormat("yyyy-MM-dd")//年-月-日
            // Both dates are compared through Date's year, month and day-of-month getters, which
            // use the default time zone.
            val bday = dateFormat.parse(birth)
            // Age is the difference of calendar years, less one while this year's birthday has
            // not yet come: born 2000-12-31, on 2024-01-01 this gives 23.
            age = (today.year - bday.year -
                    if (today.month < bday.month || (today.month == bday.month && today.date < bday.date)) 1 else 0).toString()
        } catch (e: Exception) {
            return age

        }

        return age
    }

    /**
     * Sets the sex glyph only for 1 and 2 and gives each case a matching badge background; for 0
     * and any other value only the background changes, to the unknown style, and mSex is left as
     * it was.
     */
    private fun setSexIcon(sex: Int) {
        //2女 1男
        when (sex) {
            0 -> {
                // Context.getDrawable(int) requires API 21 or higher.
                mSexAgeLayout.background = ContextHolder.getAppContext().getDrawable(R.drawable.whale_userhome_sexandage_unknown_bg)
            }
            1 -> {
                mSex.setBackgroundResource(R.drawable.whale_sex_man)
                mSexAgeLayout.background = ContextHolder.getAppContext().getDrawable(R.drawable.whale_userhome_sexandage_man_bg)
            }
            2 -> {
                mSex.setBackgroundResource(R.drawable.whale_sex_women)
                mSexAgeLayout.background = ContextHolder.getAppContext().getDrawable(R.drawable.whale_userhome_sexandage_women_bg)
            }
            else -> {
                mSexAgeLayout.background = ContextHolder.getAppContext().getDrawable(R.drawable.whale_userhome_sexandage_unknown_bg)
            }
        }
    }


}

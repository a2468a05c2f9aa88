/*
 * Lets the signed-in user edit their profile (avatar, nickname, id, birth date, gender, city and
 * signature) and submit the changes. The form is filled from UserManager's user, the city name is
 * looked up off the main thread, and the view model's editResult is observed so that a true result
 * closes the screen. Picker dialogs write their choices straight into the TextViews, and
 * buildUpdateRequest later reads those views and compares them with the loaded user, so the views
 * hold the edited state. The avatar is picked or shot, cropped and uploaded through
 * onActivityResult. The hasChanges flag links the comparison, the avatar upload and onDestroy,
 * which posts a LogoutEvent when the flag is set.
 */
package com.sl.whale.user.view

import android.app.Activity
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.app.FragmentActivity
import android.taobao.windvane.util.CommonUtils
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import com.sl.wh2599ale.R
import com.sl.whale.ViewIds
import com.sl.whale.base.WhaleUiActivity
import com.sl.whale.user.event.LogoutEvent
import com.sl.whale.user.model.User
import com.sl.whale.user.model.req.UserInfoEditReq
import com.sl.whale.user.util.CityDataManager
import com.sl.whale.user.util.DialogUtil
import com.sl.whale.user.util.JumperManager
import com.sl.whale.user.util.PicFectureUtil
import com.sl.whale.user.util.TokenManager
import com.sl.whale.user.util.UserManager
import com.sl.whale.user.viewmodel.UserInfoEditViewModel
import com.sl.whale.usertrack.UserTrackLogger
import com.sl.whale.util.EditTextUtil
import com.selvanix.music.common.service.uiframework.actionbar.ActionViewIcon
import com.selvanix.music.eventcenter.EventBus2
import com.selvanix.music.image.ImageCachePolicyEnum
import com.selvanix.music.image.ImageLoader
import com.selvanix.music.image.ImageOptions
import com.selvanix.music.image.view.RemoteImageView
import com.selvanix.music.uibase.framework.UiModelActionBarHelper
import com.selvanix.music.uibase.ui.actionbar.ActionBarLayout
import com.selvanix.music.uibase.ui.actionbar.ActionView
import com.selvanix.music.uikit.statelayout.StateLayout
import com.selvanix.music.util.ContextHolder
import com.selvanix.music.util.InputMethodUtil
import com.selvanix.music.util.ScreenUtil
import com.selvanix.music.util.ToastUtil
import com.selvanix.music.util.UriUtil
import com.selvanix.music.util.logtrack.LogTrack

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.text.SimpleDateFormat
import java.util.regex.Pattern

/**
 * Handles clicks for the birth, gender, city and avatar views through onClick, and handles the
 * toolbar confirm action through onActionViewClick.
 */
class WhaleUserInfoEditActivity() : WhaleUiActivity(), View.OnClickListener {

    /**
     * Snapshot taken in fillUserInfo; buildUpdateRequest compares each field against it, so it
     * must be loaded before the confirm action runs.
     */
    private var user: User? = null

    /**
     * Holds a city id, not a display name. It is passed to the location dialog as the preselection
     * and updated when a city is picked there. "0" and empty are both treated as no city.
     */
    private var currentCity : String ="0"

    /**
     * Set by buildUpdateRequest and by a finished avatar crop, and never cleared. Once it is set,
     * later confirm taps still produce a request, and onDestroy posts a LogoutEvent.
     */
    private var hasChanges = false

    private lateinit var mUserInfoEditViewModel: UserInfoEditViewModel

    /**
     * Id of the toolbar "完成" button; onActionViewClick matches this value to start the submit.
     */
    private val confirmActionId = 100

    override fun onContentViewInit(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflaterView(inflater, R.layout.whale_activity_userinfo_edit, container)
    }

    override fun onActionViewCreated(helper: UiModelActionBarHelper?) {
        super.onActionViewCreated(helper)
        //添加完成操作
        val confirmActionView = ActionViewIcon.buildActionView(layoutInflater, confirmActionId)

        confirmActionView.setIconTextVisibility(false)
        confirmActionView.setPureTextVisibility(true)
        confirmActionView.setPureText("完成")
        confirmActionView.setPureTextSize(16)

        // The button is placed in the right-hand action container; its clicks arrive in
        // onActionViewClick with confirmActionId as the id.
        helper?.addActionView(confirmActionView, ActionBarLayout.ActionContainer.RIGHT, true)
    }


    override fun onContentViewCreated(view: View?) {
        super.onContentViewCreated(view)
        // 用于隐藏输入法，当点击非输入框部分的区域时候隐藏输入法
        view?.findViewById<ConstraintLayout>(R.id.user_edit_container)?.setOnClickListener {
            InputMethodUtil.hideSoftInput(this, findViewById<EditText>(ViewIds.ViewIds.signInput))
            InputMethodUtil.hideSoftInput(this, findViewById<EditText>(ViewIds.ViewIds.nickNameInut))
        }

        // Fills the fields before anything reads them. setupInputFilters then moves the cursors to
        // the end of the text that was just set.
        fillUserInfo()
        setupInputFilters()

        // 获取ViewModel
        mUserInfoEditViewModel = obtainViewModel()

        // 观察结果
        mUserInfoEditViewModel.editResult.observe(this, Observer { result ->
            if (result == true) {
                finishSelfActivity()
            }
        })
    }

    /**
     * Keeps only ASCII letters, digits and CJK characters in the range 4E00 to 9FA5, then trims.
     * For example "a b_1中!" becomes "ab1中".
     */
    fun  filterInvalidChars(str: String): String {
        var pattern = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5]")
        var matcher = pattern.matcher(str)
        var newStr = matcher.replaceAll("")
        return newStr.trim()
    }

    override fun initListener() {
        super.initListener()


        // 生日点击事件
        findViewById<TextView>(ViewIds.ViewIds.birthInput).setOnClickListener(this)
        // Only these four views are registered here, so the layout ids that onClick also matches
        // reach it only if another part of the code registers them.
        findViewById<TextView>(ViewIds.ViewIds.genderInput).setOnClickListener(this)
        findViewById<TextView>(ViewIds.ViewIds.cityInput).setOnClickListener(this)
        findViewById<RemoteImageView>(ViewIds.ViewIds.userAvatar).setOnClickListener(this)

        // 昵称填写监听
        findViewById<EditText>(com.sl.whale.ViewIds.ViewIds.nickNameInut).addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Calling setText from inside this callback fires it again. On the second pass the
            // text is already clean, so str equals newStr and the loop stops. The cursor is then
            // put at the end of the filtered text.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                try {
                    val str = findViewById<EditText>(com.sl.whale.ViewIds.ViewIds.nickNameInut).text.toString()
                    val newStr = filterInvalidChars(str)
                    if (str != newStr) {
                        findViewById<EditText>(com.sl.whale.ViewIds.ViewIds.nickNameInut).setText(newStr)
                        findViewById<EditText>(com.sl.whale.ViewIds.ViewIds.nickNameInut).setSelection(newStr.length)
                    }
                } catch (e: Exception) {
                }
            }
        })
    }

    override fun onClick(v: View?) {

        // A null view is ignored because every branch below needs its id.
        if (v == null) return

        when (v.id) {
            R.id.birthInput, R.id.birthLayout -> {
                showBirthDialog()
            }
            R.id.genderInput, R.id.genderLayout -> {
                showSexDialog()
            }
            R.id.cityInput, R.id.cityLayout -> {
                // The stored city id is passed in so the dialog can open on the current selection.
                val locationDialogFragment = WhaleLocationDialogFragment.newInstance(currentCity)
                locationDialogFragment.setDialogStyleCoupleCallback(object : WhaleLocationDialogFragment.DialogStyleCoupleCallback {
                    override fun onPositiveButtonClick(selectedProvince: String, selectedCity: String): Boolean {
                        // 处理确定按钮点击事件
                        if (TextUtils.isEmpty(selectedCity)) {
                            findViewById<TextView>(ViewIds.ViewIds.cityInput).text = selectedProvince
                        } else {
                            findViewById<TextView>(ViewIds.ViewIds.cityInput).text = selectedCity
                        }
                        // Turns the displayed name back into an id, so currentCity always follows
                        // whatever the city field shows.
                        currentCity = CityDataManager.getCityIdByName(findViewById<TextView>(ViewIds.ViewIds.cityInput).text.toString())
                        return false
                    }

                    override fun onNegativeButtonClick(): Boolean {
                        // 处理取消按钮点击事件
                        return false
                    }
                })

                // FragmentManager throws IllegalStateException when show is called after the
                // activity state has been saved. That case is logged here so the app keeps
                // running.
                try {
                    locationDialogFragment.show(this.supportFragmentManager, "locationdialog")
                } catch (e: IllegalStateException) {
                    LogTrack.error(e.message)
                }

            }
            R.id.userAvatar -> {
                // The chooser's result comes back through onActivityResult with request code 100
                // for the gallery or 200 for the camera.
                PicFectureUtil.showPictureChooser(this, null)
                UserTrackLogger.trackClick("设置页_修改资料页", "点击用户头像", null)
            }
        }
    }

    private fun obtainViewModel(): UserInfoEditViewModel {
        // ViewModelFactory is supplied so the provider builds a UserInfoEditViewModel scoped to
        // this activity.
        return ViewModelProviders.of(this, ViewModelFactory()).get(UserInfoEditViewModel::class.java)
    }

    /**
     * 填充用户信息
     */
    private fun fillUserInfo() {
        user = UserManager.getInstance().getUser()
        // Inside run, fields such as name, birth and currentCity resolve to the User, not the
        // activity. If there is no user, every field keeps its layout default.
        user?.run {
            if (!TextUtils.isEmpty(headFile)) {
                val imageOptions = ImageOptions()
                imageOptions.resizeWidth = ScreenUtil.dp2px(80f)
                imageOptions.resizeHeight = ScreenUtil.dp2px(80f)
                ImageLoader.display(findViewById<RemoteImageView>(ViewIds.ViewIds.userAvatar), headFile, imageOptions)
            }
            findViewById<EditText>(ViewIds.ViewIds.nickNameInut).setText(name)
            findViewById<EditText>(ViewIds.ViewIds.idInput).setText(uniqId)
            // The id stays editable only while uniqIdChanged is 0 or less. For example, a value of
            // 1 locks the field.
            findViewById<EditText>(ViewIds.ViewIds.idInput).isEnabled = uniqIdChanged <= 0
            if (TextUtils.isEmpty(birth)) {
                findViewById<TextView>(ViewIds.ViewIds.birthInput).hint = "点击选择"
            } else {
                findViewById<TextView>(ViewIds.ViewIds.birthInput).text = birth
            }
            findViewById<TextView>(ViewIds.ViewIds.genderInput).text = genderToText(gender)

            // At this point currentCity is the user's stored city id, shown for now until
            // loadCityName replaces it with a name.
            if (TextUtils.isEmpty(currentCity) || currentCity.equals("0")) {
                findViewById<TextView>(ViewIds.ViewIds.cityInput).hint = "点击选择"
            } else {
                findViewById<TextView>(ViewIds.ViewIds.cityInput).text = currentCity
            }

            if (TextUtils.isEmpty(slogan)) {
                findViewById<EditText>(ViewIds.ViewIds.signInput).hint = "还未设置签名，快写一个吧！"
            } else {
                findViewById<EditText>(ViewIds.ViewIds.signInput).setText(slogan)
            }

            loadCityName(currentCity)

            // Copies the user's city id into the activity field, which the city dialog reads
            // later.
            this@WhaleUserInfoEditActivity.currentCity = currentCity
        }
    }

    private fun loadCityName(currentCity: String?) {
        // The lookup runs on an io thread and the TextView update is posted to the main thread;
        // nothing is ever emitted or disposed.
        Observable.create(ObservableOnSubscribe<String> {
            val cityName = CityDataManager.getCityNameById(currentCity)
            runOnUiThread {
                // This sentinel name means the id could not be resolved, so the placeholder hint
                // is shown instead.
                if (cityName == "城市未知") {
                    findViewById<TextView>(ViewIds.ViewIds.cityInput).hint = "点击选择"
                } else {
                    findViewById<TextView>(ViewIds.ViewIds.cityInput).text = cityName
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .subscribe()

    }

    /**
     * 获取性别文本
     */
    private fun genderToText(gender: Int): String {
        // Codes 1 and 2 map to male and female. Any other value, including 0, shows "未知".
        return when (gender) {
            0 -> "未知"
            1 -> "男"
            2 -> "女"
            else -> "未知"
        }
    }

    /**
     * 获取性别枚举
     */
    private fun textToGender(text: String): Int {
        // Reverses genderToText. Text that matches neither label, such as "未知", maps back to 0.
        return when (text) {
            "男" -> 1
            "女" -> 2
            else -> 0
        }
    }

    /**
     *  验证输入内容
     */
    private fun validateInput(): Boolean {
        val str = findViewById<EditText>(ViewIds.ViewIds.nickNameInut).text.toString()
        // Input made only of whitespace counts as empty and stops the submit with a toast.
        if (TextUtils.isEmpty(str.trim())) {
            ToastUtil.showToast("用户昵称不能为空~")
            return false
        }
        val str2 = findViewById<EditText>(ViewIds.ViewIds.idInput).text.toString()
        if (TextUtils.isEmpty(str2.trim())) {
            ToastUtil.showToast("用户id不能为空~")
            return false
        }
        return true
    }

    override fun onActionViewClick(actionView: ActionView?) {
        if (actionView == null) return
        when (actionView.id) {
            confirmActionId -> {
                if (validateInput()) {
                    // A null request means nothing differed from the loaded user, so the user gets
                    // a toast and nothing is sent. Otherwise the view model receives the request
                    // and the state layout to show progress in.
                    buildUpdateRequest()?.run {
                        mUserInfoEditViewModel.updateUserInfo(this, findViewById<StateLayout>(ViewIds.ViewIds.stateLayout))
                    } ?: ToastUtil.showToast("您未修改任何资料")
                }
            }
            else -> {
                super.onActionViewClick(actionView)
            }
        }
    }

    private fun showBirthDialog() {
        // The field is expected to hold yyyy-MM-dd. For example, "2001-05-09" splits into year
        // "2001", month "05" and day "09". Any other shape, including empty text, falls back to
        // 1999, 1, 1.
        val birth = findViewById<TextView>(ViewIds.ViewIds.birthInput).text.toString()
        var year = "1999"
        var month = "1"
        var day = "1"
        val str = birth.split("-")
        if (str.size == 3) {
            year = str[0]
            month = str[1]
            day = str[2]
        }
        val birthChooseDialogFragment = WhaleBirthChooseDialogFragment.newIntance(year, month, day)
        birthChooseDialogFragment.setOnBirthDateClickListener(object : WhaleBirthChooseDialogFragment.OnBirthDateClickListener {
            override fun onConfirm(year: String?, month: String?, day: String?) {
                year?.run {
                    month?.run {
                        day?.run {
                            try {
                                val result = this@WhaleUserInfoEditActivity.findViewById<TextView>(ViewIds.ViewIds.birthInput)
                                // The three strings are joined and must match the pattern
                                // yyyy年MM月dd日 together. For example, "2001年", "05月" and "09日"
                                // become "2001-05-09". If parsing fails the exception is swallowed
                                // and the field keeps its old value.
                                result.text = SimpleDateFormat("yyyy-MM-dd").format(SimpleDateFormat("yyyy年MM月dd日").parse("${year}${month}${day}"))
                            } catch (e: Exception) {
                                // ignore
                            }
                        }
                    }
                }
            }

            override fun onCancel() {
            }
        })
        // The dialog is shown on the activity that JumperManager reports as topmost, cast to
        // FragmentActivity.
        DialogUtil.showDialog(birthChooseDialogFragment, JumperManager.getInstance().topActivity as FragmentActivity, "birthChoose")
    }

    private fun buildUpdateRequest(): UserInfoEditReq? {
        val req = UserInfoEditReq()
        val newName = findViewById<EditText>(com.sl.whale.ViewIds.ViewIds.nickNameInut).text.toString()
        val newUnid = findViewById<EditText>(com.sl.whale.ViewIds.ViewIds.idInput).text.toString()
        val newBirth = findViewById<TextView>(com.sl.whale.ViewIds.ViewIds.birthInput).text.toString()
        val newGender = textToGender(findViewById<TextView>(com.sl.whale.ViewIds.ViewIds.genderInput).text.toString())
        // The city is read back as an id from the displayed name, in the same way as the city
        // dialog callback.
        val newCurrentCity =  CityDataManager.getCityIdByName( findViewById<TextView>(com.sl.whale.ViewIds.ViewIds.cityInput).text.toString())
        val newSlogan = findViewById<EditText>(com.sl.whale.ViewIds.ViewIds.signInput).text.toString()

        // 名称
        if (newName != user?.name) {
            req.name = newName
            hasChanges = true
        } else {
            req.name = user?.name
        }
        // 唯一id
        if (newUnid != user?.uniqId) {
            req.uniq_id = newUnid
            hasChanges = true
        }
        // 当前城市
        if (newCurrentCity != user?.currentCity) {
            req.current_city = newCurrentCity
            hasChanges = true
        }
        // 生日
        if (newBirth != "点击选择") {
            if (newBirth != user?.birth) {
                req.birth = newBirth
                hasChanges = true
            }
        }
        // 性别
        if (newGender != user?.gender) {
            req.gender = newGender.toString()
            hasChanges = true
        }
        // 签名
        if (newSlogan != user?.slogan) {
            hasChanges = true
        }

        // Because hasChanges is a field, an earlier avatar upload or earlier submit can make this
        // return a request even when no field differs now.
        return if (hasChanges) {
            req.usertoken = TokenManager.instance.getToken()
            req.slogan = newSlogan
            req
        } else {
            null
        }
    }

    override fun isApplySkinBg(): Boolean {
        return false
    }

    override fun initStatusBarDark(): Boolean {
        return false
    }

    override fun initActionBarTitle(): String {
        return ""
    }

    override fun needUpdateStatusBarWithinSkin(): Boolean {
        return false
    }

    private fun showSexDialog() {
        val sexChooseDialog = WhaleSexChooseDialog()
        sexChooseDialog.setOnSexChooseDialogListener(object : WhaleSexChooseDialog.OnSexChooseDialogListener {
            override fun onCancle() {
                sexChooseDialog.dismiss()
            }

            override fun onConfrm(choose: String) {
                findViewById<TextView>(ViewIds.ViewIds.genderInput).text = choose
                sexChooseDialog.dismiss()
            }
        })
        DialogUtil.showDialog(sexChooseDialog, JumperManager.getInstance().topActivity as FragmentActivity, "sexChoose")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        var choosePicPath: String?
        when (resultCode) {
            Activity.RESULT_OK -> {
                when (requestCode) {
                    100 // user choose a picture
                    -> {
                        choosePicPath = UriUtil.getPathFromUri(this, data?.data)
                        if (!TextUtils.isEmpty(choosePicPath)) {
                            // A path that is not a picture file gets an error toast instead of
                            // being cropped.
                            if (CommonUtils.isPicture(choosePicPath)) {
                                PicFectureUtil.cropPicture(this, File(choosePicPath), findViewById<RemoteImageView>(ViewIds.ViewIds.userAvatar).width, findViewById<RemoteImageView>(ViewIds.ViewIds.userAvatar).height)
                            } else {
                                ToastUtil.showToast("文件格式错误，重试下吧")
                            }
                        }
                    }
                    200 // user use camera
                    -> {
                        // The camera path passes no file to cropPicture, which then works from its
                        // own capture.
                        PicFectureUtil.cropPicture(this, null, findViewById<RemoteImageView>(ViewIds.ViewIds.userAvatar).width, findViewById<RemoteImageView>(ViewIds.ViewIds.userAvatar).height)
                    }
                    300 // picture crop OK
                    -> {
                        PicFectureUtil.getTempFile()?.run {
                            val options = ImageOptions()
                            // Skipping the cache makes the same temp path show the newly cropped
                            // image rather than an earlier one.
                            options.cachePolicy = ImageCachePolicyEnum.PreferIgnoreCache
                            ImageLoader.display(findViewById<RemoteImageView>(ViewIds.ViewIds.userAvatar), ImageLoader.getFileUri(this.absolutePath), options)

                            // The upload reads the temp file again and sets hasChanges, so leaving
                            // the screen after an avatar change posts the LogoutEvent.
                            mUserInfoEditViewModel.uploadHeadImage(PicFectureUtil.getTempFile().absolutePath, findViewById<StateLayout>(ViewIds.ViewIds.stateLayout))
                            hasChanges = true
                        } ?: ToastUtil.showToast(ContextHolder.getAppContext(), "无法剪裁图片", Toast.LENGTH_SHORT)


                    }
                }
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onDestroy() {
        // Any recorded change, whether a submitted edit or an avatar upload, posts a LogoutEvent
        // before the activity is torn down.
        if (hasChanges) {
            EventBus2.getInstance().post(LogoutEvent())
        }
        super.onDestroy()
    }

    private fun setupInputFilters() {
        EditTextUtil.moveCursorToEnd(findViewById(ViewIds.ViewIds.nickNameInut))
        EditTextUtil.moveCursorToEnd(findViewById(ViewIds.ViewIds.idInput))
        EditTextUtil.moveCursorToEnd(findViewById(ViewIds.ViewIds.signInput))
    }

    /**
     * Returns a new UserInfoEditViewModel whatever modelClass is asked for, using an unchecked
     * cast to T.
     */
    class ViewModelFactory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return UserInfoEditViewModel() as T
        }
    }
}

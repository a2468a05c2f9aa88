/*
 * Drives a phone-number login or registration screen in two steps: the user enters a phone number
 * and asks for an SMS code, then enters the code and confirms. Button clicks go through onClick,
 * which validates input and calls LoginViewModel; the activity reacts through two LiveData
 * observers, one for the code-request result and one for the logged-in user. A successful code
 * request switches the layout to code entry and starts a once-per-second countdown before
 * resending is offered. A received user stores the token and user, runs any pending LoginManager
 * action, posts a login event and finishes the activity.
 */
package com.sl.whale.login.view

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.sl.wh2599ale.R
import com.sl.whale.WhaleRes.ViewIds
import com.sl.whale.base.WhaleUiActivity
import com.sl.whale.login.event.LoginEventOne
import com.sl.whale.login.model.resp.GetMessageCodeResp
import com.sl.whale.login.viewmodel.LoginViewModel
import com.sl.whale.user.manager.LoginManager
import com.sl.whale.user.model.User
import com.sl.whale.user.util.TokenManager
import com.sl.whale.user.util.UserManager
import com.sl.whale.usertrack.UserTrackLogger
import com.sl.whale.util.EditTextUtil
import com.selvanix.music.eventcenter.EventBus2
import com.selvanix.music.navigator.Navigator
import com.selvanix.music.uibase.manager.ActivityFinisher
import com.selvanix.music.uikit.IconView
import com.selvanix.music.uikit.statelayout.StateLayout
import com.selvanix.music.util.ContextHolder
import com.selvanix.music.util.InputMethodUtil
import com.selvanix.music.util.ProcessUtil
import com.selvanix.music.util.ToastUtil

class RegisterOrLoginActivity : WhaleUiActivity(), View.OnClickListener {

    /**
     * Set in onContentViewCreated, so onClick and the observers must not run before it.
     */
    private lateinit var mRegisterOrLoginViewModel: LoginViewModel
    /**
     * Seconds left before the refresh icon is shown; decremented once per tick by
     * countdownRunnable.
     */
    private var countdownSeconds: Int = 0
    private lateinit var mLoadUserStatusLayout: StateLayout
    private val countdownMessageWhat = 1
    /**
     * Phone number of the current attempt, overwritten by requestMessageCode (trimmed), by confirm
     * (untrimmed) and by updatePhoneTip; saveLoginPhone persists whatever value it holds.
     */
    private var phoneNumber = ""

    /**
     * One tick: decrements the counter, then sends a message so countdownHandler redraws and
     * decides whether to schedule the next tick.
     */
    private val countdownRunnable = java.lang.Runnable {
        countdownSeconds--
        countdownHandler.sendEmptyMessage(countdownMessageWhat)
    }

    /**
     * Created without an explicit Looper, so it runs on the thread that builds the activity. With
     * countDownTime "60": 60s is shown, each second shows one less, and after the 60th tick the
     * text is cleared and refresh appears, so no further tick is scheduled.
     */
    private val countdownHandler = Handler(Handler.Callback {
        if (it.what == countdownMessageWhat) {
            if (countdownSeconds <= 0) {
                findViewById<TextView>(ViewIds.time).text = ""
                findViewById<IconView>(ViewIds.refresh).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(ViewIds.time).text = "${countdownSeconds}s"
                scheduleTick()
            }
        }
        // Returning false lets Handler also call its own handleMessage, which does nothing by
        // default.
        false
    })

    override fun onContentViewInit(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflaterView(inflater, R.layout.whale_activity_register_or_login, container)
    }

    override fun initUiModel(): Int {
        return 4
    }

    override fun initStatusBarDark(): Boolean {
        return false
    }

    override fun needUpdateStatusBarWithinSkin(): Boolean {
        return false
    }

    override fun isNeedInterruptFastClick(): Boolean {
        return true
    }

    override fun isApplySkinBg(): Boolean {
        return false
    }

    override fun initBundle(bundle: Bundle) {
        super.initBundle(bundle)
        // Asks UserManager for a stored phone; PhoneInfoCallback fills the phone field when it
        // arrives.
        UserManager.getInstance().loadPhone(PhoneInfoCallback())
    }

    override fun onContentViewCreated(view: View?) {
        super.onContentViewCreated(view)
        mLoadUserStatusLayout = view!!.findViewById(R.id.load_user_status_layout)
        mRegisterOrLoginViewModel = createLoginViewModel()
        showKeyboard(findViewById(ViewIds.phoneEdit))
        // A response with a null countDownTime is ignored, so the screen stays on phone entry.
        mRegisterOrLoginViewModel.messageCodeResult.observe(this, Observer<GetMessageCodeResp> {
            it?.let {
                it.countDownTime?.let {
                    // Saves the number before switching layouts, because switchToCodeInput
                    // re-reads phoneNumber from the phone field.
                    saveLoginPhone()
                    switchToCodeInput(false)
                    showKeyboard(findViewById(ViewIds.messageCodeInput))
                    findViewById<IconView>(ViewIds.refresh).visibility = View.GONE
                    countdownSeconds = Integer.parseInt(it)
                    findViewById<TextView>(ViewIds.time).text = "${countdownSeconds}s"
                    // Drops a tick still pending from an earlier request so two runnables don't
                    // decrement the same counter at double speed.
                    countdownHandler.removeCallbacks(countdownRunnable)
                    scheduleTick()
                }
            }
        })
        mRegisterOrLoginViewModel.user.observe(this, Observer<User> { user ->
            user?.let {
                hideKeyboard(findViewById(ViewIds.phoneEdit))
                hideKeyboard(findViewById(ViewIds.messageCodeInput))
                // The token and user are stored before the pending action runs and the login event
                // is posted, so both happen only after the logged-in state is recorded.
                TokenManager.instance.setToken(it.token)
                UserManager.getInstance().setUser(it)
                if (!LoginManager.getInstance().isPendingActionEmpty) {
                    LoginManager.getInstance().runPendingAction()
                }
                EventBus2.getInstance().post(LoginEventOne())
                ActivityFinisher.finish(this)
            }
        })
    }

    private fun saveLoginPhone() {
        UserManager.getInstance().savePhone(phoneNumber)
    }

    inner class PhoneInfoCallback : UserManager.IGetUsesInfo {

        override fun getPhone(phone: String) {
            // Posted to the main handler so the EditText is changed on the main thread, whichever
            // thread getPhone is called from.
            ProcessUtil.mainHandler.post({
                findViewById<EditText>(ViewIds.phoneEdit).setText(phone)
                EditTextUtil.moveCursorToEnd(findViewById<EditText>(ViewIds.phoneEdit))
            })
        }
    }

    private fun scheduleTick() {
        countdownHandler.postDelayed(countdownRunnable, 1000)
    }

    /**
     * Ignores modelClass and always builds a LoginViewModel; the unchecked cast holds only when
     * LoginViewModel is the requested class, as in createLoginViewModel.
     */
    @Suppress("UNCHECKED_CAST")
    class LoginViewModelFactory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return LoginViewModel() as T
        }
    }

    private fun createLoginViewModel(): LoginViewModel {
        // ViewModelProviders keeps one instance per activity, so the model and its LiveData
        // survive configuration changes.
        return ViewModelProviders.of(this, LoginViewModelFactory())
                .get(LoginViewModel::class.java)
    }

    override fun initListener() {
        super.initListener()
        findViewById<Button>(ViewIds.getMessageCode).setOnClickListener(this)
        findViewById<Button>(ViewIds.confirm).setOnClickListener(this)
        findViewById<IconView>(ViewIds.refresh).setOnClickListener(this)
        findViewById<ImageView>(ViewIds.clearPhoneInput).setOnClickListener(this)
        findViewById<FrameLayout>(ViewIds.checkBoxParent).setOnClickListener(this)
        findViewById<ImageView>(ViewIds.back).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Each branch compares against R.id values; the listeners were attached in
            // initListener through ViewIds.
            R.id.getMessageCode -> {
                requestMessageCode()
                UserTrackLogger.track("登录注册页", "点击获取验证码", null)
            }
            R.id.confirm -> {
                // Login is refused until the agreement box is ticked; the code itself is only
                // checked for being non-empty, not for length.
                if (!isAgreementChecked()) {
                    ToastUtil.showToast("勾选同意才能登录")
                    return
                }
                phoneNumber = findViewById<EditText>(ViewIds.phoneEdit).text.toString()
                val messageCode = findViewById<EditText>(ViewIds.messageCodeInput).text.toString()
                if (TextUtils.isEmpty(messageCode)) {
                    ToastUtil.showToast("请填写6位验证码哦")
                } else {
                    UserTrackLogger.track("登录注册页", "点击登录", null)
                    mRegisterOrLoginViewModel.registerOrLogin(phoneNumber, messageCode, mLoadUserStatusLayout)
                }
            }
            R.id.refresh -> {
                UserTrackLogger.track("登录注册页", "点击重发验证码", null)
                requestMessageCode()
            }
            R.id.clearPhoneInput -> {
                UserTrackLogger.track("登录注册页", "点击清空手机号", null)
                findViewById<EditText>(ViewIds.phoneEdit).setText("")
                findViewById<EditText>(ViewIds.messageCodeInput).setText("")
                // Clearing returns to phone entry but leaves countdownSeconds and any pending tick
                // running.
                switchToCodeInput(true)
            }
            R.id.checkBoxParent -> {
                // The whole parent frame toggles the checkbox, and the new state is sent to
                // tracking.
                findViewById<CheckBox>(ViewIds.agree).isChecked = !findViewById<CheckBox>(ViewIds.agree).isChecked
                UserTrackLogger.track("登录注册页", "点击同意用户协议", mapOf("state" to findViewById<CheckBox>(ViewIds.agree).isChecked))
            }
            R.id.back -> {
                hideKeyboard(findViewById(ViewIds.phoneEdit))
                hideKeyboard(findViewById(ViewIds.messageCodeInput))
                onBackPressed()
            }
        }
    }

    /**
     * true shows phone entry and hides the agreement row; false shows code entry and the agreement
     * row. updatePhoneTip gets the inverse, so code entry shows the number as the tip.
     */
    private fun switchToCodeInput(toPhoneInput: Boolean) {
        updatePhoneTip(!toPhoneInput)
        if (toPhoneInput) {
            setPhoneLayoutVisibility(View.VISIBLE)
            setCodeLayoutVisibility(View.GONE)
            EditTextUtil.moveCursorToEnd(findViewById(ViewIds.phoneEdit))
            findViewById<LinearLayout>(ViewIds.agreeLayout).visibility = View.GONE
        } else {
            setPhoneLayoutVisibility(View.GONE)
            setCodeLayoutVisibility(View.VISIBLE)
            EditTextUtil.moveCursorToEnd(findViewById(ViewIds.messageCodeInput))
            findViewById<LinearLayout>(ViewIds.agreeLayout).visibility = View.VISIBLE
        }
    }

    private fun setPhoneLayoutVisibility(visibility: Int) {
        findViewById<LinearLayout>(ViewIds.phoneLayout).visibility = visibility
        findViewById<Button>(ViewIds.getMessageCode).visibility = visibility
    }

    private fun setCodeLayoutVisibility(visibility: Int) {
        findViewById<LinearLayout>(ViewIds.messageCodeInputLayout).visibility = visibility
        findViewById<Button>(ViewIds.confirm).visibility = visibility
    }

    private fun updatePhoneTip(toPhoneInput: Boolean) {
        // Refreshes phoneNumber from the field untrimmed, replacing the trimmed value set by
        // requestMessageCode.
        phoneNumber = findViewById<EditText>(ViewIds.phoneEdit).text.toString()
        if (toPhoneInput) {
            // The tip reads area-code text, a space, then the number.
            findViewById<TextView>(ViewIds.tip).text =
                    findViewById<TextView>(ViewIds.areaCodeSpinner).text.toString() + " " + phoneNumber
            findViewById<ImageView>(ViewIds.clearPhoneInput).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(ViewIds.tip).text = "手机号"
            findViewById<ImageView>(ViewIds.clearPhoneInput).visibility = View.GONE
        }
    }

    private fun isPhoneNumber(phoneNumber: String): Boolean {
        // Only the leading digit is checked here; length is enforced by requestMessageCode.
        return phoneNumber.startsWith("1")
    }

    /**
     * Checks run in order and the first failure shows its toast: empty after trimming, length not
     * 11, then a first digit other than 1. For example "  12345678901 " trims to 11 characters
     * starting with 1 and is sent; "22345678901" is refused.
     */
    private fun requestMessageCode() {
        val phoneNumber = findViewById<EditText>(ViewIds.phoneEdit).text.toString()
        this.phoneNumber = phoneNumber.trim()

        when {
            TextUtils.isEmpty(this.phoneNumber) -> ToastUtil.showToast("手机号不能为空哦")
            this.phoneNumber.length != 11 -> ToastUtil.showToast("手机号格式错误")
            !isPhoneNumber(this.phoneNumber) -> ToastUtil.showToast("手机号格式错误")
            else -> {
                hideKeyboard(findViewById(ViewIds.phoneEdit))
                mRegisterOrLoginViewModel.requestMessageCode(this.phoneNumber, "1", mLoadUserStatusLayout)
            }
        }
    }

    /**
     * Takes a View so it fits the signature of a layout onClick handler; opens the policy page
     * through Navigator.
     */
    fun clickPrivacy(v: View) {
        UserTrackLogger.track("登录注册页", "点击隐私政策", null)
        Navigator.open("expectopatronum://web?url=https://server.app.example/h5/view/policy.html&title=隐私政策").start()
    }

    fun clickUserAgreement(v: View) {
        UserTrackLogger.track("登录注册页", "点击用户协议", null)
        Navigator.open("expectopatronum://web?url=https://server.app.example/h5/view/agreement.html&title=用户协议").start()
    }

    private fun isAgreementChecked(): Boolean {
        return findViewById<CheckBox>(ViewIds.agree).isChecked
    }

    private fun showKeyboard(view: View) {
        // Shows the keyboard after a 100 ms delay rather than at once.
        InputMethodUtil.showSoftInputDelayed(view.context, view, 100)
    }

    private fun hideKeyboard(view: View) {
        InputMethodUtil.hideSoftInput(ContextHolder.getAppContext(), view)
    }

    override fun onDestroy() {
        // Removes every pending tick and message so no callback reaches the views after
        // destruction.
        countdownHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onBackPressed() {
        // Leaving by back discards the pending action, so it can only run after a successful
        // login.
        LoginManager.getInstance().clearPendingAction()
        super.onBackPressed()
    }
}

/*
 * Collects a withdrawal amount, an Alipay account and a name, checks them, asks for confirmation
 * and then hands them to the view model. The starting balance comes from the bundle under
 * "balance", prefills the amount field and is the upper bound in validation. A tap on withdraw
 * runs all three checks, logs a tracking event and opens the confirmation dialog. Confirming logs
 * a second event and calls withdraw with the field texts. The screen closes when a successful
 * WithdrawResultEvent arrives on the bus, and a touch-down outside the focused EditText hides the
 * keyboard.
 */
package com.sl.whale.user.view

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.sl.wh2599ale.R
import com.sl.whale.base.WhaleUiActivity
import com.sl.whale.user.event.WithdrawResultEvent
import com.sl.whale.user.util.DialogUtil
import com.sl.whale.user.viewmodel.WithdrawViewModel as WalletViewModel
import com.sl.whale.usertrack.UserTrackLogger
import com.sl.whale.util.EditTextUtil
import com.selvanix.music.eventcenter.EventBus2
import com.selvanix.music.util.ContextHolder
import com.selvanix.music.util.InputMethodUtil
import com.selvanix.music.util.ToastUtil
import kotlinx.android.synthetic.main.whale_activity_withdraw.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @Description 提现详情页
 */

class WhaleWithDrawActivity : WhaleUiActivity(), View.OnClickListener {
    /**
     * Stays 0.0 when the bundle has no "balance" entry, because initBundle passes the current
     * value as the default.
     */
    private var balance: Double = 0.0
    private lateinit var mWalletViewModel: WalletViewModel

    override fun onContentViewInit(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflaterView(inflater, R.layout.whale_activity_withdraw, container)
    }

    override fun initActionBarTitle(): String {
        return "我的钱包"
    }

    override fun onDestroy() {
        EventBus2.getInstance().unregister(this)
        super.onDestroy()
    }

    override fun initBundle(bundle: Bundle) {
        super.initBundle(bundle)
        balance = params.getDouble("balance", balance)
    }

    override fun initListener() {
        super.initListener()
        withdraw.setOnClickListener(this)
    }

    /**
     * 校验提现金额
     */
    private fun validateMoneyInput(): Boolean {
        // Empty input fails with a prompt. Otherwise the amount must parse and must not exceed the
        // balance. With balance 50.0, "60" fails, "50" passes because only a strictly larger
        // amount is rejected, and "abc" fails in the catch.
        var validate = false
        val moneyInputStr = moneyInput.text.toString().trim()
        if (TextUtils.isEmpty(moneyInputStr)) {
            ToastUtil.showToast("请输入提现金额哦~")
        } else {
            validate = true
            try {
                val money = moneyInputStr.toDouble()
                if (money > balance) {
                    validate = false
                    ToastUtil.showToast("提现金额不能超过账户余额哦~\n")
                }
            } catch (e: Exception) {
                // an unparsable amount is rejected here
                validate = false
                ToastUtil.showToast("请输入提现金额哦~")
            }
        }
        return validate
    }

    override fun onContentViewCreated(contentView: View?) {
        super.onContentViewCreated(contentView)
        EventBus2.getInstance().register(this)
        // Prefills with the balance's Double text, so 12.5 shows "12.5" and 0.0 shows "0.0".
        // initInputHelpers then moves the cursor behind it.
        moneyInput.setText(balance.toString())
        initInputHelpers()
        mWalletViewModel = createViewModel()
        // Opens the keyboard on the amount field right away, using the application context.
        InputMethodUtil.showSoftInput2(ContextHolder.getAppContext(), moneyInput)
    }

    override fun isApplySkinBg(): Boolean {
        return false
    }

    private fun validateAlipayInput(): Boolean {
        val alipayInputStr = alipayInput.text.toString().trim()
        return !TextUtils.isEmpty(alipayInputStr)
    }

    private fun validateNameInput(): Boolean {
        val nameInputStr = nameInput.text.toString().trim()
        return !TextUtils.isEmpty(nameInputStr)
    }

    private fun validateInputs(): Boolean {
        // Every check runs without short-circuiting, so each failing field shows its own toast. An
        // empty amount and an empty name together give two toasts.
        var isInputValid = true

        if (!validateMoneyInput()) {
            isInputValid = false
        }

        if (!validateAlipayInput()) {
            isInputValid = false
            ToastUtil.showToast("支付宝账号不能为空哦")
        }

        if (!validateNameInput()) {
            isInputValid = false
            ToastUtil.showToast("姓名不能为空哦")
        }

        return isInputValid
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.withdraw -> if (validateInputs()) {
                UserTrackLogger.logEvent(
                        //common page: 提现详情页
                        "提现详情页",
                        //common event: 点击我要提现
                        "点击我要提现",
                        null)
                // The click is logged only after validation passes; the confirm tap is logged
                // separately inside the dialog.
                showConfirmDialog()
            }
        }
    }

    private fun showConfirmDialog() {
        val dialog = WhaleConfirmDialog
                .createDialog("是否确认提现到该支付宝账号?")
        dialog.setOnDialogListener(object : WhaleConfirmDialog.OnDialogClickListenr {
            // Back does nothing here; only confirm and cancel dismiss the dialog.
            override fun onBack() {}

            override fun onConfirm() {
                UserTrackLogger.logEvent(
                        //common page: 提现详情页
                        "提现详情页",
                        //common event: 点击确定
                        "点击确定",
                        null)

                // The fields are read again at confirm time and passed as plain strings. The view
                // model does the conversion, not this screen.
                val money = moneyInput.text.toString()
                val alipay = alipayInput.text.toString()
                val name = nameInput.text.toString()

                mWalletViewModel.withdraw(money, alipay, name, stateLayout)
                // The dialog closes right after the request is made. The screen itself stays open
                // until onMainEventThread sees a successful result.
                dialog.dismiss()
            }

            override fun onCancel() {
                dialog.dismiss()
            }
        })
        // Shown under the tag "chooseDialog".
        DialogUtil.showDialog(dialog, this, "chooseDialog")
    }

    override fun initStatusBarDark(): Boolean {
        return false
    }

    override fun needUpdateStatusBarWithinSkin(): Boolean {
        return false
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Acts only on ACTION_DOWN (0). The event is still passed to super, so the touch also
        // reaches its target.
        if (ev != null && ev.action == 0) {
            val v = currentFocus
            // The keyboard is hidden only when the focused view is an EditText and the touch lies
            // outside it.
            if (isTouchOutsideView(v, ev) && currentFocus != null) {
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(currentFocus!!.windowToken, 0)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Compares the touch's x and y with the EditText's bounds in window coordinates, with strict
     * edges. For a field at (40,200) sized 300×80, the inside spans x 40–340 and y 200–280, so a
     * touch at (20,250) counts as outside. Null or non-EditText focus returns false.
     */
    private fun isTouchOutsideView(v: View?, event: MotionEvent): Boolean {
        var ret = false
        if (v is EditText) {
            val location = intArrayOf(0, 0)
            v.getLocationInWindow(location)
            val left = location[0]
            val top = location[1]
            val bottom = top + v.height
            val right = left + v.width
            ret = !(event.x > left
                    && event.x < right
                    && event.y > top
                    && event.y < bottom)
        }
        return ret
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMainEventThread(withDrawEvent: WithdrawResultEvent) {
        if (withDrawEvent.success) {
            // Only a successful result closes this screen. The wallet screen listens for the same
            // event and reloads its balance.
            finishSelfActivity()
        }
    }

    private fun createViewModel(): WalletViewModel {
        return ViewModelProviders.of(this, WithDrawViewModelFactory())
                .get(WalletViewModel::class.java)
    }

    /**
     * Builds a WalletViewModel whatever class is asked for; createViewModel requests only that
     * class.
     */
    class WithDrawViewModelFactory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return WalletViewModel() as T
        }
    }

    /**
     * Places the cursor after any existing text in each field, such as the prefilled amount.
     */
    private fun initInputHelpers() {
        EditTextUtil.moveCursorToEnd(moneyInput)
        EditTextUtil.moveCursorToEnd(alipayInput)
        EditTextUtil.moveCursorToEnd(nameInput)
    }
}

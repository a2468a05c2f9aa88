/*
 * Drives the wallet withdraw flow. loadBalance fetches the balance, publishes the total and
 * records whether cash-out is allowed, along with the server's reason text. navigateToWithdraw
 * uses that recorded state to open the withdraw page or show the reason. withdraw submits the
 * money, the alipay account and the name, then reports the outcome in a confirm dialog. Confirming
 * that dialog posts WithdrawResultEvent through WithdrawDialogListener.
 */
package com.sl.whale.user.viewmodel

import android.arch.lifecycle.MutableLiveData
import android.support.v4.app.FragmentActivity
import com.sl.wh2599ale.R
import com.sl.whale.api.ApiClient
import com.sl.whale.api.BaseResp
import com.sl.whale.api.WhaleRxSubscriber
import com.sl.whale.user.model.resp.GetBalanceResp
import com.sl.whale.user.repository.ApiWalletRxService
import com.sl.whale.user.util.DialogUtil
import com.sl.whale.user.util.JumperManager
import com.sl.whale.user.view.WhaleConfirmDialog
import com.sl.whale.util.StateLayoutUtil
import com.selvanix.music.common.service.business.rxapi.RxApi
import com.selvanix.music.ktx.core.BaseViewModel
import com.selvanix.music.navigator.Navigator
import com.selvanix.music.uikit.statelayout.StateLayout
import com.selvanix.music.util.ContextUtil
import com.selvanix.music.util.NetworkUtil
import com.selvanix.music.util.StateFlagUtil
import com.selvanix.music.util.ToastUtil

class WithdrawViewModel : BaseViewModel() {

    private val walletApi = ApiClient.getInstance().create(ApiWalletRxService::class.java)
    /**
     * Exposes the private balanceLiveData; the getter reads it on each access.
     */
    val balance: MutableLiveData<Double> get() {
        return balanceLiveData
    }
    private val balanceLiveData = MutableLiveData<Double>()

    /**
     * Starts at 1, so navigateToWithdraw allows navigation before any balance has loaded; after a
     * load it takes the server's cash_available, and a null value blocks navigation.
     */
    private var cashAvailable: Int? = 1

    /**
     * Holds the server's reason text, which is shown when withdrawal is blocked; it is null before
     * a load.
     */
    private var tipMessage : String? = null

    private val loadingHelper = StateLayoutUtil()

    fun loadBalance(stateLayout: StateLayout) {
        if (NetworkUtil.isNoNetwork()) {
            // When offline, the layout shows the NoNetwork state and no request is made.
            stateLayout.changeState(StateLayout.State.NoNetwork)
            return
        }

        stateLayout.changeState(StateLayout.State.Loading)
        RxApi.execute(this, walletApi.getBalance(3), object : WhaleRxSubscriber<BaseResp<GetBalanceResp>>(stateLayout) {
            override fun success(resp: BaseResp<GetBalanceResp>?) {
                super.success(resp)
                // Publishes null when the response or its result is missing.
                balanceLiveData.setValue(resp?.result?.total)
                tipMessage = resp?.result?.reason
                cashAvailable = resp?.result?.cash_available
            }
        })
    }

    fun withdraw(money: String, alipay: String, name: String, stateLayout: StateLayout) {
        if (NetworkUtil.isNoNetwork()) {
            ToastUtil.showToast(ContextUtil.getContext().getString(R.string.whale_nonetwork_tip))
            return
        }

        loadingHelper.showLoading(stateLayout)
        // The withdraw call sends money, alipay and name as given, with no local checks.
        RxApi.execute(this, walletApi.widthDraw(money, alipay, name), object : WhaleRxSubscriber<BaseResp<Any>>() {
            override fun success(resp: BaseResp<Any>?) {
                super.success(resp)
                loadingHelper.hideLoading(stateLayout)

                resp?.let {
                    // Status "0" builds a success text that includes the money, and status "2000"
                    // leaves msg empty so no dialog opens. Any other status uses the server
                    // message and marks failure. For example, status "1001" with msg "limit" shows
                    // "limit", and confirming the dialog posts WithdrawResultEvent(false).
                    var success = true
                    var msg = ""
                    if (it.status == "0") {
                        msg = ContextUtil.getContext().getString(R.string.whale_withdraw_success_tip, money)
                    } else if (it.status != "2000") {
                        msg = it.msg
                        success = false
                    }
                    // An empty message opens no dialog, including a failure whose server message
                    // is empty.
                    if(msg != ""){
                        showConfirmDialog(msg, success);
                    }
                }

            }

            // This override does not call super. It hides the loading view and shows the generic
            // error text as a failed result.
            override fun onError(throwable: Throwable) {
                if (StateFlagUtil.getFlag()) {
                    throwable.printStackTrace()
                }
                loadingHelper.hideLoading(stateLayout)
                showConfirmDialog(ContextUtil.getContext().getString(R.string.whale_error_tip), false);
            }
        })
    }

    private fun showConfirmDialog(msg: String, success: Boolean) {
        val dialog = WhaleConfirmDialog.createDialog(msg, null, true);
        dialog.setOnDialogListener(WithdrawDialogListener(dialog, success));
        // The dialog is attached to the activity that JumperManager returns, cast to
        // FragmentActivity, under the tag "withDraw".
        DialogUtil.showDialog(dialog, JumperManager.getInstance().getActivity() as FragmentActivity, "withDraw");
    }

    /**
     * Opens the withdraw page with the balance as a parameter only when cashAvailable is 1; any
     * other value, including null, shows tipMessage as a toast.
     */
    fun navigateToWithdraw(balance:Double) {
        if(cashAvailable == 1){
            Navigator.to("expectopatronum://withdraw").withParam("balance", balance).build().start()
        }else{
            ToastUtil.showToast(tipMessage)
        }
    }
}

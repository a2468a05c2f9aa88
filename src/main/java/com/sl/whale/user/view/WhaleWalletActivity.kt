/*
 * Shows the user's wallet balance and starts the withdrawal flow from it. On content creation the
 * screen registers on the event bus, obtains the view model through the nested factory, hides the
 * balance widgets and asks the view model to load the balance, passing the state layout. The
 * LiveData observer then fills in the amount and reveals the widgets. Tapping withdraw hands the
 * last observed balance to the view model's navigation. A successful WithdrawResultEvent hides the
 * widgets and reloads the balance, and onDestroy undoes the bus registration.
 */
package com.sl.whale.user.view

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.sl.wh2599ale.R
import com.sl.whale.base.WhaleUiActivity
import com.sl.whale.user.event.WithdrawResultEvent
import com.sl.whale.user.viewmodel.WithdrawViewModel as WalletViewModel
import com.selvanix.music.eventcenter.EventBus2
import com.selvanix.music.uibase.framework.UiModelActionBarHelper
import com.selvanix.music.uikit.statelayout.StateLayout
import kotlinx.android.synthetic.main.whale_activity_wallet.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @Description 我的钱包
 */

class WhaleWalletActivity : WhaleUiActivity(), View.OnClickListener {
    private lateinit var mWalletViewModel: WalletViewModel
    /**
     * Holds the last non-null balance from the observer. The withdraw button stays hidden until
     * such a value arrives, so the 0.0 default never reaches navigateToWithdraw from a tap.
     */
    private var balance: Double = 0.0

    override fun onContentViewInit(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflaterView(inflater, R.layout.whale_activity_wallet, container)
    }

    override fun initActionBarTitle(): String {
        return "我的钱包"
    }

    override fun initListener() {
        super.initListener()
        withDraw.setOnClickListener(this)
        // Only the Error and NoNetwork states retry loading; taps in any other state are ignored.
        stateLayout.setOnClickStateLayoutListener { state: StateLayout.State? ->
            when (state) {
                StateLayout.State.Error, StateLayout.State.NoNetwork -> mWalletViewModel.loadBalance(stateLayout)
                else -> {
                }
            }
        }
    }

    override fun onActionViewCreated(actionBarHelper: UiModelActionBarHelper?) {
        super.onActionViewCreated(actionBarHelper)
        actionBarHelper?.setElevation(0f)
    }

    override fun onContentViewCreated(contentView: View?) {
        super.onContentViewCreated(contentView)
        EventBus2.getInstance().register(this)
        // Must be assigned before loadBalance and observe below, since both go through this
        // lateinit field.
        mWalletViewModel = createViewModel()
        applyWidgetsVisibility(View.GONE)
        mWalletViewModel.loadBalance(stateLayout)
        mWalletViewModel.balance.observe(this, Observer { currentBalance ->
            if (currentBalance == null) money.text = "0" else {
                balance = currentBalance
                money.text = currentBalance.toString()
                applyWidgetsVisibility(View.VISIBLE)
            }
        })
    }

    /**
     * Shows or hides the four balance widgets together, so the amount and the withdraw button
     * never appear apart.
     */
    private fun applyWidgetsVisibility(visibility: Int) {
        bg.visibility = visibility
        moneyLayout.visibility = visibility
        moneyTip.visibility = visibility
        withDraw.visibility = visibility
    }

    override fun isApplySkinBg(): Boolean {
        return false
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.withDraw -> mWalletViewModel.navigateToWithdraw(balance)
        }
    }

    override fun initUiModel(): Int {
        return 6
    }

    override fun initStatusBarDark(): Boolean {
        return false
    }

    override fun needUpdateStatusBarWithinSkin(): Boolean {
        return false
    }

    override fun onDestroy() {
        EventBus2.getInstance().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(withDrawEvent: WithdrawResultEvent) {
        // A failed withdrawal leaves the screen as it is; a successful one hides the stale amount
        // until the reload delivers a new one.
        if (withDrawEvent.success) {
            applyWidgetsVisibility(View.GONE)
            mWalletViewModel.loadBalance(stateLayout)
        }
    }

    private fun createViewModel(): WalletViewModel {
        return ViewModelProviders.of(this, WalletViewModelFactory())
                .get(WalletViewModel::class.java)
    }

    /**
     * Ignores modelClass and always builds a WalletViewModel; the unchecked cast holds because
     * createViewModel only ever requests WalletViewModel::class.java.
     */
    class WalletViewModelFactory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return WalletViewModel() as T
        }
    }

    companion object
}

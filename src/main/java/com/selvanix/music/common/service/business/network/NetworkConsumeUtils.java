/*
 * Shows a single mobile-data warning dialog before a download or playback and reports the user's
 * choice through NetworkConsumeCallBack. Every overload ends in the six-argument showAlert. The
 * five-argument form swaps a null or empty message for purpose-based default text and always adds
 * the matching default button label. The dialog is built on the main handler and guarded by the
 * static sAlertDialogShowing flag, so at most one is up at a time. The flag is cleared on dismiss,
 * when ActivityFinisher.showDialog returns false, or by resetDialogShowing.
 */
package com.selvanix.music.common.service.business.network;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.selvanix.music.analytics.Track;
import com.selvanix.music.common.service.R;
import com.selvanix.music.common.service.commoninterface.utils.ProxyNetworkServiceUtil;
import com.selvanix.music.rtenviroment.EnvHolder;
import com.selvanix.music.uibase.manager.ActivityFinisher;
import com.selvanix.music.uikit.choicedialogxm.ChoiceDialog;
import com.selvanix.music.uikit.choicedialogxm.ChoiceItem;
import com.selvanix.music.util.ProcessUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class NetworkConsumeUtils {

    /**
     * Claimed with compareAndSet on the main thread before a dialog is built and released when it
     * goes away.
     */
    private static AtomicBoolean sAlertDialogShowing = new AtomicBoolean(false);

    /**
     * Releases the guard by hand so the next showAlert can display a dialog.
     */
    public static void resetDialogShowing(){
        sAlertDialogShowing.set(false);
    }

    /**
     * 无免流包月时主动提示
     * @param purpose 1=下载 其他=播放
     * @param back 消费器按钮状态回调
     */
    public static void showAlert(int purpose, NetworkConsumeCallBack back){
        // Goes through the three-argument overload: no custom message, buy option included, isMv
        // false.
        showAlert(purpose,false,back);
    }

    public static void showAlert(int purpose,boolean ignoreFreeFlow,String msg, NetworkConsumeCallBack back){
        showAlert(purpose,ignoreFreeFlow,msg,back,false);
    }

    /**
     *
     * @param ignoreFreeFlow 是否忽略免流
     * @param msg 提示文字
     */
    public static void showAlert(int purpose,boolean ignoreFreeFlow,String msg, NetworkConsumeCallBack back,boolean isMv){
        String defaultMsg = null;
        String defaultPositive = null;
        if(purpose == 1) {//下载
            defaultMsg = EnvHolder.context.getString(R.string.msg_download_network_data_consume);
            defaultPositive = EnvHolder.context.getString(R.string.use_mobile_network_to_download);
        }else{//播放
            defaultMsg = EnvHolder.context.getString(R.string.msg_play_network_data_consume);
            defaultPositive = EnvHolder.context.getString(R.string.use_mobile_network_to_play);
        }
        // Example: purpose 1 with msg null gives the download message and download button text;
        // purpose 0 with msg "x" keeps "x" but uses the play button text.
        showAlert(purpose,ignoreFreeFlow,TextUtils.isEmpty(msg)?defaultMsg:msg,defaultPositive,back,isMv);
    }


    /**
     * 无免流包月时主动提示
     * @param purpose 1=下载 其他=播放
     */
    public static void showAlert(int purpose,boolean ignoreFreeFlow,String msg,String positiveButtonText, NetworkConsumeCallBack consumeDialogCallBack){
        // The caller's msg and button text pass through unchanged, with isMv false; no default
        // text is applied here.
        showAlert(purpose,ignoreFreeFlow,msg,positiveButtonText,consumeDialogCallBack,false);
    }
    /**
     * 无免流包月时主动提示
     * @param purpose 1=下载 其他=播放
     * @param isMv 是否为MV，决定打开的免流购买页面
     */
    public static void showAlert(final int purpose , final boolean ignoreFreeFlow,final String msg, final String positiveButtonText, final NetworkConsumeCallBack consumeDialogCallBack, final boolean isMv){
        // Dialog work runs on the main handler, so callers may be on any thread, and this method
        // returns before the dialog exists.
        ProcessUtil.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Another dialog already holds the flag, so this request is dropped and none of
                // its callback methods run.
                if(!sAlertDialogShowing.compareAndSet(false,true)){
                    return;
                }
                final ChoiceDialog choiceDialog = new ChoiceDialog();
                choiceDialog.setTitleVisible(false);
                choiceDialog.setMessageText(msg);
                final ChoiceItem multiItem1 = new ChoiceItem(
                        positiveButtonText);
                final ChoiceItem multiItem2 = new ChoiceItem(EnvHolder.context.
                        getString(R.string.buy_free_flow_service));
                final ChoiceItem multiItem3 = new ChoiceItem(EnvHolder.context.getString(R.string.cancel));

                List<ChoiceItem> list = new ArrayList<ChoiceItem>();
                list.add(multiItem1);
                // With ignoreFreeFlow true the buy option is left out, giving two items instead of
                // three.
                if(!ignoreFreeFlow) {
                    list.add(multiItem2);
                }
                list.add(multiItem3);
                // Branches below compare item identity rather than position because the positions
                // shift when the buy item is omitted.
                choiceDialog.setCancelable(false);

                choiceDialog.setMultiItems(list, new ChoiceDialog.DialogStyleMultiCallback() {
                    @Override
                    public boolean onMutliItemClick(ChoiceItem item, int position) {
                        // Download or play status is set on the network service before
                        // onConsumeConfirmed runs.
                        if(multiItem1 == item) { //继续使用移动网络
                            if(purpose == 1){
                                ProxyNetworkServiceUtil.getService().setDownloadStatus(true);
                            }else{
                                ProxyNetworkServiceUtil.getService().setPlayStatus(true);
                            }
                            consumeDialogCallBack.onConsumeConfirmed(purpose);
                            Track.commitClick(new Object[]{"flowwarningtip", "buttons", "continue"});
                        }else if(multiItem2 == item) { //购买免流
                            // isMv chooses which purchase page the service opens.
                            if (isMv){
                                ProxyNetworkServiceUtil.getService().showBuyFreeFlowServiceWithOutUnicom();
                            }else {
                                ProxyNetworkServiceUtil.getService().showBuyFreeFlowService();
                            }
                            consumeDialogCallBack.onFreeFlowPageShow();
                            Track.commitClick(new Object[]{"flowwarningtip", "buttons", "openservice"});
                        }else if(multiItem3 == item){
                            consumeDialogCallBack.onCancel();
                        }
                        return false;
                    }
                });

                // Releasing the guard on dismiss lets a later showAlert show a new dialog.
                choiceDialog.setDialogOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if(sAlertDialogShowing != null){
                            sAlertDialogShowing.set(false);
                        }
                    }
                });

                // If the dialog was not shown, the guard is released here so later alerts are not
                // blocked.
                if(!ActivityFinisher.showDialog(choiceDialog)){
                    sAlertDialogShowing.set(false);
                }
            }
        });
    }


    /**
     * The boolean is forwarded as ignoreFreeFlow, so true hides the buy option.
     */
    public static void showAlert(final int purpose, final boolean checkFreeFlow, final NetworkConsumeCallBack consumeDialogCallBack) {
        //主动弹唱请求流量消耗提示
        showAlert(purpose, checkFreeFlow, null, consumeDialogCallBack);
    }

    /**
     * Same path with isMv forwarded; the null message falls back to the purpose's default text.
     */
    public static void showAlert(final int purpose, final boolean checkFreeFlow, final NetworkConsumeCallBack consumeDialogCallBack,boolean isMv) {
        showAlert(purpose, checkFreeFlow, null, consumeDialogCallBack,isMv);
    }


    /**
     * Empty defaults so callers override only the outcomes they care about.
     */
    public static abstract class BaseNetworkConsumeCallBack implements NetworkConsumeCallBack{

        @Override
        public void onConsumeConfirmed(int purpose) {

        }

        @Override
        public void onFreeFlowPageShow() {

        }

        @Override
        public void onCancel() {

        }
    }


    /**
     * Receives the outcome of a shown dialog: continue on mobile data, purchase page opened, or
     * cancelled.
     */
    public interface NetworkConsumeCallBack{
        void onConsumeConfirmed(int purpose);

        /**
         * 免流页面被打开
         */
        void onFreeFlowPageShow();

        void onCancel();
    }
}

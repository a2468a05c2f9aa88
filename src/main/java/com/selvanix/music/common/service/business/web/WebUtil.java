package com.selvanix.music.common.service.business.web;

import com.selvanix.basic.rtenviroment.BasicEnvironment;
import com.selvanix.music.common.service.R;
import com.selvanix.music.uikit.choicedialogxm.ChoiceDialog;
import com.selvanix.music.web.core.WebManager;

public class WebUtil {
    /**
     * 判断是否为可信域名或第三方域名下的http(s)链接
     * @param url
     */
    public static boolean isWhiteListUrl(String url) {
        if(url != null && (url.startsWith("http://") || url.startsWith("https://"))){
            boolean isTrustedUrl = WebManager.isDomainTrustedUrl(url);
            boolean isThirdPartyUrl = WebManager.isDomainThirdPartyUrl(url);
            if(isTrustedUrl || isThirdPartyUrl){
                return true;
            }
        }
        return false;
    }


    /**
    * @Title: generateUrlInterceptDialog
     *@Description: 生成URL拦截页弹窗
    * @param url
    * @param callback
    * @return ChoiceDialog
    */
    public static ChoiceDialog generateUrlInterceptDialog(String url, ChoiceDialog.DialogStyleCoupleCallback callback){
        ChoiceDialog dialog = ChoiceDialog.newInstance();
        dialog.setTitleVisible(true);
        dialog.setCancelable(false);
        dialog.setTitle("确认打开");
        dialog.setMessageText("是否确认打开外部页面?" + "\n地址:"+ url +"\n外部地址存在安全风险,请谨慎");
        // The first label is the confirm text and the second is the cancel text; both buttons
        // report to the same callback.
        dialog.setCoupleButtons(BasicEnvironment.context.getResources().getString(R.string.cs_sure),
                                BasicEnvironment.context.getResources().getString(R.string.cs_cancel),
                                callback);
        // The caller is responsible for showing the returned dialog.
        return dialog;
    }

    /**
     * @param text
     * @param callback
     */
    public static ChoiceDialog generateTextDialog(String text, ChoiceDialog.DialogStyleSingleCallback callback){
        ChoiceDialog dialog = ChoiceDialog.newInstance();
        // Unlike the intercept dialog, this one has no title and a single confirm button.
        dialog.setTitleVisible(false);
        dialog.setCancelable(false);
        dialog.setMessageText(text);
        dialog.setSingleButton(BasicEnvironment.context.getResources().getString(R.string.cs_sure),callback);
        return dialog;
    }
}

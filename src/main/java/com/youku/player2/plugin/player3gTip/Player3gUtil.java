/*
 * Helpers for the cellular-data tip, all static and keeping no state. The free-flow checks ask the
 * shared YoukuFreeFlowApi instance about one carrier relationship, log when it holds, and return
 * the answer; the network checks read ConnectivityManager directly. The getData overloads turn an
 * estimated remaining data amount into a SpannableString label whose numeric part is enlarged 1.3
 * times, formatting the number with value2String. getYoukuVideoInfo fetches the current video info
 * by sending a kubus request through the player context.
 */
package com.youku.player2.plugin.player3gTip;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;

import com.youku.kubus.Event;
import com.youku.oneplayer.KubusUtils;
import com.youku.oneplayer.PlayerContext;
import com.youku.player.util.Logger;
import com.youku.player2.data.YoukuVideoInfo;
import com.youku.playerservice.util.DefinitionInfo;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class Player3gUtil {

    private static final String TAG = "Player3gUtil";

    public static boolean chinaUnicomFreeFlow() {
        if (YoukuFreeFlowApi.getInstance().isUnicomRelateShip()) {
            Logger.d(TAG, "chinaUnicomFreeFlow");
            return true;
        }
        return false;
    }

    public static boolean chinaMobileFreeFlow(final Context context) {
        if (YoukuFreeFlowApi.getInstance().isMobileRelateShip()) {
            Logger.d(TAG, "chinaMobileFreeFlow");
            return true;
        }
        return false;
    }

    public static boolean chinaTelecomFreeFlow(final Context context) {
        if (YoukuFreeFlowApi.getInstance().isTelecomRelateShip()) {
            Logger.d(TAG, "chinaTelecomFreeFlow");
            return true;
        }
        return false;
    }

    public static boolean chinaUnicomWoFreeFlow() {
        if (YoukuFreeFlowApi.getInstance().isRelateShipWo()) {
            Logger.d(TAG, "chinaUnicomWoFreeFlow");
            return true;
        }
        return false;
    }

    public static boolean chinaUnicomChangShiStandardFreeFlow() {
        if (YoukuFreeFlowApi.getInstance().isRelateShipChangStandard()) {
            Logger.d(TAG, "chinaUnicomChangShiFreeFlow");
            return true;
        }
        return false;
    }

    /**
     * True when either the Wo or the ChangStandard relationship holds; the second query only runs
     * when the first returns false.
     */
    public static boolean chinaUnicomWOorChangShiFreeFlow() {
        if (YoukuFreeFlowApi.getInstance().isRelateShipWo() || YoukuFreeFlowApi.getInstance().isRelateShipChangStandard()) {
            Logger.d(TAG, "chinaUnicom Wo or Changshi sd FreeFlow");
            return true;
        }
        return false;
    }

    /**
     * Compares the active network's extra info with "3gwap" exactly, so a missing active network,
     * missing extra info or any other value gives false.
     */
    public static boolean checkChinaUnicom3GWapNet(final Context context) {
        final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.getExtraInfo() != null && activeNetworkInfo.getExtraInfo().equals("3gwap")){
            //判断上网方式是否为wap联通3G
            return true;
        }
        return false;
    }

    /**
     * Values of 1 or more are truncated, not rounded, e.g. 12.9 gives "12"; smaller values keep
     * one decimal rounded half-up, e.g. 0.25 gives "0.3" and 0.04 gives "0.0".
     */
    public static String value2String(final float value) {
        String temp;
        if (value >= 1) {
            temp = (int)value + "";
        } else {
            final DecimalFormat df = new DecimalFormat("0.0");
            df.setRoundingMode(RoundingMode.HALF_UP);
            temp = df.format(value);
        }
        return temp;
    }

    public static YoukuVideoInfo getYoukuVideoInfo(final PlayerContext playerContext) {
        // The answer of the request is cast to YoukuVideoInfo, so the handler must reply with that
        // type or null.
        return (YoukuVideoInfo) KubusUtils.request(playerContext, new Event("kubus://player/request/getyouku_video_info"));
    }

    /**
     * Only a positive value gets a size label; zero or negative gives the plain "继续观看" text with
     * no span.
     */
    public static SpannableString getData(final float value) {
        if (value > 0) {
            final SpannableString msp = new SpannableString(value2String(value) + "M 流量");
            // The span stops three characters before the end, skipping " 流量", so for 12.9 the text
            // "12M 流量" has "12M" enlarged.
            msp.setSpan(new RelativeSizeSpan(1.3f), 0, msp.length() - 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            return msp;
        } else {
            return new SpannableString("继续观看");
        }
    }

    /**
     * Like the single-argument overload, but the suffix is the definition label for the given
     * quality instead of "流量".
     */
    public static SpannableString getData(final float value, final int quality) {
        if (value > 0) {
            final String ds = DefinitionInfo.getDefinitionTextByQuality(quality);
            // With no label for this quality, the text is just the size and "M", and all of it is
            // enlarged.
            if (TextUtils.isEmpty(ds)) {
                final SpannableString msp = new SpannableString(value2String(value) + "M");
                msp.setSpan(new RelativeSizeSpan(1.3f), 0, msp.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                return msp;
            } else {
                String dds = ds;
                // "杜比影音" is shortened to "杜比" so the label stays short.
                if ("杜比影音".equals(ds)) {
                    dds = "杜比";
                }
                final SpannableString msp = new SpannableString(value2String(value) + "M " + dds);
                final RelativeSizeSpan rss = new RelativeSizeSpan(1.3f);
                // enlarge only the size part, not the definition text
                if (quality == 4) {
                    // The end offsets count back over the space plus the label: minus 3 ends the
                    // enlarged part just before the space for a two-character label such as "杜比",
                    // and minus 6 does so for a five-character label.
                    msp.setSpan(rss, 0, msp.length() - 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                } else {
                    msp.setSpan(rss, 0, msp.length() - 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                return msp;
            }
        } else {
            return new SpannableString("继续观看");
        }
    }

    /**
     * Scans every network the manager reports and stops at the first one in the CONNECTED state; a
     * null manager or a null array leaves the result false.
     */
    public static boolean hasInternet(final Context context) {
        boolean hasInt = false;
        final ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            Logger.d("NetWorkState", "Unavailabel");
        } else {
            final NetworkInfo[] info = manager.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    //判断网络有无连接
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        Logger.d("NetWorkState", "Availabel");
                        hasInt = true;
                        break;
                    }
                }
            }
        }
        return hasInt;
    }

    /**
     * True only when there is an active network and its type is TYPE_WIFI; no active network gives
     * false.
     */
    public static boolean isWifi(final Context context) {
        final ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if(activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI){
            //当前WIFI连接可用，处理该情况
            return true;
        }
        return false;
    }
}

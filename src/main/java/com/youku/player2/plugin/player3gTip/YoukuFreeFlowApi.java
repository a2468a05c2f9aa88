/*
 * Single eagerly created instance, returned by getInstance, that answers whether the user holds
 * each carrier free-flow relationship. Every relationship query here returns false, so each
 * free-flow check in Player3gUtil built on it returns false as well.
 */
package com.youku.player2.plugin.player3gTip;

import android.app.Application;

/**
 * 优酷免流接口
 */
public class YoukuFreeFlowApi{

    private static final YoukuFreeFlowApi instance = new YoukuFreeFlowApi();

    private void YoukuFreeFlowApi() {
    }

    public static YoukuFreeFlowApi getInstance() {
        return instance;
    }

    public void setup(final Application app) {
    }

    public boolean isUnicomRelateShip() {
        return false;
    }

    public boolean isRelateShipWo() {
        return false;
    }

    public boolean isRelateShipChangInf() {
        return false;
    }

    public boolean isRelateShipChangStandard() {
        return false;
    }

    public boolean isMobileRelateShip() {
        return false;
    }

    public boolean isTelecomRelateShip() {
        return false;
    }
}

/*
 * Network states the data-use checks branch on: Wi-Fi, two kinds of carrier network, or none.
 */
package com.selvanix.music.common.service.business.network;

public enum  ComplexNetworkType {
    wifi,
    xGPlayNetLimit,//限流网络
    xGPLayNetOpen,//开放的运营商网络
    none
}

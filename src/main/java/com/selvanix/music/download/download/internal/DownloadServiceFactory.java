/*
 * Returns a fresh DownloadServiceImpl on each call, each with its own executor.
 */
package com.selvanix.music.download.download.internal;

import com.selvanix.music.download.download.IDownloadService;

/**
 * 创建下载服务，分隔接口和实现
 *
 */
public class DownloadServiceFactory {

    public static IDownloadService createService(){
        return new DownloadServiceImpl();
    }
}

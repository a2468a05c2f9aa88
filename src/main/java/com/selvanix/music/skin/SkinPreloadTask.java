/*
 * Copies each listed skin archive from the assets skin folder into the app's files directory,
 * unless an identical copy is already there, comparing MD5 digests. It logs the outcome and time
 * for each file. It reads the context through manager.config, so it must run after
 * SkinManager.init has stored the config.
 */
package com.selvanix.music.skin;

import android.content.res.AssetManager;

import com.selvanix.music.skin.util.SkinFileUtils;
import com.selvanix.music.skin.util.SkinLogger;
import com.selvanix.music.util.DigestUtil;

import java.io.File;

class SkinPreloadTask implements Runnable {
    final SkinManager manager;

    SkinPreloadTask(SkinManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // Only one asset is listed. For it, the source is skin/official_white.skin and the target
        // is the files directory plus /official_white.skin.
        String[] assetNames = new String[]{"official_white.skin"};
        for (String assetName : assetNames) {
            String assetPath = "skin" + File.separator + assetName;
            String localPath = manager.config.context.getFilesDir() + File.separator + assetName;
            AssetManager assetManager = manager.config.context.getAssets();
            SkinLogger.log("SkinManager preLoadAllInternalResourceSkin2Local (name,localFile) = " + assetName + "," + localPath);
            // Stays false if anything throws, because the catch below swallows the error and only
            // the final log line reports the outcome.
            boolean ret = false;
            long start = System.currentTimeMillis();
            try {
                //本地文件不存在，则重新复制
                if (!SkinFileUtils.fileExists(localPath)) {
                    SkinLogger.log("SkinManager preLoadAllInternalResourceSkin2Local (local not exist)");
                    ret = SkinFileUtils.copyAsset(assetManager, assetPath, localPath);
                }
                //本地文件存在，但与asset中的文件md5不匹配，则重新复制
                else {
                    long startCostAsset = System.currentTimeMillis();
                    String md5AssetFile = DigestUtil.Md5.hex(assetManager.open(assetPath));
                    long endCostAsset = System.currentTimeMillis();
                    String md5LocalFile = DigestUtil.Md5.hex(new File(localPath));
                    long endCostLocal = System.currentTimeMillis();
                    SkinLogger.log("SkinManager preLoadAllInternalResourceSkin2Local (md5 costAsset,costLocal) = " + (endCostAsset - startCostAsset) + "," + (endCostLocal - endCostAsset));
                    // Both digests must be non-null and equal to keep the existing file; otherwise
                    // the asset is copied over it.
                    if (md5AssetFile != null
                            && md5LocalFile != null
                            && md5AssetFile.equals(md5LocalFile)) {
                        ret = true;
                    } else {
                        SkinLogger.log("SkinManager preLoadAllInternalResourceSkin2Local (md5 not match)");
                        ret = SkinFileUtils.copyAsset(assetManager, assetPath, localPath);
                    }
                }
            } catch (Throwable e) {
            }
            SkinLogger.log("SkinManager preLoadAllInternalResourceSkin2Local (result,cost) = " + ret + "," + (System.currentTimeMillis() - start));
        }
    }
}

/*
 * Builds the synchronous init chain headed by InitXiamiEnvTask, with the Motu, Ut, Image and Skin
 * tasks attached through chained setNextStep calls, and returns that head.
 */
package com.sl.whale.init;

import android.app.Application;

public class SyncInitChainFactory {

    public static AbsSyncInitTask createSyncInitChain(Application app) {

        AbsSyncInitTask initChain = new SyncInitConfig.InitXiamiEnvTask(app);
        // Each setNextStep after the first is called on whatever the previous call returned.
        initChain.setNextStep(new SyncInitConfig.InitMotuTask())
                .setNextStep(new SyncInitConfig.InitUtTask(app))
                .setNextStep(new SyncInitConfig.InitImageTask(app))
                .setNextStep(new SyncInitConfig.InitSkinTask());

        return initChain;
    }

}

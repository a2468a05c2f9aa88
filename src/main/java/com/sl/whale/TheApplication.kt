/*
 * Application entry point that publishes itself as a process-wide singleton and then, outside the
 * LeakCanary analyzer process, runs the app's startup initializers one after another on the main
 * thread. The instance is stored before any initializer starts, so code reached from them can
 * already use getInstance or the context holders.
 */
package com.sl.whale

import android.support.v7.app.AppCompatDelegate
import com.sl.whale.audioengine.AudioEngineInitializer
import com.sl.whale.init.AppInitializer
import com.sl.whale.init.BaseApplication
import com.sl.whale.init.SyncInitChainFactory
import com.sl.whale.init.SyncInitConfig
import com.sl.whale.windvane.WindVaneInitializer
import com.squareup.leakcanary.LeakCanary
import com.selvanix.music.rtenviroment.EnvHolder
import com.selvanix.music.util.ContextHolder

class TheApplication : BaseApplication() {
    /**
     * Captured when the object is constructed, before onCreate runs, and later handed to
     * AppInitializer as the start of the measured launch.
     */
    private val startTime: Long = System.currentTimeMillis()

    override fun onCreate() {
        super.onCreate()

        sApplication = this
        EnvHolder.context = sApplication
        ContextHolder.init(this)

        //在LeakCanary分析进程中跳过初始化
        if (!LeakCanary.isInAnalyzerProcess(this)) {
            LeakCanary.install(this)
            //使用兼容模式不耗时
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

            //用于处理app状态
            startAppStatusInit()

            SyncInitConfig.InitXiamiEnvTask(sApplication).start()

            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

            SyncInitChainFactory.createSyncInitChain(sApplication).start()
            WindVaneInitializer.init(this)
            AppInitializer.getInstance().start(startTime)
            AudioEngineInitializer.init(this)
        }

    }

    companion object TheApplicationCompanion {
        private lateinit var sApplication: TheApplication

        /**
         * Backed by a lateinit field, so calling this before onCreate has run throws
         * UninitializedPropertyAccessException.
         */
        @JvmStatic
        fun getInstance(): TheApplication {
            return sApplication
        }
    }
}

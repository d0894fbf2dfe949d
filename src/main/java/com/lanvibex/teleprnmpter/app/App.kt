/*
 * Runs process-wide setup when the application starts and publishes itself and its context through
 * companion fields for code without a Context. In onCreate it sets those fields first, then
 * Logger, display metrics, activity-lifecycle logging, DialogX with an iOS style, MMKV and the
 * analytics pre-init. It also acts as CameraX's config provider. getOaid fills oaId on demand from
 * SPUtils.
 */
package com.lanvibex.teleprnmpter.app

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.camera.camera2.Camera2Config
import androidx.camera.core.CameraXConfig
import com.lanvibex.teleprnmpter.ui.personal.utils.SPUtils
import com.lanvibex.teleprnmpter.utils.DisplayManager
import com.lanvibex.teleprnmpter.utils.Utils
import com.kongzue.dialogx.DialogX
import com.kongzue.dialogx.style.IOSStyle
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger
import com.orhanobut.logger.PrettyFormatStrategy
import com.tencent.mmkv.MMKV
import com.umeng.commonsdk.UMConfigure
import kotlin.properties.Delegates

class App : Application(), CameraXConfig.Provider {
    companion object {
        lateinit var instance : Application
        val TAG = "AI提词器"
        /**
         * Reading this before onCreate assigns it throws IllegalStateException. The private setter
         * means only App can assign it.
         */
        var context : Context by Delegates.notNull()
            private set
        lateinit var oaId:String
        lateinit var deviceId : String

    }

    override fun onCreate() {
        super.onCreate()
        // These are assigned before any other setup so that the init calls below, and anything
        // they trigger, can read App.instance and App.context.
        instance = this
        context = applicationContext
        initConfig()
        DisplayManager.init(this)
        // Registered once here, so it sees every activity the process creates afterward. Only
        // create, start and destroy are logged, tagged TAG.
        registerActivityLifecycleCallbacks(mActivityLifecycleCallbacks)
        DialogX.init(this)
        DialogX.globalStyle = IOSStyle()

        // MMKV has to be initialized before any MMKV instance is opened, so this must stay ahead
        // of its first use.
        MMKV.initialize(this)
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY",Utils.getAppChannel())

    }
    private val mActivityLifecycleCallbacks = object : ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            Log.d(TAG, "onCreated: " + activity.componentName.className)
        }

        override fun onActivityStarted(activity: Activity) {
            Log.d(TAG, "onStart: " + activity.componentName.className)
        }

        override fun onActivityResumed(activity: Activity) {
        }

        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivityStopped(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityDestroyed(activity: Activity) {
            Log.d(TAG, "onDestroy: " + activity.componentName.className)
        }
    }

    private fun initConfig() {
        val formatStrategy = PrettyFormatStrategy.newBuilder()
            .showThreadInfo(false)
            .methodCount(0)
            .methodOffset(7)
            .tag(TAG)
            .build()
        // isLoggable always returns false, so every Logger call is dropped at any priority,
        // whatever the format strategy above says.
        Logger.addLogAdapter(object : AndroidLogAdapter(formatStrategy) {
            override fun isLoggable(priority: Int, tag: String?): Boolean {
                return false
            }
        })
    }
    override fun attachBaseContext(context: Context?) {
        super.attachBaseContext(context)
    }

    /**
     * CameraX calls this at its own initialization. It keeps the Camera2 defaults and raises the
     * minimum log level to ERROR, so lower-priority CameraX messages are not logged.
     */
    override fun getCameraXConfig(): CameraXConfig {
        return Camera2Config.defaultConfig()
            .let {
                CameraXConfig.Builder.fromConfig(it)
                    .setMinimumLoggingLevel(Log.ERROR)
                    .build()
            }
    }

    /**
     * Returns the cached oaId when it is non-empty. Otherwise it reads "KEY_OAID" from SPUtils
     * with "" as the default and caches and returns its string form. For example, if nothing is
     * stored, it returns "" and reads storage again on the next call.
     */
    fun getOaid(): String? {
        if (oaId.isNullOrEmpty()) {
            oaId = SPUtils.get("KEY_OAID", "").toString()
            return  oaId
        } else return oaId
    }

}

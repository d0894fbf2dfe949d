/*
 * Collects app-level helpers: reading the version name, wiping local data, restarting from the
 * launch activity, clearing caches and preferences, and opening another app by package. resetApp
 * builds its wipe in a fixed order: the dialog database, then clearSharedPreferences, then MMKV,
 * then clearAppCache. restartApp is a separate call and does not reset anything itself.
 */
package com.lanvibex.teleprnmpter.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import com.lanvibex.teleprnmpter.db.DialogDatabaseHelper
import com.lanvibex.teleprnmpter.ext.showMsgToast
import com.lanvibex.teleprnmpter.ui.personal.utils.SPUtils
import com.orhanobut.hawk.Hawk
import com.tencent.mmkv.MMKV
import java.io.File

object AppUtils {

    /**
     * 版本名，取不到时为 null
     */
    fun getVerName(context: Context): String? {
        return try {
            // Flag 0 asks for no extra package details; only versionName is read.
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 应用重置：清空台词库、SharedPreferences（含 Hawk 中的登录信息）、MMKV 和缓存。
     * Runs blocking IO; callers run it off the main thread.
     */
    fun resetApp(context: Context) {
        // Nothing here catches, so a step that throws stops all later ones.
        DialogDatabaseHelper.getInstance().clearDatabase()
        clearSharedPreferences(context)
        MMKV.defaultMMKV().clearAll()
        clearAppCache(context)
    }

    /**
     * 重新打开启动页，并清掉当前任务栈
     */
    fun restartApp(context: Context) {
        // Without a launch intent for this package, nothing happens.
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return
        // CLEAR_TASK works together with NEW_TASK to drop the current activities, so the launch
        // activity starts fresh. NEW_TASK also lets a non-activity context start it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context.startActivity(intent)
    }

    /**
     * 清除内部与外部缓存目录里的文件，目录本身保留
     */
    fun clearAppCache(context: Context) {
        // externalCacheDir can be null when external storage is unavailable; deleteChildren then
        // does nothing.
        deleteChildren(context.cacheDir)
        deleteChildren(context.externalCacheDir)
    }

    /**
     * 清除 SharedPreferences：Hawk（登录用户）、SPUtils 的 "interpreter_data"（会员状态等）
     * 和 Preference 委托的文件。退出登录只调用这一步，所以 Hawk 必须在内。
     */
    fun clearSharedPreferences(context: Context) {
        // Hawk.deleteAll needs a built Hawk, so it is first initialised with the application
        // context when not already built.
        if (!Hawk.isBuilt()) {
            Hawk.init(context.applicationContext).build()
        }
        Hawk.deleteAll()
        SPUtils.clear()
        // commit writes synchronously, so the file is empty by the time this returns.
        context.getSharedPreferences(Preference.FILE_NAME, Context.MODE_PRIVATE).edit().clear().commit()
    }

    /**
     * 打开指定包名的应用，未安装时提示
     */
    fun openApp(context: Context, packageName: String) {
        val intent = context.packageManager.getLaunchIntentForPackage(packageName)
        if (intent == null) {
            showMsgToast("未安装该应用")
            return
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    private fun deleteChildren(dir: File?) {
        // Only the entries inside dir are removed, each recursively, and dir itself stays. A null
        // dir or an unreadable one gives a null listing and is skipped.
        dir?.listFiles()?.forEach { it.deleteRecursively() }
    }
}

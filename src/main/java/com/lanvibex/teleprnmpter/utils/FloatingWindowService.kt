/*
 * Runs as a foreground service that shows a stored dialog's text in a floating overlay and starts
 * speech following when the overlay first appears. onCreate enters the foreground and registers
 * for EventBus before any start command arrives. Every onStartCommand reuses one
 * FloatingWindowManager, which keeps a back reference to this service. TextConfigData events reach
 * the overlay's view on the main thread, and onDestroy removes the overlay, cancels speech and
 * unregisters.
 */
package com.lanvibex.teleprnmpter.utils

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.lanvibex.teleprnmpter.R
import com.lanvibex.teleprnmpter.db.DialogDatabaseHelper
import com.lanvibex.teleprnmpter.mvp.model.bean.TextConfigData
import com.lanvibex.teleprnmpter.utils.mingyangutils.RecordTranslateManagerTX
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 悬浮窗提词的前台服务：按 extra "id" 读取台词显示在悬浮窗里，并开启语音跟随。
 * The window closing itself stops this service through FloatingWindowManager.
 */
class FloatingWindowService : Service() {

    companion object {
        private const val CHANNEL_ID = "floating_window"
        private const val NOTIFICATION_ID = 1
    }

    private var mFloatingWindowManager: FloatingWindowManager? = null

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        // startForegroundService allows only a few seconds before startForeground, so it runs
        // first.
        startForeground(NOTIFICATION_ID, createNotification())
        EventBus.getDefault().register(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A missing intent or extra gives -1, and when no dialog is found the overlay gets empty
        // text.
        val id = intent?.getLongExtra("id", -1L) ?: -1L
        val content = DialogDatabaseHelper.getInstance().getDialogById(id)?.content ?: ""
        // The manager is created once and kept, so a second start with another id only swaps the
        // text in the existing window.
        val manager = mFloatingWindowManager ?: FloatingWindowManager(this).also {
            it.setService(this)
            mFloatingWindowManager = it
        }
        // This is checked before createFloatingWindow so that speech following starts only on the
        // change from no view to a view. A repeat start while the window is shown, or a start that
        // only asked for permission, leaves it alone.
        val wasShown = manager.getFloatWindowView() != null
        // Without overlay permission this only asks for it; the activity starts the service
        // again once it is granted, and the window is created then.
        manager.createFloatingWindow()
        manager.setContent(content, id)
        if (!wasShown && manager.getFloatWindowView() != null) {
            RecordTranslateManagerTX.getInstance().start()
        }
        // If the process is killed, the system does not restart the service on its own.
        return START_NOT_STICKY
    }

    /**
     * 悬浮窗设置页的改动同步到悬浮窗
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showTextConfigDataMessage(data: TextConfigData?) {
        mFloatingWindowManager?.getFloatWindowView()?.showTextConfigDataMessage(data)
    }

    override fun onDestroy() {
        mFloatingWindowManager?.removeFloatingWindow()
        mFloatingWindowManager = null
        RecordTranslateManagerTX.getInstance().cancel()
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    private fun createNotification(): Notification {
        // Channels exist only from Android 8.0, and creating the same id again leaves the existing
        // channel as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(CHANNEL_ID, "悬浮提词", NotificationManager.IMPORTANCE_LOW)
            (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(channel)
        }
        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(getString(R.string.app_name))
            .setContentText("悬浮提词运行中")
            .setOngoing(true)
            .build()
    }
}

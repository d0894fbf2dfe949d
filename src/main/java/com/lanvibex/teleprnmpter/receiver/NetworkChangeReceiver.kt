/*
 * Turns each connectivity broadcast into a NetworkChangeEvent on the default EventBus. The event
 * carries true only when an active network exists and reports itself connected.
 */
package com.lanvibex.teleprnmpter.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import com.lanvibex.teleprnmpter.event.NetworkChangeEvent
import org.greenrobot.eventbus.EventBus

/**
 * Answers CONNECTIVITY_CHANGE by posting whether the device has a connected network.
 */
class NetworkChangeReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network the left side is null, which is not equal to true, so the event
        // carries false.
        EventBus.getDefault().post(NetworkChangeEvent(manager.activeNetworkInfo?.isConnected == true))
    }
}

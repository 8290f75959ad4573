/*
 * V2RayVpnService registers itself as V2RayManager's ServiceControl in onCreate. Through that, the
 * shared v2ray core's callbacks reach openTunnel, closeTunnel and protect. Every start command
 * restarts the core with VpnHelper's "config" and "host" values and broadcasts READY or FAILED. A
 * receiver limited to this app listens on ACTION_COMMAND. It answers STATE_QUERY with the last
 * state sent and STATE_STOP by stopping. The state field starts at STOPPED and is changed only by
 * sendState.
 */
package com.garralia.srv

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.VpnService
import android.os.Build
import android.os.ParcelFileDescriptor
import android.util.Log
import app.bootstrap.IntentConstants
import app.bootstrap.PrefKeys
import app.bootstrap.PrefsStore
import app.bootstrap.VpnHelper
import java.lang.ref.SoftReference

/**
 * The v2ray VPN service. It runs the server config that VpnHelper holds in the v2ray core,
 * reports its state on IntentConstants.ACTION_STATE and answers the query and stop commands sent
 * on IntentConstants.ACTION_COMMAND.
 */
class V2RayVpnService : VpnService(), ServiceControl {

    private var tunnel: ParcelFileDescriptor? = null
    private var state = IntentConstants.STATE_STOPPED

    private val commandReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Values other than STATE_QUERY and STATE_STOP match no branch and are ignored.
            when (intent.getIntExtra(IntentConstants.EXTRA_STATE, 0)) {
                IntentConstants.STATE_QUERY -> sendState(state)
                IntentConstants.STATE_STOP -> stopService()
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        V2RayManager.serviceControl = SoftReference(this)
        val filter = IntentFilter(IntentConstants.ACTION_COMMAND)
        // Android 13 (API 33) adds a flag for runtime receivers. RECEIVER_NOT_EXPORTED keeps
        // broadcasts from other apps out. Older releases use the overload without flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(commandReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(commandReceiver, filter)
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        startService()
        // START_STICKY asks the system to recreate the service after it is killed. The intent may
        // then arrive as null, which is why it is nullable and unused.
        return START_STICKY
    }

    override fun onDestroy() {
        unregisterReceiver(commandReceiver)
        stopV2rayPoint()
        super.onDestroy()
    }

    override fun getService(): Service = this

    override fun startService() {
        val point = V2RayManager.v2rayPoint
        // A running core is stopped first, so a repeated start command restarts it with the
        // current config values.
        if (point.isRunning) {
            stopV2rayPoint()
        }
        point.setConfigureFileContent(VpnHelper.get(this, "config"))
        point.setDomainName(VpnHelper.get(this, "host"))
        try {
            point.runLoop()
            // Stored only after runLoop returns without throwing. The value is epoch milliseconds
            // as a string, the key ReportTest writes to control the shown elapsed time.
            PrefsStore.getInstance(this).putString(PrefKeys.CONNECT_TIME, System.currentTimeMillis().toString())
            sendState(IntentConstants.STATE_READY)
        } catch (e: Exception) {
            Log.e(IntentConstants.TAG, "v2ray core did not start", e)
            sendState(IntentConstants.STATE_FAILED)
            stopSelf()
        }
    }

    override fun stopService() {
        stopV2rayPoint()
        sendState(IntentConstants.STATE_STOPPED)
        stopSelf()
    }

    override fun vpnProtect(socket: Int): Boolean = protect(socket)

    /** Opens the tunnel interface that takes all IPv4 traffic; returns its descriptor, or -1. */
    fun openTunnel(session: String): Long {
        // establish() returns null when the app has not been prepared through VpnService.prepare.
        // In that case the core receives -1.
        tunnel = Builder().setSession(session).addAddress("26.26.26.1", 30).addRoute("0.0.0.0", 0).establish()
        return tunnel?.fd?.toLong() ?: -1
    }

    fun closeTunnel() {
        tunnel?.close()
        // Cleared after closing, so a second closeTunnel does nothing and the field never holds a
        // closed descriptor.
        tunnel = null
    }

    private fun sendState(newState: Int) {
        // The field is updated before broadcasting, so a later STATE_QUERY repeats this value.
        // setPackage limits delivery to this app.
        state = newState
        sendBroadcast(Intent(IntentConstants.ACTION_STATE).setPackage(packageName)
            .putExtra(IntentConstants.EXTRA_STATE, newState))
    }
}

/*
 * Brings up a VPN interface that captures every IPv4 route, and holds it until the service is
 * destroyed. Nothing in this class reads or writes packets on it. The companion starts and stops
 * the service through intents, and disconnectVpn chains the two with a delay.
 */
package com.garralia.srv

import android.content.Context
import android.content.Intent
import android.net.VpnService
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.ParcelFileDescriptor

class KillerService : VpnService() {

    /**
     * Stays null if establish returns null, for example when VPN permission has not been granted.
     */
    private var tunnel: ParcelFileDescriptor? = null

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onDestroy() {
        tunnel?.close()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val builder = Builder()

        //configure the virtual interface
        builder.addAddress("10.0.0.2", 24)
        // A /0 prefix matches every IPv4 address, so all such traffic enters this interface.
        builder.addRoute("0.0.0.0", 0)

        // Create a new interface using the builder; the one of an earlier start is closed.
        tunnel?.close()
        tunnel = builder.establish()
        // With START_STICKY, the system may recreate the service after it is killed and call this
        // method again with a null intent.
        return START_STICKY
    }

    companion object {
        fun startVpn(context: Context) {
            val intent: Intent = Intent(context, KillerService::class.java)
            context.startService(intent);
        }
        fun stopVpn(context: Context){
            val intent: Intent = Intent(context, KillerService::class.java)
            context.stopService(intent);
        }
        // Starts this service and stops it again after two seconds.
        fun disconnectVpn(context: Context)
        {
            startVpn(context)
            // The main looper runs the stop on the main thread whatever thread called this.
            // stopService then leads to onDestroy, which closes the tunnel.
            Handler(Looper.getMainLooper()).postDelayed(object : Runnable {
                override fun run() {
                    stopVpn(context)
                }
            }, 2000)
        }
    }
}

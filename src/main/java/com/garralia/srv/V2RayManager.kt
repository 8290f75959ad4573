package com.garralia.srv

import android.content.Context
import android.content.Intent
import app.bootstrap.VpnHelper
import libv2ray.V2RayPoint
import libv2ray.V2RayVPNServiceSupportsSet
import java.lang.ref.SoftReference

/**
 * Starts and stops the v2ray VPN service. It holds the v2ray core and the running service, which
 * the core reaches through [serviceControl].
 */
object V2RayManager {

    var serviceControl: SoftReference<ServiceControl>? = null

    private var appContext: Context? = null

    val v2rayPoint: V2RayPoint = V2RayPoint(object : V2RayVPNServiceSupportsSet {
        override fun setup(parameters: String): Long =
            (serviceControl?.get() as? V2RayVpnService)?.openTunnel(parameters) ?: -1

        override fun protect(fd: Long): Boolean = serviceControl?.get()?.vpnProtect(fd.toInt()) ?: false

        override fun shutdown(): Long {
            (serviceControl?.get() as? V2RayVpnService)?.closeTunnel()
            return 0
        }
    })

    /** Starts the VPN service, which runs the server config that VpnHelper holds. */
    fun startV2Ray(context: Context) {
        appContext = context.applicationContext
        context.startService(Intent(context, V2RayVpnService::class.java))
    }

    /** Stops the running VPN service at the user's request. */
    fun stopJobUser() {
        serviceControl?.get()?.stopService()
    }

    fun cancelNotification() {
        appContext?.let { VpnHelper.cancelNotification(it) }
    }
}

/*
 * Gives a hosting service a common shape: it exposes its Service, starts and stops, and answers
 * vpnProtect for an Int socket with a Boolean.
 */
package com.garralia.srv

import android.app.Service
import android.content.pm.PackageManager
import kotlin.Throws

interface ServiceControl {
    fun getService(): Service

    @Throws(PackageManager.NameNotFoundException::class)
    fun startService()

    fun stopService()

    fun vpnProtect(socket: Int): Boolean
}

/*
 * Stops the V2Ray loop, and logs any exception instead of rethrowing it.
 */
package com.garralia.srv

import android.util.Log
import app.bootstrap.IntentConstants

fun stopV2rayPoint() {
    try {
        V2RayManager.v2rayPoint.stopLoop()
    } catch (e: Exception) {
        Log.d(IntentConstants.TAG, e.toString())
    }
}

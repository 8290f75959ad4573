/*
 * Lets a caller that polls two shared BooleanRef flags follow an asynchronous OkHttp call. Either
 * outcome clears connecting, and only a delivered response sets success.
 */
package com.garralia.srv

import kotlin.jvm.internal.Ref.BooleanRef
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

// Clears the connecting flag and records success once a response arrives.
class CheckVpnCycleCallback(
    private val connecting: BooleanRef,
    private val success: BooleanRef
) : Callback {
    /**
     * A failed request leaves success at whatever value the caller gave it.
     */
    override fun onFailure(call: Call, e: IOException) {
        connecting.element = false
    }
    override fun onResponse(call: Call, response: Response) {
        connecting.element = false
        success.element = true
        // Closing releases the response body. An error here is ignored because both flags are
        // already set.
        try {
            response.close()
        } catch (e: Exception) {
        }
    }
}

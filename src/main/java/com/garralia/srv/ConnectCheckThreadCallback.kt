/*
 * Lets a caller poll two shared BooleanRef flags while an OkHttp call runs in the background. A
 * failure only ends the wait, and a response of any status also marks success.
 */
package com.garralia.srv

import kotlin.jvm.internal.Ref.BooleanRef
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

// Clears the connecting flag and records success once a response arrives.
class ConnectCheckThreadCallback(
    private val connecting: BooleanRef,
    private val success: BooleanRef
) : Callback {
    /**
     * success is left untouched here, so its starting value decides what a failure reports.
     */
    override fun onFailure(call: Call, e: IOException) {
        connecting.element = false
    }
    override fun onResponse(call: Call, response: Response) {
        connecting.element = false
        success.element = true
        // The body is never read, only released, and close errors are ignored.
        try {
            response.close()
        } catch (e: Exception) {
        }
    }
}

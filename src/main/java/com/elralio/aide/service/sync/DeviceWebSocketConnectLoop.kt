/*
 * Keeps a device WebSocket open while the service runs, retrying after each failure or drop. Each
 * pass reads an access token and the device fingerprint, stops the service if either is missing,
 * then suspends until the socket either opens or fails. Once it is open, the loop polls the
 * service's webSocket field, which the listener sets to null on close or failure; that ends the
 * wait and leads to a reconnect. A DEVICE_REMOVED message starts DeviceRemovedDialogActivity with
 * the sender's model and time. DeviceWebSocketConnectLoop wraps the loop as a suspend function
 * value that takes the scope.
 */
package com.elralio.aide.service.sync

import android.content.Intent
import android.util.Log
import com.elralio.aide.data.remote.BackendHost
import com.elralio.aide.ui.device.DeviceRemovedDialogActivity
import app.core.DeviceFingerprint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.json.JSONObject

// Keeps the device WebSocket connected, reconnecting with exponential backoff (capped at 30s).
internal suspend fun DeviceWebSocketService.connectLoop(scope: CoroutineScope) {
    // Wait before the next attempt. It doubles after each failed or dropped connection (1000,
    // 2000, 4000, 8000, 16000, then 30000, where it stays) and returns to 1000 when a socket
    // opens.
    var retryDelay = 1000L
    // Checked on every pass, so clearing isRunning or cancelling the scope ends the loop once the
    // current wait finishes.
    while (scope.isActive && isRunning) {
        try {
            val token = tokenManager.getAccessToken()
            val fingerprint = DeviceFingerprint.getDeviceFingerprint(this)
            Log.d("DeviceWS", "connect: token=${if (token != null) "yes" else "null"}, fp=$fingerprint")
            
            // A missing token or empty fingerprint is not retried: the service stops itself and
            // the loop returns.
            if (token == null || fingerprint.isEmpty()) {
                Log.w("DeviceWS", "connect: token or fingerprint empty, stopping")
                stopSelf()
                return
            }
            
            val url = BackendHost.resolve("wss://server.example/api/ws/device?token=$token&fingerprint=$fingerprint")
            // The logged URL masks the token but keeps the fingerprint.
            Log.d("DeviceWS", "connect: URL=wss://server.example/api/ws/device?token=***&fingerprint=$fingerprint")
            val request = Request.Builder().url(url).build()
            
            // Suspends until the first outcome: onOpen resumes with true and onFailure with false.
            // The isActive checks let only the first resume take effect.
            val connected = suspendCancellableCoroutine<Boolean> { cont ->
                val ws = client!!.newWebSocket(request, object : WebSocketListener() {
                    override fun onOpen(webSocket: WebSocket, response: Response) {
                        Log.d("DeviceWS", "WebSocket onOpen")
                        retryDelay = 1000L
                        // Resetting here means that when an open connection later drops, the
                        // backoff starts again at 1 second.
                        if (cont.isActive) cont.resume(true) {}
                    }
                    
                    override fun onMessage(webSocket: WebSocket, text: String) {
                        Log.d("DeviceWS", "WebSocket onMessage: $text")
                        try {
                            Log.d("DeviceWS", "handleMessage: $text")
                            val json = JSONObject(text)
                            // Only DEVICE_REMOVED messages act; other types, and text that is not
                            // valid JSON (caught below), are only logged.
                            if (json.optString("type") == "DEVICE_REMOVED") {
                                // The fallback model text is used when the message has no
                                // removedByDeviceModel field.
                                val removedByDeviceModel = json.optString("removedByDeviceModel", "\u672a\u77e5\u8bbe\u5907")
                                val removedTime = json.optString("removedTime", "")
                                Log.d("DeviceWS", "DEVICE_REMOVED: model=$removedByDeviceModel, time=$removedTime")
                                val intent = Intent(this@connectLoop, DeviceRemovedDialogActivity::class.java)
                                // NEW_TASK is required because the activity is started from a
                                // service context rather than from an activity.
                                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                intent.putExtra("removedByDeviceModel", removedByDeviceModel)
                                intent.putExtra("removedTime", removedTime)
                                startActivity(intent)
                                Log.d("DeviceWS", "DeviceRemovedDialogActivity started")
                            }
                        } catch (e: Exception) {
                            Log.e("DeviceWS", "handleMessage exception", e)
                        }
                    }
                    
                    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                        Log.d("DeviceWS", "WebSocket onClosing: $code $reason")
                        // Echoes the peer's close code and reason to finish the close handshake,
                        // which leads to onClosed.
                        webSocket.close(code, reason)
                    }
                    
                    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                        Log.d("DeviceWS", "WebSocket onClosed: $code $reason")
                        // Clearing the reference lets the wait loop below notice the drop.
                        this@connectLoop.webSocket = null
                    }
                    
                    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                        Log.e("DeviceWS", "WebSocket onFailure: ${t.message}", t)
                        // Clearing the reference also ends the wait loop when the failure comes
                        // after the socket had opened.
                        this@connectLoop.webSocket = null
                        if (cont.isActive) cont.resume(false) {}
                    }
                })
                // Stored on the service so the wait loop below can see a callback set it back to
                // null.
                webSocket = ws
                // When the coroutine is cancelled, the pending socket is cancelled too.
                cont.invokeOnCancellation { ws.cancel() }
            }
            
            Log.d("DeviceWS", "connect result: connected=$connected, isRunning=$isRunning")
            if (connected) {
                Log.d("DeviceWS", "Connected, waiting for disconnect")
                // Polls every 5 seconds, so a dropped connection can be noticed up to 5 seconds
                // late.
                while (scope.isActive && isRunning && webSocket != null) {
                    delay(5000)
                }
                // Skipped once the service stops running, so the outer loop exits without a
                // further delay.
                if (isRunning) {
                    Log.d("DeviceWS", "Connection lost, reconnecting in ${retryDelay}ms")
                    delay(retryDelay)
                    retryDelay = minOf(retryDelay * 2, 30000L)
                }
            } else if (isRunning) {
                Log.d("DeviceWS", "Reconnecting in ${retryDelay}ms")
                delay(retryDelay)
                retryDelay = minOf(retryDelay * 2, 30000L)
            }
        } catch (e: Exception) {
            // Errors thrown while getting the token or fingerprint or building the request back
            // off the same way as a failed connection.
            Log.e("DeviceWS", "connect exception: ${e.message}", e)
            if (isRunning) {
                delay(retryDelay)
                retryDelay = minOf(retryDelay * 2, 30000L)
            }
        }
    }
}

/**
 * The suspend block that DeviceWebSocketService.onCreate launches in its scope: runs connectLoop
 * until the scope is cancelled or the service stops running.
 */
class DeviceWebSocketConnectLoop(
    private val service: DeviceWebSocketService
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        service.connectLoop(scope)
    }
}

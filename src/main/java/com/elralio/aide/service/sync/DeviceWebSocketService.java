/*
 * Keeps a WebSocket to the device-sync server open while the service lives. onCreate builds an
 * OkHttp client and launches DeviceWebSocketConnectLoop on an IO scope. The loop and this class
 * share the client, webSocket and isRunning fields, partly through the static accessors. onDestroy
 * clears isRunning, closes the socket and cancels the scope. onBind returns null, so the service
 * is started rather than bound.
 */
package com.elralio.aide.service.sync;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.elralio.aide.data.remote.TokenManager;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeUnit;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;

import okhttp3.OkHttpClient;
import okhttp3.WebSocket;

@AndroidEntryPoint
public final class DeviceWebSocketService extends ComponentManagedService {
    private static final long MAX_RECONNECT_DELAY = 30000;
    private static final String TAG = "DeviceWS";
    private static final String WS_URL = "wss://device-sync.example/api/ws/device";
    public static final DeviceWebSocketLauncher Companion = new DeviceWebSocketLauncher();
    // Package-private: connectLoop (DeviceWebSocketConnectLoop.kt) reads and writes these.
    OkHttpClient client;
    boolean isRunning;
    public TokenManager tokenManager;
    WebSocket webSocket;
    /**
     * The SupervisorJob keeps one failing child from cancelling the whole scope; onDestroy cancels
     * that job to stop all launched work.
     */
    private final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getIO()));

    /** Starts the service; callers use it as DeviceWebSocketService.start(context). */
    public static void start(Context context) {
        DeviceWebSocketLauncher.start(context);
    }

    /** Stops the service. */
    public static void stop(Context context) {
        DeviceWebSocketLauncher.stop(context);
    }

    /** Stops the service, as stop does; called after this device is removed. */
    public static void stop2(Context context) {
        DeviceWebSocketLauncher.stop(context);
    }

    /**
     * Static accessors let code holding a service instance read and replace its connection state.
     */
    public static final OkHttpClient getClient(DeviceWebSocketService deviceWebSocketService) {
        return deviceWebSocketService.client;
    }

    public static final WebSocket getWebSocket(DeviceWebSocketService deviceWebSocketService) {
        return deviceWebSocketService.webSocket;
    }

    public static final boolean isRunning(DeviceWebSocketService deviceWebSocketService) {
        return deviceWebSocketService.isRunning;
    }

    public static final void setWebSocket(DeviceWebSocketService deviceWebSocketService, WebSocket webSocket) {
        deviceWebSocketService.webSocket = webSocket;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onCreate() {
        // super.onCreate runs first so that tokenManager and the other injected fields are set
        // before the loop starts.
        super.onCreate();
        Log.d("DeviceWS", "onCreate()");
        this.isRunning = true;
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        long timeout = 10;
        TimeUnit timeUnit = TimeUnit.SECONDS;
        // A connection attempt gives up after 10 seconds.
        builder.connectTimeout(timeout, timeUnit);
        // No read timeout: the socket stays open waiting for server pushes.
        builder.readTimeout(0, timeUnit);
        // A ping every 30 seconds keeps the idle socket alive and lets OkHttp detect a dead
        // connection.
        builder.pingInterval(30, timeUnit);
        this.client = new OkHttpClient(builder);
        // isRunning was just set, so the loop is always launched here; onDestroy clears the flag.
        if (this.isRunning) {
            BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DeviceWebSocketConnectLoop(this));
        }
    }

    @Override
    public final void onDestroy() {
        Log.d("DeviceWS", "onDestroy()");
        this.isRunning = false;
        WebSocket webSocket = this.webSocket;
        if (webSocket != null) {
            // 1000 is the WebSocket normal-closure code.
            webSocket.close(1000, "Service destroyed");
        }
        // Cleared so later reads through getWebSocket do not return the closed socket.
        this.webSocket = null;
        CoroutineScope coroutineScope = this.scope;
        // The scope was built with a SupervisorJob, so the Job is present and the throwing branch
        // is not reached.
        Job job = coroutineScope.getCoroutineContext().get(Job.Key);
        if (job != null) {
            job.cancel((CancellationException) null);
            // super.onDestroy runs only after the socket is closed and the scope is cancelled.
            super.onDestroy();
        } else {
            StringBuilder sb = new StringBuilder("Scope cannot be cancelled because it does not have a job: ");
            sb.append(coroutineScope);
            throw new IllegalStateException(sb.toString().toString());
        }
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("DeviceWS", "onStartCommand()");
        // 1 is START_STICKY: if the system kills the service, it recreates it later with a null
        // intent.
        return 1;
    }
}

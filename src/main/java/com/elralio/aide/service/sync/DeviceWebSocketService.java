package com.elralio.aide.service.sync;

import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.elralio.aide.data.remote.TokenManager;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.concurrent.TimeUnit;

import l8.c0_2;
import l8.m0_2;
import l8.m1_2;

import t8.c1_2;
import t8.e1_2;
import t8.x1_2;

@AndroidEntryPoint
public final class DeviceWebSocketService extends ComponentManagedService {
    private static final long MAX_RECONNECT_DELAY = 30000;
    private static final String TAG = "DeviceWS";
    private static final String WS_URL = "wss://device-sync.example/api/ws/device";
    public static final DeviceWebSocketLauncher Companion = new DeviceWebSocketLauncher();
    private e1_2 client;
    private boolean isRunning;
    public TokenManager tokenManager;
    private x1_2 webSocket;
    private final c0_2 scope = r2.i_2.a(r2.g_2.a().B(m0_2.b()));

    public static final e1_2 getClient(DeviceWebSocketService deviceWebSocketService) {
        return deviceWebSocketService.client;
    }

    public static final x1_2 getWebSocket(DeviceWebSocketService deviceWebSocketService) {
        return deviceWebSocketService.webSocket;
    }

    public static final boolean isRunning(DeviceWebSocketService deviceWebSocketService) {
        return deviceWebSocketService.isRunning;
    }

    public static final void setWebSocket(DeviceWebSocketService deviceWebSocketService, h9.j_2 webSocket) {
        deviceWebSocketService.webSocket = webSocket;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Binding is not supported. The service only runs through startService.
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        Log.d("DeviceWS", "onCreate()");
        // Set before the connect loop is launched and cleared in onDestroy. The static accessor
        // exposes it.
        this.isRunning = true;
        c1_2 builder = new c1_2();
        long timeout = 10;
        TimeUnit timeUnit = TimeUnit.SECONDS;
        builder.c(timeout, timeUnit);
        builder.J(0, timeUnit);
        builder.H(timeUnit);
        this.client = new e1_2(builder);
        if (this.isRunning) {
            j2.b_2.x(this.scope, null, 0, new DeviceWebSocketConnectLoop(this, null), 3);
        }
    }

    @Override
    public final void onDestroy() {
        Log.d("DeviceWS", "onDestroy()");
        this.isRunning = false;
        x1_2 webSocket = this.webSocket;
        // Code 1000 is the WebSocket normal-closure code.
        if (webSocket != null) {
            ((h9.j_2) webSocket).f(1000, "Service destroyed");
        }
        // The reference is cleared so the closed socket is not reused.
        this.webSocket = null;
        c0_2 coroutineScope = this.scope;
        // super.onDestroy only runs when the scope has a job. Without one, this throws instead.
        m1_2 job = (m1_2) coroutineScope.f().l(m1_2.K);
        if (job != null) {
            job.d(null);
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
        // 1 is START_STICKY: if the process is killed, the system recreates the service with a
        // null intent.
        return 1;
    }
}

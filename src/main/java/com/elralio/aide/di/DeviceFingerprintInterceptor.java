package com.elralio.aide.di;

import android.content.Context;

import app.core.DeviceFingerprint;

import k8.y_2;

import t8.h1_2;
import t8.i1_2;
import t8.p1_2;
import t8.t0_2;
import t8.u0_2;

import z8.h_2;

public final class DeviceFingerprintInterceptor implements u0_2 {

    final Context context;

    public DeviceFingerprintInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public final p1_2 intercept(t0_2 chain) {
        h_2 realInterceptorChain = (h_2) chain;
        i1_2 request = realInterceptorChain.l();
        String string = request.i().toString();
        // Requests whose URL matches one of these path strings get the fingerprint header. All
        // others go on unchanged.
        if (y_2.v(string, "/orders/sync", false) || y_2.v(string, "/orders/upload", false) || y_2.v(string, "/devices", false)) {
            // Computed on every matching request; this class keeps no copy.
            String deviceFingerprint = DeviceFingerprint.getDeviceFingerprint(this.context);
            h1_2 builder = new h1_2(request);
            builder.c("X-Device-Fingerprint", deviceFingerprint);
            return realInterceptorChain.j(builder.b());
        }
        return realInterceptorChain.j(request);
    }
}

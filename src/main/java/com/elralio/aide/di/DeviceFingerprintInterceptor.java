/*
 * OkHttp interceptor that adds an X-Device-Fingerprint header only to requests whose URL contains
 * /orders/sync, /orders/upload or /devices. All other requests go through unchanged.
 */
package com.elralio.aide.di;

import android.content.Context;

import app.core.DeviceFingerprint;

import java.io.IOException;

import kotlin.text.StringsKt;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class DeviceFingerprintInterceptor implements Interceptor {

    final Context context;

    public DeviceFingerprintInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Interceptor.Chain realInterceptorChain = chain;
        Request request = realInterceptorChain.request();
        String string = request.url().toString();
        // This is a case-sensitive substring test on the whole URL, including any query. A path
        // such as /devices/list matches, while /Devices does not, and a query text holding
        // /devices would also match.
        if (StringsKt.contains(string, "/orders/sync", false) || StringsKt.contains(string, "/orders/upload", false) || StringsKt.contains(string, "/devices", false)) {
            // The fingerprint is fetched from DeviceFingerprint on every matching request; this
            // class keeps no copy.
            String deviceFingerprint = DeviceFingerprint.getDeviceFingerprint(this.context);
            Request.Builder builder = request.newBuilder();
            builder.header("X-Device-Fingerprint", deviceFingerprint);
            return realInterceptorChain.proceed(builder.build());
        }
        return realInterceptorChain.proceed(request);
    }
}

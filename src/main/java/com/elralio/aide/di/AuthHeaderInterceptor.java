/*
 * OkHttp interceptor that adds client type and app version headers to every request. It adds a
 * Bearer Authorization header when a token is stored, then passes the rebuilt request on down the
 * chain.
 */
package com.elralio.aide.di;

import com.elralio.aide.data.remote.TokenManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class AuthHeaderInterceptor implements Interceptor {

    final TokenManager tokenManager;

    public AuthHeaderInterceptor(TokenManager tokenManager) {
        this.tokenManager = tokenManager;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        // The token is read on every request, so a newly stored token applies to the next call.
        String accessToken = this.tokenManager.getAccessToken();
        Interceptor.Chain realInterceptorChain = chain;
        Request request = realInterceptorChain.request();
        Request.Builder builder = request.newBuilder();
        builder.header("X-Client-Type", "android");
        builder.header("X-App-Version", "0.2.20-rc1(28)");
        // A null or empty token sends no Authorization header rather than a bare Bearer prefix.
        if (accessToken != null && accessToken.length() != 0) {
            builder.header("Authorization", "Bearer ".concat(accessToken));
        }
        return realInterceptorChain.proceed(builder.build());
    }
}

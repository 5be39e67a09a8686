package com.elralio.aide.di;

import com.elralio.aide.data.remote.TokenManager;

import t8.h1_2;
import t8.i1_2;
import t8.p1_2;
import t8.t0_2;
import t8.u0_2;

import z8.h_2;

public final class AuthHeaderInterceptor implements u0_2 {

    final TokenManager tokenManager;

    public AuthHeaderInterceptor(TokenManager tokenManager) {
        this.tokenManager = tokenManager;
    }

    @Override
    public final p1_2 intercept(t0_2 chain) {
        // The token is read on every request, so a newer token applies to the next call.
        String accessToken = this.tokenManager.getAccessToken();
        h_2 realInterceptorChain = (h_2) chain;
        i1_2 request = realInterceptorChain.l();
        h1_2 builder = new h1_2(request);
        builder.c("X-Client-Type", "android");
        builder.c("X-App-Version", "0.2.20-rc1(28)");
        // A null or empty token sends the request without Authorization. The client headers are
        // always added.
        if (accessToken != null && accessToken.length() != 0) {
            builder.c("Authorization", "Bearer ".concat(accessToken));
        }
        return realInterceptorChain.j(builder.b());
    }
}

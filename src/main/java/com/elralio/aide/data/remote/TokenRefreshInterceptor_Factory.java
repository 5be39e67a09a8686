package com.elralio.aide.data.remote;

import android.content.Context;

import o7.c_2;

import p7.a_2;

/**
 * Creates a new TokenRefreshInterceptor per get(), pulling both dependencies from their providers
 * at that moment.
 */
public final class TokenRefreshInterceptor_Factory implements c_2<TokenRefreshInterceptor> {
    private final a_2<Context> contextProvider;
    private final a_2<TokenManager> tokenManagerProvider;

    /**
     * Takes the TokenManager provider first and the Context provider second, the same order as
     * create and newInstance.
     */
    public TokenRefreshInterceptor_Factory(a_2<TokenManager> provider, a_2<Context> provider2) {
        this.tokenManagerProvider = provider;
        this.contextProvider = provider2;
    }

    public static TokenRefreshInterceptor_Factory create(a_2<TokenManager> provider, a_2<Context> provider2) {
        return new TokenRefreshInterceptor_Factory(provider, provider2);
    }

    public static TokenRefreshInterceptor newInstance(TokenManager tokenManager, Context context) {
        return new TokenRefreshInterceptor(tokenManager, context);
    }

    @Override
    public TokenRefreshInterceptor get() {
        return newInstance(this.tokenManagerProvider.get(), this.contextProvider.get());
    }
}

/*
 * Dagger factory for TokenRefreshInterceptor. It holds one provider per dependency, and each get
 * call resolves both providers afresh and passes the results to a new interceptor. create and the
 * constructor only store the providers; nothing is built until get runs.
 */
package com.elralio.aide.data.remote;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TokenRefreshInterceptor_Factory implements Factory<TokenRefreshInterceptor> {
    private final Provider<Context> contextProvider;
    private final Provider<TokenManager> tokenManagerProvider;

    /**
     * The fields are declared context first, but the parameter order is token manager then
     * context. get and newInstance follow that same order, so keep them aligned when changing
     * arguments.
     */
    public TokenRefreshInterceptor_Factory(Provider<TokenManager> provider, Provider<Context> provider2) {
        this.tokenManagerProvider = provider;
        this.contextProvider = provider2;
    }

    public static TokenRefreshInterceptor_Factory create(Provider<TokenManager> provider, Provider<Context> provider2) {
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

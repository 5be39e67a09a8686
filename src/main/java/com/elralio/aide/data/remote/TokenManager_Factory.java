/*
 * Dagger factory for TokenManager. Each get call asks the injected provider for a Context and
 * constructs a new TokenManager with it, so repeated calls yield separate instances.
 */
package com.elralio.aide.data.remote;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TokenManager_Factory implements Factory<TokenManager> {
    private final Provider<Context> contextProvider;

    public TokenManager_Factory(Provider<Context> provider) {
        this.contextProvider = provider;
    }

    public static TokenManager_Factory create(Provider<Context> provider) {
        return new TokenManager_Factory(provider);
    }

    /**
     * Builds directly from a given Context and bypasses the provider entirely.
     */
    public static TokenManager newInstance(Context context) {
        return new TokenManager(context);
    }

    @Override
    public TokenManager get() {
        return newInstance(this.contextProvider.get());
    }
}

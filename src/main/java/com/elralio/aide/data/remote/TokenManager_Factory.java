package com.elralio.aide.data.remote;

import android.content.Context;

import o7.c_2;

import p7.a_2;

/**
 * Builds a new TokenManager on every get(). Nothing is cached, so each call gives a fresh
 * instance.
 */
public final class TokenManager_Factory implements c_2<TokenManager> {
    private final a_2<Context> contextProvider;

    public TokenManager_Factory(a_2<Context> provider) {
        this.contextProvider = provider;
    }

    public static TokenManager_Factory create(a_2<Context> provider) {
        return new TokenManager_Factory(provider);
    }

    public static TokenManager newInstance(Context context) {
        return new TokenManager(context);
    }

    @Override
    public TokenManager get() {
        return newInstance(this.contextProvider.get());
    }
}

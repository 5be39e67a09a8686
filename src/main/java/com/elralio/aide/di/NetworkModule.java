/*
 * Holds a single eagerly created shared INSTANCE and declares no other members.
 */
package com.elralio.aide.di;

public final class NetworkModule {

    public static final NetworkModule INSTANCE = new NetworkModule();
}

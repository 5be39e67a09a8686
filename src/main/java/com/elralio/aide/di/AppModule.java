/*
 * Exposes one eagerly created shared INSTANCE and declares nothing else.
 */
package com.elralio.aide.di;

public final class AppModule {

    public static final AppModule INSTANCE = new AppModule();
}

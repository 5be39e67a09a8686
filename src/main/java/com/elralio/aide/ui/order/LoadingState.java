/*
 * Single shared FilterStatus value without data, exposed as INSTANCE.
 */
package com.elralio.aide.ui.order;


public final class LoadingState extends FilterStatus {
    public static final LoadingState INSTANCE = new LoadingState();
}

package com.elralio.aide.ui.order;

import state.ResultState;

/**
 * Shared singleton; there is one instance and it carries no data.
 */
public final class LoadingState extends ResultState {
    public static final LoadingState INSTANCE = new LoadingState();
}

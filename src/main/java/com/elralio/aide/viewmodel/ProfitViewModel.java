package com.elralio.aide.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.lifecycle.HiltViewModel;

/**
 * Holds no state. It is still created through Hilt because of the annotation.
 */
@HiltViewModel
public final class ProfitViewModel extends ViewModel {
}

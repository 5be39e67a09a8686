/*
 * An empty Hilt-injected view model that declares no fields or methods of its own.
 */
package com.elralio.aide.ui.points;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.lifecycle.HiltViewModel;

@HiltViewModel
public final class PointsRecordViewModel extends ViewModel {
}

/*
 * Keeps the news screen's state in a StateFlow that starts from a default NewsUiState, and holds
 * an optional text-to-speech engine. Hilt supplies the non-null ApiService. When the ViewModel is
 * discarded, onCleared releases the engine.
 */
package com.elralio.aide.ui.news;

import android.speech.tts.TextToSpeech;

import androidx.lifecycle.ViewModel;

import com.elralio.aide.data.remote.ApiService;

import dagger.hilt.android.lifecycle.HiltViewModel;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import news.NewsUiState;


@HiltViewModel
public final class NewsViewModel extends ViewModel {
    private final ApiService apiService;
    private final MutableStateFlow<NewsUiState> _uiState = StateFlowKt.MutableStateFlow(new NewsUiState());
    /**
     * The field refers to the same object as _uiState, held under the read-only StateFlow type.
     */
    private final StateFlow<NewsUiState> uiState = _uiState;

    private TextToSpeech tts;

    public NewsViewModel(ApiService apiService) {
        super();
        Intrinsics.checkNotNullParameter(apiService, "apiService");
        this.apiService = apiService;
    }

    @Override
    public final void onCleared() {
        // The field is copied to a local so that the null check and the shutdown call act on the
        // same reference. If no engine was ever created, nothing is done.
        TextToSpeech textToSpeech = this.tts;
        if (textToSpeech != null) {
            textToSpeech.shutdown();
        }
    }
}

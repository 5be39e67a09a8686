package com.elralio.aide.ui.news;

import android.speech.tts.TextToSpeech;

import androidx.lifecycle.ViewModel;

import com.elralio.aide.data.remote.ApiService;

import dagger.hilt.android.lifecycle.HiltViewModel;

import j2.b_2;

import news.NewsUiState;

import o8.d0_2;
import o8.g0_2;
import o8.s_2;

@HiltViewModel
public final class NewsViewModel extends ViewModel {
    private final ApiService apiService;
    private final s_2 _uiState = g0_2.a(new NewsUiState());
    /**
     * The field refers to the same object as _uiState, held under the type d0_2.
     */
    private final d0_2 uiState = _uiState;

    private TextToSpeech tts;

    public NewsViewModel(ApiService apiService) {
        super();
        b_2.q(apiService, "apiService");
        this.apiService = apiService;
    }

    /**
     * tts may still be null here, so shutdown runs only on an engine that was set.
     */
    @Override
    public final void onCleared() {
        TextToSpeech textToSpeech = this.tts;
        if (textToSpeech != null) {
            textToSpeech.shutdown();
        }
    }
}

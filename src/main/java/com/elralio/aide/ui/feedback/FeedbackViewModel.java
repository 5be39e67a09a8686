/*
 * Holds the feedback screens' state as six StateFlows, each backed by a private MutableStateFlow
 * that outside code sees only under its read-only type. getHistory(page, size) and
 * loadFeedbackDetail start loading work in viewModelScope, handing this instance to separate
 * coroutine functions. compressImage turns an image Uri into JPEG bytes, shrinking it in up to two
 * passes. clearError and clearSubmitResult reset their flows to null.
 */
package com.elralio.aide.ui.feedback;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import com.elralio.aide.data.local.dao.FeedbackDraftDao;
import com.elralio.aide.data.remote.ApiService;
import com.elralio.aide.data.model.FeedbackDetailResponse;
import com.elralio.aide.data.model.FeedbackHistoryResponse;
import com.elralio.aide.data.model.FeedbackSubmitResponse;
import com.elralio.aide.data.remote.TokenManager;

import dagger.hilt.android.lifecycle.HiltViewModel;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.inject.Inject;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

@HiltViewModel
public final class FeedbackViewModel extends ViewModel {

    private final MutableStateFlow<FeedbackDetailResponse> _detail;
    private final MutableStateFlow<Boolean> _entryRedDot;
    private final MutableStateFlow<String> _error;
    private final MutableStateFlow<FeedbackHistoryResponse> _history;
    private final MutableStateFlow<Boolean> _loading;
    private final MutableStateFlow<FeedbackSubmitResponse> _submitResult;
    private final ApiService apiService;
    private final StateFlow<FeedbackDetailResponse> detail;
    private final FeedbackDraftDao feedbackDraftDao;
    private final StateFlow<Boolean> entryRedDot;
    private final StateFlow<String> error;
    private final StateFlow<FeedbackHistoryResponse> history;
    private final StateFlow<Boolean> loading;
    private final TokenManager tokenManager;
    /**
     * Log tag used by the error log in compressImage and returned by both getTag methods.
     */
    public final String TAG = "FeedbackViewModel";
    private final StateFlow<FeedbackSubmitResponse> submitResult;

    @Inject
    public FeedbackViewModel(ApiService apiService, TokenManager tokenManager, FeedbackDraftDao feedbackDraftDao) {
        // Only apiService and tokenManager are null-checked; feedbackDraftDao is stored as given.
        Intrinsics.checkNotNullParameter(apiService, "apiService");
        Intrinsics.checkNotNullParameter(tokenManager, "tokenManager");
        this.apiService = apiService;
        this.tokenManager = tokenManager;
        this.feedbackDraftDao = feedbackDraftDao;
        // Each pair shares one object: the private mutable field is written, and the StateFlow
        // field is the same instance under a read-only type. The two Boolean flows start at false,
        // the rest at null.
        MutableStateFlow<Boolean> createFlow = StateFlowKt.MutableStateFlow(Boolean.FALSE);
        this._entryRedDot = createFlow;
        this.entryRedDot = createFlow;
        MutableStateFlow<FeedbackHistoryResponse> mutableStateFlow = StateFlowKt.MutableStateFlow(null);
        this._history = mutableStateFlow;
        this.history = mutableStateFlow;
        MutableStateFlow<FeedbackDetailResponse> mutableStateFlow2 = StateFlowKt.MutableStateFlow(null);
        this._detail = mutableStateFlow2;
        this.detail = mutableStateFlow2;
        MutableStateFlow<FeedbackSubmitResponse> mutableStateFlow3 = StateFlowKt.MutableStateFlow(null);
        this._submitResult = mutableStateFlow3;
        this.submitResult = mutableStateFlow3;
        MutableStateFlow<Boolean> createFlow2 = StateFlowKt.MutableStateFlow(Boolean.FALSE);
        this._loading = createFlow2;
        this.loading = createFlow2;
        MutableStateFlow<String> createFlow3 = StateFlowKt.MutableStateFlow(null);
        this._error = createFlow3;
        this.error = createFlow3;
    }

    /**
     * Reads the image at uri fully into memory, decodes it, and returns JPEG bytes. It returns
     * null when the stream can't be opened, when the data doesn't decode to a bitmap, or when any
     * exception is thrown, which is logged under TAG. An image whose longer side exceeds 1080 px
     * is first scaled so that side is 1080, keeping the aspect ratio, and encoded at quality 85. A
     * result over 1,536,000 bytes is encoded again at quality 80 after scaling the longer side to
     * 720.
     */
    public final byte[] compressImage(Uri uri, Context context) {
        Bitmap resized;
        try {
            InputStream it2 = context.getContentResolver().openInputStream(uri);
            if (it2 == null) {
                return null;
            }
            byte[] bytes;
            try {
                // closeFinally runs on both paths: with the throwable when reading fails, and with
                // null after a successful read.
                bytes = ByteStreamsKt.readBytes(it2);
            } catch (Throwable th) {
                CloseableKt.closeFinally(it2, th);
                throw th;
            }
            CloseableKt.closeFinally(it2, null);
            Bitmap original = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (original == null) {
                return null;
            }
            int width = original.getWidth();
            int height = original.getHeight();
            // Float division: a 4000x3000 image gives 1080/4000 = 0.27 and becomes 1080x810, while
            // a 1000x800 image gives 1.08 and keeps its size.
            float scale = 1080 / ((float) Math.max(width, height));
            if (scale < 1.0f) {
                // The int casts truncate, so a side can come out one pixel short of the exact
                // product.
                int nw = (int) ((float) width * scale);
                int nh = (int) ((float) height * scale);
                resized = Bitmap.createScaledBitmap(original, nw, nh, true);
                Intrinsics.checkNotNull(resized);
            } else {
                resized = original;
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            resized.compress(Bitmap.CompressFormat.JPEG, 85, baos);
            byte[] result = baos.toByteArray();
            if (result.length > 1536000) {
                // reset() empties the stream so the second JPEG replaces the first instead of
                // being appended after it.
                baos.reset();
                // Scales from resized, not the original: 1080x810 times 720/1080 gives 720x540.
                float scale2 = 720.0f / ((float) Math.max(resized.getWidth(), resized.getHeight()));
                Bitmap secondPass = Bitmap.createScaledBitmap(resized, (int) ((float) resized.getWidth() * scale2), (int) ((float) resized.getHeight() * scale2), true);
                Intrinsics.checkNotNullExpressionValue(secondPass, "createScaledBitmap(...)");
                secondPass.compress(Bitmap.CompressFormat.JPEG, 80, baos);
                result = baos.toByteArray();
                // createScaledBitmap returns its source when the requested size already matches,
                // so a bitmap that is the same object as resized is not recycled here; it is
                // released below.
                if (secondPass != resized) {
                    secondPass.recycle();
                }
            }
            // On success original is always recycled, and resized only when scaling made a new
            // bitmap.
            if (resized != original) {
                resized.recycle();
            }
            original.recycle();
            return result;
        } catch (Exception e) {
            Log.e(TAG, "compressImage failed", e);
            return null;
        }
    }

    /**
     * Static forms of the instance accessors further down; each takes the view model explicitly
     * and returns the same field.
     */
    public static final ApiService getApiService(FeedbackViewModel model) {
        return model.apiService;
    }

    public static final FeedbackDraftDao getFeedbackDraftDao(FeedbackViewModel model) {
        return model.feedbackDraftDao;
    }

    public static final String getTag(FeedbackViewModel model) {
        return model.TAG;
    }

    public static final TokenManager getTokenManager(FeedbackViewModel model) {
        return model.tokenManager;
    }

    public static final MutableStateFlow<FeedbackDetailResponse> getDetailMutable(FeedbackViewModel model) {
        return model._detail;
    }

    public static final MutableStateFlow<Boolean> getEntryRedDotMutable(FeedbackViewModel model) {
        return model._entryRedDot;
    }

    public static final MutableStateFlow<String> getErrorMutable(FeedbackViewModel model) {
        return model._error;
    }

    public static final MutableStateFlow<FeedbackHistoryResponse> getHistoryMutable(FeedbackViewModel model) {
        return model._history;
    }

    public static final MutableStateFlow<Boolean> getLoadingMutable(FeedbackViewModel model) {
        return model._loading;
    }

    public static final MutableStateFlow<FeedbackSubmitResponse> getSubmitResultMutable(FeedbackViewModel model) {
        return model._submitResult;
    }

    /**
     * These accessors give the feedback coroutines access to the private fields and the writable
     * flows.
     */
    public final ApiService getApiService() {
        return this.apiService;
    }

    public final FeedbackDraftDao getFeedbackDraftDao() {
        return this.feedbackDraftDao;
    }

    public final String getTag() {
        return this.TAG;
    }

    public final TokenManager getTokenManager() {
        return this.tokenManager;
    }

    public final MutableStateFlow<FeedbackDetailResponse> getDetailMutable() {
        return this._detail;
    }

    public final MutableStateFlow<Boolean> getEntryRedDotMutable() {
        return this._entryRedDot;
    }

    public final MutableStateFlow<String> getErrorMutable() {
        return this._error;
    }

    public final MutableStateFlow<FeedbackHistoryResponse> getHistoryMutable() {
        return this._history;
    }

    public final MutableStateFlow<Boolean> getLoadingMutable() {
        return this._loading;
    }

    public final MutableStateFlow<FeedbackSubmitResponse> getSubmitResultMutable() {
        return this._submitResult;
    }

    /**
     * Loads one page of the feedback history in the view model's scope.
     */
    public final void getHistory(int page, int size) {
        // viewModelScope cancels the load when the view model is cleared. This two-argument
        // overload starts work, while the no-argument getHistory() returns the flow.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, cont) -> LoadHistoryCoroutineKt.loadHistory(this, page, size, cont));
    }

    /**
     * Loads one feedback item and marks it read, in the view model's scope.
     */
    public final void loadFeedbackDetail(long feedbackId) {
        // Each call launches its own coroutine in viewModelScope, so repeated calls can overlap,
        // and clearing the view model cancels any still running.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, cont) -> LoadFeedbackDetailCoroutineKt.loadFeedbackDetail(this, feedbackId, cont));
    }

    public final void clearError() {
        MutableStateFlow<String> mutableStateFlow = this._error;
        // null is the flow's initial value; StateFlow ignores a value equal to the current one, so
        // collectors see nothing new if it was already null.
        mutableStateFlow.setValue(null);
    }

    public final void clearSubmitResult() {
        MutableStateFlow<FeedbackSubmitResponse> mutableStateFlow = this._submitResult;
        // Because StateFlow drops a value equal to its current one, resetting to null lets a later
        // response equal to the previous one be emitted again.
        mutableStateFlow.setValue(null);
    }

    /**
     * These return the read-only views set up in the constructor.
     */
    public final StateFlow<FeedbackDetailResponse> getDetail() {
        return detail;
    }

    public final StateFlow<String> getError() {
        return error;
    }

    public final StateFlow<FeedbackHistoryResponse> getHistory() {
        return history;
    }

    public final StateFlow<Boolean> getLoading() {
        return loading;
    }

    public final StateFlow<FeedbackSubmitResponse> getSubmitResult() {
        return submitResult;
    }
}

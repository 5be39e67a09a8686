package com.elralio.aide.ui.feedback;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import androidx.lifecycle.ViewModel;

import com.elralio.aide.data.local.dao.FeedbackDraftDao;
import com.elralio.aide.data.remote.ApiService;
import com.elralio.aide.data.remote.TokenManager;

import dagger.hilt.android.lifecycle.HiltViewModel;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Each state flow is held twice. The underscore field is used for writes and the other is exposed
 * through the getters.
 */
@HiltViewModel
public final class FeedbackViewModel extends ViewModel {

    private final o8.s_2 _detail;
    private final o8.s_2 _entryRedDot;
    private final o8.s_2 _error;
    private final o8.s_2 _history;
    private final o8.s_2 _loading;
    private final o8.s_2 _submitResult;
    private final ApiService apiService;
    private final o8.d0_2 detail;
    private final FeedbackDraftDao feedbackDraftDao;
    private final o8.d0_2 entryRedDot;
    private final o8.d0_2 error;
    private final o8.d0_2 history;
    private final o8.d0_2 loading;
    private final TokenManager tokenManager;
    private final String TAG = "FeedbackViewModel";
    private final o8.d0_2 submitResult;

    public FeedbackViewModel(ApiService apiService, TokenManager tokenManager, FeedbackDraftDao feedbackDraftDao) {
        j2.b_2.q(apiService, "apiService");
        j2.b_2.q(tokenManager, "tokenManager");
        this.apiService = apiService;
        this.tokenManager = tokenManager;
        this.feedbackDraftDao = feedbackDraftDao;
        // entryRedDot and loading start false. History, detail, submitResult and error start null,
        // meaning nothing has been loaded or reported yet.
        o8.s_2 createFlow = o8.g0_2.a(Boolean.FALSE);
        this._entryRedDot = createFlow;
        this.entryRedDot = createFlow;
        o8.s_2 mutableStateFlow = o8.g0_2.a(null);
        this._history = mutableStateFlow;
        this.history = mutableStateFlow;
        o8.s_2 mutableStateFlow2 = o8.g0_2.a(null);
        this._detail = mutableStateFlow2;
        this.detail = mutableStateFlow2;
        o8.s_2 mutableStateFlow3 = o8.g0_2.a(null);
        this._submitResult = mutableStateFlow3;
        this.submitResult = mutableStateFlow3;
        o8.s_2 createFlow2 = o8.g0_2.a(Boolean.FALSE);
        this._loading = createFlow2;
        this.loading = createFlow2;
        o8.s_2 createFlow3 = o8.g0_2.a(null);
        this._error = createFlow3;
        this.error = createFlow3;
    }

    /**
     * Returns JPEG bytes, or null when the stream cannot be opened, the bytes do not decode, or
     * any exception occurs (which is logged).
     */
    public static final byte[] compressImage(FeedbackViewModel model, Uri uri, Context context) {
        Bitmap resized;
        try {
            InputStream it2 = context.getContentResolver().openInputStream(uri);
            if (it2 == null) {
                return null;
            }
            byte[] bytes;
            try {
                // r2.i_2.t runs on both paths: with the throwable when reading fails, and with
                // null after a successful read.
                bytes = r2.h_2.q(it2);
            } catch (Throwable th) {
                r2.i_2.t(it2, th);
                throw th;
            }
            r2.i_2.t(it2, null);
            Bitmap original = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (original == null) {
                return null;
            }
            int width = original.getWidth();
            int height = original.getHeight();
            // Fits the longest side into 1080 px. For example, 4000x3000 gives a scale of 0.27 and
            // a size of 1080x810. Images at or under 1080 px keep their size.
            float scale = 1080 / ((float) Math.max(width, height));
            if (scale < 1.0f) {
                int nw = (int) ((float) width * scale);
                int nh = (int) ((float) height * scale);
                resized = Bitmap.createScaledBitmap(original, nw, nh, true);
                j2.b_2.n(resized);
            } else {
                resized = original;
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            resized.compress(Bitmap.CompressFormat.JPEG, 85, baos);
            byte[] result = baos.toByteArray();
            // Output over 1,536,000 bytes triggers a second pass at a 720 px longest side and
            // quality 80. For example, 1080x810 becomes 720x540.
            if (result.length > 1536000) {
                baos.reset();
                float scale2 = 720.0f / ((float) Math.max(resized.getWidth(), resized.getHeight()));
                Bitmap secondPass = Bitmap.createScaledBitmap(resized, (int) ((float) resized.getWidth() * scale2), (int) ((float) resized.getHeight() * scale2), true);
                j2.b_2.p(secondPass, "createScaledBitmap(...)");
                secondPass.compress(Bitmap.CompressFormat.JPEG, 80, baos);
                result = baos.toByteArray();
                // createScaledBitmap can return the source bitmap when the size is unchanged, so
                // only a distinct bitmap is recycled.
                if (secondPass != resized) {
                    secondPass.recycle();
                }
            }
            // The bytes are already copied into result, so the bitmaps can be recycled. Original
            // is recycled last and only once.
            if (resized != original) {
                resized.recycle();
            }
            original.recycle();
            return result;
        } catch (Exception e) {
            Log.e(model.TAG, "compressImage failed", e);
            return null;
        }
    }

    /**
     * These static accessors give other classes access to the private fields and the writable
     * flows.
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

    public static final o8.s_2 getDetailMutable(FeedbackViewModel model) {
        return model._detail;
    }

    public static final o8.s_2 getEntryRedDotMutable(FeedbackViewModel model) {
        return model._entryRedDot;
    }

    public static final o8.s_2 getErrorMutable(FeedbackViewModel model) {
        return model._error;
    }

    public static final o8.s_2 getHistoryMutable(FeedbackViewModel model) {
        return model._history;
    }

    public static final o8.s_2 getLoadingMutable(FeedbackViewModel model) {
        return model._loading;
    }

    public static final o8.s_2 getSubmitResultMutable(FeedbackViewModel model) {
        return model._submitResult;
    }

    /**
     * Resetting to null returns the error flow to its initial no-error state.
     */
    public final void clearError() {
        o8.s_2 mutableStateFlow = this._error;
        ((o8.f0_2) mutableStateFlow).j(null);
    }

    public final void clearSubmitResult() {
        o8.s_2 mutableStateFlow = this._submitResult;
        ((o8.f0_2) mutableStateFlow).j(null);
    }

    public final o8.d0_2 getDetail() {
        return detail;
    }

    public final o8.d0_2 getError() {
        return error;
    }

    public final o8.d0_2 getHistory() {
        return history;
    }

    public final o8.d0_2 getLoading() {
        return loading;
    }

    public final o8.d0_2 getSubmitResult() {
        return submitResult;
    }
}

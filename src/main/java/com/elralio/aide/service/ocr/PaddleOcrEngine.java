/*
 * Wraps a native OCR handle with a lock and a volatile initialized flag. recognize runs a
 * RecognizeBitmap task for the bitmap on the IO dispatcher and resumes the caller with its result,
 * while release takes the same lock to free the handle and reset the flag.
 */
package com.elralio.aide.service.ocr;

import android.content.Context;
import android.graphics.Bitmap;

import com.lorvonex.ncnnandroidppocr.OCR;

import java.util.concurrent.locks.ReentrantLock;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

/**
 * Wraps an OCR instance. ncnnOcr is null and isInitialized is false until they are set through the
 * setters.
 */
public final class PaddleOcrEngine {

    private final Context context;

    private OCR ncnnOcr;

    private final ReentrantLock nativeLock;
    /**
     * Volatile so a change made on one thread is visible to dispatcher threads that read it
     * without holding the lock.
     */
    private volatile boolean isInitialized;

    public static final EmptyOcrHolder Companion = new EmptyOcrHolder();

    private static final String TAG = "PaddleOcrEngine";

    public PaddleOcrEngine(Context context) {
        this.context = context;
        this.nativeLock = new ReentrantLock();
    }

    public final Context getContext() {
        return this.context;
    }

    public final ReentrantLock getNativeLock() {
        return this.nativeLock;
    }

    public final OCR getNcnnOcr() {
        return this.ncnnOcr;
    }

    public final boolean isInitialized() {
        return this.isInitialized;
    }

    public final void setInitialized(boolean isInitialized) {
        this.isInitialized = isInitialized;
    }

    public final void setNcnnOcr(OCR ncnnOcr) {
        this.ncnnOcr = ncnnOcr;
    }

    /**
     * Frees the native engine under the native lock; the next recognition initializes it again.
     */
    public final void release() {
        nativeLock.lock();
        try {
            if (ncnnOcr != null) {
                ncnnOcr.release();
            }
            ncnnOcr = null;
            isInitialized = false;
        } finally {
            nativeLock.unlock();
        }
    }

    /**
     * Returns Object by the Kotlin suspend convention, either the finished result or the
     * suspension marker, keeping the work off the caller's thread.
     */
    public final Object recognize(Bitmap bitmap, Continuation<? super OcrRecognitionResult> continuation) {
        RecognizeBitmap task = new RecognizeBitmap(this, bitmap);
        return BuildersKt.withContext(Dispatchers.getIO(), (scope, cont) -> task.run(cont), continuation);
    }
}

package com.elralio.aide.service.ocr;

import android.content.Context;
import android.graphics.Bitmap;

import com.lorvonex.ncnnandroidppocr.OCR;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Wraps an OCR instance. ncnnOcr is null and isInitialized is false until they are set through the
 * static setters.
 */
public final class PaddleOcrEngine {

    private final Context context;

    private OCR ncnnOcr;

    /**
     * Each engine has its own lock, exposed through getNativeLock.
     */
    private final ReentrantLock nativeLock;
    /**
     * Volatile, so a change made on one thread is seen by readers on other threads.
     */
    private volatile boolean isInitialized;

    public static final EmptyOcrHolder Companion = new EmptyOcrHolder();

    private static final String TAG = "PaddleOcrEngine";

    public PaddleOcrEngine(Context context) {
        this.context = context;
        this.nativeLock = new ReentrantLock();
    }

    public static final Context getContext(PaddleOcrEngine engine) {
        return engine.context;
    }

    public static final ReentrantLock getNativeLock(PaddleOcrEngine engine) {
        return engine.nativeLock;
    }

    public static final OCR getNcnnOcr(PaddleOcrEngine engine) {
        return engine.ncnnOcr;
    }

    public static final boolean isInitialized(PaddleOcrEngine engine) {
        return engine.isInitialized;
    }

    public static final void setInitialized(PaddleOcrEngine engine, boolean isInitialized) {
        engine.isInitialized = isInitialized;
    }

    public static final void setNcnnOcr(PaddleOcrEngine engine, OCR ncnnOcr) {
        engine.ncnnOcr = ncnnOcr;
    }

    /**
     * Passes the bitmap, this engine and the continuation to RecognizeBitmap, where the
     * recognition steps run.
     */
    public final Object recognize(Bitmap bitmap, w7.c_2 continuation) {
        return j2.b_2.E(l8.m0_2.b(), new RecognizeBitmap(bitmap, this, null), continuation);
    }
}

// Stand-in for the PP-OCRv5 NCNN OCR engine (com.lorvonex.ncnnandroidppocr.OCR), which no
// registry serves and whose native library and model assets are not part of this project.
// It does not run a neural network: it lets the app's OCR code run and finds no text lines in
// any bitmap. Only the members the app calls are here.
package com.lorvonex.ncnnandroidppocr;

import android.content.res.AssetManager;
import android.graphics.Bitmap;

import com.lorvonex.ncnnandroidppocr.bean.Device;
import com.lorvonex.ncnnandroidppocr.bean.DrawModel;
import com.lorvonex.ncnnandroidppocr.bean.ImageSize;
import com.lorvonex.ncnnandroidppocr.bean.ModelType;
import com.lorvonex.ncnnandroidppocr.bean.OcrResult;
import com.lorvonex.ncnnandroidppocr.bean.OcrTextLineResult;

import java.util.Collections;

public class OCR {
    private boolean loaded;

    public OCR() {
    }

    /** Marks the engine ready; there is no model to load. */
    public boolean initModelFromAssert(AssetManager assets, ModelType modelType, ImageSize imageSize, Device device) {
        loaded = assets != null && modelType != null && imageSize != null && device != null;
        return loaded;
    }

    /** Returns a result with no text lines, or null when the engine is not ready or the bitmap is unusable. */
    public OcrResult detectBitmap(Bitmap bitmap, DrawModel drawModel) {
        if (!loaded || bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        long start = System.currentTimeMillis();
        return new OcrResult("", System.currentTimeMillis() - start,
                Collections.<OcrTextLineResult>emptyList(), null);
    }

    public void release() {
        loaded = false;
    }
}

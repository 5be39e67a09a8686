// Stand-in for the PP-OCRv5 NCNN OCR engine (com.lorvonex.ncnnandroidppocr.OCR), which no
// registry serves and whose native library and model assets are not part of this project.
// It does not run a neural network: it lets the app's OCR code run and reads only text printed
// as cell rows (CellText), so it finds no text lines in a real screenshot. Only the members the
// app calls are here.
package com.lorvonex.ncnnandroidppocr;

import android.content.res.AssetManager;
import android.graphics.Bitmap;

import com.lorvonex.ncnnandroidppocr.bean.Device;
import com.lorvonex.ncnnandroidppocr.bean.DrawModel;
import com.lorvonex.ncnnandroidppocr.bean.ImageSize;
import com.lorvonex.ncnnandroidppocr.bean.ModelType;
import com.lorvonex.ncnnandroidppocr.bean.OcrResult;
import com.lorvonex.ncnnandroidppocr.bean.OcrTextLineResult;
import com.lorvonex.ncnnandroidppocr.bean.OcrTextResult;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class OCR {
    private boolean loaded;

    public OCR() {
    }

    /** Marks the engine ready; there is no model to load. */
    public boolean initModelFromAssert(AssetManager assets, ModelType modelType, ImageSize imageSize, Device device) {
        loaded = assets != null && modelType != null && imageSize != null && device != null;
        return loaded;
    }

    /** Returns the text lines printed as cells, or null when the engine is not ready or the bitmap is unusable. */
    public OcrResult detectBitmap(Bitmap bitmap, DrawModel drawModel) {
        if (!loaded || bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        long start = System.currentTimeMillis();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        List<OcrTextLineResult> lines = new ArrayList<>();
        StringBuilder text = new StringBuilder();
        for (CellText.Line line : CellText.read(pixels, width, height)) {
            List<Point> points = Arrays.asList(new Point(line.left, line.top), new Point(line.right, line.top),
                    new Point(line.right, line.bottom), new Point(line.left, line.bottom));
            lines.add(new OcrTextLineResult(points, line.text, 0.99f, 0,
                    Collections.singletonList(new OcrTextResult(line.text, 0, 0.99f))));
            text.append(text.length() == 0 ? "" : "\n").append(line.text);
        }
        return new OcrResult(text.toString(), System.currentTimeMillis() - start, lines, null);
    }

    public void release() {
        loaded = false;
    }
}

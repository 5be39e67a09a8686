// Stand-in for the PP-OCRv5 NCNN OCR engine (com.lorvonex.ncnnandroidppocr.OCR), which no
// registry serves and whose native library and model assets are not part of this project.
// It hands the bitmap on to Tesseract (tess4j over the system's libtesseract with the chi_sim and
// eng data of Debian's tesseract-ocr and tesseract-ocr-chi-sim) and returns its text lines with
// their boxes and confidence. Only the members the app calls are here.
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

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.sourceforge.tess4j.ITessAPI;
import net.sourceforge.tess4j.Tesseract;
import net.sourceforge.tess4j.Word;

public class OCR {
    /** Where Debian's tesseract-ocr puts its language data, unless TESSDATA_PREFIX names another place. */
    private static final String[] TESSDATA = {"/usr/share/tesseract-ocr/5/tessdata", "/usr/share/tesseract-ocr/4.00/tessdata"};

    private Tesseract tesseract;

    public OCR() {
    }

    /** Sets Tesseract up for Simplified Chinese and English; the ncnn model and its settings have no counterpart. */
    public boolean initModelFromAssert(AssetManager assets, ModelType modelType, ImageSize imageSize, Device device) {
        if (assets == null || modelType == null || imageSize == null || device == null) {
            return false;
        }
        String data = System.getenv("TESSDATA_PREFIX");
        for (int i = 0; data == null && i < TESSDATA.length; i++) {
            data = new File(TESSDATA[i]).isDirectory() ? TESSDATA[i] : null;
        }
        if (data == null) {
            return false;
        }
        Tesseract t = new Tesseract();
        t.setDatapath(data);
        t.setLanguage("chi_sim+eng");
        t.setPageSegMode(ITessAPI.TessPageSegMode.PSM_AUTO);
        t.setVariable("preserve_interword_spaces", "1");
        tesseract = t;
        return true;
    }

    /** Returns the text lines Tesseract reads, or null when the engine is not ready or the bitmap is unusable. */
    public synchronized OcrResult detectBitmap(Bitmap bitmap, DrawModel drawModel) {
        if (tesseract == null || bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        long start = System.currentTimeMillis();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, width, height, pixels, 0, width);
        List<OcrTextLineResult> lines = new ArrayList<>();
        StringBuilder text = new StringBuilder();
        for (Word word : tesseract.getWords(image, ITessAPI.TessPageIteratorLevel.RIL_TEXTLINE)) {
            String line = joinCjk(word.getText());
            if (line.isEmpty()) {
                continue;
            }
            Rectangle box = word.getBoundingBox();
            List<Point> points = Arrays.asList(new Point(box.x, box.y), new Point(box.x + box.width, box.y),
                    new Point(box.x + box.width, box.y + box.height), new Point(box.x, box.y + box.height));
            float confidence = word.getConfidence() / 100f;
            lines.add(new OcrTextLineResult(points, line, confidence, 0,
                    Collections.singletonList(new OcrTextResult(line, 0, confidence))));
            text.append(text.length() == 0 ? "" : "\n").append(line);
        }
        return new OcrResult(text.toString(), System.currentTimeMillis() - start, lines, null);
    }

    /** Tesseract puts a space between Chinese characters; PP-OCR's lines have none. */
    static String joinCjk(String line) {
        return line.trim().replaceAll("(?<=[\\p{IsHan}\\p{InCJKSymbolsAndPunctuation}\\p{InHalfwidthAndFullwidthForms}])\\s+"
                + "(?=[\\p{IsHan}\\p{InCJKSymbolsAndPunctuation}\\p{InHalfwidthAndFullwidthForms}])", "");
    }

    public void release() {
        tesseract = null;
    }
}

/*
 * Prepares bitmaps for text recognition in two stages. loadSampledBitmap reads the image bounds
 * first, picks a power-of-two sample size that keeps both sides above fixed minimums, then decodes
 * again with it. preprocess then runs a combined grayscale/contrast pass, a 3x3 mean filter and an
 * Otsu binarization in that order, each gated by a static flag. It recycles intermediate bitmaps
 * but leaves the caller's bitmap alone. Any exception inside preprocess returns the input, and
 * images at most 1000 pixels on both sides skip it entirely.
 */
package com.elralio.aide.service.ocr;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.InputStream;

public final class ImagePreprocessor {

    public static final ImagePreprocessor INSTANCE = new ImagePreprocessor();

    /**
     * Contrast gain around the midpoint 128: a channel value v becomes 1.2*v - 25.6, so 128 stays
     * 128, 200 becomes 214.4 and 50 becomes 34.4.
     */
    private static final float CONTRAST_VALUE = 1.2f;

    /**
     * Another halving is taken only while the long side stays at least 960 and the short side at
     * least 720.
     */
    private static final int OCR_MIN_MAX_SIDE = 960;

    private static final int OCR_MIN_SHORT_SIDE = 720;
    private static final String TAG = "ImagePreprocessor";

    /**
     * Static switches shared by all callers and read on every preprocess call; with these values
     * the grayscale/contrast pass runs and denoise and binarize are skipped.
     */
    private static boolean grayscaleEnabled = true;
    private static boolean contrastEnabled = true;
    private static boolean denoiseEnabled = false;
    private static boolean binarizeEnabled = false;

    /**
     * Returns the same object when both sides are at most 1000 (1000x800 is skipped, 1001x800 is
     * processed) or when a step throws; otherwise a new bitmap, so callers must compare identity
     * before recycling either.
     */
    public static Bitmap preprocess(Bitmap bmp) {
        if (bmp.getWidth() <= 1000 && bmp.getHeight() <= 1000) {
            Log.d(TAG, "小图跳过预处理: " + bmp.getWidth() + "x" + bmp.getHeight());
            return bmp;
        }
        long startTime = System.currentTimeMillis();
        try {
            Bitmap result = bmp;
            if (grayscaleEnabled || contrastEnabled) {
                result = applyGrayscaleContrast(result, grayscaleEnabled, contrastEnabled);
            }
            if (denoiseEnabled) {
                Bitmap denoised = meanDenoise(result);
                // Only an intermediate bitmap is recycled; bmp still belongs to the caller.
                if (result != bmp) result.recycle();
                result = denoised;
            }
            if (binarizeEnabled) {
                Bitmap binarized = binarize(result);
                if (result != bmp) result.recycle();
                result = binarized;
            }
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 50) {
                Log.w(TAG, "预处理耗时超限: " + elapsed + "ms (阈值50ms)");
            } else {
                Log.d(TAG, "预处理完成, 耗时: " + elapsed + "ms");
            }
            return result;
        } catch (Exception e) {
            Log.w(TAG, "预处理异常，返回原图: " + e.getMessage());
            return bmp;
        }
    }

    /**
     * Two passes are needed because the bounds-only read consumes the first stream; returns null
     * when the second stream cannot be opened, otherwise whatever decodeStream returns.
     */
    public static Bitmap loadSampledBitmap(ContentResolver contentResolver, Uri uri) throws FileNotFoundException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream inputStream = contentResolver.openInputStream(uri);
        if (inputStream != null) {
            try {
                BitmapFactory.decodeStream(inputStream, null, options);
            } catch (Throwable e) {
                // closeFinally closes the stream and attaches any close failure to the original
                // throwable, as Kotlin's use block does, before it is rethrown.
                kotlin.io.CloseableKt.closeFinally(inputStream, e);
                throw e;
            }
            kotlin.io.CloseableKt.closeFinally(inputStream, null);
        }
        int imgWidth = options.outWidth;
        int imgHeight = options.outHeight;
        int inSampleSize = 1;
        // When the bounds are unknown (zero or negative) the sample size stays 1 and the full
        // image is decoded.
        if (imgWidth > 0 && imgHeight > 0) {
            int maxSide = Math.max(imgWidth, imgHeight);
            int minSide = Math.min(imgWidth, imgHeight);
            // Halve the sample size while both sides stay above the OCR minimums
            while (maxSide / 2 >= OCR_MIN_MAX_SIDE && minSide / 2 >= OCR_MIN_SHORT_SIDE) {
                maxSide /= 2;
                minSide /= 2;
                // Example: 4000x3000 halves to 2000x1500, then 1000x750, and stops because 500 is
                // below 960, giving inSampleSize 4.
                inSampleSize *= 2;
            }
        }
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inSampleSize = inSampleSize;
        InputStream inputStream2 = contentResolver.openInputStream(uri);
        if (inputStream2 == null) {
            return null;
        }
        Bitmap bitmapDecodeStream;
        try {
            bitmapDecodeStream = BitmapFactory.decodeStream(inputStream2, null, decodeOptions);
        } catch (Throwable e) {
            kotlin.io.CloseableKt.closeFinally(inputStream2, e);
            throw e;
        }
        kotlin.io.CloseableKt.closeFinally(inputStream2, null);
        return bitmapDecodeStream;
    }

    /**
     * Draws the source through one color matrix into a new ARGB_8888 bitmap of the same size; with
     * both flags false the identity matrix makes a plain copy.
     */
    public static Bitmap applyGrayscaleContrast(Bitmap bitmap, boolean applyGrayscale, boolean applyContrast) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        ColorMatrix grayscaleMatrix = new ColorMatrix();
        if (applyGrayscale) {
            grayscaleMatrix.setSaturation(0.0f);
        }
        // Same object as grayscaleMatrix, so the postConcat below changes the matrix that gets
        // applied.
        ColorMatrix finalMatrix = grayscaleMatrix;
        if (applyContrast) {
            float t = CONTRAST_VALUE;
            // Each RGB row computes t*v - (t-1)*128, stretching values away from 128; the last row
            // keeps alpha unchanged.
            float[] contrastArray = {
                t, 0.0f, 0.0f, 0.0f, (-((t - 1.0f) * 128.0f)),
                0.0f, t, 0.0f, 0.0f, (-((t - 1.0f) * 128.0f)),
                0.0f, 0.0f, t, 0.0f, (-((t - 1.0f) * 128.0f)),
                0.0f, 0.0f, 0.0f, 1.0f, 0.0f
            };
            ColorMatrix cm = new ColorMatrix(contrastArray);
            // postConcat places contrast after desaturation, so it acts on the gray value.
            grayscaleMatrix.postConcat(cm);
        }
        paint.setColorFilter(new ColorMatrixColorFilter(finalMatrix));
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
        return result;
    }

    // 3x3 mean filter on RGB; alpha is kept from the centre pixel, border pixels are copied unchanged
    public static Bitmap meanDenoise(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] output = new int[width * height];
        // Starting at 1 and stopping before the last row and column keeps the 3x3 window inside
        // the array.
        for (int y = 1; y < height - 1; y++) {
            for (int x = 1; x < width - 1; x++) {
                int center = pixels[(y * width) + x];
                int sumR = 0;
                int sumG = 0;
                int sumB = 0;
                for (int dy = -1; dy < 2; dy++) {
                    for (int dx = -1; dx < 2; dx++) {
                        int c = pixels[((y + dy) * width) + x + dx];
                        sumR += (c >> 16) & 255;
                        sumG += (c >> 8) & 255;
                        sumB += c & 255;
                    }
                }
                // Integer division truncates, so a red sum of 1000 averages to 111; the masks keep
                // each channel in its own byte.
                output[(y * width) + x] = (((center >> 24) & 255) << 24) | (((sumR / 9) << 16) & 16711680) | (((sumG / 9) << 8) & 65280) | ((sumB / 9) & 255);
            }
        }
        // The ring skipped above is copied from the source; for images under 3 pixels wide or high
        // the main loop never runs and these copies produce the whole output.
        for (int x2 = 0; x2 < width; x2++) {
            output[x2] = pixels[x2];
            output[((height - 1) * width) + x2] = pixels[((height - 1) * width) + x2];
        }
        for (int y2 = 0; y2 < height; y2++) {
            output[y2 * width] = pixels[y2 * width];
            output[(y2 * width) + width - 1] = pixels[(y2 * width) + width - 1];
        }
        result.setPixels(output, 0, width, 0, 0, width, height);
        return result;
    }

    // Otsu threshold over the luminance histogram; keeps each pixel's alpha
    public static Bitmap binarize(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] histogram = new int[256];
        for (int c : pixels) {
            // Weights of 30/59/11 percent, each truncated on its own, give 76+150+28 = 254 for
            // pure white, so the index always fits the 256-entry histogram.
            int gray = (((((c >> 16) & 255) * 30) / 100) + ((((c >> 8) & 255) * 59) / 100) + (((c & 255) * 11) / 100));
            histogram[gray] = histogram[gray] + 1;
        }
        int total = pixels.length;
        int sum = 0;
        for (int i = 0; i < 256; i++) {
            sum += i * histogram[i];
        }
        int sumB = 0;
        int wB = 0;
        double maxVariance = 0.0d;
        // Stays 128 when no split gives positive variance, for example a single-gray-level image,
        // where the loop breaks on reaching that level.
        int threshold = 128;
        for (int i2 = 0; i2 < 256; i2++) {
            wB += histogram[i2];
            if (wB != 0) {
                int wF = total - wB;
                if (wF == 0) {
                    break;
                }
                sumB += i2 * histogram[i2];
                double mB = sumB / (double) wB;
                double mF = (sum - sumB) / (double) wF;
                // Between-class variance wB*wF*(mB-mF)^2, computed in double; the strict
                // comparison below keeps the lowest level among equal maxima.
                double variance = (double) wB * (double) wF * (mB - mF) * (mB - mF);
                if (variance > maxVariance) {
                    maxVariance = variance;
                    threshold = i2;
                }
            }
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        int[] output = new int[width * height];
        for (int i3 = 0; i3 < output.length; i3++) {
            int c2 = pixels[i3];
            int gray2 = (((((c2 >> 16) & 255) * 30) / 100) + ((((c2 >> 8) & 255) * 59) / 100) + (((c2 & 255) * 11) / 100));
            // Pixels strictly above the threshold become white and the rest, including the
            // threshold level, black; alpha is copied from the source.
            int v = gray2 > threshold ? 16777215 : 0;
            output[i3] = (((c2 >> 24) & 255) << 24) | v;
        }
        result.setPixels(output, 0, width, 0, 0, width, height);
        return result;
    }
}

/*
 * Two static helpers: one encodes a Bitmap as JPEG bytes at a given quality, and the other writes
 * a byte array to a file.
 */
package com.elralio.aide.service.ocr;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩工具
 */
public final class ImageCompressor {
    private static final String TAG = "ImageCompressor";

    public static final ImageCompressor INSTANCE = new ImageCompressor();

    /** 按指定质量把位图压缩为 JPEG 字节 */
    public static byte[] compressToJpeg(int quality, Bitmap source) {
        var outputStream = new java.io.ByteArrayOutputStream();
        // Quality goes straight to Bitmap.compress, which takes 0–100. Its boolean result is not
        // checked, so the caller gets whatever bytes reached the stream.
        source.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
        return outputStream.toByteArray();
    }

    /** 把字节写入文件，写完关闭流 */
    public static void writeToFile(File file, byte[] bytes) throws IOException {
        // try-with-resources closes the stream even when write throws. An existing file is
        // overwritten, and IOException passes to the caller.
        try (FileOutputStream stream = new FileOutputStream(file)) {
            stream.write(bytes);
        }
    }
}

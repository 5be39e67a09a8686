// Part of the stand-in for the PP-OCRv5 NCNN OCR engine (see ../OCR.java): only the constant the
// app passes.
package com.lorvonex.ncnnandroidppocr.bean;

/** Input size of the engine's models. */
public enum ImageSize {
    Size720
}

/*
 * Pairs each constant with a fixed model identifier string, returned unchanged by getModel.
 */
package com.elralio.aide.service.ocr;

public enum CloudOcrModel {
    QWEN("qwen3.7-plus"),
    QWEN_VL("qwen3.7-plus-2026-05-26"),
    OPENAI("gpt-4o"),
    DEEPSEEK("deepseek-v4-flash");

    private final String model;

    CloudOcrModel(String model) {
        this.model = model;
    }

    public final String getModel() {
        return this.model;
    }
}

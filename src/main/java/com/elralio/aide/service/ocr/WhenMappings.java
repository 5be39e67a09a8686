/*
 * Maps OcrPageType ordinals to switch branch numbers, built once at class load. DETAIL maps to 1,
 * FEE to 2, and any other constant stays 0.
 */
package com.elralio.aide.service.ocr;

/** OcrPageType 到 switch 分支序号的映射 */
public abstract class WhenMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[OcrPageType.values().length];
        try {
            mapping[OcrPageType.DETAIL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[OcrPageType.FEE.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}

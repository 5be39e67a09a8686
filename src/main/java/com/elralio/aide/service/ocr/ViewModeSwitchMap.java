package com.elralio.aide.service.ocr;

/**
 * OcrPageType 枚举到 switch 分支序号的映射
 */
public abstract class ViewModeSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Indexed by ordinal; any OcrPageType other than LIST or DETAIL keeps the value 0.
        int[] mapping = new int[OcrPageType.values().length];
        try {
            mapping[OcrPageType.LIST.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[OcrPageType.DETAIL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}

/*
 * Builds lookup tables indexed by enum ordinal that map OcrErrorType and OcrPageType constants to
 * small case numbers for switch branches. Both tables are filled once in the static initializer.
 */
package com.elralio.aide.service.ocr;

/**
 * OcrErrorType 与 PageType 枚举到 switch 分支序号的映射
 */
public abstract class ErrorTypeSwitchMap {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;

    static {
        // Numbers follow this listing, not the enum's declaration order: API_ERROR gets 2 although
        // it is declared third. Each store sits in its own try, so a constant missing at run time
        // leaves its slot 0 instead of failing class loading.
        int[] errorMapping = new int[OcrErrorType.values().length];
        try {
            errorMapping[OcrErrorType.AUTH_BANNED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            errorMapping[OcrErrorType.API_ERROR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            errorMapping[OcrErrorType.NETWORK_ERROR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            errorMapping[OcrErrorType.TIMEOUT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = errorMapping;
        // Only DETAIL and FEE get numbers; every other OcrPageType value stays 0.
        int[] pageMapping = new int[OcrPageType.values().length];
        try {
            pageMapping[OcrPageType.DETAIL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            pageMapping[OcrPageType.FEE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$1 = pageMapping;
    }
}

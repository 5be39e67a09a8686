/*
 * Masks tail numbers: each label 尾号, 尾数 or 付款尾号 followed by four digits is replaced with what
 * MatchMasker.INSTANCE produces for that match.
 */
package com.elralio.aide.service.ocr;

import kotlin.text.Regex;

public final class TailNumberMasker {
    public static final TailNumberMasker INSTANCE = new TailNumberMasker();
    private static final Regex tailNumberRegex = new Regex("(尾号|尾数|付款尾号)(\\d{4})");

    public static String maskTailNumber(String text) {
        return tailNumberRegex.replace(text, MatchMasker.INSTANCE);
    }
}

/*
 * Reduces brand or shop name text to a short key of at most six characters, and passes through a
 * regex owned by OrderFieldParser unchanged.
 */
package com.elralio.aide.service.ocr;

import dedup.DedupHelpers;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public final class BrandNames {

    public static Regex getSharedRegex() {
        return OrderFieldParser.getPassengerFareLabelThenAmount();
    }

    // Removes punctuation, whitespace and runs of three or more Latin letters
    public static String normalizeBrandName(String name) {
        // Null, blank or the placeholder "未知" all give the empty string.
        if (name == null || StringsKt.isBlank(name) || Intrinsics.areEqual(name, "未知")) {
            return "";
        }
        String withoutPunctuation = DedupHelpers.regexReplace("[（）()\\-—\\s·.。,，:：!]", name, "");
        String withoutLatin = DedupHelpers.regexReplace("[A-Za-z]{3,}", withoutPunctuation, "");
        // If removing Latin runs leaves under two characters, the Latin is kept, so "ABCD" stays
        // "ABCD" instead of becoming empty.
        if (new Regex("\\s+").replace(withoutLatin, "").length() < 2) {
            withoutLatin = withoutPunctuation;
        }
        String trimmed = StringsKt.trim((CharSequence) new Regex("\\s+").replace(withoutLatin, "")).toString();
        // Results of two or more characters are cut to their first six; a one-character result is
        // returned whole.
        return trimmed.length() >= 2 ? StringsKt.take(trimmed, 6) : trimmed;
    }
}

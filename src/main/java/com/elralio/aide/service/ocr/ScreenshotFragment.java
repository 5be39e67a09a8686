/*
 * Pairs an order fragment with the image paths it came from and a reason string, giving
 * value-style equality, hashing and text output over all three fields.
 */
package com.elralio.aide.service.ocr;

import androidx.annotation.NonNull;
import com.elralio.aide.data.model.Order;

import java.util.List;

/**
 * One screenshot-derived order fragment together with the paths of its
 * source images.
 */
public final class ScreenshotFragment {
    private final Order fragment;
    private final List<String> imagePaths;
    private final String reason;

    public ScreenshotFragment(@NonNull Order fragment,
                              @NonNull List<String> imagePaths) {
        this.fragment = fragment;
        this.imagePaths = imagePaths;
        // The reason is the same constant for every instance, so in practice equality and hash
        // depend only on the fragment and the paths.
        this.reason = "截图与其他订单完全无关";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ScreenshotFragment)) {
            return false;
        }
        ScreenshotFragment other = (ScreenshotFragment) o;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(fragment, other.fragment)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(imagePaths, other.imagePaths)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(reason, other.reason)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the three hashes as 961*f + 31*p + r in wrapping int arithmetic; for hashes 1,
        // 2 and 3 that gives 31, then 1023, then 1026.
        int result = fragment.hashCode() * 31;
        result = (imagePaths.hashCode() + result) * 31;
        return reason.hashCode() + result;
    }

    @Override
    public String toString() {
        return "CClassItem(fragment=" + fragment + ", imagePaths=" + imagePaths + ", reason=" + reason + ")";
    }
}

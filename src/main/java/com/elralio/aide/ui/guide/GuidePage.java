/*
 * Immutable value holding one guide page's title, description and drawable resource id, with
 * equality and hashing over all three fields.
 */
package com.elralio.aide.ui.guide;

import kotlin.jvm.internal.Intrinsics;

public final class GuidePage {
    private final String desc;
    private final int iconRes;
    private final String title;

    public GuidePage(String title, int iconRes, String desc) {
        this.title = title;
        this.desc = desc;
        this.iconRes = iconRes;
    }

    public final String getDesc() {
        return this.desc;
    }

    public final int getIconRes() {
        return this.iconRes;
    }

    public final String getTitle() {
        return this.title;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof GuidePage)) {
            return false;
        }
        GuidePage otherGuidePage = (GuidePage) other;
        // Intrinsics.areEqual is null-safe, so two null titles or descriptions compare equal here.
        if (!Intrinsics.areEqual(this.title, otherGuidePage.title)) {
            return false;
        }
        return Intrinsics.areEqual(this.desc, otherGuidePage.desc) && this.iconRes == otherGuidePage.iconRes;
    }

    @Override
    public final int hashCode() {
        // Folds title, desc and then icon with multiplier 31. For example, title "" and desc ""
        // with iconRes 5 gives (0*31+0)*31+5 = 5. It calls hashCode on title and desc directly, so
        // both must be non-null.
        return Integer.hashCode(this.iconRes) + (this.title.hashCode() * 31 + this.desc.hashCode()) * 31;
    }

    @Override
    public final String toString() {
        String title = this.title;
        String desc = this.desc;
        int iconRes = this.iconRes;
        // The fields are listed as title, desc, iconRes, which differs from the constructor's
        // parameter order.
        return "GuidePage(title=" + title + ", desc=" + desc + ", iconRes=" + iconRes + ")";
    }
}

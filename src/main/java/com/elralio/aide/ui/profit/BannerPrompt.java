/*
 * Holds an immutable banner message made of its text, an optional button label and the
 * BannerAction the button carries. Equality, hashing and toString are based on those three values.
 */
package com.elralio.aide.ui.profit;

import dedup.DedupHelpers;
import kotlin.jvm.internal.Intrinsics;

public final class BannerPrompt {

    private final String text;

    /**
     * May be null, because the constructor checks only text and action for null.
     */
    private final String buttonText;

    private final BannerAction action;

    public BannerPrompt(String str, String str2, BannerAction bannerAction) {
        Intrinsics.checkNotNullParameter(str, "text");
        Intrinsics.checkNotNullParameter(bannerAction, "action");
        this.text = str;
        this.buttonText = str2;
        this.action = bannerAction;
    }

    public final BannerAction getAction() {
        return this.action;
    }

    public final String getButtonText() {
        return this.buttonText;
    }

    public final String getText() {
        return this.text;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BannerPrompt)) {
            return false;
        }
        BannerPrompt bannerPrompt = (BannerPrompt) obj;
        // Text is compared directly because it is never null, buttonText is compared null-safely,
        // and action is compared by identity, which is exact for enum constants.
        return this.text.equals(bannerPrompt.text) && Intrinsics.areEqual(this.buttonText, bannerPrompt.buttonText) && this.action == bannerPrompt.action;
    }

    public final int hashCode() {
        // Combines text's hash with buttonText through the shared helper and then adds the
        // action's hash, so it reads the same three fields that equals compares.
        return this.action.hashCode() + DedupHelpers.hashStringMix(this.buttonText, this.text.hashCode() * 31, 31);
    }

    public final String toString() {
        String str = this.text;
        String str2 = this.buttonText;
        BannerAction bannerAction = this.action;
        StringBuilder sbQuintBuilder = DedupHelpers.quintBuilder("BannerPrompt(text=", str, ", buttonText=", str2, ", action=");
        sbQuintBuilder.append(bannerAction);
        sbQuintBuilder.append(")");
        return sbQuintBuilder.toString();
    }
}

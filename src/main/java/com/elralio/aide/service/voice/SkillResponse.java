/*
 * Immutable result of a skill: the reply text, whether to speak it, clipboard text, whether to
 * enter multi-turn mode, the multi-turn prompts and extra data. A bit mask in the main constructor
 * chooses the optional values, and the one-argument constructor supplies a fixed mask for a plain
 * spoken reply. Equality and hashing cover all six fields.
 */
package com.elralio.aide.service.voice;

import java.util.List;
import java.util.Map;
import dedup.DedupHelpers;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * 技能执行响应
 *
 * @property text 响应文本
 * @property shouldSpeak 是否应该播报
 * @property copyToClipboard 复制到剪贴板的内容
 * @property enterMultiTurn 是否进入多轮对话
 * @property multiTurnPrompts 多轮提示信息
 * @property data 附加数据
 */
public final class SkillResponse {
    private final String text;
    private final boolean shouldSpeak;
    private final String copyToClipboard;
    private final boolean enterMultiTurn;
    private final List<String> multiTurnPrompts;
    private final Map<String, Object> data;

    /**
     * Mask 62 is bits 2, 4, 8, 0x10 and 0x20: shouldSpeak true, enterMultiTurn false, empty
     * prompts and empty data; bit 4 has no effect in this constructor.
     */
    public SkillResponse(String text) {
        this(text, false, null, 62);
    }

    public SkillResponse(String text, boolean enterMultiTurn, List multiTurnPrompts, int defaultMask) {
        // A set bit replaces the passed argument with its default; a clear bit keeps the argument,
        // and for the prompts that argument must then be non-null.
        if ((defaultMask & 8) != 0) {
            enterMultiTurn = false;
        }
        if ((defaultMask & 0x10) != 0) {
            multiTurnPrompts = CollectionsKt.emptyList();
        }
        // Data has no parameter, so without bit 0x20 it stays null and the check below throws;
        // every caller must set that bit.
        Map data = null;
        if ((defaultMask & 0x20) != 0) {
            data = MapsKt.emptyMap();
        }
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(multiTurnPrompts, "multiTurnPrompts");
        Intrinsics.checkNotNullParameter(data, "data");

        this.text = text;
        // shouldSpeak comes only from bit 2, and copyToClipboard is always null in this
        // constructor.
        this.shouldSpeak = (defaultMask & 2) != 0;
        this.copyToClipboard = null;
        this.enterMultiTurn = enterMultiTurn;
        this.multiTurnPrompts = multiTurnPrompts;
        this.data = data;
    }

    public final String getCopyToClipboard() {
        return this.copyToClipboard;
    }

    public final boolean getEnterMultiTurn() {
        return this.enterMultiTurn;
    }

    public final String getText() {
        return this.text;
    }

    public final boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof SkillResponse)) return false;
        SkillResponse other = (SkillResponse) object;
        if (!Intrinsics.areEqual(this.text, other.text)) return false;
        if (this.shouldSpeak != other.shouldSpeak) return false;
        if (!Intrinsics.areEqual(this.copyToClipboard, other.copyToClipboard)) return false;
        if (this.enterMultiTurn != other.enterMultiTurn) return false;
        if (!Intrinsics.areEqual(this.multiTurnPrompts, other.multiTurnPrompts)) return false;
        return Intrinsics.areEqual(this.data, other.data);
    }

    public final int hashCode() {
        int h = this.text.hashCode() * 31;
        h = DedupHelpers.hashBooleanMix(this.shouldSpeak, h, 31);
        String copy = this.copyToClipboard;
        int hashCopy = (copy == null) ? 0 : copy.hashCode();
        h = (h + hashCopy) * 31;
        int enterMulti = DedupHelpers.hashBooleanMix(this.enterMultiTurn, h, 31);
        int multiHash = DedupHelpers.hashListMix(this.multiTurnPrompts, enterMulti, 31);
        int dataHash = this.data.hashCode();
        return dataHash + multiHash;
    }

    public final String toString() {
        return "SkillResponse(text=" + this.text + ", shouldSpeak=" + this.shouldSpeak + ", copyToClipboard=" + this.copyToClipboard + ", enterMultiTurn=" + this.enterMultiTurn + ", multiTurnPrompts=" + this.multiTurnPrompts + ", data=" + this.data + ")";
    }
}

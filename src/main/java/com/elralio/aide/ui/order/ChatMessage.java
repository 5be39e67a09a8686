/*
 * Holds one chat entry: its recognition source, text, attached image URIs, two order lists, an
 * archived flag, a database id and an image status. The source, image list and order lists are
 * fixed at construction. Text, archived flag, id and status can be changed in place through
 * setters. Two secondary constructors fill in defaults, and copyWith$default builds a new message
 * from an existing one under a bit mask. equals, hashCode and toString cover all eight fields, so
 * changing a mutable field also changes equality and hash.
 */
package com.elralio.aide.ui.order;

import android.net.Uri;

import com.elralio.aide.data.model.Order;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class ChatMessage {
    /**
     * Compared by reference in equals and dereferenced by hashCode, so it must be non-null before
     * a message is hashed.
     */
    private final RecognitionSource type;
    /**
     * Replaced through setText; hashCode calls text.hashCode() directly, so a null text fails
     * there even though the constructor accepts it.
     */
    private String text;
    /**
     * Stored as given, not copied; the two-argument constructor supplies an empty list, and
     * hashCode needs it non-null.
     */
    private final List<Uri> imageUris;
    /**
     * May be null, here and in unknownOrders: equals matches null only with null, and hashCode
     * counts a null list as 0.
     */
    private final List<Order> orders;
    private final List<Order> unknownOrders;
    private boolean isArchived;
    /**
     * Zero from the convenience constructors until setDbId replaces it; the value takes part in
     * equality.
     */
    private long dbId;
    private String imageStatus;

    /**
     * Assigns every argument as is, with no checks or copies; the list parameters are raw, so
     * element types are not checked here.
     */
    public ChatMessage(RecognitionSource chatMessageType, String str, List list, List list2, List list3, boolean z10, long j10, String str2) {
        this.type = chatMessageType;
        this.text = str;
        this.imageUris = list;
        this.orders = list2;
        this.unknownOrders = list3;
        this.isArchived = z10;
        this.dbId = j10;
        this.imageStatus = str2;
    }

    /**
     * A plain text entry: no images, no orders, not archived and not stored yet.
     */
    public ChatMessage(RecognitionSource chatMessageType, String str) {
        this(chatMessageType, str, Collections.emptyList(), null, null, false, 0L, null);
    }

    /**
     * Each set bit in i10 swaps its argument for a default: 2 gives text "", 4 gives imageUris
     * an empty list, 8 and 0x10 give null lists, 0x20 gives false, 0x40 gives zero, 0x80 gives null.
     * Type has no bit. Mask 0xFC keeps only type and text.
     */
    public ChatMessage(RecognitionSource chatMessageType, String str, List list, List list2, List list3, boolean z10, long j10, String str2, int i10) {
        this(chatMessageType, (i10 & 2) != 0 ? "" : str, (i10 & 4) != 0 ? Collections.emptyList() : list, (i10 & 8) != 0 ? null : list2, (i10 & 0x10) != 0 ? null : list3, (i10 & 0x20) != 0 ? false : z10, (i10 & 0x40) != 0 ? 0L : j10, (i10 & 0x80) != 0 ? null : str2);
    }

    /**
     * Builds a new message from chatMessage: each set bit keeps that field of the source, and each
     * clear bit takes the matching argument instead. type, orders and dbId have no argument, so a
     * clear bit 1, 8 or 0x40 gives null, null or 0. Example: mask 0xFD with str "hi" clears only
     * bit 2, so the copy keeps every field except text, which becomes "hi".
     */
    public static ChatMessage copyWith$default(ChatMessage chatMessage, String str, ArrayList arrayList, ArrayList arrayList2, boolean z10, String str2, int i10) {
        RecognitionSource chatMessageType;
        String text;
        List imageUris;
        List orders;
        List unknownOrders;
        boolean z11;
        long j10;
        String str4;
        if ((i10 & 1) != 0) {
            chatMessageType = chatMessage.type;
        } else {
            chatMessageType = null;
        }
        if ((i10 & 2) != 0) {
            text = chatMessage.text;
        } else {
            text = str;
        }
        if ((i10 & 4) != 0) {
            imageUris = chatMessage.imageUris;
        } else {
            imageUris = arrayList;
        }
        orders = (i10 & 8) != 0 ? chatMessage.orders : null;
        if ((i10 & 0x10) != 0) {
            unknownOrders = chatMessage.unknownOrders;
        } else {
            unknownOrders = arrayList2;
        }
        if ((i10 & 0x20) != 0) {
            z11 = chatMessage.isArchived;
        } else {
            z11 = z10;
        }
        if ((i10 & 0x40) != 0) {
            j10 = chatMessage.dbId;
        } else {
            j10 = 0;
        }
        if ((i10 & 0x80) != 0) {
            str4 = chatMessage.imageStatus;
        } else {
            str4 = str2;
        }
        // Dereferences the source, so a null chatMessage throws a NullPointerException here even
        // when no bit above caused a field read.
        chatMessage.getClass();
        return new ChatMessage(chatMessageType, text, imageUris, orders, unknownOrders, z11, j10, str4);
    }

    public final long getDbId() {
        return this.dbId;
    }

    public final String getImageStatus() {
        return this.imageStatus;
    }

    public final List<Uri> getImageUris() {
        return this.imageUris;
    }

    public final List<Order> getOrders() {
        return this.orders;
    }

    /**
     * Checks field by field: type by reference, the lists and strings through Objects.equals so
     * that nulls match nulls, and the primitives directly.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChatMessage)) {
            return false;
        }
        ChatMessage chatMessage = (ChatMessage) obj;
        if (this.type != chatMessage.type) {
            return false;
        }
        if (!Objects.equals(this.text, chatMessage.text)) {
            return false;
        }
        if (!Objects.equals(this.imageUris, chatMessage.imageUris)) {
            return false;
        }
        if (!Objects.equals(this.orders, chatMessage.orders)) {
            return false;
        }
        if (!Objects.equals(this.unknownOrders, chatMessage.unknownOrders)) {
            return false;
        }
        if (this.isArchived != chatMessage.isArchived) {
            return false;
        }
        if (this.dbId != chatMessage.dbId) {
            return false;
        }
        return Objects.equals(this.imageStatus, chatMessage.imageStatus);
    }

    public final String getText() {
        return this.text;
    }

    public final RecognitionSource getType() {
        return this.type;
    }

    public final List<Order> getUnknownOrders() {
        return this.unknownOrders;
    }

    /**
     * Folds the fields in the same order as equals with multiplier 31, using 0 for a null orders,
     * unknownOrders or imageStatus. text, isArchived, dbId and imageStatus have setters, so
     * changing one after the message is put in a hash-based collection leaves it filed under its
     * old hash.
     */
    public final int hashCode() {
        int hash = (this.imageUris.hashCode() + ((this.text.hashCode() + (this.type.hashCode() * 31)) * 31)) * 31;
        List<Order> list = this.orders;
        int hashCode = (hash + (list == null ? 0 : list.hashCode())) * 31;
        List<Order> list2 = this.unknownOrders;
        int hashBooleanMix = (Boolean.hashCode(this.isArchived) + ((hashCode + (list2 == null ? 0 : list2.hashCode())) * 31)) * 31;
        int hashLongMix = (Long.hashCode(this.dbId) + hashBooleanMix) * 31;
        String str = this.imageStatus;
        return hashLongMix + (str == null ? 0 : str.hashCode());
    }

    public final boolean isArchived() {
        return this.isArchived;
    }

    public final void setArchived(boolean z10) {
        this.isArchived = z10;
    }

    public final void setImageStatus(String str) {
        this.imageStatus = str;
    }

    public final void setDbId(long j10) {
        this.dbId = j10;
    }

    public final void setText(String str) {
        this.text = str;
    }

    /**
     * Lists all eight fields in declaration order; each list prints through its own toString.
     */
    public final String toString() {
        RecognitionSource chatMessageType = this.type;
        String str = this.text;
        List<Uri> list = this.imageUris;
        List<Order> list2 = this.orders;
        List<Order> list3 = this.unknownOrders;
        boolean z10 = this.isArchived;
        long j10 = this.dbId;
        String str2 = this.imageStatus;
        StringBuilder sb2 = new StringBuilder();
        sb2.append("ChatMessage(type=");
        sb2.append(chatMessageType);
        sb2.append(", text=");
        sb2.append(str);
        sb2.append(", imageUris=");
        sb2.append(list);
        sb2.append(", orders=");
        sb2.append(list2);
        sb2.append(", unknownOrders=");
        sb2.append(list3);
        sb2.append(", isArchived=");
        sb2.append(z10);
        sb2.append(", dbId=");
        sb2.append(j10);
        sb2.append(", imageStatus=");
        sb2.append(str2);
        sb2.append(")");
        return sb2.toString();
    }
}

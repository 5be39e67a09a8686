/*
 * Converts four enum types to strings and back, for Room storage as the class doc says. Each
 * "from" method stores the constant's name(). Each "to" method reads it back with valueOf, and
 * falls back to a fixed default when the text matches no constant. A null argument fails the
 * Kotlin parameter check before any conversion.
 */
package com.elralio.aide.data.local;

import com.elralio.aide.data.model.OrderMatchStatus;
import com.elralio.aide.data.model.OrderStatus;
import com.elralio.aide.data.model.Platform;
import com.elralio.aide.data.model.ScreenType;

import kotlin.jvm.internal.Intrinsics;

/**
 * Room类型转换器
 * 将枚举类型转换为String存储
 */
public final class Converters {

    // ScreenType 转换
    public final String fromScreenType(ScreenType screenType) {
        Intrinsics.checkNotNullParameter(screenType, "screenType");
        // Storage is tied to the constant's spelling, so renaming a constant makes existing rows
        // read back as the fallback.
        return screenType.name();
    }

    public final ScreenType toScreenType(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        try {
            return ScreenType.valueOf(value);
        } catch (Exception e) {
            // Any unmatched name maps to IGNORED instead of throwing, so one stale row cannot
            // break a query.
            return ScreenType.IGNORED;
        }
    }

    // Platform 转换
    public final String fromPlatform(Platform platform) {
        Intrinsics.checkNotNullParameter(platform, "platform");
        return platform.name();
    }

    public final Platform toPlatform(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        try {
            return Platform.valueOf(value);
        } catch (Exception e) {
            // An unmatched name falls back to OTHER.
            return Platform.OTHER;
        }
    }

    // OrderMatchStatus 转换
    public final String fromOrderMatchStatus(OrderMatchStatus status) {
        Intrinsics.checkNotNullParameter(status, "status");
        return status.name();
    }

    public final OrderMatchStatus toOrderMatchStatus(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        try {
            return OrderMatchStatus.valueOf(value);
        } catch (Exception e) {
            // An unmatched name reads as UNMATCHED.
            return OrderMatchStatus.UNMATCHED;
        }
    }

    // OrderStatus 转换
    public final String fromOrderStatus(OrderStatus orderStatus) {
        Intrinsics.checkNotNullParameter(orderStatus, "orderStatus");
        return orderStatus.name();
    }

    public final OrderStatus toOrderStatus(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        try {
            return OrderStatus.valueOf(value);
        } catch (Exception e) {
            // An unmatched name reads as UNKNOWN_STATUS.
            return OrderStatus.UNKNOWN_STATUS;
        }
    }
}

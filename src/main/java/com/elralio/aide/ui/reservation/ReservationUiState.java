/*
 * Immutable value for the reservation list screen: the reservation maps, a loading flag and an
 * optional error message. copy$default builds a changed copy from a bit mask, and equals, hashCode
 * and toString cover all three fields.
 */
package com.elralio.aide.ui.reservation;

import dedup.d_2;

import j2.b_2;

import java.util.List;
import java.util.Map;

/**
 * 预约列表 UI 状态
 */
public final class ReservationUiState {
    private final List<Map<String, Object>> reservations;
    private final boolean isLoading;
    private final String error;

    /**
     * The parameters come in the order error, isLoading, reservations, which is the reverse of the
     * field order.
     */
    public ReservationUiState(String error, boolean isLoading, List<Map<String, Object>> reservations) {
        this.reservations = reservations;
        this.isLoading = isLoading;
        this.error = error;
    }

    /**
     * Each set bit keeps the current value instead of the passed one: 1 for reservations, 2 for
     * isLoading, 4 for error. Example: mask 5 with z = true keeps the list and the error but makes
     * isLoading true.
     */
    public static ReservationUiState copy$default(ReservationUiState reservationUiState, List list, boolean z, String str, int i) {
        if ((i & 1) != 0) {
            list = reservationUiState.reservations;
        }
        if ((i & 2) != 0) {
            z = reservationUiState.isLoading;
        }
        if ((i & 4) != 0) {
            str = reservationUiState.error;
        }
        return new ReservationUiState(str, z, list);
    }

    public final String getError() {
        return error;
    }

    public final List<Map<String, Object>> getReservations() {
        return reservations;
    }

    public final boolean isLoading() {
        return isLoading;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ReservationUiState)) {
            return false;
        }
        ReservationUiState reservationUiState = (ReservationUiState) obj;
        // Identity and type are checked first. After that, isLoading is compared directly, and the
        // list and the error go through b_2.d.
        if (!b_2.d(this.reservations, reservationUiState.reservations) || this.isLoading != reservationUiState.isLoading || !b_2.d(this.error, reservationUiState.error)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The list hash times 31 and isLoading are passed to d_2.e, and a null error then adds 0.
        int m = d_2.e(this.isLoading, this.reservations.hashCode() * 31, 31);
        String str = this.error;
        int hashCode;
        if (str == null) {
            hashCode = 0;
        } else {
            hashCode = str.hashCode();
        }
        return m + hashCode;
    }

    @Override
    public final String toString() {
        // Output reads ReservationUiState(reservations=..., isLoading=..., error=...), with a null
        // error printed as "null".
        List<Map<String, Object>> list = this.reservations;
        boolean z = this.isLoading;
        String str = this.error;
        StringBuilder sb = new StringBuilder("ReservationUiState(reservations=");
        sb.append(list);
        sb.append(", isLoading=");
        sb.append(z);
        sb.append(", error=");
        sb.append(str);
        sb.append(")");
        return sb.toString();
    }
}

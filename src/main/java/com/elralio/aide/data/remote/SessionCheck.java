package com.elralio.aide.data.remote;

import com.elralio.aide.ui.splash.SplashRoute;

import java.util.List;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.ranges.IntRange;

public final class SessionCheck {

    public static final SessionCheck INSTANCE = new SessionCheck();

    public enum Result {
        VALID,
        DEVICE_REMOVED,
        AUTH_EXPIRED,
        UNKNOWN;

        private static final EnumEntries<Result> $ENTRIES = EnumEntriesKt.enumEntries(values());

        public static EnumEntries<Result> getEntries() {
            return $ENTRIES;
        }
    }

    private SessionCheck() {
    }

    /**
     * Maps a server reply to a session state. A null status gives UNKNOWN, and 401 in either the
     * status or the sub code means AUTH_EXPIRED, or UNKNOWN when allowUnknown is set.
     */
    public static Result classify(Integer httpStatus, Integer subCode, List<String> registeredDevices, String deviceId, boolean allowUnknown) {
        if (httpStatus == null) {
            return Result.UNKNOWN;
        }
        if (httpStatus.intValue() == 401 || (subCode != null && subCode.intValue() == 401)) {
            return allowUnknown ? Result.UNKNOWN : Result.AUTH_EXPIRED;
        }
        // Only a 2xx reply with sub code 0 and a device list tells whether this device is still registered
        IntRange successRange = new IntRange(200, 299);
        int status = httpStatus.intValue();
        if (successRange.getFirst() <= status && status <= successRange.getLast() && subCode != null && subCode.intValue() == 0 && registeredDevices != null && deviceId != null && deviceId.length() != 0) {
            // An empty device list yields DEVICE_REMOVED, not UNKNOWN.
            return registeredDevices.contains(deviceId) ? Result.VALID : Result.DEVICE_REMOVED;
        }
        // Everything else stays UNKNOWN, for example 500, 2xx with sub code 3, or a null or empty
        // deviceId.
        return Result.UNKNOWN;
    }

    /**
     * Picks the splash route for a session state. A removed device goes to the kicked login and an
     * expired session to the plain login; a valid session, and one that could not be checked (no
     * network, timeout, or a 401 while a refresh token can still renew it), go home.
     */
    public static SplashRoute decide(Result result) {
        switch (result) {
            case DEVICE_REMOVED:
                return SplashRoute.KICKED_LOGIN;
            case AUTH_EXPIRED:
                return SplashRoute.LOGIN;
            default:
                return SplashRoute.HOME;
        }
    }
}

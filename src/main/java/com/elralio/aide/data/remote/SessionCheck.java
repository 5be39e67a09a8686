package com.elralio.aide.data.remote;

import h8.c_2;
import h8.f_2;

import java.util.List;

import x7.a_2;

public final class SessionCheck {

    public static final SessionCheck INSTANCE = new SessionCheck();

    public enum Result {
        VALID,
        DEVICE_REMOVED,
        AUTH_EXPIRED,
        UNKNOWN;

        private static final a_2 $ENTRIES = r2.f_2.f(values());

        public static a_2 getEntries() {
            return $ENTRIES;
        }
    }

    private SessionCheck() {
    }

    /**
     * Maps a server reply to a session state. A null status gives UNKNOWN, and 401 in either the
     * status or the sub code means AUTH_EXPIRED, or UNKNOWN when allowUnknown is set.
     */
    public final Result classify(Integer httpStatus, Integer subCode, List<String> registeredDevices, String deviceId, boolean allowUnknown) {
        if (httpStatus == null) {
            return Result.UNKNOWN;
        }
        if (httpStatus.intValue() == 401 || (subCode != null && subCode.intValue() == 401)) {
            return allowUnknown ? Result.UNKNOWN : Result.AUTH_EXPIRED;
        }
        // Only a 2xx reply with sub code 0 and a device list tells whether this device is still registered
        c_2 successRange = new f_2(200, 299, 1);
        int status = httpStatus.intValue();
        if (successRange.f() <= status && status <= successRange.g() && subCode != null && subCode.intValue() == 0 && registeredDevices != null && deviceId != null && deviceId.length() != 0) {
            // An empty device list yields DEVICE_REMOVED, not UNKNOWN.
            return registeredDevices.contains(deviceId) ? Result.VALID : Result.DEVICE_REMOVED;
        }
        // Everything else stays UNKNOWN, for example 500, 2xx with sub code 3, or a null or empty
        // deviceId.
        return Result.UNKNOWN;
    }
}

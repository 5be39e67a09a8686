/*
 * Stand-in for the AMap 3D map SDK (com.amap.api.maps), a map renderer whose native library cannot
 * load in a JVM. Plain classes with the members the app calls: no tiles or heat layer are drawn;
 * overlays and markers are only kept so the app's own code runs.
 */
package com.amap.api.maps;

import android.content.Context;

public final class MapsInitializer {

    private static boolean privacyShown;
    private static boolean privacyContained;
    private static boolean privacyAgreed;

    private MapsInitializer() {
    }

    /** Records that the privacy notice was shown (and contains the SDK's terms). */
    public static synchronized void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyContained = isContains;
        privacyShown = isShow;
    }

    /** Records the user's privacy agreement; MapView refuses to start without it. */
    public static synchronized void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }

    static synchronized boolean isPrivacyCompliant() {
        return privacyShown && privacyContained && privacyAgreed;
    }
}

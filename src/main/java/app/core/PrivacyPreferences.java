/*
 * Records privacy consent together with the agreement version it was given for; consent counts
 * only when the flag is true and the stored version is at least CURRENT_VERSION, so raising that
 * constant makes earlier consent lapse.
 */
package app.core;

import android.content.Context;

public final class PrivacyPreferences {
    public static final int CURRENT_VERSION = 5;
    public static final String KEY_PRIVACY_AGREED = "privacy_agreed";
    public static final String KEY_PRIVACY_VERSION = "privacy_agreed_version";
    public static final String PREFS_NAME = "sinan_prefs";
    public static final PrivacyPreferences INSTANCE = new PrivacyPreferences();

    public static boolean isPrivacyAgreed(Context context) {
        boolean agreed = context.getSharedPreferences(PREFS_NAME, 0).getBoolean(KEY_PRIVACY_AGREED, false);
        // A missing version reads as 1, so a flag saved without a version fails the check.
        int version = context.getSharedPreferences(PREFS_NAME, 0).getInt(KEY_PRIVACY_VERSION, 1);
        return agreed && version >= CURRENT_VERSION;
    }

    /**
     * Stores the user's answer together with the current agreement version, so isPrivacyAgreed
     * accepts it.
     */
    public static void setPrivacyAgreed(Context context, boolean agreed) {
        context.getSharedPreferences(PREFS_NAME, 0).edit()
                .putBoolean(KEY_PRIVACY_AGREED, agreed)
                .putInt(KEY_PRIVACY_VERSION, CURRENT_VERSION)
                .apply();
    }
}

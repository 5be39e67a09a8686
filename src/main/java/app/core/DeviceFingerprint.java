/*
 * Produces a per-install device identifier: the first call hashes the Android ID, model and OS
 * release with SHA-256 and stores the hex digest in SharedPreferences, and later calls return the
 * stored value without rereading device data.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class DeviceFingerprint {
    private static final String KEY_FINGERPRINT = "device_fingerprint";
    private static final String PREFS_NAME = "sinan_device_prefs";
    public static final DeviceFingerprint INSTANCE = new DeviceFingerprint();

    public static String getDeviceFingerprint(Context context) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, 0);
            String cached = prefs.getString(KEY_FINGERPRINT, null);
            if (cached != null) {
                return cached;
            }
            String androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
            // Each missing part becomes "unknown", so a device without an Android ID hashes a
            // string like "unknown|model|release" instead of failing.
            if (androidId == null) {
                androidId = "unknown";
            }
            String model = Build.MODEL;
            if (model == null) {
                model = "unknown";
            }
            String osVersion = Build.VERSION.RELEASE;
            if (osVersion == null) {
                osVersion = "unknown";
            }
            String rawData = androidId + "|" + model + "|" + osVersion;
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(rawData.getBytes(StandardCharsets.UTF_8));
            // Lowercase hex, two digits per byte
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x prints a negative byte as its unsigned value, so -1 becomes "ff" and the
                // 32-byte digest always gives 64 characters.
                hex.append(String.format("%02x", b));
            }
            String fingerprint = hex.toString();
            // apply() writes asynchronously, so two racing first calls may both compute, but on
            // one device they store the same value.
            prefs.edit().putString(KEY_FINGERPRINT, fingerprint).apply();
            return fingerprint;
        } catch (NoSuchAlgorithmException e) {
            // The Java platform must provide SHA-256, so this branch is not expected; the checked
            // exception is rethrown unchanged without being declared.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

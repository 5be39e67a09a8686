/*
 * Shows a short toast of the feature name followed by a fixed notice suffix; a null name makes
 * concat throw NullPointerException.
 */
package app.core;

import android.content.Context;
import android.widget.Toast;

public final class ComingSoonToast {
    public static final ComingSoonToast INSTANCE = new ComingSoonToast();

    public static void showToast(Context context, String feature) {
        Toast.makeText(context, feature.concat("功能即将上线"), Toast.LENGTH_SHORT).show();
    }
}

/*
 * Wraps single platform calls on a socket, a number picker and a coordinator layout. Each wrapped
 * method was added in API level 29, so these wrappers must only run on that level or later.
 */
package app.coordinator;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.ssl.SSLSockets;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import javax.net.ssl.SSLSocket;

public abstract class CoordinatorCompat {
    public static void enableSessionTickets(SSLSocket sslSocket) {
        SSLSockets.setUseSessionTickets(sslSocket, true);
    }

    public static void removeSelectionDivider(NumberPicker numberPicker) {
        numberPicker.setSelectionDividerHeight(0);
    }

    /**
     * The two save methods differ only in which style argument is filled: this one passes the
     * style attribute and 0 for the style resource, the other does the reverse.
     */
    public static void saveAttributeDataWithStyleAttr(CoordinatorLayout coordinatorLayout, Context context, int[] array, AttributeSet attributeSet, TypedArray typedArray, int styleAttr) {
        coordinatorLayout.saveAttributeDataForStyleable(context, array, attributeSet, typedArray, styleAttr, 0);
    }

    public static void saveAttributeDataWithStyleRes(CoordinatorLayout coordinatorLayout, Context context, int[] array, AttributeSet attributeSet, TypedArray typedArray, int styleRes) {
        coordinatorLayout.saveAttributeDataForStyleable(context, array, attributeSet, typedArray, 0, styleRes);
    }

    public static void applyTextColor(NumberPicker numberPicker) {
        numberPicker.setTextColor(-1117449);
    }
}

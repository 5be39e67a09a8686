/*
 * Static pass-throughs that hand a message or a busy flag straight to OrderRecognitionFragment's
 * static methods of the same names.
 */
package com.elralio.aide.ui.order;

public final class RecognitionBridge {
    public static void showMessage(String message) {
        OrderRecognitionFragment.showMessage(message);
    }

    public static void setBusy(boolean busy) {
        OrderRecognitionFragment.setBusy(busy);
    }
}

/*
 * Marker type without methods, implemented by RecognitionEffectImpl in this package.
 */
package com.elralio.aide.ui.order;

public interface RecognitionEffect {
}

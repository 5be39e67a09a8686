/*
 * Stand-in for PhotoView (com.github.chrisbanes.photoview.PhotoView), a zoomable ImageView that no
 * registry serves under this package. The app only looks it up in the full-screen image preview
 * and sets the picture on it, so this stand-in is a plain ImageView: it shows the image, without
 * pinch zoom.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {
    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}

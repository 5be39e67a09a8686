/*
 * Configures ImageDecoder when a header is decoded: every kind asks for a software allocation and
 * the low-RAM memory policy. Kind 0 also scales the image down so its longer edge is at most 1600
 * pixels, keeping the aspect ratio; other kinds keep the full size.
 */
package com.elralio.aide.ui.order;

import android.graphics.ImageDecoder;


public final class ResizingHeaderListener implements ImageDecoder.OnHeaderDecodedListener {
    public final int kind;

    public ResizingHeaderListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onHeaderDecoded(ImageDecoder decoder, ImageDecoder.ImageInfo info, ImageDecoder.Source src) {
        switch (this.kind) {
            case 0:
                decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
                decoder.setMemorySizePolicy(ImageDecoder.MEMORY_POLICY_LOW_RAM);
                int w = info.getSize().getWidth();
                int h = info.getSize().getHeight();
                // Example: a 4000x3000 image has long edge 4000, scale 0.4 and target 1600x1200;
                // an image of 1600 or less on its longer edge is left unscaled.
                int longEdge = Math.max(w, h);
                if (longEdge > 1600) {
                    float scale = 1600f / longEdge;
                    int newW = (int)(w * scale);
                    int newH = (int)(h * scale);
                    // setTargetSize() requires >= 1; clamp so an extreme aspect
                    // ratio (e.g. 4000x1) can't round the short edge to 0.
                    if (newW < 1) newW = 1;
                    if (newH < 1) newH = 1;
                    decoder.setTargetSize(newW, newH);
                }
                break;
            // Kinds 1 and default set the same two options and never resize.
            case 1:
                decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
                decoder.setMemorySizePolicy(ImageDecoder.MEMORY_POLICY_LOW_RAM);
                break;
            default:
                decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
                decoder.setMemorySizePolicy(ImageDecoder.MEMORY_POLICY_LOW_RAM);
                break;
        }
    }
}

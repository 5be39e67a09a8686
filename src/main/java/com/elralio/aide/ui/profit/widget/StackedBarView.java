/*
 * Draws a pill-shaped bar filled from left to right with coloured segments. setSegments replaces
 * the list and requests a redraw. onDraw clips to a rounded rectangle, paints the empty track,
 * then places each segment after the one before it.
 */
package com.elralio.aide.ui.profit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

import kotlin.Pair;
import kotlin.collections.EmptyList;
import kotlin.ranges.RangesKt;


/** 圆角堆叠条，按占比依次绘制各段颜色。 */
public final class StackedBarView extends View {
    private final Paint paint;
    private List<Pair> segments = EmptyList.INSTANCE; // Pair<占比, 颜色>

    public StackedBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public final void setSegments(List<Pair> segs) {
        this.segments = segs;
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // A corner radius of half the height makes both ends fully round. The segments are plain
        // rectangles and get their round ends from the clip.
        float r = getHeight() / 2f;
        RectF bg = new RectF(0, 0, getWidth(), getHeight());
        Path clip = new Path();
        clip.addRoundRect(bg, r, r, Path.Direction.CW);
        // save and restore bracket the clip so it does not carry past this draw.
        canvas.save();
        canvas.clipPath(clip);
        paint.setColor(0xFF1A222D);
        canvas.drawRect(bg, paint);

        float x = 0;
        for (Pair seg : segments) {
            // Both parts of each Pair must be Numbers, or these casts throw ClassCastException.
            float frac = ((Number) seg.getFirst()).floatValue();
            int color = ((Number) seg.getSecond()).intValue();
            // Each fraction is clamped to [0,1] of the full width and x keeps a running total.
            // Example: width 200 with 0.3 and 0.5 gives 0–60 and 60–160, and 160–200 stays as
            // track. Any overflow past the right end is clipped.
            float w = getWidth() * RangesKt.coerceIn(frac, 0.0f, 1.0f);
            paint.setColor(color);
            canvas.drawRect(x, 0, x + w, getHeight(), paint);
            x += w;
        }
        canvas.restore();
    }
}

/*
 * Draws 24 bars, one per hour, each scaled against the largest value. setHourlyAmounts stores a
 * copy of the data and requests a redraw. onDraw finds the maximum and the first hour that holds
 * it, then sizes and colours each bar.
 */
package com.elralio.aide.ui.profit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import java.util.Arrays;
import kotlin.ranges.RangesKt;


/** 24 小时分时小钱柱，最高的一柱高亮。 */
public final class HourBarsView extends View {
    private final float density;
    private final Paint paint;
    /**
     * Always length 24, because both the default and setHourlyAmounts ensure it, and onDraw reads
     * indexes 0 to 23 without checking.
     */
    private double[] values = new double[24];

    public HourBarsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.density = getResources().getDisplayMetrics().density;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public final void setHourlyAmounts(double[] amounts) {
        // An array of any other length is replaced by 24 zeros, which draws every bar as a flat
        // stub.
        this.values = amounts.length == 24 ? Arrays.copyOf(amounts, amounts.length) : new double[24];
        invalidate();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        // Fixed height of 88dp, with the height spec ignored.
        setMeasuredDimension(w, (int) (88 * density));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        float gap = 3f * density;
        // The 24 bars share the width left after 23 gaps of 3dp. Example: 300px at density 2
        // leaves 300 − 138 = 162px, so each bar is 6.75px.
        float barW = (getWidth() - gap * 23) / 24f;
        // 最大值，空数组按 0 处理
        double mx = 0;
        if (values.length > 0) {
            mx = values[0];
            for (int i = 1; i <= values.length - 1; i++) {
                mx = Math.max(mx, values[i]);
            }
        }
        int peakIdx = -1;
        // Only a positive maximum gets a peak, and ties go to the earliest hour because the search
        // stops at the first match.
        if (mx > 0) {
            for (int i = 0; i < values.length; i++) {
                if (values[i] == mx) { peakIdx = i; break; }
            }
        }
        for (int i = 0; i < 24; i++) {
            float x = i * (barW + gap);
            double v = values[i];
            // Positive bars scale by v/mx with a 6dp minimum so small values stay visible, and
            // zero or negative bars get a 3dp stub. Example: in a 176px view, half of mx gives
            // 88px.
            float h = (v > 0 && mx > 0) ? RangesKt.coerceAtLeast((float) (getHeight() * (v / mx)), 6f * density) : 3f * density;
            RectF rect = new RectF(x, getHeight() - h, x + barW, getHeight());
            if (v <= 0) {
                // The paint is shared across all bars, so the previous bar's gradient must be
                // cleared before a flat colour can show.
                paint.setShader(null);
                paint.setColor(0xFF1E2632);
            } else {
                int top = i == peakIdx ? 0xFFD4FF3F : 0xFF5CD6EE;
                int bot = i == peakIdx ? 0xFF8DB31A : 0xFF2C8FA6;
                // Vertical gradient spanning only this bar, with the lighter colour at the top.
                paint.setShader(new LinearGradient(0, rect.top, 0, rect.bottom, top, bot, Shader.TileMode.CLAMP));
            }
            canvas.drawRoundRect(rect, 3f * density, 3f * density, paint);
        }
    }
}

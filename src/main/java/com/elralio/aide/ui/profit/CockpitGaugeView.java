/*
 * Draws a circular score gauge: a dark full-ring track, then an arc that starts at the top and
 * sweeps clockwise in proportion to a 0–100 score. The score number and a caption are centred
 * below the middle. updateGauge replaces the score, caption and palette and asks for a redraw.
 * onDraw works out every size from the view's shorter side, so the gauge scales with its bounds.
 */
package com.elralio.aide.ui.profit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

public final class CockpitGaugeView extends View {
    /**
     * When true, the arc and score text use the red/amber palette instead of the cyan/lime one.
     */
    private boolean amberMode;
    private final RectF arcBounds;
    private final Paint arcPaint;
    private final Paint labelPaint;
    private int score;
    private final Paint scorePaint;
    private String unitLabel;
    private final Paint trackPaint;

    public CockpitGaugeView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        Intrinsics.checkNotNullParameter(context, "context");
        // Defaults drawn before the first updateGauge call.
        this.score = 80;
        this.unitLabel = "综合体检分";
        // A flag of 1 is Paint.ANTI_ALIAS_FLAG, used on all four paints for smooth curves and
        // text.
        Paint paint = new Paint(1);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#1A2230"));
        paint.setStrokeCap(Paint.Cap.ROUND);
        this.trackPaint = paint;
        Paint paint2 = new Paint(1);
        paint2.setStyle(Paint.Style.STROKE);
        paint2.setStrokeCap(Paint.Cap.ROUND);
        this.arcPaint = paint2;
        Paint paint3 = new Paint(1);
        paint3.setTextAlign(Paint.Align.CENTER);
        paint3.setTypeface(Typeface.create("sans-serif-condensed", Typeface.BOLD));
        this.scorePaint = paint3;
        Paint paint4 = new Paint(1);
        paint4.setTextAlign(Paint.Align.CENTER);
        paint4.setColor(Color.parseColor("#8B97A8"));
        this.labelPaint = paint4;
        this.arcBounds = new RectF();
    }

    /**
     * The score is stored through RangesKt.coerceIn with bounds 0 and 100. invalidate schedules a redraw
     * with the new values.
     */
    public final void updateGauge(String str, boolean z, int i) {
        Intrinsics.checkNotNullParameter(str, "label");
        this.score = RangesKt.coerceIn(i, 0, 100);
        this.unitLabel = str;
        this.amberMode = z;
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        // Nothing is drawn before layout has given the view a size.
        if (width <= 0.0f || height <= 0.0f) {
            return;
        }
        float min = Math.min(width, height);
        // The stroke is 8.5% of the shorter side but at least 10px; a 300px side gives 25.5px.
        float j = RangesKt.coerceAtLeast(min * 0.085f, 10.0f);
        this.trackPaint.setStrokeWidth(j);
        this.arcPaint.setStrokeWidth(j);
        // The circle is inset by 0.65 of the stroke, more than the half-stroke that sticks out, so
        // the ring stays inside the view. Example: 400×300 gives min 300, inset 16.575, and bounds
        // from (66.575, 16.575) to (333.425, 283.425), centred horizontally.
        float f = j * 0.65f;
        float f2 = ((width - min) / 2.0f) + f;
        float f3 = ((height - min) / 2.0f) + f;
        this.arcBounds.set(f2, f3, (f2 + min) - (f * 2.0f), (f3 + min) - (f * 2.0f));
        canvas.drawOval(this.arcBounds, this.trackPaint);
        float f4 = width / 2.0f;
        float f5 = height / 2.0f;
        int[] iArr = this.amberMode ? new int[]{Color.parseColor("#FF6B6B"), Color.parseColor("#FFB547"), Color.parseColor("#FF6B6B")} : new int[]{Color.parseColor("#5CD6EE"), Color.parseColor("#D4FF3F"), Color.parseColor("#5CD6EE")};
        // The sweep is proportional to the score, so a score of 75 gives 270 degrees.
        float f6 = (this.score / 100.0f) * 360.0f;
        canvas.save();
        // Rotating -90 degrees about the centre moves angle 0 of both drawArc and the
        // SweepGradient to the top. save and restore keep the text below from being rotated.
        canvas.rotate(-90.0f, f4, f5);
        // The first and last colours are the same, so the gradient has no visible seam where the
        // sweep wraps back to its start.
        this.arcPaint.setShader(new SweepGradient(f4, f5, iArr, new float[]{0.0f, 0.72f, 1.0f}));
        // The sweep is at least 8 degrees, so a score of 0 still shows a small rounded stub.
        canvas.drawArc(this.arcBounds, 0.0f, RangesKt.coerceAtLeast(f6, 8.0f), false, this.arcPaint);
        canvas.restore();
        this.scorePaint.setTextSize(min * 0.34f);
        this.scorePaint.setColor(this.amberMode ? Color.parseColor("#FFB547") : Color.parseColor("#D4FF3F"));
        this.labelPaint.setTextSize(min * 0.115f);
        // The score baseline sits 16% of its text size below centre, which roughly centres the
        // digits vertically. The caption goes 1.45 caption-heights lower.
        float textSize = f5 + (this.scorePaint.getTextSize() * 0.16f);
        canvas.drawText(String.valueOf(this.score), f4, textSize, this.scorePaint);
        canvas.drawText(this.unitLabel, f4, textSize + (this.labelPaint.getTextSize() * 1.45f), this.labelPaint);
    }
}

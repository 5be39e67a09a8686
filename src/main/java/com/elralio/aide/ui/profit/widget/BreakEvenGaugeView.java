/*
 * Draws a half-circle gauge that shows how far a count has come toward a break-even count.
 * setValues and clear set the state fields, update the accessibility description and request a
 * redraw. onMeasure sizes the view from its width. onDraw reads the fields to paint the track, a
 * gradient fill, an optional break-even tick with its label, an end dot and the 0 and scale-max
 * labels. scaleMax is recomputed only in setValues, and blank makes onDraw stop after the empty
 * track.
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
import kotlin.ranges.RangesKt;


public final class BreakEvenGaugeView extends View {
    private final float density;
    private final float stroke;
    private final Paint trackPaint;
    private final Paint fillPaint;
    private final Paint tickPaint;
    private final Paint dotPaint;
    private final Paint dotRing;
    private final Paint labelPaint;
    private final Paint beLabelPaint;

    private boolean blank = false;
    private float current = 0;
    private Float breakEven = null;
    private boolean losing = false;
    /**
     * Right-hand end of the scale; it stays 16 until setValues is first called.
     */
    private float scaleMax = 16f;

    public BreakEvenGaugeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.density = getResources().getDisplayMetrics().density;
        // The track and the fill share this stroke width, and it also sizes the break-even tick so
        // the tick sticks out past both edges of the arc.
        this.stroke = 14f * density;

        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setColor(0xFF1A222D);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.STROKE);
        fillPaint.setStrokeWidth(stroke);
        fillPaint.setStrokeCap(Paint.Cap.ROUND);

        tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tickPaint.setStyle(Paint.Style.STROKE);
        tickPaint.setStrokeWidth(2f * density);
        tickPaint.setColor(0xFFEEF2F7);

        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        dotRing = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotRing.setStyle(Paint.Style.STROKE);
        dotRing.setStrokeWidth(3f * density);
        dotRing.setColor(0xFF0A0D12);

        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setColor(0xFF5E6B7C);
        labelPaint.setTextSize(11f * density);
        labelPaint.setTextAlign(Paint.Align.CENTER);

        beLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        beLabelPaint.setColor(0xFFC7D0DC);
        beLabelPaint.setTextSize(11f * density);
        beLabelPaint.setTextAlign(Paint.Align.LEFT);
    }

    public final void setValues(int current, Double breakEven, boolean isLosing) {
        this.blank = false;
        this.current = current;
        this.breakEven = breakEven != null ? breakEven.floatValue() : null;
        this.losing = isLosing;
        // 刻度上限：至少 16，按 1.25 倍留余量并向上取整到 4 的倍数
        float max = Math.max(current, this.breakEven != null ? this.breakEven : 0f);
        // Example: current 20 with break-even 30.5 gives max 30.5, then 30.5 × 1.25 / 4 = 9.53,
        // ceil 10, so the scale is 40. Current 5 with no break-even gives 8, which is raised to
        // the floor of 16.
        scaleMax = Math.max(16f, (float) Math.ceil(max * 1.25f / 4f) * 4f);

        // The accessibility description is built from the raw inputs, and the break-even part is
        // added only when a value was passed, with two decimals.
        StringBuilder sb = new StringBuilder("回本仪表：跑了").append(current).append("单");
        if (breakEven != null) {
            sb.append("，回本需要").append(String.format("%.2f", breakEven)).append("单");
        }
        setContentDescription(sb.toString());
        invalidate();
    }

    public final void clear() {
        // scaleMax is not reset here, because with blank set onDraw returns before anything that
        // reads it.
        this.blank = true;
        this.current = 0;
        this.breakEven = null;
        this.losing = false;
        setContentDescription("回本仪表：成本填好后才能算回本线");
        invalidate();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view takes the full offered width and ignores the height spec, but derives its
        // height from at most 330dp of that width, so 330dp or wider gives about 175dp of height.
        int w = MeasureSpec.getSize(widthMeasureSpec);
        float maxW = 330f * density;
        float width = Math.min(w, maxW);
        setMeasuredDimension(w, (int) (width * 0.53f));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // The radius is 36% of the width, capped at 330dp to match onMeasure. The arc's centre
        // sits 22dp above the bottom to leave room for the 0 and max labels below it.
        float r = Math.min(w, 330f * density) * 0.36f;
        float cx = w / 2f;
        float cy = h - 22f * density;
        // arcRect bounds the full circle. Android angles run clockwise from three o'clock, so
        // start 180 with sweep 180 traces the upper half from the left end to the right end.
        RectF arcRect = new RectF(cx - r, cy - r, cx + r, cy + r);

        // 半圆底环
        canvas.drawArc(arcRect, 180, 180, false, trackPaint);
        // A blank gauge shows only the track, with no fill, tick, dot or labels.
        if (blank) return;

        // Fraction of the scale reached, with values below 0 or above scaleMax pinned to the ends.
        // Example: 12 of 40 gives 0.3, which is a 54° sweep.
        float prog = RangesKt.coerceIn(current / scaleMax, 0.0f, 1.0f);
        // The strong colour is used for the gradient's right end and for the dot: red when losing,
        // lime otherwise.
        int strong = losing ? 0xFFFF6B6B : 0xFFD4FF3F;

        // 渐变填充弧
        fillPaint.setShader(new LinearGradient(cx - r, 0, cx + r, 0,
                new int[]{0xFF2C8FA6, 0xFF5CD6EE, strong},
                new float[]{0f, 0.6f, 1f}, Shader.TileMode.CLAMP));
        // Skipped at zero progress, so only the track and the dot at the left end appear. The
        // gradient spans the whole arc width, so a short fill shows only its left-hand colours.
        if (prog > 0f) canvas.drawArc(arcRect, 180, 180f * prog, false, fillPaint);

        // 回本线刻度
        if (breakEven != null) {
            // Maps the fraction to an angle: 0 is the left end (180°), 1 is the right end (0°) and
            // 0.5 points straight up. sin is subtracted because screen y grows downward.
            double bePct = RangesKt.coerceIn(breakEven / scaleMax, 0.0f, 1.0f);
            double a = Math.toRadians(180.0 - bePct * 180.0);
            float cos = (float) Math.cos(a), sin = (float) Math.sin(a);
            // The tick runs from 0.9 stroke inside to 0.9 stroke outside the arc's centre line, so
            // it crosses the whole track width.
            float ri = r - stroke * 0.9f, ro = r + stroke * 0.9f;
            canvas.drawLine(cx + ri * cos, cy - ri * sin, cx + ro * cos, cy - ro * sin, tickPaint);
            // The label is anchored at the tick's outer end and grows away from the centre:
            // leftward on the left half, rightward on the right half and at the top.
            beLabelPaint.setTextAlign(cos >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
            canvas.drawText("回本线", cx + (ro + 4 * density) * cos, cy - (ro + 6 * density) * sin, beLabelPaint);
        }

        // 终点亮点
        double ia = Math.toRadians(180.0 - prog * 180.0);
        // The dot uses the same angle formula at the fill's end, so at zero progress it marks the
        // left end.
        float tx = cx + r * (float) Math.cos(ia);
        float ty = cy - r * (float) Math.sin(ia);
        dotPaint.setColor(strong);
        // The filled disc is drawn first, then a dark ring of the same radius over its edge.
        canvas.drawCircle(tx, ty, 8f * density, dotPaint);
        canvas.drawCircle(tx, ty, 8f * density, dotRing);

        // 0 / max 刻度标
        canvas.drawText("0", cx - r, cy + 18f * density, labelPaint);
        // scaleMax is always a multiple of 4, so the int cast drops nothing.
        canvas.drawText((int) scaleMax + "单", cx + r, cy + 18f * density, labelPaint);
    }
}

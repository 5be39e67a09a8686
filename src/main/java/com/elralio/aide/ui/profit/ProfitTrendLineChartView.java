/*
 * Draws a line chart of TrendPoint values with a shaded area under the line, dashed guide lines,
 * and a dot and label for each point, and lets a tap select a point. setPoints stores the list,
 * clamps the selected index and requests a redraw. onDraw scales the values so the axis spans zero
 * up to at least 10, then maps each point to x and y. onTouchEvent maps a tap's x back to the
 * nearest index, redraws and reports that index through the callback. The selected index is the
 * state that both paths read and write.
 */
package com.elralio.aide.ui.profit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public final class ProfitTrendLineChartView extends View {

    /**
     * Optional callback that receives the tapped index; it may be null.
     */
    private Function1<? super Integer, Unit> onPointSelected;

    /**
     * Kept within 0..size-1 by setPoints and onTouchEvent. The selected point is drawn with a
     * halo, a larger dot and a bold label.
     */
    private int selectedIndex;

    private List<TrendPoint> points;

    private final Paint gridPaint;

    private final Paint axisPaint;

    private final Paint linePaint;

    private final Paint areaPaint;

    private final Paint haloPaint;

    private final Paint dotPaint;

    private final Paint dotStrokePaint;

    private final Paint labelPaint;

    /**
     * Both paths are reused and reset before each rebuild, so no path is allocated for each frame.
     */
    private final Path linePath;

    private final Path areaPath;

    public ProfitTrendLineChartView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Intrinsics.checkNotNullParameter(context, "context");
        this.points = CollectionsKt.emptyList();
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, which every paint here uses.
        Paint paint = new Paint(1);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#14FFFFFF"));
        this.gridPaint = paint;
        Paint paint2 = new Paint(1);
        paint2.setColor(Color.parseColor("#22FFFFFF"));
        paint2.setStrokeWidth(2.0f);
        this.axisPaint = paint2;
        Paint paint3 = new Paint(1);
        paint3.setStyle(Paint.Style.STROKE);
        paint3.setColor(Color.parseColor("#D4FF3F"));
        paint3.setStrokeCap(Paint.Cap.ROUND);
        paint3.setStrokeJoin(Paint.Join.ROUND);
        this.linePaint = paint3;
        Paint paint4 = new Paint(1);
        paint4.setStyle(Paint.Style.FILL);
        this.areaPaint = paint4;
        Paint paint5 = new Paint(1);
        paint5.setStyle(Paint.Style.FILL);
        paint5.setColor(Color.parseColor("#33D4FF3F"));
        this.haloPaint = paint5;
        Paint paint6 = new Paint(1);
        paint6.setStyle(Paint.Style.FILL);
        this.dotPaint = paint6;
        Paint paint7 = new Paint(1);
        paint7.setStyle(Paint.Style.STROKE);
        paint7.setColor(Color.parseColor("#0A0D12"));
        this.dotStrokePaint = paint7;
        Paint paint8 = new Paint(1);
        paint8.setTextAlign(Paint.Align.CENTER);
        this.labelPaint = paint8;
        this.linePath = new Path();
        this.areaPath = new Path();
    }

    public final void setPoints(List<TrendPoint> items, int i, Function1<? super Integer, Unit> onPointSelected) {
        Intrinsics.checkNotNullParameter(items, "items");
        this.points = items;
        // The upper bound is at least 0, so an empty list still gives a valid range and index 0.
        // For example, 7 points with index 9 give index 6.
        this.selectedIndex = RangesKt.coerceIn(i, 0, Math.max(0, items.size() - 1));
        this.onPointSelected = onPointSelected;
        invalidate();
    }

    @Override // android.view.View
    public final void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        List<TrendPoint> list = this.points;
        // Nothing is drawn without points or before the view has a size.
        if (list.isEmpty() || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float sidePadding = 20.0f * density;
        float top = 18.0f * density;
        // The bottom 28dp below the axis are left for the point labels, which are drawn 7dp above
        // the bottom edge.
        float baseline = getHeight() - (28.0f * density);
        // At least 24dp of plot height remain even in a very short view.
        float chartHeight = RangesKt.coerceAtLeast(baseline - top, 24.0f * density);
        Paint paint = this.gridPaint;
        paint.setStrokeWidth(1.0f * density);
        float dash = 4.0f * density;
        paint.setPathEffect(new DashPathEffect(new float[]{dash, dash}, 0.0f));
        // The guide lines sit 30% and 65% of the way down the plot area.
        float firstGridY = (chartHeight * 0.3f) + top;
        canvas.drawLine(sidePadding, firstGridY, getWidth() - sidePadding, firstGridY, paint);
        float secondGridY = (chartHeight * 0.65f) + top;
        canvas.drawLine(sidePadding, secondGridY, getWidth() - sidePadding, secondGridY, paint);
        canvas.drawLine(sidePadding, baseline, getWidth() - sidePadding, baseline, this.axisPaint);
        Iterator<TrendPoint> it = list.iterator();
        if (!it.hasNext()) {
            throw new NoSuchElementException();
        }
        double minValue = it.next().getValue();
        while (it.hasNext()) {
            minValue = Math.min(minValue, it.next().getValue());
        }
        // The value axis always includes zero.
        if (minValue > 0.0d) {
            minValue = 0.0d;
        }
        Iterator<TrendPoint> it2 = list.iterator();
        if (!it2.hasNext()) {
            throw new NoSuchElementException();
        }
        double maxValue = it2.next().getValue();
        while (it2.hasNext()) {
            maxValue = Math.max(maxValue, it2.next().getValue());
        }
        // Values 5 and 8 give min 0 and a max raised to 10, so the range is 10 and 8 plots at 80%
        // of the height. Values -5 and 50 give a range of 55.
        double range = RangesKt.coerceAtLeast(RangesKt.coerceAtLeast(maxValue, 10.0d) - minValue, 1.0d);
        float step = 0.0f;
        if (list.size() > 1) {
            // Points are spread evenly between the side paddings. For example, width 1080px at
            // density 3 gives padding 60, and 5 points give a step of 240.
            step = (getWidth() - sidePadding * 2.0f) / (list.size() - 1);
        }
        int size = list.size();
        float[] xs = new float[size];
        float[] ys = new float[list.size()];
        int size2 = list.size();
        for (int i3 = 0; i3 < size2; i3++) {
            // A single point is centered horizontally.
            xs[i3] = list.size() == 1 ? getWidth() / 2.0f : (i3 * step) + sidePadding;
            // Screen y grows downward, so the value's fraction of the range, scaled to the plot
            // height, is subtracted from the baseline.
            ys[i3] = baseline - RangesKt.coerceIn((float) ((list.get(i3).getValue() - minValue) / range), 0.0f, 1.0f) * chartHeight;
        }
        // The line and its area need at least two points; a single point is drawn only as a dot.
        if (list.size() >= 2) {
            Path path = this.linePath;
            path.reset();
            Path path2 = this.areaPath;
            path2.reset();
            path.moveTo(xs[0], ys[0]);
            // The area starts on the axis below the first point, follows the line, drops to the
            // axis below the last point and closes.
            path2.moveTo(xs[0], baseline);
            path2.lineTo(xs[0], ys[0]);
            int size3 = list.size();
            for (int i4 = 1; i4 < size3; i4++) {
                path.lineTo(xs[i4], ys[i4]);
                path2.lineTo(xs[i4], ys[i4]);
            }
            if (size == 0) {
                throw new NoSuchElementException("Array is empty.");
            }
            path2.lineTo(xs[size - 1], baseline);
            path2.close();
            Paint paint2 = this.areaPaint;
            // A new gradient is built on every draw because top and baseline depend on the current
            // height.
            paint2.setShader(new LinearGradient(0.0f, top, 0.0f, baseline, Color.parseColor("#44D4FF3F"), Color.parseColor("#035CD6EE"), Shader.TileMode.CLAMP));
            canvas.drawPath(path2, paint2);
            this.linePaint.setStrokeWidth(density * 2.6f);
            canvas.drawPath(path, this.linePaint);
        }
        this.dotStrokePaint.setStrokeWidth(density * 1.8f);
        this.labelPaint.setTextSize(density * 10.5f);
        int size4 = list.size();
        for (int i5 = 0; i5 < size4; i5++) {
            boolean selected = i5 == this.selectedIndex;
            if (selected) {
                // The halo is drawn before the dot so that the dot covers its center.
                canvas.drawCircle(xs[i5], ys[i5], 10.0f * density, this.haloPaint);
            }
            TrendPoint chartPoint = list.get(i5);
            // Rest points stay gray even when selected; among the other points, the selected one
            // gets the accent color.
            this.dotPaint.setColor(chartPoint.isRest() ? Color.parseColor("#5E6B7C") : selected ? Color.parseColor("#D4FF3F") : Color.parseColor("#5CD6EE"));
            float radius = density * (selected ? 5.2f : 3.8f);
            canvas.drawCircle(xs[i5], ys[i5], radius, this.dotPaint);
            // Drawing the fill and then the stroke at the same radius outlines each dot.
            canvas.drawCircle(xs[i5], ys[i5], radius, this.dotStrokePaint);
            this.labelPaint.setColor(selected ? Color.parseColor("#D4FF3F") : Color.parseColor("#8B97A8"));
            this.labelPaint.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            canvas.drawText(list.get(i5).getLabel(), xs[i5], getHeight() - 7.0f * density, this.labelPaint);
        }
    }

    @Override // android.view.View
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "event");
        List<TrendPoint> list = this.points;
        if (list.isEmpty()) {
            return super.onTouchEvent(motionEvent);
        }
        // Action 1 is ACTION_UP and 0 is ACTION_DOWN. Returning true for the down event keeps the
        // gesture coming so that the up event arrives, while other events are consumed only if
        // View's default handling consumes them.
        if (motionEvent.getAction() != 1) {
            if (motionEvent.getAction() != 0 && !super.onTouchEvent(motionEvent)) {
                return false;
            }
            return true;
        }
        float sidePadding = getResources().getDisplayMetrics().density * 20.0f;
        // The floor of 1 pixel keeps the step above zero on a very narrow view, so the index
        // division cannot divide by zero.
        float step = RangesKt.coerceAtLeast(getWidth() - sidePadding * 2.0f, 1.0f);
        if (list.size() > 1) {
            step /= (float) (list.size() - 1);
        }
        // Snap the touch position to the nearest point.
        int index = RangesKt.coerceIn((int) ((step / 2.0f + (motionEvent.getX() - sidePadding)) / step), 0, CollectionsKt.getLastIndex(list));
        if (index != this.selectedIndex) {
            this.selectedIndex = index;
            invalidate();
        }
        Function1<? super Integer, Unit> fieldSelector = this.onPointSelected;
        // The callback fires on every tap, even when the index has not changed.
        if (fieldSelector != null) {
            fieldSelector.invoke(index);
        }
        // Calling performClick lets click listeners and accessibility services see the tap.
        super.performClick();
        return true;
    }

    @Override // android.view.View
    public final boolean performClick() {
        return super.performClick();
    }
}

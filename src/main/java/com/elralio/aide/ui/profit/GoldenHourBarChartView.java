/*
 * Draws one vertical bar per HourBucket, each in an equal-width slot across the view, with heights
 * scaled to the largest amount. The amount is shown above each bar and a short label below the
 * axis. The role "peak" or "valley" selects the bar colours, and any other role uses the cyan
 * default. setData supplies the list, the selected index and a callback. A tap picks the bar under
 * the finger, redraws the highlight if the selection changed, and reports the index through the
 * callback.
 */
package com.elralio.aide.ui.profit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;

public final class GoldenHourBarChartView extends View {
    /**
     * An empty list draws nothing, and touches then go to the default View handling.
     */
    private List<HourBucket> buckets;
    /**
     * This may be null; taps still change the selection without it.
     */
    private Function1<? super Integer, Unit> onBarSelected;
    private int selectedIndex;
    private final Paint barPaint;
    private final Paint selectStrokePaint;
    private final Paint axisPaint;
    private final Paint amtPaint;
    private final Paint labelPaint;
    private final RectF rect;

    public GoldenHourBarChartView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        Intrinsics.checkNotNullParameter(context, "context");
        this.buckets = CollectionsKt.emptyList();
        this.barPaint = new Paint(1);
        Paint paint = new Paint(1);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#CCFFFFFF"));
        this.selectStrokePaint = paint;
        Paint paint2 = new Paint(1);
        paint2.setColor(Color.parseColor("#18FFFFFF"));
        paint2.setStrokeWidth(2.0f);
        this.axisPaint = paint2;
        Paint paint3 = new Paint(1);
        paint3.setTextAlign(Paint.Align.CENTER);
        paint3.setTypeface(Typeface.create("sans-serif-condensed", Typeface.BOLD));
        this.amtPaint = paint3;
        Paint paint4 = new Paint(1);
        paint4.setTextAlign(Paint.Align.CENTER);
        this.labelPaint = paint4;
        this.rect = new RectF();
    }

    public final void setData(List<HourBucket> list, int selectedIndex, Function1<? super Integer, Unit> onBarSelected) {
        Intrinsics.checkNotNullParameter(list, "items");
        this.buckets = list;
        // The index is clamped into the list's range, so with 5 items an index of 9 becomes 4. An
        // empty list gives the range 0..0.
        this.selectedIndex = RangesKt.coerceIn(selectedIndex, 0, Math.max(list.size() - 1, 0));
        this.onBarSelected = onBarSelected;
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        int color;
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        if (this.buckets.isEmpty() || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        float f = getResources().getDisplayMetrics().density;
        // A 26dp band at the bottom is kept for labels; height is the y of the axis line and the
        // base of every bar.
        float f2 = 26.0f * f;
        float height = getHeight() - f2;
        // The tallest bar leaves 32dp above it for the amount text, but is never shorter than
        // 24dp.
        float j = RangesKt.coerceAtLeast(height - (32.0f * f), f * 24.0f);
        canvas.drawLine(0.0f, height, getWidth(), height, this.axisPaint);
        // This scan finds the largest amount. The empty check above returns first, so the
        // NoSuchElementException branch cannot be reached.
        Iterator<HourBucket> it = this.buckets.iterator();
        if (!it.hasNext()) {
            throw new NoSuchElementException();
        }
        double amount = it.next().getAmount();
        while (it.hasNext()) {
            amount = Math.max(amount, it.next().getAmount());
        }
        // The divisor is at least 1, so all-zero or tiny amounts (a maximum of 0.4 becomes 1) do
        // not divide by zero or inflate the bars.
        double i = RangesKt.coerceAtLeast(amount, 1.0d);
        float width = (float) getWidth() / this.buckets.size();
        // The bar takes 56% of its slot, capped at 26dp and at least 10dp. At density 2.0, 1000px
        // and 12 buckets give a slot of 83.3px and a bar of 46.7px.
        float f3 = width * 0.56f;
        if (f3 > f2) {
            f3 = f2;
        }
        float barWidth = RangesKt.coerceAtLeast(f3, 10.0f * f);
        float f4 = 6.0f * f;
        this.selectStrokePaint.setStrokeWidth(1.4f * f);
        this.amtPaint.setTextSize(10.0f * f);
        this.labelPaint.setTextSize(10.5f * f);
        int i2 = 0;
        for (Object obj : this.buckets) {
            int i3 = i2 + 1;
            // Guards against index overflow while counting positions during the for-each loop.
            if (i2 < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            HourBucket hourBucket = (HourBucket) obj;
            // This is the x centre of slot i.
            float f5 = ((width / 2.0f) + (i2 * width)) - 0.0f;
            // The bar top is the axis y minus the amount's share of the maximum height, but at
            // least 10dp tall. With a 200px maximum height, an amount of 50 against a maximum of
            // 100 gives a 100px bar.
            float amount2 = (height - RangesKt.coerceAtLeast(((float) (hourBucket.getAmount() / i)) * j, 10.0f * f)) - 0.0f;
            this.rect.set(f5 - (barWidth / 2.0f), amount2, f5 + (barWidth / 2.0f), height);
            Pair colors = Intrinsics.areEqual(hourBucket.getRole(), "peak") ? new Pair(Integer.valueOf(Color.parseColor("#D4FF3F")), Integer.valueOf(Color.parseColor("#55D4FF3F"))) : Intrinsics.areEqual(hourBucket.getRole(), "valley") ? new Pair(Integer.valueOf(Color.parseColor("#FFB547")), Integer.valueOf(Color.parseColor("#33FFB547"))) : new Pair(Integer.valueOf(Color.parseColor("#B85CD6EE")), Integer.valueOf(Color.parseColor("#385CD6EE")));
            int intValue = ((Number) colors.getFirst()).intValue();
            int intValue2 = ((Number) colors.getSecond()).intValue();
            // A vertical gradient runs from the bar's top colour down to its faded base colour at
            // the axis.
            this.barPaint.setShader(new LinearGradient(f5, amount2, f5, height, intValue, intValue2, Shader.TileMode.CLAMP));
            canvas.drawRoundRect(this.rect, f4, f4, this.barPaint);
            if (i2 == this.selectedIndex) {
                // A negative inset grows the rect by 1.5dp on each side so the outline surrounds
                // the bar. The next iteration resets rect with set.
                this.rect.inset(-(1.5f * f), -(1.5f * f));
                canvas.drawRoundRect(this.rect, f4 + (1.5f * f), f4 + (1.5f * f), this.selectStrokePaint);
            }
            Paint paint = this.amtPaint;
            if (i2 == this.selectedIndex) {
                color = Color.parseColor("#EEF2F7");
            } else {
                color = Intrinsics.areEqual(hourBucket.getRole(), "peak") ? Color.parseColor("#D4FF3F") : Color.parseColor("#6E7C90");
            }
            paint.setColor(color);
            // The amount is rounded to a whole number and drawn 6dp above the bar top.
            canvas.drawText("¥" + MathKt.roundToInt(hourBucket.getAmount()), f5, amount2 - f4, this.amtPaint);
            this.labelPaint.setColor((i2 == this.selectedIndex || Intrinsics.areEqual(hourBucket.getRole(), "peak")) ? Color.parseColor("#D4FF3F") : Color.parseColor("#758396"));
            this.labelPaint.setTypeface((i2 == this.selectedIndex || Intrinsics.areEqual(hourBucket.getRole(), "peak")) ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            // The label baseline sits 7dp above the bottom edge, inside the reserved band.
            canvas.drawText(hourBucket.getShortLabel(), f5, getHeight() - (f * 7.0f), this.labelPaint);
            i2 = i3;
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        if (this.buckets.isEmpty()) {
            return super.onTouchEvent(event);
        }
        // Action 1 is ACTION_UP. The tap position maps to a slot by whole slot widths.
        if (event.getAction() == 1) {
            float width = (float) getWidth() / this.buckets.size();
            // The index is clamped so that a touch at or beyond the right edge selects the last
            // bar.
            int q = RangesKt.coerceIn((int) (event.getX() / width), 0, CollectionsKt.getLastIndex(this.buckets));
            if (q != this.selectedIndex) {
                this.selectedIndex = q;
                invalidate();
            }
            // The callback runs on every tap, including a tap on the bar that is already selected.
            Function1<? super Integer, Unit> listener = this.onBarSelected;
            if (listener != null) {
                listener.invoke(q);
            }
            super.performClick();
            return true;
        }
        // Action 0 is ACTION_DOWN; returning true claims the gesture so the matching ACTION_UP is
        // delivered here.
        if (event.getAction() == 0) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public final boolean performClick() {
        return super.performClick();
    }
}

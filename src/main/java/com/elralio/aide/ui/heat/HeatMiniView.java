/*
 * Draws a small heat map thumbnail: a dark background with a grid, then one soft radial spot per
 * point, placed by longitude and latitude and colored by its hourly value. setPoints replaces the
 * list, updates the accessibility description and requests a redraw. onDraw recomputes the
 * bounding box and value range from the current list on every pass, so positions are relative to
 * the points' own extent rather than a fixed area.
 */
package com.elralio.aide.ui.heat;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.elralio.aide.data.remote.response.HeatPoint;

import kotlin.collections.CollectionsKt;

import dedup.DedupHelpers;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public final class HeatMiniView extends View {
    private final Paint gridPaint;
    private List<HeatPoint> points;
    private final Paint spotPaint;

    public HeatMiniView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Starts as an empty list, so a draw before setPoints paints only the background and grid.
        this.points = CollectionsKt.emptyList();
        // Paint flag 1 turns on anti-aliasing.
        Paint gridPaint = new Paint(1);
        // Grid lines are white at alpha 14 of 255, about 5 percent opacity, and one density unit
        // (1 dp) wide.
        gridPaint.setColor(Color.argb(14, 255, 255, 255));
        gridPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        this.gridPaint = gridPaint;
        this.spotPaint = new Paint(1);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        canvas.drawColor(Color.rgb(11, 17, 24));
        // The grid spacing is 26 dp in pixels. For example, at density 2.0 the lines fall every 52
        // px, starting at 0.
        float step = 26 * getResources().getDisplayMetrics().density;
        for (float x = 0.0f; x < w; x += step) {
            canvas.drawLine(x, 0.0f, x, h, this.gridPaint);
        }
        for (float y = 0.0f; y < h; y += step) {
            canvas.drawLine(0.0f, y, w, y, this.gridPaint);
        }
        // With no points only the grid is drawn. This return also keeps the reductions below from
        // reaching their empty-iterator throws.
        if (this.points.isEmpty()) {
            return;
        }
        // Each pass below walks the whole list with a fresh iterator to reduce one field to a min
        // or a max.
        Iterator<HeatPoint> iterator = this.points.iterator();
        if (!iterator.hasNext()) {
            throw new NoSuchElementException();
        }
        double minLng = iterator.next().getLng();
        while (iterator.hasNext()) {
            minLng = Math.min(minLng, iterator.next().getLng());
        }
        iterator = this.points.iterator();
        if (!iterator.hasNext()) {
            throw new NoSuchElementException();
        }
        double maxLng = iterator.next().getLng();
        while (iterator.hasNext()) {
            maxLng = Math.max(maxLng, iterator.next().getLng());
        }
        // Center of the longitude extent. For example, points at 120.10 and 120.14 give 120.12.
        double cLng = (minLng + maxLng) / 2;
        iterator = this.points.iterator();
        if (!iterator.hasNext()) {
            throw new NoSuchElementException();
        }
        double minLat = iterator.next().getLat();
        while (iterator.hasNext()) {
            minLat = Math.min(minLat, iterator.next().getLat());
        }
        iterator = this.points.iterator();
        if (!iterator.hasNext()) {
            throw new NoSuchElementException();
        }
        double maxLat = iterator.next().getLat();
        while (iterator.hasNext()) {
            maxLat = Math.max(maxLat, iterator.next().getLat());
        }
        double cLat = (minLat + maxLat) / 2;
        iterator = this.points.iterator();
        if (!iterator.hasNext()) {
            throw new NoSuchElementException();
        }
        // The longitude and latitude extents are reduced again here for the spans and yield the
        // same values as the center passes above.
        double maxLng2 = iterator.next().getLng();
        while (iterator.hasNext()) {
            maxLng2 = Math.max(maxLng2, iterator.next().getLng());
        }
        iterator = this.points.iterator();
        if (!iterator.hasNext()) {
            throw new NoSuchElementException();
        }
        double minLng2 = iterator.next().getLng();
        while (iterator.hasNext()) {
            minLng2 = Math.min(minLng2, iterator.next().getLng());
        }
        // The span has a floor of 0.02 degrees, so a single point or a tight cluster still gets a
        // finite scale. One point gives span 0.02 and lands in the middle.
        double spanLng = Math.max(maxLng2 - minLng2, 0.02d);
        iterator = this.points.iterator();
        if (!iterator.hasNext()) {
            throw new NoSuchElementException();
        }
        double maxLat2 = iterator.next().getLat();
        while (iterator.hasNext()) {
            maxLat2 = Math.max(maxLat2, iterator.next().getLat());
        }
        iterator = this.points.iterator();
        if (!iterator.hasNext()) {
            throw new NoSuchElementException();
        }
        double minLat2 = iterator.next().getLat();
        while (iterator.hasNext()) {
            minLat2 = Math.min(minLat2, iterator.next().getLat());
        }
        double spanLat = Math.max(maxLat2 - minLat2, 0.02d);
        // The origin is the low corner of a box of that span centered on the extent. When the
        // floor applies, the points stay centered rather than drifting to an edge.
        double originLng = cLng - (spanLng / 2);
        double originLat = cLat - (spanLat / 2);
        iterator = this.points.iterator();
        if (!iterator.hasNext()) {
            throw new NoSuchElementException();
        }
        double maxHourly = iterator.next().getHourly();
        while (iterator.hasNext()) {
            maxHourly = Math.max(maxHourly, iterator.next().getHourly());
        }
        // maxVal is at least 1, so all-zero hourly values still have a positive top.
        double maxVal = Math.max(maxHourly, 1.0d);
        iterator = this.points.iterator();
        if (!iterator.hasNext()) {
            throw new NoSuchElementException();
        }
        double minHourly = iterator.next().getHourly();
        while (iterator.hasNext()) {
            minHourly = Math.min(minHourly, iterator.next().getHourly());
        }
        // Keeps the value range at least 1 wide so the normalisation never divides by zero.
        double minVal = Math.min(minHourly, maxVal - 1.0d);
        // A padding of 0.12 leaves 12 percent of the width and height empty on each side.
        float padding = 0.12f;
        // Every spot has the same 22 dp radius, so only its color carries the value.
        float radius = 22 * getResources().getDisplayMetrics().density;
        // When the spans are not floored, the westmost point lands at x = 0.12*w and the eastmost
        // at 0.88*w.
        for (HeatPoint point : this.points) {
            // Map coordinates into the padded view area; latitude grows upwards.
            float cx = ((float) ((((point.getLng() - originLng) / spanLng) * (1 - (2 * padding))) + padding)) * w;
            // The 1 minus flip puts the northmost point at 0.12*h and the southmost at 0.88*h,
            // because canvas y grows downward.
            float cy = ((float) (((1 - ((point.getLat() - originLat) / spanLat)) * (1 - (2 * padding))) + padding)) * h;
            // The color input is (hourly - minVal) / (maxVal - minVal). For example, hourly values
            // 40 and 80 give 0 and 1, and a single point at 30 gives minVal 29 and an input of 1.
            int color = HeatMapUtils.interpolateGradientColor((float) ((point.getHourly() - minVal) / (maxVal - minVal)));
            // The shader fades from alpha 200 at the center to fully transparent at the radius in
            // the same RGB. A new gradient is made per point because its center moves, and the
            // shared spotPaint is reassigned each time.
            this.spotPaint.setShader(new RadialGradient(cx, cy, radius,
                new int[]{
                    Color.argb(200, Color.red(color), Color.green(color), Color.blue(color)),
                    Color.argb(0, Color.red(color), Color.green(color), Color.blue(color))
                }, null, Shader.TileMode.CLAMP));
            canvas.drawCircle(cx, cy, radius, this.spotPaint);
        }
    }

    public final void setPoints(List<HeatPoint> list) {
        this.points = list;
        // Accessibility services read this description. An empty list gets a separate no-data
        // message, and any other list gets a message built around list.size().
        setContentDescription(list.isEmpty() ? "还没有热力数据"
            : DedupHelpers.concatWithIntAndString("你的收入热力缩略图，共 ", list.size(), " 个上车点"));
        // invalidate schedules onDraw, which reads the stored list reference again.
        invalidate();
    }
}

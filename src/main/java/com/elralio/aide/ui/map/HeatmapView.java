/*
 * Custom view that plots hotspot areas as translucent radial-gradient circles around a chosen
 * centre, each labelled with its name and its average amount per order. setHotspots turns
 * HotspotArea items into HeatmapPoint values, stores the centre and asks for a redraw. onDraw then
 * maps each point's latitude and longitude offset from that centre into pixels around the middle
 * of the view, and sizes each circle by its density relative to the densest point.
 */
package com.elralio.aide.ui.map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import kotlin.NoWhenBranchMatchedException;
import kotlin.ranges.RangesKt;

import com.elralio.aide.service.map.HotspotArea;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public final class HeatmapView extends View {
    private double centerLat;
    private double centerLng;
    /**
     * Starts empty, so nothing is drawn until setHotspots runs; the list is replaced whole, not
     * edited in place.
     */
    private List<HeatmapPoint> hotspots = CollectionsKt.emptyList();
    private final Paint namePaint;
    private final Paint textPaint;
    /**
     * Degrees per pixel: a point 0.02 degrees east of the centre in a 1000 px wide view lands at x
     * = 500 + 2 = 502.
     */
    private double zoomLevel = 0.01;

    public HeatmapView(Context context) {
        this(context, null);
    }

    /** Inflated from the route map layout (heatmapOverlay). */
    public HeatmapView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Flag 1 turns on anti-aliasing; the color -1 is opaque white.
        Paint paint = new Paint(1);
        paint.setColor(-1);
        paint.setTextSize(24.0f);
        paint.setTextAlign(Paint.Align.CENTER);
        this.textPaint = paint;
        Paint paint2 = new Paint(1);
        paint2.setColor(Color.parseColor("#212121"));
        paint2.setTextSize(28.0f);
        paint2.setTextAlign(Paint.Align.CENTER);
        paint2.setFakeBoldText(true);
        this.namePaint = paint2;
    }

    public final void setHotspots(List<HotspotArea> hotspots, double centerLat, double centerLng) {
        int color;
        Intrinsics.checkNotNullParameter(hotspots, "hotspots");
        this.centerLat = centerLat;
        this.centerLng = centerLng;
        // Presized to the input count, or to 10 when the input is not a Collection.
        ArrayList<HeatmapPoint> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(hotspots, 10));
        for (HotspotArea hotspotArea : hotspots) {
            // HOT, WARM and COOL each get a fixed color; any other level throws, so a new
            // HeatLevel constant needs its own case here.
            switch (hotspotArea.getHeatLevel()) {
                case HOT:
                    color = Color.parseColor("#F44336");
                    break;
                case WARM:
                    color = Color.parseColor("#FF9800");
                    break;
                case COOL:
                    color = Color.parseColor("#4CAF50");
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            arrayList.add(new HeatmapPoint(hotspotArea.getLatitude(), hotspotArea.getLongitude(), hotspotArea.getOrderDensity(), hotspotArea.getAvgOrderAmount(), color, hotspotArea.getName()));
        }
        this.hotspots = arrayList;
        // invalidate only schedules onDraw, and it must be called on the UI thread.
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        // An empty list draws nothing, which also keeps the maximum search below from running with
        // no first element.
        if (!this.hotspots.isEmpty()) {
            Iterator<HeatmapPoint> it = this.hotspots.iterator();
            if (it.hasNext()) {
                double density = it.next().getDensity();
                while (it.hasNext()) {
                    density = Math.max(density, it.next().getDensity());
                }
                // The floor of 0.1 keeps the divisor positive and limits growth for sparse data:
                // with densities 0.02 and 0.05 the maximum becomes 0.1, so the denser point gets
                // radius 0.05/0.1*50+30 = 55 px rather than 80.
                double atLeast = RangesKt.coerceAtLeast(density, 0.1d);
                for (HeatmapPoint heatmapPoint : this.hotspots) {
                    float offsetX = (float) ((heatmapPoint.getLng() - this.centerLng) / this.zoomLevel);
                    float centerX = getWidth() / 2.0f + offsetX;
                    // Latitude is subtracted because screen y grows downward while latitude grows
                    // northward.
                    float centerY = getHeight() / 2.0f - (float) ((heatmapPoint.getLat() - this.centerLat) / this.zoomLevel);
                    // Radius runs from 30 px at zero density up to 80 px for the densest point,
                    // where density over max is 1.
                    float radius = (float) (heatmapPoint.getDensity() / atLeast) * 50.0f + 30.0f;
                    Paint paint = new Paint(1);
                    // The gradient fades from the point's color at the centre to fully transparent
                    // (0) at the rim, and alpha 150 dims the whole circle; each point gets a fresh
                    // Paint that carries its own shader.
                    paint.setShader(new RadialGradient(centerX, centerY, radius, heatmapPoint.getColor(), 0, Shader.TileMode.CLAMP));
                    paint.setAlpha(150);
                    canvas.drawCircle(centerX, centerY, radius, paint);
                    Canvas canvas2 = canvas;
                    canvas.drawText(heatmapPoint.getName(), centerX, centerY - 8.0f, this.namePaint);
                    // The average amount is cut to a whole number before display, so 32.9 shows as
                    // 32.
                    canvas2.drawText("¥" + ((int) heatmapPoint.getAvgAmount()) + "/单", centerX, centerY + 20.0f, this.textPaint);
                }
                return;
            }
            throw new NoSuchElementException();
        }
    }
}

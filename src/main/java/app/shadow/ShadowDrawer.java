/*
 * Draws gradient shadows onto a Canvas: a vertical linear gradient over a rectangle and a radial
 * gradient over an arc, both faded from one base color. updateColors derives three alpha levels of
 * that color, which both draw calls read; the constructor calls it with opaque black. Each draw
 * call saves the canvas, applies the given matrix, draws and restores. drawRectShadow always
 * changes the caller's RectF in place, and drawArcShadow does so for a non-negative sweep. The
 * gradient arrays are static, so all instances overwrite the same arrays on each call.
 */
package app.shadow;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

import androidx.core.view.ViewCompat;

import androidx.core.graphics.ColorUtils;

public final class ShadowDrawer {
    private static final float[] linearPositions = new float[]{0.0F, 0.5F, 1.0F};
    private static final int[] linearColors = new int[3];
    private static final float[] radialPositions = new float[]{0.0F, 0.0F, 0.5F, 1.0F};
    private static final int[] radialColors = new int[4];
    private final Paint clipPaint = new Paint();
    private final Paint linearPaint;
    private final Paint radialPaint;
    private final Paint solidPaint = new Paint();
    private final Path arcPath = new Path();
    private int clearColor;
    private int lightColor;
    private int mediumColor;

    public final void drawArcShadow(Canvas canvas, Matrix matrix, RectF rect, int width, float startAngle, float sweepAngle) {
        RectF shadowRect = rect;
        // A negative sweep skips building the clip path and widening the rect, and reverses the
        // ramp so the darkest color sits at the outer edge.
        int i = sweepAngle < 0.0f ? 1 : 0;
        Path linePath = this.arcPath;
        if (i != 0) {
            radialColors[0] = 0;
            radialColors[1] = this.clearColor;
            radialColors[2] = this.lightColor;
            radialColors[3] = this.mediumColor;
        } else {
            linePath.rewind();
            linePath.moveTo(shadowRect.centerX(), shadowRect.centerY());
            linePath.arcTo(shadowRect, startAngle, sweepAngle);
            linePath.close();
            // Insetting by minus width grows the rect by width on every side; a 40-wide rect with
            // width 10 becomes 60 wide.
            float offset = (float) (-width);
            shadowRect.inset(offset, offset);
            radialColors[0] = 0;
            radialColors[1] = this.mediumColor;
            radialColors[2] = this.lightColor;
            radialColors[3] = this.clearColor;
        }
        float radius = shadowRect.width() / 2.0f;
        if (radius > 0.0f) {
            // With radius 50 and width 10, startRatio is 0.8 and the middle stop becomes 0.9, so
            // the shadow ring fills the outer fifth of the radius.
            float startRatio = 1.0f - (((float) width) / radius);
            radialPositions[1] = startRatio;
            radialPositions[2] = ((1.0f - startRatio) / 2.0f) + startRatio;
            RadialGradient gradient = new RadialGradient(shadowRect.centerX(), shadowRect.centerY(), radius, radialColors, radialPositions, Shader.TileMode.CLAMP);
            this.radialPaint.setShader(gradient);
            canvas.save();
            canvas.concat(matrix);
            // The gradient is a circle with half the rect's width as radius; scaling y by height
            // over width fits it to the rect, for example by 0.5 for a 100 by 50 rect.
            canvas.scale(1.0f, shadowRect.height() / shadowRect.width());
            if (i == 0) {
                // Keep the shadow out of the arc's own area
                canvas.clipPath(linePath, Region.Op.DIFFERENCE);
                canvas.drawPath(linePath, this.clipPaint);
            }
            canvas.drawArc(shadowRect, startAngle, sweepAngle, true, this.radialPaint);
            canvas.restore();
        }
    }

    public final void drawRectShadow(Canvas canvas, Matrix matrix, RectF rect, int width) {
        RectF shadowRect = rect;
        // Grows the rect by width at the bottom, then shifts it up by width: with top 0, bottom 10
        // and width 4, it ends at top -4 and bottom 10.
        shadowRect.bottom += (float) width;
        shadowRect.offset(0.0f, (float) (-width));
        linearColors[0] = this.clearColor;
        linearColors[1] = this.lightColor;
        linearColors[2] = this.mediumColor;
        this.linearPaint.setShader(new LinearGradient(shadowRect.left, shadowRect.top, shadowRect.left, shadowRect.bottom, linearColors, linearPositions, Shader.TileMode.CLAMP));
        canvas.save();
        canvas.concat(matrix);
        canvas.drawRect(shadowRect, this.linearPaint);
        canvas.restore();
    }

    public final Paint getSolidPaint() {
        return this.solidPaint;
    }

    public final void updateColors(int shadowStartColor) {
        // Alpha 68 and 20 out of 255 give the two visible shades; alpha 0 keeps the same RGB fully
        // transparent.
        this.mediumColor = ColorUtils.setAlphaComponent(shadowStartColor, 68);
        this.lightColor = ColorUtils.setAlphaComponent(shadowStartColor, 20);
        this.clearColor = ColorUtils.setAlphaComponent(shadowStartColor, 0);
        this.solidPaint.setColor(this.mediumColor);
    }

    public ShadowDrawer() {
        updateColors(ViewCompat.MEASURED_STATE_MASK);
        this.clipPaint.setColor(0);
        // Flag 4 is Paint.DITHER_FLAG; the style is set before linearPaint copies this paint, so
        // both gradient paints share its flags and fill style.
        this.radialPaint = new Paint(4);
        this.radialPaint.setStyle(Paint.Style.FILL);
        this.linearPaint = new Paint(this.radialPaint);
    }
}

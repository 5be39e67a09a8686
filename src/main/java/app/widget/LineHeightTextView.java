/*
 * Text view that also applies the line height defined by any text appearance set on it.
 * setTextAppearance reads the appearance's Material attributes and asks resolveDimension for the
 * platform line height first and the Material one second. It then sets the line height only if one
 * of them resolved.
 */
package app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.R;
import com.google.android.material.resources.MaterialAttributes;

public final class LineHeightTextView extends AppCompatTextView {
    public static int resolveDimension(Context context, TypedArray typedArray, int... attributeIndices) {
        int dimension = -1;
        // Indices are tried in order, and the loop stops at the first non-negative pixel size. A
        // result of -1 means no index gave one.
        for (int index = 0; index < attributeIndices.length && dimension < 0; index++) {
            int attributeIndex = attributeIndices[index];
            TypedValue typedValue = new TypedValue();
            // A theme attribute reference is resolved against the current theme
            if (typedArray.getValue(attributeIndex, typedValue) && typedValue.type == 2) {
                TypedArray themeAttributes = context.getTheme().obtainStyledAttributes(new int[]{typedValue.data});
                dimension = themeAttributes.getDimensionPixelSize(0, -1);
                themeAttributes.recycle();
            } else {
                dimension = typedArray.getDimensionPixelSize(attributeIndex, -1);
            }
        }
        return dimension;
    }

    @Override
    public final void setTextAppearance(Context context, int resId) {
        super.setTextAppearance(context, resId);
        // The theme can turn this step off through textAppearanceLineHeightEnabled, and an unset
        // attribute counts as true.
        if (MaterialAttributes.resolveBoolean(context, R.attr.textAppearanceLineHeightEnabled, true)) {
            TypedArray appearance = context.getTheme().obtainStyledAttributes(resId, R.styleable.MaterialTextAppearance);
            int lineHeight = resolveDimension(getContext(), appearance, R.styleable.MaterialTextAppearance_android_lineHeight, R.styleable.MaterialTextAppearance_lineHeight);
            appearance.recycle();
            if (lineHeight >= 0) {
                setLineHeight(lineHeight);
            }
        }
    }

    public LineHeightTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
}

// Stand-in for the colour picker's ColorPickerView (com.flask.colorpicker). Instead of a colour wheel it shows a grid of swatches, one column per hue (density
// columns) and rows from dark to light plus a grey row, under a strip showing the chosen colour.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.view.View;

public class ColorPickerView extends LinearLayout {

    /**
     * Only FLOWER exists in this stub, while the library's WHEEL_TYPE also has CIRCLE.
     */
    public enum WHEEL_TYPE {
        FLOWER
    }

    static final float[][] SHADES = {{1f, 0.5f}, {1f, 0.8f}, {0.7f, 1f}, {0.4f, 1f}, {0.2f, 1f}};
    final View preview;
    int selected;

    public ColorPickerView(Context context, int initialColor, int density, final OnColorSelectedListener listener) {
        super(context);
        setOrientation(VERTICAL);
        selected = initialColor;
        int size = (int) (28 * context.getResources().getDisplayMetrics().density);
        preview = new View(context);
        preview.setBackgroundColor(selected);
        addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, size));
        int columns = Math.max(2, density);
        for (int row = 0; row <= SHADES.length; row++) {
            LinearLayout line = new LinearLayout(context);
            for (int col = 0; col < columns; col++) {
                final int color = row < SHADES.length
                        ? Color.HSVToColor(new float[]{360f * col / columns, SHADES[row][0], SHADES[row][1]})
                        : Color.HSVToColor(new float[]{0f, 0f, (float) col / (columns - 1)});
                View swatch = new View(context);
                swatch.setBackgroundColor(color);
                swatch.setOnClickListener(v -> {
                    selected = color;
                    preview.setBackgroundColor(color);
                    if (listener != null) {
                        listener.onColorSelected(color);
                    }
                });
                line.addView(swatch, new LayoutParams(0, size, 1f));
            }
            addView(line);
        }
    }

    public int getSelectedColor() {
        return selected;
    }
}

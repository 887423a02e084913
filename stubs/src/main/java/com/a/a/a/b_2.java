// Stand-in for the colour picker's ColorPickerDialogBuilder (com.flask.colorpicker.builder) under
// its obfuscated name: a(Context) = with, a(String) = setTitle, a(int) = initialColor,
// a(wheelType), a() = noSliders, b(int) = density, a(e) = setOnColorSelectedListener,
// a(text, a_2) = setPositiveButton, a(text, OnClickListener) = setNegativeButton, b() = build.
// The dialog shows com.a.a.c_2; the positive button passes the chosen colour.
package com.a.a.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.a.a.c_2;
import com.a.a.e;

public class b_2 {

    final Context context;
    String title;
    int initialColor = 0xffffffff;
    int density = 10;
    e colorListener;
    String positiveText;
    a_2 positiveListener;
    String negativeText;
    DialogInterface.OnClickListener negativeListener;

    b_2(Context context) {
        this.context = context;
    }

    public static b_2 a(Context context) {
        return new b_2(context);
    }

    public b_2 a(String title) {
        this.title = title;
        return this;
    }

    public b_2 a(int color) {
        initialColor = color;
        return this;
    }

    public b_2 a(c_2.a_2 wheelType) {
        return this;
    }

    public b_2 a() {
        return this;
    }

    public b_2 b(int density) {
        this.density = density;
        return this;
    }

    public b_2 a(e listener) {
        colorListener = listener;
        return this;
    }

    public b_2 a(String text, a_2 listener) {
        positiveText = text;
        positiveListener = listener;
        return this;
    }

    public b_2 a(String text, DialogInterface.OnClickListener listener) {
        negativeText = text;
        negativeListener = listener;
        return this;
    }

    public AlertDialog b() {
        final c_2 picker = new c_2(context, initialColor, density, colorListener);
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setView(picker);
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, (dialog, which) -> {
                if (positiveListener != null) {
                    int color = picker.getSelectedColor();
                    positiveListener.a(dialog, color, new Integer[]{color});
                }
            });
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, negativeListener);
        }
        return builder.create();
    }
}

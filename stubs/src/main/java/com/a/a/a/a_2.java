// Stand-in for the colour picker's ColorPickerClickListener (com.flask.colorpicker.builder) under
// its obfuscated name: a(dialog, selectedColor, allColors).
package com.a.a.a;

import android.content.DialogInterface;

public interface a_2 {

    void a(DialogInterface dialog, int selectedColor, Integer[] allColors);
}

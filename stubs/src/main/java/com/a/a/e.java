// Stand-in for the colour picker's OnColorSelectedListener (com.flask.colorpicker) under its
// obfuscated name.
package com.a.a;

public interface e {

    void a(int color);
}

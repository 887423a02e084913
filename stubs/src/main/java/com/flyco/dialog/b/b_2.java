// Stand-in for FlycoDialog's OnOperItemClickL (com.flyco.dialog.listener) under its obfuscated name.
package com.flyco.dialog.b;

import android.view.View;
import android.widget.AdapterView;

public interface b_2 {

    void a(AdapterView<?> parent, View view, int position, long id);
}

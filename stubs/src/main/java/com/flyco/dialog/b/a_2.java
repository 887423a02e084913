// Stand-in for FlycoDialog's OnBtnClickL (com.flyco.dialog.listener) under its obfuscated name.
package com.flyco.dialog.b;

public interface a_2 {

    void a();
}

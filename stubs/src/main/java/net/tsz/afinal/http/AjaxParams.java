// Stand-in for afinal's AjaxParams under its real name; the work is in a.a.a.f.b_2.
package net.tsz.afinal.http;

public class AjaxParams extends a.a.a.f.b_2 {

    public void put(String key, String value) {
        a(key, value);
    }
}

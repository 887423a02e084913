// Stand-in for afinal's FinalDb under its real name; the work is in a.a.a.b_2.
package net.tsz.afinal;

import android.content.Context;

import java.util.List;

public class FinalDb extends a.a.a.b_2 {

    FinalDb(Context context) {
        super(context);
    }

    public static FinalDb create(Context context) {
        return new FinalDb(context);
    }

    public <T> List<T> findAll(Class<T> clazz) {
        return a(clazz);
    }
}

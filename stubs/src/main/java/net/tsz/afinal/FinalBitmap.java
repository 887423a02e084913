// Stand-in for afinal's FinalBitmap under its real name; the work is in a.a.a.a_2.
package net.tsz.afinal;

import android.content.Context;
import android.widget.ImageView;

public class FinalBitmap extends a.a.a.a_2 {

    FinalBitmap(Context context) {
        super(context);
    }

    public static FinalBitmap create(Context context) {
        return new FinalBitmap(context);
    }

    public void display(ImageView imageView, String uri) {
        a(imageView, uri);
    }
}

// Stand-in for the image loader type the adapters take; afinal's FinalBitmap (a.a.a.a_2 and
// net.tsz.afinal.FinalBitmap) implements it.
package image.loader.core;

import android.widget.ImageView;

public interface ImageLoader {

    void load(ImageView imageView, String uri);
}

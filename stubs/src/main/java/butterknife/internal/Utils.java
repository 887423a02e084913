// Stand-in for ButterKnife's internal Utils: view look-ups that fail with an IllegalStateException
// naming the view.
package butterknife.internal;

import android.content.res.Resources;
import android.view.View;

public final class Utils {

    private Utils() {
    }

    public static View findRequiredView(View source, int id, String who) {
        View view = source.findViewById(id);
        if (view != null) {
            return view;
        }
        throw new IllegalStateException("Required view '" + name(source, id) + "' with ID " + id + " for " + who
                + " was not found. If this view is optional add '@Nullable' (fields) or '@Optional'"
                + " (methods) annotation.");
    }

    public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
        return castView(findRequiredView(source, id, who), id, who, cls);
    }

    public static <T> T castView(View view, int id, String who, Class<T> cls) {
        try {
            return cls.cast(view);
        } catch (ClassCastException e) {
            throw new IllegalStateException("View '" + name(view, id) + "' with ID " + id + " for " + who
                    + " was of the wrong type. See cause for more info.", e);
        }
    }

    private static String name(View view, int id) {
        try {
            return view.getResources().getResourceEntryName(id);
        } catch (Resources.NotFoundException e) {
            return String.valueOf(id);
        }
    }
}

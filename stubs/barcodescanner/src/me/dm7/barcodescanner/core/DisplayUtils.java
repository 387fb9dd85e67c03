// Stand-in for the dm7 barcode scanner (see ZXingScannerView): the screen's orientation.
package me.dm7.barcodescanner.core;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

public final class DisplayUtils {

    private DisplayUtils() {
    }

    /** Configuration.ORIENTATION_PORTRAIT when the screen is taller than wide, else ORIENTATION_LANDSCAPE. */
    public static int getScreenOrientation(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels < metrics.heightPixels ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
    }
}

// Stand-in for the dm7 barcode scanner (see ZXingScannerView): what a scanner asks of its viewfinder overlay.
package me.dm7.barcodescanner.core;

import android.graphics.Rect;

public interface IViewFinder {

    /** Works out the scan frame for the view's current size. */
    void setupViewFinder();

    /** The scan frame in view pixels, or null before the view has a size. */
    Rect getFramingRect();
}

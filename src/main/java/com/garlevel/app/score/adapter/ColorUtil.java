/*
 * Caches four background colors from resources in a lazily created singleton built on the
 * application context, so callers such as the row adapters get color ints without needing a
 * Context.
 */
package com.garlevel.app.score.adapter;

import android.content.Context;

import com.garlevel.app.MelritixApplication;
import com.garlevel.app.R;

public class ColorUtil {
    private static ColorUtil sInstance;


    private int colorRed;
    private int colorBlue;
    private int colorGreen;
    private int colorOrange;

    /**
     * The first call builds the instance and reads the colors once; later calls return the same
     * object with those values.
     */
    public static ColorUtil getInstance() {
        if (sInstance == null) {
            sInstance = new ColorUtil(MelritixApplication.getContext());
        }
        return sInstance;
    }

    private ColorUtil(Context mContext) {
        init(mContext);
    }

    void init(Context mContext) {
        colorRed = mContext.getResources().getColor(R.color.background_red);
        colorBlue = mContext.getResources().getColor(R.color.background_blue);
        colorGreen = mContext.getResources().getColor(R.color.background_green);
        colorOrange = mContext.getResources().getColor(R.color.background_orange);

    }

    public int getColorRed() {
        return colorRed;
    }

    public int getColorBlue() {
        return colorBlue;
    }

    public int getColorGreen() {
        return colorGreen;
    }

    public int getColorOrange() {
        return colorOrange;
    }
}

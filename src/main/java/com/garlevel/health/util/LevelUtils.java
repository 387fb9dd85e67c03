package com.garlevel.health.util;

import android.content.Context;

/**
 * The text a member level shows, as the health-points screens write it ("Lv." and the level).
 */
public class LevelUtils {

    public static String getLevelText(Context context, int level) {
        return "Lv." + level;
    }
}

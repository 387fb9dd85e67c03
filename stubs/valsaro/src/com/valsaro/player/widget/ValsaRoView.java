// Stand-in for the Sohu video player SDK (com.valsaro, not served): the player's video view (plain).
package com.valsaro.player.widget;

import android.content.Context;

public class ValsaRoView extends VideoView {

    public ValsaRoView(Context context) {
        super(context);
    }
}

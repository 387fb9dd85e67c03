/*
 * A LinearLayout that inflates wifi_not_net_view into itself and adds no behaviour. It can be
 * built only in code, from a context.
 */
package com.garlevel.app.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.garlevel.app.R;

public class WifiNotNetView extends LinearLayout {
    public WifiNotNetView(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.wifi_not_net_view, this);

    }
}

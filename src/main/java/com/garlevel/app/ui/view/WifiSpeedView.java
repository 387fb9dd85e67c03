/*
 * A panel that shows a caller-supplied remaining-time string in its time text and opens
 * ShopActivity when the Renew image is tapped.
 */
package com.garlevel.app.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlevel.app.R;
import com.garlevel.app.score.activity.ShopActivity;

public class WifiSpeedView extends LinearLayout {

    private TextView time;
    private ImageView Renew;
    private String mExcessTime = "";

    public WifiSpeedView(Context context,String excessTime) {
        super(context);
        // Shown exactly as given. A null string leaves the TextView empty, because setText treats
        // null as empty text.
        mExcessTime = excessTime;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.wifi_speed_view, this);
        time = (TextView)findViewById(R.id.time);
        Renew = (ImageView)findViewById(R.id.Renew);
        time.setText(mExcessTime);

        Renew.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the shop with no login check, unlike WifiNotSpeedView.
                ShopActivity.start(getContext());
            }
        });
    }
}

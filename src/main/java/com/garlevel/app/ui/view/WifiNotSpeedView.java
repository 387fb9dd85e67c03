/*
 * A panel that inflates wifi_not_speed_view and offers two actions, each gated by a login check.
 * Renew opens ShopActivity and immediately_change opens ScoreExchangeActivity. Each action then
 * reports its own event key.
 */
package com.garlevel.app.ui.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlevel.app.R;
import com.garlevel.app.score.activity.ScoreExchangeActivity;
import com.garlevel.app.score.activity.ShopActivity;
import com.garlevel.app.user.UserUtils;
import com.melritix.app.health.base.utils.UmengHelper;

public class WifiNotSpeedView extends LinearLayout {

    private Button Renew;
    private TextView immediately_change;

    public WifiNotSpeedView(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.wifi_not_speed_view, this);
        Renew = (Button)findViewById(R.id.Renew);
        immediately_change = (TextView)findViewById(R.id.immediately_change);

        Renew.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context is cast to Activity for the login check, so this view must be
                // created with an Activity. When the check fails, neither the screen nor the event
                // runs.
                if(UserUtils.isLogin((Activity) getContext(), true)) {
                    ShopActivity.start(getContext());
                    UmengHelper.reportEventByKey(getContext(), "kttshy");
                }
            }
        });

        immediately_change.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(UserUtils.isLogin((Activity) getContext(), true)) {
                    // Same gate as Renew. Only the target screen and the event key differ.
                    ScoreExchangeActivity.start(getContext());
                    UmengHelper.reportEventByKey(getContext(), "msqdh");
                }
            }
        });
    }
}

/*
 * A clickable row that inflates its report layout into itself and, when tapped, opens the
 * report-get web page in WebBridgeActivity.
 */
package com.garlevel.app.healthmanage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.melritix.app.health.base.activity.WebBridgeActivity;

public class GetReportView extends LinearLayout {

    public GetReportView(Context context) {
        this(context, null);
    }

    public GetReportView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.hm_view_get_report, this);
        // The listener sits on the whole LinearLayout, so a tap on any child without its own
        // listener also opens the page.
        setOnClickListener(this::onReportClicked);
    }

    private void onReportClicked(View view) {
        WebBridgeActivity.startWithUrl(getContext(), HealthManageUrls.reportGetUrl);
    }
}

/*
 * Shows the confirmation after an upload. onCreate finds the views, reads the report id, type name
 * and page_from from the intent, then sets the title and description. It also wires the apply
 * button to a web page built from a stored URL and the report id. Leaving by back or by the close
 * action reopens PhysicalReportActivity unless page_from is 111.
 */
package com.garlevel.app.healthmanage.archives.physical.add;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.app.health.base.base.BaseActivity;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.archives.physical.PhysicalReportActivity;
import com.markupartist.android.widget.ActionBar;

public class PhysicalReportAddSuccessActivity extends BaseActivity {

    private String reportId;
    private String reportTypeName;
    private int pageFrom;

    private TextView titleText;
    private TextView descText;
    private TextView applyButton;

    @Override
    public int getLayoutId() {
        return R.layout.hm_activity_physical_report_add_success;
    }

    public static void start(Context context, String reportId, String reportTypeName) {
        Intent i = new Intent(context, PhysicalReportAddSuccessActivity.class);
        i.putExtra("report_id", reportId);
        i.putExtra("report_type_name", reportTypeName);
        context.startActivity(i);
    }

    public static void start(Context context, String reportId, String reportTypeName, int pageFrom) {
        Intent i = new Intent(context, PhysicalReportAddSuccessActivity.class);
        i.putExtra("report_id", reportId);
        i.putExtra("report_type_name", reportTypeName);
        i.putExtra("page_from", pageFrom);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        bindViews();
        readIntent();
        setupViews();
    }

    private void bindViews() {
        titleText = (TextView) findViewById(R.id.success_title);
        descText = (TextView) findViewById(R.id.success_desc);
        applyButton = (TextView) findViewById(R.id.application_now);
    }

    private void readIntent() {
        // This is 0 when the extra is absent, as with the three-argument start, so that path
        // always reopens the report list on exit.
        pageFrom = getIntent().getIntExtra("page_from", 0);
        reportId = getIntent().getStringExtra("report_id");
        reportTypeName = getIntent().getStringExtra("report_type_name");
    }

    private void setupViews() {
        titleText.setText(R.string.hm_physical_report_upload_success);

        // An empty or missing type name falls back to the generic report string in the
        // description.
        if (TextUtils.isEmpty(reportTypeName)) {
            descText.setText(getString(R.string.hm_physical_report_upload_success_desc, getString(R.string.hm_report)));
        } else {
            descText.setText(getString(R.string.hm_physical_report_upload_success_desc, reportTypeName));
        }

        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = SPUtils.getInstance().getString("interpretation_url");
                // Replaces each =a with = and the id; for example, a stored ...?id=a with id 42
                // becomes ...?id=42. A null id turns into the text null.
                url = url.replace("=a", "=" + reportId);
                WebBridgeActivity.startWithUrl(PhysicalReportAddSuccessActivity.this, url);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Skipped for 111, the value PhysicalReportAddActivity passes when it was itself opened
        // with from 111.
        if (111 != pageFrom) {
            PhysicalReportActivity.start(this);
        }
        super.onBackPressed();
    }

    @Override
    public void onCreateMenu(ActionBar bar) {
        super.onCreateMenu(bar);
        // Hides the up arrow, leaving the close action as the toolbar's only exit; that action
        // follows the same 111 rule as onBackPressed.
        bar.setDisplayHomeAsUpEnabled(false);

        bar.addAction(new ActionBar.AbstractAction(R.drawable.icon_close) {
            @Override
            public void performAction(View view) {
                if (111 != pageFrom) {
                    PhysicalReportActivity.start(PhysicalReportAddSuccessActivity.this);
                }
                finish();
            }
        });
    }
}

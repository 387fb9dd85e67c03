/*
 * Shows a fixed success screen after a binding. It receives a service id through its start intent
 * and forwards that id to the detail screen. onCreate looks up the views, fills them from string
 * and drawable resources, then wires the detail button. The action bar swaps the up arrow for a
 * close action that goes to the main activity.
 */
package com.garlevel.app.healthmanage.gene.bindSuccess;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melritix.app.health.base.base.BaseActivity;
import com.melritix.app.health.base.manager.ActivityShowManager;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.service.detail.gene.GeneDetailActivity;
import com.markupartist.android.widget.ActionBar;

public class BindSuccessActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Puts serviceId under the key service_id, the same key bindData reads back. No
     * FLAG_ACTIVITY_NEW_TASK is added, so callers should pass an Activity context.
     */
    public static void start(Context context, int serviceId) {
        Intent targetIntent = new Intent(context, BindSuccessActivity.class);
        targetIntent.putExtra("service_id", serviceId);

        context.startActivity(targetIntent);
    }

    private int serviceId;
    private ImageView successIcon;
    private TextView successTitle;
    private TextView successDesc;

    private void initViews() {
        successIcon = (ImageView) findViewById(R.id.success_icon);
        successTitle = (TextView) findViewById(R.id.success_title);
        successDesc = (TextView) findViewById(R.id.success_desc);
    }

    private void bindData() {
        // Falls back to 0 when the intent has no service_id extra, and that 0 is then passed on to
        // GeneDetailActivity.
        serviceId = getIntent().getIntExtra("service_id", 0);

        setTitle(R.string.hm_gene_bind_success);
        successIcon.setImageResource(R.drawable.icon_success_apply);
        successTitle.setText(R.string.hm_gene_bind_success);
        successDesc.setText(R.string.hm_gene_bind_success_desc);
    }

    private void setListeners() {
        findViewById(R.id.btn_to_detail).setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.hm_activity_bind_success;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_to_detail) {
            GeneDetailActivity.start(this, serviceId);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initViews has to run first, because bindData writes into the views it looks up;
        // setListeners needs only the button from the layout.
        initViews();
        bindData();
        setListeners();
    }

    @Override
    public void onCreateMenu(ActionBar actionBar) {
        super.onCreateMenu(actionBar);

        // The up arrow is hidden, and the close icon sends the user to the main activity rather
        // than back to the previous screen.
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.addAction(new ActionBar.AbstractAction(R.drawable.icon_close) {
            @Override
            public void performAction(View view) {
                ActivityShowManager.startMainActivity(BindSuccessActivity.this);
            }
        });
    }
}

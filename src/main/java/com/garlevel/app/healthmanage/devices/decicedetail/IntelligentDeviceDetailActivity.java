/*
 * Shows the device passed in the launching intent and lets the user bind it. onCreate reads the
 * device from the serializable extra, gives it to the presenter through the component and draws it
 * into the image and text views. The bind button goes to the presenter. The presenter either
 * reports the bound device, which this screen returns with RESULT_OK, or calls setBindEnabled,
 * which opens ArchivesInputActivity with request code 1. A RESULT_OK from that screen retries the
 * bind.
 */
package com.garlevel.app.healthmanage.devices.decicedetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.melritix.app.health.base.base.BaseActivity;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.archives.input.ArchivesInputActivity;
import com.garlevel.app.healthmanage.bean.IntelligentDevice;
import com.garlevel.app.imageloader.core.ImageLoader;

import javax.inject.Inject;

public class IntelligentDeviceDetailActivity extends BaseActivity implements View.OnClickListener, IntelligentDeviceDetailContract.View2 {
    private ImageView deviceImage;

    private TextView deviceName;

    private TextView deviceExplain;

    private Button bindButton;

    @Inject
    IntelligentDeviceDetailPresenter presenter;

    private void bindViews() {
        deviceImage = (ImageView) findViewById(R.id.iv_device_image);
        deviceName = (TextView) findViewById(R.id.tv_device_name);
        deviceExplain = (TextView) findViewById(R.id.tv_device_explain);
        bindButton = (Button) findViewById(R.id.btn_bind_intelligent_device);
    }

    /**
     * The extra key must match the one read in onCreate. The context must be an Activity because
     * of the cast.
     */
    public static void start(Context context, IntelligentDevice device, int requestCode) {
        Intent intent = new Intent(context, IntelligentDeviceDetailActivity.class);
        intent.putExtra("extra_intelligent_device", device);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.hm_activity_intelligent_device_detail;
    }

    private void setListeners() {
        bindButton.setOnClickListener(this);
    }

    private void bindDevice(IntelligentDevice device) {
        ImageLoader.with(this).load(device.getImgUrl()).into(deviceImage);
        deviceName.setText(device.getTitle());
        deviceExplain.setText(device.getContent());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the launch in setBindEnabled. When the archives input screen
        // returns RESULT_OK, the bind is retried through the presenter.
        if (resultCode == RESULT_OK && requestCode == 1) {
            presenter.bindDevice();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_bind_intelligent_device) {
            presenter.onBindClicked();
        }
    }

    @Override
    public void onDeviceBound(IntelligentDevice device) {
        Intent intent = new Intent();
        // The result key intent_intelligent_device differs from the launch key
        // extra_intelligent_device, so the caller must read this one.
        intent.putExtra("intent_intelligent_device", device);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void setBindEnabled(boolean enabled) {
        // Starts ArchivesInputActivity with enabled passed through and request code 1. Its answer
        // comes back in onActivityResult.
        ArchivesInputActivity.startForResult(this, enabled, 1);
    }

    @Override
    public void showMessage(String content) {
        ToastUtils.showShort(content);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntelligentDevice device = (IntelligentDevice) getIntent().getSerializableExtra(
                "extra_intelligent_device");
        // Injection runs before the views are bound. A null device therefore throws during inject,
        // before bindDevice reads it.
        DaggerIntelligentDeviceDetailComponent
                .builder()
                .module(new IntelligentDeviceDetailModule(this, device))
                .build()
                .inject(this);
        bindViews();
        setListeners();
        bindDevice(device);
    }

    @Override
    public void setLoadingIndicator(boolean isShow) {
        if (isShow) {
            showLoadingDialog();
        } else {
            dismissLoadingDialog();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels any bind still in flight, so no view callback arrives while the screen is
        // paused.
        presenter.unsubscribe();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.subscribe();
    }
}

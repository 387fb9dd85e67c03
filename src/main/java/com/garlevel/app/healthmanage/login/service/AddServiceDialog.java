/*
 * A dialog where the user types or scans a service code, submits it to an injected presenter, or
 * skips the step. onCreate injects the presenter before binding views. It then disables the submit
 * button until a text watcher sees at least six characters. The AddServiceView methods toggle a
 * lazily built loading dialog, show messages, and forward confirmation to the Callback given by
 * the host. The host passes scanner results in through handleScanResult, which fills the code
 * field.
 */
package com.garlevel.app.healthmanage.login.service;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.melritix.app.health.base.view.LoadingDialogFactory;
import com.melritix.toolkit.util.ToastHelper;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.R2;
import com.garlevel.app.healthmanage.gene.bind.GeneScanActivity;

import javax.inject.Inject;

public class AddServiceDialog extends Dialog implements AddServiceContract.AddServiceView {

  @Inject AddServicePresenter presenter;

  private Context context;
  private Dialog loadingDialog;
  private Callback listener;

  @BindView(R2.id.login_service_code)  EditText mEtCode;
  @BindView(R2.id.login_service_button) TextView mBtnOk;

  public AddServiceDialog(@NonNull Context context, Callback listener) {
    super(context, R.style.DialogStyle);
    this.context = context;
    this.listener = listener;
  }

  private void applyDialogSize() {
    // The width is the screen width minus 40 dp. For example, a 1080 px screen at 3x density gives
    // 1080 - 120 = 960 px. The height comes from a dimension resource.
    final int screenWidth = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(40);
    final WindowManager.LayoutParams params = getWindow().getAttributes();
    params.width = screenWidth;
    params.height = context.getResources()
        .getDimensionPixelSize(R.dimen.hm_login_service_height);
    getWindow().setAttributes(params);
  }

  private void bindCodeWatcher() {
    mEtCode.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Keeps the button enabled only while the field holds six or more characters, the same
        // limit that submitCode checks.
        mBtnOk.setEnabled(charSequence.length() >= 6);
      }

      @Override public void afterTextChanged(Editable editable) {
      }
    });
  }

  private void submitCode() {
    final String code = mEtCode.getText().toString();
    // An empty field or a code shorter than six characters shows a hint and is never sent to the
    // presenter.
    if (TextUtils.isEmpty(code) || code.length() < 6) {
      ToastHelper.show(context, R.string.hm_my_service_dialog_6);
    } else {
      presenter.bindCode(code);
    }
  }

  @Override public void notifyConfirmed() {
    listener.onConfirm(this);
  }

  public void handleScanResult(int requestCode, int resultCode, Intent data) {
    // Accepts only a successful result for request code 100, the code used to start the scanner in
    // onClick. An empty scan leaves the field unchanged.
    if (resultCode == Activity.RESULT_OK && requestCode == 100 && data != null) {
      String scanResult = data.getStringExtra("extra_scan_result");
      if (!TextUtils.isEmpty(scanResult)) {
        mEtCode.setText(scanResult);
      }
    }
  }

  @Override public void showToast(String error) {
    ToastUtils.showShort(error);
  }

  @Override public void dismiss() {
    super.dismiss();
    // Clears the entered code so the dialog is empty the next time it is shown.
    mEtCode.setText("");
  }

  @OnClick({ R2.id.login_service_scan, R2.id.login_service_button, R2.id.login_service_pass_by })
  public void onClick(View view) {
    if (view.getId() == R.id.login_service_scan) {
      // Starts the scanner with request code 100 so that handleScanResult can recognise its
      // result.
      GeneScanActivity.start(context, 100);
      listener.onScan(this);
    } else if (view.getId() == R.id.login_service_button) {
      submitCode();
    } else if (view.getId() == R.id.login_service_pass_by) {
      listener.onSkip(this);
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Injection must happen before any click can reach submitCode, which calls the presenter.
    AddServiceComponent.builder()
      .addServiceModule(new AddServiceModule(this))
      .build()
      .inject(this);

    setContentView(R.layout.hm_dialog_add_service);
    ButterKnife.bind(this);

    mBtnOk.setEnabled(false);
    applyDialogSize();
    bindCodeWatcher();
  }

  @Override public void setLoadingIndicator(boolean active) {
    if (active) {
      // The loading dialog is created on first use and reused for later shows.
      if (loadingDialog == null) {
        loadingDialog = LoadingDialogFactory.create(context);
      }
      loadingDialog.show();
    } else {
      loadingDialog.dismiss();
    }
  }

  /**
   * Lets the host react to the three user choices. Each method receives this dialog.
   */
  public interface Callback {
    void onScan(final Dialog dialog);

    void onSkip(final Dialog dialog);

    void onConfirm(final Dialog dialog);
  }
}

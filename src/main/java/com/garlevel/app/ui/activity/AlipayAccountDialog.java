/*
 * Dialog that collects an account, checks it when confirm is tapped and hands it to a listener
 * before closing; invalid input shows a toast and leaves the dialog open.
 */
package com.garlevel.app.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.garlevel.app.R;

/**
 * Asks for the Alipay account the wallet's balance is withdrawn to: a mobile number or an email.
 */
public class AlipayAccountDialog extends Dialog {

    /**
     * Receives the trimmed account, and only after it has passed both checks.
     */
    public interface AccountListener {
        void onAccountChanged(String account);
    }

    private final AccountListener listener;

    public AlipayAccountDialog(Context context, AccountListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_alipay_account);
        final EditText accountEdit = (EditText) findViewById(R.id.et_alipay_account);
        findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming comes first, so input of only spaces counts as empty and gets the
                // empty-field message rather than the format one.
                String account = accountEdit.getText().toString().trim();
                if (TextUtils.isEmpty(account)) {
                    ToastUtils.showShort(R.string.error_alipay_account_empty);
                } else if (!RegexUtils.isMobileExact(account) && !RegexUtils.isEmail(account)) {
                    ToastUtils.showShort(R.string.error_alipay_account);
                } else {
                    listener.onAccountChanged(account);
                    dismiss();
                }
            }
        });
    }
}

/*
 * Collects an account and an amount and submits a withdrawal request. The MyFortune passed in
 * through the "info_key" extra supplies the balance shown on screen, so onCreate reads it before
 * initViews uses it. A text watcher keeps the amount to at most two decimal places, and
 * submitWithdraw checks both fields before calling the API. On success it posts a WithDrawEvent so
 * listening screens refresh, then shows WithDrawDialog and closes this activity when the dialog is
 * dismissed.
 */
package com.melritix.app.health.lottery.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.BaseActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.utils.SpanUtils;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.health.lottery.R;
import com.melritix.app.health.lottery.event.WithDrawEvent;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.lottery.bean.MyFortune;
import com.melritix.third.manager.EventBusManager;
import com.garlevel.app.utils.ToastUtil;

import org.json.JSONObject;

/**
 * Desc:  提现界面
 */
public class WithDrawActivity extends BaseActivity {

    /**
     * Balance snapshot taken from the launching intent; initViews calls getRestMoney on it, so it
     * has to be set first.
     */
    private MyFortune fortune;

    private EditText accountInput;
    private EditText amountInput;
    private TextView fortuneText;
    private Button withdrawButton;

    private CommonTitle titleBar;

    /**
     * The bean travels as a Serializable extra under "info_key", matching getSerializableExtra in
     * onCreate.
     */
    public static void start(Context context, MyFortune fortune) {
        Intent intent = new Intent(context, WithDrawActivity.class);
        intent.putExtra("info_key", fortune);
        IntentManager.startActivity(context, intent);
    }

    private void initViews() {

        titleBar = (CommonTitle) findViewById(R.id.title_layout);
        titleBar.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onLeftClicked(View v, View view) {
                finish();
            }

            @Override
            public void onRightClicked(View v, View view) {

            }

            @Override
            public void onRight2Clicked(View v, View view) {

            }
        });

        accountInput = (EditText) findViewById(R.id.et_alipay_account);

        amountInput = (EditText) findViewById(R.id.et_doller);
        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text = editable.toString();
                // Matches digits, a dot and three or more decimals, then cuts the text to two
                // decimals: for "12.345" the integer part is "12", so substring(0, 2 + 3) gives
                // "12.34". setText fires this watcher again, but the shortened text no longer
                // matches, so it does not loop.
                if (text.matches("\\d+\\.\\d{3,}")) {
                    String intPart = text.split("\\.")[0];
                    String formatted = text.substring(0, intPart.length() + 3);
                    amountInput.setText(formatted);
                    // Puts the cursor back at the end, since setText moves it to the start.
                    amountInput.setSelection(formatted.length());
                }
            }
        });

        fortuneText = (TextView) findViewById(R.id.tv_my_current_fortune);
        fortuneText.setText(getString(R.string.current_fortune, fortune.getRestMoney()));

        withdrawButton = (Button) findViewById(R.id.btn_withdraw);
        withdrawButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitWithdraw();
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_withdraw);
        // Read before initViews, which displays this balance.
        fortune = (MyFortune) getIntent().getSerializableExtra("info_key");
        initViews();
    }

    private void submitWithdraw() {

        String account = accountInput.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            ToastUtil.show(this, R.string.error_alipay_account_empty);
            return;
        }
        // SpanUtils must accept the account as either a mobile number or an email address.
        if (!(SpanUtils.isMobileNumber(account) || SpanUtils.isEmail(account))) {
            ToastUtil.show(this, R.string.error_alipay_account);
            return;
        }

        String input = amountInput.getText().toString().trim();
        float amount;
        try {
            // Empty or unparsable text becomes 0, so it fails the amount <= 0 check below instead
            // of throwing.
            amount = TextUtils.isEmpty(input) ? 0 : Float.valueOf(input);
        } catch (NumberFormatException e) {
            amount = 0;
        }
        // Rejects zero and negative amounts; e.g. "-5" parses to -5.0 and shows the error toast.
        if (amount <= 0) {
            ToastUtil.show(this, R.string.error_withdraw);
            return;
        }

        // Sends the trimmed text as typed, not the parsed float, so "3.50" goes out as "3.50".
        ApiManager.getInitialize().requestAddWithdraw(account, input, new JsonListener<String>() {
            @Override
            public void onSuccess(Object result) {
                // Posted before the dialog appears, so the fortune screen starts refreshing while
                // the user reads the notice.
                EventBusManager.post(new WithDrawEvent());
                WithDrawDialog dialog = new WithDrawDialog(WithDrawActivity.this);
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        //返回，刷新列表
                        finish();
                    }
                });
                dialog.show();
            }

            @Override
            public void onFail(JSONObject object) {

            }

            @Override
            public void onError(VolleyError error) {

            }
        });

    }
}

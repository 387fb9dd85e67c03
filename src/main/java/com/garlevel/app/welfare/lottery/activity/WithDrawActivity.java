/*
 * Lets the user withdraw their balance to a payment account. onCreate reads an optional preset
 * amount, and initViews finds the fields, caps the amount at two decimals and prefills it.
 * loadMyFortune then fetches the saved account, payee name and remaining balance to fill in. The
 * withdraw button runs submitWithdraw, which validates the input and disables the button while the
 * request runs. On success it posts WithDrawEvent and MyFortuneChangeEvent so other screens
 * reload, and it closes the page once the notice dialog is dismissed. An action-bar text item
 * opens the balance record route.
 */
package com.garlevel.app.welfare.lottery.activity;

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

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ToastUtils;
import com.melritix.app.health.base.base.BaseActivity;
import com.melritix.app.health.base.event.MyFortuneChangeEvent;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.utils.StringUtils;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.lottery.bean.MyFortune;
import com.melritix.third.manager.EventBusManager;
import com.garlevel.app.welfare.R;
import com.garlevel.app.welfare.lottery.event.WithDrawEvent;
import com.markupartist.android.widget.ActionBar;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * 提现页
 */
public class WithDrawActivity extends BaseActivity {

    private EditText alipayAccountEdit;
    private EditText payeeNameEdit;
    private EditText amountEdit;

    private Button withdrawButton;
    private TextView currentFortuneView;
    /**
     * Amount passed in as the "money" extra, or null when the caller gave none. It must be set
     * before initViews, which uses it to prefill the amount field.
     */
    String presetMoney;

    private void initViews() {

        alipayAccountEdit = (EditText) findViewById(R.id.et_alipay_account);
        payeeNameEdit = (EditText) findViewById(R.id.et_alipay_name);
        amountEdit = (EditText) findViewById(R.id.et_doller);

        amountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String content = editable.toString();
                // keep at most two decimal places
                if (content.matches("\\d+\\.\\d{3,}")) {
                    String fixedString = content.substring(0, content.split("\\.")[0].length() + 3);
                    amountEdit.setText(fixedString);
                    // Puts the cursor after the last digit so typing continues from the end.
                    amountEdit.setSelection(fixedString.length());
                }
            }
        });

        currentFortuneView = (TextView) findViewById(R.id.tv_my_current_fortune);
        withdrawButton = (Button) findViewById(R.id.btn_withdraw);

        // The balance shows 0 until loadMyFortune replies.
        currentFortuneView.setText(getString(R.string.current_fortune, "0"));
        if (presetMoney != null) {
            amountEdit.setText(String.valueOf(presetMoney));
            amountEdit.requestFocus();
        }
        withdrawButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitWithdraw();
            }
        });

    }


    /**
     * Starts the page with no "money" extra, so the amount field starts empty.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, WithDrawActivity.class);
        IntentManager.startActivity(context, intent);
    }

    private void submitWithdraw() {
        String account = alipayAccountEdit.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showShort(R.string.error_alipay_account_empty);
            return;
        }
        // The account must look like a mobile number or an email address, as StringUtils judges
        // them.
        if (!StringUtils.isMobile(account) && !StringUtils.isEmail(account)) {
            ToastUtils.showShort(R.string.error_alipay_account);
            return;
        }
        String money = amountEdit.getText().toString().trim();
        float amount;
        try {
            // Blank or unparseable text counts as 0, so "" and "abc" both end in the error toast
            // below, and so does any negative value.
            amount = TextUtils.isEmpty(money) ? 0 : Float.valueOf(money);
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount <= 0) {
            ToastUtils.showShort(R.string.error_withdraw);
            return;
        }
        String payeeRealName = payeeNameEdit.getText().toString().trim();
        try {
            // The payee name is URL-encoded as UTF-8 before sending. An empty name stays empty and
            // is then sent as null.
            payeeRealName = URLEncoder.encode(payeeRealName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(payeeRealName)) payeeRealName = null;
        // The button stays disabled until one of the three callbacks runs, so a second tap cannot
        // send a duplicate request while one is pending.
        withdrawButton.setEnabled(false);
        showLoadingDialog();
        // The trimmed text is sent rather than the parsed float, so "5.50" goes out exactly as
        // typed.
        ApiManager.getInitialize().requestAddWithdraw(account, payeeRealName, money, new JsonListener<String>() {
            @Override
            public void onSuccess(Object o) {
                withdrawButton.setEnabled(true);
                dismissLoadingDialog();
                // MyFortuneActivity reloads its header and records on WithDrawEvent, and other
                // listeners can react to the fortune change.
                EventBusManager.post(new WithDrawEvent());
                EventBusManager.post(new MyFortuneChangeEvent());
                /** 显示提醒的弹框 */
                WithDrawDialog dialog = new WithDrawDialog(WithDrawActivity.this);
                // The page closes only when the notice dialog is dismissed, either by tapping its
                // confirm area or by cancelling it.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finish();
                    }
                });
                dialog.show();
            }

            @Override
            public void onFail(JSONObject jsonObject) {
                withdrawButton.setEnabled(true);
                dismissLoadingDialog();
            }

            @Override
            public void onError(VolleyError error) {
                withdrawButton.setEnabled(true);
                dismissLoadingDialog();
            }
        });
    }

    private void loadMyFortune() {
        ApiManager.getInitialize().requestMyFortune(new JsonListener<MyFortune>() {
            @Override
            public void onSuccess(Object o) {
                MyFortune myFortune = (MyFortune) o;
                // The saved account and name overwrite the fields only when they are non-empty, so
                // blank server values leave any typed text alone.
                if (myFortune != null) {
                    if (!TextUtils.isEmpty(myFortune.getAccount())) {
                        alipayAccountEdit.setText(myFortune.getAccount());
                    }
                    if (!TextUtils.isEmpty(myFortune.getPayeeRealName())) {
                        payeeNameEdit.setText(myFortune.getPayeeRealName());
                    }
                    currentFortuneView.setText(getString(R.string.current_fortune, String.valueOf(myFortune.getRestMoney())));
                }
            }

            @Override
            public void onFail(JSONObject jsonObject) {

            }

            @Override
            public void onError(VolleyError error) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_withdraw;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UmengHelper.reportEventByKey(this, "Money_vist");
        // The extra is read here, before initViews, so that the amount field can be prefilled.
        this.presetMoney = getIntent().getStringExtra("money");
        initViews();
        loadMyFortune();
    }

    @Override
    public void onCreateMenu(ActionBar actionBar) {
        super.onCreateMenu(actionBar);
        actionBar.addTextAction(new ActionBar.AbstractAction(0) {
            @Override
            public String getText() {
                return getString(R.string.welfare_balance_record);
            }

            @Override
            public void performAction(View view) {
                // Opens the balance record page through its router path.
                ARouter.getInstance().build("/welfare/balanceRecord").navigation();
            }
        }).setTextColor(getResources().getColor(R.color.hm_text_black));

    }
}

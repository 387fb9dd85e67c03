/*
 * Lets the user pick a participation multiple from 1 to 10 and a pay method, then reports both to
 * a JoinInListener. The views exist only after onCreate, which the first show triggers. bindViews
 * then reapplies the stored balance, so an earlier setBalance only records the value. The wallet
 * and Alipay radios are kept exclusive by hand in onClick.
 */
package com.garlevel.app.welfare.lottery.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ToastUtils;
import com.melritix.app.health.base.utils.StringUtils;
import com.garlevel.app.welfare.R;

public class LotteryJoinInDialog extends Dialog implements View.OnClickListener {

    /**
     * Pay type reported on confirm: 1 for wallet, 2 for Alipay, 0 until one is chosen. It keeps
     * its value between confirmations.
     */
    private int payType;
    private double balance;

    /**
     * Bounds enforced on the count shown in multipleText.
     */
    private final int maxMultiple = 10;
    private final int minMultiple = 1;

    private RadioButton walletRadio;
    private RadioButton alipayRadio;
    private ImageView addButton;
    private ImageView subtractButton;
    private TextView multipleText;
    private TextView cancelButton;
    private TextView affirmButton;

    private JoinInListener joinInListener;

    /**
     * This constructor leaves the balance at 0 and no listener, so confirming only dismisses the
     * dialog.
     */
    public LotteryJoinInDialog(Context context) {
        super(context);
    }

    public LotteryJoinInDialog(Context context, double balance, JoinInListener joinInListener) {
        super(context);
        this.balance = balance;
        this.joinInListener = joinInListener;
    }

    private void bindViews() {
        multipleText = findViewById(R.id.tv_multiple);
        addButton = findViewById(R.id.iv_add);
        subtractButton = findViewById(R.id.iv_subtract);
        cancelButton = findViewById(R.id.tv_cancel);
        affirmButton = findViewById(R.id.tv_affirm);
        walletRadio = findViewById(R.id.wallet);
        alipayRadio = findViewById(R.id.alipay);

        addButton.setOnClickListener(this);
        subtractButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        affirmButton.setOnClickListener(this);
        walletRadio.setOnClickListener(this);
        alipayRadio.setOnClickListener(this);

        // Applies the balance passed to the constructor now that walletRadio exists.
        setBalance(balance);
    }

    public void setBalance(double balance) {
        this.balance = balance;

        // Builds label + currency sign + formatted amount and colors it blue from index 3 to the
        // end.
        String money = getContext().getString(R.string.format_money, balance);
        String str = getContext().getString(R.string.lottery_balance) + getContext().getString(R.string.dollar) + money;

        SpannableString spannableString = new SpannableString(str);
        StringUtils.setTextColor(spannableString, ContextCompat.getColor(getContext(), R.color.blue), 3, str.length());

        // Before onCreate the radio is null and only the field changes; bindViews applies the
        // value later.
        if (walletRadio != null) {
            walletRadio.setText(spannableString);
        }
    }

    public interface JoinInListener {
        void onJoinInConfirmed(int multiple, int payType);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_add) {
            // The count lives only in the text view, so it is parsed back on every tap.
            int multiple = Integer.valueOf(multipleText.getText().toString());
            // Anything above 9 is refused, so 10 is the highest reachable value; at 10 a tap only
            // shows a toast.
            if (multiple > (maxMultiple - 1)) {
                ToastUtils.showShort(R.string.error_multiple);
                return;
            }
            multipleText.setText(String.valueOf(multiple + 1));
        } else if (id == R.id.iv_subtract) {
            int multiple = Integer.valueOf(multipleText.getText().toString());
            // At 1 or below nothing changes, keeping 1 as the lowest value.
            if (multiple <= minMultiple) {
                ToastUtils.showShort(R.string.error_multiple_less);
                return;
            }
            multipleText.setText(String.valueOf(multiple - 1));
        } else if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_affirm) {
            // Dismisses before notifying, so the listener runs with the dialog already closed.
            dismiss();
            if (joinInListener != null) {
                // If neither radio is checked, payType keeps its previous value, which is 0 on
                // first use.
                if (walletRadio.isChecked()) {
                    payType = 1;
                } else if (alipayRadio.isChecked()) {
                    payType = 2;
                }
                int multipleCount = Integer.valueOf(multipleText.getText().toString());
                joinInListener.onJoinInConfirmed(multipleCount, payType);
            }
        } else if (id == R.id.wallet) {
            // Unchecks the other radio so at most one stays checked after a click.
            if (alipayRadio.isChecked()) {
                alipayRadio.setChecked(false);
            }
        } else if (id == R.id.alipay) {
            if (walletRadio.isChecked()) {
                walletRadio.setChecked(false);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_join_in);
        setCancelable(true);
        // Applies a transparent background and a fixed size from dimension resources once the
        // content view is set.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(getContext().getResources().getDimensionPixelSize(R.dimen.dialog_join_in_width), getContext().getResources().getDimensionPixelSize(R.dimen.dialog_join_in_height));
        bindViews();
    }
}

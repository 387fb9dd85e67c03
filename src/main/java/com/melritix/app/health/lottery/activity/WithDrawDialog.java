/*
 * Confirmation dialog shown after a withdrawal request succeeds. It is a borderless, fixed-size
 * window with a notice in which characters 4 to 8 are drawn red, and it closes from its confirm
 * area or the back key.
 */
package com.melritix.app.health.lottery.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melritix.app.health.lottery.R;

public class WithDrawDialog extends Dialog implements View.OnClickListener {

    private TextView noticeText;
    private RelativeLayout confirmLayout;

    private void initViews() {
        noticeText = (TextView) findViewById(R.id.tv_notice);
        confirmLayout = (RelativeLayout) findViewById(R.id.rl_affirm);

        String notice = getContext().getString(R.string.withdraw_notice);
        SpannableString spannable = new SpannableString(notice);
        // The span covers indices 4 up to but not including 9, which is five characters; the
        // notice must be at least 9 characters long or setSpan throws.
        spannable.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.text_color_red))
                , 4, 9, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        noticeText.setText(spannable);

        // The dialog handles this click itself in onClick.
        confirmLayout.setOnClickListener(this);
    }

    public WithDrawDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_withdraw);
        setCancelable(true);
        // Sets a transparent window background (color 0), so only the layout's own drawing shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setLayout(getContext().getResources().getDimensionPixelSize(R.dimen.dialog_join_in_width),
                getContext().getResources().getDimensionPixelSize(R.dimen.dialog_join_in_height));
        // Runs after setContentView, since findViewById needs the inflated layout.
        initViews();
    }

    @Override
    public void onClick(View v) {
        // Dismissing fires any OnDismissListener set by the caller, such as the one in
        // WithDrawActivity that finishes it.
        if (v.getId() == R.id.rl_affirm) {
            dismiss();
        }
    }

}

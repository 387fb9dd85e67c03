/*
 * Shows a notice after a withdrawal, with part of its text in red, and dismisses itself when the
 * confirm area is tapped. onCreate sets up an untitled window with a transparent background and a
 * fixed size from dimension resources, then calls initViews.
 */
package com.garlevel.app.welfare.lottery.activity;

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

import com.garlevel.app.welfare.R;

public class WithDrawDialog extends Dialog implements View.OnClickListener {
    private TextView noticeText;

    private RelativeLayout confirmLayout;


    public WithDrawDialog(Context context) {
        super(context);
    }


    private void initViews() {
        noticeText = (TextView) findViewById(R.id.tv_notice);
        confirmLayout = (RelativeLayout) findViewById(R.id.rl_affirm);

        String content = getContext().getString(R.string.withdraw_notice);
        SpannableString spannableString = new SpannableString(content);
        // Colors the characters at indexes 4 to 8 of the notice text, so the string resource must
        // be at least 9 characters long.
        spannableString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.text_color_red)), 4, 9, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        noticeText.setText(spannableString);
        confirmLayout.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rl_affirm) {
            dismiss();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title is removed before setContentView, because Android requires window features to
        // be requested first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_withdraw);
        setCancelable(true);
        // A color of 0 is fully transparent, so only the layout's own background shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setLayout(getContext().getResources().getDimensionPixelSize(R.dimen.dialog_join_in_width),
                getContext().getResources().getDimensionPixelSize(R.dimen.dialog_join_in_height));
        // This runs after setContentView so that findViewById can find the views.
        initViews();
    }
}

/*
 * Dialog for choosing a participation multiple between 1 and 10 with plus and minus buttons.
 * Confirming dismisses it and passes the chosen value to JoinInListener. The value lives only as
 * text in multipleView, whose starting value comes from the layout, and each tap parses it back.
 * onCreate sets the content and binds the views, so clicks work only after it has run.
 */
package com.melritix.app.health.lottery.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.melritix.app.health.lottery.LotteryR;
import com.melritix.app.health.lottery.LotteryR.LotteryDimens;
import com.melritix.app.health.lottery.LotteryR.LotteryStrings;
import com.melritix.app.health.lottery.LotteryR.LotteryViewIds;
import com.garlevel.app.utils.ToastUtil;

/**
 * 立即参与
 * 
 */
public class LotteryJoinInDialog extends Dialog implements View.OnClickListener {

    /**
     * Both bounds are inclusive: the add check stops at 10 and the subtract check stops at 1.
     */
    private final int maxMultiple = 10;
    
    private final int minMultiple = 1;

    private TextView multipleView;

    private ImageView addButton;

    private ImageView subtractButton;

    private TextView cancelView;

    private TextView affirmView;

    private JoinInListener listener;

    /**
     * Leaves the listener null, so confirming only dismisses the dialog.
     */
    public LotteryJoinInDialog(final Context context) {
        super(context);
    }

    public LotteryJoinInDialog(final Context context, final JoinInListener listener) {
        super(context);
        this.listener = listener;
    }

    private void bindViews() {
        multipleView = (TextView) findViewById(LotteryViewIds.tv_multiple);
        addButton = (ImageView) findViewById(LotteryViewIds.iv_add);
        subtractButton = (ImageView) findViewById(LotteryViewIds.iv_subtract);
        cancelView = (TextView) findViewById(LotteryViewIds.tv_cancel);
        affirmView = (TextView) findViewById(LotteryViewIds.tv_affirm);

        addButton.setOnClickListener(this);
        subtractButton.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        affirmView.setOnClickListener(this);
    }

    @Override
    public void onClick(final View v) {
        int id = v.getId();
        if (id == LotteryViewIds.iv_add) {
            // 9 becomes 10, while 10 shows the upper-limit toast. Text that is not a number makes
            // valueOf throw.
            int multiple = Integer.valueOf(multipleView.getText().toString());
            if (multiple > (maxMultiple - 1)) {
                ToastUtil.show(getContext(), LotteryStrings.error_multiple);
            } else {
                multipleView.setText(String.valueOf(++multiple));
            }
        } else if (id == LotteryViewIds.iv_subtract) {
            int multiple = Integer.valueOf(multipleView.getText().toString());
            // 2 becomes 1, while 1 shows the lower-limit toast.
            if (multiple <= minMultiple) {
                ToastUtil.show(getContext(), LotteryStrings.error_multiple_less);
            } else {
                multipleView.setText(String.valueOf(--multiple));
            }
        } else if (id == LotteryViewIds.tv_cancel) {
            dismiss();
        } else if (id == LotteryViewIds.tv_affirm) {
            // Dismisses before the callback, but the value is still read from the view afterward.
            dismiss();
            if (listener != null) {
                int multiple = Integer.valueOf(multipleView.getText().toString());
                listener.onConfirm(multiple);
            }
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LotteryR.LotteryLayouts.dialog_join_in);
        setCancelable(true);
        // A transparent window background lets the layout's own shape show, and the window takes a
        // fixed size from dimension resources.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        getWindow().setLayout(
                getContext().getResources().getDimensionPixelSize(LotteryDimens.dialog_join_in_width),
                getContext().getResources().getDimensionPixelSize(LotteryDimens.dialog_join_in_height));
        bindViews();
    }

    /**
     * Receives the confirmed multiple, always between 1 and 10 when it comes from the buttons.
     */
    public static interface JoinInListener {

        public void onConfirm(final int multiple);

    }
}

/*
 * Shows the claimed coin amount in a popup whose single button closes it and then calls back to
 * the caller. The popup sizes to its content, takes focus and closes on a touch outside it.
 */
package com.garlevel.app.welfare.pedometer;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garlevel.app.welfare.R;

/**
 * Popup shown when yesterday's steps were exchanged for gold coins.
 */
public class RewardPopup extends PopupWindow {

    public interface Callback {
        void onGoldCoinClick();
    }

    public RewardPopup(Context context, String rewardJb, final Callback callback) {
        View layout = LayoutInflater.from(context).inflate(R.layout.welfare_ppw_pedometer_reward, null);
        ((TextView) layout.findViewById(R.id.tv_reward)).setText(context.getString(R.string.pedometer_reward_gold_coin, rewardJb));
        layout.findViewById(R.id.btn_gold_coin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the callback so the popup is already gone when the caller moves
                // on.
                dismiss();
                callback.onGoldCoinClick();
            }
        });
        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A background drawable is set so outside touches can dismiss the popup, and a color of 0
        // keeps it transparent.
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void showAt(View parent) {
        // Centered in parent's window with no offset.
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }
}

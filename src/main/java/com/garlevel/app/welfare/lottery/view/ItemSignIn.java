/*
 * Calendar cell for one sign-in day. bindData unwraps a LotterySignIn and chooses the circle mode
 * of its SignInStatusView and the label color from whether the day is future, today or past, and
 * whether it is signed. It then sets the date text and shows the today marker only on today's
 * cell.
 */
package com.garlevel.app.welfare.lottery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.melritix.health.api.modules.lottery.bean.LotterySignInResponse;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.RecyclerItem;
import com.garlevel.app.welfare.R;

/**
 * 签到日历item
 */

public class ItemSignIn extends CustomRecyclerItemView {

    private SignInStatusView signInStatusView;
    private TextView punchStatusView;
    private ImageView todayView;


    public ItemSignIn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews() {

        signInStatusView = (SignInStatusView) findViewById(R.id.sign_in_status_view);
        punchStatusView = (TextView) findViewById(R.id.tv_punch_status);
        todayView = (ImageView) findViewById(R.id.iv_today);
    }

    @Override
    public void bindData(Object data) {

        LotterySignInResponse.LotterySignIn lotterySignIn = (LotterySignInResponse.LotterySignIn) ((RecyclerItem) data).getData();
        // Resets to gray text and hollow mode 3 first, so future days and an unsigned today keep
        // this look, and a recycled cell drops the state of its last day.
        punchStatusView.setTextColor(getResources().getColor(R.color.gray));
        signInStatusView.setMode(3);
        if (!lotterySignIn.isFuture()) {
            // Today turns filled (mode 2) with white text only once signed; an unsigned today
            // stays hollow rather than getting the slash.
            if (lotterySignIn.istoday()) {
                if (lotterySignIn.issign()) {
                    punchStatusView.setTextColor(getResources().getColor(R.color.white));
                    signInStatusView.setMode(2);
                }
            } else {
                // For a past day, unsigned gives mode 1 (circle with a slash) on gray text, and
                // signed gives mode 2 (filled) on white text.
                if (!lotterySignIn.issign()) {
                    punchStatusView.setTextColor(getResources().getColor(R.color.gray));
                    signInStatusView.setMode(1);
                } else {
                    punchStatusView.setTextColor(getResources().getColor(R.color.white));
                    signInStatusView.setMode(2);
                }
            }
        }
        punchStatusView.setText(lotterySignIn.getDate());
        todayView.setVisibility(lotterySignIn.istoday() ? VISIBLE : GONE);

    }

}

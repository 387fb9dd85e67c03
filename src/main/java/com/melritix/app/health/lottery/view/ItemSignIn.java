/*
 * Renders one day cell of a sign-in calendar from a LotterySignIn. It sets the date label color
 * and the SignInStatusView mode, and shows a marker icon on today's cell.
 */
package com.melritix.app.health.lottery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.melritix.app.health.lottery.R;
import com.melritix.health.api.modules.lottery.bean.LotterySignInResponse;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.RecyclerItem;

public class ItemSignIn extends CustomRecyclerItemView {

    private SignInStatusView statusView;

    private TextView punchStatusText;

    private ImageView todayIcon;

    public ItemSignIn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        statusView = (SignInStatusView) findViewById(R.id.sign_in_status_view);
        punchStatusText = (TextView) findViewById(R.id.tv_punch_status);
        todayIcon = (ImageView) findViewById(R.id.iv_today);
    }

    @Override
    public void onBindViewHolder(Object o) {
        LotterySignInResponse.LotterySignIn item =
                (LotterySignInResponse.LotterySignIn) ((RecyclerItem) o).getData();
        //设置灰色 或者 白色 未签到  或者 已签到
        punchStatusText.setTextColor(getResources().getColor(R.color.gray));
        statusView.setMode(SignInStatusView.MODE_SELECT);
        // Resulting cases: a signed day, today or past, gives white text and a filled circle; an
        // unsigned past day gives gray text and the crossed-out circle of MODE_EMPTY.
        if (!item.isFuture()) {
            if (item.istoday()) {
                if (item.issign()) {
                    punchStatusText.setTextColor(getResources().getColor(R.color.white));
                    statusView.setMode(SignInStatusView.MODE_SIGNED);
                }

            } else {
                //表示过去时
                if (item.issign()) {
                    punchStatusText.setTextColor(getResources().getColor(R.color.white));
                    statusView.setMode(SignInStatusView.MODE_SIGNED);
                } else {
                    punchStatusText.setTextColor(getResources().getColor(R.color.gray));
                    statusView.setMode(SignInStatusView.MODE_EMPTY);
                }
            }
        }

        punchStatusText.setText(item.getDate());

        // Independent of the sign state: only today's cell shows the icon.
        if (item.istoday()) {
            todayIcon.setVisibility(VISIBLE);
        } else {
            todayIcon.setVisibility(GONE);
        }

    }


}

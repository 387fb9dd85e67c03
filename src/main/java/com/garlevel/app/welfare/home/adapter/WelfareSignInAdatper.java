/*
 * Renders a row of daily sign-in slots. Each SignInRecord is compared with the shared SignInStatus
 * sign count, and that comparison picks three things: a colored icon, a gray icon or a coin label;
 * whether the connector to the next slot is highlighted; and whether the claim hint shows. The
 * connector width is computed once in the constructor.
 */
package com.garlevel.app.welfare.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlevel.app.welfare.R;
import com.garlevel.app.welfare.bean.SignInRecord;
import com.garlevel.app.welfare.bean.SignInStatus;

import java.util.List;

public class WelfareSignInAdatper extends BaseQuickAdapter {
    /**
     * Pixel width given to every connector view.
     */
    private int itemWidth;
    private SignInStatus signStatus;

    /**
     * 签到适配器
     */
    public WelfareSignInAdatper(Context ctx, int layoutId, List<SignInRecord> data, SignInStatus signStatus) {
        super(layoutId, data);
        this.signStatus = signStatus;

        // Subtracts 60dp and seven 30dp slots from the screen width and splits the rest six ways.
        // On a 1080px screen at 3px per dp this gives (1080 - 180 - 630) / 6 = 45px.
        itemWidth =
                (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(60.0F) - SizeUtils.dp2px(30.0F) * 7) /
                        6;
    }

    protected void bindRecord(BaseViewHolder holder, SignInRecord record) {
        // Days up to and including the sign count count as signed; with a count of 3, days 1 to 3
        // are signed.
        boolean isSigned = record.getSignNum() <= signStatus.getSignCount();
        boolean notLast = holder.getAdapterPosition() != getItemCount() - 1;
        View leftIconView = holder.getView(R.id.view_sign_in_icon_left);
        ViewGroup.LayoutParams layoutParams =
                leftIconView.getLayoutParams();
        layoutParams.width = itemWidth;
        leftIconView.setLayoutParams(layoutParams);

        // Uses strict less-than, so with a count of 3 the connectors after days 1 and 2 are
        // highlighted but the one after day 3 is not. The last item hides its connector.
        leftIconView.setSelected(record.getSignNum() < signStatus.getSignCount());
        leftIconView.setVisibility(notLast ? View.VISIBLE : View.GONE);
        holder.getView(R.id.tv_sign_in_gold_coin).setSelected(isSigned);

        // Zero means no icon. Only a signed day whose reward type is neither 1 nor 2 keeps zero,
        // and that day shows the coin text instead.
        int signInIconRes = 0;
        if (isSigned) {
            if (record.getRewardType() == 1) {
                signInIconRes = R.drawable.welfare_sign_in_award_small;
            } else if (record.getRewardType() == 2) {
                signInIconRes = R.drawable.welfare_sign_in_award_big;
            }
        } else {
            if (record.getRewardType() == 1) {
                signInIconRes = R.drawable.welfare_sign_in_award_small_gray;
            } else if (record.getRewardType() == 2) {
                signInIconRes = R.drawable.welfare_sign_in_award_big_gray;
            } else {
                signInIconRes = R.drawable.welfare_sign_in_coin_gray;
            }
        }

        if (signInIconRes != 0) {
            ((ImageView) holder.getView(R.id.iv_sign_in)).setImageResource(signInIconRes);
            // In this adapter library, setGone with true makes the view visible and false hides
            // it.
            holder.setGone(R.id.iv_sign_in, true);
        } else {
            holder.setGone(R.id.iv_sign_in, false);
            holder.setText(R.id.tv_sign_in_gold_coin, mContext.getString(R.string.welfare_gold_coin_operation_add, record.getCoins()));
        }

        holder.setText(R.id.tv_sign_in_days, record.getSignNumName());
        // The claim hint shows only on a reward day (type 1 or 2) whose number equals the current
        // sign count.
        boolean toGetAward = (record.getRewardType() == 1 || record.getRewardType() == 2) && record.getSignNum() == signStatus.getSignCount();
        holder.setGone(R.id.tv_to_get_award, toGetAward);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindRecord(helper, (SignInRecord) item);
    }
}

/*
 * Fills a horizontal row of daily blood-sugar cells, each a third of the screen width left after
 * page padding. Each cell shows one of three states. A record with a non-zero amount shows its
 * value and unit, in red when the status is 2. An empty past record shows the "none" text, and an
 * empty record for today shows the add icon. Every cell also shows its measuring period name, and
 * only the last cell hides its divider.
 */
package com.garlevel.app.healthmanage.bloodsugar.detail;

import android.content.Context;
import androidx.annotation.LayoutRes;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.BloodSugarRecordBean;
import com.garlevel.app.healthmanage.bloodsugar.BloodSugarTimeHelper;

public class BloodSugarDailyAdapter extends BaseQuickAdapter<BloodSugarRecordBean, BaseViewHolder> {

    /**
     * Example: a 1080 px screen with 30 px padding gives (1080 - 60) / 3 = 340 px; integer
     * division drops any remainder.
     */
    int itemWidth;

    public BloodSugarDailyAdapter(@LayoutRes int layoutResId, Context context) {
        super(layoutResId);
        itemWidth = (ScreenUtils.getScreenWidth() -
                context.getResources().getDimensionPixelSize(R.dimen.common_page_padding_large) * 2) / 3;
    }

    protected void bindRecord(BaseViewHolder holder, BloodSugarRecordBean record) {
        // The width is applied on every bind because the layout may not set it to a third of the
        // row.
        final ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        lp.width = itemWidth;
        holder.itemView.setLayoutParams(lp);

        // Both an empty amount and a parsed zero, such as "0" or "0.0", count as no reading. A
        // non-numeric amount makes parseFloat throw NumberFormatException.
        if (!TextUtils.isEmpty(record.getAmount()) && Float.parseFloat(record.getAmount()) != 0) {
            RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) holder
                    .getView(R.id.tv_blood_sugar_value).getLayoutParams();
            // Resets the bottom margin because a recycled holder may still carry the margin set in
            // the "none" branch.
            relativeLayoutParams.bottomMargin = 0;
            holder.getView(R.id.tv_blood_sugar_value).setLayoutParams(relativeLayoutParams);
            SpannableString spannableString = new SpannableString(record.getAmount());
            // Status 2 colors the whole string red; every other status keeps the default text
            // color.
            if (record.getStatus() == 2) {
                spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.hm_red)), 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            holder.setText(R.id.tv_blood_sugar_value, spannableString);
            holder.setText(R.id.tv_blood_sugar_unit, mContext.getString(R.string.hm_blood_sugar_value_suffix));
            holder.getView(R.id.iv_blood_sugar_add).setVisibility(View.GONE);
            holder.getView(R.id.tv_blood_sugar_value).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_blood_sugar_unit).setVisibility(View.VISIBLE);
        } else {
            // For a past day with no reading, the text shows "none" and the unit and add icon are
            // hidden.
            if (!record.isToday()) {
                holder.setText(R.id.tv_blood_sugar_value, mContext.getString(R.string.hm_sign_none));
                RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) holder
                        .getView(R.id.tv_blood_sugar_value).getLayoutParams();
                relativeLayoutParams.bottomMargin = mContext.getResources().getDimensionPixelSize(R.dimen.hm_tv_blood_sugar_value_margin_bottom);
                holder.getView(R.id.tv_blood_sugar_unit).setVisibility(View.GONE);
                holder.getView(R.id.iv_blood_sugar_add).setVisibility(View.GONE);
                holder.getView(R.id.tv_blood_sugar_value).setLayoutParams(relativeLayoutParams);
                holder.getView(R.id.tv_blood_sugar_value).setVisibility(View.VISIBLE);
            } else {
                // For today with no reading, only the add icon is visible, inviting a new entry.
                holder.getView(R.id.tv_blood_sugar_value).setVisibility(View.GONE);
                holder.getView(R.id.tv_blood_sugar_unit).setVisibility(View.GONE);
                holder.getView(R.id.iv_blood_sugar_add).setVisibility(View.VISIBLE);
            }
        }
        // The helper maps the record's surveying time code to a string resource for the period
        // name.
        holder.setText(R.id.tv_survey_time, mContext.getString(BloodSugarTimeHelper.getSurveyTimeNameRes(record.getSurveyingTime())));
        // BaseViewHolder.setGone(id, false) sets the view to GONE, so the divider is hidden on the
        // last cell and shown on all others.
        if (holder.getAdapterPosition() == getItemCount() - 1) {
            holder.setGone(R.id.view_divider, false);
        } else {
            holder.setGone(R.id.view_divider, true);
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, BloodSugarRecordBean item) {
        bindRecord(holder, item);
    }
}

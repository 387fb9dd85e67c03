/*
 * Builds, entirely in code, a drop-down menu with three entries: switch plan, reset time and end
 * plan. The constructor stacks an up-arrow image above a white list on a translucent full
 * background. Each entry is a vertical layout holding an icon label and, for the first two
 * entries, a divider line. A single onClick handles every click. Switching opens the add-plan
 * screen directly, the other two entries call listeners supplied through the two setters, and
 * every click then dismisses the popup window obtained from BasePopupView.
 */
package com.garlevel.app.medicalmodule.recoveryPlan.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.toolkit.util.DensityUtil;
import com.melritix.toolkit.view.BasePopupView;
import com.garlevel.app.medicalmodule.R;
import com.garlevel.app.medicalmodule.recoveryPlan.activity.RecoveryPlanAddActivity;

public class RecoveryPlanSetPopupView extends BasePopupView implements View.OnClickListener {

    private LinearLayout changePlanItem;
    private LinearLayout resetTimeItem;
    private LinearLayout overPlanItem;

    private OnClickListener resetTimeListener;
    private OnClickListener closeListener;

    public RecoveryPlanSetPopupView(Context context) {
        super(context);
        // Vertical orientation places the arrow above the list.
        setOrientation(VERTICAL);
        setBackgroundColor(getResources().getColor(R.color.black_transparent1));

        LayoutParams layoutParamsArrow = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        layoutParamsArrow.gravity = Gravity.RIGHT;
        layoutParamsArrow.rightMargin = DensityUtil.dip2px(getContext(), 15);
        // The arrow is pushed down by the title bar height and inset 15 dp from the right edge, so
        // it starts just below the title bar.
        layoutParamsArrow.topMargin = (int)getResources().getDimension(R.dimen.common_title_height);

        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(R.drawable.icon_white_up_arrow);
        addView(imageView, layoutParamsArrow);

        LayoutParams layoutParamsList = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParamsList.gravity = Gravity.RIGHT;
        // The list is inset 10 dp from the right edge, 5 dp less than the arrow.
        layoutParamsList.rightMargin = DensityUtil.dip2px(getContext(), 10);

        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setBackgroundResource(R.drawable.white_background);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        addView(linearLayout, layoutParamsList);

        // One LayoutParams instance gives every label the same 15 dp margin on all four sides.
        LayoutParams layoutParamsChildItem = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParamsChildItem.topMargin = DensityUtil.dip2px(getContext(), 15);
        layoutParamsChildItem.bottomMargin = DensityUtil.dip2px(getContext(), 15);
        layoutParamsChildItem.leftMargin = DensityUtil.dip2px(getContext(), 15);
        layoutParamsChildItem.rightMargin = DensityUtil.dip2px(getContext(), 15);

        changePlanItem = new LinearLayout(getContext());
        resetTimeItem = new LinearLayout(getContext());
        overPlanItem = new LinearLayout(getContext());
        changePlanItem.setOrientation(VERTICAL);
        resetTimeItem.setOrientation(VERTICAL);
        overPlanItem.setOrientation(VERTICAL);

        // The order of these addView calls is the on-screen order, from top to bottom.
        linearLayout.addView(changePlanItem);
        linearLayout.addView(resetTimeItem);
        linearLayout.addView(overPlanItem);

        // A full-width divider 1 dp high; the same params serve both dividers, and the last entry
        // has none.
        LayoutParams layoutParamsLine = new LayoutParams(
                LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getContext(), 1));

        TextView changePlanText = new TextView(getContext());
        changePlanText.setGravity(Gravity.CENTER);
        changePlanText.setText(getResources().getString(R.string.change_plan));
        changePlanItem.addView(changePlanText, layoutParamsChildItem);

        Drawable drawableChange = getResources().getDrawable(R.drawable.icon_switch);
        // Bounds must be set because setCompoundDrawables, unlike
        // setCompoundDrawablesWithIntrinsicBounds, draws with the drawable's current bounds; here
        // the bounds come from the minimum width and height.
        drawableChange.setBounds(0, 0, drawableChange.getMinimumWidth(), drawableChange.getMinimumHeight());
        changePlanText.setCompoundDrawables(drawableChange, null, null, null);
        changePlanText.setCompoundDrawablePadding(DensityUtil.dip2px(getContext(), 15));

        // The listener sits on the whole entry rather than the label, so taps on its margins or
        // divider also count.
        changePlanItem.setOnClickListener(this);

        TextView changeLineText = new TextView(getContext());
        changeLineText.setBackgroundColor(getResources().getColor(R.color.gray_line));
        changePlanItem.addView(changeLineText, layoutParamsLine);

        TextView resetTimeText = new TextView(getContext());
        resetTimeText.setGravity(Gravity.CENTER);
        resetTimeText.setText(getResources().getString(R.string.reset_time));
        resetTimeItem.addView(resetTimeText, layoutParamsChildItem);

        Drawable drawableRestTime = getResources().getDrawable(R.drawable.icon_time);
        drawableRestTime.setBounds(0, 0, drawableRestTime.getMinimumWidth(), drawableRestTime.getMinimumHeight());
        resetTimeText.setCompoundDrawables(drawableRestTime, null, null, null);
        resetTimeText.setCompoundDrawablePadding(DensityUtil.dip2px(getContext(), 15));

        resetTimeItem.setOnClickListener(this);

        TextView resetTimeLineText = new TextView(getContext());
        resetTimeLineText.setBackgroundColor(getResources().getColor(R.color.gray_line));
        resetTimeItem.addView(resetTimeLineText, layoutParamsLine);

        TextView overPlanText = new TextView(getContext());
        overPlanText.setGravity(Gravity.CENTER);
        overPlanText.setText(getResources().getString(R.string.over_plan));
        overPlanItem.addView(overPlanText, layoutParamsChildItem);

        Drawable drawableOver = getResources().getDrawable(R.drawable.icon_end);
        drawableOver.setBounds(0, 0, drawableOver.getMinimumWidth(), drawableOver.getMinimumHeight());
        overPlanText.setCompoundDrawables(drawableOver, null, null, null);
        overPlanText.setCompoundDrawablePadding(DensityUtil.dip2px(getContext(), 15));

        overPlanItem.setOnClickListener(this);

        // The popup itself is also a click target, so a tap on the translucent area outside the
        // list matches no branch and only dismisses.
        setOnClickListener(this);
    }

    /**
     * Must be called before the reset entry can be tapped, because onClick calls this listener
     * directly.
     */
    public void setOnReSetTimeClickListener(OnClickListener onClickListener) {
        resetTimeListener = onClickListener;
    }

    /**
     * The end-plan entry has the same precondition: this listener must be set before it is tapped.
     */
    public void setOnCloseClickListener(OnClickListener onClickListener) {
        closeListener = onClickListener;
    }

    @Override
    public void onClick(View v) {
        // The clicked view is compared by identity with the three entries to choose the action.
        if(v == changePlanItem) {
            // 切换计划
            UmengHelper.reportEventByKey(getContext(), "zyjhxqyqhjhdj");
            RecoveryPlanAddActivity.start(getContext());
        } else if(v == resetTimeItem) {
            // 重置时间
            UmengHelper.reportEventByKey(getContext(), "zyjhxqycssjdj");
            // The entry view itself is handed on as the clicked view.
            resetTimeListener.onClick(v);
        } else if(v == overPlanItem) {
            // 结束计划
            UmengHelper.reportEventByKey(getContext(), "zyjhxqyjsjhdj");
            closeListener.onClick(v);
        }
        // Runs for every click, including one on the background, so any selection closes the menu.
        getPopupWindow().dismiss();
    }
}

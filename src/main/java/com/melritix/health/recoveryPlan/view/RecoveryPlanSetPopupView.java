/*
 * Builds, entirely in code, a dimmed dropdown with three entries: switch plan, reset time and end
 * plan. An up-arrow image sits one title-bar height down at the right. Below it is a white box
 * holding three vertical rows, each a text with a left icon, and the first two followed by a grey
 * 1dp divider. One onClick serves the rows and the backdrop. Each row reports a UmengHelper event,
 * then either starts RecoveryPlanAddActivity or calls a listener supplied by the owner. Every
 * click ends by dismissing the popup window. The reset-time and end-plan listeners are called
 * without a null check, so they must be set through the two setters before those rows can be
 * tapped.
 */
package com.melritix.health.recoveryPlan.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.health.recoveryPlan.R;
import com.melritix.health.recoveryPlan.activity.RecoveryPlanAddActivity;
import com.melritix.toolkit.util.DensityUtil;
import com.melritix.toolkit.view.BasePopupView;

/**
 * 康复更多
 */
public class RecoveryPlanSetPopupView extends BasePopupView implements View.OnClickListener {

    private LinearLayout changePlanLayout;
    private LinearLayout resetTimeLayout;
    private LinearLayout overPlanLayout;

    /**
     * Owner-supplied callbacks. closeClickListener is called for the end-plan row and
     * reSetTimeClickListener for the reset-time row.
     */
    private OnClickListener    closeClickListener;
    private OnClickListener    reSetTimeClickListener;
    public RecoveryPlanSetPopupView(Context context){
        super(context);
        setOrientation(VERTICAL);
        // The whole popup is clickable (see the end of the constructor), so a tap on this backdrop
        // also reaches onClick.
        setBackgroundColor(getResources().getColor(R.color.black_transparent1));

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.RIGHT;
        layoutParams.rightMargin = DensityUtil.dip2px(getContext(),15);
        // A top margin of one title-bar height puts the arrow just below the title bar, 15dp in
        // from the right edge.
        layoutParams.topMargin = (int)getResources().getDimension(R.dimen.common_title_height);
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(R.drawable.icon_white_up_arrow);
        addView(imageView, layoutParams);

        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.RIGHT;
        // The box uses a 10dp right margin against the arrow's 15dp, so the arrow sits 5dp further
        // in than the box's right edge.
        layoutParams.rightMargin = DensityUtil.dip2px(getContext(),10);
        LinearLayout popupWindowLayout = new LinearLayout(getContext());
        popupWindowLayout.setBackgroundResource(R.drawable.white_background);
        popupWindowLayout.setOrientation(VERTICAL);
        addView(popupWindowLayout,layoutParams);

        // One params object with 15dp on every side is shared by the three text rows. Changing it
        // after the addView calls below would affect all three.
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = DensityUtil.dip2px(getContext(),15);
        layoutParams.bottomMargin= DensityUtil.dip2px(getContext(),15);
        layoutParams.leftMargin = DensityUtil.dip2px(getContext(),15);
        layoutParams.rightMargin = DensityUtil.dip2px(getContext(),15);
        changePlanLayout = new LinearLayout(getContext());
        resetTimeLayout = new LinearLayout(getContext());
        overPlanLayout = new LinearLayout(getContext());
        changePlanLayout.setOrientation(VERTICAL);
        resetTimeLayout.setOrientation(VERTICAL);
        overPlanLayout.setOrientation(VERTICAL);

        popupWindowLayout.addView(changePlanLayout);
        popupWindowLayout.addView(resetTimeLayout);
        popupWindowLayout.addView(overPlanLayout);

        // Full-width, 1dp-high params shared by the dividers. Only the first two rows get a
        // divider; the end-plan row has none.
        LinearLayout.LayoutParams lineParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,DensityUtil.dip2px(getContext(), 1));
        TextView topLineText = null;

        TextView planText = new TextView(getContext());
        planText.setGravity(Gravity.CENTER);
        planText.setText(getResources().getString(R.string.change_plan));
        changePlanLayout.addView(planText, layoutParams);
        Drawable drawable = getResources().getDrawable(R.drawable.icon_switch);
        // setCompoundDrawables draws nothing without explicit bounds, so each icon is sized to its
        // own minimum width and height.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        planText.setCompoundDrawables(drawable, null, null, null);
        planText.setCompoundDrawablePadding(DensityUtil.dip2px(getContext(),15));
        changePlanLayout.setOnClickListener(this);

        topLineText = new TextView(getContext());
        topLineText.setBackgroundColor(getResources().getColor(R.color.gray_line));
        changePlanLayout.addView(topLineText, lineParam);

        TextView timeText = new TextView(getContext());
        timeText.setGravity(Gravity.CENTER);
        timeText.setText(getResources().getString(R.string.reset_time));
        resetTimeLayout.addView(timeText, layoutParams);
        drawable = getResources().getDrawable(R.drawable.icon_time);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        timeText.setCompoundDrawables(drawable, null, null, null);
        timeText.setCompoundDrawablePadding(DensityUtil.dip2px(getContext(),15));
        resetTimeLayout.setOnClickListener(this);

        topLineText = new TextView(getContext());
        topLineText.setBackgroundColor(getResources().getColor(R.color.gray_line));
        resetTimeLayout.addView(topLineText, lineParam);

        TextView overText = new TextView(getContext());
        overText.setGravity(Gravity.CENTER);
        overText.setText(getResources().getString(R.string.over_plan));
        overPlanLayout.addView(overText, layoutParams);
        drawable = getResources().getDrawable(R.drawable.icon_end);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        overText.setCompoundDrawables(drawable, null, null, null);
        overText.setCompoundDrawablePadding(DensityUtil.dip2px(getContext(),15));
        overPlanLayout.setOnClickListener(this);

        // Backdrop clicks match none of the rows in onClick and only dismiss the popup.
        setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Compares by identity with the row layouts. Listeners are registered on the layouts, not
        // their TextViews, so v is the layout.
        if(v == changePlanLayout)
        {
            UmengHelper.reportEventByKey(getContext(), "zyjhxqyqhjhdj");
            RecoveryPlanAddActivity.start(getContext());
        }
        else if(v == resetTimeLayout)
        {
            UmengHelper.reportEventByKey(getContext(), "zyjhxqycssjdj");
            reSetTimeClickListener.onClick(v);
        }
        else if(v == overPlanLayout)
        {
            UmengHelper.reportEventByKey(getContext(), "zyjhxqyjsjhdj");
            closeClickListener.onClick(v);
        }
        // Reached for every click, including the backdrop, so the popup closes after any choice.
        getPopupWindow().dismiss();
    }

    public void setOnCloseClickListener(OnClickListener onClickListener)
    {
        closeClickListener = onClickListener;
    }

    public void setOnReSetTimeClickListener(OnClickListener onClickListener)
    {
        reSetTimeClickListener = onClickListener;
    }
}

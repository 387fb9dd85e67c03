/*
 * Builds a horizontal title row in code from styled attributes: a weighted left area with a title
 * and an optional subtitle, and a right "more" area with optional text and an icon. Each attribute
 * is read by index from the GroupTitleBar styleable, with -1 marking one that was not set and
 * falling back to gray and fixed sp sizes. A click on the more area is forwarded to the listener
 * stored by setOnMoreClickListener, so that listener can be set or replaced after construction.
 * setIsMore only shows or hides the more area.
 */
package com.garlevel.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.garlevel.app.R;

public class GroupTitleBar extends LinearLayout {

    private LinearLayout moreContainer;
    private OnClickListener onMoreClickListener;

    public GroupTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GroupTitleBar);
        // Indexes 0 to 9 follow the order of the attributes in R.styleable.GroupTitleBar, and -1
        // is the default meaning the attribute was absent.
        int titleRes = typedArray.getResourceId(0, -1);
        int titleColorRes = typedArray.getResourceId(1, -1);
        int titleSizeRes = typedArray.getResourceId(2, -1);
        int subTitleRes = typedArray.getResourceId(3, -1);
        int subTitleColorResId = typedArray.getResourceId(4, -1);
        int subTitleSizeResId = typedArray.getResourceId(5, -1);
        int moreTitleResId = typedArray.getResourceId(6, -1);
        int moreTitleColorResId = typedArray.getResourceId(7, -1);
        int moreTitleSizeResId = typedArray.getResourceId(8, -1);
        int moreTitleBgResId = typedArray.getResourceId(9, -1);
        // All values are copied into locals above, so the array can be recycled before any child
        // view is built.
        typedArray.recycle();
        ViewGroup.LayoutParams layoutParamsLL = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setLayoutParams(layoutParamsLL);
        //标题
        LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // With weight 1, the title area takes the width left over after the wrap_content more
        // area, which pushes the more area to the right edge.
        titleParams.weight = 1;
        LinearLayout titleContainer = new LinearLayout(getContext());
        addView(titleContainer, titleParams);
        LayoutParams tTitleParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        tTitleParams.leftMargin = SizeUtils.dp2px(10);
        TextView title = new TextView(getContext());
        title.setText(titleRes);
        title.setTextColor(getResources().getColor(titleColorRes == -1 ? R.color.gray : titleColorRes));
        // The 14sp default is scaled by the user's font setting, while getDimension already
        // returns pixels, so PX is used to avoid scaling the value twice.
        if (titleSizeRes == -1) {
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        } else {
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(titleSizeRes));
        }
        titleContainer.addView(title, tTitleParams);
        //副标题
        if (subTitleRes != -1) {
            LayoutParams subTitleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            subTitleParams.leftMargin = SizeUtils.dp2px(15);
            TextView subTitle = new TextView(getContext());
            subTitle.setText(subTitleRes);
            if (subTitleSizeResId == -1) {
                subTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            } else {
                subTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(subTitleSizeResId));
            }
            subTitle.setTextColor(getResources().getColor(subTitleColorResId == -1 ? R.color.gray : subTitleColorResId));
            titleContainer.addView(subTitle, subTitleParams);
        }
        //更多
        LayoutParams moreContainerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, SizeUtils.dp2px(45));
        moreContainer = new LinearLayout(getContext());
        // The field is read at click time, so a null listener makes the click do nothing, and a
        // listener set later still takes effect.
        moreContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMoreClickListener != null) {
                    onMoreClickListener.onClick(v);
                }
            }
        });
        addView(moreContainer, moreContainerParams);
        //更多文案
        if (moreTitleResId != -1) {
            LayoutParams moreTextLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            moreTextLayoutParams.gravity = Gravity.CENTER_VERTICAL;
            TextView more = new TextView(getContext());
            more.setText(moreTitleResId);
            if (moreTitleSizeResId == -1) {
                more.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            } else {
                more.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(moreTitleSizeResId));
            }
            more.setTextColor(getResources().getColor(moreTitleColorResId == -1 ? R.color.gray : moreTitleColorResId));
            // The background is set only when one was given; otherwise the text view keeps its
            // default background.
            if (moreTitleBgResId != -1) {
                more.setBackgroundResource(moreTitleBgResId);
            }
            more.setPadding(SizeUtils.dp2px(5), 0, SizeUtils.dp2px(5), 0);
            moreContainer.addView(more, moreTextLayoutParams);
        }
        //更多图标
        LayoutParams moreIconParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        moreIconParams.gravity = Gravity.CENTER_VERTICAL;
        moreIconParams.leftMargin = SizeUtils.dp2px(10);
        moreIconParams.rightMargin = SizeUtils.dp2px(10);
        ImageView moreIcon = new ImageView(getContext());
        moreIcon.setImageResource(R.drawable.icon_more);
        moreContainer.addView(moreIcon, moreIconParams);
    }

    public void setIsMore(boolean isMore){
        // INVISIBLE rather than GONE keeps the more area's width, so the title area does not widen
        // when it is hidden.
        if(isMore){
            moreContainer.setVisibility(VISIBLE);
        }else{
            moreContainer.setVisibility(INVISIBLE);
        }
    }

    public void setOnMoreClickListener(OnClickListener listener) {
        this.onMoreClickListener = listener;
    }
}

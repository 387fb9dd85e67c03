/*
 * A horizontal title bar built in code from styled attributes. It has a weighted left area with a
 * title and an optional subtitle, and a right "more" area with optional text and an arrow icon
 * that forwards clicks to a settable listener. Attribute lookups use -1 to mean "not given".
 * Missing colors fall back to gray and missing sizes fall back to the text_size dimensions. The
 * more text can also be created later by setMoreText, which inserts it before the arrow.
 */
package com.melritix.app.health.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.melritix.app.base.R;

/**
 * 带标题、子标题和“更多”入口的分组标题栏
 *
 */
public class GroupTitleBar extends LinearLayout {
    private TextView titleText;
    private TextView moreText;
    private LinearLayout moreLayout;
    /**
     * These styling values are kept as fields because setMoreText may build the more text after
     * construction and must style it the same way.
     */
    private int moreTextColor;
    private int moreTextSize;
    private int moreTextBackground;
    private OnClickListener moreClickListener;


    public GroupTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GroupTitleBar);

        int textResId = a.getResourceId(R.styleable.GroupTitleBar_title_text, -1);
        // Color attributes are read as resource ids, not color values, and resolved through
        // getColor later, so they must reference color resources.
        int textColor = a.getResourceId(R.styleable.GroupTitleBar_title_text_color, -1);
        int textSize = a.getDimensionPixelSize(R.styleable.GroupTitleBar_title_text_size,
                getResources().getDimensionPixelSize(R.dimen.text_size_14));

        int subtitleTextResId = a.getResourceId(R.styleable.GroupTitleBar_subtitle_text, -1);
        int subtitleTextColor = a.getResourceId(R.styleable.GroupTitleBar_subtitle_text_color, -1);
        int subtitleTextSize = a.getDimensionPixelSize(R.styleable.GroupTitleBar_subtitle_text_size,
                getResources().getDimensionPixelSize(R.dimen.text_size_10));

        int moreTextResId = a.getResourceId(R.styleable.GroupTitleBar_more_text, -1);
        moreTextColor = a.getResourceId(R.styleable.GroupTitleBar_more_text_color, -1);
        moreTextSize = a.getDimensionPixelSize(R.styleable.GroupTitleBar_more_text_size,
                getResources().getDimensionPixelSize(R.dimen.text_size_14));
        moreTextBackground = a.getResourceId(R.styleable.GroupTitleBar_more_text_background, -1);
        // -1 means unset; a given value is applied to all four sides of the more area.
        int moreLayoutPadding = a.getDimensionPixelSize(R.styleable.GroupTitleBar_more_layout_padding, -1);
        // All values have been copied out before recycling, and the TypedArray must not be read
        // after this.
        a.recycle();
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // 标题
        LayoutParams titleLayoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Weight 1 lets the title area take the remaining horizontal space beside the wrap-content
        // more area.
        titleLayoutParams.weight = 1;
        LinearLayout titleParentLayout = new LinearLayout(getContext());
        addView(titleParentLayout, titleLayoutParams);

        LayoutParams titleTextLayoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleTextLayoutParams.leftMargin = SizeUtils.dp2px(10);
        titleText = new TextView(getContext());
        // Without a title attribute the title stays empty until setTitle is called.
        if (textResId != -1) {
            titleText.setText(textResId);
        }
        if (textColor == -1) {
            textColor = R.color.gray;
        }
        titleText.setTextColor(getResources().getColor(textColor));
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        titleParentLayout.addView(titleText, titleTextLayoutParams);

        // The subtitle is only created from the attribute and has no setter or field, so it cannot
        // be changed after construction.
        if (subtitleTextResId != -1) {
            // 子标题
            LayoutParams subTitleLayoutParams = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            subTitleLayoutParams.leftMargin = SizeUtils.dp2px(15);
            TextView subtitleText = new TextView(getContext());
            subtitleText.setText(subtitleTextResId);
            subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, subtitleTextSize);
            if (subtitleTextColor == -1) {
                subtitleTextColor = R.color.gray;
            }
            subtitleText.setTextColor(getResources().getColor(subtitleTextColor));
            titleParentLayout.addView(subtitleText, subTitleLayoutParams);
        }

        // 右侧更多标题
        LayoutParams moreTextParentLayoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, SizeUtils.dp2px(45));
        // The more area is a fixed 45dp high and sits at the right end because it is added after
        // the title area.
        moreLayout = new LinearLayout(getContext());
        if (moreLayoutPadding != -1) {
            moreLayout.setPadding(moreLayoutPadding, moreLayoutPadding, moreLayoutPadding, moreLayoutPadding);
        }
        // The listener is read at click time, so setOnMoreClickListener works whenever it is
        // called, and the whole more area, arrow included, is clickable.
        moreLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (moreClickListener != null) {
                    moreClickListener.onClick(view);
                }
            }
        });
        addView(moreLayout, moreTextParentLayoutParams);
        // More text given in XML is added before the arrow, so the arrow stays last.
        if (moreTextResId != -1) {
            // 右侧更多标题
            LayoutParams moreTextLayoutParams = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            moreTextLayoutParams.gravity = Gravity.CENTER;
            moreTextLayoutParams.leftMargin = SizeUtils.dp2px(10);
            moreText = new TextView(getContext());
            moreText.setText(moreTextResId);
            moreText.setTextSize(TypedValue.COMPLEX_UNIT_PX, moreTextSize);
            if (moreTextColor == -1) {
                moreTextColor = R.color.gray;
            }
            moreText.setTextColor(getResources().getColor(moreTextColor));
            if (moreTextBackground != -1) {
                moreText.setBackgroundResource(moreTextBackground);
            }
            moreLayout.addView(moreText, moreTextLayoutParams);
        }

        // 右侧更多图标
        LayoutParams moreIconLayoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        moreIconLayoutParams.gravity = Gravity.CENTER;
        moreIconLayoutParams.rightMargin = SizeUtils.dp2px(10);
        // The arrow icon is always added, whether or not any more text exists.
        TextIconView textIconView = new TextIconView(getContext());
        textIconView.setText(R.string.icon_arrow);
        textIconView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textIconView.setTextColor(getResources().getColor(R.color.gray));
        moreLayout.addView(textIconView, moreIconLayoutParams);

    }

    /**
     * INVISIBLE keeps the more area's space, so the title area's width does not change when it is
     * hidden.
     */
    public void setIsMore(boolean isMore){
        if(isMore){
            moreLayout.setVisibility(VISIBLE);
        }else{
            moreLayout.setVisibility(INVISIBLE);
        }
    }

    public void setMoreText(CharSequence text) {
        setMoreText(text, null);
    }

    /**
     * Creates the more text lazily with the stored size, color and background when XML supplied
     * none. Null params get the constructor's centered layout with a 10dp left margin.
     */
    public void setMoreText(CharSequence text, LayoutParams layoutParams) {
        if (moreText == null) {
            moreText = new TextView(getContext());
            moreText.setTextSize(TypedValue.COMPLEX_UNIT_PX, moreTextSize);
            if (moreTextColor == -1) {
                moreTextColor = R.color.gray;
            }
            moreText.setTextColor(getResources().getColor(moreTextColor));
            if (moreTextBackground != -1) {
                moreText.setBackgroundResource(moreTextBackground);
            }
            // Index 0 places the text ahead of the arrow icon.
            moreLayout.addView(moreText,0);
        }

        if (null == layoutParams) {
            layoutParams = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.leftMargin = SizeUtils.dp2px(10);
        }

        moreText.setLayoutParams(layoutParams);
        moreText.setText(text);
    }

    public void setOnMoreClickListener(OnClickListener listener) {
        this.moreClickListener = listener;
    }

    public void setTitle(CharSequence value) {
        titleText.setText(value);
    }

    /**
     * The size is taken as dp, unlike the constructor's sizes, which are applied as pixels.
     */
    public void setTitleSize(int dipSize){
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,dipSize);
    }

}

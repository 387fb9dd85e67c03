/*
 * Builds a reusable title bar by inflating a fixed layout into this RelativeLayout and then
 * setting up its child views from the common_title XML attributes. The constructor caches each
 * child view and stores the attribute resource ids in fields, where -1 means the attribute was
 * absent. Several later setters check that -1 and do nothing when they find it. Clicks on the left
 * icon and the two right images all go to one OnTitleClickListener, while the right text and the
 * rightmost text take plain click listeners. The other methods recolor, relabel, resize text or
 * toggle visibility of the cached children.
 */
package com.melritix.app.health.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melritix.app.base.R;

public class CommonTitle extends RelativeLayout {

    /**
     * The inflated child root is what actually paints the bar, so background changes must reach it
     * as well as this view.
     */
    private View rootLayout;
    private TextIconView leftIconView;
    private ImageView rightImageView;
    private ImageView rightRedPointView;
    private TextIconView rightTextView;
    private FrameLayout rightImageLayout;
    private ImageView rightImageView2;
    private TextView titleTextView;
    private TextView rightestTextView;
    private ImageView partingLineView;

    /**
     * The three forwarding listeners read this field at click time, so it may be set or replaced
     * at any point after construction; while it is null, clicks on those views do nothing.
     */
    private OnTitleClickListener titleClickListener;

    /**
     * These are resource ids read from XML, or -1 when the attribute is missing; backBtnResId,
     * rightBtnResId and rightBtn2ResId also gate the visibility and clickability setters below.
     */
    int bgColorResId;
    int backBtnResId;
    int rightBtnResId;
    int rightBtn2ResId;
    int titleTextResId;
    int titleColorResId;

    public CommonTitle(Context context) {
        this(context, null);
    }

    public CommonTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with attachToRoot true makes the layout's views children of this view, which
        // is why the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.common_title, this, true);
        rootLayout = findViewById(R.id.common_title_root);
        leftIconView = (TextIconView) findViewById(R.id.common_title_left_img);
        rightImageView = (ImageView) findViewById(R.id.common_title_right_img);
        rightRedPointView = (ImageView) findViewById(R.id.right_img_red_point);
        rightTextView = (TextIconView) findViewById(R.id.common_title_right_txt);
        rightImageLayout = (FrameLayout) findViewById(R.id.common_title_right_img2_layout);
        rightImageView2 = (ImageView) findViewById(R.id.common_title_right_img2);
        titleTextView = (TextView) findViewById(R.id.common_title_title_text);
        partingLineView = (ImageView) findViewById(R.id.parting_line);
        rightestTextView = (TextView) findViewById(R.id.common_title_rightest_text);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.common_title);
        bgColorResId = ta.getResourceId(R.styleable.common_title_bgColor, -1);
        backBtnResId = ta.getResourceId(R.styleable.common_title_backBtnSrc, -1);
        rightBtnResId = ta
                .getResourceId(R.styleable.common_title_rightBtnSrc, -1);
        rightBtn2ResId = ta.getResourceId(R.styleable.common_title_rightBtn2Src, -1);
        titleTextResId = ta.getResourceId(R.styleable.common_title_titleText, -1);
        titleColorResId = ta.getResourceId(R.styleable.common_title_titleColor, -1);
        // This defaults to true, so the parting line shows unless the XML turns it off.
        boolean isPartingLine = ta.getBoolean(R.styleable.common_title_isPartingLine, true);

        // With no bgColor the bar falls back to the default title background color.
        if(bgColorResId != -1){//背景色
            rootLayout.setBackgroundResource(bgColorResId);
        }else{
            rootLayout.setBackgroundColor(getResources().getColor(R.color.default_title_background));
        }

        // Only the presence of backBtnSrc is used here: the left view is an icon-font text view
        // colored black, and the resource id itself is not applied to it.
        if (backBtnResId != -1) {
            setLeftViewColor(R.color.hm_text_black);
            leftIconView.setVisibility(VISIBLE);
        } else {
            leftIconView.setVisibility(GONE);
        }

        // Listeners are attached even to views hidden above, so a later visibility change makes
        // them respond to clicks without more setup.
        leftIconView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (titleClickListener != null) {
                    titleClickListener.onLeftClicked(CommonTitle.this, v);
                }
            }
        });

        if (rightBtnResId != -1) {
            rightImageView.setImageResource(rightBtnResId);
            rightImageView.setVisibility(VISIBLE);
        } else {
            rightImageView.setVisibility(GONE);
        }

        rightImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (titleClickListener != null) {
                    titleClickListener.onRightClicked(CommonTitle.this, v);
                }
            }
        });

        // The wrapping layout is made visible only here; when rightBtn2Src is absent, its
        // visibility stays as the layout file defines it.
        if (rightBtn2ResId != -1) {
            rightImageLayout.setVisibility(VISIBLE);
            rightImageView2.setImageResource(rightBtn2ResId);
            rightImageView2.setVisibility(VISIBLE);
        } else {
            rightImageView2.setVisibility(GONE);
        }

        rightImageView2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (titleClickListener != null) {
                    titleClickListener.onRight2Clicked(CommonTitle.this, v);
                }

            }
        });

        // Without titleText, the title view keeps its layout visibility until setTitleText is
        // called.
        if (titleTextResId != -1) {
            titleTextView.setText(titleTextResId);
            titleTextView.setVisibility(VISIBLE);
        }

        if (titleColorResId != -1) {
            titleTextView.setTextColor(getResources().getColor(titleColorResId));
        } else {
            titleTextView.setTextColor(getResources().getColor(R.color.hm_text_black));
        }

        // INVISIBLE keeps the line's space in the layout, whereas
        // setDisplayShowHorizontalLineEnabled uses GONE.
        if (isPartingLine) {
            partingLineView.setVisibility(View.VISIBLE);
        } else {
            partingLineView.setVisibility(View.INVISIBLE);
        }

        // The array is recycled only after every attribute has been read, because reading from it
        // after recycle is not allowed.
        ta.recycle();
    }

    /**
     * Removes both any compound drawable and any icon glyph, so the left view starts empty.
     */
    private void clearLeftView() {
        leftIconView.setCompoundDrawables(null, null, null, null);
        leftIconView.setText("");
    }

    /**
     * 设置最右边按钮是否显示
     *
     * @param visibility 是否显示
     */
    public void setRightestVisibility(boolean visibility) {
        rightestTextView.setVisibility(visibility ? View.VISIBLE
                : View.GONE);
    }

    public ImageView getRightImageView() {
        return rightImageView;
    }

    public ImageView getRightImageView2() {
        return rightImageView2;
    }

    public FrameLayout getRightLayout() {
        return rightImageLayout;
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    /**
     * The call is forwarded to rootLayout too, because the inflated root covers this view and
     * would otherwise hide the new background.
     */
    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        rootLayout.setBackgroundColor(color);
    }

    @Override
    public void setBackgroundResource(int resid) {
        super.setBackgroundResource(resid);
        rootLayout.setBackgroundResource(resid);
    }

    /**
     * 设置是否显示下分割线
     *
     * @param enabled 是否显示
     */
    public void setDisplayShowHorizontalLineEnabled(boolean enabled) {

        partingLineView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    /**
     * This has no effect when backBtnSrc was not given, so it cannot make an unconfigured left
     * view clickable.
     */
    public void setLeftClickable(boolean clickable) {
        if (backBtnResId != -1) {
            leftIconView.setClickable(clickable);
        }
    }

    /**
     * Resets the left view to a close glyph, which the icon font of TextIconView draws.
     */
    public void setLeftInit() {
        clearLeftView();
        leftIconView.setText(getResources().getString(R.string.icon_close));
    }

    /**
     * The argument is treated as a color resource id, not a packed ARGB value; pass a raw color
     * through the two-argument form with false.
     */
    public void setLeftViewColor(int color) {
        setLeftViewColor(color, true);
    }

    public void setLeftViewColor(int color, boolean isColorId) {
        if (isColorId) {
            leftIconView.setTextColor(getResources().getColor(color));
        } else {
            leftIconView.setTextColor(color);
        }
    }

    public void setLeftViewDrawable(int resId) {
        Drawable drawable = getResources().getDrawable(resId);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first; the text is then cleared so that only the image shows.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        leftIconView.setCompoundDrawables(drawable, null, null, null);
        leftIconView.setText("");
    }

    /**
     * Ignored when backBtnSrc was absent, the same as setLeftClickable.
     */
    public void setLefttVisibility(int visibility) {
        if (backBtnResId != -1) {
            leftIconView.setVisibility(visibility);
        }
    }

    public void setOnRightTextClickListener(OnClickListener listener) {
        rightTextView.setOnClickListener(listener);
    }

    public void setOnRightestClickListener(OnClickListener listener) {
        rightestTextView.setOnClickListener(listener);
    }

    public void setOnTitleClickListener(OnTitleClickListener titleClickListener) {
        this.titleClickListener = titleClickListener;
    }

    /**
     * Ignored when rightBtn2Src was absent, and it never changes the wrapping layout's visibility.
     */
    public void setRight2Visibility(int visibility) {
        if (rightBtn2ResId != -1) {
            rightImageView2.setVisibility(visibility);
        }
    }

    public void setRightImageView2BackgroundResource(int resId) {
        rightImageView2.setBackgroundResource(resId);
    }

    public void setRightImageView2Resource(int resId) {
        rightImageView2.setImageResource(resId);
    }

    public void setRightImageViewBackgroundResource(int resId) {
        rightImageView.setBackgroundResource(resId);
    }

    public void setRightImageViewResource(int resId) {
        rightImageView.setImageResource(resId);
    }

    public void setRightRedPointVisibility(int visible){
        rightRedPointView.setVisibility(visible);
    }

    /**
     * This also makes the right text visible, so one call is enough to show it.
     */
    public void setRightText(CharSequence rightText) {
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setText(rightText);
    }

    /**
     * textColor must be a color resource id, which is resolved before it is applied.
     */
    public void setRightTextColor(int textColor) {
        rightTextView.setTextColor(getResources().getColor(textColor));
    }

    public void setRightTextSize(float size) {
        rightTextView.setTextSize(size);
    }

    public void setRightTextVisibility(int visibility) {
        rightTextView.setVisibility(visibility);
    }

    public void setRightVisibility(int visibility) {
        rightImageView.setVisibility(visibility);
    }

    public void setRightestText(String text) {
        rightestTextView.setText(text);
        rightestTextView.setVisibility(View.VISIBLE);
    }

    public void setTitleText(int resId) {
        titleTextView.setVisibility(View.VISIBLE);
        titleTextView.setText(resId);
    }

    /**
     * Null or empty text clears the title but leaves its visibility unchanged.
     */
    public void setTitleText(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            String str = text.toString();
            // Titles longer than 10 characters keep their first 9 characters plus an ellipsis: the
            // 11-character "ABCDEFGHIJK" becomes "ABCDEFGHI...", while a 10-character title is
            // shown whole.
            if (str.length() > 10) {
                str = str.subSequence(0, 9).toString() + "...";
            }
            titleTextView.setVisibility(View.VISIBLE);
            titleTextView.setText(str);
        } else {
            titleTextView.setText("");
        }

    }

    public void setTitleTextColor(int color) {
        setTitleTextColor(color, true);
    }

    public void setTitleTextColor(int color, boolean isColorId) {
        if (isColorId) {
            titleTextView.setTextColor(getResources().getColor(color));
        } else {
            titleTextView.setTextColor(color);
        }
    }

    public void setTitleTextVisibility(boolean visibility) {
        titleTextView.setVisibility(visibility ? View.VISIBLE
                : View.GONE);
    }

    /**
     * Ignored when rightBtnSrc was absent, unlike setRightVisibility, which always applies.
     */
    public void setnRightClickable(boolean clickable) {
        if (rightBtnResId != -1) {
            rightImageView.setClickable(clickable);
        }
    }

    /**
     * Callers implement this and pass it to setOnTitleClickListener; each method receives this
     * title bar first and the clicked child second.
     */
    public static interface OnTitleClickListener {
        /**
         * 左边按钮被点击
         *
         * @param view 标题栏view
         * @param v    左边按钮
         */
        public void onLeftClicked(View view, View v);

        /**
         * 右边按钮被点击
         *
         * @param view 标题栏view
         * @param v    右边按钮
         */
        public void onRightClicked(View view, View v);

        /**
         * 右边2按钮被点击
         *
         * @param view 标题栏view
         * @param v    右边2按钮
         */
        public void onRight2Clicked(View view, View v);
    }

    /** The title click listener under the other name its callers use. */
    public static interface TitleClickListener extends OnTitleClickListener {
    }
}

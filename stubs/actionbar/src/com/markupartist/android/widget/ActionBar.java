// Replacement for the markupartist ActionBar widget (not served): a title bar with a back (the home action's
// placeholder, which carries its word: ‹ or ×) and action buttons (each placeholder at its button's size).
package com.markupartist.android.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Built entirely in code with no layout inflated, unlike the markupartist library's ActionBar,
 * which inflates its own actionbar layout resource for the bar's views.
 */
public class ActionBar extends RelativeLayout {
    private final TextView homeButton;
    private final TextView titleView;
    private final LinearLayout actions;
    private final View horizontalLine;

    public ActionBar(Context context) {
        this(context, null);
    }

    public ActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int height = dp(48);
        setMinimumHeight(height);

        homeButton = new TextView(context);
        homeButton.setId(View.generateViewId());
        homeButton.setContentDescription("返回");
        homeButton.setVisibility(GONE);
        LayoutParams homeParams = new LayoutParams(height, height);
        homeParams.addRule(ALIGN_PARENT_LEFT);
        addView(homeButton, homeParams);

        actions = new LinearLayout(context);
        actions.setId(View.generateViewId());
        actions.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams actionParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        actionParams.addRule(ALIGN_PARENT_RIGHT);
        addView(actions, actionParams);

        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine(true);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTextColor(Color.BLACK);
        LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        titleParams.addRule(CENTER_IN_PARENT);
        titleParams.leftMargin = height * 2;
        titleParams.rightMargin = height * 2;
        addView(titleView, titleParams);

        horizontalLine = new View(context);
        horizontalLine.setBackgroundColor(0xFFE5E5E5);
        LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        lineParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(horizontalLine, lineParams);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A bar of its own height, whatever room the parent offers.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(dp(48), MeasureSpec.EXACTLY));
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setHomeAsUpAction(final Action action) {
        homeButton.setBackgroundResource(action.getDrawable());
        homeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                action.performAction(v);
            }
        });
        homeButton.setVisibility(VISIBLE);
    }

    public void setDisplayHomeAsUpEnabled(boolean show) {
        homeButton.setVisibility(show ? VISIBLE : GONE);
    }

    public void setDisplayShowHorizontalLineEnabled(boolean show) {
        horizontalLine.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Adds an icon button for the action at the right end and returns it.
     */
    public View addAction(final Action action) {
        ImageButton button = new ImageButton(getContext());
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setPadding(0, 0, 0, 0); // the style's padding stays with a plain background: the placeholder fills the button
        button.setScaleType(ImageView.ScaleType.FIT_XY);
        if (action.getDrawable() != 0) {
            button.setImageResource(action.getDrawable());
            // The icon's name describes it (for accessibility and the start harness's click).
            button.setContentDescription(getResources().getResourceEntryName(action.getDrawable()));
        }
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                action.performAction(v);
            }
        });
        actions.addView(button, new LinearLayout.LayoutParams(dp(48), dp(48)));
        return button;
    }

    /**
     * Adds a text button (the action's getText(), its drawable on the left if any) at the right end
     * and returns it.
     */
    public TextView addTextAction(final Action action) {
        TextView button = new TextView(getContext());
        button.setGravity(Gravity.CENTER);
        button.setPadding(dp(12), 0, dp(12), 0);
        if (action instanceof AbstractAction) {
            button.setText(((AbstractAction) action).getText());
        }
        button.setCompoundDrawablesWithIntrinsicBounds(action.getDrawable(), 0, 0, 0);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                action.performAction(v);
            }
        });
        actions.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, dp(48)));
        return button;
    }

    public void removeAllActions() {
        actions.removeAllViews();
    }

    public interface Action {
        int getDrawable();

        void performAction(View view);
    }

    public abstract static class AbstractAction implements Action {
        private final int drawable;

        public AbstractAction(int drawable) {
            this.drawable = drawable;
        }

        @Override
        public int getDrawable() {
            return drawable;
        }

        /** The label of a text action; icon actions have none. */
        public String getText() {
            return null;
        }
    }

    /**
     * Home action that closes the activity it was made for.
     */
    public static class BackAction extends AbstractAction {
        private final Context context;

        public BackAction(Context context, int drawable) {
            super(drawable);
            this.context = context;
        }

        @Override
        public void performAction(View view) {
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        }
    }
}

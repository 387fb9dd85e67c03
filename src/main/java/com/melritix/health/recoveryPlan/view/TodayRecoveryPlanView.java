/*
 * Shows one of today's recovery tasks with a completion animation. initViews inflates the layout,
 * binds the child views and prepares a one-second color animator that moves loadingView and
 * showView from R.color.blue to a fixed color. onClick reveals showView and the GouView, hides the
 * complete icon, starts the color animation and starts gouView with the finish callback.
 * resetState cancels the animation and restores the starting look, so the view can be animated
 * again. setData and setPosition store the task and an index for callers to read back.
 */
package com.melritix.health.recoveryPlan.view;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melritix.app.health.base.view.TextIconView;
import com.melritix.health.api.modules.healthRecoveryPlan.bean.RecoveryPlanTodayTaskDetailInfo;
import com.melritix.health.recoveryPlan.R;
import com.melritix.health.recoveryPlan.activity.RecoveryPlanTaskDetailActivity;

public class TodayRecoveryPlanView extends RelativeLayout
{

    private Context context;

    private TextView contentText;

    private FrontView    loadingView;

    private TextIconView completeIcon;
    private View         showView;
    private GouView      gouView;
    private LinearLayout articleLayout;
    private int                      position;
    private RecoveryPlanTodayTaskDetailInfo taskDetailInfo;

    private ValueAnimator colorAnimator;

    public TodayRecoveryPlanView(Context context)
    {
        super(context);
        initViews(context);
    }

    public TodayRecoveryPlanView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context)
    {
        this.context = context;
        inflate(context, R.layout.today_recovery_plan, this);

        contentText = (TextView) findViewById(R.id.recovery_plan_content);
        articleLayout = (LinearLayout) findViewById(R.id.recovery_plan_article);
        loadingView = (FrontView) findViewById(R.id.loading_view);
        completeIcon = (TextIconView) findViewById(R.id.recovery_plan_complete);
        showView = findViewById(R.id.recovery_plan_show_view);
        gouView = (GouView) findViewById(R.id.gou_view);
        initAnimator();
    }

    private void initAnimator()
    {
        // Animates showView's backgroundColor property; the end color is parsed from a hex string.
        // ArgbEvaluator blends each channel separately; plain int interpolation would pass through
        // unrelated colors.
        colorAnimator = ObjectAnimator.ofInt(showView, "backgroundColor", context.getResources().getColor(R.color.blue), Color.parseColor
                ("#5ad447"));//argb
        colorAnimator.setDuration(1000);
        colorAnimator.setEvaluator(new ArgbEvaluator());
        colorAnimator.setRepeatCount(0);
        colorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator animation)
            {
                // The update listener also paints loadingView, which the property animation alone
                // does not touch. showView receives the same value again here.
                Integer arvb = (Integer) animation.getAnimatedValue();
                loadingView.setBgColor(arvb);
                showView.setBackgroundColor(arvb);
            }
        });
    }

    public void resetState()
    {
        // Cancel first, so a running animation cannot repaint the views after they are reset.
        colorAnimator.cancel();
        loadingView.setBgColor(getResources().getColor(R.color.blue));
        showView.setVisibility(View.GONE);
        completeIcon.setVisibility(View.VISIBLE);
        gouView.setVisibility(View.GONE);
        gouView.reset();
    }

    public int getPosition()
    {
        return position;
    }

    public RecoveryPlanTodayTaskDetailInfo getTaskDetailInfo()
    {
        return taskDetailInfo;
    }


    /**
     * 点击完成任务
     */
    public void onClick(final TodayPlanFinishCallback finishCallback)
    {
        // finishCallback is only passed on to gouView.start; this view never calls it directly.
        showView.setVisibility(View.VISIBLE);
        completeIcon.setVisibility(View.GONE);
        gouView.setVisibility(View.VISIBLE);
        colorAnimator.start();
        gouView.start(finishCallback);
    }

    public void setData(final RecoveryPlanTodayTaskDetailInfo info)
    {
        this.taskDetailInfo = info;
        // When info is null, the task is cleared but the text and article views keep their
        // previous content.
        if (info != null)
        {

            contentText.setText(info.getName());
            // getHasArticle is parsed with Integer.valueOf: 0 hides the article link, any other
            // number shows it, and a non-numeric value throws NumberFormatException.
            if (Integer.valueOf(info.getHasArticle()) == 0)
            {
                articleLayout.setVisibility(View.GONE);
            }
            else
            {
                articleLayout.setVisibility(View.VISIBLE);
                // Each bind sets a new listener that replaces the old one and captures this info,
                // so it opens the task set here.
                articleLayout.setOnClickListener(new OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {

                        RecoveryPlanTaskDetailActivity.start(getContext(), info.getId());
                    }
                });
            }
        }
    }

    public void setPosition(int position)
    {
        this.position = position;
    }

    /**
     * Implemented by the caller and handed to onClick; GouView receives it.
     */
    public interface TodayPlanFinishCallback
    {

        void onFinished();
    }
}

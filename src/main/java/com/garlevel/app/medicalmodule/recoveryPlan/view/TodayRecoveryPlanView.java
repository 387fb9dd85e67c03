/*
 * Shows one of today's recovery-plan tasks and plays a completion animation. init inflates the
 * layout, looks up its views, and prepares a one-second background color animation without
 * starting it. setData fills in the task name and the article link from a task info object.
 * onClick(PlanFinishCallback) swaps the complete icon for the check view, starts the color
 * animation, and hands the callback to the check view.
 */
package com.garlevel.app.medicalmodule.recoveryPlan.view;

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
import com.garlevel.app.medicalmodule.R;
import com.garlevel.app.medicalmodule.recoveryPlan.activity.RecoveryPlanTaskDetailActivity;

public class TodayRecoveryPlanView extends RelativeLayout{
    /**
     * Held only for callers through getPosition and setPosition; nothing in this class reads it.
     */
    private int position;
    private Context context;

    private TextView contentText;
    private ValueAnimator colorAnimator;
    private TextIconView completeIcon;
    private FrontView loadingView;
    private GouView checkView;
    private View showView;
    private LinearLayout articleLayout;

    private RecoveryPlanTodayTaskDetailInfo taskDetailInfo;

    public TodayRecoveryPlanView(Context context) {
        super(context);
        init(context);
    }

    public TodayRecoveryPlanView(Context context,AttributeSet attrs) {
        super(context,attrs);
        init(context);
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    //改变背景颜色渐变
    private void startColorAnimation(){
        // ArgbEvaluator blends each color channel separately; plain int interpolation between two
        // packed colors would pass through unrelated colors.
        colorAnimator = ObjectAnimator.ofInt(showView,"backgroundColor",new int[]{context.getResources().getColor(R.color.blue),Color.parseColor("#5ad447")});
        colorAnimator.setDuration(1000);
        colorAnimator.setEvaluator(new ArgbEvaluator());
        colorAnimator.setRepeatCount(0);
        // Every frame applies the same color to the loading view too, so both backgrounds change
        // together.
        colorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int color = (Integer) animation.getAnimatedValue();
                loadingView.setBgColor(color);
                showView.setBackgroundColor(color);
            }
        });
    }

    /**
     * Relies on init having built colorAnimator, which both constructors ensure. When the callback
     * fires depends on the check view.
     */
    public void onClick(PlanFinishCallback planFinishCallback){
        showView.setVisibility(View.VISIBLE);
        completeIcon.setVisibility(View.GONE);
        checkView.setVisibility(View.VISIBLE);
        colorAnimator.start();
        checkView.start(planFinishCallback);
    }

    private void init(Context context) {
        this.context = context;
        inflate(context, R.layout.today_recovery_plan, this);
        contentText = (TextView) findViewById(R.id.recovery_plan_content);
        articleLayout = (LinearLayout) findViewById(R.id.recovery_plan_article);
        loadingView = (FrontView) findViewById(R.id.loading_view);
        completeIcon = (TextIconView) findViewById(R.id.recovery_plan_complete);
        showView = findViewById(R.id.recovery_plan_show_view);
        checkView = (GouView) findViewById(R.id.gou_view);
        // Only builds the animator; onClick is what starts it.
        startColorAnimation();
    }

    public void setData(final RecoveryPlanTodayTaskDetailInfo info){
        taskDetailInfo = info;
        // A null info is still stored, but the shown text and link stay as they were.
        if(info != null){
            contentText.setText(info.getName());
            //是否有文章
            if(Integer.valueOf(info.getHasArticle()) == 0){
                articleLayout.setVisibility(View.GONE);
            } else {
                articleLayout.setVisibility(View.VISIBLE);
                articleLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RecoveryPlanTaskDetailActivity.start(getContext(), info.getId());
                    }
                });
            }
        }
    }

    //计划完成的回调
    public interface PlanFinishCallback{
        void onFinish();
    }

    public RecoveryPlanTodayTaskDetailInfo getTaskDetailInfo(){
       return taskDetailInfo;
    }

}

/*
 * Shows a plan's overview text in a ScrollView that an enclosing swipe layout drives. onSwipe sets
 * the scroll position straight from the swipe offset, and isSwipeEnabled reports whether the view
 * has left its top. isInterceptable compares the ScrollView's height with the host activity's
 * container height. setOverview records the text's height and top after the next layout pass, and
 * initView must run first because setOverview and onSwipe use the views it finds.
 */
package com.garlevel.app.medicalmodule.recoveryPlan.fragment;

import com.melritix.app.health.base.utils.StatusBarUtils;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melritix.app.health.base.fragment.BaseFragment;
import com.melritix.toolkit.util.DensityUtil;
import com.melritix.toolkit.util.ScreenUtils2;
import com.garlevel.app.medicalmodule.R;
import com.garlevel.app.medicalmodule.recoveryPlan.activity.RecoveryPlanBeginActivity;
import com.garlevel.app.medicalmodule.recoveryPlan.view.TouchCallbackLayout;

/**
 * Description: 康复简介
 */
public class RecoveryPlanOutLineFragment extends BaseFragment implements TouchCallbackLayout.SwipeListener {

    private ScrollView scrollView;
    private TextView overviewText;

    private int availableHeight;

    private int overviewHeight = 0;
    private int overviewTop;

    @Override
    public void onSwipe(float offset) {
        if (offset >= 0) {
            // The offset maps one to one onto scroll Y, not by the change as in the comment list,
            // and negative offsets snap back to the top.
            scrollView.setScrollY((int) offset);
        } else {
            scrollView.setScrollY(0);
        }
    }

    public void setOverview(String content) {
        overviewText.setText(content);
        // Height and top are known only after layout, so a one-shot global layout listener reads
        // them once and then removes itself.
        overviewText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                overviewText.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                overviewHeight = overviewText.getHeight();
                overviewTop = overviewText.getTop();
            }
        });
    }

    @Override
    public boolean isSwipeEnabled() {
        // Returns false before initView and while at the top, so the outer layout swipes only once
        // the content has scrolled.
        return !(scrollView == null || scrollView.getScrollY() == 0);
    }

    @Override
    public boolean isInterceptable() {
        //如果当前activity是计划进行中的
        if (getActivity() instanceof RecoveryPlanBeginActivity) {

            //获取容器的高度
            int contentHeight = ((RecoveryPlanBeginActivity) getActivity()).getContentHeight();

            //如果内容的高度小于容器的高度，则对内容的滑动不使用谭沟
            return contentHeight < scrollView.getHeight();
        }
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recover_plan_outline;
    }

    @Override
    public void initView() {

        scrollView = (ScrollView) getContentView().findViewById(R.id.scroll_view);

        overviewText = (TextView) getContentView().findViewById(R.id.plan_overview_text);

        // Screen height minus the status bar and 303 dp of fixed space. For example, a 1920 px
        // screen with a 72 px status bar at density 3 gives 1920 - 72 - 909 = 939 px.
        availableHeight = ScreenUtils2.getDefaultDisplay(getContext()).getHeight()
                - StatusBarUtils.getStatusBarHeight()
                - DensityUtil.dip2px(getContext(), 60 + 220 + 23);
    }
}

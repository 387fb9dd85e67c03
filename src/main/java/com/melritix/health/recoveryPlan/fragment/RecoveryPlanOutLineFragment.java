/*
 * Shows a plan overview text inside a ScrollView and answers the same pull-head callbacks as the
 * comment list. onPull sets the scroll position directly from the pull offset. isPullEnabled
 * reports whether the view is scrolled away from the top, and isHeadVisible compares the
 * ScrollView's height with the host activity's content height. setOverviewText fills the text and
 * records its laid-out height and top once the next layout pass completes.
 */
package com.melritix.health.recoveryPlan.fragment;

import android.view.ViewTreeObserver;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melritix.app.health.base.fragment.BaseFragment;
import com.melritix.health.recoveryPlan.RecoveryPlanResource;
import com.melritix.health.recoveryPlan.activity.RecoveryPlanBeginActivity;
import com.melritix.health.recoveryPlan.view.TouchCallbackLayout;
import com.melritix.toolkit.util.DensityUtil;
import com.melritix.toolkit.utils.ScreenUtils;

/**
 * 康复计划界面 Fragment
 */
public class RecoveryPlanOutLineFragment extends BaseFragment implements TouchCallbackLayout.PullHeadCallback
{
	private TextView overviewText;
	private ScrollView scrollView;

    /**
     * Filled by the one-shot layout listener in setOverviewText; 0 until that layout has happened.
     */
    private int overviewHeight = 0;
    private int overviewTop;
	/**
	 * Screen height minus the status bar minus 303 dp (22 + 82 + 99 + 100) of fixed area, computed
	 * once in initViews.
	 */
	private int contentMaxHeight;

    @Override
    public void onPull(float offset) {
        // Unlike the comment list, the offset is used as an absolute scroll position. For example,
        // an offset of 120 puts scrollY at 120.
        if (offset >= 0) {
            scrollView.setScrollY((int) offset);
        } else {
            scrollView.setScrollY(0);
        }
    }

    /**
     * Requires initViews to have run, because overviewText is dereferenced immediately.
     */
    public void setOverviewText(String overviewStr) {
        overviewText.setText(overviewStr);
        overviewText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so height and top are captured only for the
                // first layout after the text changes.
                overviewText.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                overviewHeight = overviewText.getHeight();
                overviewTop = overviewText.getTop();
            }
        });
    }

    @Override
    public boolean isPullEnabled() {
        // The null check makes this return false if it is called before initViews.
        return scrollView != null && scrollView.getScrollY() != 0;
    }

    @Override
    public boolean isHeadVisible() {
        boolean result = false;
        if (getActivity() instanceof RecoveryPlanBeginActivity) {
            int contentHeight =((RecoveryPlanBeginActivity) getActivity()).getContentHeight();
            // True only when hosted by RecoveryPlanBeginActivity and the ScrollView is taller than
            // that activity's content area.
            result = contentHeight < scrollView.getHeight();
        }
        return result;
    }
	
	@Override
	public int getLayoutId()
	{
		return RecoveryPlanResource.layout.fragment_recover_plan_outline;
	}

    @Override
    public void initViews() {
        scrollView = (ScrollView) getContentView().findViewById(RecoveryPlanResource.id.scroll_view);
        overviewText = (TextView) getContentView().findViewById(RecoveryPlanResource.id.plan_overview_text);

        // 屏幕高度减去状态栏和固定区域的高度
        contentMaxHeight = ScreenUtils.getScreenSize(getContext()).getHeight() - DensityUtil.getStatusBarHeight(getActivity()) - DensityUtil.dip2px(getContext(), 22 + 82 + 99 + 100);
    }
}

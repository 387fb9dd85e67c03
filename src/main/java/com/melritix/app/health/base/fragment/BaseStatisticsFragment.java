/*
 * Fragment counterpart of the activity page timer. It times visible spans from onStart to onStop,
 * and between page selections of a pager given through setViewPager, and reports each span with
 * page name, id and tags through the user-info manager. onStart finds the page in the shared
 * statistics map and starts the clock, and collectDuration closes a span and restarts the clock.
 * The pager listener records the page being left before tracking the new one, and tags come from
 * the host context and the fragment shown when they implement FragmentStatisticsProvider.
 */
package com.melritix.app.health.base.fragment;

import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.melritix.app.health.base.activity.BaseActivity;
import com.melritix.app.health.base.utils.PageStatisticsInfo;
import com.melritix.app.health.base.utils.UserInfoManager;

public abstract class BaseStatisticsFragment extends BaseFragment {

    private String pageKey = "";
    private int currentPageIndex = 0;
    private ViewPager viewPager;
    private Fragment currentFragment;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private String pageName = "";
    private String pageId = "";
    private String fragmentTag = "";
    private String activityTag = "";
    private long startTime;
    private long endTime;
    private String classPageKey = "";
    private String classNameKey = "";
    private String customKey = "";
    private boolean firstStart = true;

    /**
     * Gives the span since startTime in milliseconds as text and moves startTime to now; e.g.
     * startTime 2000 and now 2600 yield "600". It also reads activityTag from the host context and
     * fragmentTag from the pager's current fragment.
     */
    private String collectDuration() {
        endTime = System.currentTimeMillis();
        Long result = endTime - startTime;
        startTime = endTime;
        if (getContext() instanceof FragmentStatisticsProvider) {
            activityTag = ((FragmentStatisticsProvider) getContext()).getActivityTag();
        }
        if (viewPager != null) {
            if (currentFragment == null && viewPager.getAdapter().getCount() > 0) {
                currentFragment = (Fragment) viewPager.getAdapter().instantiateItem(
                        viewPager, currentPageIndex);
            }
            if (currentFragment instanceof FragmentStatisticsProvider) {
                fragmentTag = ((FragmentStatisticsProvider) currentFragment).getFragmentTag();
            }
        }
        if (pageKey != null && !"".equals(pageKey)) {
            if (UserInfoManager.getInstance().getStatisticsMap().containsKey(pageKey)) {
                PageStatisticsInfo.PageInfo pageInfo = (PageStatisticsInfo.PageInfo) UserInfoManager.getInstance()
                        .getStatisticsMap().get(pageKey);
                pageName = pageInfo.getPageName();
                pageId = pageInfo.getPageId();
            }
        }
        return result + "";
    }

    /**
     * Static and synchronized, so calls from every instance are serialized on the class before
     * reaching the manager.
     */
    public synchronized static void recordStatistics(Context context, String pageName,
            String pageId, String fragmentTag, String activityTag, String duration) {
        UserInfoManager.getInstance().recordStatistics(context, pageName, pageId, fragmentTag,
                activityTag, duration);
    }

    public interface FragmentStatisticsProvider {
        public String getFragmentTag();

        public String getActivityTag();
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public void onDestroy() {
        startTime = 0;
        endTime = 0;
        super.onDestroy();
    }

    @Override
    public void onStart() {
        if (firstStart) {
            firstStart = false;
            classNameKey = getContext().getClass().getName();
            // The keys are computed once, from the host context's class, both with and without the
            // BaseActivity.lastClazzName prefix.
            classPageKey = BaseActivity.lastClazzName + getContext().getClass().getName();
        }

        super.onStart();
        // The first match wins: prefixed key, plain class name, then custom key. Without any
        // match, name and id keep their earlier values.
        if (UserInfoManager.getInstance().getStatisticsMap().containsKey(classPageKey)) {
            PageStatisticsInfo.PageInfo pageInfo = (PageStatisticsInfo.PageInfo) UserInfoManager.getInstance()
                    .getStatisticsMap().get(classPageKey);
            pageName = pageInfo.getPageName();
            pageId = pageInfo.getPageId();
        } else if (UserInfoManager.getInstance().getStatisticsMap().containsKey(classNameKey)) {
            PageStatisticsInfo.PageInfo pageInfo = (PageStatisticsInfo.PageInfo) UserInfoManager.getInstance()
                    .getStatisticsMap().get(classNameKey);
            pageName = pageInfo.getPageName();
            pageId = pageInfo.getPageId();
        } else if (UserInfoManager.getInstance().getStatisticsMap().containsKey(customKey)) {
            PageStatisticsInfo.PageInfo pageInfo = (PageStatisticsInfo.PageInfo) UserInfoManager.getInstance()
                    .getStatisticsMap().get(customKey);
            pageName = pageInfo.getPageName();
            pageId = pageInfo.getPageId();
        }
        if (viewPager != null) {
            // The current index is kept so collectDuration can fetch that fragment when none is
            // tracked yet.
            currentPageIndex = viewPager.getCurrentItem();
            startTime = System.currentTimeMillis();
            // The listener is registered only on the first start that has a pager, and later
            // starts reuse it.
            if (pageChangeListener == null) {
                pageChangeListener = new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageSelected(int arg0) {
                        // The span is recorded with the old page's tags first; then
                        // currentFragment moves to the selected index.
                        String duration = collectDuration();
                        recordStatistics(getContext(), pageName, pageId, fragmentTag, activityTag,
                                duration);
                        currentFragment = (Fragment) viewPager.getAdapter().instantiateItem(
                                viewPager, arg0);
                    }

                    @Override
                    public void onPageScrolled(int arg0, float arg1, int arg2) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int arg0) {
                    }
                };
                viewPager.addOnPageChangeListener(pageChangeListener);
            }
        } else {
            startTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Each stop records the span since the last start or page change.
        String duration = collectDuration();
        recordStatistics(getContext(), pageName, pageId, fragmentTag, activityTag, duration);
    }
}

/*
 * Base activity that times how long a page is visible and reports each span through the user-info
 * manager. onStart looks up the page name and id in the shared statistics map and starts the
 * clock. onStop, and each page selection on a bound ViewPager, calls collectDuration, which closes
 * the span and restarts the clock before the span is recorded. With a pager, each pager page is
 * timed separately and tagged by the fragment shown. A pager bound after onStart is only listened
 * to from the next onStart.
 */
package com.melritix.app.health.base.activity;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.melritix.app.health.base.utils.PageStatisticsInfo;
import com.melritix.app.health.base.utils.UserInfoManager;

public abstract class BaseStatisticsActivity extends BaseNeedLoginActivity {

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
    private long currentTime;
    private String classPageKey = "";
    private String classNameKey = "";
    private String customKey = "";
    private boolean firstStart = true;

    /**
     * Returns the milliseconds since the last clock start as text and restarts the clock at now,
     * so consecutive calls give back-to-back spans; e.g. start 1000 and now 4500 give "3500", and
     * the next span starts at 4500. It also refreshes the activity tag, the fragment tag and,
     * through pageKey, the page name and id.
     */
    private String collectDuration() {
        currentTime = System.currentTimeMillis();
        Long result = currentTime - startTime;
        startTime = currentTime;
        if (getContext() instanceof ActivityStatisticsProvider) {
            activityTag = ((ActivityStatisticsProvider) getContext()).getActivityTag();
        }
        if (viewPager != null) {
            // When no fragment is tracked, the fragment at the remembered index is fetched from
            // the adapter; an empty adapter leaves it null, and the previous fragmentTag stays.
            if (currentFragment == null && viewPager.getAdapter().getCount() > 0) {
                currentFragment = (Fragment) viewPager.getAdapter().instantiateItem(
                        viewPager, currentPageIndex);
            }
            if (currentFragment instanceof ActivityStatisticsProvider) {
                fragmentTag = ((ActivityStatisticsProvider) currentFragment).getFragmentTag();
            }
        }
        // A key set through setPageKeySuffix overrides the name and id found in onStart, but only
        // when the map holds it.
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
     * The shorter overloads fill the missing tags and the duration with empty strings; all three
     * are synchronized on the class.
     */
    public synchronized static void recordStatistics(Context context, String pageName, String pageId) {
        recordStatistics(context, pageName, pageId, "", "", "");
    }

    public synchronized static void recordStatistics(Context context, String pageName, String pageId,
            String activityTag) {
        recordStatistics(context, pageName, pageId, "", activityTag, "");
    }

    public synchronized static void recordStatistics(Context context, String pageName, String pageId,
            String fragmentTag, String activityTag, String duration) {
        UserInfoManager.getInstance().recordStatistics(context, pageName, pageId, fragmentTag,
                activityTag, duration);
    }

    public interface ActivityStatisticsProvider {
        public String getFragmentTag();

        public String getActivityTag();
    }

    /**
     * What a statistics page or fragment tells about itself: the page id and the item shown.
     */
    public interface StatisticsProvider {
        public String getStatisticsPageId();

        public String getStatisticsItemId();
    }

    public interface PageInfoProvider {
        public String getPageCode();

        public String getPageParams();
    }

    /**
     * The pager whose page changes are timed as pages of their own; set before onStart.
     */
    public void bindViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    /**
     * After the pager's pages were replaced: the page shown is taken from the adapter again.
     */
    public void refreshPage() {
        currentFragment = null;
        if (viewPager != null) {
            currentPageIndex = viewPager.getCurrentItem();
        }
    }

    /**
     * The suffix is appended to lastClazzName; a null or empty suffix leaves the previous key
     * unchanged.
     */
    public void setPageKeySuffix(String pageKeySuffix) {
        if (pageKeySuffix != null && !"".equals(pageKeySuffix)) {
            pageKey = lastClazzName + pageKeySuffix;
        }
    }

    public void setCustomKey(String key) {
        customKey = key;
    }

    public void setFragmentTag(String fragmentTag) {
        this.fragmentTag = fragmentTag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        startTime = 0;
        currentTime = 0;
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        // The lookup keys are built once, on the first start, from the context's runtime class
        // name, once with the lastClazzName prefix and once without.
        if (firstStart) {
            firstStart = false;
            classNameKey = getContext().getClass().getName();
            classPageKey = lastClazzName + getContext().getClass().getName();
        }

        super.onStart();
        // The first hit wins in this order: prefixed class key, plain class name, then custom key.
        // With no hit, the previous name and id remain.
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
            currentPageIndex = viewPager.getCurrentItem();
            startTime = System.currentTimeMillis();
            // The listener is created and added only once, so repeated starts never register it
            // twice.
            if (pageChangeListener == null) {
                pageChangeListener = new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageSelected(int arg0) {
                        // The span just ended is recorded under the tags of the page being left.
                        // Only then does currentFragment move to the selected page, so the next
                        // span is tagged by it.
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
    protected void onStop() {
        super.onStop();
        // Each stop records the span since the last start or page switch.
        String duration = collectDuration();
        recordStatistics(getContext(), pageName, pageId, fragmentTag, activityTag, duration);
    }
}

/*
 * Custom LinearLayout that inflates a title, an auto-scrolling banner pager and its page
 * indicator, then shows or hides them based on what callers pass in. setBanners and setTitleCount
 * each update one flag and recompute the title's visibility, so the title hides only after both
 * report nothing. The host starts and stops auto-scroll through startAutoScroll and
 * stopAutoScroll.
 */
package com.garlevel.app.ui.medicalexamination;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.view.autoscrollview.AutoScrollViewPager;
import com.melritix.view.indicator.ViewPagerIndicator;
import com.garlevel.app.R;
import com.garlevel.app.healthmanage.bean.MedicalExaminationItem;

import java.util.List;

public class HomeExamScienceBannerView extends LinearLayout {

    private TextView titleView;
    private AutoScrollViewPager bannerPager;
    private ViewPagerIndicator indicator;

    /**
     * Both flags start true, so the title stays visible until callers report no titles and no
     * banners.
     */
    private boolean hasTitle = true;
    private boolean hasData = true;

    public HomeExamScienceBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.home_exam_science_banner_view, this);
        initViews();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        bannerPager = (AutoScrollViewPager) findViewById(R.id.view_pager);
        indicator = (ViewPagerIndicator) findViewById(R.id.indicator);
    }

    private void updateTitleVisibility() {
        // Example: setTitleCount(0) alone keeps the title while banners exist; following it with
        // setBanners on an empty list hides it.
        titleView.setVisibility(hasTitle || hasData ? VISIBLE : GONE);
    }

    public void startAutoScroll() {
        if (bannerPager != null) {
            bannerPager.startAutoScroll();
        }
    }

    public void setTitleCount(int titleCount) {
        hasTitle = titleCount > 0;
        updateTitleVisibility();
    }

    public void setBanners(List<MedicalExaminationItem> list) {
        // Null or empty input hides the pager and indicator but keeps the previous adapter on the
        // pager.
        if (ListUtils.isEmpty(list)) {
            bannerPager.setVisibility(View.GONE);
            indicator.setVisibility(View.GONE);
        } else {
            bannerPager.setVisibility(VISIBLE);
            indicator.setVisibility(VISIBLE);
            MedicalExaminationBannerAdapter adapter = new MedicalExaminationBannerAdapter(getContext(), list);
            bannerPager.setAdapter(adapter);
            bannerPager.setInterval(5000);
            bannerPager.setVisibility(VISIBLE);
            // Overrides the VISIBLE set above: a single banner has no indicator, while two or more
            // show it.
            indicator.setVisibility(list.size() == 1 ? View.GONE : View.VISIBLE);
            indicator.setViewPager(bannerPager);
        }
        hasData = ListUtils.isNotEmpty(list);
        updateTitleVisibility();
    }

    public void stopAutoScroll() {
        if (bannerPager != null) {
            bannerPager.stopAutoScroll();
        }
    }

}

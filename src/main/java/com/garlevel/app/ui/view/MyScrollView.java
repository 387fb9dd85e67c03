/*
 * Wraps an auto-scrolling view pager and a circle page indicator for a list of categories. init
 * must be called first: it inflates the layout, attaches the supplied adapter to the pager and
 * indicator, and sets the scroll interval. setData then pushes a list into that adapter and hides
 * the indicator for lists of at most one item. The click listener is passed through to the
 * adapter.
 */
package com.garlevel.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.melritix.health.api.modules.banner.bean.Cat;
import com.melritix.app.health.base.utils.ListUtils;
import com.garlevel.app.R;
import com.garlevel.app.ui.view.autoscrollview.AutoScrollAdapter;
import com.garlevel.app.ui.view.autoscrollview.AutoScrollViewPager;
import com.garlevel.app.ui.view.autoscrollview.CirclePageIndicator;

import java.util.List;

public class MyScrollView extends FrameLayout {
    private AutoScrollViewPager viewPager;

    private AutoScrollAdapter adapter;

    private List<Cat> catList;
    OnItemClickListener itemClickListener;

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * catList must be non-null here. A list with 0 or 1 item keeps its space but hides the
     * indicator, since there is nothing to page between.
     */
    private void updateViews() {
        if (catList.size() <= 1) {
            findViewById(R.id.myscrollpage_indicator).setVisibility(View.INVISIBLE);
        } else {
            findViewById(R.id.myscrollpage_indicator).setVisibility(View.VISIBLE);
        }
        adapter.setData(catList);
        adapter.refresh();
    }

    public void startAutoScroll() {
        if (viewPager != null) {
            viewPager.startAutoScroll();
        }
    }

    /**
     * viewPager and adapter are null until this runs, so setData and startAutoScroll depend on it
     * being called first.
     */
    public void init(AutoScrollAdapter adapter) {
        inflate(getContext(), R.layout.layout_myscrollview, this);
        viewPager = (AutoScrollViewPager) findViewById(R.id.myscrollpage_scrollviewpager);
        this.adapter = adapter;
        viewPager.setAdapter(adapter);
        CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.myscrollpage_indicator);
        indicator.setPageColor(getResources().getColor(R.color.darkgray));
        indicator.setFillColor(getResources().getColor(R.color.blue));
        indicator.setViewPager(viewPager);

        viewPager.setInterval(5000L);
    }

    public AutoScrollAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Every page stays off-screen-cached: with 4 categories the pager keeps all 4 alive. An empty
     * list skips this but still updates the adapter.
     */
    public void setData(List list) {
        catList = list;
        if (!ListUtils.isEmpty(catList)) {
            viewPager.setOffscreenPageLimit(catList.size());
        }
        updateViews();
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }

    /**
     * The listener reaches the adapter only if one exists at call time; init does not apply a
     * stored listener, so call this after init.
     */
    public void setViewpagerItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        if (adapter != null) {
            adapter.setOnScrollListener(itemClickListener);
        }
    }

}

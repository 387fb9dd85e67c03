/*
 * Wraps an auto-scrolling banner pager with a page indicator. setAdapter supplies the list adapter
 * along with any stored click listener, and setData hands it the banners, showing the indicator
 * only when there are two or more. The click listener can be set before or after the adapter.
 */
package com.melritix.app.health.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.melritix.app.base.R;
import com.melritix.app.health.base.adapter.BaseListAdapter;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.health.api.modules.banner.bean.Cat;
import com.melritix.view.autoscrollview.AutoScrollViewPager;

import java.util.List;

public class MyScrollView extends FrameLayout {
	private List<Cat> banners;
	private BaseListAdapter pagerAdapter;
	private AutoScrollViewPager autoScrollPager;
	ScrollItemClickListener itemClickListener;
	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(getContext(), R.layout.layout_myscrollview, this);
		autoScrollPager = (AutoScrollViewPager) this
				.findViewById(R.id.myscrollpage_scrollviewpager);
	}

	private void refreshIndicator() {
		// With one banner or none the indicator is hidden, but as INVISIBLE so it keeps its space.
		if (banners.size() <= 1) {
			findViewById(R.id.myscrollpage_indicator).setVisibility(View.INVISIBLE);
		} else {
			findViewById(R.id.myscrollpage_indicator).setVisibility(View.VISIBLE);
		}
		// setAdapter must have run by now, and banners must be non-null because its size is read
		// above.
		pagerAdapter.setData(banners);
		pagerAdapter.notifyDataSetChanged();
	}

	/** Shows the banners already set again (nothing before the first setData). */
	public void refresh() {
		if (banners != null) {
			refreshIndicator();
		}
	}

	public BaseListAdapter getAdapter(){
		return pagerAdapter;
	}
	
	public void setAdapter(BaseListAdapter adapter) {
		pagerAdapter = adapter;
		if (itemClickListener != null) {
			pagerAdapter.setItemClickListener(itemClickListener);
		}
		autoScrollPager.setAdapter(adapter);
	}

	public void startAutoScroll() {
		autoScrollPager.startAutoScroll();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void setData(List banners) {
		this.banners = banners;
		if(!ListUtils.isEmpty(banners)){
			// Keeps every banner page loaded: 5 banners give an off-screen limit of 5 on each
			// side.
			autoScrollPager.setOffscreenPageLimit(banners.size());
		}
		refreshIndicator();
	}

	public void setViewpagerItemClickListener(ScrollItemClickListener itemClickListener){
		this.itemClickListener = itemClickListener;
		if(pagerAdapter != null){
			pagerAdapter.setItemClickListener(itemClickListener);
		}
	}
	
	public interface ScrollItemClickListener {
		public void onClick(int index);
	}
}

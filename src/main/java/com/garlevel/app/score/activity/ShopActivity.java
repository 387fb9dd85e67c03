/*
 * Hosts a two-tab pager whose pages are both ShopFragment, told apart by an "index" argument of 0
 * or 1 and labelled with the buy and exchange tab strings. The starting tab comes from the
 * "index_key" extra, read by initPager on creation and by onNewIntent later. Both start methods
 * use FLAG_ACTIVITY_REORDER_TO_FRONT, so an instance already in the task is brought forward and
 * receives the new intent through onNewIntent instead of being recreated.
 */
package com.garlevel.app.score.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import com.melritix.app.health.base.activity.BaseActivity;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.view.CommonTitle;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.garlevel.app.R;
import com.garlevel.app.score.fragment.ShopFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class ShopActivity extends BaseActivity {
	@ViewInject(R.id.my_order_activity_titlebar)
	private CommonTitle titleBar;
	@ViewInject(R.id.my_order_viewpager_tab)
	private SmartTabLayout tabLayout;
	@ViewInject(R.id.my_order_viewpager)
	private ViewPager viewPager;

	FragmentPagerItems pagerItems;
	FragmentPagerItemAdapter pagerAdapter;
	int index;

	public static void start(Context context) {
		IntentManager.startActivity(context, new Intent(context, ShopActivity.class).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
	}

	public static void startWithIndex(Context context, int index) {
		Intent intent = new Intent(context, ShopActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		intent.putExtra("index_key", index);
		IntentManager.startActivity(context, intent);
	}

	private void initPager() {
		// A missing extra defaults to the first tab, 0; for example, startWithIndex(ctx, 1) opens
		// on the exchange tab.
		int currentIndex = getIntent().getIntExtra("index_key", 0);
		pagerItems = new FragmentPagerItems(this);
		Bundle bundleP1 = new Bundle();
		bundleP1.putInt("index", 0);
		pagerItems.add(FragmentPagerItem.of(getString(R.string.tab_buy), ShopFragment.class, bundleP1));

		Bundle bundleP2 = new Bundle();
		bundleP2.putInt("index", 1);
		pagerItems.add(FragmentPagerItem.of(getString(R.string.tab_exchange), ShopFragment.class, bundleP2));

		pagerAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pagerItems);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(currentIndex);
		// With only two pages, a limit of 2 keeps both fragments alive when switching between
		// tabs.
		viewPager.setOffscreenPageLimit(2);
		tabLayout.setViewPager(viewPager);//标签栏
	}

	public void setupViews() {
		// Must run after setContentView in onCreate and before initPager, because initPager uses
		// the injected viewPager and tabLayout.
		ViewUtils.inject(this);
		initPager();
		titleBar.setTitleText(getString(R.string.score_store));
		titleBar.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
			@Override
			public void onLeftClicked(View v, View view) {
				finish();
			}

			@Override
			public void onRightClicked(View v, View view) {
			}

			@Override
			public void onRight2Clicked(View v, View view) {
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_order);
		setupViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The index is applied to the existing pager; getIntent still returns the original intent,
		// because super.onNewIntent does not replace it.
		index = intent.getIntExtra("index_key", 0);
		viewPager.setCurrentItem(index);
	}


}

/*
 * Shows the ranking screen: a header line with the user's week and month scores above two
 * swipeable ranking tabs. initViews binds the title, finds the views, builds the tab pager and
 * then starts the score request. initView registers for bus events afterwards, and onDestroy
 * unregisters. The score header is fetched again whenever a login or logout event arrives, while
 * the rankings themselves come from TarentoRankFragment pages that differ only in their
 * "bundle_type" argument.
 */
package com.melritix.app.health.community.activity;

import android.content.Context;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.BaseNeedLoginActivity;
import com.melritix.app.health.base.event.LoginSuccessEvent;
import com.melritix.app.health.base.event.LogoutSuccessEvent;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.view.CommonTitle;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.melritix.app.health.community.event.UpdateTarentoRankEvent;
import com.melritix.app.health.community.fragment.TarentoRankFragment;
import com.melritix.app.healthCommunity.R;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.healthCommunity.bean.UserHealthBeansResponse;
import com.melritix.third.manager.EventBusManager;

import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

public class TarentoRankActivity extends BaseNeedLoginActivity {
	private CommonTitle titleLayout;
	private TextView beansText;
	private SmartTabLayout tabLayout;
	private ViewPager viewPager;
	FragmentPagerItems pagerItems;
	FragmentPagerItemAdapter pagerAdapter;

	public static void start(Context context) {
		IntentManager.startActivity(context, TarentoRankActivity.class);
	}

	/**
	 * Builds two pages of the same fragment class, with "bundle_type" 1 for this week and 2 for
	 * this month.
	 */
	private void initPager() {
		pagerItems = new FragmentPagerItems(this);
		Bundle bundle = new Bundle();
		bundle.putInt("bundle_type", 1);
		pagerItems.add(FragmentPagerItem.of(getString(R.string.this_week_ranking), TarentoRankFragment.class, bundle));
		// A separate Bundle gives the month page its own argument object instead of changing the
		// week page's.
		bundle = new Bundle();
		bundle.putInt("bundle_type", 2);
		pagerItems.add(FragmentPagerItem.of(getString(R.string.this_month_ranking), TarentoRankFragment.class, bundle));

		pagerAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pagerItems);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0);
		// A limit of 2 keeps both pages alive while swiping, so switching tabs does not rebuild
		// either ranking.
		viewPager.setOffscreenPageLimit(2);
		tabLayout.setViewPager(viewPager);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		EventBusManager.unregister(this);
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		initViews();

		// Registration comes after the views exist, because the event handlers call loadBeans,
		// which writes into beansText.
		EventBusManager.register(this);
	}

	@Override
	public int initContentResID() {
		return R.layout.activity_tarento_rank;
	}

	@Override
	public boolean isNeedLogin() {
		return true;
	}

	void initViews() {
		titleLayout = (CommonTitle) findViewById(R.id.title_layout);
		// The right-hand title text opens the rules screen for health beans.
		titleLayout.setRightText(getString(R.string.taren_ranking_rules));
		titleLayout.setOnRightTextClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				HealthCommunityBeansRuleActivity.launch(TarentoRankActivity.this);
			}
		});
		titleLayout.setOnTitleClickListener(new CommonTitle.TitleClickListener() {
			@Override
			public void onRightClicked(View view, View rightView2) {
			}

			@Override
			public void onRight2Clicked(View view, View rightView2) {
			}

			@Override
			public void onLeftClicked(View view, View rightView2) {
				finish();
			}
		});

		beansText = (TextView) findViewById(R.id.tv_beans_of_this_week);
		tabLayout = (SmartTabLayout) findViewById(R.id.tab_layout);
		viewPager = (ViewPager) findViewById(R.id.view_pager);

		initPager();

		// Each callback of loadBeans hides this indicator, whether the request succeeds or not.
		showLoading();
		loadBeans();
	}

	/**
	 * Fetches the user's week and month scores with the stored user id and token and writes them
	 * into beansText. A failure or error only hides the loading indicator and leaves the earlier
	 * text in place.
	 */
	private void loadBeans() {
		ApiManager.getInitialize().requestUserHealthBeans(UserManager2.getInstance().getUserId(), UserManager2.getInstance().getToken(),
				new JsonListener<UserHealthBeansResponse>() {

					@Override
					public void onSuccess(Object o) {
						hideLoading();
						UserHealthBeansResponse beansResponse = (UserHealthBeansResponse) o;
						String beansStr = getString(R.string.the_beans_of_this_week_and_month, beansResponse.getWeek_score(),
								beansResponse.getMonth_score());
						// highlight the week and month scores inside the fixed text
						SpannableString msp = new SpannableString(beansStr);
						ForegroundColorSpan foreBuleSpan = new ForegroundColorSpan(getResources().getColor(R.color.blue));
						ForegroundColorSpan foreBuleSpan2 = new ForegroundColorSpan(getResources().getColor(R.color.blue));
						// The offsets assume the week score starts at index 5 of the formatted
						// text and the month score starts 7 characters after the week score ends.
						// For a week score of 120 and a month score of 4500, the week span covers
						// 5 to 8 and the month span covers 15 to 19.
						int endIndex = 5 + String.valueOf(beansResponse.getWeek_score()).length();
						int index2 = 5 + 7 + String.valueOf(beansResponse.getWeek_score()).length();
						int endIndex2 = 5 + 7 + String.valueOf(beansResponse.getWeek_score()).length() + String.valueOf(beansResponse.getMonth_score()).length();
						
						msp.setSpan(foreBuleSpan, 5, endIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
						msp.setSpan(foreBuleSpan2, index2, endIndex2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
						
						// Both score runs are drawn at 20 density-independent pixels (second
						// argument true), over the same ranges as the color spans.
						AbsoluteSizeSpan aSpan1 = new AbsoluteSizeSpan(20, true);
						AbsoluteSizeSpan aSpan2 = new AbsoluteSizeSpan(20, true);
						
						msp.setSpan(aSpan1, 5, endIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
						msp.setSpan(aSpan2, index2, endIndex2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);


						beansText.setText(msp);
					}

					@Override
					public void onFail(JSONObject jsonObject) {
						hideLoading();
					}

					@Override
					public void onError(VolleyError volleyError) {
						hideLoading();
					}
				});
	}

	/**
	 * Login or logout changes the stored user id and token, so the scores are fetched again for
	 * the new session.
	 */
	public void onEventMainThread(LoginSuccessEvent event) {
		loadBeans();
	}

	public void onEventMainThread(LogoutSuccessEvent event) {
		loadBeans();
	}

	public void onEventMainThread(UpdateTarentoRankEvent event) {
	}
}

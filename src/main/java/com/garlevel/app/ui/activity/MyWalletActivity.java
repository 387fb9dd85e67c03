/*
 * Shows the signed-in user's wallet: a total, a bound payout account, per-wallet balances, an
 * optional exchange card entry and two record tabs. initView builds the tabs and calls refresh,
 * which shows loading and fetches the wallet. The success callback fills the views and stores
 * response, balanceWallet, cardInfo and account, which the click handler later checks before
 * opening the withdraw or card screens. The activity registers with the event bus in initView and
 * unregisters in onDestroy, so any MyFortuneChangeEvent in between reloads the data. Editing the
 * account through the dialog updates only the stored account and its label.
 */
package com.garlevel.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.blankj.utilcode.util.RegexUtils;
import com.melritix.app.health.base.activity.BaseNeedLoginActivity;
import com.melritix.app.health.base.activity.IconWebBridgeActivity;
import com.melritix.app.health.base.event.MyFortuneChangeEvent;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.utils.StatusBarUtils;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.base.view.CommonTitle;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.welfare.MyFortuneResponse;
import com.melritix.health.api.modules.welfare.MyFortuneResponse.CardInfo;
import com.melritix.health.api.modules.welfare.MyFortuneResponse.Wallet;
import com.melritix.third.manager.EventBusManager;
import com.melritix.app.health.base.utils.ToastUtils2;
import com.garlevel.app.R;
import com.garlevel.app.ui.fragment.MyFortuneRecordFragment;
import com.garlevel.app.welfare.lottery.activity.WithDrawActivity;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

import org.json.JSONObject;

public class MyWalletActivity extends BaseNeedLoginActivity {

	@ViewInject(R.id.tv_fortune)
	private TextView fortune;
	@ViewInject(R.id.tab_my_wallet)
	private SmartTabLayout tabLayout;
	@ViewInject(R.id.vp_my_wallet)
	private ViewPager viewPager;
	private FragmentPagerItems pagerItems;
	private boolean healthGoldTab;
	private FragmentPagerItemAdapter pagerAdapter;
	private Wallet balanceWallet;
	@ViewInject(R.id.title_layout)
	private CommonTitle titleLayout;
	@ViewInject(R.id.tv_alipay_account)
	private TextView alipayAccount;
	private String account;
	private AlipayAccountDialog accountDialog;
	@ViewInject(R.id.tv_balance_desc)
	private TextView balanceDesc;
	@ViewInject(R.id.tv_balance_value)
	private TextView balanceValue;
	@ViewInject(R.id.tv_health_gold_desc)
	private TextView healthGoldDesc;
	@ViewInject(R.id.tv_health_gold_value)
	private TextView healthGoldValue;
	private MyFortuneResponse response;
	@ViewInject(R.id.tv_exchange_card)
	private TextView exchangeCard;
	private CardInfo cardInfo;
	@ViewInject(R.id.ll_exchange_card)
	private RelativeLayout exchangeCardLayout;

	// Hides the middle of a phone number or the end of an e-mail's local part
	private String maskAccount(String account) {
		// An empty or null account becomes the not-bound message instead. For a mobile number such
		// as 13812345678 the result is 138, then the hide string, then 5678, so characters 3 to 6
		// are replaced.
		if (TextUtils.isEmpty(account))
			account = getString(R.string.error_binding_alipay);
		else if (RegexUtils.isMobileExact(account))
			account = account.substring(0, 3) + getString(R.string.format_hide_mobile) + account.substring(7);
		else if (RegexUtils.isEmail(account)) {
			String[] accounts = account.split("@");
			// Local parts shorter than four characters leave the whole address unchanged. Longer
			// ones keep only their first three characters, so johnsmith becomes joh plus the hide
			// string, rejoined with the domain by a format string.
			if (accounts[0].length() >= 4) {
				accounts[0] = accounts[0].substring(0, 3) + getString(R.string.format_hide_email);
				account = getString(R.string.format_exchanged_mail, accounts[0], accounts[1]);
			}
		}
		return account;
	}

	private void refresh() {
		showLoading();
		loadWallet();
	}

	public static void start(Context context) {
		start(context, false);
	}

	/**
	 * anotherTask adds FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an activity
	 * from a context that is not itself an activity.
	 */
	public static void start(Context context, boolean anotherTask) {
		Intent intent = new Intent(context, MyWalletActivity.class);
		if (anotherTask)
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	private void loadWallet() {
		ApiManager.getInitialize().requestMyWallet(new JsonListener<MyFortuneResponse>() {
			@Override
			public void onError(VolleyError error) {
				hideLoading();
			}

			@Override
			public void onFail(JSONObject error) {
				hideLoading();
			}

			@Override
			public void onSuccess(Object result) {
				hideLoading();
				response = (MyFortuneResponse) result;
				if (response != null) {
					fortune.setText(getString(R.string.format_money, response.getBalance()));
					account = response.getAccount();
					alipayAccount.setText(getString(R.string.format_bind_alipay, maskAccount(account)));
					List<Wallet> walletList = response.getWalletList();
					// Type 1 fills the balance row and is kept in balanceWallet so the withdraw
					// button can check it. Type 2 fills the health gold row, and other types are
					// skipped.
					for (Wallet wallet : walletList) {
						switch (wallet.getWallet_type()) {
							case 1:
								balanceWallet = wallet;
								balanceDesc.setText(wallet.getWallet_title());
								SpannableString balance = new SpannableString(getString(R.string.format_balance, wallet.getWallet_num()));
								// Only the leading part of the label, as long as the format_money
								// text for the same amount, is set to 22dp; the rest keeps the
								// layout's size.
								balance.setSpan(new AbsoluteSizeSpan(22, true), 0, getString(R.string.format_money, wallet.getWallet_num()).length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
								balanceValue.setText(balance);
								break;
							case 2:
								healthGoldDesc.setText(wallet.getWallet_title());
								SpannableString healthGold = new SpannableString(getString(R.string.format_balance, wallet.getWallet_num()));
								healthGold.setSpan(new AbsoluteSizeSpan(22, true), 0, getString(R.string.format_money, wallet.getWallet_num()).length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
								healthGoldValue.setText(healthGold);
								break;
						}
					}
					cardInfo = response.getCardInfo();
					// The card row is only made visible here and is never hidden again in this
					// class, so it stays shown after a later refresh that returns no card.
					if (cardInfo != null) {
						exchangeCard.setText(cardInfo.getDesc());
						exchangeCardLayout.setVisibility(View.VISIBLE);
					}
				}
			}
		});
	}

	@Override
	public int initContentResID() {
		return R.layout.ac_my_wallet;
	}

	@Override
	public boolean isNeedLogin() {
		return true;
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		StatusBarUtils.setColor(this, getResources().getColor(R.color.design_yellow));
		UmengHelper.reportEventByKey(this, "Wallet_vist");
		titleLayout.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
			@Override
			public void onLeftClicked(View v, View v2) {
				finish();
			}

			@Override
			public void onRightClicked(View view, View view1) {

			}

			@Override
			public void onRight2Clicked(View view, View view1) {

			}
		});
		pagerItems = new FragmentPagerItems(getContext());
		Bundle args = new Bundle();
		// Both tabs use the same fragment class and differ only in bundle_type: 1 for balance
		// records and 2 for health gold. A fresh Bundle is made for the second tab so the first
		// tab's arguments stay at 1.
		args.putInt("bundle_type", 1);
		FragmentPagerItem factory1 = FragmentPagerItem.of(getString(R.string.balance), MyFortuneRecordFragment.class, args);
		pagerItems.add(factory1);
		args = new Bundle();
		args.putInt("bundle_type", 2);
		FragmentPagerItem factory2 = FragmentPagerItem.of(getString(R.string.health_gold), MyFortuneRecordFragment.class, args);
		pagerItems.add(factory2);
		healthGoldTab = getIntent().getBooleanExtra("showHealthGoldTab", false);
		pagerAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pagerItems);
		viewPager.setAdapter(pagerAdapter);
		// The showHealthGoldTab extra selects the second tab, index 1; without it the first tab
		// opens.
		if (healthGoldTab)
			viewPager.setCurrentItem(1);
		else
			viewPager.setCurrentItem(0);
		tabLayout.setViewPager(viewPager);
		// refresh runs before registering with the event bus, so a change event can only trigger a
		// reload after the first request has been sent.
		refresh();
		EventBusManager.register(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBusManager.unregister(this);
	}

	/**
	 * Event bus handler called on the main thread; each change event reruns the full wallet
	 * request.
	 */
	public void onEventMainThread(MyFortuneChangeEvent event) {
		refresh();
	}

	@OnClick({R.id.btn_balance_withdraw, R.id.btn_health_gold_withdraw, R.id.tv_alipay_account, R.id.ll_exchange_card})
	public void onXClick(View v) {
		switch (v.getId()) {
			case R.id.btn_balance_withdraw:
				// Withdraw opens only after a successful load that included a type 1 wallet;
				// otherwise the tap does nothing.
				if (balanceWallet != null && response != null) {
					WithDrawActivity.start(this);
					UmengHelper.reportEventByKey(this, "Wallet_Money_click");
				}
				break;
			case R.id.ll_exchange_card:
				// The card page needs a non-empty H5 URL. Without a loaded card or URL, a toast
				// says the health gold cannot be exchanged.
				if (cardInfo != null && !TextUtils.isEmpty(cardInfo.getH5_url())) {
					IconWebBridgeActivity.start(getContext(), cardInfo.getH5_url(), R.drawable.wodekaquan_tap, HealthGoldWithdrawActivity.class.getCanonicalName());
					UmengHelper.reportEventByKey(this, "Wallet_GetCard_click");
				} else
					ToastUtils2.show(getApplicationContext(), R.string.error_cannot_exchange_health_gold);
				break;
			case R.id.btn_health_gold_withdraw:
				HealthGoldWithdrawActivity.start(this);
				UmengHelper.reportEventByKey(this, "Wallet_GoldCard_click");
				break;
			case R.id.tv_alipay_account:
				showAlipayDialog();
				break;
		}
	}

	private void showAlipayDialog() {
		// The dialog is built once and reused. Its callback stores the new account and re-masks it
		// for the label without reloading the wallet.
		if (accountDialog == null) {
			accountDialog = new AlipayAccountDialog(this, new AlipayAccountDialog.AccountListener() {
				@Override
				public void onAccountChanged(String account) {
					MyWalletActivity.this.account = account;
					alipayAccount.setText(getString(R.string.format_bind_alipay, maskAccount(account)));
				}
			});
		}
		accountDialog.show();
	}

	public void onShadowClick(View v) {
		// Forwards the tap to the card row, so it runs the ll_exchange_card branch of onXClick.
		exchangeCardLayout.performClick();
	}
}

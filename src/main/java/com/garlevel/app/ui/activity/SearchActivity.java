/*
 * Shows a search screen for one ProductType read from the intent. The type chooses the hint,
 * whether a two-column hot-search grid is set up, and which results screen each search opens.
 * Typing non-empty text requests suggestions, which are shown only while they still match the
 * field; an empty field relabels the search button to cancel. Each search, including one started
 * by tapping a suggestion, hot item or history entry, goes through onSearch: it records the
 * keyword on the server, reloads history, and opens the results screen. Loading or clearing
 * history posts a RefreshNotifyEvent, which this activity also handles to show or hide the history
 * section. For that reason it registers with the event bus in initView and unregisters in
 * onDestroy.
 */
package com.garlevel.app.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.BaseNeedLoginActivity;
import com.melritix.app.health.base.manager.ActivityShowManager;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.SPManager;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.base.utils.AppInfo;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.utils.HealthUtils;
import com.melritix.app.health.base.view.TitleSearchView;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.HotSearchInfo;
import com.melritix.health.api.bean.Product;
import com.melritix.health.api.bean.Product.ProductType;
import com.melritix.third.manager.EventBusManager;
import com.melritix.toolkit.util.ToastHelper;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.adapter.RecyclerAdapter;
import com.garlevel.app.R;
import com.garlevel.app.event.RefreshNotifyEvent;
import com.garlevel.app.view.recycler.BaseRecyclerView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import com.garlevel.app.medicalmodule.checkItem.activity.CheckItemSearchResultActivity;
import com.garlevel.app.medicalmodule.mutualHelp.activity.HealthMutualHelpSearchResultActivity;
import com.garlevel.app.medicalmodule.recoveryPlan.activity.RecoveryPlanSearchResultActivity;
import com.garlevel.app.medicalmodule.registration.AppointmentRegistrationSearchResultActivity;
import com.garlevel.health.activity.HealthHospitalSearchResultActivity;
import com.garlevel.health.activity.HealthInformationSearchResultActivity;
import com.melritix.app.health.community.activity.HealthCircleSearshResultActivity;
import com.garlevel.health.activity.HealthSearchResultActivity;
import com.garlevel.health.activity.HealthServiceSearchResultActivity;
import com.garlevel.health.activity.HealthSymptomCyclopediaSearchResultActivity;

import java.net.URLEncoder;
import java.util.List;

import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

public class SearchActivity extends BaseNeedLoginActivity {

	/**
	 * Read from the "type_key" extra; it is dereferenced in every request and switched on in
	 * openResults, so it must be set before any of them runs.
	 */
	private ProductType productType;
	/**
	 * Passed only to the HEALTH_HOME results screen; null when the "from_key" extra is absent.
	 */
	private String from;

	@ViewInject(R.id.search_layout)
	private TitleSearchView searchLayout;

	@ViewInject(R.id.search)
	private Button searchButton;

	@ViewInject(R.id.matching_recycler_view)
	private BaseRecyclerView matchingRecyclerView;

	@ViewInject(R.id.hot_layout)
	private LinearLayout hotLayout;

	@ViewInject(R.id.hot_recycler_view)
	private CustomRecyclerView hotRecyclerView;

	@ViewInject(R.id.search_history_layout)
	private LinearLayout searchHistoryLayout;

	@ViewInject(R.id.history_recycler_view)
	private BaseRecyclerView historyRecyclerView;

	public static void start(Context context, ProductType productType) {
		start(context, productType, null);
	}

	public static void start(Context context, ProductType productType,
			String from) {
		ActivityShowManager.startSearch(context, productType, from);
	}

	/**
	 * Used by the two home types: sets the hint, lays out the hot list as a two-column grid, and
	 * makes a tapped hot item fill the field with its product name and search at once.
	 */
	private void setupHotSearch(String hint) {
		searchLayout.setHintText(hint);
		hotRecyclerView.setGridLayout(2, false, false);
		hotRecyclerView.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {

			@Override
			public void onItemClick(RecyclerAdapter adapter, int position) {
				HotSearchInfo hotSearchInfo = (HotSearchInfo) adapter
						.getItem(position);
				searchLayout.setText(hotSearchInfo.getProduct_name());
				onSearch(searchButton);
			}
		});
	}

	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Kept as a final copy so that the response callback can compare the text it asked
			// about with what the field holds when the answer arrives.
			final String text = s.toString();
			// An empty field sends no request, hides the suggestions, and relabels the button to
			// cancel, which matches onSearch finishing the screen when the keyword is empty.
			if (TextUtils.isEmpty(text)) {
				searchButton.setText(R.string.cancel);
				matchingRecyclerView.setVisibility(View.GONE);
			} else {
				searchButton.setText(R.string.search);
				ApiManager.getInitialize().requestSearchMatching("1",
						HealthUtils.getCityCode(), productType.getValue(),
						text, new JsonListener<String>() {

							// The field may have been cleared or changed while this request was in
							// flight, so the current text is checked again: matches for an older
							// text are dropped, and a cleared field hides them.
							@Override
							public void onSuccess(Object succMsg) {
								if (!TextUtils.isEmpty(searchLayout.getText())
										&& !text.equals(searchLayout.getText())) {
									return;
								}
								if (TextUtils.isEmpty(searchLayout.getText())) {
									matchingRecyclerView
											.setVisibility(View.GONE);
								} else {
									// The result is cast to a List; a list that ListUtils treats
									// as empty hides the panel instead of showing an empty one.
									List data = (List) succMsg;
									if (ListUtils.isEmpty(data)) {
										matchingRecyclerView
												.setVisibility(View.GONE);
									} else {
										matchingRecyclerView
												.setVisibility(View.VISIBLE);
										matchingRecyclerView
												.setAdapterList(data);
									}
								}
							}

							@Override
							public void onFail(JSONObject errorJson) {
							}

							@Override
							public void onError(VolleyError error) {
							}
						});
			}
		}
	};

	/**
	 * The hot request is sent only while hotLayout is visible, so types set up through
	 * applySearchHint, which hides it, skip the request. History is loaded for every type.
	 */
	private void loadHotSearch() {
		if (hotLayout.getVisibility() == View.VISIBLE) {
			ApiManager.getInitialize().requestHotSearch(
					productType.getValue(), "1", HealthUtils.getCityCode(),
					new JsonListener<HotSearchInfo>() {

						@Override
						public void onSuccess(Object succMsg) {
							List hotSearchInfoList = (List) succMsg;
							if (ListUtils.isEmpty(hotSearchInfoList)) {
								// An empty answer hides the whole hot section.
								hotLayout.setVisibility(View.GONE);
							} else {
								hotLayout.setVisibility(View.VISIBLE);
								hotRecyclerView
										.addData(R.layout.item_health_hot_recommend_view,
												hotSearchInfoList);
								hotRecyclerView.notifyDataChanged();
							}
						}

						@Override
						public void onFail(JSONObject errorJson) {
						}

						@Override
						public void onError(VolleyError error) {
						}
					});
		}

		loadSearchHistory();
	}

	/**
	 * Used by the non-home types; hiding the hot section here also stops loadHotSearch from
	 * requesting hot items.
	 */
	private void applySearchHint(String hint) {
		searchLayout.setHintText(hint);
		hotLayout.setVisibility(View.GONE);
		hotRecyclerView.setLayoutType(1);
	}

	/**
	 * Sends the device id, user id and token together with the type, so the history returned
	 * belongs to this search type. The event posted afterwards makes onEventMainThread show or
	 * hide the history section.
	 */
	private void loadSearchHistory() {
		ApiManager.getInitialize().requestSearchHistory(
				AppInfo.getDeviceId(),
				UserManager2.getInstance().getUserId(),
				UserManager2.getInstance().getToken(), productType.getValue(),
				new JsonListener<String>() {

					@Override
					public void onSuccess(Object succMsg) {
						List data = (List) succMsg;
						historyRecyclerView.setAdapterList(data);

						EventBusManager.post(new RefreshNotifyEvent());
					}

					@Override
					public void onFail(JSONObject errorJson) {
					}

					@Override
					public void onError(VolleyError error) {
					}
				});
	}

	/**
	 * Only delegates to applySearchHint, as do the other set...Hint methods below.
	 */
	private void setHospitalSearchHint(String title) {
		applySearchHint(title);
	}

	/**
	 * Joins every history entry into one string with "|" between them, and asks the server to
	 * delete them. For example, entries a, b and c become "a|b|c". When the list is empty, no
	 * request is sent.
	 */
	private void clearSearchHistory() {
		List<String> historyList = historyRecyclerView.getAdapterList();

		if (!ListUtils.isEmpty(historyList)) {
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < historyList.size(); i++) {
				sb.append(historyList.get(i));

				// No separator follows the last entry, so the string has no trailing bar.
				if (i != (historyList.size() - 1)) {
					sb.append("|");
				}
			}

			ApiManager.getInitialize().requestDeleteSearchHistory(
					AppInfo.getDeviceId(),
					UserManager2.getInstance().getUserId(),
					UserManager2.getInstance().getToken(), sb.toString(),
					productType.getValue(), new JsonListener() {

						@Override
						public void onSuccess(Object succMsg) {
							// The local list is cleared only after the server confirms; a failed
							// delete leaves it as it was.
							historyRecyclerView.getAdapterList().clear();
							historyRecyclerView.getAdapter()
									.notifyDataSetChanged();

							// Makes onEventMainThread hide the history section, which is now
							// empty.
							EventBusManager.post(new RefreshNotifyEvent());

							ToastHelper.show(SearchActivity.this.getContext(),
									R.string.toast_clear_success);
						}

						@Override
						public void onFail(JSONObject errorJson) {

						}

						@Override
						public void onError(VolleyError error) {

						}
					});
		}
	}

	private void setInformationSearchHint(String title) {
		applySearchHint(title);
	}

	private void setSymptomSearchHint(String title) {
		applySearchHint(title);
	}

	private void setServiceSearchHint(String title) {
		applySearchHint(title);
	}

	private void setMyCircleSearchHint(String title) {
		applySearchHint(title);
	}

	@Override
	public int initContentResID() {
		return R.layout.activity_movies_search;
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		ViewUtils.inject(this);

		// Both extras are read after injection; the chain below uses productType to choose the
		// hint and hot-search setup.
		this.productType = (ProductType) getIntent().getSerializableExtra(
				"type_key");
		this.from = this.getIntent().getStringExtra("from_key");
		// Types that match no branch below, such as VIDEO, and CHECK_ITEM with its empty branch,
		// keep the layout's hint and hot-section visibility.
		if (this.productType == ProductType.APP_HOME) {
			setupHotSearch(getString(R.string.hint_home_search_text));
		} else if (productType == ProductType.HEALTH_HOME) {
			// The health home hint is read from shared preferences under HEALTH_SEARCH_HINT,
			// falling back to the bundled string when nothing is saved.
			String hint = SPManager.getInitialize().getSharedPreferences()
					.getString(SPManager.HEALTH_SEARCH_HINT,
							getString(R.string.health_hint_prompt_main_search));
			setupHotSearch(hint);
		} else if (this.productType == ProductType.HEALTH_HOSPITAL_LIST) {
			applySearchHint(getString(R.string.health_hint_search_hospital));
		} else if (this.productType == ProductType.HOSPITAL_LIST) {
			setHospitalSearchHint(getString(R.string.health_hint_search_hospital));
		} else if (this.productType == ProductType.HEALTH_INFORMATION) {
			setInformationSearchHint(getString(R.string.health_hint_prompt_information_search));
		} else if (this.productType == ProductType.HEALTH_SYMPTOM_CYCLOPEDIA) {
			setSymptomSearchHint(getString(R.string.health_hint_prompt_symptom_search));
		} else if (this.productType == ProductType.HEALTH_SERVICE) {
			setServiceSearchHint(getString(R.string.health_service_search_result));
		} else if (this.productType == ProductType.HEALTH_CIRCLE) {
			// Any of the hint setters gives the same result here, since each one only calls
			// applySearchHint.
			setServiceSearchHint(getString(R.string.circle_health_search_result));
		} else if (this.productType == ProductType.MY_HEALTH_CIRCLE) {
			setMyCircleSearchHint(getString(R.string.my_health_circle_search_result));
		} else if (this.productType == ProductType.CHECK_ITEM) {
			// check items keep the default hint
		} else if (this.productType == ProductType.FIND_MODULE) {
			applySearchHint(getString(R.string.hint_all_search_text));
		} else if (this.productType == ProductType.MEDICAL_GUIDE) {
			applySearchHint(getString(R.string.medical_guide_search_hint));
		} else if (this.productType == ProductType.APPOINTMENT_REGISTRATION) {
			applySearchHint(getString(R.string.health_hint_search_hospital));
		}
		searchLayout.addTextWatcher(textWatcher);

		// Suggestions form a vertical list; tapping one fills the field and searches at once.
		matchingRecyclerView.setOrientationWithDefaultDivider(1, false);
		matchingRecyclerView.setItemLayout(R.layout.item_search_matching_view);
		matchingRecyclerView
				.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener() {

					@Override
					public void onItemClick(BaseRecyclerView.ItemAdapter adapter, int position) {
						String data = (String) adapter.getItem(position);
						searchLayout.setText(data);
						onSearch(searchButton);
					}
				});

		historyRecyclerView.setOrientationWithDefaultDivider(1, false);
		historyRecyclerView.setItemLayout(R.layout.item_search_history_view);
		// The history footer row clears every entry through clearSearchHistory.
		historyRecyclerView.addFootView(R.layout.item_search_history_foot_view,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						clearSearchHistory();
					}
				});
		historyRecyclerView
				.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener() {

					@Override
					public void onItemClick(BaseRecyclerView.ItemAdapter adapter, int position) {
						String data = (String) adapter.getItem(position);
						// A null or empty entry leaves the field unchanged, so the search runs on
						// the text already there, or finishes the screen if the field is empty.
						if (!TextUtils.isEmpty(data)) {
							searchLayout.setText(data);
							searchLayout.setSelection(data.length());
						}
						onSearch(searchButton);
					}
				});

		// Starts the hot-search request when the section is shown, plus the history request; their
		// results fill the lists when they arrive.
		loadHotSearch();

		EventBusManager.register(this);
	}

	@Override
	public boolean isNeedLogin() {
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBusManager.unregister(this);
	}

	/**
	 * Shows the history section only when the history adapter holds at least one entry, which
	 * includes after each load or clear performed here.
	 */
	public void onEventMainThread(RefreshNotifyEvent event) {
		if (ListUtils.isEmpty(historyRecyclerView.getAdapterList())) {
			searchHistoryLayout.setVisibility(View.GONE);
		} else {
			searchHistoryLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * An empty keyword finishes the screen. Any other keyword is recorded on the server, and the
	 * results screen opens without waiting for that request to finish.
	 */
	public void onSearch(View view) {
		String keyword = searchLayout.getText();
		if (TextUtils.isEmpty(keyword)) {
			finish();
		} else {
			UmengHelper.reportEventByKey(this, "yypdssqqcs");

			ApiManager.getInitialize().requestAddSearchHistory(
					AppInfo.getDeviceId(),
					UserManager2.getInstance().getUserId(),
					UserManager2.getInstance().getToken(), keyword,
					productType.getValue(), new JsonListener() {

						@Override
						public void onSuccess(Object succMsg) {
							// History is reloaded only after the add succeeds, so the new keyword
							// appears once it has been stored.
							loadSearchHistory();

							UmengHelper.reportEventByKey(SearchActivity.this.getContext(), "ssqq");

						}

						@Override
						public void onFail(JSONObject errorJson) {

						}

						@Override
						public void onError(VolleyError error) {

						}
					});

			// Only the VIDEO screen receives the raw keyword; every other type gets the
			// URL-encoded form, where for example "head ache" becomes "head+ache".
			openResults(keyword, URLEncoder.encode(keyword));
		}
	}

	/** Opens the results screen of this search's type; a type with none keeps the search open. */
	private void openResults(String keyword, String encoded) {
		switch (productType) {
		case APPOINTMENT_REGISTRATION: AppointmentRegistrationSearchResultActivity.start(this, encoded); break;
		case CHECK_ITEM: CheckItemSearchResultActivity.launch(this, encoded); break;
		case HEALTH_RECOVERY_PLAN: RecoveryPlanSearchResultActivity.start(this, encoded); break;
		case HEALTH_MUTUAL_HELP: HealthMutualHelpSearchResultActivity.launch(this, encoded); break;
		case HOSPITAL_LIST: HospitalSearchResultActivity.start(this, encoded); break;
		case HEALTH_HOSPITAL_LIST: HealthHospitalSearchResultActivity.launch(this, encoded); break;
		case HEALTH_SERVICE: HealthServiceSearchResultActivity.launch(this, encoded); break;
		case HEALTH_SYMPTOM_CYCLOPEDIA: HealthSymptomCyclopediaSearchResultActivity.launch(this, encoded); break;
		case HEALTH_INFORMATION: HealthInformationSearchResultActivity.launch(this, encoded); break;
		case HEALTH_CIRCLE: HealthCircleSearshResultActivity.start(this, encoded); break;
		case HEALTH_HOME: HealthSearchResultActivity.launch(this, encoded, from); break;
		case FIND_MODULE: case APP_HOME: ModuleSearchResultActivity.start(this, encoded); break;
		case VIDEO: SearchResultActivity.start(this, productType, keyword); break;
		case MEDICAL_GUIDE: MedicalGuideResultActivity.start(this, encoded); break;
		default: break;
		}
	}

	/**
	 * Returns the type read in initView; null before initView runs.
	 */
	public Product.ProductType getProductType() {
		return productType;
	}

}

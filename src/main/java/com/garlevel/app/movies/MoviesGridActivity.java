/*
 * Shows a video list for one of three type codes, lets the user switch type from a drop-down menu,
 * and offers a full-screen filter popup whose tag groups come from the server. Every type switch
 * goes through loadType, which relabels the type button, rebuilds the filter with a fresh tag
 * request and replaces the content area with a new MoviesListFragment for that code. Picking a
 * classification in the filter, or arriving with a MoviesHotClassify extra, adds a
 * ClassifyQueryFragment over the list, and its confirm callback resets the filter and restores a
 * plain list. The fields type and classify are shared by these listeners and are read again when
 * the asynchronous filter response arrives.
 */
package com.garlevel.app.movies;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garlevel.app.ui.activity.BaseActivity;
import com.melritix.app.health.base.utils.JsonUtil;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.health.api.bean.Group;
import com.melritix.health.api.bean.Product;
import com.melritix.health.api.bean.Tag;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.toolkit.util.DensityUtil;
import com.garlevel.app.R;
import com.garlevel.app.session.ViewFinder;
import com.garlevel.app.movies.fragment.ClassifyQueryFragment;
import com.garlevel.app.movies.fragment.MoviesListFragment;
import com.garlevel.app.movies.view.MoviesSXLayout;
import com.garlevel.app.net.api.RequestManager;
import com.garlevel.app.net.api.ResponseCallback;
import com.garlevel.app.net.api.ServerConfig;
import com.garlevel.app.ui.activity.SearchActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class MoviesGridActivity extends BaseActivity {
	/**
	 * These codes are matched by string equality in onCreate and loadType, sent as the upCode
	 * request parameter and passed to fragments under type_key.
	 */
	public static String TYPE_TV_CODE = "010101";// 电视剧
	public static String TYPE_MOVIE_CODE = "010102";// 电影
	public static String TYPE_VARIETY_CODE = "010103";// 综艺

	/**
	 * EXTRA_TYPE must be present, because onCreate calls equals on the value it reads, so start
	 * this screen through launch or launchWithClassify.
	 */
	private static String EXTRA_TYPE = "movieslistactivity.type";
	private static String EXTRA_TV_CLASSIFY = "movieslistactivity.tvclassify";
	/**
	 * Set from launchWithClassify and cleared on a type change, so a later filter response does
	 * not reopen the classification view.
	 */
	private MoviesHotClassify classify;
	private String type = TYPE_TV_CODE;// 默认就加载电视剧

	
	@ViewInject(R.id.movies_list_bt1)
	private Button typeButton;
	@ViewInject(R.id.movies_list_back)
	private ImageView backButton;

	@ViewInject(R.id.movies_list_bt1_framelayout)
	private FrameLayout typeLayout;// 选择类型

	private PopupWindow typePopup;
	/**
	 * Static, so every instance reads the same entry objects.
	 */
	private static List<MoviesGridActivity.TypeEntry> typeEntries = new ArrayList<>();
	/**
	 * Replaced by a newly inflated layout on each loadFilter call; the request callback compares
	 * against it to drop stale responses.
	 */
	private MoviesSXLayout filterLayout;// 筛选
	private PopupWindow filterPopup;

	/**
	 * Pairs a type code with its menu and button title; instances are compared by reference in
	 * TypeAdapter.
	 */
	private static class TypeEntry {
		private String code;
		private String title;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}

	}

	static {
		// Index 0, 1 and 2 hold TYPE_TV_CODE, TYPE_MOVIE_CODE and TYPE_VARIETY_CODE; onCreate
		// picks the selected entry by these positions.
		for (int i = 0; i < 3; i++) {
			MoviesGridActivity.TypeEntry entry = new MoviesGridActivity.TypeEntry();
			if (i == 0) {
				entry.setTitle("电视剧");
				entry.setCode(TYPE_TV_CODE);
			} else if (i == 1) {
				entry.setTitle("电影");
				entry.setCode(TYPE_MOVIE_CODE);
			} else if (i == 2) {
				entry.setTitle("综艺");
				entry.setCode(TYPE_VARIETY_CODE);
			}
			typeEntries.add(entry);
		}
	}

	public static void launch(Context context, String type) {
		Intent intent = new Intent(context, MoviesGridActivity.class);
		intent.putExtra(EXTRA_TYPE, type);
		context.startActivity(intent);
	}

	/**
	 * The classification travels as a Serializable extra and is read back in onCreate.
	 */
	public static void launchWithClassify(Context context, String type, MoviesHotClassify classify) {
		Intent intent = new Intent(context, MoviesGridActivity.class);
		intent.putExtra(EXTRA_TYPE, type);
		intent.putExtra(EXTRA_TV_CLASSIFY, classify);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.movies_activity_movieslist);
		type = getIntent().getStringExtra(EXTRA_TYPE);
		classify = (MoviesHotClassify) getIntent().getSerializableExtra(EXTRA_TV_CLASSIFY);
		// Injection must follow setContentView and come before any use of the annotated views.
		ViewUtils.inject(this);
		final MoviesGridActivity.TypeAdapter typeAdapter = new MoviesGridActivity.TypeAdapter();
		View popview = View.inflate(this, R.layout.movies_layout_popupmenu, null);
		popview.setBackgroundColor(Color.WHITE);
		// Fixed 80 dp wide; with a transparent background, outside touches and focus, a tap
		// outside the menu or the back key closes it.
		typePopup = new PopupWindow(popview, DensityUtil.dip2px(getContext(), 80),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		typePopup.setBackgroundDrawable(new ColorDrawable(0));
		typePopup.setOutsideTouchable(true);
		typePopup.setFocusable(true);

		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		ListView listview = (ListView) popview.findViewById(R.id.listview);

		// An unrecognised code leaves selectedEntry null, so no row is highlighted.
		TypeEntry selectedEntry = null;
		if (type.equals(TYPE_TV_CODE)) {
			selectedEntry = typeEntries.get(0);
		} else if (type.equals(TYPE_MOVIE_CODE)) {
			selectedEntry = typeEntries.get(1);
		} else if (type.equals(TYPE_VARIETY_CODE)) {
			selectedEntry = typeEntries.get(2);
		}
		typeAdapter.setSelected(selectedEntry);
		listview.setAdapter(typeAdapter);
		listview.setOnItemClickListener(typeItemClickListener);
		// The button and its surrounding frame share the same toggle, so either can open or close
		// the menu.
		typeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (typePopup.isShowing()) {
					typePopup.dismiss();
				} else {
					typePopup.showAsDropDown(arg0);
				}
			}
		});
		typeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (typePopup.isShowing()) {
					typePopup.dismiss();
				} else {
					typePopup.showAsDropDown(view);
				}
			}
		});
		// Runs after classify is read, so the filter response can open the classification view for
		// it.
		loadType(type);
	}

	/**
	 * Lists the shared type entries in the popup menu and colours the selected one blue; the
	 * reference comparison works because every entry comes from the static list.
	 */
	public class TypeAdapter extends BaseAdapter {

		private MoviesGridActivity.TypeEntry selected;

		public MoviesGridActivity.TypeEntry getTypeAt(int index) {
			return typeEntries.get(index);
		}

		public void setSelected(MoviesGridActivity.TypeEntry selected) {
			this.selected = selected;
		}

		@Override
		public int getCount() {
			return typeEntries.size();
		}

		@Override
		public Object getItem(int arg0) {
			return getTypeAt(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A reused row keeps its view; only its text and colour are set again.
			if (convertView == null) {
				convertView = LayoutInflater.from(MoviesGridActivity.this).inflate(
						android.R.layout.simple_list_item_1, parent, false);
			}
			final TextView tv = (TextView) ViewFinder.find(convertView, android.R.id.text1);
			tv.setText(getTypeAt(position).getTitle());
			if (selected == getTypeAt(position)) {
				tv.setTextColor(getResources().getColor(R.color.blue));
			} else {
				tv.setTextColor(getResources().getColor(R.color.black));
			}
			return convertView;
		}
	}

	/**
	 * Marks the choice, relabels the button, stores the new code and clears classify before
	 * reloading, so the fresh filter response will not add a ClassifyQueryFragment.
	 */
	private AdapterView.OnItemClickListener typeItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
			MoviesGridActivity.TypeEntry selected = typeEntries.get(position);
			MoviesGridActivity.TypeAdapter adapter = (MoviesGridActivity.TypeAdapter) parent.getAdapter();
			adapter.setSelected(selected);
			typeButton.setText(selected.getTitle());
			type = typeEntries.get(position).getCode();
			classify = null;
			loadType(type);
			typePopup.dismiss();
		}
	};

	/**
	 * Replace removes every fragment in the content container, including any ClassifyQueryFragment
	 * added by addFragment, and puts the given one in its place.
	 */
	private void replaceFragment(Fragment fragment) {
		FragmentTransaction fragmentManager = getSupportFragmentManager().beginTransaction();
		fragmentManager.replace(R.id.movies_list_realcontent, fragment);
		fragmentManager.commit();
	}

	/**
	 * Relabels the type button, rebuilds the filter and swaps in a new MoviesListFragment; an
	 * unknown code keeps the old label but still loads.
	 */
	private void loadType(String type) {
		if (type.equals(TYPE_TV_CODE)) {
			typeButton.setText("电视剧");
		} else if (type.equals(TYPE_MOVIE_CODE)) {
			typeButton.setText("电影");
		} else if (type.equals(TYPE_VARIETY_CODE)) {
			typeButton.setText("综艺");
		}
		loadFilter(type);
		MoviesListFragment fragment = new MoviesListFragment();
		Bundle bundle = new Bundle();
		bundle.putString("type_key", type);
		fragment.setArguments(bundle);
		replaceFragment(fragment);
	}

	// 恢复默认筛选并重新加载列表
	private View.OnClickListener confirmListener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			// 将所有所需筛选组id列表提取出来。将每个组的第一项设置为选中即可。
			List<Group> groups = filterLayout.getGroups();
			// A null or empty group list skips the reset. Example: tags A, B, C become checked,
			// unchecked, unchecked.
			if (!ListUtils.isEmpty(groups)) {
				for (Group group : groups) {
					List<Tag> tags = group.getTags();
					for (int i = 0; i < tags.size(); i++) {
						if (i == 0) {
							tags.get(i).setChecked(true);
						} else {
							tags.get(i).setChecked(false);
						}
					}
				}
			}
			filterLayout.reset();
			filterLayout.refresh();
			// A fresh list with the current type replaces the content, which also removes the
			// ClassifyQueryFragment holding this listener.
			MoviesListFragment fragment = new MoviesListFragment();
			Bundle bundle = new Bundle();
			bundle.putString("type_key", type);
			fragment.setArguments(bundle);
			replaceFragment(fragment);
		}
	};
	/**
	 * Closes the filter popup and layers a ClassifyQueryFragment over the list, handing it
	 * confirmListener so confirming restores the default list.
	 */
	private MoviesSXLayout.OnClassifyListener classifyListener = new MoviesSXLayout.OnClassifyListener() {
		@Override
		public void onClassify(MoviesHotClassify classify) {
			filterPopup.dismiss();
			ClassifyQueryFragment fragment = new ClassifyQueryFragment();
			fragment.setData(type, classify, confirmListener);
			addFragment(fragment);
		}
	};

	/**
	 * Adds over whatever the container holds instead of replacing it; skips a finishing activity
	 * and allows state loss because it is also called from the network callback.
	 */
	private void addFragment(Fragment fragment) {
		if (!isFinishing()) {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.add(R.id.movies_list_realcontent, fragment);
			transaction.commitAllowingStateLoss();
		}
	}

	private void loadFilter(String type) {
		// Each call inflates a new layout, and requestLayout pins the one this request belongs to.
		filterLayout = (MoviesSXLayout) LayoutInflater.from(getContext()).inflate(R.layout.movies_layout_sx, null);
		final MoviesSXLayout requestLayout = filterLayout;
		// The second listener only closes the filter popup.
		filterLayout.init(classifyListener, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				filterPopup.dismiss();
			}
		});
		RequestManager
				.getInstance()
				.get(this,
						ServerConfig.getInstance().getBaseUrl() + "/tag/android/getProductTag.html?sn=" + "234456" + "&upCode=" + type
								+ "&product_type=" + "01", new ResponseCallback<JSONArray>() {

					@Override
					public void onSuccess(JSONArray response) {
						// If the type changed before this response arrived, filterLayout is
						// already newer and this result is dropped.
						if (requestLayout != filterLayout) {
							return;
						}
						List<Group> groups = JsonUtil.parseList(response.toString(), Group.class);
						// A local sort group with id 0 and tags 1 and 2 is inserted at index 0,
						// ahead of the server groups.
						Group defaultTag = new Group();
						defaultTag.setGroup_id("0");
						defaultTag.setGroup_name("排序");
						List<Tag> tags = new ArrayList<Tag>();
						Tag t1 = new Tag();
						t1.setTag_id("1");
						t1.setTag_name("新上架");
						Tag t2 = new Tag();
						t2.setTag_id("2");
						t2.setTag_name("最热门");
						tags.add(t1);
						tags.add(t2);
						defaultTag.setTags(tags);
						groups.add(0, defaultTag);

						// 默认选中所有标签的第一项
						for (Group group : groups) {
							// Each group must hold at least one tag, since get(0) is called on
							// every one.
							group.getTags().get(0).setChecked(true);
						}

						filterLayout.setGroups(groups);

						// A passed classification overrides the defaults and opens the
						// classification view directly; a null or empty tag_list opens nothing.
						if (classify != null) {

							// 如果主界面传递过来的数据中已经有某个标签选中，优先将参数传递过来的值设置为选中。
							List<Group> mGroups = classify.getTag_list();
							if (!ListUtils.isEmpty(mGroups)) {
								boolean hasSort = false, hasRegion = false, hasTheme = false;
								// Only group ids 0, 0102 and 0103 are applied; any other id, such
								// as the TYPE constant 0101, is ignored.
								for (int i = 0; i < mGroups.size(); i++) {
									Group group = mGroups.get(i);
									if ("0".equals(group.getGroup_id())) {
										applyParamsToTag(groups, group);
										hasSort = true;
									} else if ("0102".equals(group.getGroup_id())) {
										applyParamsToTag(groups, group);
										hasRegion = true;
									} else if ("0103".equals(group.getGroup_id())) {
										applyParamsToTag(groups, group);
										hasTheme = true;
									}
								}
								// Missing groups are taken from the filter and inserted at slots
								// 0, 1 and 2. Example: a tag_list with only 0102 becomes [0,
								// 0102], then [0, 0102, 0103] if the filter has a 0103 group.
								if (!hasSort || !hasRegion || !hasTheme) {
									for (int i = 0; i < groups.size(); i++) {
										Group tmpGroup = groups.get(i);
										if (!hasSort && "0".equals(tmpGroup.getGroup_id())) {
											mGroups.add(0, tmpGroup);
										}
										if (!hasRegion && "0102".equals(tmpGroup.getGroup_id())) {
											mGroups.add(1, tmpGroup);
										}
										if (!hasTheme && "0103".equals(tmpGroup.getGroup_id())) {
											mGroups.add(2, tmpGroup);
										}
									}
								}
								// The classify object, now holding the completed tag list, goes to
								// the fragment with the current type.
								ClassifyQueryFragment fragment = new ClassifyQueryFragment();
								fragment.setData(type, classify, confirmListener);
								addFragment(fragment);
							}

						}
					}

					/**
					 * 根据组的id 将某个组的标签索引设置为选中。
					 * 
					 * @param groups
					 *            待查询的组数据
					 * @param group
					 *            传入的组数据，即要设置为选中的组
					 */
					private void applyParamsToTag(List<Group> groups, Group group) {
						// Only the first tag of the passed group counts: in the matching filter
						// group that tag is checked and reported to the layout and all others are
						// unchecked, so no match leaves the group unchecked.
						List<Tag> tags = group.getTags();
						if (ListUtils.isEmpty(tags)) {
							return;
						}
						for (int i = 0; i < groups.size(); i++) {
							if (groups.get(i).getGroup_id().equals(group.getGroup_id())) {
								List<Tag> ts = groups.get(i).getTags();
								if (!ListUtils.isEmpty(ts)) {
									for (int j = 0; j < ts.size(); j++) {
										if (tags.get(0).getTag_id().equals(ts.get(j).getTag_id())) {
											ts.get(j).setChecked(true);
											filterLayout.setCheckedGroupTag(group, ts.get(j));
										} else {
											ts.get(j).setChecked(false);
										}
									}
								}
							}
						}
					}

					// On failure setGroups is never called and no classification view opens.
					@Override
					public void onFailure(String error) {
					}

				});
		filterLayout.setBackgroundColor(getResources().getColor(R.color.background_gray));
		// -1 is MATCH_PARENT for both sizes; onFilter later sets the height to the content area.
		filterPopup = new PopupWindow(filterLayout, -1, -1);
		filterPopup.setBackgroundDrawable(new ColorDrawable(0));
		filterPopup.setOutsideTouchable(true);
		filterPopup.setFocusable(true);
	}

	/**
	 * Sizes the filter popup to the content container's current height before showing it below the
	 * anchor, so it covers the list area.
	 */
	public void onFilter(View arg0) {
		View view = findViewById(R.id.movies_list_realcontent);
		filterPopup.setHeight(view.getHeight());
		filterPopup.showAsDropDown(arg0);
	}

	public void onSearch(View arg0) {
		SearchActivity.start(getContext(), Product.ProductType.VIDEO);
	}

	/**
	 * Opens the watch history and reports the event key gklsrk.
	 */
	public void onStartRecordActivity(View view) {
		MoviesRecordActivity.launch(getContext());
		UmengHelper.reportEventByKey(getContext(), "gklsrk");
	}
}

/*
 * Loads grouped "necessary" apps for the device channel and shows them in an ExpandableListView,
 * with every group expanded and a summary line above. On a successful load, the list is stored in
 * necessaryData, then setupList attaches the inner adapter and updateSummary counts products and
 * sizes. The adapter has no copy of its own and reads necessaryData on every call, so the list
 * must be set before the adapter is attached. Tapping a child opens AppDetailActivity for that
 * product.
 */
package com.garlevel.app.apps;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.garlevel.app.ui.activity.BaseActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.utils.DeviceUtils;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.utils.StringUtils;
import com.melritix.app.health.base.view.BaseNetworkImageView;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.health.base.view.ImageLoader;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.App;
import com.melritix.health.api.bean.NecessaryDataApp;
import com.melritix.health.api.bean.Product;
import com.melritix.health.api.bean.Tag;
import com.garlevel.app.R;
import com.garlevel.app.utils.CalculateUtil;
import com.garlevel.app.session.ViewFinder;
import com.garlevel.app.ui.activity.RecreationSearchActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

import org.json.JSONObject;

public class AppNecessaryActivity extends BaseActivity {

	@ViewInject(R.id.activity_app_necessary_title)
	private CommonTitle  titleBar;
	@ViewInject(R.id.all_count)
	private TextView allCountText;
	@ViewInject(R.id.exListView)
	private ExpandableListView listView;
	
	private AppNecessaryAdapter adapter;
	/**
	 * Shared by the summary and the adapter; it stays null until the request succeeds.
	 */
	private List<NecessaryDataApp> necessaryData;
	
	/**
	 * Sums each product's file size divided by 1024.0 and counts products across all groups; for
	 * example, groups of 3 and 4 products give a count of 7.
	 */
	private void updateSummary(){
		int productCount = 0;
		double totalSize = 0;
		for (NecessaryDataApp dataApp : necessaryData) {
			for (App app : dataApp.getProducts()) {
				totalSize += app.getFile_totalsize()/1024.0;
			}
			productCount += dataApp.getProducts().size();
		}

		// load_all is shown only for counts from 1 to 10: a count of 7 shows it, while 0 or 11
		// hide it.
		if(productCount<=10&&productCount!=0){
			findViewById(R.id.load_all).setVisibility(View.VISIBLE);
		}else{
			findViewById(R.id.load_all).setVisibility(View.GONE);
		}
		String format = "";
		String totalSizeStr = String.format(format, totalSize);
		// Html.fromHtml renders the count in the given colour and a larger font inside the Chinese
		// summary sentence.
		allCountText.setText(Html.fromHtml("以下共<font color='#339ee2'><big>"
			+ productCount + "</big></font>款产品,共<font color='#339ee2'><big>"
			+ totalSizeStr + ""));
	}
	
	private void setupList(){
		adapter = new AppNecessaryAdapter(this);
		listView.setAdapter(adapter);		
		// Expands every group, so all products are visible without tapping a header.
		for(int i=0; i < necessaryData.size(); i++) {
			listView.expandGroup(i);
		}
		
		listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				App app = (App)adapter.getChild(groupPosition, childPosition);
				// Only start() is used here, so the detail page opens with From.NONE.
				AppDetailActivity.start(getContext(), app.getProduct_id(), app.getProduct_type(), app.getProduct_name());
				// Returning false reports that the click was not consumed.
				return false;
			}
		});
	}
	
	private void loadData(){
		showLoadingDialog();
		ApiManager.getInitialize().requestNecessaryApp(DeviceUtils.getChannel(), new JsonListener<NecessaryDataApp>(){

			@Override
			public void onError(VolleyError error) {
				dismissLoadingDialog();
			}

			@Override
			public void onFail(JSONObject jsonObject) {
				dismissLoadingDialog();
			}

			@Override
			public void onSuccess(Object obj) {
				// Unchecked cast from the listener's Object; it must be assigned before setupList,
				// because the adapter's counts read it.
				necessaryData = (List<NecessaryDataApp>) obj;
				setupList();
				updateSummary();
				dismissLoadingDialog();
			}
		});
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_app_necessary);
        ViewUtils.inject(this);

        // The title is blanked and the second right button hidden; its handler still opens the
        // search page filtered to the application type.
        titleBar.setTitleText("");
        titleBar.setRight2Visibility(View.GONE);
        titleBar.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
			@Override
			public void onLeftClicked(View v, View view) {
				finish();
			}

			@Override
			public void onRightClicked(View v, View view) {

			}

			@Override
			public void onRight2Clicked(View v,View view) {
				Intent intent = new Intent(AppNecessaryActivity.this,RecreationSearchActivity.class);
				intent.putExtra("productType", Product.ProductType.APPLICATION.getValue());
				startActivity(intent);
			}
		});

        loadData();
	}
	
	/**
	 * Groups are necessaryData entries and children are each group's products, both looked up by
	 * position on every call.
	 */
	private class AppNecessaryAdapter extends BaseExpandableListAdapter{

		private LayoutInflater inflater;
		
		public AppNecessaryAdapter(Context context){
			inflater = LayoutInflater.from(context);
		}
		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return necessaryData.get(groupPosition).getProducts().get(childPosition);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			// Ids are just positions, which matches hasStableIds returning false.
			return childPosition;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			// Reuses a recycled row when given one; otherwise it inflates product_item without a
			// parent.
			if(convertView==null){
				convertView = inflater.inflate(R.layout.product_item, null);
			}
			View tagFast = ViewFinder.find(convertView, R.id.tv_fast);
			BaseNetworkImageView img=ViewFinder.find(convertView, R.id.img);
			TextView title=ViewFinder.find(convertView, R.id.title);
			TextView tag=ViewFinder.find(convertView, R.id.type);
			TextView sizeView=ViewFinder.find(convertView, R.id.size_count);
			TextView downloadCount=ViewFinder.find(convertView, R.id.download_count);
			TextView content=ViewFinder.find(convertView, R.id.content);
			String is_speed = necessaryData.get(groupPosition).getProducts().get(childPosition).getIs_speed();
			if("1".equals(is_speed)){
				tagFast.setVisibility(View.VISIBLE);
			}else{
				tagFast.setVisibility(View.GONE);
			}

			ImageLoader.getInstance().displayImage(necessaryData.get(groupPosition).getProducts().get(childPosition).getImg_url(), img, R.drawable.icon_square);
			title.setText(necessaryData.get(groupPosition).getProducts().get(childPosition).getProduct_name());
			List<Tag> tags = necessaryData.get(groupPosition).getProducts().get(childPosition).getTag();
			// Shows only the first tag's name, or empty text when there are no tags.
			tag.setText(ListUtils.isEmpty(tags) ? "" : tags.get(0).getTag_name());
			String format = "";
			String totalSizeStr = String.format(format,necessaryData.get(groupPosition).getProducts().get(childPosition).getFile_totalsize()/1024.0);
			sizeView.setText(totalSizeStr +"");
			downloadCount.setText(CalculateUtil.formatDownLoadNum(necessaryData.get(groupPosition).getProducts().get(childPosition).getDownload_count())+ "");
			String remark = necessaryData.get(groupPosition).getProducts().get(childPosition).getRemark();
			// The remark view is hidden when empty, but its text is set either way, so a recycled
			// row never shows an old remark.
			if (StringUtils.isEmpty(remark)) {
				content.setVisibility(View.GONE);
			} else {
				content.setVisibility(View.VISIBLE);
			}
			content.setText(remark);
			return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return necessaryData.get(groupPosition).getProducts().size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return necessaryData.get(groupPosition);
		}

		@Override
		public int getGroupCount() {
			return necessaryData.size();
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			if(convertView==null){
				convertView = inflater.inflate(R.layout.installed_necessary_group_item, null);
			}
			// Fills the title and count only for a position inside the current list.
			if(groupPosition<necessaryData.size()){
				((TextView)convertView.findViewById(R.id.groupTitil)).setText(necessaryData.get(groupPosition).getCat_title());
				((TextView)convertView.findViewById(R.id.groupCount)).setText(necessaryData.get(groupPosition).getCount()+"");
			}
			return convertView;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
		
	}
}

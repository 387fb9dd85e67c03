/*
 * Lists the user's collected novels and, in edit mode, deletes the checked ones from the server's
 * favorites. onActivityCreated wires the views, registers this fragment as CollectActivity's edit
 * listener and fetches the list. The fetched list in mProducts is the same object the adapter
 * shows, so deletions remove items from it and then refresh the adapter. Tapping an item opens the
 * detail screen with request code 100, and a 1001 result that reports a collect click reloads the
 * list.
 */
package com.garlevel.app.novels;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.garlevel.app.R;
import com.melritix.health.api.bean.Product;
import com.garlevel.app.net.UrlUtils;
import com.garlevel.app.net.http.HttpUrlManager;
import com.garlevel.app.net.http.JsonListener;
import com.garlevel.app.net.http.RequestManager;
import com.garlevel.app.ui.activity.CollectActivity;
import com.garlevel.app.ui.fragment.BaseFragment;
import com.garlevel.app.ui.view.adapter.NovelAdapter;
import com.garlevel.app.user.UserUtils;
import com.garlevel.app.utils.APUtils;
import com.melritix.app.health.base.utils.DeviceUtils;
import com.garlevel.app.utils.JsonTools;
import com.melritix.app.health.base.utils.ListUtils;
import com.garlevel.app.utils.StringUtil;
import com.garlevel.app.utils.ToastUtil;
import com.garlevel.app.view.ViewContainer;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NovelCollectionFragment extends BaseFragment implements CollectActivity.OnEditListener {
	
	@ViewInject(R.id.novel_list)
	private ListView mCollectListView;
	@ViewInject(R.id.container_delete)
	private View mContainerDelete;
	@ViewInject(R.id.btn_delete)
	private Button mDeleteButton;
	private NovelAdapter mNovelAdapter;
	/**
	 * The adapter holds this same list, so removals here show after notifyDataSetChanged; it is
	 * null after the server reports a count of 0.
	 */
	private List<Product> mProducts;
	private ViewContainer mViewContainer;
	@Override
	public int onCreateView() {
		return R.layout.novel_fragment_collect;
	}
	@Override
	public void initView() {

	}
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		init();
		loadData();
	}
	
	
	private void init(){
		// The fragment's root layout must be a ViewContainer, or this cast throws.
		mViewContainer = (ViewContainer) mView;
		mViewContainer.valueContainerEmptyView(R.drawable.empty_fav, getString(R.string.empty_fav_title), getString(R.string.empty_fav_content));
		mNovelAdapter = new NovelAdapter(getActivity());
		mCollectListView.setAdapter(mNovelAdapter);
		mCollectListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Product novel = (Product)mNovelAdapter.getItem(position);
				// Request code 100 is what onActivityResult checks before reloading.
				NovelDetailActivity.show(getActivity(),novel.getProduct_id(), true, novel.getProduct_name(), 100);
			}
		});
		((CollectActivity)getActivity()).setEditListener(this);
		mDeleteButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!ListUtils.isEmpty(mProducts)){
					List<Product> list = new ArrayList<Product>();
					// Builds a comma-separated id string from the checked products, e.g. checked
					// ids 5 and 9 give "5,9", while list keeps those products for local removal.
					String ids = "";
					for(Product product : mProducts){
						if(product.isChecked()){
							if(!TextUtils.isEmpty(ids)){
								ids += ",";
							}
							ids += product.getProduct_id();
							list.add(product);
						}
					}
					// With nothing checked, no request is sent.
					if(!TextUtils.isEmpty(ids)){
						collect(list, ids);
					}
					
				}
				
			}

			private void collect(final List<Product> list, String ids) {
				showLoadingDialog();
				String realUrl = UrlUtils.getGetUrl(HttpUrlManager.getInstance().getDelFavorites(), "user_id", UserUtils.getUserid(),"token" ,UserUtils.getToken(), "product_id", ids,"device_id", DeviceUtils.getDeviceid());
				RequestManager.instance().addRequest(getActivity(), realUrl, new JsonListener<String>() {

					@Override
					public void getResult(String t) {
						dismissLoadingDialog();
						// An empty response body counts as success; any other text shows the
						// failure toast and leaves the list unchanged.
						if(StringUtil.isEmpty(t)){
							ToastUtil.shortToast("操作成功");
							// Products are removed locally only after success, and the empty view
							// shows once none remain.
							for(Product p : list){
								mProducts.remove(p);
							}
							if(ListUtils.isEmpty(mProducts)){
								mViewContainer.showEmpty();
							}
							mNovelAdapter.notifyDataSetChanged();
						}else{
							ToastUtil.shortToast("操作失败");
						}
					}

					@Override
					public void getError(String errorMsg) {
						dismissLoadingDialog();
						ToastUtil.shortToast(errorMsg);
					}
					
					
					
				});
			}
		});
	}
	
	private void loadData(){
		// Requests only page 1 with a page size of 10; no further pages are fetched here.
		String realUrl = UrlUtils.getGetUrl(HttpUrlManager.getInstance().getUserCollect(),  "user_id", UserUtils.getUserid() ,"type", Product.ProductType.NOVEL.getValue(),"pageno","1", "pagesize","10",  "device_id", DeviceUtils.getDeviceid(),"token" ,UserUtils.getToken(),"sn",APUtils.getApSn());
		RequestManager.instance().addRequest(getActivity(), realUrl, new JsonListener<JSONObject>() {
			@Override
			public void getResult(JSONObject t) {
				try {
					// A count of 0 clears the list and shows the empty view. Otherwise the
					// products array is parsed into the shared list. A missing array throws
					// JSONException, which is only printed, so the previous list stays shown.
					if(t.has("count") && t.getInt("count")==0){
						mViewContainer.showEmpty();
						mProducts = null;
						mNovelAdapter.setNovelDataList(null);
					}else{
						mProducts = JsonTools.getListObject(t.getJSONArray("products").toString(), Product.class);
						mNovelAdapter.setNovelDataList(mProducts);
					}
					mNovelAdapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void getError(String errorMsg) {
				ToastUtil.shortToast(errorMsg);
			}
		});
	} 
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1001 is the result NovelDetailActivity sets when opened from the collection; the list
		// reloads only if its collect button was pressed.
		if(requestCode == 100 && resultCode == 1001){
			if(data.getBooleanExtra("isCollectClicked", false)){
				loadData();
			}
		}
	}
	@Override
	public void onEdit() {
		// Edit calls that arrive before init has created the adapter are ignored.
		if(mNovelAdapter!=null){
			mContainerDelete.setVisibility(View.VISIBLE);
			mNovelAdapter.setEditMode(true);
			mNovelAdapter.notifyDataSetChanged();
		}
	}
	@Override
	public void onEditFinished() {
		if(mNovelAdapter!=null){
			mContainerDelete.setVisibility(View.GONE);
			mNovelAdapter.setEditMode(false);
			mNovelAdapter.notifyDataSetChanged();
		}
	}
	
	
}

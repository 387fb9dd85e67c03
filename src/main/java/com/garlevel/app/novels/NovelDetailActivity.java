/*
 * Shows one novel's details, fetched by the product id in the intent, and lets the user add it to
 * or remove it from favorites. onCreate reads the extras, sets up the title bar and calls
 * loadData. Its response fills mProduct, the header views, the download layout and a two-tab pager
 * of description and recommendations. The collect button sends an add or delete request chosen by
 * isCollect, and the button flips once the server returns an empty body. When opened from the
 * collection screen, leaving by the back key or the title bar's left button sets result 1001,
 * which says whether collect was pressed so the caller can reload.
 */
package com.garlevel.app.novels;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.garlevel.app.R;
import com.melritix.health.api.bean.Product;
import com.melritix.health.api.bean.Tag;
import com.garlevel.app.download.view.DownloadLayout;
import com.melritix.app.health.base.manager.IntentManager;
import com.garlevel.app.net.UrlUtils;
import com.garlevel.app.net.http.HttpUrlManager;
import com.melritix.app.health.base.view.ImageLoader;
import com.garlevel.app.net.http.JsonListener;
import com.garlevel.app.net.http.RequestManager;
import com.garlevel.app.ui.activity.BaseActivity;
import com.melritix.app.health.base.view.CommonTitle;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.garlevel.app.user.UserUtils;
import com.garlevel.app.utils.APUtils;
import com.garlevel.app.utils.CalculateUtil;
import com.melritix.app.health.base.utils.DeviceUtils;
import com.garlevel.app.utils.JsonTools;
import com.garlevel.app.utils.ProductDetailUtil;
import com.garlevel.app.utils.ProductUtil;
import com.garlevel.app.utils.StringUtil;
import com.garlevel.app.utils.ToastUtil;
import com.melritix.app.health.base.view.BaseNetworkImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONException;
import org.json.JSONObject;

public class NovelDetailActivity extends BaseActivity implements View.OnClickListener{
	@ViewInject(R.id.novel_detail_title)
	private CommonTitle mTitleBar;
	@ViewInject(R.id.novel_detail_viewpager)
	private ViewPager mNovelViewPager;
	@ViewInject(R.id.novel_detail_viewpager_tab)
	private SmartTabLayout mNovelTabLayout;
	@ViewInject(R.id.tv_download_count)
	private TextView mDownloadCountTV;
	@ViewInject(R.id.tv_author)
	private TextView mAuhorTV;
	@ViewInject(R.id.tv_status)
	private TextView mStatusTV;
	@ViewInject(R.id.tv_size)
	private TextView mSizeTV;
	@ViewInject(R.id.tv_fast)
    private View mFastTV;
	@ViewInject(R.id.tv_duration)
	private TextView mDurationTV;
	@ViewInject(R.id.tv_tags)
	private TextView mTagTV;
	@ViewInject(R.id.download_layout)
    private DownloadLayout downloadLayout;
	@ViewInject(R.id.imgview_head)
	private BaseNetworkImageView mHeadIV;
	@ViewInject(R.id.collect_btn)
	private ImageButton mCollectBtn;
	@ViewInject(R.id.collect_tv)
	private TextView mCollectTV;
    /**
     * Null until loadData succeeds; collect returns early while it is null.
     */
    private Product mProduct;
	/**
	 * Favorite state currently shown; collect uses it to choose the add URL or the delete URL.
	 */
	private boolean isCollect = false;
	/**
	 * Product id from the intent, 0 when the extra is missing.
	 */
	private int mId = 0;
	/**
	 * When true, onBeforeFinish sets a result for the caller.
	 */
	private boolean isFromCollect = false;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start this screen; this overload passes
     * no request code.
     */
    public static void show(Context context,int productId,boolean isFromCollect,String title){
        IntentManager.startActivity(context, new Intent(context, NovelDetailActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("productId", productId).putExtra("isFromCollect", isFromCollect).putExtra("title_key",title));
    }

	/**
	 * Takes a request code, which NovelCollectionFragment passes as 100 and then checks in its
	 * onActivityResult.
	 */
	public static void show(Context context, int productId, boolean isFromCollect, String title, int requestCode) {
		IntentManager.startActivity(context, new Intent(context, NovelDetailActivity.class)
				.putExtra("productId", productId).putExtra("isFromCollect", isFromCollect)
				.putExtra("title_key", title), requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_novel_detail);
		ViewUtils.inject(this);

		mId = getIntent().getIntExtra("productId", 0);
		isFromCollect = getIntent().getBooleanExtra("isFromCollect", false);

		updateTitlebar();
		loadData();
	}

	/**
	 * Sets result 1001 only when opened from the collection; it must run before finish so the
	 * caller receives it.
	 */
	private void onBeforeFinish(){
		if(isFromCollect){
			Intent intent = new Intent();
			intent.putExtra("isCollectClicked", isClickCollect);
			setResult(1001, intent);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event, with repeat count 0, sets the result; super still handles the
		// key and closes the screen as usual.
		if(keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0){
			onBeforeFinish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void updateTitlebar(){
		// An empty title extra leaves the title for loadData to fill with the product name.
		String titleName = getIntent().getStringExtra("title_key");
		if(!TextUtils.isEmpty(titleName)){
			mTitleBar.setTitleText(titleName);
		}
		mTitleBar.setOnTitleClickListener(new CommonTitle.TitleClickListener() {
			@Override public void onRightClicked(View parent, View v) {}
			@Override public void onRight2Clicked(View parent, View v) {}
			@Override public void onLeftClicked(View parent, View v) {
				onBeforeFinish();
				finish();
			}
		});
	}
	
	/**
	 * The description goes to NovelDetailFragment under "desc" and the recommendation JSON array
	 * text goes to NovelRecommendFragment under "recommendJsonStr".
	 */
	private void loadPager(String productDesc,String recommendJsonStr){
		Bundle novelDetailBundle = new Bundle();
		novelDetailBundle.putString("desc", productDesc);
		FragmentPagerItems fragmentPagerItems = new FragmentPagerItems(this);
		fragmentPagerItems.add(FragmentPagerItem.of("详情", NovelDetailFragment.class,novelDetailBundle));
		
		Bundle novelRecommendBundle = new Bundle();
		novelRecommendBundle.putString("recommendJsonStr", recommendJsonStr);
		fragmentPagerItems.add(FragmentPagerItem.of("推荐", NovelRecommendFragment.class,novelRecommendBundle));

		FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), fragmentPagerItems);
		mNovelViewPager.setAdapter(adapter);
		mNovelTabLayout.setViewPager(mNovelViewPager);
	}
	
	@OnClick({R.id.collect_btn})
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.collect_btn:
			// The press is recorded before the request, so the caller is told isCollectClicked
			// true even when the request fails.
			isClickCollect = true;
			collect();
			break;
		}
	}


    /**
     * 加载小说详细数据
     */
    public void loadData() {
		showLoadingDialog();
		// mId is substituted into the detail URL template.
		String url = StringUtil.format(HttpUrlManager.getInstance().getHomeNovelDetail(),mId);
		String realUrl = UrlUtils.getGetUrl(url, "user_id", UserUtils.getUserid(), "device_id", DeviceUtils.getDeviceid(),"token" ,UserUtils.getToken(),"sn", APUtils.getApSn());
		RequestManager.instance().addRequest(this, realUrl, new JsonListener<JSONObject>() {
			@Override
			public void getResult(JSONObject t) {
				dismissLoadingDialog();
				Product product = JsonTools.getObject(t.toString(), Product.class);
				mProduct = product;
				// 加主标题
				if (TextUtils.isEmpty(mTitleBar.getTitleTextView().getText().toString())) {
					mTitleBar.setTitleText(product.getProduct_name());
				}
				// 记录浏览量
				ProductDetailUtil.addPv(NovelDetailActivity.this,mProduct.getProduct_id(), mProduct.getProduct_type(), "");
				ProductUtil.initProduct(mProduct,mProduct.getDownload_url());
				downloadLayout.setProduct(mProduct,false);
				// 以下都是设置参数到详情
				ImageLoader.getInstance().displayImage(product.getImg_url(), mHeadIV, R.drawable.icon_default_rectangle);
				mAuhorTV.setText("作者:" + product.getProduct_author());
				String tag = "";
				// Tag names are joined with a trailing space each, e.g. tags A and B give "A B ".
				for (Tag item : product.getTag()) {
					tag += item.getTag_name() + " ";
				}
				if(product.getIs_speed().equals("1")){
                    mFastTV.setVisibility(View.VISIBLE);
                }else{
                    mFastTV.setVisibility(View.INVISIBLE);
                }
				mTagTV.setText(tag);
				// Status 1 shows as completed; any other value shows as still being serialized.
				mStatusTV.setText(product.getProduct_status() == 1 ? "已完结" : "连载中");
				mSizeTV.setText(StringUtil.format(R.string.product_details_total_size,CalculateUtil.getFileSize("" + product.getFile_totalsize())));
				mDurationTV.setText(StringUtil.format(R.string.product_estimate_download_time,getEstimateDownloadTime("" + product.getFile_totalsize(),product.getDownload_url().size())));
				mDownloadCountTV.setText(StringUtil.format(R.string.product_details_download_times,CalculateUtil.formatDownLoadNum(product.getDownload_count())));
				// refreshCollectBtn also sets isCollect, so both calls leave the same state.
				isCollect = isProductCollect();
				refreshCollectBtn(isProductCollect());

                // When the recommend array is missing, the pager is built with an empty recommend
                // list.
                try{
					loadPager(product.getRemark(),t.getJSONArray("recommend").toString());
				}catch (JSONException e){
					e.printStackTrace();
					loadPager(product.getRemark(),"[]");
				}
			}

			@Override
			public void getError(String errorMsg) {
				// On error only the dialog closes; mProduct stays null, so the collect button does
				// nothing.
				dismissLoadingDialog();
			}
		});

	}
	private void refreshCollectBtn(boolean status){
		if(status){
			mCollectTV.setText("已收藏");
		}else{
			mCollectTV.setText("收藏");
		}
		isCollect = status;
		mCollectBtn.setSelected(status);
	}
	boolean isClickCollect = false;
    private void collect(){
    	if(mProduct == null){
    		return;
    	}
    	showLoadingDialog();
		// The target state is captured before the request so the callback applies exactly the
		// state this request asked for.
		final boolean toCollect = !isCollect;
		// Not collected uses the add URL and collected uses the delete URL; both send the product
		// id and type.
		String realUrl = UrlUtils.getGetUrl(!isCollect ? HttpUrlManager.getInstance().getAddFavorites() : HttpUrlManager.getInstance().getDelFavorites(),"user_id", UserUtils.getUserid(), "token",UserUtils.getToken(),"product_id", String.valueOf(mProduct.getProduct_id()),"type", mProduct.getProduct_type(), "device_id", DeviceUtils.getDeviceid());
		RequestManager.instance().addRequest(this, realUrl, new JsonListener<String>() {
			@Override
			public void getResult(String t) {
				dismissLoadingDialog();
				// An empty body means success; only then does the button switch to the new state.
				if(StringUtil.isEmpty(t)){
					ToastUtil.shortToast("操作成功");
					// The new state is the one this request was sent to reach.
					refreshCollectBtn(toCollect);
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
	
	private boolean isProductCollect(){
		// A hasCollected value of 1 means collected; this is false while no product is loaded.
		return (mProduct != null && mProduct.getHasCollected() == 1);
	}
	
	private String getEstimateDownloadTime(String size,int dowload_url_size){
		// An empty size or zero download URLs gives the "unknown" text; otherwise CalculateUtil
		// computes the time from the size and the URL count.
		if(TextUtils.isEmpty(size) || dowload_url_size == 0){
			return StringUtil.getString(R.string.unknown);
		}else{
			return CalculateUtil.getDownloadTime(size, dowload_url_size);
		}
	}
	
}

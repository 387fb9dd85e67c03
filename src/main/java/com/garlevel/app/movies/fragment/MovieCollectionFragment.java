/*
 * Lists the user's collected videos, lets them be checked and deleted in an edit mode driven by
 * CollectActivity, and reports the item count back to that activity. Views are set up and the
 * collection is loaded once the activity is created. The list is reloaded when a
 * MovieCollectionUpdateEvent arrives or when the detail screen returns after a collect change.
 * Deletion sends the checked product ids to the server and, on success, removes those items from
 * the products list that the adapter also shows.
 */
package com.garlevel.app.movies.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.melritix.app.health.base.BaseApplication;
import com.melritix.app.health.base.fragment.BaseFragment;
import com.melritix.app.health.base.utils.DeviceUtils;
import com.melritix.app.health.base.utils.JsonUtil;
import com.melritix.app.health.base.utils.StringUtils;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.health.api.bean.Product;
import com.melritix.third.manager.EventBusManager;
import com.melritix.app.health.base.utils.ListUtils;
import com.garlevel.app.utils.ToastUtil;
import com.garlevel.app.R;
import com.garlevel.app.event.MovieCollectionUpdateEvent;
import com.garlevel.app.movies.MoviesDetailActivity;
import com.garlevel.app.net.UrlBuilder;
import com.garlevel.app.net.api.RequestManager;
import com.garlevel.app.net.api.ResponseCallback;
import com.garlevel.app.net.api.ServerConfig;
import com.garlevel.app.ui.activity.CollectActivity;
import com.garlevel.app.ui.view.adapter.MoviesAdapter;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

public class MovieCollectionFragment extends BaseFragment implements CollectActivity.OnEditModeListener {

    @ViewInject(R.id.movie_list)
    private ListView listView;
    @ViewInject(R.id.container_delete)
    private View deleteContainer;
    @ViewInject(R.id.btn_delete)
    private Button deleteButton;

    private ViewContainer viewContainer;

    private MoviesAdapter adapter;

    /**
     * Filled by loadCollection; it stays null until a load returns products, and until then the
     * delete button does nothing.
     */
    private List<Product> products;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events reach this fragment for its
        // whole lifetime, even while its view is gone.
        EventBusManager.register(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupViews();
        loadCollection();
    }

    private void setupViews() {
        // The root view must be a ViewContainer, since it is cast here to provide the empty state.
        viewContainer = (ViewContainer) getRootView();
        viewContainer.setEmptyView(R.drawable.empty_fav,
                getString(R.string.empty_fav_title),
                getString(R.string.empty_fav_content));

        adapter = new MoviesAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Product product = (Product) adapter.getItem(position);
                // Request code 100 is matched in onActivityResult to decide whether to reload.
                MoviesDetailActivity.startForResult(getActivity(), product.getProduct_id(), "collect",100);
            }
        });

        ((CollectActivity) getActivity()).setOnEditModeListener(this);

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!ListUtils.isEmpty(products)){
                    List<Product> deleteProducts = new ArrayList<Product>();
                    String pids = "";
                    // Checked ids are joined with commas, e.g. checked ids 12 and 34 give "12,34".
                    // With nothing checked the string stays empty and no request is sent.
                    for (Product product : products) {
                        if (product.isChecked()) {
                            if (!TextUtils.isEmpty(pids)) {
                                pids += ",";
                            }
                            pids += product.getProduct_id();
                            deleteProducts.add(product);
                        }
                    }
                    if (!TextUtils.isEmpty(pids)) {
                        deleteProducts(deleteProducts, pids);
                    }
                }
            }
        });
    }

    /**
     * The parameter shadows the field, so the loaded list is reached as
     * MovieCollectionFragment.this.products.
     */
    private void deleteProducts(final List<Product> products, String pids) {
        showLoading();
        String url = UrlBuilder.build(ServerConfig.getInstance().getDeleteCollectUrl(),
                "user_id", UserManager2.getInstance().getUserId(),
                "token", UserManager2.getInstance().getToken(),
                "product_id", pids,
                "device_id", DeviceUtils.getDeviceId());
        RequestManager.getInstance().request(getActivity(), url, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String obj) {
                hideLoading();
                // Items are removed only on a success reply; a failure leaves the list and its
                // checks unchanged.
                if (StringUtils.isSuccessResult(obj)) {
                    ToastUtil.show(BaseApplication.getContext(), "操作成功");
                    for (Product p : products) {
                        MovieCollectionFragment.this.products.remove(p);
                    }
                    // attachedActivity is null-checked, and the count update is skipped when no
                    // activity is held.
                    CollectActivity activity = (CollectActivity) attachedActivity;
                    if(activity != null){
                        activity.updateCount(1, MovieCollectionFragment.this.products.size());
                    }
                    if (ListUtils.isEmpty(MovieCollectionFragment.this.products)) {
                        viewContainer.showEmpty();
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtil.show(BaseApplication.getContext(), "操作失败");
                }
            }

            @Override
            public void onFailure(String error) {
                hideLoading();
                ToastUtil.show(BaseApplication.getContext(), error);
            }
        });
    }

    private void loadCollection() {
        // Only page 1 with at most 100 items is requested, so a larger collection shows only its
        // first 100 items.
        String url = UrlBuilder.build(ServerConfig.getInstance().getCollectListUrl(),
                "user_id", UserManager2.getInstance().getUserId(),
                "type", Product.ProductType.VIDEO.getValue(),
                "pageno", "1",
                "pagesize", "100",
                "device_id", DeviceUtils.getDeviceId(),
                "token", UserManager2.getInstance().getToken(),
                "sn", DeviceUtils.getSerialNumber());
        RequestManager.getInstance().request(getActivity(), url, new ResponseCallback<JSONObject>() {
            @Override
            public void onFailure(String error) {
                ToastUtil.show(BaseApplication.getContext(), error);
            }

            @Override
            public void onSuccess(JSONObject obj) {
                try {
                    if (obj != null) {
                        // A count of 0 clears the adapter and shows the empty view. Any other
                        // reply, including one with no count, must carry a products array, or the
                        // JSONException catch ends the update.
                        if (obj.has("count") && obj.getInt("count") == 0) {
                            viewContainer.showEmpty();
                            adapter.setProducts(null);
                            CollectActivity activity = (CollectActivity) attachedActivity;
                            if(activity != null){
                                activity.updateCount(1, 0);
                            }
                        } else {
                            // The parsed list replaces the field, so later deletes act on this
                            // fresh list.
                            products = JsonUtil.parseArray(obj.getJSONArray("products").toString(), Product.class);
                            adapter.setProducts(products);
                            CollectActivity activity = (CollectActivity) attachedActivity;
                            if(activity != null){
                                activity.updateCount(1, products.size());
                            }
                        }
                        // Also runs for an empty result, after the adapter was given null.
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.movies_fragment_collect;
    }

    @Override
	public void initView() {
		
	}

	@Override
    public void onEditModeStart() {
        // Both edit mode callbacks do nothing until setupViews has created the adapter.
        if (adapter != null) {
            deleteContainer.setVisibility(View.VISIBLE);
            // Check mode and the visible delete bar let the checked products be removed with the
            // button.
            adapter.setCheckMode(true);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onEditModeEnd() {
        if (adapter != null) {
            deleteContainer.setVisibility(View.GONE);
            adapter.setCheckMode(false);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs on the main thread for each MovieCollectionUpdateEvent posted while registered, and
     * refetches the whole list.
     */
    public void onEventMainThread(MovieCollectionUpdateEvent event) {
        loadCollection();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the detail screen started with code 100 returns 1001 and
        // isCollectClicked is true; a 1001 result is expected to carry an Intent.
        if(requestCode == 100 && resultCode == 1001){
            if(data.getBooleanExtra("isCollectClicked", false)){
                loadCollection();
            }
        }
    }
}

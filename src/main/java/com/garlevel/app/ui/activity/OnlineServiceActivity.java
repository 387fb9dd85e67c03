/*
 * Lists online service questions fetched from the API for the current device and opens one in
 * OnlineServiceDetailActivity when tapped. onCreate injects the views and calls
 * dismissLoadingDialog, which sets up the title, list layout and item click, then loads the list.
 * loadProblemList requests page pageIndex with 20 items and replaces the list contents with the
 * result.
 */
package com.garlevel.app.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.BaseActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.base.utils.WifiConfig;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.OnlineServiceInfo;
import com.garlevel.app.R;
import com.garlevel.app.view.recycler.BaseRecyclerView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

import org.json.JSONObject;

public class OnlineServiceActivity extends BaseActivity {
    @ViewInject(R.id.title_layout)
    private CommonTitle title;
    @ViewInject(R.id.recycler_view)
    private BaseRecyclerView recyclerView;

    /**
     * Page number sent with the request; set to 1 before the first load.
     */
    private int pageIndex;

    public static void start(final Context context) {
        IntentManager.startActivity(context, OnlineServiceActivity.class);
    }

    private void dismissLoadingDialog() {
        title.setTitleText(R.string.online_service);
        title.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onLeftClicked(final View view, final View image) {
                finish();
            }

            @Override
            public void onRightClicked(final View view, final View text) {
            }

            @Override
            public void onRight2Clicked(final View view, final View textRight) {
            }
        });
        pageIndex = 1;
        // Orientation 1 with a divider, each row built from item_online_problem_list.
        recyclerView.setOrientationWithDivider(1);
        recyclerView.setItemLayoutId(R.layout.item_online_problem_list);
        recyclerView.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerView.ItemAdapter itemAdapter, int position) {
                OnlineServiceInfo item = (OnlineServiceInfo) itemAdapter.getItem(position);
                OnlineServiceDetailActivity.start(getActivityContext(), item);
                // Reports an event key made of "FAQ" and the item id, so id 7 gives FAQ7.
                UmengHelper.reportEventByKey(OnlineServiceActivity.this, "FAQ" + item.getId());
            }
        });
        loadProblemList();
    }

    /**
     * Sends the device's AP serial from WifiConfig, the page number and a page size of "20", all
     * as strings; each of the three callbacks hides the loading indicator, so it is never left
     * showing.
     */
    private void loadProblemList() {
        showLoading();
        ApiManager.getInitialize().requestOnlineProblemList(WifiConfig.getApSn(), String.valueOf(pageIndex),
                "20", new JsonListener<OnlineServiceInfo>() {
                    @Override
                    public void onSuccess(final Object obj) {
                        // The result is cast to a raw List and replaces the adapter's items rather
                        // than being appended to them.
                        List list = (List) obj;
                        recyclerView.setAdapterList(list);
                        hideLoading();
                    }

                    @Override
                    public void onFail(final JSONObject json) {
                        hideLoading();
                    }

                    @Override
                    public void onError(final VolleyError error) {
                        hideLoading();
                    }
                });
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_service);
        ViewUtils.inject(this);
        dismissLoadingDialog();
    }
}

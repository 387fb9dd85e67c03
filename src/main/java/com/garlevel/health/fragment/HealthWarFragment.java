/*
 * Shows a vertical list of health-war items for the category passed in the "id_key" argument,
 * loading page "1" once in initView. A tap opens the item's web_url in WebBridgeActivity with
 * sharing. Items with id 1 or 2 also report a fixed analytics event key.
 */
package com.garlevel.health.fragment;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.app.health.base.fragment.BaseFragment;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.HealthWarInfo;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.adapter.RecyclerAdapter;
import com.garlevel.app.R;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

import org.json.JSONObject;

public class HealthWarFragment extends BaseFragment {

    @ViewInject(R.id.recycler_view)
    private CustomRecyclerView recyclerView;

    private String categoryId;

    @Override
    public int getLayoutId() {

        return R.layout.fragment_health_war;
    }

    @Override
    public void initView() {
        // The fragment must be created with arguments, or getArguments returns null here; a
        // missing key leaves categoryId null for the request.
        categoryId = getArguments().getString("id_key");
        recyclerView.setLinearLayout(1, false);
        // The listener is registered before loading so rows respond as soon as they appear.
        recyclerView.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter adapter, int position) {
                HealthWarInfo info = (HealthWarInfo) adapter.getItem(position);
                WebBridgeActivity.showWithShare(getActivity(), info.getWeb_url(), info.getTitle(), false, true);
                // Only ids 1 and 2 report an event; every other id just opens the page.
                switch (info.getId()) {
                    case 1:
                        UmengHelper.reportEventByKey(getActivity(), "jklzdmzdj");
                        break;
                    case 2:
                        UmengHelper.reportEventByKey(getActivity(), "jklzyxjkcsdj");

                        break;


                }

            }
        });

        loadWarList();


    }

    private void loadWarList() {
        showLoadingDialog();
        // The page argument is fixed at "1", so only that page is ever requested.
        ApiManager.getInitialize().requestHealthWarList(categoryId, "1", new JsonListener<HealthWarInfo>() {

            @Override
            public void onError(VolleyError volleyError) {
                dismissLoadingDialog();
            }

            @Override
            public void onFail(JSONObject data) {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Object volleyError) {
                dismissLoadingDialog();
                // The success payload is treated as a list of HealthWarInfo, although the
                // listener's type parameter names a single item.
                List<HealthWarInfo> infos = (List<HealthWarInfo>) volleyError;
                // Items are added with the item_health_war_view row layout; notifyDataChanged then
                // makes the list draw them.
                recyclerView.addItems(R.layout.item_health_war_view, infos);
                recyclerView.notifyDataChanged();
            }
        });
    }


}

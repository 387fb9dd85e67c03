/*
 * Lists every available module in a vertical recycler, with a back button and a search entry that
 * opens the search screen for modules. requestData is the single loader. It shows a loading
 * dialog, fetches the module list, and then either fills the recycler or shows the empty prompt
 * through the base class's view container.
 */
package com.garlevel.app.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.BaseNeedNetWorkActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.Product;
import com.melritix.view.recycler.CustomRecyclerView;
import com.garlevel.app.R;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

import org.json.JSONObject;

public class HomeAllModuleActivity extends BaseNeedNetWorkActivity {

    @ViewInject(R.id.all_module_back)
    private ImageView backButton;

    @ViewInject(R.id.all_module_search)
    private FrameLayout searchButton;

    @ViewInject(R.id.all_module_recycler)
    private CustomRecyclerView moduleRecycler;

    @Override
    public ViewContainer createViewContainer() {
        // The base class uses this container for showContent and showEmptyPrompt, so the layout
        // must contain content_layout.
        return (ViewContainer) findViewById(R.id.content_layout);
    }

    public static void start(Context context) {
        IntentManager.startActivity(context, HomeAllModuleActivity.class);
    }

    @Override
    public int initContentResID() {
        return R.layout.ac_health_tools;
    }

    @Override
    public void initView(Bundle extras) {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeAllModuleActivity.this.finish();
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the FIND_MODULE product type to the search screen, and the click is also
                // reported as an analytics event.
                SearchActivity.start(HomeAllModuleActivity.this, Product.ProductType.FIND_MODULE);
                UmengHelper.reportEventByKey(HomeAllModuleActivity.this, "More_Search_click");
            }
        });
        moduleRecycler.setLinearLayout(1, false, false);
        // Loads once the views are bound. requestData is also the base class hook for reloading.
        requestData();
    }

    @Override
    public void requestData() {
        // Every callback dismisses the dialog first. A null response and an empty list both show
        // the same no-content prompt. Fail and error only close the dialog and leave the previous
        // view as it was.
        showLoadingDialog();
        ApiManager.getInitialize(0, true).requestModuleList(new JsonListener<com.melritix.health.api.bean.Module>() {
            @Override
            public void onSuccess(Object response) {
                HomeAllModuleActivity.this.dismissLoadingDialog();
                if (response != null) {
                    List list = (List) response;
                    if (ListUtils.isEmpty(list)) {
                        HomeAllModuleActivity.this.showEmptyPrompt(HomeAllModuleActivity.this.getString(R.string.temporary_not_content), null);
                    } else {
                        HomeAllModuleActivity.this.showContent();
                        // The recycler is cleared before adding, so a reload replaces the rows
                        // rather than appending to them.
                        moduleRecycler.clear();
                        moduleRecycler.addData(R.layout.item_module, list);
                        moduleRecycler.notifyDataChanged();
                    }
                } else {
                    HomeAllModuleActivity.this.showEmptyPrompt(HomeAllModuleActivity.this.getString(R.string.temporary_not_content), null);
                }

            }

            @Override
            public void onFail(JSONObject result) {
                HomeAllModuleActivity.this.dismissLoadingDialog();
            }

            @Override
            public void onError(VolleyError e) {
                HomeAllModuleActivity.this.dismissLoadingDialog();
            }
        });
    }
}

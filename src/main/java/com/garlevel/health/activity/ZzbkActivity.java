/*
 * Shows a two-pane symptom encyclopedia: a category menu in scrollListView on the left, and on the
 * right an alphabetically indexed list of entries for the selected category. The two tabs switch
 * `type` between "2" and "1" and then call requestData. From there, loadMenus fetches or reuses
 * that type's menu list, and loadChildren fetches or reuses the entries for the selected menu's
 * placeid. showChildren copies those entries into childList, which the adapter shares. Both
 * fetches remember the type they were sent for, so a late reply for a tab the user has left is
 * cached but not shown. Each tab keeps its own selected menu index, so returning to a tab restores
 * its selection.
 */
package com.garlevel.health.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.BaseNeedNetWorkActivity;
import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.base.view.ScrollListView;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.health.api.ApiConstants;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.Menu;
import com.garlevel.health.bean.MenuChild;
import com.melritix.health.api.bean.Product;
import com.melritix.app.health.base.utils.NetworkUtils2;
import com.melritix.toolkit.view.SideBar;
import com.garlevel.app.R;
import com.garlevel.app.ui.activity.SearchActivity;
import com.garlevel.health.adapter.MenuChildAdapter;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ZzbkActivity extends BaseNeedNetWorkActivity implements View.OnClickListener {
    @ViewInject(R.id.scrolllistview)
    private ScrollListView scrollListView;
    @ViewInject(R.id.city_list_dialog)
    private TextView letterHint;
    @ViewInject(R.id.city_list_sidrbar)
    private SideBar sideBar;
    @ViewInject(R.id.listview)
    private ListView listView;

    @ViewInject(R.id.jbbk_tab_crowd)
    private TextView crowdTab;
    @ViewInject(R.id.jbbk_tab_department)
    private TextView departmentTab;
    @ViewInject(R.id.jbbk_back)
    private ImageView backButton;

    @ViewInject(R.id.jbbk_search_layout)
    private LinearLayout searchLayout;

    /**
     * Backing list owned by childAdapter. showChildren refills it in place, so the adapter built
     * in initView always sees the current entries, and item clicks index the same list the user
     * sees.
     */
    private List<MenuChild> childList;
    private MenuChildAdapter childAdapter;

    /**
     * Menu position last chosen under type "2". It is kept apart from selectedIndex1 so each tab
     * restores its own selection when its cached menus are shown again.
     */
    private int selectedIndex2;
    private int selectedIndex1;
    /**
     * Passed to selectByPlaceId when department menus first load. The position it returns becomes
     * selectedIndex2.
     */
    private int defaultIndex = 0;
    private String type = "2";//1 人群 2科室

    //以type+id 为key
    private Map<String, List<MenuChild>> childCache = new HashMap<>();
    /**
     * Keyed by type alone. Only non-empty menu lists are stored, so an empty or failed reply is
     * requested again on the next loadMenus.
     */
    private Map<String, List<Menu>> menuCache = new HashMap<>();

    @Override
    public void requestData() {
        // Goes through loadMenus, so a tab whose menus are already cached is redrawn without a
        // network request.
        loadMenus();
    }

    @Override
    public ViewContainer createViewContainer() {
        return (ViewContainer) findViewById(R.id.content_layout);
    }

    @Override
    public int initContentResID() {
        return R.layout.zzbkactivity;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.start(ZzbkActivity.this, Product.ProductType.HEALTH_SYMPTOM_CYCLOPEDIA);
                UmengHelper.reportEventByKey(ZzbkActivity.this, "zxzzbkssrk");
            }
        });
        departmentTab.setSelected(true);
        departmentTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // type must be set before requestData, because loadMenus and loadChildren read it for
                // both the cache key and the request.
                type = "2";
                departmentTab.setSelected(true);
                crowdTab.setSelected(false);
                requestData();
            }
        });
        crowdTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = "1";
                crowdTab.setSelected(true);
                departmentTab.setSelected(false);
                requestData();
            }
        });


        //设置右侧[A-Z]快速导航栏触摸监听
        sideBar.setTextView(letterHint);
        sideBar.invalidate();
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onLetterChanged(String s) {
                //该字母首次出现的位置
                int position = childAdapter.getPositionForLetter(s);
                if (position != -1) {
                    listView.setSelection(position);
                }
            }
        });

        scrollListView.setItemSelectedCallback(new ScrollListView.ItemSelectedCallback() {
            @Override
            public void onItemSelected(Menu selectedItem) {
                // indexOf finds the item because the list set on scrollListView is the same object
                // stored in menuCache for this type, on both the cached and the fresh path.
                if (type == "2") {
                    selectedIndex2 = menuCache.get(type).indexOf(selectedItem);
                } else {
                    selectedIndex1 = menuCache.get(type).indexOf(selectedItem);
                }
                loadChildren(selectedItem.placeid);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
                // The detail URL is ZZBKDETAIL with the entry id appended. position indexes
                // childList, which is the adapter's own list.
                String url = ApiConstants.ZZBKDETAIL + childList.get(position).id;
                WebBridgeActivity.showWithShare(ZzbkActivity.this, url, childList.get(position).title, false, true);
            }
        });
        // The list and adapter must exist before loadMenus runs, because a cached or quick reply
        // calls showChildren, which writes to them. The side-bar listener also reads childAdapter.
        childList = new ArrayList<>();
        childAdapter = new MenuChildAdapter(this, childList);
        listView.setAdapter(childAdapter);

        // First load, for the default type "2".
        loadMenus();
    }

    public static void start(Context ctx) {
        IntentManager.startActivity(ctx, ZzbkActivity.class);
    }

    /**
     * 显示左侧目录
     *
     * @param menus
     */
    private void showMenus(List<Menu> menus) {
        // Cache-hit path of loadMenus, and it reuses the stored index for the current type. For
        // example, if menu 3 was picked earlier under type "1", switching back reloads the
        // children of menus.get(3) and highlights it. selectedIndex1 starts at 0. A null list
        // leaves the screen unchanged.
        if (menus != null) {
            scrollListView.setDataSource(menus);
            if (type == "2") {
                loadChildren(menus.get(selectedIndex2).placeid);
                scrollListView.selectByPlaceId(menus.get(selectedIndex2).placeid);
            } else {
                loadChildren(menus.get(selectedIndex1).placeid);
                scrollListView.selectByPlaceId(menus.get(selectedIndex1).placeid);
            }
        }
    }

    /**
     * 根据目录加载症状列表并显示
     *
     * @param id
     */
    private void loadChildren(final int id) {
        // The cache key concatenates the type and the id, so type "2" with id 15 gives the key
        // "215".
        List<MenuChild> children = childCache.get(type + id);
        if (children != null) {
            showChildren(children);
        } else {
            // With no cached entries and no network, the method returns without a dialog or
            // request, and the right list keeps its previous content.
            if (!NetworkUtils2.isNetworkAvailable(this)) {
                return;
            }
            showLoadingDialog();
            // 如果是科室,type=2
            final String requestType = type;
            // Only a successful non-null reply is cached. After an error or fail, selecting the
            // same menu again retries the request.
            ApiManager.getInitialize().requestGetHealthDiseaseList(requestType, String.valueOf(id), new JsonListener<MenuChild>() {
                @Override
                public void onError(VolleyError error) {
                    dismissLoadingDialog();
                }

                @Override
                public void onFail(JSONObject obj) {
                    dismissLoadingDialog();
                }

                @Override
                public void onSuccess(Object obj) {
                    dismissLoadingDialog();
                    if (null != obj) {
                        List<MenuChild> children = (List<MenuChild>) obj;
                        // The reply is shown only if the tab has not changed since the request was
                        // sent. It is cached either way, so returning to that tab later shows it
                        // at once.
                        if (requestType.equals(type)) {
                            showChildren(children);
                        }
                        childCache.put(requestType + id, children);
                    }
                }
            });
        }
    }

    private void showChildren(List<MenuChild> children) {
        if (children != null) {
            // The list is cleared and refilled instead of reassigned, so the adapter keeps its
            // reference.
            childList.clear();
            childList.addAll(children);
            childAdapter.notifyDataSetChanged();
            // Each new entry list starts scrolled to the top.
            listView.setSelection(0);
        }
    }

    /**
     * 加载左侧树形目录
     */
    private void loadMenus() {
        // A cache hit skips the loading dialog and the request entirely.
        List<Menu> menus = menuCache.get(type);
        if (menus != null) {
            showMenus(menus);
        } else {
            showLoadingDialog();
            final String requestType = type;
            ApiManager.getInitialize().requestGetHealthBody(requestType, new JsonListener<Menu>() {
                @Override
                public void onError(VolleyError error) {
                    dismissLoadingDialog();
                    // On failure the menu column is hidden. Only the success branch below makes it
                    // visible again.
                    scrollListView.setVisibility(View.GONE);
                    showAutoHideLoading();
                }

                @Override
                public void onFail(JSONObject obj) {
                    dismissLoadingDialog();
                    scrollListView.setVisibility(View.GONE);
                    showAutoHideLoading();
                }

                @Override
                public void onSuccess(Object obj) {
                    dismissLoadingDialog();
                    if (null != obj) {
                        List<Menu> menuList = (List<Menu>) obj;
                        if (!ListUtils.isEmpty(menuList)) {
                            menuCache.put(requestType, menuList);
                            // A stale reply for a tab the user has left stops here after caching.
                            // Returning to that tab takes the showMenus path.
                            if (!requestType.equals(type)) {
                                return;
                            }
                            hideLoading();
                            scrollListView.setVisibility(View.VISIBLE);
                            scrollListView.setDataSource(menuList);

                            // Only the department tab applies defaultIndex and scrolls to the
                            // result. The crowd tab uses selectedIndex1 as it stands, which is 0
                            // on the first load.
                            if (type.equals("2")) {
                                selectedIndex2 = scrollListView.selectByPlaceId(defaultIndex);
                                scrollListView.scrollToItem(selectedIndex2);
                            }

                            // Loads the entries under the selected menu, so the right pane matches
                            // the left selection.
                            loadChildren(menuList.get(type.equals("2") ? selectedIndex2 : selectedIndex1).placeid);
                        }
                    }
                }
            });
        }
    }
}

/*
 * Drives a two-list browser: a category list and, for the selected category, its child items, with
 * a letter side bar that jumps within the children. loadData fetches categories for the grouping
 * in type, marks the first one and selects it. selectCategory then shows that category's children
 * from childCache or requests them by type or by department. selectedId ties asynchronous replies
 * to the current selection, so late responses for an earlier category are dropped.
 * getActiveRecyclerView tells the scroll container which list is taller.
 */
package com.melritix.app.health.checkitem.fragment;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.fragment.BaseNeedNetworkFragment;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.app.health.checkitem.CheckItemRes.IdRes;
import com.melritix.app.health.checkitem.CheckItemRes.LayoutRes;
import com.melritix.app.health.checkitem.activity.CheckItemDetailActivity;
import com.melritix.app.health.checkitem.activity.CheckItemHomeActivity;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.checkitem.bean.CheckItem;
import com.melritix.health.api.modules.checkitem.bean.CheckItemChild;
import com.melritix.health.api.modules.checkitem.bean.CheckItemResponse;
import com.melritix.toolkit.util.DensityUtil;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.toolkit.view.SideBar;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.RecyclerItem;
import com.melritix.view.recycler.adapter.RecyclerAdapter;
import com.melritix.view.scroll.headScroll.HeadScrollContainer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 检查项目主页
 */
public class CheckItemHomeFragment extends BaseNeedNetworkFragment implements HeadScrollContainer.HeadScrollChild {


    private String type = "1";//1-按类别，否则按科室
    private TextView dialogText;
    private SideBar sideBar;
    private CustomRecyclerView childRecyclerView, categoryRecyclerView;
    /**
     * Adapter position of the highlighted category; it starts at 0 to match loadCategories
     * flagging the first item, and the click handler unflags this position before flagging the new
     * one.
     */
    private int selectedIndex;
    /**
     * Id of the category whose children should be on screen.
     */
    private String selectedId;
    /**
     * Children already fetched, keyed by type concatenated with category id (type "1", id "23"
     * gives "123"), so returning to a category skips the network.
     */
    private Map<String, List<CheckItemChild>> childCache = new HashMap<>();


    @Override
    public ViewContainer getContentContainer() {
        return (ViewContainer) getRootLayout().findViewById(IdRes.content_layout);
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.fragment_checkitem_home;
    }

    @Override
    public void initViews() {
        // Replaces the "1" default; selectCategory branches on this value, so it must be set
        // before loadData runs below.
        type = getArguments().getString("id_key");
        Log.i("fragment", "type" + type);
        sideBar = (SideBar)getRootLayout().findViewById(IdRes.checkitem_sidrbar);
        dialogText = (TextView) getRootLayout().findViewById(IdRes.checkitem_dialog);
        sideBar.setTextView(dialogText);
        childRecyclerView = (CustomRecyclerView) getRootLayout().findViewById(IdRes.recycler_view_child);
        categoryRecyclerView = (CustomRecyclerView) getRootLayout().findViewById(IdRes.checkitem_recycler_view);
        childRecyclerView.setLinearLayoutManager(1, false);
        categoryRecyclerView.setLinearLayoutManager(1, false);

        sideBar.invalidate();
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // A letter that matches no child gives -1 and leaves the list where it is.
                int position = findPositionByLetter(s);
                if (position != -1)
                    childRecyclerView.scrollToPosition(position);
            }
        });

        categoryRecyclerView.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter recyclerAdapter, int i) {
                ((CheckItem) recyclerAdapter.getItems().get(selectedIndex).getData()).setSelect(false);
                ((CheckItem) recyclerAdapter.getItems().get(i).getData()).setSelect(true);
                // The old and new items' flags were flipped just above; this redraw moves the
                // highlight before selectedIndex becomes i.
                categoryRecyclerView.notifyDataChanged();
                selectedIndex = i;
                // Tapping the already-selected category still goes through selectCategory, which
                // rebinds it from the cache and scrolls to the top.
                selectCategory(((CheckItem) recyclerAdapter.getItems().get(i).getData()).getId());
            }
        });
        childRecyclerView.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter recyclerAdapter, int i) {
                UmengHelper.reportEventByKey(getActivity(),"jcxmxmxqdj");
                String id = ((CheckItemChild) recyclerAdapter.getItems().get(i).getData()).getId();
                CheckItemDetailActivity.start(getContext(), id);
            }
        });
        loadData();
    }


    private void loadCategories() {

        showLoading();
        // Any failure hides the category list entirely and shows the network error view.
        ApiManager.getInitialize().requestCheckItem(type, new JsonListener<CheckItemResponse>() {
            @Override
            public void onError(VolleyError error) {
                hideLoading();
                categoryRecyclerView.setVisibility(View.GONE);
                showNetworkError();
            }

            @Override
            public void onFail(JSONObject json) {
                hideLoading();
                categoryRecyclerView.setVisibility(View.GONE);
                showNetworkError();
            }

            @Override
            public void onSuccess(Object object) {
                hideLoading();
                if (object != null) {
                    categoryRecyclerView.setVisibility(View.VISIBLE);
                    // The host must be CheckItemHomeActivity; the type and department totals go to
                    // it before the list is examined.
                    CheckItemResponse response = (CheckItemResponse) object;
                    ((CheckItemHomeActivity) getActivity()).setCounts(response.getTotalTypes(), response.getTotalDepts());
                    List<CheckItem> list = response.getList();
                    // An empty list leaves the category list visible but blank and loads no
                    // children.
                    if (!ListUtils.isEmpty(list)) {
                        showContent();
                        // The first category is flagged before binding, matching selectedIndex's
                        // initial 0, and its children load straight away.
                        list.get(0).setSelect(true);
                        categoryRecyclerView.clearData();
                        categoryRecyclerView.addData(LayoutRes.item_checkitem, list);
                        categoryRecyclerView.notifyDataChanged();
                        selectCategory(list.get(0).getId());
                    }
                }
            }
        });
    }

    /**
     * 如果加载过子类，就直接展示，否则从网络获取
     */
    private void selectCategory(String id) {
        // Set first, so an earlier in-flight child request is ignored by showChildren when it
        // returns.
        selectedId = id;

        // A cache hit displays at once with no loading indicator; a miss clears the old children
        // first so they are not shown under the new category.
        List<CheckItemChild> data = childCache.get(type + id);
        if (data != null) {
            showChildren(id, data);
        } else {
            childRecyclerView.clearData();
            childRecyclerView.notifyDataChanged();
            showLoading();
            // Compares with the string "1", the value the type field's comment gives for grouping
            // by category.
            if (type.equals("1")) {
                loadChildrenByType(id);
            } else {
                loadChildrenByDepartment(id);
            }
        }
    }


    /**
     * 加载检查项目子类,子类根据科室归类
     */
    private void loadChildrenByDepartment(final String id) {
        ApiManager.getInitialize().requestCheckItemChildByDepartments(
                id, new JsonListener<CheckItemChild>() {

                    @Override
                    public void onError(VolleyError error) {
                        // On failure only the loading indicator goes away; selectCategory has
                        // already cleared the previous category's children.
                        hideLoading();
                    }

                    @Override
                    public void onFail(JSONObject json) {
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(Object object) {
                        // showChildren casts this object to a list of children and discards it if
                        // another category has been picked since.
                        showChildren(id, object);
                    }
                });

    }

    /**
     * 加载检查项目子类,子类根据类别归类
     */
    private void loadChildrenByType(final String id) {
        ApiManager.getInitialize().requestCheckItemChildByType(
                id, new JsonListener<CheckItemChild>() {

                    @Override
                    public void onError(VolleyError error) {
                        // On failure only the loading indicator goes away; selectCategory has
                        // already cleared the previous category's children.
                        hideLoading();
                    }

                    @Override
                    public void onFail(JSONObject json) {
                        hideLoading();
                    }

                    @Override
                    @SuppressWarnings("unchecked")
                    public void onSuccess(Object object) {
                        // Same path as the department loader; only the request differs.
                        showChildren(id, object);
                    }
                });

    }


    /**
     * 根据首字母找到相应子数据的位置，找不到返回-1
     */
    public int findPositionByLetter(String letter) {
        // Returns the first match, so children sharing a spell code jump to the earliest of them.
        int position = -1;
        List<RecyclerItem> children = childRecyclerView
                .getAdapterList();
        for (int i = 0; i < children.size(); i++) {
            String tempLetter = ((CheckItemChild) children
                    .get(i).getData()).getSpellCode();
            // Only the child's code is upper-cased; the side bar letter is compared exactly as
            // given.
            if (tempLetter.toUpperCase().equals(letter)) {
                position = i;
                break;
            }

        }
        return position;
    }

    @Override
    public void loadData() {
        loadCategories();
    }

    /**
     * 判断那一个列表滑动当前可见的那一列列表
     */
    @Override
    public CustomRecyclerView getActiveRecyclerView() {
        // Compares estimated heights at 60dp per category row and 50dp per child row: 10
        // categories (600dp) against 8 children (400dp) picks categoryRecyclerView, and a tie
        // picks the children.
        if (categoryRecyclerView.getAdapterList().size() * DensityUtil.dip2px(getContext(), 60.0F) > childRecyclerView.getAdapterList().size() * DensityUtil.dip2px(getContext(), 50.0F)) {
            return categoryRecyclerView;
        } else {
            return childRecyclerView;
        }
    }


    private void showChildren(String id, Object object) {
        // A reply for a category that is no longer selected is dropped without hiding the
        // indicator or caching, leaving both to the current request.
        if (!TextUtils.equals(id, selectedId)) {
            return;
        }
        hideLoading();
        // A null reply hides the indicator but keeps the cleared list and caches nothing, so the
        // next selection fetches again.
        if (object != null) {
            final List<CheckItemChild> data = (List<CheckItemChild>) object;
            childRecyclerView.clearData();
            childRecyclerView.addData(LayoutRes.item_checkitem_child, data);
            childRecyclerView.notifyDataChanged();
            childRecyclerView.scrollToPosition(0);//将列表滚到最上方
            // Stored under the same type+id key that selectCategory looks up.
            childCache.put(type + id, data);
        }
    }
}

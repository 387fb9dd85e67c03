/*
 * Browses check items in two levels: a category list and the child items of the selected category.
 * loadCheckItems fetches the categories, selects the first one and loads its children. A category
 * click moves the selection and calls loadChildItems again. Children are fetched by type when type
 * is "1" and by department otherwise, and are cached per type and id. selectedId ties each
 * response to the current selection, so late answers are dropped. A letter side bar scrolls the
 * child list, and tapping a child opens its web page.
 */
package com.garlevel.app.medicalmodule.checkItem.fragment;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.blankj.utilcode.util.SizeUtils;
import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.app.health.base.fragment.BaseNeedNetworkFragment;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.checkitem.bean.CheckItem;
import com.melritix.health.api.modules.checkitem.bean.CheckItemChild;
import com.melritix.health.api.modules.checkitem.bean.CheckItemResponse;
import com.melritix.toolkit.view.SideBar;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.RecyclerItemData;
import com.melritix.view.recycler.adapter.RecyclerAdapter;
import com.melritix.view.scroll.headScroll.HeadScrollContainer;
import com.garlevel.app.medicalmodule.R;
import com.garlevel.app.medicalmodule.checkItem.activity.CheckItemHomeActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CheckItemHomeFragment extends BaseNeedNetworkFragment implements HeadScrollContainer.ScrollViewProvider {
    private static final String ID_KEY = "id_key";

    private SideBar sideBar;
    private TextView dialogText;
    private CustomRecyclerView childRecyclerView;
    private CustomRecyclerView itemRecyclerView;
    /**
     * Index of the highlighted category. It starts at 0 to match the first item that
     * loadCheckItems selects, and the click handler uses it to clear the old highlight.
     */
    private int selectedPosition;
    /**
     * Id whose children should be on screen; setChildItems discards any response for a different
     * id.
     */
    private String selectedId;
    /**
     * Category mode read from the fragment arguments in initViews: "1" fetches children by type
     * and any other value by department. It is also the prefix of every cache key.
     */
    private String type = "1";

    private int defaultType = 2;

    /**
     * On success with a non-empty list, the rows are replaced, the first is selected and its
     * children are loaded. An empty list updates the counts but keeps the old rows. Errors and
     * failures hide the category list and show the network error view.
     */
    private void loadCheckItems() {
        showLoading();

        ApiManager.getInitialize().requestCheckItem(type, new JsonListener<CheckItemResponse>() {
            @Override
            public void onSuccess(Object object) {
                hideLoading();
                if (object != null) {
                    itemRecyclerView.setVisibility(View.VISIBLE);
                    // The host activity must be a CheckItemHomeActivity; any other host makes this
                    // cast throw ClassCastException.
                    CheckItemResponse checkItemResponse = (CheckItemResponse) object;
                    ((CheckItemHomeActivity)(getActivity())).updateCounts(checkItemResponse.getTotalTypes(),
                            checkItemResponse.getTotalDepts());
                    List<CheckItem> items = checkItemResponse.getList();
                    if (!ListUtils.isEmpty(items)) {
                        showContentView();
                        final CheckItem checkItem = items.get(0);
                        checkItem.setSelect(true);
                        itemRecyclerView.clear();
                        itemRecyclerView.addItems(R.layout.item_checkitem, items);
                        itemRecyclerView.notifyDataChanged();
                        loadChildItems(items.get(0).getId());
                    }
                }
            }

            @Override
            public void onError(VolleyError error) {
                hideLoading();
                itemRecyclerView.setVisibility(View.GONE);
                showNetworkErrorView();
            }

            @Override
            public void onFail(JSONObject jsonObject) {
                hideLoading();
                itemRecyclerView.setVisibility(View.GONE);
                showNetworkErrorView();

            }
        });
    }

    /**
     * Child lists keyed by type followed by id, so type and department results stay apart; type
     * "1" with id "12" gives the key "112". Kept for the life of this fragment instance.
     */
    private Map<String, List<CheckItemChild>> childItemCache = new HashMap<>();

    /**
     * Sets selectedId before anything else so that a slower response for the previous category is
     * recognised as stale. A cache hit renders at once without a request. Otherwise the child list
     * is emptied so the old category's children are not shown while loading.
     */
    private void loadChildItems(final String id) {
        selectedId = id;
        List<CheckItemChild> cache = childItemCache.get(type + id);
        if (cache != null) {
            setChildItems(id, cache);
        } else {
            childRecyclerView.clear();
            childRecyclerView.notifyDataChanged();
            showLoading();
            if (type.equals("1")) {
                loadChildByType(id);
            } else {
                loadChildByDepartment(id);
            }
        }
    }

    /**
     * On error or failure only the loading indicator is hidden. The child list stays empty and
     * nothing is cached, so selecting this id again sends a new request.
     */
    private void loadChildByType(final String typeId) {
        ApiManager.getInitialize().requestCheckItemChildByType(typeId, new JsonListener<CheckItemChild>() {
            @Override
            public void onSuccess(Object object) {
                setChildItems(typeId, object);
            }

            @Override
            public void onError(VolleyError error) {
                hideLoading();
            }

            @Override
            public void onFail(JSONObject jsonObject) {
                hideLoading();
            }
        });
    }

    private void loadChildByDepartment(final String departmentId) {
        ApiManager.getInitialize().requestCheckItemChildByDepartments(departmentId, new JsonListener<CheckItemChild>() {
            @Override
            public void onSuccess(Object object) {
                setChildItems(departmentId, object);
            }

            @Override
            public void onError(VolleyError error) {
                hideLoading();
            }

            @Override
            public void onFail(JSONObject jsonObject) {
                hideLoading();
            }
        });
    }

    /**
     * Example: the user taps category A, then B before A answers. selectedId is now B, so A's list
     * is dropped and loading stays shown until B's reply. A null result leaves the list empty. A
     * shown list is cached, so reselecting the category skips the request.
     */
    private void setChildItems(final String id, Object object) {
        if (!TextUtils.equals(id, selectedId)) {
            return;
        }
        hideLoading();
        if (object != null) {
            List<CheckItemChild> childItems = (List<CheckItemChild>) object;
            childRecyclerView.clear();
            childRecyclerView.addItems(R.layout.item_checkitem_child, childItems);
            childRecyclerView.notifyDataChanged();
            childRecyclerView.scrollToPosition(0);
            childItemCache.put(type + id, childItems);
        }
    }

    /**
     * 根据字母位置查找对应item位置
     */
    public int findPositionBySpellCode(String spellCode) {
        // Linear scan over the child rows. Each spell code is upper-cased and must equal the
        // letter as a whole, and the first match wins. Example: codes "a", "b", "b" with the
        // letter "B" give 1. No match returns -1.
        List itemDataList = childRecyclerView.getAdapterList();
        for (int i = 0; i < itemDataList.size(); i++) {
            CheckItemChild childItem = (CheckItemChild) ((RecyclerItemData) itemDataList.get(i)).getData();
            if (childItem.getSpellCode().toUpperCase().equals(spellCode)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_checkitem_home;
    }

    @Override
    public ViewContainer getContentContainer() {
        return (ViewContainer) getRootLayout().findViewById(R.id.content_layout);
    }

    @Override
    public void initViews() {
        type = getArguments().getString(ID_KEY);
        Log.i("fragment", "type" + type);
        sideBar = (SideBar) getRootLayout().findViewById(R.id.checkitem_sidrbar);
        dialogText = (TextView) getRootLayout().findViewById(R.id.checkitem_dialog);
        childRecyclerView = (CustomRecyclerView) getRootLayout().findViewById(R.id.recycler_view_child);
        itemRecyclerView = (CustomRecyclerView) getRootLayout().findViewById(R.id.checkitem_recycler_view);
        childRecyclerView.initLayoutManager(1, false);
        itemRecyclerView.initLayoutManager(1, false);
        sideBar.setTextView(dialogText);
        sideBar.invalidate();
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onLetterChanged(String name) {
                // This local shadows the field, so scrolling never changes the highlighted
                // category. A result of -1 means no child has that spell code, and the list stays
                // where it is.
                int selectedPosition = findPositionBySpellCode(name);
                if (selectedPosition != -1) {
                    childRecyclerView.scrollToPosition(selectedPosition);
                }
            }
        });
        // Order matters: the old highlight is cleared through the field before the field is
        // overwritten with the clicked position. Only then are the children of the clicked
        // category loaded.
        itemRecyclerView.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter adapter, int position) {
                ((CheckItem) ((RecyclerItemData) adapter.getDataList().get(selectedPosition)).getData()).setSelect(false);
                ((CheckItem) ((RecyclerItemData) adapter.getDataList().get(position)).getData()).setSelect(true);
                itemRecyclerView.notifyDataChanged();
                selectedPosition = position;
                loadChildItems(((CheckItem) ((RecyclerItemData) adapter.getDataList().get(position)).getData()).getId());
            }
        });
        childRecyclerView.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter adapter, int position) {
                UmengHelper.reportEventByKey(getActivity(), "");
                CheckItemChild checkItemChild = (CheckItemChild) adapter.getItem(position);
                WebBridgeActivity.show(getContext(), checkItemChild.getH5url());
            }
        });

        loadData();


    }

    @Override
    public void loadData() {
        loadCheckItems();
    }

    /**
     * Gives the head scroll container the taller list, estimating category rows at 60dp and child
     * rows at 50dp. Example: 10 categories (600dp) against 11 children (550dp) returns the
     * category list, and a tie returns the child list. Returns null until initViews has run.
     */
    @Override
    public CustomRecyclerView getRecyclerView() {
        if (itemRecyclerView == null || childRecyclerView == null) {
            return null;
        }
        if (itemRecyclerView.getAdapterList().size() * SizeUtils.dp2px(60) > childRecyclerView.getAdapterList().size() * SizeUtils.dp2px(50)) {
            return itemRecyclerView;
        }
        return childRecyclerView;
    }
}

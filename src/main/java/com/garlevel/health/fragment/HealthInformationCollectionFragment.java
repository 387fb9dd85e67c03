/*
 * Lists the user's saved health articles in a RecyclerView, with an edit mode that reveals a
 * delete bar. In initView the fragment registers with the host CollectActivity, which toggles edit
 * mode through enterEditMode and exitEditMode. In onCreate it registers with the event bus, and a
 * HealthInformationCollectionStateEvent reloads the list. loadList fetches one page of up to 100
 * entries and replaces infoList, which the adapter shares. The delete button joins the checked
 * entries' ids into a comma-separated string and sends it. On success those entries are removed
 * locally instead of reloading the list.
 */
package com.garlevel.health.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.event.HealthInformationCollectionStateEvent;
import com.melritix.app.health.base.fragment.BaseNeedNetworkFragment;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.utils.SpanUtils2;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.HealthInformationInfo;
import com.melritix.third.manager.EventBusManager;
import com.melritix.toolkit.util.ToastHelper;
import com.garlevel.app.R;
import com.garlevel.app.ui.activity.CollectActivity;
import com.garlevel.health.adapter.HealthInformationAdapter;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HealthInformationCollectionFragment extends BaseNeedNetworkFragment implements CollectActivity.EditModeListener {

    /**
     * The shown code only ever sets page to 1, so the list holds at most pageSize, 100, saved
     * entries.
     */
    private int page = 1;
    private int pageSize = 100;

    @ViewInject(R.id.recycler_view)
    private RecyclerView recyclerView;
    @ViewInject(R.id.container_delete)
    private RelativeLayout containerDelete;
    @ViewInject(R.id.btn_delete)
    private Button deleteButton;

    private HealthInformationAdapter adapter;
    /**
     * Shared with the adapter and changed only in place (clear, addAll, remove), followed by
     * notifyDataSetChanged.
     */
    private List<HealthInformationInfo> infoList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_health_information_collection;
    }

    @Override
    public void initView() {
        ((CollectActivity) getActivity()).addEditListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new HealthInformationAdapter(getActivity(), infoList);
        recyclerView.setAdapter(adapter);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ListUtils.isEmpty(infoList)){
                    List<HealthInformationInfo> checkedDataList = new ArrayList<>();
                    // A comma goes before every id except the first, so checked entries with ids 7
                    // and 12 give "7,12".
                    String ids = "";
                    for (HealthInformationInfo info : infoList){
                        if (info.isChecked()){
                            if (!TextUtils.isEmpty(ids)){
                                ids += ",";
                            }
                            ids += info.getId();
                            checkedDataList.add(info);
                        }
                    }
                    // If nothing is checked, no request is sent and no dialog is shown.
                    if (!TextUtils.isEmpty(ids)){
                        deleteCollections(checkedDataList, ids);
                    }
                }
            }
        });
        loadList();
    }

    private void deleteCollections(final List<HealthInformationInfo> checkedDataList, String ids){
        showLoadingDialog();
        ApiManager.getInitialize().requestInformationCollectionDel(ids, new JsonListener<String>() {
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
                // Success needs a non-null String reply that SpanUtils2.isSuccess accepts.
                if (obj != null && SpanUtils2.isSuccess((String)obj)){
                    dismissLoadingDialog();
                    ToastHelper.show(getContext(), "操作成功");
                    // Removes the entries captured when the button was pressed, so the local list
                    // matches what the server was asked to delete without a reload.
                    for (HealthInformationInfo info : checkedDataList){
                        infoList.remove(info);
                    }
                    // Deleting the last entry shows the same empty view that an empty load shows.
                    if (ListUtils.isEmpty(infoList)){
                        showEmptyView(R.drawable.empty_fav, getString(R.string.empty_fav_title), getString(R.string.empty_fav_content));
                    }
                    adapter.notifyDataSetChanged();
                }else {
                    // Any other reply (nothing was removed) ends the loading too, and says so, as
                    // MovieCollectionFragment does.
                    dismissLoadingDialog();
                    ToastHelper.show(getContext(), "操作失败");
                }
            }
        });
    }

    @Override
    public void enterEditMode() {
        // adapter is null until initView has run; the guard makes an early edit-mode toggle a
        // no-op.
        if (adapter != null){
            containerDelete.setVisibility(View.VISIBLE);
            adapter.setEditMode(true);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void exitEditMode() {
        if (adapter != null){
            containerDelete.setVisibility(View.GONE);
            adapter.setEditMode(false);
            adapter.notifyDataSetChanged();
        }
    }

    private void loadList(){
        ApiManager.getInitialize().requestInformationCollectionList(String.valueOf(page), String.valueOf(pageSize), new JsonListener<HealthInformationInfo>(){

            @Override
            public void onError(VolleyError error) {
                dismissLoadingDialog();
                // page is always 1 here, so any load failure replaces the content with the network
                // error view.
                if(page == 1){
                    showNetworkError();
                }
            }

            @Override
            public void onFail(JSONObject obj) {
                dismissLoadingDialog();
                if(page == 1){
                    showNetworkError();
                }
            }

            @Override
            public void onSuccess(Object obj) {
                dismissLoadingDialog();
                // The old entries are dropped before the reply is checked. An empty reply
                // therefore leaves infoList empty behind the empty view.
                infoList.clear();
                List<HealthInformationInfo> list = (List<HealthInformationInfo>) obj;
                if (ListUtils.isEmpty(list)){
                    showEmptyView(R.drawable.empty_fav, getString(R.string.empty_fav_title), getString(R.string.empty_fav_content));
                }else {
                    hideEmptyView();
                    infoList.addAll(list);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void loadData() {
        // Resets to the first page and reloads. The event handler uses this path too.
        page = 1;
        loadList();
    }

    @Override
    public ViewContainer createViewContainer() {
        return (ViewContainer) getContentView().findViewById(R.id.content_layout);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy. This limits onEventMainThread delivery to the
        // fragment's lifetime.
        EventBusManager.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    /**
     * Any collection-state event reloads the whole list from page 1, however the collection
     * changed.
     */
    public void onEventMainThread(HealthInformationCollectionStateEvent event) {
        loadData();
    }
}

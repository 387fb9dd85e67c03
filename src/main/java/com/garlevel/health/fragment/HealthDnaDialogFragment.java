/*
 * Shows a three-column grid of health labels for this device. The user's own labels ("mine") come
 * first, already selected, followed by the other labels unselected. Tapping a cell toggles its
 * selection. labelItems is shared state: loadLabels fills it, the click handler flips its flags,
 * and loadData reads it. loadData sends the selected names as one comma-joined string. On success
 * it posts a NotifyRefreshEvent and finishes the host activity.
 */
package com.garlevel.health.fragment;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.StatisticsManager;
import com.melritix.app.health.base.utils.DeviceUtils;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.ItemMyLaberInfo;
import com.melritix.health.api.bean.MyLaberInfo;
import com.melritix.third.manager.EventBusManager;
import com.garlevel.app.R;
import com.garlevel.app.event.NotifyRefreshEvent;
import com.garlevel.app.ui.fragment.DialogFragment;
import com.garlevel.app.view.recycler.BaseRecyclerView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HealthDnaDialogFragment extends DialogFragment {

    @ViewInject(R.id.recycler_view)
    private BaseRecyclerView recyclerView;

    /**
     * Never null because it is initialized here; loadLabels only appends to it and never clears
     * it.
     */
    private List<ItemMyLaberInfo> labelItems = new ArrayList<>();


    @Override
    public int getLayoutId() {

        return R.layout.fragment_health_dna_dialog;
    }

    @Override
    public void initView() {
        recyclerView.setGridLayout(3, false);
        recyclerView.setItemLayout(R.layout.item_my_laber_recommend_view);
        StatisticsManager.js_uv("12");
        loadLabels();

    }

    private void loadLabels() {
        // The device id is the only user key, both when loading labels here and when saving them
        // in loadData.
        ApiManager.getInitialize().requestMyLaberList(DeviceUtils.getDeviceId(), new JsonListener<MyLaberInfo>() {

            // Failures are ignored and no loading dialog is shown for this request, so the grid
            // simply stays empty.
            @Override
            public void onError(VolleyError volleyError) {

            }

            @Override
            public void onFail(JSONObject data) {

            }

            @Override
            public void onSuccess(Object volleyError) {
                MyLaberInfo info = (MyLaberInfo) volleyError;
                List<String> selects = info.getMine();
                List<String> results = info.getOthers();
                // Selected labels are appended before the others; for example, mine [A, B] and
                // others [C] give A (selected), B (selected), C (unselected).
                if (selects != null) {
                    for (int i = 0; i < selects.size(); i++) {
                        ItemMyLaberInfo info2 = new ItemMyLaberInfo();
                        info2.setIs_selected(true);
                        info2.setLaber_name(selects.get(i));
                        labelItems.add(info2);
                    }
                }

                if (results != null) {
                    for (int i = 0; i < results.size(); i++) {
                        ItemMyLaberInfo info2 = new ItemMyLaberInfo();
                        info2.setIs_selected(false);
                        info2.setLaber_name(results.get(i));
                        labelItems.add(info2);
                    }
                }

                recyclerView.setAdapterList(labelItems);
                // The click listener is attached only after the data arrives, so taps before that
                // do nothing.
                recyclerView.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener() {

                    @Override
                    public void onItemClick(BaseRecyclerView.ItemAdapter adapter, int position) {
                        if (labelItems.get(position).is_selected()) {
                            labelItems.get(position).setIs_selected(false);
                        } else {
                            labelItems.get(position).setIs_selected(true);
                        }
                        // A single toggle redraws the whole grid through a full data-set change.
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }
                });

            }
        });

    }

    @Override
    public void loadData() {

        if (labelItems != null) {
            // Join the names of the selected labels with commas
            StringBuilder content = new StringBuilder();
            for (int i = 0; i < labelItems.size(); i++) {
                if (labelItems.get(i).is_selected()) {
                    content.append(labelItems.get(i).getLaber_name());
                    content.append(",");
                }
            }

            // Drops the trailing comma, so A and B selected give "A,B," and then "A,B"; with
            // nothing selected an empty string is still sent.
            if (content.length() > 0) {

                content.deleteCharAt(content.length() - 1);
            }
            showLoadingDialog();
            ApiManager.getInitialize().requestSaveTheUserLaber(DeviceUtils.getDeviceId(), content.toString(), new
                    JsonListener<MyLaberInfo>
                    () {
                @Override
                public void onError(VolleyError volleyError) {
                    // On error or fail only the dialog closes and the screen stays open, so the
                    // user can try saving again.
                    dismissLoadingDialog();
                }

                @Override
                public void onFail(JSONObject data) {
                    dismissLoadingDialog();
                }

                @Override
                public void onSuccess(Object volleyError) {
                    dismissLoadingDialog();
                    // The refresh event is posted before finishing; getActivity is checked because
                    // the fragment may already be detached when the response arrives.
                    EventBusManager.post(new NotifyRefreshEvent());
                    if (getActivity() != null) {
                        getActivity().finish();
                    }

                }
            });

        }


    }
}

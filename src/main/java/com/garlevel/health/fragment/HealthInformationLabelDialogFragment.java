/*
 * Lets the user pick health information labels in a three-column grid dialog and reports the
 * chosen ids on confirm. initView reads the previously selected ids from the arguments, sets up
 * the grid and click toggling, then starts loadData. Its success callback pre-marks matching types
 * before handing them to the recycler view. onConfirm reads the selection flags back from the
 * adapter list, posts them as an event and closes the host activity.
 */
package com.garlevel.health.fragment;

import com.android.volley.VolleyError;
import com.garlevel.app.R;
import com.garlevel.app.api.ApiManager;
import com.garlevel.app.api.JsonListener;
import com.garlevel.app.bean.InformationTypeInfo;
import com.garlevel.app.event.NotifyRefreshEvent;
import com.melritix.third.manager.EventBusManager;
import com.garlevel.app.ui.fragment.DialogFragment;
import com.melritix.app.health.base.utils.ListUtils;
import com.garlevel.app.view.recycler.BaseRecyclerView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HealthInformationLabelDialogFragment extends DialogFragment {
    @ViewInject(R.id.recycler_view)
    private BaseRecyclerView mRecyclerView;
    /**
     * Ids chosen before the dialog opened; they are used only to pre-mark types after loading, and
     * clicks never update them.
     */
    private List<Integer> mTagSelectedIdList;

    public List<Integer> getTagSelectedIdList() {
        return mTagSelectedIdList;
    }

    @Override
    public int onCreateView() {
        return R.layout.fragment_health_information_label_dialog;
    }

    @Override
    public void initView() {
        // Expects the arguments to hold a serializable list of Integer ids under "info_key"; the
        // cast does not check the element type.
        mTagSelectedIdList = (List<Integer>) getArguments().getSerializable("info_key");

        mRecyclerView.initGridLayout(3, false);
        mRecyclerView.initItemLayout(R.layout.item_health_information_label_view);

        mRecyclerView.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerView.BaseAdapter adapter, int position) {
                InformationTypeInfo entity = (InformationTypeInfo) adapter.getItemObject(position);
                // The flag is toggled on the item object itself, so the selection lives in the
                // adapter data that onConfirm later reads; the whole adapter is refreshed rather
                // than one row.
                entity.setIsSelected(!entity.isSelected());
                mRecyclerView.getAdapter().notifyDataSetChanged();
            }
        });

        loadData();
    }

    private void loadData() {
        showLoadingDialog();
        ApiManager.getInitialize().requestHealthInformationTypeList(new JsonListener<InformationTypeInfo>() {
            @Override
            public void onSuccess(Object object) {
                dismissLoadingDialog();

                List<InformationTypeInfo> list = (List<InformationTypeInfo>) object;
                // Flags are rewritten only when both lists have entries; with no prior selection
                // the types keep the flags they arrived with. For example, prior ids [2,5] mark
                // types 2 and 5 selected and clear all others.
                if (!ListUtils.isEmpty(list) && !ListUtils.isEmpty(mTagSelectedIdList)) {
                    for (InformationTypeInfo info : list) {
                        if (mTagSelectedIdList.contains(info.getId())) {
                            info.setIsSelected(true);
                        } else {
                            info.setIsSelected(false);
                        }
                    }
                }
                // Runs whether or not the list is empty, replacing the adapter contents.
                mRecyclerView.setAdapterList(list);
            }

            @Override
            public void onFail(JSONObject jsonObject) {
                // The failure and error paths only close the loading dialog and leave the grid
                // unchanged.
                dismissLoadingDialog();
            }

            @Override
            public void onError(VolleyError volleyError) {
                dismissLoadingDialog();
            }
        });
    }

    @Override
    public void onConfirm() {
        List<InformationTypeInfo> list = mRecyclerView.getAdapterList();
        List<Integer> confirmList = new ArrayList<Integer>();
        // Ids are collected in adapter order, so selected types 5 then 2 give [5,2].
        for (InformationTypeInfo info : list) {
            if (info.isSelected()) {
                confirmList.add(info.getId());
            }
        }
        // The action goes out as the enum ordinal, so receivers compare against
        // HEALTH_INFORMATION_LABEL.ordinal(); finishing afterwards closes the activity hosting
        // this dialog.
        EventBusManager.postEvent(new NotifyRefreshEvent(NotifyRefreshEvent.Action.HEALTH_INFORMATION_LABEL.ordinal(), confirmList));
        getActivity().finish();
    }
}

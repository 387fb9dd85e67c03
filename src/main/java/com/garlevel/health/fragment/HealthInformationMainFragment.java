/*
 * Top-level articles screen: a title bar with back and search actions above a
 * MultipleLabelSelectLayout pager whose pages are HealthInformationFragment instances. setupLabels
 * builds two fixed labels, recommend (id -1) and newest (id -2). It passes them to the layout with
 * the page class, a stored-label key and the default id from the arguments. loadLabelTypes fetches
 * type names, turns them into labels numbered by list position, sets them on the layout, and then
 * rebuilds the pager. The back action is hidden when the host is MainActivity.
 */
package com.garlevel.health.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.fragment.BaseFragment;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.SPManager;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.health.base.view.MultipleLabelSelectLayout;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.HealthLabelInfo;
import com.melritix.health.api.bean.LabelInfo;
import com.melritix.health.api.bean.Product;
import com.garlevel.app.R;
import com.garlevel.app.ui.activity.SearchActivity;
import com.garlevel.app.wxapi.MainActivity;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HealthInformationMainFragment extends BaseFragment{

    /**
     * Set in onAttach, which runs before initView. It is used to close the host and to check
     * whether the host is MainActivity.
     */
    private Activity activity4;

    @ViewInject(R.id.title_layout)
    private CommonTitle titleBar;
    @ViewInject(R.id.multiple_label_select)
    private MultipleLabelSelectLayout labelLayout;

    /**
     * Stores the id under "id_key", which loadLabels reads back as the default id for the pager.
     */
    public static HealthInformationMainFragment newInstance(String id){
        HealthInformationMainFragment fragment = new HealthInformationMainFragment();

        Bundle bundle = new Bundle();
        bundle.putString("id_key", id);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_health_information;
    }

    @Override
    public void initView() {
        titleBar.setTitleText(R.string.information);
        titleBar.setOnTitleClickListener(new CommonTitle.TitleClickListener() {
            @Override
            public void onLeftClicked(View leftView, View titleView) {
                activity4.finish();
            }

            @Override
            public void onRightClicked(View rightView, View titleView) {
            }

            @Override
            public void onRight2Clicked(View rightView2, View titleView) {
                SearchActivity.start(getContext(), Product.ProductType.HEALTH_INFORMATION);
                UmengHelper.reportEventByKey(getContext(), "zxlbssrk");
            }
        });
        // Inside MainActivity there is nothing to go back to, so the left action is hidden.
        if (activity4 instanceof MainActivity){
            titleBar.setLefttVisibility(View.GONE);
        }
        // The pager is built with the fixed labels right away, so pages exist before the type list
        // arrives.
        loadLabels();
        labelLayout.setIsShowLabelExtendView(false);
        loadLabelTypes();
    }

    private void loadLabelTypes(){
        // Errors and fails are ignored, so the pager keeps only the fixed labels.
        ApiManager.getInitialize().requestHealthInformationTypeList2(new JsonListener<String>(){
            @Override
            public void onError(VolleyError error) {

            }

            @Override
            public void onFail(JSONObject obj) {

            }

            @Override
            public void onSuccess(Object obj) {
                List<String> stringList = (List<String>)obj;
                List<HealthLabelInfo> labelInfoList = buildLabels(stringList);
                labelLayout.setLabels(labelInfoList);
                // Rebuilds the pager after the fetched labels have been set on the layout.
                loadLabels();
            }
        });
    }

    private List<HealthLabelInfo> buildLabels(List<String> stringList){
        List<HealthLabelInfo> labelInfoList = new ArrayList<>();
        // Label ids are list positions, so two names get ids 0 and 1, and neither is a default.
        for (int i = 0; i < stringList.size(); i++){
            HealthLabelInfo info = new HealthLabelInfo();
            info.setId(i);
            info.setType_name(stringList.get(i));
            info.setIsDefault(false);
            labelInfoList.add(info);
        }
        return labelInfoList;
    }

    public void setupLabels(String id){
        List<LabelInfo> labels = new ArrayList<>();
        LabelInfo l0 = new LabelInfo();
        // Ids -1 and -2 match the type values that HealthInformationFragment branches on, "-1" for
        // recommended and "-2" for newest. Both labels are marked as defaults.
        l0.setId(-1);
        l0.setName(getContext().getString(R.string.recommend));
        l0.setIsDefault(true);
        labels.add(l0);
        LabelInfo l1 = new LabelInfo();
        l1.setId(-2);
        l1.setName(getContext().getString(R.string.newest));
        l1.setIsDefault(true);
        labels.add(l1);
        labelLayout.setViewPageAdapter(getContext(), getFragmentManager(), HealthInformationFragment.class, SPManager.INFORMATION_LABEL_LIST, id, labels);
    }

    public void loadLabels() {
        // Uses the id given to newInstance; getArguments() is null if the fragment was created
        // another way.
        String defaultId = getArguments().getString("id_key");
        setupLabels(defaultId);
    }

    public MultipleLabelSelectLayout getLabelLayout(){
        return labelLayout;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        activity4 = activity;
    }
}

/*
 * Recycler row for one group of a medical guide: it shows the group name, fills a nested
 * two-column CustomRecyclerView with the group's category list and reacts to taps on those
 * categories. Each bindData call rebuilds the nested list, so a reused row does not keep the
 * previous group's items.
 */
package com.garlevel.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;
import android.widget.Toast;

import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.health.api.bean.MedicalGuideDetailGroup;
import com.melritix.health.api.bean.MedicalGuideDetailGroupItem;
import com.melritix.view.recycler.CircleHomePageData;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.adapter.RecyclerAdapter;
import com.garlevel.app.R;

public class ItemMedicalDetailView extends CustomRecyclerItemView {
    private TextView titleView;
    private CustomRecyclerView recyclerView;

    public ItemMedicalDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        titleView = (TextView) findViewById(R.id.item_medical_detail_title);
        recyclerView = (CustomRecyclerView) findViewById(R.id.item_medical_detail_recycler);
    }

    @Override
    public void bindData(Object object) {
        MedicalGuideDetailGroup group = (MedicalGuideDetailGroup) ((CircleHomePageData) object).getData();
        titleView.setText(group.getGroup_name());

        recyclerView.setGridLayout(2, false, false);
        // Clearing before adding matters because rows are reused; without it, the new group's
        // categories would be appended after the old ones.
        recyclerView.clearItems();
        recyclerView.addItems(R.layout.item_medical_detail_sub_view, group.getCategoryList());
        recyclerView.notifyDataChanged();

        // A listener is set on every bind. It reads the tapped item from the adapter by position
        // instead of capturing the group, so it sees whatever list the adapter holds at tap time.
        recyclerView.setOnItemClickListener(new RecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter adapter, int position) {
                MedicalGuideDetailGroupItem groupItem = (MedicalGuideDetailGroupItem) adapter.getItem(position);
                // Only categories flagged as a category type open their H5 page in
                // WebBridgeActivity; any other item shows the invalid-click toast and navigates
                // nowhere.
                if (groupItem.isCategory_type()) {
                    WebBridgeActivity.startWithUrl(getContext(), groupItem.getH5_url());
                } else {
                    Toast.makeText(getContext(), R.string.medical_guide_invalid_click, Toast.LENGTH_SHORT).show();
                }


            }
        });

    }


}

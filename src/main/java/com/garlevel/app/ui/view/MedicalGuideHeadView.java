package com.garlevel.app.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.utils.StatusBarUtils;
import com.melritix.health.api.bean.MedicalGuide;
import com.melritix.health.api.bean.MedicalGuideHospital;
import com.melritix.health.api.bean.Product;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.adapter.RecyclerAdapter;
import com.garlevel.app.R;
import com.garlevel.app.ui.activity.MedicalGuideDetailActivity;
import com.garlevel.app.ui.activity.SearchActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * Header for the medical guide list: a search entry, a hospital list (the browsed list or a single
 * info hospital) and an empty placeholder stretched to fill the rest of the screen.
 */
public class MedicalGuideHeadView extends CustomRecyclerItemView {
    @ViewInject(R.id.medical_guide_search)
    LinearLayout searchLayout;
    @ViewInject(R.id.medical_guide_nearly)
    TextView nearlyText;
    @ViewInject(R.id.medical_guide_browse)
    TextView browseText;
    @ViewInject(R.id.medical_head_recycler)
    CustomRecyclerView recyclerView;
    @ViewInject(R.id.empty_layout)
    LinearLayout emptyLayout;

    public MedicalGuideHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Lets the empty layout fill the screen height left below the list items
    private void adjustEmptyHeight(final MedicalGuide guide) {
        // Posted so it runs after a layout pass, when the measured heights of nearlyText and
        // browseText read below are set.
        nearlyText.post(new Runnable() {
            @Override
            public void run() {

                // Screen height minus the status bar and two fixed bars of 50dp and 60dp. At 1920
                // px with a 3x density and a 60 px status bar: 1920 - 60 - 150 - 180 = 1530 px.
                int totalHeight = ScreenUtils.getScreenHeight() - StatusBarUtils.getStatusBarHeight() - SizeUtils.dp2px(50f) - SizeUtils.dp2px(60f);
                int itemCount = 0;
                // With no list, the info hospital counts as one row. The browse label is hidden in
                // that case, so its height is not subtracted.
                if (ListUtils.isEmpty(guide.getVlist())) {
                    if (guide.getInfo() != null) {
                        itemCount = 1;
                    }
                } else {
                    itemCount = guide.getVlist().size();
                    totalHeight -= browseText.getMeasuredHeight();
                }

                // Each row is taken as 81dp. With 3 rows at 3x density, 729 px comes off the space
                // left above.
                int resultHeight = totalHeight - itemCount * SizeUtils.dp2px(81f) - nearlyText.getMeasuredHeight();
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) emptyLayout.getLayoutParams();
                layoutParams.height = resultHeight;
                emptyLayout.setLayoutParams(layoutParams);
            }
        });

    }

    @Override
    public void bindData(Object data) {

    }

    @Override
    public void initView() {
        ViewUtils.inject(this);
        searchLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.start(getContext(), Product.ProductType.MEDICAL_GUIDE);
            }
        });
        recyclerView.init(1, true, false);
        recyclerView.setOnItemClickListener(new RecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter rvadpater, int position) {
                // Items are the MedicalGuideHospital objects added in setMedicalGuide.
                MedicalGuideHospital mgh = (MedicalGuideHospital) rvadpater.getItem(position);
                MedicalGuideDetailActivity.start(getContext(), mgh.getStation_id());
            }
        });

    }

    /**
     * The null check covers calls made before initView has injected the fields.
     */
    public void hideViews() {
        if (browseText != null) {
            browseText.setVisibility(GONE);
            recyclerView.setVisibility(GONE);
        }
    }

    /**
     * A non-empty vlist wins, shown under the browse label. Otherwise only an info hospital with a
     * station name is shown and marked selected. The selection is cleared first, so none carries
     * over from the last guide.
     */
    public void setMedicalGuide(MedicalGuide vguide) {
        MedicalGuideHospital info = vguide.getInfo();
        List<MedicalGuideHospital> vlist = vguide.getVlist();
        recyclerView.clearItems();
        recyclerView.setSelectedObject(null);
        if (ListUtils.isEmpty(vlist)) {
            hideViews();
            if (info != null && !TextUtils.isEmpty(info.getStation_name())) {
                recyclerView.setVisibility(VISIBLE);
                recyclerView.setSelectedObject(info);
                recyclerView.addItem(R.layout.item_medical_guide_view, info);
                recyclerView.notifyDataChanged();
            } else {
                recyclerView.setVisibility(GONE);
            }

        } else {
            recyclerView.clearItems();
            browseText.setVisibility(VISIBLE);
            recyclerView.setVisibility(VISIBLE);
            recyclerView.addItems(R.layout.item_medical_guide_view, vlist, vlist.size());
            recyclerView.notifyDataChanged();
        }
        // The placeholder shows only when commlist is empty, and is then sized to the space left.
        if (ListUtils.isEmpty(vguide.getCommlist())) {
            emptyLayout.setVisibility(VISIBLE);
            adjustEmptyHeight(vguide);
        } else {
            emptyLayout.setVisibility(GONE);
        }

    }

}

/*
 * Home-screen section with a grid of examination packages, a grid of promoted items and a more
 * link, built by inflating a layout and wiring two BaseQuickAdapter instances. setGoods and
 * setOperateItems each decide whether their own grid shows and record a flag; updateVisibility
 * then hides the whole section only when both flags are false. Item clicks read the clicked entry
 * back from the adapter's data by position, so they refer to the list last passed to setNewData.
 */
package com.garlevel.app.ui.medicalexamination;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.app.health.base.arouter.UrlRouter;
import com.melritix.app.health.base.manager.ActivityShowManager;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.statistics.tracking.Reporter;
import com.melritix.view.recycler.decoration.GridSpacingItemDecoration;
import com.garlevel.app.R;
import com.garlevel.app.healthmanage.bean.ExaminationPackage;
import com.garlevel.app.healthmanage.bean.MedicalExaminationItem;
import com.garlevel.app.imageloader.core.ImageLoader;

import java.util.List;

public class HomeHealthExamView extends LinearLayout {

    private TextView moreView;

    private RecyclerView goodsRecycler;

    private RecyclerView operateRecycler;

    private BaseQuickAdapter<MedicalExaminationItem, BaseViewHolder> operateAdapter;
    private BaseQuickAdapter<ExaminationPackage, BaseViewHolder> goodsAdapter;

    /**
     * Both start true, so the section stays visible until each setter has reported an empty or
     * too-short list.
     */
    private boolean hasGoods = true;
    private boolean hasOperate = true;

    public HomeHealthExamView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_home_physical_exam, this);
        initViews();
    }

    private void initViews() {
        moreView = (TextView) findViewById(R.id.tv_more);
        goodsRecycler = (RecyclerView) findViewById(R.id.rv_goods);
        // Spacing of 10 dp is converted to pixels; the span values 3 here and 2 below match the
        // minimum counts that setGoods and setOperateItems require.
        goodsRecycler.addItemDecoration(new GridSpacingItemDecoration(ConvertUtils.dp2px(10), 3));
        operateRecycler = (RecyclerView) findViewById(R.id.rv_operate_pos);
        operateRecycler.addItemDecoration(new GridSpacingItemDecoration(ConvertUtils.dp2px(10), 2));

        // Listeners and adapters are set up only after all three views are found, since both steps
        // dereference them.
        bindListeners();
        initAdapters();
    }

    private void onMoreClick(View view) {
        ActivityShowManager.startRouterPath(getContext(), "/healthManage/examinationList");
        Reporter.trackEventSimple("home", "homepage_more_click");
    }

    private void onGoodsItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes goodsAdapter's data, so the package opened is the one bound at that
        // cell.
        WebBridgeActivity.startWithUrl(getContext(), goodsAdapter.getData().get(position).getWebUrl());
        Reporter.trackEventSimple("home", "homepage_taocan_click");
    }

    private void onOperateItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Opens the item through the router and then reports the click for that same item.
        MedicalExaminationItem item = operateAdapter.getData().get(position);
        UrlRouter.open(getContext(), item);
        MedicalExaminationStatistics.reportClick(item);
    }

    private void initAdapters() {
        goodsAdapter = new BaseQuickAdapter<ExaminationPackage, BaseViewHolder>(R.layout.item_home_exam_good) {
            @Override
            protected void convert(BaseViewHolder holder, ExaminationPackage examinationPackage) {
                bindGoods(holder, examinationPackage);
            }

            void bindGoods(BaseViewHolder holder, ExaminationPackage examinationPackage) {
                ImageView goodsImageView = holder.getView(R.id.iv_good);
                ImageLoader.with(mContext)
                        .load(examinationPackage.getThumbnail())
                        .roundCorner(6)
                        .placeholder(R.drawable.default_image)
                        .error(R.drawable.hm_icon_default_preference)
                        .into(goodsImageView);

                holder.setText(R.id.tv_sale_count, examinationPackage.getSalesVolume() + examinationPackage.getUnit());
                holder.setText(R.id.tv_goods_name, examinationPackage.getGoodsName())
                        .setText(R.id.tv_hospital, examinationPackage.getSupplierName())
                ;
            }
        };
        // Binding attaches the adapter to its recycler; data arrives later through setGoods.
        goodsAdapter.bindToRecyclerView(goodsRecycler);
        goodsAdapter.setOnItemClickListener((adapter, view, position) -> onGoodsItemClick(adapter, view, position));

        // Binds only the image for each item; the click listener below handles navigation.
        operateAdapter = new BaseQuickAdapter<MedicalExaminationItem, BaseViewHolder>(R.layout.item_home_health_exam_operate_pos) {
            @Override
            protected void convert(BaseViewHolder holder, MedicalExaminationItem medicalExaminationItem) {
                bindOperateItem(holder, medicalExaminationItem);
            }

            void bindOperateItem(BaseViewHolder holder, MedicalExaminationItem medicalExaminationItem) {
                ImageView operateImageView = holder.getView(R.id.iv_operate_pos);
                ImageLoader.with(mContext).load(medicalExaminationItem.getImgUrl())
                        .roundCorner(6)
                        .placeholder(R.drawable.default_image)
                        .into(operateImageView);
            }
        };
        operateAdapter.bindToRecyclerView(operateRecycler);
        operateAdapter.setOnItemClickListener((adapter, view, position) -> onOperateItemClick(adapter, view, position));
    }

    private void updateVisibility() {
        // Hidden only when both are false; one populated grid is enough to keep the section shown.
        setVisibility(!hasGoods && !hasOperate ? GONE : View.VISIBLE);
    }

    public void bindListeners() {
        moreView.setOnClickListener(view -> onMoreClick(view));
    }

    public void setGoods(List<ExaminationPackage> examinationPackages) {
        // Needs at least three packages. With two, for example, both the grid and the more link
        // hide, and the adapter keeps whatever data it held before.
        if (!ListUtils.isEmpty(examinationPackages) && examinationPackages.size() >= 3) {
            goodsAdapter.setNewData(examinationPackages);
            goodsRecycler.setVisibility(VISIBLE);
            moreView.setVisibility(VISIBLE);
        } else {
            goodsRecycler.setVisibility(View.GONE);
            moreView.setVisibility(View.GONE);
        }
        hasGoods = ListUtils.isNotEmpty(examinationPackages)
                && examinationPackages.size() >= 3;
        updateVisibility();
    }

    public void setOperateItems(List<MedicalExaminationItem> items) {
        // Null, empty or single-item lists hide this grid without clearing the adapter.
        if (ListUtils.isEmpty(items) || items.size() < 2) {
            operateRecycler.setVisibility(View.GONE);
        } else {
            operateRecycler.setVisibility(VISIBLE);
            // Only the first two items are shown, so with five items the grid holds positions 0
            // and 1. subList returns a view backed by the caller's list rather than a copy.
            operateAdapter.setNewData(items.subList(0, 2));
        }
        // Same condition as the branch above, so operate items count as present only when the
        // grid is shown.
        hasOperate = ListUtils.isNotEmpty(items) && items.size() >= 2;
        updateVisibility();
    }
}

/*
 * Binds the header sections of the medical examination screen to data. It looks up the background
 * image, a three-column entry grid and three custom section views, and each show method pushes one
 * list into its section. Taps on grid entries and on the background open the item's route, and
 * grid taps also report two click statistics.
 */
package com.garlevel.app.ui.medicalexamination;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melritix.app.health.base.arouter.UrlRouter;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.utils.UmengHelper;
import com.garlevel.app.R;
import com.garlevel.app.healthmanage.bean.ExaminationPackage;
import com.garlevel.app.healthmanage.bean.MedicalExaminationItem;
import com.garlevel.app.imageloader.core.ImageLoader;

import java.util.List;

/**
 * 体检中心首屏头部View
 */
public class MedicalExaminationHeaderView {

    private Context context;
    private ImageView backgroundView;
    private RecyclerView recyclerView;
    private MainAdapter mainAdapter;

    //组合预约
    private HomeHealthExamView healthExamView;
    //横排banner广告介绍
    private HomeExamScienceBannerView scienceBannerView;
    //保险与组合产品介绍
    private HomeHealthGuaranteeView healthGuaranteeView;

    /**
     * Position is zero-based, so the reported sequence adds 1 and the first entry reports "1".
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MedicalExaminationItem itemData = (MedicalExaminationItem) adapter.getItem(position);
        UrlRouter.open(context, itemData);
        UmengHelper.reportEventWithParams(context, "check_topBanner", UmengHelper.buildSeqParam(String.valueOf(position + 1)));
        MedicalExaminationStatistics.reportClick(itemData);
    }

    /**
     * Always opens the first item, whose image the background shows.
     */
    private void onBackgroundClick(List items, View view) {
        MedicalExaminationItem headerBackground = (MedicalExaminationItem) items.get(0);
        UrlRouter.open(context, headerBackground);
    }

    private void setupRecycler() {
        //主菜单入口
        mainAdapter = new MainAdapter();
        // Three columns match the three-entry cap in showModules, so the grid forms a single row.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.setAdapter(mainAdapter);
    }

    private void setupListeners() {
        //主菜单入口的事件监听
        mainAdapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
    }

    public MedicalExaminationHeaderView(View header) {
        context = header.getContext();
        backgroundView = (ImageView) header.findViewById(R.id.iv_background);
        recyclerView = (RecyclerView) header.findViewById(R.id.recycler_view_main);
        healthExamView = (HomeHealthExamView) header.findViewById(R.id.view_health_exam);
        healthGuaranteeView = header.findViewById(R.id.view_health_guarantee);
        scienceBannerView = header.findViewById(R.id.view_science_banner);

        setupRecycler();
        setupListeners();
    }

    /**
     * Started and stopped by the fragment's onResume and onPause.
     */
    public void startBannerAutoPlay() {
        scienceBannerView.startAutoScroll();
    }

    public void setTitleCount(int count) {
        scienceBannerView.setTitleCount(count);
    }

    public void showHeaderBackground(List<MedicalExaminationItem> items) {
        // A null or empty list leaves the current background and click listener untouched.
        if (!ListUtils.isEmpty(items)) {
            ImageLoader.with(context).load(items.get(0).getImgUrl())
                    .error(R.drawable.hm_bg_medical_examination_header)
                    .placeholder(R.drawable.hm_bg_medical_examination_header)
                    .into(backgroundView);
            // The listener keeps the list it was given; a later non-empty call replaces it.
            backgroundView.setOnClickListener(v -> onBackgroundClick(items, v));
        }
    }

    public void stopBannerAutoPlay() {
        scienceBannerView.stopAutoScroll();
    }

    public void showModules(List<MedicalExaminationItem> items) {
        if (ListUtils.isEmpty(items)) {
            // An empty list hides the grid and leaves its adapter data as it was.
            recyclerView.setVisibility(View.GONE);

        } else {
            // At most three items are shown; with five items, subList(0, 3) keeps items 0 to 2 as
            // a view over the caller's list.
            List<MedicalExaminationItem> _items = items.size() > 3 ? items.subList(0, 3) : items;
            mainAdapter.setNewData(_items);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    public void showPackages(List<ExaminationPackage> items) {
        healthExamView.setGoods(items);
    }

    public void showHealthExam(List<MedicalExaminationItem> items) {
        healthExamView.setOperateItems(items);
    }

    public void showHealthGuarantee(List<MedicalExaminationItem> items) {
        healthGuaranteeView.setItems(items);
    }

    public void showScienceBanner(List<MedicalExaminationItem> items) {
        scienceBannerView.setBanners(items);
    }
}

/*
 * Wraps the header view of the medical examination list: it binds the header's title,
 * auto-scrolling pager, page indicator, list and information title by id, and handles taps on two
 * entry groups. The report interpretation group logs an analytics event and opens a web page in
 * WebBridgeActivity, while the personal report group logs a different event and routes to the
 * physical report screen through ARouter.
 */
package com.garlevel.app.ui.medicalexamination;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ConvertUtils;
import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.view.autoscrollview.AutoScrollViewPager;
import com.melritix.view.autoscrollview.CirclePageIndicator;
import com.garlevel.app.R;
import com.garlevel.app.healthmanage.DateConstants;

public class MedicalExaminationHeader {

    @BindView(R.id.title)
    TextView mTvTitle;
    @BindView(R.id.viewpager)
    AutoScrollViewPager mViewPager;
    @BindView(R.id.circle_indicator)
    CirclePageIndicator mIndicator;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.title_information)
    TextView mTvTitleInformation;

    @OnClick({R.id.tv_report_interpretation_title, R.id.tv_report_interpretation_content, R.id.icon_report_interpretation, R.id.icon_mine_report, R.id.tv_mine_report_title, R.id.tv_mine_report_content})
    public void onClick(View view) {
        // Three views lead to each destination, so the title, content text and icon of a group all
        // behave the same.
        switch (view.getId()) {
            case R.id.tv_report_interpretation_title:
            case R.id.tv_report_interpretation_content:
            case R.id.icon_report_interpretation:
                UmengHelper.reportEventByKey(view.getContext(), "tjbgjd");
                WebBridgeActivity.show(view.getContext(), DateConstants.REPORT_INTERPRETATION_URL);
                break;
            case R.id.icon_mine_report:
            case R.id.tv_mine_report_title:
            case R.id.tv_mine_report_content:
                UmengHelper.reportEventByKey(view.getContext(), "tjwdbg");
                ARouter.getInstance()
                        .build("/healthManage/physicalReport")
                        .navigation();
                break;
            default:
                break;
        }
    }

    public MedicalExaminationHeader(View view) {
        // Binding must come first, because the two calls after it use the fields it assigns.
        ButterKnife.bind(this, view);
        // The pager moves to the next page every 5000 ms, and the indicator radius of 2.5 dp is
        // converted to pixels for the current screen density.
        mViewPager.setInterval(5000);
        mIndicator.setRadius(ConvertUtils.dp2px(2.5F));
    }
}

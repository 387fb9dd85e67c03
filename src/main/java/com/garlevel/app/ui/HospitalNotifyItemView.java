/*
 * Shows one pinned circle post in an auto-scrolling item. onFinishInflate looks up the title and
 * content text views. bindData is called later with a CircleHomePage.TopTz, sets a notice or
 * hot-topic label from its type, and shows its description.
 */
package com.garlevel.app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melritix.health.api.modules.healthCommunity.bean.CircleHomePage;
import com.melritix.toolkit.view.autoScroll.AutoScrollItemView;
import com.garlevel.app.R;

/**
 * @desc 热点/公告视图
 */
public class HospitalNotifyItemView extends AutoScrollItemView {

    /**
     * <b>标题文本</b>
     */
    private TextView titleView;
    /**
     * <b>内容文本</b>
     */
    private TextView contentView;

    public HospitalNotifyItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void bindData(Object data) {
        // Any other data type throws ClassCastException here. A type other than 1 or 2 leaves the
        // title with whatever text it already had.
        CircleHomePage.TopTz info = (CircleHomePage.TopTz) data;
        // 1：公告，2：热点
        if (info.getType() == 1) {
            titleView.setText(getResources().getString(R.string.home_hospital_notice));
        } else if (info.getType() == 2) {
            titleView.setText(getResources().getString(R.string.home_hospital_hot));
        }
        contentView.setText(info.getDescp());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after the layout's children are inflated, so bindData depends on it having run
        // first.
        titleView = (TextView) findViewById(R.id.title_text);
        contentView = (TextView) findViewById(R.id.content_text);
    }
}

/*
 * Lists device notices with endless scrolling, and routes taps on a notice's action area to other
 * screens depending on its type. onCreate prepares the adapter and a custom empty view, injects
 * the presenter and asks it to refresh. The DeviceNoticeView methods append pages, finish or end
 * paging, and show the empty state. A loading dialog stands in for the loading indicator, and
 * pausing makes the presenter unsubscribe.
 */
package com.garlevel.app.healthmanage.devices.notice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.app.health.base.base.BaseActivity;
import com.melritix.app.health.base.view.ViewContainer;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.IntelligentDeviceNotice;
import com.garlevel.app.healthmanage.devices.list.IntelligentDeviceListActivity;

import java.util.List;

import javax.inject.Inject;

public class IntelligentDeviceNoticeActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener, IntelligentDeviceNoticeContract.DeviceNoticeView {

    private RecyclerView recyclerView;
    private IntelligentDeviceNoticeAdapter adapter;
    private View emptyView;
    @Inject
    IntelligentDeviceNoticePresenter presenter;

    public static void start(Context context) {
        Intent intent = new Intent(context, IntelligentDeviceNoticeActivity.class);
        context.startActivity(intent);
    }

    private void setupList() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new IntelligentDeviceNoticeAdapter(R.layout.hm_item_intelligent_device_notice);
        // Paging is on from the start. Scrolling to the end calls onLoadMoreRequested, which asks
        // the presenter for more notices.
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setOnItemChildClickListener(this);
        recyclerView.setAdapter(adapter);

        emptyView = createEmptyView();
    }

    /**
     * Reuses the medical record empty layout, swapping its picture and text and hiding its jump
     * button, so no button shows on this screen.
     */
    private View createEmptyView() {
        View emptyView = LayoutInflater.from(this)
                .inflate(R.layout.hm_empty_medical_record_list, null);

        ImageView imageView = (ImageView) emptyView.findViewById(R.id.iv_empty_medical_record);
        imageView.setImageResource(R.drawable.hm_empty_intelligent_device);

        TextView textView = (TextView) emptyView.findViewById(R.id.tv_empty_medical_record);
        textView.setText(R.string.hm_error_intelligent_device_notice_empty);

        View jumpButton = emptyView.findViewById(R.id.btn_jump);
        jumpButton.setVisibility(View.GONE);

        return emptyView;
    }

    @Override
    public void showEmpty() {
        // The empty view is set before the data is cleared. setNewData(null) leaves the adapter
        // with no rows, so the empty view appears.
        adapter.setEmptyView(emptyView);
        adapter.setNewData(null);
    }

    @Override
    public void appendNotices(List<IntelligentDeviceNotice> deviceNoticeItems) {
        // Adds the page after the rows already shown; the paging state is updated separately
        // through finishLoadMore or endLoadMore.
        adapter.addData(deviceNoticeItems);
    }

    @Override
    public void finishLoadMore() {
        adapter.loadMoreComplete();
    }

    @Override
    public void endLoadMore() {
        // loadMoreEnd tells the adapter that no pages remain, so it stops asking for more.
        adapter.loadMoreEnd();
    }

    @Override
    protected void findViews() {
        super.findViews();
        recyclerView = (RecyclerView) findViewById(R.id.rv_intelligent_device_notice);
    }

    @Override
    public ViewContainer getContainerLayout() {
        return (ViewContainer) findViewById(R.id.view_container);
    }

    @Override
    public int getLayoutId() {
        return R.layout.hm_activity_intelligent_device_notice;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupList();

        DaggerIntelligentDeviceNoticeComponent.builder()
                .withModule(new IntelligentDeviceNoticeModule(this))
                .build()
                .inject(this);

        presenter.refresh();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter shows rl_click_layout, the only registered child view, just for types 1 to
        // 5.
        IntelligentDeviceNotice deviceNotice = (IntelligentDeviceNotice) adapter.getItem(position);

        // Types 1 and 2 open the device list, and types 3 and 4 do nothing. Type 5 opens the fat
        // URL in a web page when it is not empty; for example, a type 5 notice with an empty fat
        // URL does nothing. Other types match no case.
        switch (deviceNotice.getType()) {
            case 1:
            case 2:
                IntelligentDeviceListActivity.start(this);
                break;
            case 3:
            case 4:
                break;
            case 5:
                if (!TextUtils.isEmpty(deviceNotice.getFatUrl())) {
                    WebBridgeActivity.startWithUrl(this, deviceNotice.getFatUrl());
                }
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        presenter.loadNotices(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.unsubscribe();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.subscribe();
    }

    @Override
    public void reloadData() {
        super.reloadData();

        presenter.refresh();
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            showLoadingDialog();
        } else {
            dismissLoadingDialog();
        }
    }
}

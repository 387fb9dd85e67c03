/*
 * Screen listing the user's services and letting them add one by card code or by scan. After
 * Dagger injection, the presenter loads the list if the network is up and calls back through
 * showServiceList, showEmpty, showToast and setLoadingIndicator. The action-bar add button opens a
 * popup with two choices: a code-entry dialog, or a scan screen whose result comes back in
 * onActivityResult. Both paths end in presenter.addService. The presenter is started in onResume
 * and stopped in onPause, and reloadData repeats the network-gated load.
 */
package com.garlevel.app.healthmanage.home.service;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.app.health.base.base.BaseActivity;
import com.melritix.app.health.base.utils.StatusBarUtils;
import com.melritix.app.health.base.utils.WindowAlphaUtils;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.app.health.base.utils.NetworkUtils2;
import com.melritix.app.health.base.utils.ToastUtils2;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.R2;
import com.garlevel.app.healthmanage.bean.ServiceBean;
import com.garlevel.app.healthmanage.gene.bind.GeneScanActivity;
import com.garlevel.app.healthmanage.widget.ServiceAddPopup;
import com.markupartist.android.widget.ActionBar;

import java.util.List;

import javax.inject.Inject;

/**
 * Acts as the presenter's view; the presenter is only usable after initViews has run the
 * injection.
 */
public class MyServiceActivity extends BaseActivity implements MyServiceContract.MyServiceView {

    @Inject
    MyServicePresenter presenter;

    @BindView(R2.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R2.id.content_layout)
    ViewContainer mViewContainer;

    /**
     * Holds the inflated empty-state layout returned by the container.
     */
    private View emptyView;
    private MyServiceAdapter adapter;
    private ImageView addButton;
    /**
     * Created on first use in showAddPopup and reused afterwards, so its listeners are attached
     * only once.
     */
    private ServiceAddPopup addPopup;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyServiceActivity.class));
    }

    private void initEmptyView() {
        // Runs before initViews in onCreate, so the empty view is in place before any load can
        // call showEmpty.
        emptyView = mViewContainer.setEmptyView(R.layout.hm_empty_my_service);
    }

    private void initViews() {
        // Injection has to come first, because the load just below and presenter.start in onResume
        // both dereference the presenter field.
        ServiceComponent
                .builder()
                .serviceModule(new ServiceModule(this))
                .build()
                .inject(this);
        // With no network nothing is requested, and the list stays as it was until reloadData
        // tries again.
        if (NetworkUtils2.isNetworkAvailable(this)) {
            presenter.loadServices();
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyServiceAdapter(R.layout.hm_item_my_service);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter holds only ServiceBean items, so the cast holds. Rows with an empty
                // URL ignore the tap.
                ServiceBean service = (ServiceBean) adapter.getItem(position);
                if (!TextUtils.isEmpty(service.getUrl())) {
                    WebBridgeActivity.show(MyServiceActivity.this, service.getUrl());
                }
            }
        });
    }

    private void showAddPopup() {
        if (addPopup == null) {
            addPopup = new ServiceAddPopup(this, new ServiceAddPopup.PopupItemListener() {
                @Override
                public void onClick(int position) {
                    // Dismissing first fires the dismiss listener, which restores full window
                    // alpha before the next dialog or screen appears.
                    addPopup.dismiss();
                    // Index 0 opens code entry and 1 starts the scanner; any other index only
                    // closes the popup.
                    switch (position) {
                        case 0:
                            showAddCardDialog();
                            break;
                        case 1:
                            startScan();
                            break;
                    }
                }
            });
            // Restores the dimmed window however the popup closes, whether by a choice, an outside
            // tap or back.
            addPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowAlphaUtils.setWindowAlpha(MyServiceActivity.this, 1.0f);
                }
            });
        }
        // addButton is the action returned in onCreateMenu, and the popup is anchored to it.
        // showAddPopup is reached only from AddMenuAction, so the anchor already exists.
        addPopup.show(addButton);
        // Dims the activity to half opacity while the popup is shown; the dismiss listener undoes
        // this.
        WindowAlphaUtils.setWindowAlpha(this, 0.5f);
    }

    private void startScan() {
        // Request code 100 is the value onActivityResult checks before it reads the scan result.
        GeneScanActivity.start(this, 100);
    }

    private void showAddCardDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.hm_add_card_dialog, null);
        builder.setView(view);
        final EditText cardCodeInput = (EditText) view.findViewById(R.id.et_card_code);
        TextView cancelButton = (TextView) view.findViewById(R.id.tv_cancel);
        TextView okButton = (TextView) view.findViewById(R.id.tv_ok);
        // The dialog is shown before the buttons get listeners, and it is final so those listeners
        // can dismiss it.
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = cardCodeInput.getText().toString();
                // Invalid input shows a toast and keeps the dialog open. An empty field fails
                // first; then any code shorter than six characters fails, so "12345" is rejected
                // and "123456" passes. The dialog closes and addService runs only for a code that
                // passes both checks.
                if (TextUtils.isEmpty(code)) {
                    ToastUtils2.show(MyServiceActivity.this, R.string.hm_my_service_dialog_null);
                    return;
                }
                if (code.length() < 6) {
                    ToastUtils2.show(MyServiceActivity.this, R.string.hm_my_service_dialog_6);
                    return;
                }
                dialog.dismiss();
                presenter.addService(code);
            }
        });
    }

    @Override
    public void showEmpty() {
        mViewContainer.showEmptyView();
    }

    @Override
    public void showToast(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void setLoadingIndicator(boolean isActive) {
        // The presenter toggles the base activity's modal loading dialog through this call.
        if (isActive) {
            showLoadingDialog();
        } else {
            dismissLoadingDialog();
        }
    }

    @Override
    public void showServiceList(List<ServiceBean> dataList) {
        // Switches the container away from its empty or loading state before the adapter's data is
        // replaced.
        showContent();
        adapter.setNewData(dataList);
    }

    @Override
    protected void doBeforeSetContentView() {
        super.doBeforeSetContentView();
        // Runs before the content view is set, so the gray status bar is applied from the first
        // frame.
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.hm_gray));
    }

    @Override
    public ViewContainer getContainerLayout() {
        return mViewContainer;
    }

    @Override
    public int getLayoutId() {
        return R.layout.hm_activity_my_service;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result is accepted only when it is RESULT_OK, carries request code 100 and has a
        // non-null intent. An empty or missing scan string is ignored.
        if (resultCode == RESULT_OK && requestCode == 100 && data != null) {
            String result = data.getStringExtra("extra_scan_result");
            if (!TextUtils.isEmpty(result)) {
                presenter.addService(result);
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEmptyView();
        initViews();
    }

    @Override
    public void onCreateMenu(ActionBar actionBar) {
        super.onCreateMenu(actionBar);
        actionBar.setDisplayShowHorizontalLineEnabled(true);
        // Keeps the returned view as the anchor the add popup opens under.
        addButton = (ImageView) actionBar.addAction(new AddMenuAction(R.drawable.hm_icon_actionbar_add));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with presenter.start in onResume, so the presenter is active only while the
        // screen is in the foreground.
        presenter.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.start();
    }

    @Override
    public void reloadData() {
        super.reloadData();
        // Uses the same network gate as the first load in initViews.
        if (NetworkUtils2.isNetworkAvailable(this)) {
            presenter.loadServices();
        }
    }

    /**
     * An inner, non-static class, because performAction calls the enclosing activity's
     * showAddPopup.
     */
    public class AddMenuAction extends ActionBar.AbstractAction {

        public AddMenuAction(int iconResId) {
            super(iconResId);
        }

        @Override
        public void performAction(View view) {
            showAddPopup();
        }
    }
}

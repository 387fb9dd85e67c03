/*
 * Shows the user's intelligent devices in a vertical list. A long press with confirmation removes
 * a device, and a camera-gated scan action adds one. onCreate sets up the list, injects the
 * presenter through the generated component, then asks it to load. Results arrive through the
 * DeviceListView methods, which switch between the content, empty and error layouts. A device
 * returned by the add screen is inserted locally without reloading, and pausing the screen makes
 * the presenter drop its pending requests.
 */
package com.garlevel.app.healthmanage.devices.list;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melritix.app.health.base.base.BaseActivity;
import com.melritix.app.health.base.protocol.PermissionHelper;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.IntelligentDevice;
import com.garlevel.app.healthmanage.devices.add.IntelligentDeviceAddActivity;
import com.garlevel.app.statuslayoutmanager.StatusLayoutManager;
import com.markupartist.android.widget.ActionBar;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;

public class IntelligentDeviceListActivity extends BaseActivity implements BaseQuickAdapter.OnItemLongClickListener, IntelligentDeviceListContract.DeviceListView {

    private RecyclerView recyclerView;
    private IntelligentDeviceListAdapter adapter;
    @Inject
    IntelligentDeviceListPresenter presenter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, IntelligentDeviceListActivity.class));
    }

    /**
     * Expects recyclerView to be set already; findViews is the only place that assigns it.
     */
    private void setupList() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new IntelligentDeviceListAdapter(R.layout.hm_item_intelligent_device);
        adapter.setOnItemLongClickListener(this);
        recyclerView.setAdapter(adapter);

        initStatusLayoutManager();
    }

    /**
     * RxPermissions asks for CAMERA only inside the helper's onStartRequest callback, so nothing
     * is requested until PermissionHelper invokes it.
     */
    private void startScan() {
        final RxPermissions rxPermissions = new RxPermissions(this);
        PermissionHelper.requestPermissions(this, new PermissionHelper.Callback() {
            @Override
            public void onStartRequest() {
                rxPermissions.request(Manifest.permission.CAMERA).subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object o) {
                        // The Subscriber is untyped, so the grant result arrives as a plain Object
                        // and is cast to Boolean here.
                        handleResult((Boolean) o);
                    }

                    public void handleResult(Boolean hasPermissions) {
                        // Only a grant opens the add screen, with request code 1 that
                        // onActivityResult matches. A denial or an error leaves the list as it is.
                        if (hasPermissions) {
                            IntelligentDeviceAddActivity.start(IntelligentDeviceListActivity.this, 1);
                        }
                    }
                });
            }
        }, Manifest.permission.CAMERA);
    }

    @Override
    public void showEmpty() {
        showEmptyLayout();
    }

    @Override
    public void removeItem(int position) {
        // Example: with one device left, removing position 0 brings the item count to 0, and the
        // empty layout replaces the list.
        adapter.remove(position);
        if (adapter.getItemCount() == 0) {
            showEmpty();
        }
    }

    @Override
    public void showError(String error) {
        showErrorLayout(error);
    }

    @Override
    public void showDevices(List<IntelligentDevice> deviceItems) {
        // The success layout is shown before the data is swapped in. replaceData drops any rows
        // added earlier, including a device inserted from the add screen.
        showSuccessLayout();
        adapter.replaceData(deviceItems);
    }

    @Override
    protected StatusLayoutManager.Builder createStatusLayoutConfig() {
        return new StatusLayoutManager.Builder(recyclerView)
                .setEmptyImage(R.drawable.icon_empty_device)
                .setEmptyText(R.string.hm_error_intelligent_device_empty);
    }

    @Override
    protected void findViews() {
        super.findViews();
        recyclerView = (RecyclerView) findViewById(R.id.rv_intelligent_device_list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.hm_activity_intelligent_device_list;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 is the code startScan passes to the add screen. The returned device is
        // marked local, so the adapter picks a bundled image by equipment type instead of loading
        // a URL. It is inserted at the top of the list, which is shown again if it was empty.
        if (resultCode == RESULT_OK && requestCode == 1) {
            IntelligentDevice deviceItem = (IntelligentDevice) data.getSerializableExtra("intent_intelligent_device");
            deviceItem.setLocal(true);
            showSuccessLayout();
            adapter.addData(0, deviceItem);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupList();

        // Injection has to come after setupList and before reloadData, since reloadData calls into
        // the injected presenter and the presenter's callbacks use the adapter.
        DaggerIntelligentDeviceListComponent.builder()
                .withModule(new IntelligentDeviceListModule(this))
                .build()
                .inject(this);

        reloadData();
    }

    @Override
    public void onCreateMenu(ActionBar actionBar) {
        super.onCreateMenu(actionBar);

        actionBar.addAction(new ActionBar.AbstractAction(R.drawable.hm_icon_menu_scan) {

            @Override
            public void performAction(View view) {
                startScan();
            }
        });
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
        // The dialog captures position now. When Yes is pressed, the row at that position is read
        // through the listener's adapter parameter, which shadows the field. The same position is
        // passed on, so removeItem later drops that index.
        new AlertDialog.Builder(this, R.style.Dialog_V7)
                .setMessage(R.string.hm_make_sure_to_unbind_device)
                .setNegativeButton(R.string.hm_alert_dialog_no, null)
                .setPositiveButton(R.string.hm_alert_dialog_yes, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        IntelligentDevice deviceItem = (IntelligentDevice) adapter.getItem(position);
                        presenter.deleteDevice(deviceItem, position);
                    }
                })
                .create()
                .show();
        // Returning true marks the long press as handled.
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears every pending load and delete. onResume's subscribe starts nothing, so a load cut
        // off here is not retried until reloadData runs again.
        presenter.unsubscribe();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.subscribe();
    }

    @Override
    public void reloadData() {
        presenter.loadDevices();
    }
}

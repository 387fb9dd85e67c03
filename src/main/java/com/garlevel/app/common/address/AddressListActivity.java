/*
 * Shows the user's saved addresses in a pull-to-refresh list and lets them pick, add, edit or
 * delete one. In onCreate a Dagger component injects an AddressListPresenter that has this
 * activity as its view, and then the list, listeners and empty view are set up. Each onResume
 * reloads the list and each onPause cancels pending requests. The presenter answers through the
 * View callbacks at the bottom. Tapping a row ends the activity with that Address as the result.
 */
package com.garlevel.app.common.address;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melritix.app.health.base.base.BaseActivity;
import com.melritix.app.health.base.dialog.ConfirmDialog;
import com.melritix.view.uitra.PtrClassicFrameLayout;
import com.melritix.view.uitra.PtrFrameLayout;
import com.melritix.view.uitra.PtrHandler;
import com.garlevel.app.common.R;
import com.garlevel.app.common.address.add.AddressAddActivity;
import com.garlevel.app.common.bean.Address;
import com.garlevel.app.statuslayoutmanager.StatusLayoutManager;
import com.markupartist.android.widget.ActionBar;

import java.util.List;

import javax.inject.Inject;

public class AddressListActivity extends BaseActivity implements AddressListContract.View {

    private RecyclerView mRecyclerView;
    private PtrClassicFrameLayout mPtrLayout;

    @Inject AddressListPresenter mPresenter;
    private AddressAdapter mAdapter;

    /**
     * Opens the list without asking for a result, so a row tap only closes the screen.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AddressListActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens the list for a result. A row tap gives the caller RESULT_OK with the chosen Address
     * under the Intent.ACTION_ATTACH_DATA key, and pressing back gives RESULT_OK with no data.
     */
    public static void start(Activity activity, int code) {
        Intent intent = new Intent(activity, AddressListActivity.class);
        activity.startActivityForResult(intent, code);
    }


    @Override
    protected StatusLayoutManager.Builder createStatusLayoutConfig() {
        // Wraps mPtrLayout as it is at call time, so findViews must have assigned it before this
        // runs.
        return new StatusLayoutManager.Builder(mPtrLayout)
                .setEmptyImage(R.drawable.icon_empty_device)
                .setEmptyText(R.string.common_address_list_empty);
    }

    @Override
    protected void findViews() {
        super.findViews();
        mRecyclerView = findViewById(R.id.recycler_view);
        mPtrLayout = findViewById(R.id.ptr_layout);
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_activity_address_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before onResume, which calls into mPresenter. The module passes this
        // activity to the presenter as its view.
        DaggerAddressListComponent.builder().addressListModule(new AddressListModule(this)).build().inject(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.subscribe();
        // Reloading on every resume refreshes the list after the user returns from the add or edit
        // screen.
        mPresenter.loadAddressList();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Drops pending requests so their callbacks do not reach a paused screen. onResume
        // subscribes and loads again.
        mPresenter.unsubscribe();
    }


    @Override
    public void onCreateMenu(ActionBar actionBar) {
        super.onCreateMenu(actionBar);
        // A text-only action bar entry that opens the same add-address screen as the empty-state
        // button.
        ActionBar.AbstractAction add = new ActionBar.AbstractAction(0) {
            @Override
            public String getText() {
                return getString(R.string.common_address_add);
            }

            @Override
            public void performAction(View view) {
                addAddress();
            }
        };
        actionBar.addTextAction(add).setTextColor(ContextCompat.getColor(this, R.color.hm_text_gray));
    }

    private void addAddress() {
        AddressAddActivity.start(this);
    }

    private void initEmptyView() {
        // The empty layout's button is made visible and relabelled, so an empty list offers the
        // same add action as the action bar.
        View empty = mStatusLayoutManager.getEmptyLayout();
        TextView button = empty.findViewById(R.id.tv_status_empty_button);
        button.setVisibility(View.VISIBLE);
        button.setText(R.string.common_address_add);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addAddress();
            }
        });
    }

    private void initView() {
        // Sets RESULT_OK up front, so leaving with back still reports success to a caller, just
        // without an Address extra.
        setResult(RESULT_OK);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new AddressAdapter();
        mAdapter.bindToRecyclerView(mRecyclerView);
        mPtrLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull reloads through the presenter. Each show callback below calls
                // refreshComplete to end the pull.
                mPresenter.loadAddressList();
            }

            @Override
            public void onPull(boolean isRefreshing, float fraction) {

            }
        });
        // Only iv_edit is registered as a child view in AddressAdapter, so this always opens the
        // edit screen for that row's address.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Address address = (Address) adapter.getItem(position);
                AddressAddActivity.start(AddressListActivity.this, address);
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Address address = (Address) adapter.getItem(position);
                Intent intent = new Intent();
                // The address is stored under the ACTION_ATTACH_DATA string as its key, so the
                // caller must read it back with that same key.
                intent.putExtra(Intent.ACTION_ATTACH_DATA, address);
                setResult(RESULT_OK, intent);
                finish();

            }
        });
        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                Address address = (Address) adapter.getItem(position);
                // Returning true marks the long press as handled, so it is not also treated as a
                // row selection.
                showDelDialog(address.getAddressId());
                return true;
            }
        });
        initEmptyView();
    }

    /**
     * Deletion runs only after the user confirms. On success the presenter calls showDelSuccess,
     * which reloads the list.
     */
    private void showDelDialog(int addressId) {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setClickListener((dialog1, which) -> {
            // 1 is the confirm button of ConfirmDialog
            if (which == 1) {
                mPresenter.delAddress(addressId);
            }
        });
        dialog.show();
    }

    @Override
    public void showAddressList(List<Address> list) {
        // Ends any pull in progress, switches back to the content layout and replaces all adapter
        // rows with the new list.
        mPtrLayout.refreshComplete();
        showSuccessLayout();
        mAdapter.setNewData(list);
    }

    @Override
    public void showAddressError(String content) {
        // Keeps whatever layout is showing and only shows the message, so after a failed reload
        // the previous rows stay visible.
        mPtrLayout.refreshComplete();
        ToastUtils.showShort(content);
    }

    @Override
    public void showAddressListEmpty() {
        mPtrLayout.refreshComplete();
        // An empty result swaps in the empty layout, whose button was set up in initEmptyView.
        showEmptyLayout();
    }


    @Override
    public void showDelSuccess() {
        // Reloads through the presenter instead of removing the row locally, so the shown list
        // always comes from a fresh load.
        mPresenter.loadAddressList();
    }
}

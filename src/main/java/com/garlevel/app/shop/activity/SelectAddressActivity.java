/*
 * Lists the user's saved receipt addresses in one of two modes, set by the "isEditor" extra. In
 * picking mode, a tap marks that row as default and returns its id as "addressID" with RESULT_OK.
 * In editing mode, a tap opens AddAddressActivity for that address. In either mode a long press
 * asks for confirmation and then deletes the address through the API. The addresses list is shared
 * with the adapter. collectDuration refills it at start, after a delete, on onRestart and after a
 * new address comes back with an OK result.
 */
package com.garlevel.app.shop.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.BaseStatisticsActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.shop.bean.ReceiptAddress;
import com.melritix.app.health.base.utils.ToastUtils2;
import com.garlevel.app.R;
import com.garlevel.app.shop.adapter.ReceiptAddressAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

public class SelectAddressActivity extends BaseStatisticsActivity implements View.OnClickListener {

    @ViewInject(R.id.title_layout)
    private CommonTitle titleBar;
    @ViewInject(R.id.listView)
    private ListView listView;//地址管理列表

    /**
     * Built on the same addresses list, so the list is changed in place and then this adapter is
     * notified.
     */
    private ReceiptAddressAdapter adapter;

    /**
     * Stays 0, or keeps its earlier value, when an address id is not numeric.
     */
    private int selectedAddressId;//选择地址后返回的ID

    private ArrayList<ReceiptAddress> addresses = new ArrayList<>();
    /**
     * Read from the extra in initView and applied to every address each time the list loads.
     */
    private boolean isEditor;

    /**
     * The caller receives the chosen id as the "addressID" extra in its onActivityResult.
     */
    public static void start(Activity activity, int request_code) {
        activity.startActivityForResult(new Intent(activity, SelectAddressActivity.class), request_code);
    }

    /**
     * 获取地址列表
     */
    void collectDuration() {
        // Errors and failures are ignored, and the list keeps its last contents.
        ApiManager.getInitialize().requestFindReceiptAddress(UserManager2.getInstance().getUserId(), UserManager2.getInstance().getToken(), new JsonListener<ReceiptAddress>() {

            @Override
            public void onError(VolleyError volleyError) {
            }

            @Override
            public void onFail(JSONObject jsonObject) {
            }

            @Override
            public void onSuccess(Object obj) {
                ArrayList<ReceiptAddress> result = (ArrayList<ReceiptAddress>) obj;
                // A null or empty result empties the list, so deleting the last address clears it
                // from view.
                addresses.clear();
                if (!ListUtils.isEmpty(result)) {
                    addresses.addAll(result);
                    // In editing mode every freshly loaded address is flagged, because a reload
                    // replaces all the items.
                    if (isEditor) {
                        for (int i = 0; i < addresses.size(); i++) {
                            addresses.get(i).setIsEditor(true);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    void confirmDelete(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Confirm deletes the address and then closes the dialog; back only closes it.
        builder.setMessage("是否要删除此地址？");
        builder.setTitle(getResources().getString(R.string.dialog_title_text));
        builder.setPositiveButton(getResources().getString(R.string.confirm_text), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteAddress(position);
                dialog.dismiss();
            }
        });

        builder.setNegativeButton(getResources().getString(R.string.back_text), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        Dialog dialog = builder.create();
        // Only the two buttons close the dialog; touching outside it does not.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    void deleteAddress(int index) {
        // The id is read when the request is sent. On success the whole list is reloaded instead
        // of removing that one row.
        ApiManager.getInitialize().requestDelAddress(addresses.get(index).getId(), UserManager2.getInstance().getUserId(), UserManager2.getInstance().getToken(), new JsonListener<ReceiptAddress>() {
            @Override
            public void onSuccess(Object o) {
                ToastUtils2.show(getContext(), getResources().getString(R.string.del_hospital_records_success));
                collectDuration();
            }

            @Override
            public void onError(VolleyError volleyError) {
            }

            @Override
            public void onFail(JSONObject jsonObject) {
            }
        });
    }

    @Override
    public int initContentResID() {
        return R.layout.activity_select_address;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ViewUtils.inject(this);
        // Created before collectDuration runs, because its success path notifies this adapter.
        adapter = new ReceiptAddressAdapter(this, addresses);
        listView.setAdapter(adapter);
        if (getIntent() != null)
            isEditor = getIntent().getBooleanExtra("isEditor", false);

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // A position past the end of the list returns false, so the long press is not
                // consumed.
                if (addresses.size() > position) {
                    confirmDelete(position);
                    return true;
                }
                return false;
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isEditor) {
                    AddAddressActivity.startEdit(SelectAddressActivity.this, addresses.get(position));
                } else {
                    try {
                        // If the id is not numeric, the error is printed and the previous
                        // selectedAddressId is returned.
                        selectedAddressId = Integer.valueOf(addresses.get(position).getId());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    // Only the tapped row is marked default, and only locally; no request is made
                    // here.
                    for (int i = 0; i < addresses.size(); i++) {
                        if (i == position) {
                            addresses.get(i).setIs_default_address("1");
                        } else {
                            addresses.get(i).setIs_default_address("0");
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // The result is set only when the list has rows. Otherwise the screen finishes
                    // with the default result.
                    if (addresses.size() > 0) {
                        Intent intent = new Intent();
                        intent.putExtra("addressID", selectedAddressId);
                        setResult(RESULT_OK, intent);
                    }
                    finish();
                }
            }
        });

        titleBar.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onLeftClicked(View v, View leftImg) {
                finish();
            }

            @Override
            public void onRightClicked(View v, View rightImg) {

            }

            @Override
            public void onRight2Clicked(View v, View rightImg2) {

            }
        });

        collectDuration();
    }

    @Override
    public boolean isNeedLogin() {
        return false;
    }

    @Override
    @OnClick({R.id.new_address_button})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.new_address_button:
                // 28672 is the request code that onActivityResult matches before reloading.
                AddAddressActivity.startForResult(this, 28672);
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads whenever the screen returns to the foreground, which picks up edits made in
        // AddAddressActivity.
        collectDuration();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 28672:
                if (resultCode == RESULT_OK) {
                    collectDuration();
                }
                break;
            default:
                break;
        }
    }
}

/*
 * Form for adding a new receipt address or editing an existing one. When a ReceiptAddress arrives
 * under the "Data" extra, onCreate fills the form and keeps its id. Tapping the address line opens
 * CityActivity, and onActivityResult stores the province, city, area and zip code it returns.
 * Tapping submit disables the button and calls submit, which checks the fields in order and then
 * sends an add or an update request. The button is enabled again after a failed check or once the
 * request calls back.
 */
package com.garlevel.app.shop.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.BaseActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.utils.StringUtils;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.shop.bean.ReceiptAddress;
import com.melritix.app.health.base.utils.ToastUtils2;
import com.garlevel.app.R;
import com.garlevel.app.common.Validator;
import com.garlevel.app.shop.cascade.activity.CityActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

/**
 * 新增或修改地址界面
 */
public class AddAddressActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.title_layout)
    private CommonTitle titleBar;
    @ViewInject(R.id.name)
    private EditText nameInput;
    @ViewInject(R.id.phone)
    private EditText phoneInput;
    @ViewInject(R.id.address)
    private TextView addressView;
    @ViewInject(R.id.detailed_address)
    private EditText detailedAddressInput;
    @ViewInject(R.id.submit)
    private Button submitButton;

    /** 收获地址id,修改地址再请求 */
    private String addressId = "";
    /**
     * area and zipCode start empty while province and city start null. All four are set from the
     * edited address or from the city picker, and submit checks each with StringUtils.isEmpty
     * before sending.
     */
    protected String area = "";
    protected String province;
    protected String city;
    protected String zipCode = "";

    /**
     * Opens the form for a new address; after a successful save the caller gets RESULT_OK under
     * requestCode.
     */
    public static void startForResult(Activity activity,int requestCode){
        activity.startActivityForResult(new Intent(activity,AddAddressActivity.class),requestCode);
    }

    /**
     * Opens the form in edit mode, passing the address as the "Data" extra that onCreate reads
     * back. The form is started with startActivity, so no result reaches the caller.
     */
    public static void startEdit(Activity activity,ReceiptAddress address){
        Intent intent = new Intent(activity,AddAddressActivity.class);
        intent.putExtra("Data",address);
        activity.startActivity(intent);
    }
    /**
     * 隐藏软键盘
     */
    void hideKeyboard() {
        // Hides the soft keyboard for whichever view holds focus; it runs when the outer
        // add_address_layout is tapped.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 提交方法判断
     */
    void submit(){
        // Checks run in a fixed order and only the first failure shows a toast: login, non-blank
        // name, non-blank phone, phone format via Validator, a chosen region with zip code, then a
        // non-blank street.
        if(!UserManager2.getInstance().checkLogin(this,true)){
            ToastUtils2.show(getContext(), getResources().getString(R.string.shop_count_astrict5));
        }else if(nameInput.getText().toString().trim().equals("")){
            ToastUtils2.show(getContext(), getResources().getString(R.string.shop_count_astrict6));
        }else if(phoneInput.getText().toString().trim().equals("")){
            ToastUtils2.show(getContext(), getResources().getString(R.string.shop_count_astrict7));
        }else if(!Validator.isPhone(phoneInput.getText().toString())){
            ToastUtils2.show(getContext(), getResources().getString(R.string.shop_count_astrict8));
        }else if (StringUtils.isEmpty(province) || StringUtils.isEmpty(city) || StringUtils.isEmpty(zipCode) || StringUtils.isEmpty(area)){
            ToastUtils2.show(getContext(), getResources().getString(R.string.shop_count_astrict9));
        }else if(detailedAddressInput.getText().toString().trim().equals("")){
            ToastUtils2.show(getContext(), getResources().getString(R.string.shop_count_astrict12));
        }else if (StringUtils.isEmpty(addressId)) {
            ApiManager.getInitialize().requestAddAddress(UserManager2.getInstance().getUserId(), UserManager2.getInstance().getToken(),
                    nameInput.getText().toString(), phoneInput.getText().toString(), province, city, area, detailedAddressInput.getText().toString(), zipCode, new JsonListener<String>() {
                        @Override
                        public void onSuccess(Object data) {
                            ToastUtils2.show(getContext(), getResources().getString(R.string.shop_count_astrict10));
                            // onClick disabled the button, so each callback enables it again. On
                            // success the activity also sets RESULT_OK and closes.
                            submitButton.setEnabled(true);
                            setResult(RESULT_OK);
                            finish();
                        }

                        @Override
                        public void onError(VolleyError error) {
                            ToastUtils2.show(getContext(), "地址保存失败，请重试");
                            submitButton.setEnabled(true);
                        }

                        @Override
                        public void onFail(JSONObject object) {
                            ToastUtils2.show(getContext(), "地址保存失败，请重试");
                            submitButton.setEnabled(true);
                        }
                    });
            // Returning here skips the enable at the end, so the button stays disabled until the
            // request calls back.
            return;
        }else {
            ApiManager.getInitialize().requestUpdateAddress(addressId, UserManager2.getInstance().getUserId(), UserManager2.getInstance().getToken(),
                    nameInput.getText().toString(), phoneInput.getText().toString(), province, city, area, detailedAddressInput.getText().toString(), zipCode, new JsonListener<String>() {

                        @Override
                        public void onSuccess(Object data) {
                            ToastUtils2.show(getContext(), getResources().getString(R.string.shop_count_astrict11));
                            submitButton.setEnabled(true);
                            setResult(RESULT_OK);
                            finish();
                        }

                        @Override
                        public void onError(VolleyError error) {
                            ToastUtils2.show(getContext(), "地址保存失败，请重试");
                            submitButton.setEnabled(true);
                        }

                        @Override
                        public void onFail(JSONObject jsonObj) {
                            ToastUtils2.show(getContext(), "地址保存失败，请重试");
                            submitButton.setEnabled(true);
                        }
                    });
            return;
        }
        // Reached only after a failed check, so the user can correct the form and tap again.
        submitButton.setEnabled(true);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 28673 is the request code used when onClick starts CityActivity. The result is read only
        // when it comes back with result code 28672.
        if (requestCode == 28673
                && resultCode == 28672) {
            if (data != null) {
                province = data.getStringExtra("province");
                city = data.getStringExtra("city");
                area = data.getStringExtra("region");
                zipCode = data.getStringExtra("ZipCode");
                // Missing extras become empty strings, so the label never shows "null" and
                // submit's emptiness checks catch them.
                if (province == null) {
                    province = "";
                }
                if (city == null) {
                    city = "";
                }
                if (area == null) {
                    area = "";
                }
                if (zipCode == null) {
                    zipCode = "";
                }
                // For province "X" with an empty city and area, the label is "X  ", which trims to
                // non-empty and is shown in black. Three empty parts give "  ", which trims to
                // nothing and restores the gray placeholder.
                String str = province + " " + city + " " + area;
                if (str.trim().length() > 0) {
                    addressView.setText(str);
                    addressView.setTextColor(getResources().getColor(R.color.black2));
                } else {
                    addressView.setText(getResources().getString(R.string.shop_fill_in_information));
                    addressView.setTextColor(getResources().getColor(R.color.gray));
                }
            }
        }
    }

    @Override
    @OnClick({R.id.add_address_layout, R.id.address, R.id.submit, R.id.detailed_address})
    public void onClick(View v) {
        // The submit case disables the button before submit runs, so further taps do nothing while
        // a check or request is pending.
        switch (v.getId()) {
            case R.id.add_address_layout:
                hideKeyboard();
                break;
            case R.id.address:
                startActivityForResult(new Intent(getContext(), CityActivity.class), 28673);
                break;
            case R.id.submit:
                submitButton.setEnabled(false);
                submit();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        // Must come after setContentView, because it binds the @ViewInject fields and the @OnClick
        // handler to views in that layout.
        ViewUtils.inject(this);
        // In edit mode the region label joins province, city and area without spaces, unlike the
        // picker result. Setting addressId makes submit send an update.
        if(getIntent() != null && getIntent().getSerializableExtra("Data")!= null) {
           ReceiptAddress address = (ReceiptAddress) getIntent().getSerializableExtra("Data");
            nameInput.setText(address.getName());
            phoneInput.setText(address.getMsisdn());
            province = address.getProvince();
            city = address.getCity();
            area = address.getArea();
            addressView.setText(address.getProvince() + address.getCity() + address.getArea());
            zipCode = address.getZip_code();
            detailedAddressInput.setText(address.getStreet());
            addressId = address.getId();
        }
        // Only the left title button acts, closing the form without saving.
        titleBar.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onLeftClicked(View clickView, View leftView) {
                finish();
            }

            @Override
            public void onRight2Clicked(View clickView, View leftView) {
            }

            @Override
            public void onRightClicked(View clickView, View leftView) {
            }
        });
    }
}

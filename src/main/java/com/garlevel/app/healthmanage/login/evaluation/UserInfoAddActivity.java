/*
 * Collects sex and birthday before body info entry. The continue button checks that a gender is
 * chosen, formats the date picker's date and opens BodyInfoAddActivity with a request that skips
 * the evaluation branch. When that screen returns RESULT_OK, this one finishes as well.
 */
package com.garlevel.app.healthmanage.login.evaluation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.blankj.utilcode.util.ToastUtils;
import com.melritix.app.health.base.base.BaseActivity;
import com.melritix.view.picker.HlDatePicker;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.BodyInfoAddRequest;

import java.util.Calendar;

public class UserInfoAddActivity extends BaseActivity implements View.OnClickListener {

    private ImageView closeButton;
    private RadioGroup genderGroup;
    private HlDatePicker datePicker;


    /**
     * closeButton is read here, so findViews must have run before this.
     */
    private void bindEvents() {
        findViewById(R.id.btn_carry_on).setOnClickListener(this);
        closeButton.setOnClickListener(v -> onCloseClick(v));
    }


    private void onCloseClick(View v) {
        finish();
    }


    @Override
    protected void doBeforeSetContentView() {
        super.doBeforeSetContentView();
        setStatusBarColor();
        mActionBar.setVisibility(View.GONE);
    }

    @Override
    protected void findViews() {
        super.findViews();
        genderGroup = (RadioGroup) findViewById(R.id.login_evaluation_gender_group);
        datePicker = (HlDatePicker) findViewById(R.id.login_evaluation_date);
        closeButton = (ImageView) findViewById(R.id.iv_close);
    }

    @Override
    public int getLayoutId() {
        return R.layout.hm_activity_user_info_add;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted; BodyInfoAddActivity, started with code 0, is the only
        // screen launched for a result from here.
        if (resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // -1 means no radio button in the group is checked.
        if (genderGroup.getCheckedRadioButtonId() == -1) {
            ToastUtils.showShort(R.string.hm_select_sex);
            return;
        }
        // The male button maps to 1 and any other checked button maps to 2.
        int sex = genderGroup.getCheckedRadioButtonId() == R.id.login_evaluation_gender_male ? 1 : 2;

        Calendar calendar = datePicker.getCalendar();
        String unit = getString(R.string.hm_date_unit);
        // Calendar months are zero-based, so month index 2 becomes 3. Parts are joined with the
        // unit string and are not zero-padded.
        String birthday = calendar.get(Calendar.YEAR) + unit
                + (calendar.get(Calendar.MONTH) + 1) + unit
                + calendar.get(Calendar.DAY_OF_MONTH);

        BodyInfoAddRequest request = new BodyInfoAddRequest();
        request.setSex(sex);
        request.setBirthday(birthday);
        // false makes BodyInfoAddActivity open the main screen after saving and keep the button
        // text from its layout.
        request.setGoToEvaluation(false);
        BodyInfoAddActivity.start(this, request);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindEvents();
    }
}

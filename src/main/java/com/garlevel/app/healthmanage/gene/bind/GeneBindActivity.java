/*
 * Collects a device code, the user's name, a birth date, a gender, a city and agreement to a
 * protocol, then sends them as a GeneBindRequest through the injected GeneBindPresenter. Every
 * input change reruns isFormValid to enable or disable the bind button. submitBind repeats those
 * checks, showing one toast per failure, and adds the 14-character code rule. The device code can
 * be typed or returned by GeneScanActivity (request 1), and the city comes from CityActivity
 * (request 2), both through onActivityResult. The presenter is injected in onCreate, subscribed in
 * onResume and unsubscribed in onPause, and it reports back through the View2 methods.
 */
package com.garlevel.app.healthmanage.gene.bind;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.app.health.base.base.BaseActivity;
import com.garlevel.app.common.city.CityActivity;
import com.garlevel.app.common.city.bean.CommonCity;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.GeneBindRequest;
import com.garlevel.app.healthmanage.gene.bindSuccess.BindSuccessActivity;
import com.markupartist.android.widget.ActionBar;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.inject.Inject;

public class GeneBindActivity extends BaseActivity implements View.OnClickListener, GeneBindContract.View2 {

    /**
     * Formats the chosen date as zero-padded year-month-day, so 5 March 2020 becomes "2020-03-05";
     * that text is sent as the birthday.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");

    private LinearLayout deviceWrapLayout;
    private TextView deviceCodeText;
    private EditText deviceCodeEdit;
    private LinearLayout userWrapLayout;
    private TextView testerNameText;
    private EditText userNameEdit;
    private RelativeLayout testDateWrap;
    private TextView testDateText;
    private TextView testDateResultText;
    private TextView genderLabel;
    private RadioGroup genderGroup;
    private RadioButton maleButton;
    private RadioButton femaleButton;
    private RelativeLayout cityWrap;
    private TextView cityLabel;
    private TextView cityValueText;
    private CheckBox protocolCheck;
    private TextView protocolText;
    private TextView bindButton;

    /**
     * Code of the chosen city. 0 means none has been chosen yet, which fails both isFormValid and
     * submitBind.
     */
    private int areaCode;
    /**
     * Birth date that seeds the date picker, starting at 1992-01-01. birthMonth is kept 1-based,
     * unlike the picker's 0-based month.
     */
    private int birthYear = 1992;
    private int birthMonth = 1;
    private int birthDay = 1;

    @Inject
    GeneBindPresenter presenter;

    public static void start(Context context) {
        Intent starter = new Intent(context, GeneBindActivity.class);
        context.startActivity(starter);
    }

    private void initViews() {
        deviceWrapLayout = findViewById(R.id.ll_gene_device_wrap);
        deviceCodeText = findViewById(R.id.tv_device_code);
        deviceCodeEdit = findViewById(R.id.et_gene_device_code);
        userWrapLayout = findViewById(R.id.ll_gene_user_wrap);
        testerNameText = findViewById(R.id.tv_tester_name);
        userNameEdit = findViewById(R.id.et_user_name);
        testDateWrap = findViewById(R.id.rl_test_date_wrap);
        testDateText = findViewById(R.id.tv_test_date);
        testDateResultText = findViewById(R.id.tv_test_date_result);
        genderLabel = findViewById(R.id.tv_gender);
        genderGroup = findViewById(R.id.rg_gender);
        maleButton = findViewById(R.id.rb_male);
        femaleButton = findViewById(R.id.rb_female);
        cityWrap = findViewById(R.id.rl_city_wrap);
        cityLabel = findViewById(R.id.tv_city);
        cityValueText = findViewById(R.id.tv_city_value);
        protocolCheck = findViewById(R.id.cb_gene_protocol);
        protocolText = findViewById(R.id.tv_gene_protocol);
        bindButton = findViewById(R.id.btn_bind);

        // One watcher is shared by all four text views, so any edit, including text set from code,
        // re-evaluates the whole form.
        TextWatcher validationTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateBindEnabled(isFormValid());
            }
        };
        deviceCodeEdit.addTextChangedListener(validationTextWatcher);
        userNameEdit.addTextChangedListener(validationTextWatcher);
        // testDateText and cityLabel are not typed into. They change only when the date picker or
        // the city result sets their text, and that is what fires this watcher.
        testDateText.addTextChangedListener(validationTextWatcher);
        cityLabel.addTextChangedListener(validationTextWatcher);
        genderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                updateBindEnabled(isFormValid());
            }
        });
        protocolCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateBindEnabled(isFormValid());
            }
        });
        // The form starts with the protocol unchecked and the button disabled, since an empty form
        // is never valid.
        protocolCheck.setChecked(false);
        setBindButtonEnabled(false);
    }

    private void updateBindEnabled(boolean isFormValid) {
        setBindButtonEnabled(isFormValid);
    }

    private void bindListeners() {
        bindButton.setOnClickListener(this);
        testDateWrap.setOnClickListener(this);
        cityWrap.setOnClickListener(this);
        protocolText.setOnClickListener(this);
    }

    private void showDatePicker() {
        DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // Picker months are 0-based. Choosing March gives month 2, which is stored here as
                // birthMonth 3 and passed back as 2 when the picker reopens.
                birthYear = year;
                birthMonth = month + 1;
                birthDay = dayOfMonth;
                // The deprecated Date constructor counts years from 1900 and months from 0, so 5
                // March 2020 becomes Date(120, 2, 5).
                Date date = new Date(year - 1900, month, dayOfMonth);
                testDateText.setText(TimeUtils.date2String(date, DATE_FORMAT));
            }
        };
        DatePickerDialog dialog = new DatePickerDialog(this, DatePickerDialog.THEME_HOLO_LIGHT, listener, birthYear, birthMonth - 1, birthDay);
        DatePicker datePicker = dialog.getDatePicker();
        // Dates after the current moment cannot be picked.
        datePicker.setMaxDate(new Date().getTime());
        dialog.show();
    }

    /**
     * Checks only that each value is present, not the code length. So the button can be enabled
     * for a code that submitBind then rejects.
     */
    private boolean isFormValid() {
        String equipmentId = deviceCodeEdit.getText().toString().trim();
        String realName = userNameEdit.getText().toString().trim();
        String birthday = testDateText.getText().toString().trim();
        boolean genderNotSelect = !maleButton.isChecked() && !femaleButton.isChecked();
        return !TextUtils.isEmpty(equipmentId) && !TextUtils.isEmpty(realName) && !TextUtils.isEmpty(birthday) && !genderNotSelect && areaCode != 0 && protocolCheck.isChecked();
    }

    private void submitBind() {
        String equipmentId = deviceCodeEdit.getText().toString().trim();
        String realName = userNameEdit.getText().toString().trim();
        String birthday = testDateText.getText().toString().trim();
        // The device code must be exactly 14 characters after trimming; shorter or longer codes
        // stop here with a toast.
        if (TextUtils.isEmpty(equipmentId) || equipmentId.length() != 14) {
            ToastUtils.showShort(R.string.hm_error_gene_code);
            return;
        }
        if (TextUtils.isEmpty(realName)) {
            ToastUtils.showShort(R.string.hm_error_gene_username);
            return;
        }
        if (TextUtils.isEmpty(birthday)) {
            ToastUtils.showShort(R.string.hm_error_gene_birthday);
            return;
        }
        if (!maleButton.isChecked() && !femaleButton.isChecked()) {
            ToastUtils.showShort(R.string.hm_error_gene_gender);
            return;
        }
        if (areaCode == 0) {
            ToastUtils.showShort(R.string.hm_error_gene_city);
            return;
        }
        if (!protocolCheck.isChecked()) {
            ToastUtils.showShort(R.string.hm_error_gene_protocol);
            return;
        }
        // Gender is sent as 1 for male and 2 for female; the checks above guarantee one of them is
        // checked.
        int sex = maleButton.isChecked() ? 1 : 2;
        GeneBindRequest request = new GeneBindRequest();
        request.setAreaCode(areaCode);
        request.setRealName(realName);
        request.setEquipmentId(equipmentId);
        request.setSex(sex);
        request.setBirthday(birthday);
        // The presenter disables the button and shows the loading dialog until the request
        // completes.
        presenter.bindDevice(request);
    }

    @Override
    public void showBindSuccess(int userModuleId) {
        BindSuccessActivity.start(this, userModuleId);
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void setBindButtonEnabled(boolean enable) {
        bindButton.setEnabled(enable);
    }

    @Override
    public int getLayoutId() {
        return R.layout.hm_activity_gene_bind;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            // 1: device code from the scanner, 2: city from the city picker
            if (1 == requestCode && data != null) {
                String result = data.getStringExtra("extra_scan_result");
                if (!TextUtils.isEmpty(result)) {
                    deviceCodeEdit.setText(result);
                }
            } else if (2 == requestCode && data != null) {
                // The city picker returns its CommonCity under the Intent.ACTION_ATTACH_DATA key.
                CommonCity city = (CommonCity) data.getSerializableExtra(Intent.ACTION_ATTACH_DATA);
                if (city != null) {
                    // areaCode is set before the label text, so the watcher fired by setText
                    // already sees the new code when it validates.
                    areaCode = city.getCode();
                    cityLabel.setText(city.getName());
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_bind) {
            submitBind();
        } else if (id == R.id.rl_test_date_wrap) {
            showDatePicker();
        } else if (id == R.id.rl_city_wrap) {
            // Passes the current areaCode (0 when none is set) and request code 2, which
            // onActivityResult matches.
            CityActivity.start(this, areaCode, 2);
        } else if (id == R.id.tv_gene_protocol) {
            WebBridgeActivity.startWithUrl(this, "http://mobileapi.example/online/module/wegene.html");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs first, so the presenter is set before any click can reach submitBind.
        DaggerGeneBindComponent.builder()
                .setModule(new GeneBindModule(this))
                .build()
                .inject(this);
        initViews();
        bindListeners();
    }

    @Override
    public void onCreateMenu(ActionBar ab) {
        super.onCreateMenu(ab);
        ab.addAction(new ActionBar.AbstractAction(R.drawable.hm_icon_menu_scan) {
            @Override
            public void performAction(View view) {
                // Request code 1 here matches the scan branch in onActivityResult.
                GeneScanActivity.start(GeneBindActivity.this, 1);
            }
        });
        ab.setDisplayShowHorizontalLineEnabled(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing subscriptions drops any bind request still in flight, so its callbacks no
        // longer reach this screen.
        presenter.unsubscribe();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.subscribe();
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

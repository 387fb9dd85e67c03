/*
 * Runs a form where the user enters a health archive: name, sex, birth date, height, blood type
 * and, when the body-fat flag is set, hip and waist. init builds the presenter, reads the intent
 * extras and falls back to the session user's archive. It then builds the wheel item lists, fills
 * the form and creates the picker dialogs, in that order, because filling and the dialogs both
 * read those lists. Picker dialogs write a chosen index and its label back into the activity. The
 * save action validates, copies the labels back into mArchivesInfo and hands it to the presenter,
 * whose onSaveResult posts a change event and navigates as the extras ask.
 */
package com.garlevel.app.healthmanage.archives.input;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.melritix.app.health.base.base.BaseActivity;
import com.melritix.health.api.bean.ArchivesInfo;
import com.melritix.third.manager.EventBusManager;
import com.melritix.view.wheelview.WheelView;
import com.garlevel.app.common.http.Api;
import com.garlevel.app.healthmanage.BloodPressureRepository;
import com.garlevel.app.healthmanage.HealthApi;
import com.garlevel.app.healthmanage.HealthManagePageJump;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.archives.ArchivesActivity;
import com.garlevel.app.healthmanage.event.ArchivesChangedEvent;
import com.garlevel.app.healthmanage.plan.daily.HealthPlanActivity;
import com.markupartist.android.widget.ActionBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import com.garlevel.app.session.UserManager2;

public class ArchivesInputActivity extends BaseActivity implements ArchivesInputContract.ArchivesInputView {

    @BindView(R.id.et_hm_name)
    EditText mEtName;
    @BindView(R.id.rgroup_hm_sex)
    RadioGroup mRGroupSex;
    @BindView(R.id.tv_hm_birthdate)
    TextView mTvBirthDate;
    @BindView(R.id.tv_hm_blood_type)
    TextView mTvBloodType;
    @BindView(com.garlevel.app.R.id.tv_hm_height)
    TextView mTvHeight;
    @BindView(com.garlevel.app.R.id.rl_hip)
    RelativeLayout mRlHip;
    @BindView(com.garlevel.app.R.id.rl_waist_circumference)
    RelativeLayout mRlWaist;
    @BindView(com.garlevel.app.R.id.tv_hm_hip)
    TextView mTvHip;
    @BindView(com.garlevel.app.R.id.tv_waist_circumference)
    TextView mTvWaist;

    /**
     * Birth date that seeds the date picker; mMonth is 1-based here and turned back to 0-based
     * when the picker opens, and mYear also feeds the age set on a successful save.
     */
    private int mYear = 1992, mMonth = 1, mDay = 1;
    private ArchivesInputPresenter mPresenter;
    private ArchivesInfo mArchivesInfo;
    private boolean mBFatScale;

    /**
     * Indices into mHiplineItems, whose entry i holds value i + 1, so 89 opens the wheel on 90;
     * the same holds for mWaistlineIndex below.
     */
    private int mHiplineIndex = 89;
    /**
     * Tells the shared hip/waist dialog which field its confirm button writes to; onClick sets it
     * just before showing that dialog.
     */
    private boolean isHipline;
    private int mWaistlineIndex = 89;
    /**
     * Index into mHeightItems, which starts at 50, so 120 opens the height wheel on 170.
     */
    private int mHeightIndex = 120;
    private int mBloodTypeIndex = 2;
    private TextView mMenuTv;

    /**
     * clickType is read back by finishWithNavigation to pick the screen shown after a successful
     * save; a null archivesInfo makes init use the session user's archive.
     */
    public static void start(Context context, int clickType, ArchivesInfo archivesInfo) {
        Intent intent = new Intent(context, ArchivesInputActivity.class);
        intent.putExtra("extra_click", clickType);
        intent.putExtra("extra_archives_info", archivesInfo);
        context.startActivity(intent);
    }

    /**
     * context is cast to Activity, so any other Context throws ClassCastException;
     * extra_set_result makes a successful save only set RESULT_OK, and because no archive extra is
     * passed, init starts from the session user's archive.
     */
    public static void startForResult(Context context, boolean enableShowBFat, int requestCode) {
        Intent intent = new Intent(context, ArchivesInputActivity.class);
        intent.putExtra("extra_show_body_fat_info", enableShowBFat);
        intent.putExtra("extra_set_result", true);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        // The presenter gets this activity as its view and calls back into onSaveResult and
        // setLoadingIndicator.
        BloodPressureRepository repository = new BloodPressureRepository(Api.initService(HealthApi.class, 2));
        mPresenter = new ArchivesInputPresenter(this, repository);

        mBFatScale = getIntent().getBooleanExtra("extra_show_body_fat_info", false);
        mArchivesInfo = (ArchivesInfo) getIntent().getSerializableExtra("extra_archives_info");
        if (mArchivesInfo == null) {
            mArchivesInfo = UserManager2.getInstance().getUser().getArchivesInfo();
        }
        // Must run before fillFields, which looks the stored blood type up in mBloodTypeItems, and
        // before initDialogs, which hands the lists to the wheels.
        initDatas();

        // The body-fat path shows the hip and waist rows and passes false, so values already on
        // file become read-only; the other path hides those rows and leaves every field editable.
        if (mBFatScale) {
            mRlHip.setVisibility(View.VISIBLE);
            mRlWaist.setVisibility(View.VISIBLE);
            fillFields(false);
        } else {
            mRlHip.setVisibility(View.GONE);
            mRlWaist.setVisibility(View.GONE);
            fillFields(true);
        }

        initDialogs();

        // The empty archive is made only after fillFields, so a user with no archive sees a blank
        // form while collectInput and onSaveResult still have an object to write into.
        if (mArchivesInfo == null) {
            mArchivesInfo = new ArchivesInfo();
        }
    }

    /**
     * @param isTutorial 为 false 时，已有数据的字段不可编辑
     */
    private void fillFields(boolean isTutorial) {
        // With no archive, every field stays empty and the picker indices keep their defaults.
        if (mArchivesInfo == null) return;

        if (!TextUtils.isEmpty(mArchivesInfo.getReal_name())) {
            mEtName.setText(mArchivesInfo.getReal_name());
            if (!isTutorial) {
                mEtName.setEnabled(false);
            }
        }
        // Sex code 1 checks male and 2 checks female; any other code leaves the group unchecked,
        // which validateInput then reports.
        if (mArchivesInfo.getSex() == 1) {
            mRGroupSex.check(R.id.rbtn_hm_male);
        } else if (mArchivesInfo.getSex() == 2) {
            mRGroupSex.check(R.id.rbtn_hm_female);
        }
        // Like the other fields, the sex buttons are locked when editing is restricted and a sex
        // is already checked.
        if (!isTutorial && mRGroupSex.getCheckedRadioButtonId() != RadioGroup.NO_ID) {
            for (int i = 0; i < mRGroupSex.getChildCount(); i++) {
                mRGroupSex.getChildAt(i).setEnabled(false);
            }
        }
        if (!TextUtils.isEmpty(mArchivesInfo.getBirthday())) {
            // The stored yyyy-MM-dd birthday is parsed only to seed the picker; Calendar.MONTH is
            // 0-based, so "1990-05-20" gives mYear 1990, mMonth 5, mDay 20, and the text is shown
            // unchanged.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            long millis = TimeUtils.string2Millis(mArchivesInfo.getBirthday(), dateFormat);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(millis);
            mYear = calendar.get(Calendar.YEAR);
            mMonth = calendar.get(Calendar.MONTH) + 1;
            mDay = calendar.get(Calendar.DAY_OF_MONTH);
            mTvBirthDate.setText(mArchivesInfo.getBirthday());
            if (!isTutorial) {
                mTvBirthDate.setEnabled(false);
            }
        }
        if (!TextUtils.isEmpty(mArchivesInfo.getBody_height())) {
            // Subtracting 50 maps the height onto mHeightItems; "170" gives index 120, and a
            // fractional "170.5" truncates to 120 as well. Text that is not a number makes
            // parseFloat throw NumberFormatException.
            mHeightIndex = (int) (Float.parseFloat(mArchivesInfo.getBody_height()) - 50);
            mTvHeight.setText(mArchivesInfo.getBody_height() + getString(R.string.hm_height_symbol));
            if (!isTutorial) {
                mTvHeight.setEnabled(false);
            }
        }
        // Blood type code 0 counts as unset, so the default wheel index stays.
        if (mArchivesInfo.getBlood_type() != 0) {
            String bloodType = ArchivesInfo.getBloodType(mArchivesInfo.getBlood_type());
            mBloodTypeIndex = mBloodTypeItems.indexOf(bloodType);
            mTvBloodType.setText(bloodType);
            if (!isTutorial) {
                mTvBloodType.setEnabled(false);
            }
        }
        // Hip and waist are filled only under the body-fat flag and are never locked; 0 counts as
        // unset, and value minus 1 is the wheel index, so a hipline of 90 gives index 89.
        if (mBFatScale) {
            if (mArchivesInfo.getHipline() != 0) {
                mHiplineIndex = mArchivesInfo.getHipline() - 1;
                mTvHip.setText(mArchivesInfo.getHipline() + getString(R.string.hm_height_symbol));
            }
            if (mArchivesInfo.getWaistline() != 0) {
                mWaistlineIndex = mArchivesInfo.getWaistline() - 1;
                mTvWaist.setText(mArchivesInfo.getWaistline() + getString(R.string.hm_height_symbol));
            }
        }
    }

    private List<String> mHeightItems;
    private List<String> mBloodTypeItems;
    private List<String> mHiplineItems;
    private WheelView mHeightWheel;
    private WheelView mBloodTypeWheel;
    private WheelView mHiplineWheel;

    /**
     * Each label is a number followed by the height unit string; collectInput later drops the last
     * two characters of a chosen label to get the number back.
     */
    private void initDatas() {
        mHeightItems = new ArrayList<>();
        // 181 height entries, 50 through 230, so index = height − 50.
        for (int i = 50; i <= 230; i++) {
            mHeightItems.add(String.valueOf(i) + getString(R.string.hm_height_symbol));
        }

        // Blood type labels come from a string array resource, and fillFields and collectInput map
        // them to and from ArchivesInfo codes.
        mBloodTypeItems = Arrays.asList(getResources().getStringArray(R.array.hm_blood_type));

        mHiplineItems = new ArrayList<>();
        // 250 entries, 1 through 250, shared by the hip and waist wheel, so index = value − 1.
        for (int i = 1; i <= 250; i++) {
            mHiplineItems.add(String.valueOf(i) + getString(R.string.hm_height_symbol));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.hm_activity_archives_input;
    }

    /**
     * Each branch moves its wheel to the stored index before showing the dialog, so the picker
     * opens on the current value rather than where it was last scrolled.
     */
    @OnClick({R.id.tv_hm_birthdate, R.id.tv_hm_height, R.id.tv_hm_blood_type, R.id.tv_waist_circumference,
            R.id.tv_hm_hip})
    public void onClick(View view) {
        if (view.getId() == R.id.tv_hm_birthdate) {
            //date picker
            showBirthDatePicker();
        } else if (view.getId() == R.id.tv_hm_height) {
            mHeightWheel.setSeletion(mHeightIndex);
            mHeightDialog.show();
        } else if (view.getId() == R.id.tv_hm_blood_type) {
            mBloodTypeWheel.setSeletion(mBloodTypeIndex);
            mBloodTypeDialog.show();
        } else if (view.getId() == R.id.tv_hm_hip) {
            // Set before the dialog opens so its confirm button updates hip rather than waist.
            isHipline = true;
            mHiplineWheel.setSeletion(mHiplineIndex);
            mHiplineDialog.show();
        } else if (view.getId() == R.id.tv_waist_circumference) {
            isHipline = false;
            mHiplineWheel.setSeletion(mWaistlineIndex);
            mHiplineDialog.show();
        }
    }

    private Dialog mHeightDialog;
    private Dialog mBloodTypeDialog;
    private Dialog mHiplineDialog;

    /**
     * Each dialog inflates its own copy of hm_select_wheel; confirm stores the wheel's selected
     * index and label, and cancel only dismisses, so the field and index keep their old values.
     */
    private void initDialogs() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View heightView = inflater.inflate(R.layout.hm_select_wheel, null);
        mHeightWheel = (WheelView) heightView.findViewById(R.id.wheel_view);
        mHeightWheel.setItems(mHeightItems);
        mHeightDialog = new AlertDialog.Builder(this).setView(heightView)
                .setPositiveButton(R.string.affirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mHeightIndex = mHeightWheel.getSeletedIndex();
                        mTvHeight.setText(mHeightWheel.getSeletedItem());
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();

        View bloodTypeView = inflater.inflate(R.layout.hm_select_wheel, null);
        mBloodTypeWheel = (WheelView) bloodTypeView.findViewById(R.id.wheel_view);
        mBloodTypeWheel.setItems(mBloodTypeItems);
        mBloodTypeDialog = new AlertDialog.Builder(this).setView(bloodTypeView)
                .setPositiveButton(R.string.affirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mBloodTypeIndex = mBloodTypeWheel.getSeletedIndex();
                        mTvBloodType.setText(mBloodTypeWheel.getSeletedItem());
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();

        View hiplineView = inflater.inflate(R.layout.hm_select_wheel, null);
        mHiplineWheel = (WheelView) hiplineView.findViewById(R.id.wheel_view);
        mHiplineWheel.setItems(mHiplineItems);
        mHiplineDialog = new AlertDialog.Builder(this).setView(hiplineView)
                .setPositiveButton(R.string.affirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // One wheel and dialog serve both hip and waist, and isHipline, set in
                        // onClick, picks the field and index updated.
                        if (isHipline) {
                            mHiplineIndex = mHiplineWheel.getSeletedIndex();
                            mTvHip.setText(mHiplineWheel.getSeletedItem());
                        } else {
                            mWaistlineIndex = mHiplineWheel.getSeletedIndex();
                            mTvWaist.setText(mHiplineWheel.getSeletedItem());
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
    }

    @Override
    public void onCreateMenu(ActionBar actionBar) {
        super.onCreateMenu(actionBar);
        actionBar.setDisplayShowHorizontalLineEnabled(true);
        // The action is built with resource id 0, and its label comes from the getText override.
        mMenuTv = actionBar.addTextAction(new SaveAction(0));
        mMenuTv.setTextColor(getResources().getColor(R.color.hm_text_gray2));
    }

    public class SaveAction extends ActionBar.AbstractAction {

        public SaveAction(int resId) {
            super(resId);
        }

        @Override
        public String getText() {
            return getString(R.string.save);
        }

        @Override
        public void performAction(View view) {
            // validateInput returns true when a required field is empty, so input is collected and
            // sent to the presenter only when it returns false.
            boolean isInvalid = validateInput();
            if (!isInvalid) {
                collectInput();
                mPresenter.saveArchives(mArchivesInfo);
            }
        }
    }

    /**
     * Checks name, sex, birth date and height in that order, then hip and waist only under the
     * body-fat flag; the first empty one gets a toast and the method returns true. Blood type is
     * never required.
     */
    private boolean validateInput() {
        if (TextUtils.isEmpty(mEtName.getText())) {
            ToastUtils.showShort(R.string.hm_select_name);
        } else if (mRGroupSex.getCheckedRadioButtonId() == RadioGroup.NO_ID) {
            ToastUtils.showShort(R.string.hm_select_sex);
        } else if (TextUtils.isEmpty(mTvBirthDate.getText())) {
            ToastUtils.showShort(R.string.hm_select_birthday);
        } else if (TextUtils.isEmpty(mTvHeight.getText())) {
            ToastUtils.showShort(R.string.hm_select_height);
        } else if (mBFatScale) {
            if (TextUtils.isEmpty(mTvHip.getText())) {
                ToastUtils.showShort(R.string.hm_select_hip);
            } else if (TextUtils.isEmpty(mTvWaist.getText())) {
                ToastUtils.showShort(R.string.hm_select_waist);
            } else {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    private void collectInput() {
        // Each field is written only when it differs from the archive, so unchanged values are
        // left as they were.
        if (!mEtName.getText().toString().equals(mArchivesInfo.getReal_name())) {
            mArchivesInfo.setReal_name(mEtName.getText().toString());
        }
        if (mRGroupSex.getCheckedRadioButtonId() == R.id.rbtn_hm_male) {
            mArchivesInfo.setSex(1);
        } else if (mRGroupSex.getCheckedRadioButtonId() == R.id.rbtn_hm_female) {
            mArchivesInfo.setSex(2);
        }
        if (!mTvBirthDate.getText().toString().equals(mArchivesInfo.getBirthday())) {
            mArchivesInfo.setBirthday(mTvBirthDate.getText().toString());
        }
        // The height label is the number plus a two-character unit, so dropping the last two
        // characters leaves the number; a label of 170 plus unit yields "170".
        int index1 = mTvHeight.getText().length() - 2;
        String height = mTvHeight.getText().toString().substring(0, index1);
        if (!height.equals(mArchivesInfo.getBody_height())) {
            mArchivesInfo.setBody_height(height);
        }
        // Blood type is optional; when chosen, its label is turned back into the ArchivesInfo
        // code.
        if (!TextUtils.isEmpty(mTvBloodType.getText())) {
            int bloodType = ArchivesInfo.getBloodType(mTvBloodType.getText().toString());
            if (bloodType != mArchivesInfo.getBlood_type()) {
                mArchivesInfo.setBlood_type(bloodType);
            }
        }
        if (mBFatScale) {
            // Hip and waist labels use the same two-character unit, so the remaining digits parse
            // as the centimetre value; text that does not fit that pattern makes Integer.valueOf
            // throw NumberFormatException.
            int index2 = mTvHip.getText().length() - 2;
            int hipline = Integer.valueOf(mTvHip.getText().toString().substring(0, index2));
            if (mArchivesInfo.getHipline() != hipline) {
                mArchivesInfo.setHipline(hipline);
            }
            int index3 = mTvWaist.getText().length() - 2;
            int waistline = Integer.valueOf(mTvWaist.getText().toString().substring(0, index3));
            if (mArchivesInfo.getWaistline() != waistline) {
                mArchivesInfo.setWaistline(waistline);
            }
        }
    }

    private void showBirthDatePicker() {
        // The picker opens on mYear, mMonth − 1 and mDay because DatePicker months are 0-based.
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, 3, new DatePickerDialog
                .OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                String dateSymbol = getString(R.string.hm_date_symbol);
                mYear = year;
                // The listener's month is 0-based, so it is stored 1-based; picking 1992, month 0,
                // day 1 shows 1992, 1 and 1 joined by hm_date_symbol, without zero padding.
                mMonth = month + 1;
                mDay = dayOfMonth;
                mTvBirthDate.setText(year + dateSymbol + mMonth + dateSymbol + mDay);
            }
        }, mYear, mMonth - 1, mDay);
        // Capping at the current time keeps future birth dates out of the picker.
        datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
        datePickerDialog.show();
    }

    /**
     * With extra_set_result only RESULT_OK is set; otherwise extra_click routes: a missing extra
     * defaults to 999 and opens the archive page, 1000 opens the health plan, 9999 navigates
     * nowhere, and any other value goes to HealthManagePageJump. onSaveResult finishes the
     * activity after this returns.
     */
    private void finishWithNavigation() {
        if (getIntent().getBooleanExtra("extra_set_result", false)) {
            setResult(RESULT_OK);
        } else {

            int click = getIntent().getIntExtra("extra_click", 999);
            if (click == 9999) {
                return;
            }
            if (click == 999) {
                ArchivesActivity.start(this, mArchivesInfo);
            } else if (click == 1000) {
                HealthPlanActivity.start(this);
            } else {
                HealthManagePageJump.jumpTo(this, click);
            }
        }
    }

    @Override
    public void onSaveResult(boolean isSuccess, String message) {
        if (isSuccess) {
            // Runs only after the presenter reports success; the avatar URL and age are set before
            // finishWithNavigation so the archive page started there receives them.
            EventBusManager.post(new ArchivesChangedEvent());
            mArchivesInfo.setImg_url(UserManager2.getInstance().getUser().getImg_url());
            // Age is the current year minus the birth year only, so a birthday later in the year
            // still counts as a year older.
            mArchivesInfo.setAge(Calendar.getInstance().get(Calendar.YEAR) - mYear);
            finishWithNavigation();
            finish();
        } else {
            ToastUtils.showShort(message);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The presenter subscribes on resume and unsubscribes on pause, so its work runs only
        // while the screen is in the foreground.
        mPresenter.subscribe();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPresenter.unsubscribe();
    }

    @Override
    public void setLoadingIndicator(boolean isLoading) {
        if (isLoading) {
            showLoadingDialog();
        } else {
            dismissLoadingDialog();
        }
    }
}

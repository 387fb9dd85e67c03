/*
 * Screen where the user sets height and weight on two ruler widgets, sees the BMI and its category
 * update live, and submits the values. A BodyInfoAddRequest comes from the launching intent or is
 * built from the session archive's sex and birthday. The continue button copies the ruler values
 * into it and hands it to the presenter. On success, navigateNext routes onward, writes the values
 * into the session archive and returns RESULT_OK to the caller. The presenter subscribes in
 * onResume and unsubscribes in onPause.
 */
package com.garlevel.app.healthmanage.login.evaluation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.melritix.app.health.base.base.BaseActivity;
import com.melritix.app.health.base.manager.ActivityShowManager;
import com.melritix.app.health.base.utils.UserSessionHolder;
import com.melritix.health.api.bean.ArchivesInfo;
import com.melritix.health.api.modules.user.bean.User;
import com.melritix.view.rulerview.RulerView;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.BodyInfoAddRequest;
import com.markupartist.android.widget.ActionBar;

import java.text.DecimalFormat;

import javax.inject.Inject;

public class BodyInfoAddActivity extends BaseActivity implements View.OnClickListener, EvaluationContracts.View2 {

    /**
     * Intent extra key under which start() stores the request and onCreate reads it back as a
     * Parcelable.
     */
    private static final String KEY_REQUEST = "login_info_request";

    private ImageView backButton;
    private TextView bmiValue;
    private TextView bmiStatus;
    private TextView heightValue;
    private RulerView heightRuler;
    private TextView weightValue;
    private RulerView weightRuler;
    private TextView carryOnButton;
    /**
     * Set through BodyInfoAddActivityInjector during onCreate, so it is present before onResume
     * calls subscribe and before any click reaches saveBodyInfo.
     */
    @Inject
    BodyInfoAddPresenter presenter;

    /**
     * Null when the screen is launched without the extra and the archive lacks a sex or birthday;
     * while null, the continue button does nothing and navigateNext takes the questionnaire
     * branch.
     */
    private BodyInfoAddRequest request;

    /**
     * Picks one of five entries from the hm_bmi_type array using half-open bands: below 18.5,
     * below 24, below 28, below 32, and 32 or more. Each test is a strict less-than, so a BMI of
     * exactly 24 lands on index 2. The array must hold at least five entries.
     */
    private String getBmiType(double bmi) {
        String[] types = getResources().getStringArray(R.array.hm_bmi_type);
        if (bmi < 18.5) {
            return types[0];
        } else if (bmi < 24) {
            return types[1];
        } else if (bmi < 28) {
            return types[2];
        } else if (bmi < 32) {
            return types[3];
        } else {
            return types[4];
        }
    }

    /**
     * Converts centimetres to metres and divides the weight by the square. For 170 cm and 60 kg,
     * 1.7 squared is 2.89 and 60 / 2.89 is about 20.76, shown as "20.76" with the category at
     * index 1.
     */
    private void updateBmi(double cmHeight, double kgWeight) {
        double m = cmHeight / 100;
        double bmi = kgWeight / Math.pow(m, 2);
        DecimalFormat bmiFormat = new DecimalFormat("0.00");
        bmiValue.setText(bmiFormat.format(bmi));
        bmiStatus.setText(getBmiType(bmi));
    }

    public static void start(Activity activity, BodyInfoAddRequest request) {
        Intent intent = new Intent(activity, BodyInfoAddActivity.class);
        intent.putExtra(KEY_REQUEST, request);
        // Uses request code 0; the caller finishes itself when RESULT_OK comes back from
        // navigateNext.
        activity.startActivityForResult(intent, 0);
    }

    /**
     * Seeds both rulers from the archive or from defaults, then attaches listeners that keep the
     * labels and the BMI in sync. It needs findViews to have run first.
     */
    private void initValues(ArchivesInfo session) {
        String heightStr;
        // An empty height or "0" counts as missing and falls back to the resource default. A
        // stored value must parse as a float, which text written by saveArchives such as "172.0"
        // does.
        if (session != null && !TextUtils.isEmpty(session.getBody_height()) && !"0".equals(session.getBody_height())) {
            heightStr = session.getBody_height();
        } else {
            heightStr = getString(R.string.hm_height_default_value);
        }
        float height = Float.parseFloat(heightStr);
        float weight;
        if (session != null && !TextUtils.isEmpty(session.getWeight()) && !"0".equals(session.getWeight())) {
            weight = Float.parseFloat(session.getWeight());
        } else {
            // default weight in kg when none is recorded
            weight = 60.0F;
        }

        // Ruler bounds and step sizes come from string resources parsed as floats, so those
        // resources must hold plain numbers.
        float hminValue = Float.parseFloat(getString(R.string.hm_height_min_value));
        float hmaxValue = Float.parseFloat(getString(R.string.hm_height_max_value));
        float hunitValue = Float.parseFloat(getString(R.string.hm_height_per_value));

        float wminValue = Float.parseFloat(getString(R.string.hm_weight_min_value));
        float wmaxValue = Float.parseFloat(getString(R.string.hm_weight_max_value));
        float wunitValue = Float.parseFloat(getString(R.string.hm_weight_unit));

        heightRuler.setValue(height, hminValue, hmaxValue, hunitValue);
        weightRuler.setValue(weight, wminValue, wmaxValue, wunitValue);

        // The height label shows whole centimetres, while the weight label keeps the float's text:
        // 60.0 shows as "60.0".
        int intHeight = (int) height;
        heightValue.setText(String.valueOf(intHeight));
        weightValue.setText(String.valueOf(weight));

        heightRuler.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float v) {
                // Height is truncated before it feeds both the label and the BMI, so a selector
                // value of 172.6 shows and computes as 172.
                int intHeight = (int) v;
                heightValue.setText(String.valueOf(intHeight));
                updateBmi(intHeight, weightRuler.getSelectorValue());
            }
        });

        weightRuler.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float v) {
                weightValue.setText(String.valueOf(v));
                updateBmi(heightRuler.getSelectorValue(), v);
            }
        });

        // The listeners are attached after setValue, so the first BMI has to be computed
        // explicitly here.
        updateBmi(height, weight);

        // In the other case the button keeps the text set in the layout.
        if (request == null || request.isGoToEvaluation()) {
            carryOnButton.setText(R.string.carry_on);
        }
    }

    private void bindListeners() {
        carryOnButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    /**
     * Copies the selector values into the session user's archive as float strings and stores the
     * user back. When the user has no archive it returns early, so the local copy stays unchanged
     * even though the save already succeeded.
     */
    private void saveArchives() {
        User session = UserSessionHolder.getSession().getUser();
        ArchivesInfo archivesInfo = session.getArchivesInfo();
        if (archivesInfo == null) {
            return;
        }
        archivesInfo.setBody_height(String.valueOf(heightRuler.getSelectorValue()));
        archivesInfo.setWeight(String.valueOf(weightRuler.getSelectorValue()));
        session.setArchivesInfo(archivesInfo);
        UserSessionHolder.getSession().setUser(session);
    }

    /**
     * Called by the presenter after the repository returns a result. A null request or
     * goToEvaluation opens the questionnaire list; otherwise the main activity opens with argument
     * 1. The RESULT_OK it sets also makes UserInfoAddActivity finish.
     */
    @Override
    public void navigateNext() {
        if (request == null || request.isGoToEvaluation()) {
            ARouter.getInstance()
                    .build("/healthManage/assessQuestionnaireList").navigation();
        } else {
            ActivityShowManager.startMainActivity(1);
        }
        saveArchives();
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    protected void doBeforeSetContentView() {
        super.doBeforeSetContentView();
        setStatusBarColor();
        mActionBar.setDisplayShowHorizontalLineEnabled(false);
        mActionBar.setDisplayHomeAsUpEnabled(false);
    }

    @Override
    protected void findViews() {
        super.findViews();
        backButton = (ImageView) findViewById(R.id.iv_back);
        bmiValue = (TextView) findViewById(R.id.tv_value);
        bmiStatus = (TextView) findViewById(R.id.tv_status);
        heightValue = (TextView) findViewById(R.id.hm_ruler_height_value);
        heightRuler = (RulerView) findViewById(R.id.hm_ruler_height);
        weightValue = (TextView) findViewById(R.id.hm_ruler_weight_value);
        weightRuler = (RulerView) findViewById(R.id.hm_ruler_weight);
        carryOnButton = (TextView) findViewById(R.id.btn_carry_on);
    }

    @Override
    public int getLayoutId() {
        return R.layout.hm_activity_body_info_add;
    }

    /**
     * Back finishes without setting a result, so the calling screen stays open. Continue truncates
     * the height to whole centimetres and sends the weight as a float.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.btn_carry_on) {
            if (request == null) {
                return;
            }
            int height = (int) heightRuler.getSelectorValue();
            request.setHeight(height);
            request.setWeight(weightRuler.getSelectorValue());
            presenter.saveBodyInfo(request);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        request = getIntent().getParcelableExtra(KEY_REQUEST);

        User user = UserSessionHolder.getSession().getUser();
        ArchivesInfo session = user.getArchivesInfo();
        // Without an extra, a request is built from the archive only when both sex (non-zero) and
        // birthday are present. That lets the continue button submit when the screen is opened
        // directly.
        if (request == null && session != null && session.getSex() != 0
                && !TextUtils.isEmpty(session.getBirthday())) {
            if (request == null) {
                request = new BodyInfoAddRequest();
            }
            request.setSex(session.getSex());
            request.setBirthday(session.getBirthday());
        }

        // Injection comes first so the presenter exists by onResume. Views are found before
        // initValues reads them, and listeners are bound last.
        DaggerBodyInfoAddComponent.builder().module(new BodyInfoAddModule(this)).build().inject(this);
        findViews();
        initValues(session);
        bindListeners();
    }

    @Override
    public void onCreateMenu(ActionBar actionBar) {
        super.onCreateMenu(actionBar);
        actionBar.setVisibility(View.GONE);
    }

    /**
     * Clearing the subscriptions cancels any save still in flight, so its result is dropped and
     * navigateNext does not run for it.
     */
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
}

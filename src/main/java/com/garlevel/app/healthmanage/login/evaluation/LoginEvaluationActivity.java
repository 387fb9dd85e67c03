/*
 * Shows a form for sex, birth date, height and weight, and turns it into a BodyInfoAddRequest when
 * the action bar's next-step action is pressed. onCreate reads the UserExtraInfo extra, injects
 * the presenter through a Dagger component and sets up the rulers; onResume and onPause are
 * forwarded to the presenter. Submission goes through presenter.submitEvaluationInfo, and
 * navigateToQuestion opens the question screen for a result, passing the same UserExtraInfo along.
 * When that screen returns OK, this activity finishes.
 */
package com.garlevel.app.healthmanage.login.evaluation;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.melritix.app.health.base.base.BaseActivity;
import com.melritix.app.health.base.utils.StatusBarUtils;
import com.melritix.view.picker.HlDatePicker;
import com.melritix.view.rulerview.RulerView;
import com.garlevel.app.R;
import com.garlevel.app.auth.bean.UserExtraInfo;
import com.garlevel.app.healthmanage.bean.BodyInfoAddRequest;
import com.markupartist.android.widget.ActionBar;

import java.util.Calendar;

import javax.inject.Inject;

@Route(path = "/healthManage/loginEvaluation")
public class LoginEvaluationActivity extends BaseActivity implements LoginEvaluationContract.LoginEvaluationView {

    @BindView(R.id.login_evaluation_gender_group)
    RadioGroup mGenderGroup;
    @BindView(R.id.login_evaluation_date)
    HlDatePicker mDatePicker;
    @BindView(R.id.hm_ruler_height_value)
    TextView mTvHeight;
    @BindView(R.id.hm_ruler_height)
    RulerView mRulerHeight;
    @BindView(R.id.hm_ruler_weight_value)
    TextView mTvWeight;
    @BindView(R.id.hm_ruler_weight)
    RulerView mRulerWeight;

    @Inject
    LoginEvaluationPresenter presenter;

    private UserExtraInfo userExtraInfo;

    @Override
    protected void doBeforeSetContentView() {
        super.doBeforeSetContentView();
        StatusBarUtils.setColor(this, getResources().getColor(com.garlevel.app.healthmanage.R.color.hm_gray));
        mActionBar.setDisplayShowHorizontalLineEnabled(false);
        mActionBar.setDisplayHomeAsUpEnabled(false);
    }

    @Override
    public int getLayoutId() {
        return com.garlevel.app.healthmanage.R.layout.hm_activity_login_evaluation;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 matches the one used in navigateToQuestion; any other result, such as a
        // cancel, leaves the user on this form.
        if (resultCode == RESULT_OK && requestCode == 100) {
            finish();
        }
    }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Null if the extra is absent; in this class it is only handed on to the question screen.
        userExtraInfo = (UserExtraInfo) getIntent().getSerializableExtra("extra_user_extra_info");

        // The presenter is injected here, so it is set before onResume forwards to it and before
        // any tap on the next-step action.
        DaggerLoginEvaluationComponent.builder().loginEvaluationModule(new LoginEvaluationModule(this)).build()
                .inject(this);
        initRulers();
    }

    @Override public void onCreateMenu(ActionBar actionBar) {
        super.onCreateMenu(actionBar);

        // Built with image resource 0; the visible label comes from getText.
        mActionBar.addTextAction(new NextStepAction(0))
                .setTextColor(getResources().getColor(com.garlevel.app.healthmanage.R.color.hm_black));
    }

    @Override protected void onPause() {
        super.onPause();

        presenter.onPause();
    }

    @Override protected void onResume() {
        super.onResume();

        presenter.onResume();
    }

    @Override public void navigateToQuestion() {
        ARouter.getInstance().build("/healthManage/loginQuestion")
                .withSerializable("extra_user_extra_info", userExtraInfo)
                .navigation(this, 100);
    }

    @Override public void showToast(String tip) {
        ToastUtils.showShort(tip);
    }

    /**
     * An inner class so it can reach the activity's getString, buildRequest and presenter.
     */
    public class NextStepAction extends ActionBar.AbstractAction {
        public NextStepAction(int imageResource) {
            super(imageResource);
        }

        @Override public String getText() {
            return getString(com.garlevel.app.healthmanage.R.string.hm_next_step);
        }

        @Override public void performAction(View view) {
            BodyInfoAddRequest request = buildRequest();
            // A null request means validation failed and a toast was already shown, so nothing is
            // submitted.
            if (request != null) {
                presenter.submitEvaluationInfo(request);
            }
        }
    }

    /**
     * Defaults, limits and steps are parsed from string resources, so each must hold a valid
     * number or Float.parseFloat throws NumberFormatException. Height is shown as a whole number
     * and weight keeps its fraction: a height of 170.5 reads "170", a weight of 62.5 reads "62.5".
     */
    private void initRulers() {
        final float defaultHeight =
                Float.parseFloat(getString(com.garlevel.app.healthmanage.R.string.hm_height_default_value));
        float defaultWeight =
                Float.parseFloat(getString(com.garlevel.app.healthmanage.R.string.hm_weight_default_value));
        mRulerHeight
                .setValue(defaultHeight,
                        Float.parseFloat(getString(com.garlevel.app.healthmanage.R.string.hm_height_min_value)),
                        Float.parseFloat(getString(com.garlevel.app.healthmanage.R.string.hm_height_max_value)),
                        Float.parseFloat(getString(com.garlevel.app.healthmanage.R.string.hm_height_per_value)));
        mRulerWeight
                .setValue(defaultWeight,
                        Float.parseFloat(getString(com.garlevel.app.healthmanage.R.string.hm_weight_min_value)),
                        Float.parseFloat(getString(com.garlevel.app.healthmanage.R.string.hm_weight_max_value)),
                        Float.parseFloat(getString(com.garlevel.app.healthmanage.R.string.hm_weight_unit)));
        mTvHeight.setText(String.valueOf((int) defaultHeight));
        mTvWeight.setText(String.valueOf(defaultWeight));
        mRulerHeight.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
            @Override public void onValueChange(float value) {
                mTvHeight.setText(String.valueOf((int) value));
            }
        });
        mRulerWeight.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
            @Override public void onValueChange(float value) {
                mTvWeight.setText(String.valueOf(value));
            }
        });
    }

    private BodyInfoAddRequest buildRequest() {
        BodyInfoAddRequest request = new BodyInfoAddRequest();
        // -1 is RadioGroup's value when no button is checked.
        if (mGenderGroup.getCheckedRadioButtonId() == -1) {
            ToastUtils.showShort(com.garlevel.app.healthmanage.R.string.hm_select_sex);
            return null;
        }
        // The male button maps to 1; any other checked button maps to 2.
        request.setSex(mGenderGroup.getCheckedRadioButtonId()
                == com.garlevel.app.healthmanage.R.id.login_evaluation_gender_male ? 1
                : 2);

        Calendar calendar = mDatePicker.getCalendar();
        String dataUnit = getString(com.garlevel.app.healthmanage.R.string.hm_date_unit);
        // Calendar months are zero-based, hence the +1, and no part is zero-padded: with unit u,
        // MONTH 0 and DATE 5 give the tail u + "1" + u + "5".
        request.setBirthday(calendar.get(Calendar.YEAR)
                + dataUnit
                + (calendar.get(Calendar.MONTH) + 1)
                + dataUnit
                + calendar.get(Calendar.DATE));

        // Both values are cut to int, dropping any fraction: a weight of 62.7 is sent as 62.
        request.setHeight((int) mRulerHeight.getSelectorValue());
        request.setWeight((int) mRulerWeight.getSelectorValue());
        return request;
    }
}

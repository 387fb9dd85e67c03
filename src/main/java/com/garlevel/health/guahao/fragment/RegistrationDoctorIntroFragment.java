/*
 * Fetches a doctor's skill and description text by department and doctor code, and fills two text
 * views with a placeholder when either is blank. It also hands the doctor's image, name and post
 * to the hosting detail activity. As a scrollable child, it maps the parent's offset straight onto
 * the ScrollView's scroll position.
 */
package com.garlevel.health.guahao.fragment;

import android.text.TextUtils;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melritix.app.health.base.fragment.BaseFragment;
import com.melritix.app.health.base.utils.JsonUtil;
import com.melritix.health.api.bean.Doctor;
import com.garlevel.app.R;
import com.garlevel.app.net.UrlBuilder;
import com.garlevel.app.net.api.RequestManager;
import com.garlevel.app.net.api.ResponseCallback;
import com.garlevel.app.net.api.ServerConfig;
import com.garlevel.health.guahao.activity.RegistrationDetailActivity;
import com.garlevel.health.guahao.view.TouchCallbackLayout;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.json.JSONObject;

public class RegistrationDoctorIntroFragment extends BaseFragment implements TouchCallbackLayout.ScrollableChild {

    @ViewInject(R.id.content_layout)
    private ScrollView scrollView;
    @ViewInject(R.id.adept)
    private TextView skillText;
    @ViewInject(R.id.introduce)
    private TextView introText;

    private Doctor doctor;

    private void loadDoctorDescription() {
        // UrlBuilder takes the base path followed by name and value pairs, here the department
        // code and the doctor code.
        String url = UrlBuilder.build(ServerConfig.getInstance().getBaseUrl() + "guahao/getDoctorDescription.html", "dept_code", doctor.getDepartmentInfo().getCode(), "doc_code", doctor.getCode());
        RequestManager.getInstance().request(getActivity(), url, new ResponseCallback<JSONObject>() {

            @Override
            public void onSuccess(JSONObject jsonObject) {
                // The answer can come after the user has left the page; the fragment is then
                // detached and has no context to read its strings from.
                if (getActivity() == null) {
                    return;
                }
                // The parsed Doctor is a local that hides the field, so the doctor taken from the
                // arguments is left unchanged.
                Doctor doctor = JsonUtil.parseObject(jsonObject.toString(), Doctor.class);
                String skillText = doctor.getSkill();
                String introText = doctor.getDescription();
                // A null or empty value becomes the temporarily_no string; the same rule applies
                // to the description on the next line.
                skillText = TextUtils.isEmpty(skillText) ? getString(R.string.temporarily_no) : skillText;
                introText = TextUtils.isEmpty(introText) ? getString(R.string.temporarily_no) : introText;
                // The qualified this reaches the TextView fields, because local strings with the
                // same names hide them.
                RegistrationDoctorIntroFragment.this.skillText.setText(skillText);
                RegistrationDoctorIntroFragment.this.introText.setText(introText);

                if (getActivity() != null && getActivity() instanceof RegistrationDetailActivity) {
                    ((RegistrationDetailActivity) getActivity()).setDoctorImageUrl(doctor.getImg_url());
                    // With no name, the activity shows the GOPC string; otherwise it shows the
                    // name, two spaces, then the post, or nothing when the post is null.
                    if (TextUtils.isEmpty(doctor.getName())) {
                        ((RegistrationDetailActivity) getActivity()).setNameText(getString(R.string.GOPC));
                    } else {
                        ((RegistrationDetailActivity) getActivity()).setNameText(doctor.getName() + "  " + (doctor.getPost() == null ? "" : doctor.getPost()));
                    }
                }
            }

            @Override
            public void onFailure(String message) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_registration_doctor_intro;
    }

    @Override
    public void initView() {
        doctor = (Doctor) getArguments().getSerializable("info_key");
        // The description is loaded once, when the view is set up, and is not reloaded on resume.
        loadDoctorDescription();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void scrollToOffset(float offset) {
        if (offset >= 0) {
            // The offset is used as an absolute scroll position, with no scaling and no delta
            // tracking.
            scrollView.setScrollY((int) offset);
        } else {
            scrollView.setScrollY(0);
        }
    }

    @Override
    public boolean canScrollUp() {
        // Returns false while the ScrollView is not yet injected, and also when it sits at scrollY
        // 0.
        return !(scrollView == null) && scrollView.getScrollY() != 0;
    }

    @Override
    public boolean isContentOverflowing() {
        if (getActivity() instanceof RegistrationDetailActivity) {
            //可用高度
            int availableHeight = ((RegistrationDetailActivity) getActivity()).getAvailableHeight();
            // Compares the ScrollView's own height, not its child's, with the height the activity
            // reports.
            if (availableHeight < scrollView.getHeight()) return true;//内容超出可用高度
            else return false;
        }
        return false;
    }
}

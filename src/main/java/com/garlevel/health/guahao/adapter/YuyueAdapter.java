package com.garlevel.health.guahao.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.app.health.base.utils.StringUtils;
import com.melritix.health.api.bean.Doctor;
import com.melritix.health.api.bean.Registration;
import com.melritix.toolkit.util.DensityUtil;
import com.garlevel.app.R;
import com.garlevel.app.utils.HighlightText;
import com.garlevel.app.session.ViewFinder;
import com.garlevel.health.guahao.activity.CommentDoctorActivity;

import java.util.List;

/**
 * Rows of the user's registrations: hospital, department, fee, time, patient, status icon and
 * review links. Views are recycled, so each bind sets every varying field.
 */
public class YuyueAdapter extends BaseAdapter {
    private Context context;
    private List<Registration> registrations;
    private LayoutInflater inflater;

    public YuyueAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setData(List<Registration> registrations) {
        this.registrations = registrations;
    }

    public Registration getRegistration(int position) {
        return registrations.get(position);
    }

    @Override
    public int getCount() {
        return registrations == null ? 0 : registrations.size();
    }

    @Override
    public Object getItem(int position) {
        return getRegistration(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = inflater.inflate(R.layout.item_yuyue, parent, false);
        }
        TextView hospitalName = (TextView) ViewFinder.find(view, R.id.tv_hospital_name);
        TextView department = (TextView) ViewFinder.find(view, R.id.tv_department);
        TextView type = (TextView) ViewFinder.find(view, R.id.tv_type);
        TextView no = (TextView) ViewFinder.find(view, R.id.tv_no);
        TextView fee = (TextView) ViewFinder.find(view, R.id.tv_fee);
        TextView date = (TextView) ViewFinder.find(view, R.id.tv_date);
        TextView person = (TextView) ViewFinder.find(view, R.id.tv_person);
        TextView dianpin = (TextView) ViewFinder.find(view, R.id.dianpin_tv);
        ImageView status = (ImageView) ViewFinder.find(view, R.id.status_iv);

        ImageView yuyueItemBadge = (ImageView) ViewFinder.find(view, R.id.yuyue_item_badge);
        TextView shareExperienceTv = (TextView) ViewFinder.find(view, R.id.share_experience);

        final com.melritix.health.api.bean.Registration registration = registrations.get(position);
        String hosName = registration.getHos_name();
        // Names longer than 15 characters keep the first 15 plus "...", so a 20-character name
        // becomes 18 characters.
        if (!StringUtils.isEmpty(hosName) && hosName.length() > 15) {
            hosName = hosName.substring(0, 15) + "...";
        }
        hospitalName.setText(hosName);
        // Empty values are shown as "" rather than passed through.
        department.setText(TextUtils.isEmpty(registration.getDepartment()) ? "" : registration.getDepartment());
        type.setText(TextUtils.isEmpty(registration.getType()) ? "" : registration.getType());
        if (TextUtils.isEmpty(registration.getNo())) {
            no.setVisibility(View.GONE);
        } else {
            no.setVisibility(View.VISIBLE);
            no.setText(registration.getNo() + "号");
        }
        // A missing cost becomes "", so the label reads "挂号费：" alone.
        String registrationFee = TextUtils.isEmpty(registration.getCost()) ? "" : registration.getCost();
        String registrationFeeFull = "挂号费：" + registrationFee;
        HighlightText ht = new HighlightText(context, registrationFeeFull, registrationFee, R.color.text_color_black).build();
        fee.setText(ht == null ? "挂号费：" : ht.getText());
        String seeDate = "就诊时间：" + registration.getDate_time();
        ht = new HighlightText(context, seeDate, registration.getDate_time(), R.color.text_color_black).build();
        date.setText(ht.getText());
        String patient = "就诊人：" + registration.getPatient_name();
        ht = new HighlightText(context, patient, registration.getPatient_name(), R.color.text_color_black).build();
        person.setText(ht.getText());
        // Status here is an int. Codes 1 to 10 each have an icon; any other code clears the icon.
        switch (registration.getStatus()) {
            case 1:
                status.setImageResource(R.drawable.icon_daiquhao);
                break;
            case 2:
                status.setImageResource(R.drawable.icon_guoshiweiqu);
                break;
            case 3:
                status.setImageResource(R.drawable.icon_yiquxiao);
                break;
            case 4:
                status.setImageResource(R.drawable.icon_yiquhao);
                break;
            case 5:
                status.setImageResource(R.drawable.icon_tingzhenquxiao);
                break;
            case 6:
                status.setImageResource(R.drawable.icon_yuyuesuccess);
                break;
            case 7:
                status.setImageResource(R.drawable.icon_yuyue_cancaling);
                break;
            case 8:
                status.setImageResource(R.drawable.icon_yuyue_cancalfailed);
                break;
            case 9:
                status.setImageResource(R.drawable.icon_yuyuedoing);
                break;
            case 10:
                status.setImageResource(R.drawable.icon_yuyuefailed);
                break;
            default:
                status.setImageDrawable(null);
                break;
        }

        // The review link shows only when there is a hospital comment URL.
        if (TextUtils.isEmpty(registration.getHospital_comment_url())) {
            dianpin.setVisibility(View.GONE);
        } else {
            dianpin.setVisibility(View.VISIBLE);
        }

        // Set on every bind so the listener refers to this row's registration, not a recycled one.
        dianpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebBridgeActivity.show(context, registration.getHospital_comment_url());
            }
        });

        // The badge marks registrations flagged new_read.
        if (registration.isNew_read()) {
            yuyueItemBadge.setVisibility(View.VISIBLE);
        } else {
            yuyueItemBadge.setVisibility(View.GONE);
        }

        // The params object is changed in place on each bind.
        FrameLayout.LayoutParams dianpinLayoutParams = (FrameLayout.LayoutParams) dianpin.getLayoutParams();
        // While the share button is visible the review link sits 90dp from the right edge to clear
        // it; the else branch restores 0 for recycled rows.
        if (registration.isCanReview()) {
            shareExperienceTv.setVisibility(View.VISIBLE);
            dianpinLayoutParams.rightMargin = DensityUtil.dpToPx(context, 90.0F);
            shareExperienceTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The comment screen gets a Doctor built from the registration's department
                    // and doctor names and codes, plus the yuyue id.
                    Doctor doctor = new Doctor(registration.getDept_name(), registration.getDept_code(), registration.getDoc_name(), registration.getDoc_code());
                    CommentDoctorActivity.start(context, doctor, registration.getYuyue_id());
                }
            });
        } else {
            shareExperienceTv.setVisibility(View.GONE);
            dianpinLayoutParams.rightMargin = 0;
        }

        return view;
    }
}

package com.garlevel.health.guahao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melritix.app.health.base.view.CircleImageView;
import com.melritix.health.api.bean.Doctor;
import com.garlevel.app.R;
import com.garlevel.app.utils.HighlightText;
import com.garlevel.app.session.ViewFinder;

import java.util.List;

/**
 * Rows for doctors with photo, name, post, date, skill and slot status. Views are recycled, so
 * every bind sets each field.
 */
public class DoctorAdapter extends BaseAdapter {
    private Context context;
    private List<Doctor> doctors;
    private LayoutInflater inflater;

    public DoctorAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public Doctor getDoctor(int position) {
        return doctors.get(position);
    }

    public void setDoctors(List<Doctor> doctors) {
        this.doctors = doctors;
    }

    @Override
    public int getCount() {
        return doctors == null ? 0 : doctors.size();
    }

    @Override
    public Object getItem(int position) {
        return getDoctor(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = inflater.inflate(R.layout.item_doctor, parent, false);
        }
        Doctor doctor = doctors.get(position);
        CircleImageView doctorHead = (CircleImageView) ViewFinder.find(view, R.id.doctorHead);
        TextView title = (TextView) ViewFinder.find(view, com.melritix.api.R.id.title);
        TextView jobTitle = (TextView) ViewFinder.find(view, R.id.job_title);
        TextView subTitle = (TextView) ViewFinder.find(view, R.id.sub_title);
        TextView tvGoodAt = (TextView) ViewFinder.find(view, R.id.good_at);
        ImageView statusIv = (ImageView) ViewFinder.find(view, R.id.statusIv);
        // Runs on every bind since views are recycled; the same default image is also passed to
        // the loader as its placeholder.
        doctorHead.setBackgroundResource(R.drawable.doctor_default_image);
        com.melritix.app.health.base.view.ImageLoader.getInstance().displayImage(doctor
                .getImg_url(), doctorHead, R.drawable.doctor_default_image);
        title.setText(doctor.getName());
        jobTitle.setText(doctor.getPost());
        subTitle.setText(doctor.getDate());
        // Only the leading "擅长" label is passed to HighlightText for coloring; the skill text
        // follows it unchanged.
        String goodAt = "擅长：" + doctor.getSkill();
        tvGoodAt.setText(new HighlightText(context, goodAt, "擅长", R.color.text_color_black).build().getText());
        // Hao type "1" and "2" each have their own icon; any other value gets the third.
        if (doctor.getHao_type().equals("1")) {
            statusIv.setImageResource(R.drawable.icon_yueman);
        } else if (doctor.getHao_type().equals("2")) {
            statusIv.setImageResource(R.drawable.icon_youhao);
        } else {
            statusIv.setImageResource(R.drawable.icon_wuhao);
        }
        return view;
    }
}

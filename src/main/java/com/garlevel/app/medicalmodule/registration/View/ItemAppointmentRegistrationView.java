/*
 * Fills one hospital row of a recycler list from an AppointmentRegistrationHospital wrapped in
 * RecyclerItemData. initViews caches the child views once, and bindData must run after it because
 * it writes through those cached references. When the hosting context is a
 * BaseSearchResultActivity, that activity styles the name through highlightKeyword before it is
 * shown.
 */
package com.garlevel.app.medicalmodule.registration.View;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melritix.app.health.base.activity.BaseSearchResultActivity;
import com.melritix.app.health.base.view.BaseNetworkImageView;
import com.melritix.app.health.base.view.ImageLoader;
import com.melritix.health.api.modules.medical.bean.AppointmentRegistrationHospital;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.RecyclerItemData;
import com.garlevel.app.medicalmodule.R;

public class ItemAppointmentRegistrationView extends CustomRecyclerItemView {

    private BaseNetworkImageView pictureView;
    private TextView nameView;
    private TextView levelView;
    private ImageView currentView;

    public ItemAppointmentRegistrationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews() {
        pictureView = (BaseNetworkImageView) findViewById(R.id.item_appointment_registration_picture);
        nameView = (TextView) findViewById(R.id.item_appointment_registration_name);
        levelView = (TextView) findViewById(R.id.item_appointment_registration_level);
        currentView = (ImageView) findViewById(R.id.item_appointment_registration_current);
    }

    @Override
    public void bindData(Object data) {
        // The cast assumes each item given to this view carries an
        // AppointmentRegistrationHospital; any other payload throws ClassCastException.
        AppointmentRegistrationHospital item = (AppointmentRegistrationHospital) ((RecyclerItemData) data).getData();
        SpannableString spannableString = new SpannableString(item.getName());
        Spannable spannable = spannableString;

        // Outside a search screen the plain SpannableString is shown unchanged.
        if (getContext() instanceof BaseSearchResultActivity)
            spannable = ((BaseSearchResultActivity) getContext()).highlightKeyword(spannableString);
        nameView.setText(spannable);

        // R.drawable.background_hospital is handed to the loader together with the logo address
        // and the target view.
        ImageLoader.getInstance().displayImage(item.getLogo(), pictureView, R.drawable.background_hospital);
        levelView.setText(item.getLevel());
        // The marker shows only for the exact string "1"; null, empty or any other value sets
        // GONE, so a row that showed it for an earlier item is hidden again.
        if (!TextUtils.isEmpty(item.getIs_current()) && item.getIs_current().equals("1")) {
            currentView.setVisibility(View.VISIBLE);
        } else {
            currentView.setVisibility(View.GONE);
        }

    }
}

/*
 * Shows a confirmation screen for a completed reservation, built from a ReservationSuccessBean
 * that start() puts in the launching Intent under "extra_success". onCreate runs initViews, which
 * reads that bean back and closes the screen if it is absent. Otherwise it fills in the icon, the
 * title, a description made from the bean's date and institution name, and the address. The detail
 * button opens the examination detail screen for the bean's id, and the action bar offers only a
 * close action.
 */
package com.garlevel.app.healthmanage.examination.success;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melritix.app.health.base.base.BaseActivity;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.ReservationSuccessBean;
import com.garlevel.app.healthmanage.service.detail.examination.ExaminationDetailActivity;
import com.markupartist.android.widget.ActionBar;

public class ReservationSuccessActivity extends BaseActivity implements View.OnClickListener {

    private ImageView successIconView;

    private TextView successTitleView;

    private TextView successDescView;

    private TextView addressView;

    private ReservationSuccessBean reservationBean;

    /**
     * The bean travels as a Parcelable extra, so the key used here must match the one initViews
     * reads back.
     */
    public static void start(Context context, ReservationSuccessBean bean) {
        Intent intent = new Intent(context, ReservationSuccessActivity.class);
        intent.putExtra("extra_success", bean);
        context.startActivity(intent);
    }

    private void initViews() {
        successIconView = (ImageView) findViewById(R.id.success_icon);
        successTitleView = (TextView) findViewById(R.id.success_title);
        successDescView = (TextView) findViewById(R.id.success_desc);
        addressView = (TextView) findViewById(R.id.tv_reservation_address);

        reservationBean = getIntent().getParcelableExtra("extra_success");
        // Without a bean there is nothing to show, and onClick would dereference null. So the
        // screen finishes before any text is set or the button is wired.
        if (reservationBean == null) {
            finish();
            return;
        }
        successIconView.setImageResource(R.drawable.icon_success_reserve);
        successTitleView.setText(R.string.hm_reservation_success);
        // The description string takes two format arguments in this order: the date, then the
        // institution name.
        successDescView.setText(getString(R.string.hm_reservation_success_desc, reservationBean.getDate(), reservationBean.getInstName()));
        addressView.setText(reservationBean.getAddress());

        findViewById(R.id.btn_to_detail).setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.hm_activity_reservation_success;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_to_detail) {
            ExaminationDetailActivity.start(this, reservationBean.getId());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    public void onCreateMenu(ActionBar ab) {
        super.onCreateMenu(ab);
        // Up navigation is turned off, which leaves the close icon below as the only action-bar
        // exit; it just finishes this screen.
        mActionBar.setDisplayHomeAsUpEnabled(false);
        mActionBar.addAction(new ActionBar.AbstractAction(R.drawable.icon_close) {
            @Override
            public void performAction(View view) {
                finish();
            }
        });
    }
}

/*
 * Lets the user pick a coupon for a price computation and returns the choice to the calling
 * screen. start() packs the request into the launching intent; onCreate unpacks it, builds the
 * presenter and the adapter around the currently chosen coupon id and starts loading. The
 * presenter calls back into showCoupons or showError, and onPause and onResume cancel and resume
 * its request. A tap on a usable coupon ends the screen with RESULT_OK.
 */
package com.garlevel.app.pay.coupon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melritix.app.health.base.base.BaseActivity;
import com.garlevel.app.pay.R;
import com.garlevel.app.pay.bean.ComputeRequest;
import com.garlevel.app.pay.bean.Coupon;

import java.util.List;

public class SelectCouponActivity extends BaseActivity implements CouponContract.CouponView {

    private CouponPresenter presenter;
    private RecyclerView recyclerView;
    private SelectCouponAdapter adapter;

    private void initList() {
        // The request must be in the intent under "data", as start() puts it; its coupon id is the
        // one already chosen and is compared on each tap.
        ComputeRequest request = getIntent().getParcelableExtra("data");
        String selectedCouponId = request.getUserCouponId();
        presenter = new CouponPresenter(this, request);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SelectCouponAdapter(selectedCouponId);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> onCouponClick(selectedCouponId, adapter, view, position));
        presenter.start();
    }

    public static void start(Activity activity, ComputeRequest request, int requestCode) {
        Intent i = new Intent(activity, SelectCouponActivity.class);
        i.putExtra("data", request);
        activity.startActivityForResult(i, requestCode);
    }


    @Override
    public int getLayoutId() {
        return R.layout.layout_recyclerview;
    }


    @Override
    protected void findViews() {
        super.findViews();
        recyclerView = findViewById(R.id.recycler_view);
    }

    private void onCouponClick(String selectedCouponId, BaseQuickAdapter adapter, View view, int position) {
        Coupon coupon = (Coupon) adapter.getItem(position);
        // Taps on coupons that cannot be used do nothing and keep the screen open.
        if (coupon.isCanUse()) {
            ImageView iv = view.findViewById(R.id.iv_select);
            iv.setSelected(!iv.isSelected());
            String couponId = coupon.getUserCouponId();
            Intent response = new Intent();
            // Example: with coupon A already chosen, tapping B returns "data" = B, while tapping A
            // again returns RESULT_OK with no extra.
            if (!couponId.equals(selectedCouponId)) {
                response.putExtra("data", couponId);
            }
            setResult(RESULT_OK, response);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((LinearLayout.LayoutParams) recyclerView.getLayoutParams()).topMargin = ConvertUtils.dp2px(20);
        initList();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.unsubscribe();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Right after onCreate the first load is still subscribed or already finished, so this
        // resends nothing; it only acts after a pause cut a load short.
        presenter.subscribe();
    }

    @Override
    public void reloadData() {
        super.reloadData();
        presenter.start();
    }

    @Override
    public void showError(String msg) {
        showErrorLayout(msg);
    }

    @Override
    public void showCoupons(List<Coupon> coupons) {
        recyclerView.setVisibility(View.VISIBLE);
        showSuccessLayout();
        adapter.setNewData(coupons);
    }

    @Override
    protected void doBeforeSetContentView() {
        super.doBeforeSetContentView();
        setStatusBarColor();
    }
}

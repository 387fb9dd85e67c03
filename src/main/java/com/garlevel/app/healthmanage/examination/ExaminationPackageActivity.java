/*
 * Shows a list of examination packages and opens the selected package's H5 page in a
 * WebBridgeActivity when it is tapped. The screen is started either with a user coupon id, in
 * which case the injected presenter loads the packages and pushes them back through showPackages,
 * or with a ready list that is passed in the intent and shown directly. Dagger injection must
 * happen before initData, because initData uses the presenter. The presenter is subscribed in
 * onResume and unsubscribed in onPause.
 */
package com.garlevel.app.healthmanage.examination;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.app.health.base.base.BaseActivity;
import com.melritix.app.health.base.utils.ListUtils;
import com.garlevel.app.R;
import com.garlevel.app.healthmanage.bean.ReservationPackage;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ExaminationPackageActivity extends BaseActivity implements ExaminationContract.ExaminationPackageView {

  @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
  private ExaminationPackageAdapter adapter;

  @Inject ExaminationPresenter presenter;

  /**
   * Starts the screen with a coupon id only, so the packages come from the presenter.
   */
  public static void start(Context context, String id) {
    Intent intent = new Intent(context, ExaminationPackageActivity.class);
    intent.putExtra("userCouponId", id);
    context.startActivity(intent);
  }

  public static void startWithData(Context context, List<ReservationPackage> list) {
    Intent intent = new Intent(context, ExaminationPackageActivity.class);
    // The list is copied into an ArrayList because putParcelableArrayListExtra only accepts an
    // ArrayList.
    ArrayList<ReservationPackage> packages = new ArrayList<>();
    packages.addAll(list);
    intent.putParcelableArrayListExtra("data", packages);
    context.startActivity(intent);
  }

  private void initData() {
    String id = getIntent().getStringExtra("userCouponId");
    ArrayList<ReservationPackage> packages = getIntent().getParcelableArrayListExtra("data");
    // An empty or missing id is not passed to the presenter, so a screen started with data leaves
    // the coupon id unset.
    if (!TextUtils.isEmpty(id)) {
      presenter.setUserCouponId(id);
    }
    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    // Without packages passed in, they are loaded through the presenter
    if (ListUtils.isEmpty(packages)) {
      presenter.loadPackages();
      adapter = new ExaminationPackageAdapter(com.garlevel.app.healthmanage.R.layout.hm_item_examination_package);
    } else {
      adapter = new ExaminationPackageAdapter(com.garlevel.app.healthmanage.R.layout.hm_item_examination_package, packages);
    }

    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Items are ReservationPackage objects whether they came from the intent or from
        // showPackages.
        ReservationPackage re = (ReservationPackage) adapter.getItem(position);
        WebBridgeActivity.show(ExaminationPackageActivity.this, re.getH5Url());
      }
    });
    mRecyclerView.setAdapter(adapter);
  }

  @Override protected void doBeforeSetContentView() {
    super.doBeforeSetContentView();
    setStatusBarColor();
    mActionBar.setDisplayShowHorizontalLineEnabled(true);
  }

  @Override public int getLayoutId() {
    return com.garlevel.app.healthmanage.R.layout.hm_activity_evaluation_record;
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection must come before initData, because initData calls the presenter.
    DaggerExaminationComponent.builder().examinationModule(new ExaminationModule(this)).build().inject(this);
    initData();
  }

  @Override public void setLoadingIndicator(boolean loadingIndicator) {
    if (loadingIndicator) {
      showLoadingDialog();
    } else {
      dismissLoadingDialog();
    }
  }

  @Override public void showPackages(List<ReservationPackage> packages) {
    // Replaces the adapter's whole data set with the loaded list.
    adapter.setNewData(packages);
  }

  /**
   * Unsubscribing in onPause pairs with subscribing in onResume, so the presenter is only active
   * while the screen is in the foreground.
   */
  @Override protected void onPause() {
    super.onPause();
    presenter.unsubscribe();
  }

  @Override protected void onResume() {
    super.onResume();
    presenter.subscribe();
  }

  /**
   * Nothing needs to be done when a refresh completes.
   */
  @Override public void onRefreshComplete() {
  }
}

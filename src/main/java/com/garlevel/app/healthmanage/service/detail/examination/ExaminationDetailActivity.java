/*
 * Shows one examination service: a card with image, name and status, two lists of name/value rows
 * for test info and user info, and a report button. onCreate reads the module id, builds the
 * component to inject a presenter, and has it start loading before the views are found. The
 * presenter later calls showServiceDetail or showError. The title bar's background fades in with
 * the scroll offset, and the bar and card are moved below the status bar.
 */
package com.garlevel.app.healthmanage.service.detail.examination;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dd.ShadowLayout;
import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.app.health.base.base.BaseActivity;
import com.melritix.app.health.base.utils.StatusBarUtils;
import com.melritix.app.health.base.view.ObservableScrollView;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.ServiceDetail;
import com.garlevel.app.healthmanage.service.detail.ServiceDetailAdapter;
import com.garlevel.app.imageloader.loader.ImageLoader;

import javax.inject.Inject;

/**
 * 体检详情
 */
public class ExaminationDetailActivity extends BaseActivity implements ObservableScrollView
    .OnScrollViewListener,ExaminationContract.View2{

  /**
   * Assigned during inject in onCreate; null before that.
   */
  @Inject ExaminationPresenter presenter;
  private ObservableScrollView scrollView;
  private RelativeLayout infoLayout;
  private ImageView imageView;
  private TextView nameText;
  private TextView statusText;
  private ImageView moreView;
  private ShadowLayout recyclerShadow;
  private RecyclerView recyclerView;
  private ShadowLayout userRecyclerShadow;
  private RecyclerView userRecyclerView;
  private LinearLayout bar;
  private ImageView backButton;
  private TextView reportButton;

  /**
   * Two instances of the same adapter class, one per list, each with its own header view.
   */
  private ServiceDetailAdapter testInfoAdapter;
  private ServiceDetailAdapter userInfoAdapter;

  /**
   * Package-private so the ARouter injector in this package can write it. onCreate then sets it
   * from the "user_module_id" extra.
   */
  int moduleId;

  private void bindViews(){
    scrollView = (ObservableScrollView) findViewById(R.id.scroll_view);
    infoLayout = (RelativeLayout) findViewById(R.id.info_layout);
    imageView = (ImageView) findViewById(R.id.iv_image);
    nameText = (TextView) findViewById(R.id.tv_name);
    statusText = (TextView) findViewById(R.id.tv_status);
    moreView = (ImageView) findViewById(R.id.more);
    recyclerShadow = (ShadowLayout) findViewById(R.id.shadow_recycler);
    recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    userRecyclerShadow = (ShadowLayout) findViewById(R.id.shadow_recycler_user);
    userRecyclerView = (RecyclerView) findViewById(R.id.recycler_user);
    bar = (LinearLayout) findViewById(R.id.bar);
    backButton = (ImageView) findViewById(R.id.iv_back);
    reportButton = (TextView) findViewById(R.id.button);
  }

  /**
   * Stores the id under "user_module_id", the key onCreate reads. For example, start(ctx, 7) opens
   * the screen for module 7.
   */
  public static void start(Context context,int moduleId) {
    Intent intent = new Intent(context, ExaminationDetailActivity.class);
    intent.putExtra("user_module_id",moduleId);
    context.startActivity(intent);
  }

  /**
   * Must run after bindViews, because it uses bar, infoLayout and both recycler views.
   */
  private void setupRecyclers(){
    applyTopInset();
    // The first header keeps its layout's own title; only the second one is retitled.
    View headerView1 = getLayoutInflater().inflate(R.layout.hm_service_detail_header,null);
    testInfoAdapter = new ServiceDetailAdapter(R.layout.hm_item_service_detail);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    testInfoAdapter.bindToRecyclerView(recyclerView);
    testInfoAdapter.setHeaderView(headerView1);

    // Inflated again because a single view can have only one parent, so the two lists cannot share
    // a header.
    View headerView2 = getLayoutInflater().inflate(R.layout.hm_service_detail_header,null);
    TextView titleView = (TextView) headerView2.findViewById(R.id.title);
    titleView.setText(R.string.hm_service_detail_user_info);
    userInfoAdapter = new ServiceDetailAdapter(R.layout.hm_item_service_detail);
    userRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    userInfoAdapter.bindToRecyclerView(userRecyclerView);
    userInfoAdapter.setHeaderView(headerView2);

    // Routes scroll changes to onScrolled for the title-bar fade.
    scrollView.setScrollViewListener(this);
  }

  private void bindListeners(){
    backButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });

    infoLayout.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Does nothing until a detail with a module URL has loaded; after an error the detail is
        // null, so the tap is ignored.
        if(presenter.getDetail() != null && !TextUtils.isEmpty(presenter.getDetail().getModuleUrl())){
          WebBridgeActivity.startWithUrl(ExaminationDetailActivity.this,presenter.getDetail().getModuleUrl());
        }
      }
    });

    reportButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Relies on the button being shown only by showServiceDetail after it finds a report URL,
        // which means a loaded detail.
        WebBridgeActivity.startWithUrl(ExaminationDetailActivity.this,presenter.getDetail().getReportUrl());
      }
    });
  }

  // Pushes the title bar and the info card below the translucent status bar.
  private void applyTopInset(){
    // Older versions keep the sizes from the layout XML.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      int topInset = StatusBarUtils.getStatusBarHeight();
      RelativeLayout.LayoutParams barLayoutParams = (RelativeLayout.LayoutParams) bar.getLayoutParams();
      // The height grows by the inset and the top padding equals it, so the bar's content area
      // stays 42dp. At density 3 with a 72px status bar, that is 126 + 72 = 198px.
      barLayoutParams.height = ConvertUtils.dp2px(42) + topInset;
      bar.setLayoutParams(barLayoutParams);
      bar.setPadding(0,topInset,0,0);

      RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) infoLayout.getLayoutParams();
      // The card's top margin is 53dp, which is 11dp below the 42dp bar, plus the same inset.
      layoutParams.setMargins(ConvertUtils.dp2px(13),ConvertUtils.dp2px(53) + topInset,ConvertUtils.dp2px(13),0);
      infoLayout.setLayoutParams(layoutParams);
    }
  }

  @Override protected void doBeforeSetContentView() {
    super.doBeforeSetContentView();
    // Hides the base activity's action bar so the custom bar is the only title bar.
    mActionBar.setVisibility(View.GONE);
    setTransparentBar();
  }

  @Override public int getLayoutId() {
    return R.layout.hm_activity_examination_detail;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Falls back to 0 when the extra is missing, and overwrites any value already in the field.
    moduleId = getIntent().getIntExtra("user_module_id",0);
    // Builds a new component on every create. The module carries this activity as the view along
    // with the module id.
    ExaminationComponentImpl.builder()
        .examinationModule(new ExaminationModule(this,moduleId))
        .build()
        .inject(this);
    // Starting the load calls the view's loading indicator. showServiceDetail uses the views and
    // adapters, so it needs the result to arrive after setupRecyclers has run.
    presenter.start();

    bindViews();
    setupRecyclers();
    bindListeners();
  }

  // Cleared at destroy only, so leaving the screen briefly does not cancel a load in flight.
  @Override protected void onDestroy() {
    super.onDestroy();
    presenter.unsubscribe();
  }

  @Override protected void onResume() {
    super.onResume();
    // The presenter's subscribe is empty, so returning to the screen does not reload.
    presenter.subscribe();
  }

  // The title bar fades in with the scroll offset, fully opaque from 255px on.
  @Override public void onScrolled(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
    int alpha = 255;
    if(y <= 255){
      alpha = y;
    }
    // Alpha follows y up to 255; for example, y = 100 gives alpha 100, about 39% opacity over the
    // fixed colour 255, 216, 14.
    int color = Color.argb(alpha,255,216,14);
    bar.setBackgroundColor(color);
  }

  @Override public void showServiceDetail(ServiceDetail detail) {
    // The two list containers are made visible only once data arrives.
    recyclerShadow.setVisibility(View.VISIBLE);
    userRecyclerShadow.setVisibility(View.VISIBLE);
    ImageLoader.with(this).load(detail.getModuleImgUrl())
        .roundedCorners(4)
        .placeholder(R.drawable.default_image)
        .error(R.drawable.default_image)
        .into(imageView);
    if(TextUtils.isEmpty(detail.getModuleName())){
      nameText.setVisibility(View.GONE);
    }else{
      nameText.setVisibility(View.VISIBLE);
      nameText.setText(detail.getModuleName());
    }
    if(TextUtils.isEmpty(detail.getStatusName())){
      statusText.setVisibility(View.GONE);
    }else{
      statusText.setVisibility(View.VISIBLE);
      statusText.setText(detail.getStatusName());
    }
    // setNewData replaces each list's rows; the header views stay.
    testInfoAdapter.setNewData(detail.getTestInfoList());
    userInfoAdapter.setNewData(detail.getUserInfoList());

    // The button is only ever shown here, never hidden again, so an empty URL leaves it as it was.
    if(!TextUtils.isEmpty(detail.getReportUrl())){
      reportButton.setVisibility(View.VISIBLE);
    }
  }

  @Override public void showError(String message) {
    ToastUtils.showShort(message);
  }

}

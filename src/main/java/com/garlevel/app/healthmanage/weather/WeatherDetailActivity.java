/*
 * Shows the weather for one city: a header with the city, condition, temperature, unit and icon
 * sits above a list of reminders. onCreate injects the presenter through Dagger, builds the header
 * and list, and asks the presenter to load weather for the city name taken from the intent.
 * showWeather, showReminds, hideCity and showToast are the view callbacks that fill the header,
 * replace the list data, hide the city label and show messages. The status bar is made transparent
 * and the action bar is hidden, so the back icon is shifted down to clear the status bar.
 */
package com.garlevel.app.healthmanage.weather;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.melritix.app.health.base.base.BaseActivity;
import com.melritix.app.health.base.utils.StatusBarUtils;
import com.garlevel.app.R;
import com.garlevel.app.healthmanage.AppComponent;
import com.garlevel.app.healthmanage.bean.Weather;
import com.garlevel.app.healthmanage.bean.WeatherRemind;
import com.garlevel.app.healthmanage.bean.WeatherRequest;
import com.garlevel.app.imageloader.core.ImageLoader;
import com.markupartist.android.widget.ActionBar;

import java.util.List;

import javax.inject.Inject;

/**
 * 天气详情
 *
 */
@Route(path = "/healthManage/weatherDetail")
public class WeatherDetailActivity extends BaseActivity implements WeatherDetailContract.WeatherDetailView {

  private WeatherDetailAdapter adapter;

  private TextView cityText;
  private TextView weatherText;
  private TextView temperatureText;
  private TextView unitText;
  private ImageView weatherIcon;

  /**
   * Must be set by the Dagger inject call in onCreate before initHeaderView runs, because that
   * method calls loadWeather on it.
   */
  @Inject WeatherDetailPresenter presenter;

  /**
   * initHeaderView also reads the same extra directly, so this field is set even without ARouter
   * injection.
   */
  @Autowired(name = "cityName") String cityName;

  @BindView(R.id.iv_back) ImageView mIvBack;
  @BindView(R.id.recycler_view) RecyclerView mRecyclerView;

  @Override
  protected void doBeforeSetContentView() {
    super.doBeforeSetContentView();
    // Makes the status bar transparent; setBackButtonMargin later moves the back icon down by the
    // status bar height to make up for it.
    setTransparentBar();
  }

  @Override
  public int getLayoutId() {
    return R.layout.hm_activity_weather_detail;
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Injection must finish before initHeaderView, which calls the presenter; the module receives
    // this activity as its view.
    WeatherComponent.builder()
        .appComponent(AppComponent.getInstance().getComponent())
        .weatherDetailModule(new WeatherDetailModule(this))
        .build()
        .inject(this);

    initHeaderView();
    setBackClickListener();
  }

  private void initHeaderView() {
    // The header is inflated with no parent and is attached to the list only through the adapter
    // below.
    View header = getLayoutInflater().inflate(R.layout.hm_weather_detail_header, null);
    cityText = (TextView) header.findViewById(R.id.tv_city);
    weatherText = (TextView) header.findViewById(R.id.tv_weather);
    temperatureText = (TextView) header.findViewById(R.id.tv_temperature);
    unitText = (TextView) header.findViewById(R.id.tv_unit);
    weatherIcon = (ImageView) header.findViewById(R.id.iv_weather);

    setBackButtonMargin();

    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    adapter = new WeatherDetailAdapter(R.layout.hm_item_weather_detail);
    // The adapter is bound to the RecyclerView before the header is added, so the header becomes
    // the first row above the reminders.
    adapter.bindToRecyclerView(mRecyclerView);
    adapter.addHeaderView(header);

    // Reading the extra again here overrides any injected value; a missing extra gives null, which
    // setText shows as empty and which is also passed on in the request.
    cityName = getIntent().getStringExtra("cityName");
    cityText.setText(cityName);

    presenter.loadWeather(new WeatherRequest(cityName));
  }

  private void setBackButtonMargin() {
    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mIvBack.getLayoutParams();
    // Changes the existing params object in place, moving the icon down by the status bar height.
    params.setMargins(0, StatusBarUtils.getStatusBarHeight(), 0, 0);
  }

  private void setBackClickListener() {
    mIvBack.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    });
  }

  @Override public void hideCity() {
    cityText.setVisibility(View.GONE);
  }

  /**
   * Each text view is replaced only when its new value is non-empty, so an empty value keeps the
   * earlier text; the city label is shown again in case hideCity hid it.
   */
  @Override public void showWeather(Weather weather) {
    cityText.setVisibility(View.VISIBLE);
    if (!TextUtils.isEmpty(weather.getText())) {
      weatherText.setText(weather.getText());
    }
    if (!TextUtils.isEmpty(weather.getTemperature())) {
      temperatureText.setText(weather.getTemperature());
    }
    if (!TextUtils.isEmpty(weather.getUnit())) {
      unitText.setText(weather.getUnit());
    }
    ImageLoader.with(this).load(weather.getIconUrl()).into(weatherIcon);
  }

  @Override public void showToast(String msg) {
    ToastUtils.showShort(msg);
  }

  @Override public void showReminds(List<WeatherRemind> reminds) {
    // setNewData replaces the whole reminder list, while the header row stays in place.
    adapter.setNewData(reminds);
  }

  @Override public void onCreateMenu(ActionBar actionBar) {
    super.onCreateMenu(actionBar);
    // The layout draws its own back button, so the shared action bar is hidden.
    actionBar.setVisibility(View.GONE);
  }
}

/*
 * Binds health-sign items into fixed-width cards for a `RecyclerView`. `convert` hands every item
 * to `convertSign`. That method forces the card's width, shows the name and the value with its
 * unit, then loads a background image into one of two chart views. Which chart view is used, and
 * which placeholder drawable is shown, both depend on the item's type id.
 */
package com.garlevel.app.healthmanage.home.health;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlevel.app.healthmanage.HealthManagePageJump;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.TabHealthSign;
import com.garlevel.app.imageloader.loader.ImageLoader;

import java.util.List;

public class TabHealthSignAdapter extends BaseQuickAdapter<TabHealthSign, BaseViewHolder> {

  /**
   * Half of the screen width after removing 40dp and 56dp of spacing, so two cards fit side by
   * side. For example, a 1080 px screen at density 3 gives (1080 − 120 − 168) / 2 = 396 px. It is
   * computed once, when the adapter is created.
   */
  private int itemWidth = (ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(40) - ConvertUtils.dp2px(56)) / 2;

  public TabHealthSignAdapter(int layoutResId, @Nullable List<TabHealthSign> data) {
    super(layoutResId, data);
  }

  protected void convertSign(BaseViewHolder helper, TabHealthSign data) {
    RelativeLayout relativeLayout = helper.getView(R.id.sign_root_view);
    // The cast assumes the card's root is a direct child of a `RecyclerView`.
    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) relativeLayout.getLayoutParams();
    layoutParams.width = itemWidth;
    relativeLayout.setLayoutParams(layoutParams);

    boolean nameEmpty = TextUtils.isEmpty(data.getName());
    // An empty name hides the label but keeps its space (`setVisible`), so card heights stay
    // equal.
    helper.setVisible(R.id.sign_name, !nameEmpty);
    if (!nameEmpty) {
      helper.setText(R.id.sign_name, data.getName());
    }
    // With no value, a fixed resource string is shown and the unit is ignored.
    if (TextUtils.isEmpty(data.getValue())) {
      helper.setText(R.id.sign_data, R.string.hm_sign_none);
    } else {
      helper.setText(R.id.sign_data, data.getValue() + data.getUnit());
    }
    // Blood pressure and blood sugar use the upper chart view with the `chart2` placeholder. Sleep
    // uses the lower chart view with `chart1`, and every other type uses the lower one with
    // `chart2`.
    int defaultResource = R.drawable.hm_tab_health_chart2;
    boolean top = false;
    if (data.getType() == HealthManagePageJump.ID.BLOOD_PRESSURE.getId() || data.getType() == HealthManagePageJump.ID.BLOOD_SUGAR.getId()) {
      top = true;
    } else if (data.getType() == HealthManagePageJump.ID.SLEEP.getId()) {
      defaultResource = R.drawable.hm_tab_health_chart1;
    }

    if (top) {
      final ImageView chart = helper.getView(R.id.sign_chart_top);
      // Exactly one chart view stays visible. The other is set to `GONE`, so a recycled holder
      // does not keep the previous item's choice.
      helper.setGone(R.id.sign_chart, false);
      helper.setGone(R.id.sign_chart_top, true);

      ImageLoader.with(mContext)
        .load(data.getBackgroundUrl())
        .placeholder(defaultResource)
        .into(chart);
    } else {
      final ImageView chart = helper.getView(R.id.sign_chart);
      helper.setGone(R.id.sign_chart, true);
      helper.setGone(R.id.sign_chart_top, false);

      ImageLoader.with(mContext)
        .load(data.getBackgroundUrl())
        .placeholder(defaultResource)
        .into(chart);
    }
  }

  @Override
  protected void convert(BaseViewHolder helper, TabHealthSign item) {
    convertSign(helper, item);
  }
}

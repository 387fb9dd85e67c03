/*
 * Binds eight views of a fragment's layout into the fragment's fields and later clears them. The
 * constructor looks up each id under `source` with `Utils.findRequiredViewAsType`, which fails at
 * once if a view is absent or has another type. So a layout change shows up at bind time, not
 * later as a null field. `unbind` reverses the constructor and may run only once per binding.
 */
package com.garlevel.app.healthmanage.home.health;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlevel.app.healthmanage.R;

public class TabHealthFragment_ViewBinding implements Unbinder {
  /**
   * Kept so `unbind` can reach the fragment; becomes null after the first `unbind`, which marks
   * the binding as cleared.
   */
  private TabHealthFragment target;

  @UiThread
  public TabHealthFragment_ViewBinding(TabHealthFragment target, View source) {
    this.target = target;

    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'mActionBar'", RelativeLayout.class);
    target.mIvWeather = Utils.findRequiredViewAsType(source, R.id.weather_icon, "field 'mIvWeather'", ImageView.class);
    target.mTvTemperature = Utils.findRequiredViewAsType(source, R.id.temperature, "field 'mTvTemperature'", TextView.class);
    target.mTvWeather = Utils.findRequiredViewAsType(source, R.id.weather, "field 'mTvWeather'", TextView.class);
    target.mGoldLayout = Utils.findRequiredViewAsType(source, R.id.gold_layout, "field 'mGoldLayout'", LinearLayout.class);
    target.mTvGold = Utils.findRequiredViewAsType(source, R.id.gold, "field 'mTvGold'", TextView.class);
    target.mIvMenu = Utils.findRequiredViewAsType(source, R.id.menu, "field 'mIvMenu'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabHealthFragment target = this.target;
    // A second `unbind` fails here instead of silently clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference before clearing the fields, so it no longer holds the
    // fragment.
    this.target = null;

    target.mActionBar = null;
    target.mIvWeather = null;
    target.mTvTemperature = null;
    target.mTvWeather = null;
    target.mGoldLayout = null;
    target.mTvGold = null;
    target.mIvMenu = null;
    target.mRecyclerView = null;
  }
}

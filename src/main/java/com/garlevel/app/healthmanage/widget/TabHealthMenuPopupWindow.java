/*
 * Shows a drop-down menu with two entries, add service and bind device, and passes a tap on either
 * to a MenuActionListener after dismissing itself. The constructor inflates the menu layout, binds
 * the two text views and sets up a wrap-content, focusable, outside-touchable window.
 * toggleDropDown then opens the popup below an anchor, or closes it if it is already showing.
 */
package com.garlevel.app.healthmanage.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garlevel.app.R;

public class TabHealthMenuPopupWindow extends PopupWindow implements View.OnClickListener {

  private MenuActionListener listener;

  @BindView(R.id.tv_add_service) TextView mTvAddService;
  @BindView(R.id.tv_bind_device) TextView mTvBindDevice;

  /**
   * Used only to read the vertical offset dimension when the popup is shown.
   */
  private Activity activity;

  public TabHealthMenuPopupWindow(Activity activity, MenuActionListener listener) {
    super();
    this.activity = activity;
    this.listener = listener;
    View view = LayoutInflater.from(activity).inflate(com.garlevel.app.healthmanage.R.layout.hm_ppw_tab_health_menu, null);
    setContentView(view);

    // Has to run before the listeners are set, because the two fields stay null until they are
    // bound.
    ButterKnife.bind(this, view);

    mTvAddService.setOnClickListener(this);
    mTvBindDevice.setOnClickListener(this);

    setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
    setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    setAnimationStyle(android.R.style.Animation_Dialog);
    setFocusable(true);
    // Outside touches dismiss the popup together with the transparent background drawable set at
    // the end of the constructor.
    setOutsideTouchable(true);
    update();

    //点击外部消失
    setBackgroundDrawable(new ColorDrawable(0));
  }

  public void toggleDropDown(View anchor) {
    if (!isShowing()) {
      int offsetX = 0;
      // The x offset of 0 aligns the popup with the anchor's left edge. If the dimension resolves
      // to 24 px, the popup's top sits 24 px below the anchor's bottom edge.
      int offsetY = activity.getResources().getDimensionPixelSize(com.garlevel.app.healthmanage.R.dimen.hm_tab_health_ppw_margin_top);
      showAsDropDown(anchor, offsetX, offsetY);
    } else {
      dismiss();
    }
  }

  @Override
  public void onClick(View v) {
    // Dismissed before the callback, so the listener runs with the popup already closed. The
    // listener must be non-null, and views with other ids trigger nothing.
    dismiss();
    int id = v.getId();
    if (id == com.garlevel.app.healthmanage.R.id.tv_add_service) {
      listener.onAddService();

    } else if (id == com.garlevel.app.healthmanage.R.id.tv_bind_device) {
      listener.onBindDevice();

    }
  }


  public interface MenuActionListener {

    void onAddService();

    void onBindDevice();

  }

}

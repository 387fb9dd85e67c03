/*
 * Binds reservation dates to grid cells that show day and month, and highlights one selected
 * position. The selection is only an index, so callers must refresh the data after
 * setSelectedIndex for the cells to redraw.
 */
package com.garlevel.app.pay.paysuccess;

import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlevel.app.pay.R;
import com.garlevel.app.pay.bean.ReservationDate;

public class ReservationDateAdapter extends BaseQuickAdapter<ReservationDate, BaseViewHolder> {

  /**
   * Starts at 0, so the first date shows as selected before any tap.
   */
  private int selectedIndex = 0;

  public ReservationDateAdapter() {
    super(R.layout.pay_item_success_date);
  }

  public int getSelectedIndex() {
    return selectedIndex;
  }

  public void setSelectedIndex(int selectedIndex) {
    this.selectedIndex = selectedIndex;
  }

  protected void bindDate(BaseViewHolder helper, ReservationDate item) {
    helper.setText(R.id.tv_day, item.getDay());
    helper.setText(R.id.tv_month, item.getMonth());
    LinearLayout view = helper.getView(R.id.layout);
    // Compared with the adapter position, so the index refers to the current data list. Only that
    // cell shows the indicator icon.
    view.setSelected(selectedIndex == helper.getAdapterPosition());
    helper.setVisible(R.id.iv_indicator,
        selectedIndex == helper.getAdapterPosition());
  }

  @Override
  protected void convert(BaseViewHolder helper, ReservationDate item) {
    bindDate(helper, item);
  }
}

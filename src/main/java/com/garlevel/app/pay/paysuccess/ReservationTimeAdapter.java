/*
 * Binds reservation time slots to grid cells showing each slot's description. It draws unbookable
 * slots as disabled and highlights one selected position, which callers set and then refresh.
 */
package com.garlevel.app.pay.paysuccess;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlevel.app.pay.R;
import com.garlevel.app.pay.bean.ReservationTime;

public class ReservationTimeAdapter
    extends BaseQuickAdapter<ReservationTime, BaseViewHolder> {

  /**
   * -1 matches no position, so no slot is highlighted until one is chosen.
   */
  private int selectedIndex = -1;

  public ReservationTimeAdapter() {
    super(R.layout.pay_item_success_time);
  }

  public void setSelectedIndex(int selectedIndex) {
    this.selectedIndex = selectedIndex;
  }

  protected void bindTime(BaseViewHolder helper, ReservationTime item) {
    helper.setText(R.id.tv_time, item.getDateTimeDes());
    TextView view = helper.getView(R.id.tv_time);
    // Only slots with reserveStatus 1 are drawn enabled. The activity uses the same value to
    // decide which slots are bookable.
    view.setEnabled(1 == item.getReserveStatus());
    view.setSelected(selectedIndex == helper.getAdapterPosition());
  }

  @Override
  protected void convert(BaseViewHolder helper, ReservationTime item) {
    bindTime(helper, item);
  }
}

/*
 * Binds recognized lab-report rows, each with a name, value, range and unit, into one row layout.
 * Each field shows the text returned by getTargetValue. Fields that are not matched are put in the
 * selected state for styling. Only fields that can be modified forward their clicks to the
 * adapter's child-click listener. The divider line is hidden on the last row.
 */
package com.melritix.ocrcamera.activity.detail;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melritix.ocrcamera.R;
import com.melritix.ocrcamera.bean.OcrDataItem;

public class DetailDataAdapter extends BaseQuickAdapter<OcrDataItem, BaseViewHolder> {
  public DetailDataAdapter() {
    super(R.layout.ocr_item_data);
  }

  @Override protected void convert(BaseViewHolder helper, OcrDataItem item) {
    helper.setText(R.id.tv_name, item.getIndexName().getTargetValue());
    helper.setText(R.id.tv_value, item.getIndexValue().getTargetValue());
    helper.setText(R.id.tv_range, item.getRange().getTargetValue());
    helper.setText(R.id.tv_unit, item.getUnit().getTargetValue());

    // Selected means not matched, so the layout's state styling can highlight fields that need
    // attention.
    helper.getView(R.id.tv_name).setSelected(!item.getIndexName().isMatched());
    helper.getView(R.id.tv_value).setSelected(!item.getIndexValue().isMatched());
    helper.getView(R.id.tv_range).setSelected(!item.getRange().isMatched());
    helper.getView(R.id.tv_unit).setSelected(!item.getUnit().isMatched());

    // In this adapter library the boolean means visible, so every row except the last shows a
    // divider; with 3 rows, positions 0 and 1 show it and position 2 does not.
    helper.setGone(R.id.line, helper.getAdapterPosition() != getData().size() - 1);

    if (item.getIndexName().canModify()) {
      helper.addOnClickListener(R.id.tv_name);
    } else {
      // Holders are recycled, so clearing the listener keeps a listener from an earlier editable
      // row off a read-only field.
      helper.getView(R.id.tv_name).setOnClickListener(null);
    }

    if (item.getIndexValue().canModify()) {
      helper.addOnClickListener(R.id.tv_value);
    } else {
      helper.getView(R.id.tv_value).setOnClickListener(null);
    }

    if (item.getRange().canModify()) {
      helper.addOnClickListener(R.id.tv_range);
    } else {
      helper.getView(R.id.tv_range).setOnClickListener(null);
    }

    if (item.getUnit().canModify()) {
      helper.addOnClickListener(R.id.tv_unit);
    } else {
      helper.getView(R.id.tv_unit).setOnClickListener(null);
    }
  }
}

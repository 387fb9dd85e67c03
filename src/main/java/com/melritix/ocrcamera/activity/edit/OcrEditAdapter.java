/*
 * Binds each suggestion string to the text view of one row; convert hands the work to bindText,
 * which a subclass can override.
 */
package com.melritix.ocrcamera.activity.edit;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melritix.ocrcamera.R;

public class OcrEditAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public OcrEditAdapter() {
        super(R.layout.ocr_item_edit);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        bindText(helper, item);
    }

    protected void bindText(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_text, item);
    }
}

/*
 * Shows strings as tags in a fixed item layout. When highlightMode is 1, the tag text is
 * recoloured to the light yellow resource, and any other mode keeps the layout's colour.
 */
package com.garlevel.app.healthmanage.examination.list.pkg.adapter;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlevel.app.healthmanage.R;

import java.util.List;

public class PackageTagAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Set only in the constructors and never changed, so all rows of one adapter get the same
     * treatment.
     */
    private int highlightMode;

    public PackageTagAdapter(@Nullable List<String> data) {
        // With only data given, the mode defaults to 0, which means no highlight.
        this(0, data);
    }

    public PackageTagAdapter(int mode) {
        super(R.layout.hm_item_examination_package_tag);
        this.highlightMode = mode;
    }

    public PackageTagAdapter(int highlightMode, @Nullable List<String> data) {
        super(R.layout.hm_item_examination_package_tag, data);
        this.highlightMode = highlightMode;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_name, item);
        // The colour is set only in mode 1 and never reset otherwise. Mixing modes would not
        // happen here, because the mode is fixed for each adapter.
        if (1 == highlightMode) {
            helper.setTextColor(R.id.tv_name, ContextCompat.getColor(mContext, R.color.hm_yellow_light));
        }
    }
}

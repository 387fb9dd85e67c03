/*
 * Binds each ArchivesForm row of a BaseQuickAdapter list: convert hands every item to bindForm,
 * which toggles the header line by adapter position and fills the name and date text views.
 */
package com.garlevel.app.healthmanage.archives;

import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.ArchivesForm;

import java.util.List;

public class ArchivesFormAdapter extends BaseQuickAdapter<ArchivesForm, BaseViewHolder> {
    public ArchivesFormAdapter(int layoutResId, @Nullable List<ArchivesForm> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ArchivesForm item) {
        bindForm(helper, item);
    }

    protected void bindForm(BaseViewHolder holder, ArchivesForm form) {
        // Only the row at adapter position 1 hides its header line, and setVisible(false) makes it
        // invisible so it still takes its space; every other position shows it.
        if (holder.getAdapterPosition() == 1) {
            holder.setVisible(R.id.hm_archives_line_header, false);
        } else {
            holder.setVisible(R.id.hm_archives_line_header, true);
        }

        if (!TextUtils.isEmpty(form.getTreatmentName())) {
            holder.setText(R.id.hm_archives_name, form.getTreatmentName());
        }

        if (!TextUtils.isEmpty(form.getTreatmentTime())) {
            holder.setText(R.id.hm_archives_date, form.getTreatmentTime());
        }

    }

}

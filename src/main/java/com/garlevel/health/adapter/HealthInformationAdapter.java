/*
 * Binds HealthInformationInfo items to rows showing a title and a check box. In edit mode, a row
 * tap toggles the item's checked flag and its box; otherwise the tap opens the item's H5 url in
 * WebBridgeActivity. The checked state lives on the item, not on the view, so it survives row
 * recycling and the list's owner can read it afterwards.
 */
package com.garlevel.health.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.health.api.bean.HealthInformationInfo;
import com.garlevel.app.R;

import java.util.List;

/**
 * Rows of the saved information: a tap opens the article; in edit mode each row shows a check box
 * that marks the article for deletion (HealthInformationInfo.isChecked).
 */
public class HealthInformationAdapter extends RecyclerView.Adapter<HealthInformationAdapter.Holder> {

    private final Activity activity;
    /**
     * Held by reference, so checked flags set here are visible to whoever owns the list.
     */
    private final List<HealthInformationInfo> infoList;
    /**
     * setEditMode does not notify the adapter, so rows keep their check box visibility until they
     * are rebound.
     */
    private boolean editMode;

    public HealthInformationAdapter(Activity activity, List<HealthInformationInfo> infoList) {
        this.activity = activity;
        this.infoList = infoList;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_health_information_collection, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final HealthInformationInfo info = infoList.get(position);
        holder.titleText.setText(info.getTitle());
        holder.checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // Set from the item even when the box is hidden, so a recycled row does not carry over
        // another item's state.
        holder.checkBox.setChecked(info.isChecked());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // editMode is read at tap time, not bind time, so a tap after a mode switch
                // follows the new mode even on a row that has not been rebound.
                if (editMode) {
                    info.setChecked(!info.isChecked());
                    holder.checkBox.setChecked(info.isChecked());
                } else {
                    WebBridgeActivity.showWithShare(activity, info.getH5_url(), info.getTitle(), false, true);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return infoList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final CheckBox checkBox;
        final TextView titleText;

        Holder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.check_box);
            titleText = (TextView) itemView.findViewById(R.id.title_text);
        }
    }
}

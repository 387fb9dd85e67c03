/*
 * Shows a list of sub-filters as a drop-down in a 4-column grid, lets the user toggle them, and
 * reports the selected names as one joined label, their ids, and whether the selection differs
 * from a saved snapshot. The constructor saves each item's selected flag before wiring the views.
 * Cancelling, by tapping the background or toggling while open, puts those flags back. Clear
 * deselects everything but leaves the popup open. Confirm builds the label and ids, hands them to
 * the listener and dismisses. The ExaminationSubFilter objects are the caller's own and are
 * changed in place, so the snapshot is the only record of the earlier state.
 */
package com.garlevel.app.healthmanage.examination.list.pkg;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melritix.app.health.base.view.DropDownPopupWindow;
import com.melritix.third.manager.EventBusManager;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.ExaminationSubFilter;
import com.garlevel.app.healthmanage.event.PopupWindowEvent;
import com.garlevel.app.healthmanage.examination.list.pkg.adapter.PackageSubFilterAdapter;

import java.util.ArrayList;
import java.util.List;

public class PackageFilterPopupWindow extends DropDownPopupWindow {

    private Context context;
    private View backgroundView;
    private RecyclerView filterList;
    private PackageSubFilterAdapter subFilterAdapter;
    private TextView clearButton;
    private TextView confirmButton;

    private OnSureClickListener sureClickListener;
    private List<ExaminationSubFilter> subFilters;
    /**
     * Holds one flag per index of subFilters, so it stays valid only while subFilters keeps the
     * same size and order. It is retaken only in the constructor and in updateSubFilters.
     */
    private List<Boolean> originalSelections;
    /**
     * Rebuilt on each confirm, so the listener gets a new list each time.
     */
    private List<String> selectedIds;
    /**
     * Set true by collectSelection when any item differs from the snapshot, and cleared only by
     * updateSubFilters, so later confirms keep reporting true.
     */
    private boolean changed;

    public PackageFilterPopupWindow(Context context, List<ExaminationSubFilter> subFilters, OnSureClickListener listener) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.hm_ppw_examination_filter, null);
        setContentView(view);
        this.context = context;
        this.subFilters = subFilters;
        this.sureClickListener = listener;
        // Runs before any view is wired, so the snapshot records the selection as it was passed
        // in.
        snapshotSelection();
        // findViews must come before setupPopup, which uses filterList. setupPopup must come
        // before bindListeners, which needs subFilterAdapter.
        findViews(view);
        setupPopup();
        bindListeners();
    }

    private void setupPopup() {
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.FeedMoreAnimation);
        filterList.setLayoutManager(new GridLayoutManager(context, 4));
        subFilterAdapter = new PackageSubFilterAdapter(R.layout.hm_item_examination_sub_filter, subFilters);
        filterList.setAdapter(subFilterAdapter);
    }

    private void bindListeners() {
        // Each tap flips the flag on the shared item itself. notifyDataSetChanged redraws it
        // because the adapter reads isSelected when it binds.
        subFilterAdapter.setOnItemClickListener((adapter, view, position) -> {
            ExaminationSubFilter subFilter = (ExaminationSubFilter) adapter.getItem(position);
            subFilter.setSelected(!subFilter.isSelected());
            adapter.notifyDataSetChanged();
        });
        // A tap on the dimmed background counts as cancel and undoes any toggles made since the
        // snapshot.
        backgroundView.setOnClickListener(this::onCancel);
        clearButton.setOnClickListener(this::onClear);
        confirmButton.setOnClickListener(this::onConfirm);
    }

    private void findViews(View container) {
        backgroundView = container.findViewById(R.id.view_background);
        filterList = container.findViewById(R.id.rv_filter);
        clearButton = container.findViewById(R.id.tv_clear);
        confirmButton = container.findViewById(R.id.tv_ok);
    }

    private void onConfirm(View v) {
        String label = collectSelection();
        // The first argument carries the changed flag, not whether a button was pressed.
        sureClickListener.onSureClick(changed, label, selectedIds);
        dismiss();
    }

    private void onClear(View v) {
        resetSelection();
    }

    /**
     * Only deselects and refreshes the grid. Nothing is reported until confirm, and a cancel
     * afterwards brings the snapshot back.
     */
    private void resetSelection() {
        for (int i = 0, size = subFilters.size(); i < size; i++) {
            ExaminationSubFilter subFilter = subFilters.get(i);
            subFilter.setSelected(false);
        }
        subFilterAdapter.notifyDataSetChanged();
    }

    // Remembers the selection state so it can be restored on cancel.
    private void snapshotSelection() {
        originalSelections = new ArrayList<>(subFilters.size());
        for (ExaminationSubFilter subFilter : subFilters) {
            originalSelections.add(subFilter.isSelected());
        }
    }

    /**
     * Index-based restore. It does not notify the adapter, because the popup is dismissed right
     * after.
     */
    private void restoreSelection() {
        for (int i = 0, size = subFilters.size(); i < size; i++) {
            ExaminationSubFilter subFilter = subFilters.get(i);
            subFilter.setSelected(originalSelections.get(i));
        }
    }

    private void onCancel(View view) {
        restoreSelection();
        dismiss();
    }

    // Joins the selected names, collects their ids and flags whether the selection changed.
    private String collectSelection() {
        selectedIds = new ArrayList<>();
        int filterSize = subFilters.size();
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < filterSize; i++) {
            ExaminationSubFilter subFilter = subFilters.get(i);
            if (subFilter.isSelected()) {
                // The separator goes in only once something is already appended. With A and C
                // selected this gives A, separator, C, with no leading or trailing separator.
                if (!TextUtils.isEmpty(stringBuilder)) {
                    stringBuilder.append(context.getString(R.string.hm_symbol_pause));
                }
                stringBuilder.append(subFilter.getName());
                selectedIds.add(subFilter.getId());
            }
            // Compares each item with its flag in the snapshot. Toggling an item twice matches the
            // snapshot again and does not count as a change.
            if (subFilter.isSelected() != originalSelections.get(i)) {
                changed = true;
            }
        }
        return stringBuilder.toString();
    }


    /**
     * While the popup is showing, this behaves like cancel. Otherwise it posts a PopupWindowEvent
     * with true and opens the popup below the anchor.
     */
    public void toggle(View anchorView) {
        if (isShowing()) {
            onCancel(anchorView);
        } else {
            EventBusManager.post(new PopupWindowEvent(true));
            showAsDropDown(anchorView);
        }
    }

    /**
     * Takes the new list, snapshots its flags, gives it to the grid and clears the changed flag,
     * so later comparisons use this list's state.
     */
    public void updateSubFilters(List<ExaminationSubFilter> subFilters) {
        this.subFilters = subFilters;
        snapshotSelection();
        subFilterAdapter.setNewData(this.subFilters);
        changed = false;
    }

    public interface OnSureClickListener {
        void onSureClick(boolean clicked, String label, List<String> ids);
    }
}

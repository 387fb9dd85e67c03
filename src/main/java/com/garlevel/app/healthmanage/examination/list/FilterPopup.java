/*
 * Drop-down popup where the user ticks child options inside filter groups and then confirms or
 * cancels. The ticks live on the ExaminationSubFilter objects of the list it was given. Each time
 * the popup opens, a snapshot is taken so that cancel can put the ticks back. On confirm, the
 * ticks are compared with that snapshot to report whether anything changed, along with per-group
 * display names and the selected ids grouped by parent. toggle is the entry point that opens or
 * cancels the popup.
 */
package com.garlevel.app.healthmanage.examination.list;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.view.DropDownPopupWindow;
import com.melritix.third.manager.EventBusManager;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.ExamFilter;
import com.garlevel.app.healthmanage.bean.ExaminationRequestSub;
import com.garlevel.app.healthmanage.bean.ExaminationSubFilter;
import com.garlevel.app.healthmanage.event.PopupWindowEvent;
import com.garlevel.app.healthmanage.examination.list.pkg.adapter.PackageFilterAdapter;

import java.util.ArrayList;
import java.util.List;

public class FilterPopup extends DropDownPopupWindow {
    private PackageFilterAdapter adapter;
    private RecyclerView recyclerView;
    private TextView clearView;
    private TextView okView;
    private View backgroundView;

    private OnSureClickListener listener;

    /**
     * Snapshot parallel to filters: initialSelection.get(group).get(child) is that child's
     * isSelected() from when the popup was last opened.
     */
    private List<List<Boolean>> initialSelection;
    private List<ExamFilter> filters;
    /**
     * Rebuilt by each collectSelection; holds one ExaminationRequestSub per group that has at
     * least one ticked child.
     */
    private List<ExaminationRequestSub> selectedSubs;

    private Context context;

    /**
     * saveSelection sets it to false on every open, and collectSelection can only turn it true.
     */
    private boolean changed;

    /**
     * bindViews must run before setupRecyclerView, which uses recyclerView, and setupRecyclerView
     * before bindClickListeners, because the handlers use the adapter.
     */
    public FilterPopup(Context context, List<ExamFilter> filters, OnSureClickListener listener) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.hm_ppw_examination_filter, null);
        setContentView(contentView);
        this.context = context;
        this.filters = filters;
        this.listener = listener;
        saveSelection();
        bindViews(contentView);
        setupRecyclerView();
        bindClickListeners();
    }

    private void setupRecyclerView() {
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.FeedMoreAnimation);
        // Limit the list height when there are many filter groups
        if (filters.size() > 3) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
            lp.height = (int) (ScreenUtils.getScreenHeight() * 0.48f);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public void setMeasuredDimension(Rect childrenBounds, int widthSpec, int heightSpec) {
                super.setMeasuredDimension(childrenBounds, widthSpec, heightSpec);
            }
        });
        // The adapter shows the same filter objects this popup changes, so setSelected calls
        // appear once notifyDataSetChanged runs.
        adapter = new PackageFilterAdapter(R.layout.hm_item_ppw_filter, filters);
        adapter.bindToRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);
    }

    private void bindClickListeners() {
        backgroundView.setOnClickListener(this::onCancelClick);
        clearView.setOnClickListener(this::onClearClick);
        okView.setOnClickListener(this::onOkClick);
    }

    private void bindViews(View contentView) {
        backgroundView = contentView.findViewById(R.id.view_background);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.rv_filter);
        clearView = (TextView) contentView.findViewById(R.id.tv_clear);
        okView = (TextView) contentView.findViewById(R.id.tv_ok);
    }

    /**
     * Only clears the ticks in place; nothing is reported until OK, and cancel brings back the
     * snapshot.
     */
    private void resetSelection() {
        int parentN = filters.size();
        for (int parentP = 0; parentP < parentN; parentP++) {
            ExamFilter filter = filters.get(parentP);
            int subN = filter.getChildList().size();
            for (int subP = 0; subP < subN; subP++) {
                filter.getChildList().get(subP).setSelected(false);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The listener is called before dismiss, with the names and selectedSubs that collectSelection
     * just built.
     */
    private void onOkClick(View v) {
        List<String> names = collectSelection();
        listener.onSureClick(changed, names, selectedSubs);
        dismiss();
    }

    // Puts back the selection remembered by saveSelection()
    private void restoreSelection() {
        // Each group and child list must have the same sizes as at saveSelection, or selection.get
        // throws IndexOutOfBoundsException.
        int parentN = filters.size();
        for (int parentP = 0; parentP < parentN; parentP++) {
            ExamFilter filter = filters.get(parentP);
            int subN = filter.getChildList().size();
            List<Boolean> selection = initialSelection.get(parentP);
            for (int subP = 0; subP < subN; subP++) {
                filter.getChildList().get(subP).setSelected(selection.get(subP));
            }
        }
    }

    private void onClearClick(View view) {
        resetSelection();
    }

    // Remembers the current selection so that a cancel can restore it
    private void saveSelection() {
        initialSelection = new ArrayList(filters.size());
        for (ExamFilter filter : filters) {
            List<Boolean> selection = new ArrayList(filters.size());
            for (ExaminationSubFilter subFilter : filter.getChildList()) {
                selection.add(subFilter.isSelected());
            }
            initialSelection.add(selection);
        }
        changed = false;
    }

    /**
     * Runs for the popup's background tap and for a second toggle; the adapter is refreshed so the
     * restored ticks show.
     */
    private void onCancelClick(View view) {
        restoreSelection();
        adapter.notifyDataSetChanged();
        dismiss();
    }

    // Builds the selected names per group, collects the selected ids and notes whether anything changed
    private List<String> collectSelection() {
        // Cleared first so that groups from an earlier confirm are not carried over.
        selectedSubs = null;
        List<String> parentNames = new ArrayList<>();
        int parentN = filters.size();
        for (int parentP = 0; parentP < parentN; parentP++) {
            List<String> ids = null;
            StringBuilder nameCombine = new StringBuilder();
            ExamFilter filter = filters.get(parentP);
            int subN = filter.getChildList().size();
            for (int subP = 0; subP < subN; subP++) {
                ExaminationSubFilter subFilter = filter.getChildList().get(subP);
                if (subFilter.isSelected()) {
                    // The separator goes only between names, e.g. ticked "A" and "C" give "A",
                    // separator, "C".
                    if (!TextUtils.isEmpty(nameCombine)) {
                        nameCombine.append(context.getString(R.string.hm_symbol_pause));
                    }
                    nameCombine.append(subFilter.getName());
                    if (ids == null) {
                        ids = new ArrayList<>();
                    }
                    ids.add(subFilter.getId());
                }
                // Any child whose tick differs from the snapshot marks the popup as changed,
                // including ticks that were cleared.
                if (subFilter.isSelected() != initialSelection.get(parentP).get(subP)) {
                    changed = true;
                }
            }
            if (!ListUtils.isEmpty(ids)) {
                ExaminationRequestSub sub = new ExaminationRequestSub();
                sub.setParentId(filter.getParentId());
                sub.setChildList(ids);
                if (ListUtils.isEmpty(selectedSubs)) {
                    selectedSubs = new ArrayList<>();
                }
                selectedSubs.add(sub);
            }
            // One entry per group, empty when nothing is ticked, so the names line up with filters
            // by index.
            parentNames.add(nameCombine.toString());
        }
        return parentNames;
    }

    public void toggle(View anchor) {
        // A second toggle while the popup is open acts as cancel.
        if (isShowing()) {
            onCancelClick(anchor);
        } else {
            // The open event goes out first so that listeners can show their background view; then
            // the snapshot is taken and the popup is shown under the anchor.
            EventBusManager.post(new PopupWindowEvent(true));
            saveSelection();
            showAsDropDown(anchor);
        }
    }

    public interface OnSureClickListener {
        void onSureClick(boolean changed, List<String> parentNames, List<ExaminationRequestSub> selectedSubs);
    }
}

/*
 * Shows the locally stored watch history and lets the user delete entries in an edit mode. Records
 * come from VideoDatabaseManager into records, and selectedRecords holds the subset picked while
 * editing; updateViews derives the empty view, the title's edit text and the select-all label from
 * these two lists. Edit mode is a static flag on ItemMovieRecordView, reset in onCreate and
 * flipped in toggleEditMode, with rows redrawn after every change. A NotifyRefreshEvent reloads
 * the records; registration happens in onCreate and unregistration in onDestroy.
 */
package com.garlevel.app.movies;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.garlevel.app.ui.activity.BaseActivity;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.health.api.bean.Video;
import com.melritix.third.manager.EventBusManager;
import com.melritix.app.health.base.utils.ListUtils;
import com.garlevel.app.R;
import com.garlevel.app.database.VideoDatabaseManager;
import com.garlevel.app.event.NotifyRefreshEvent;
import com.garlevel.app.movies.view.ItemMovieRecordView;
import com.garlevel.app.view.recycler.BaseRecyclerView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class MoviesRecordActivity extends BaseActivity {
    @ViewInject(R.id.title_layout)
    private CommonTitle titleBar;
    @ViewInject(R.id.content_layout)
    private ViewContainer contentLayout;
    @ViewInject(R.id.recycler_view)
    private BaseRecyclerView recyclerView;
    @ViewInject(R.id.opertion_layout)
    private LinearLayout operationLayout;
    @ViewInject(R.id.selected_all)
    private Button selectAllButton;
    /**
     * records is replaced on each reload; selectedRecords holds Video objects picked in edit mode.
     */
    private List<Video> records;
    private List<Video> selectedRecords;

    public static void launch(Context context) {
        IntentManager.startActivity(context, MoviesRecordActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movies_record);
        ViewUtils.inject(this);
        titleBar.setTitleText(R.string.watch_record);
        titleBar.setRightText(getString(R.string.edit));
        titleBar.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onRightClicked(View titleBar, View view) {

            }

            @Override
            public void onRight2Clicked(View titleBar, View view) {

            }

            @Override
            public void onLeftClicked(View titleBar, View view) {
                finish();
            }
        });
        titleBar.setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleEditMode();
            }
        });
        contentLayout.setEmptyContent(R.drawable.empty_order, getString(R.string.empty_watch_record_title), "");
        recyclerView.setOrientationWithDefaultDivider(1, false);
        recyclerView.setItemLayout(R.layout.item_movie_record_view);
        recyclerView.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerView.ItemAdapter baseAdapter, int position) {
                Video video = (Video) baseAdapter.getItem(position);
                // In edit mode a tap toggles selection, relying on Video equality in contains;
                // otherwise it opens the detail screen at the record's number and saved progress
                // and reports ddxb.
                if (ItemMovieRecordView.getEditMode()) {
                    if (selectedRecords.contains(video))
                        selectedRecords.remove(video);
                    else
                        selectedRecords.add(video);
                    updateViews();
                    recyclerView.getAdapter().notifyDataSetChanged();
                } else {
                    MoviesDetailActivity.startWithPosition(getContext(),
                            video.getProduct_id(), video.getNo(),
                            video.getRecordProgress(), "other");
                    UmengHelper.reportEventByKey(getContext(), "ddxb");
                }
            }
        });
        // The flag is static, so it is reset here rather than inherited from an earlier screen.
        ItemMovieRecordView.setIsEdit(false);
        // Must exist before loadRecords, because updateViews reads its size.
        selectedRecords = new ArrayList<>();
        loadRecords();
        EventBusManager.register(this);
    }

    /**
     * Flips the shared edit flag, redraws rows, and switches the title text and bottom operation
     * bar between the two states.
     */
    private void toggleEditMode() {
        ItemMovieRecordView.setIsEdit(!ItemMovieRecordView.getEditMode());
        recyclerView.getAdapter().notifyDataSetChanged();
        if (ItemMovieRecordView.getEditMode()) {
            titleBar.setRightText(getString(R.string.done));
            operationLayout.setVisibility(View.VISIBLE);
        } else {
            titleBar.setRightText(getString(R.string.edit));
            operationLayout.setVisibility(View.GONE);
        }
    }

    private void loadRecords() {
        // Reads with the arguments 0 and 20 and updates the views before handing the list to the
        // recycler view.
        records = VideoDatabaseManager.getInstance().getAllList(getContext(), 0, 20);
        updateViews();
        recyclerView.setAdapterList(records);
    }

    /**
     * Null or empty records hide the edit text and show the empty view; otherwise matching counts,
     * e.g. 3 records with 3 selected, show the cancel label, and anything else shows select all.
     */
    private void updateViews() {
        if (ListUtils.isEmpty(records)) {
            titleBar.setRightTextVisibility(View.GONE);
            contentLayout.showEmpty();
        } else {
            contentLayout.showContent();
            titleBar.setRightTextVisibility(View.VISIBLE);
            if (records.size() == selectedRecords.size())
                selectAllButton.setText(R.string.cancel_selected_all);
            else
                selectAllButton.setText(R.string.selected_all);
        }
    }

    /**
     * Returns the field itself, so callers see and change the live selection.
     */
    public List<Video> getSelectedRecords() {
        return selectedRecords;
    }

    /**
     * Removes the selection from memory and the database, clears it, calls toggleEditMode once
     * records are empty, then refreshes the views.
     */
    public void onDelete(View view) {
        records.removeAll(selectedRecords);
        VideoDatabaseManager.getInstance().delete(getContext(), selectedRecords);
        selectedRecords.clear();
        recyclerView.getAdapter().notifyDataSetChanged();
        if (ListUtils.isEmpty(records)) {
            toggleEditMode();
        }
        updateViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    /**
     * Reloads records whenever a NotifyRefreshEvent arrives; the current selection is kept.
     */
    public void onEventMainThread(NotifyRefreshEvent event) {
        loadRecords();
    }

    /**
     * Clears the selection when every record is selected, otherwise selects all; an empty list
     * does nothing.
     */
    public void onSelectedAll(View view) {
        if (!ListUtils.isEmpty(records)) {
            if (selectedRecords.size() == records.size())
                selectedRecords.clear();
            else {
                selectedRecords.clear();
                selectedRecords.addAll(records);
            }
            recyclerView.getAdapter().notifyDataSetChanged();
            updateViews();
        }
    }
}

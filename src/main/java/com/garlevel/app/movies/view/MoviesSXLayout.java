/*
 * Filter panel that lists groups of tags in a ListView with confirm and cancel buttons. Views are
 * found in onFinishInflate, and init must come before any other call because it creates the
 * adapter that setGroups, setCheckedGroupTag, reset and refresh use. Confirm reads the adapter's
 * current classification and hands it to the OnClassifyListener; cancel runs the supplied click
 * listener directly.
 */
package com.garlevel.app.movies.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.melritix.health.api.bean.Group;
import com.melritix.health.api.bean.Tag;
import com.garlevel.app.R;
import com.garlevel.app.movies.MoviesHotClassify;
import com.garlevel.app.movies.adapter.MoviesSXAdapter;

import java.util.List;

public class MoviesSXLayout extends LinearLayout {

    private ListView listView;
    private Button confirmButton;
    private Button cancelButton;
    private MoviesSXAdapter adapter;
    private List<Group> groups;
    private OnClassifyListener listener;
    private View.OnClickListener cancelListener;

    /**
     * A null list is stored but not passed to the adapter. The adapter keeps its previous groups
     * while getGroups returns null.
     */
    public void setGroups(List<Group> groups) {
        this.groups = groups;

        if (this.groups != null) {
            adapter.setGroups(this.groups);
            adapter.notifyDataSetChanged();
        }
    }

    public MoviesSXLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected void confirmSelection() {
        MoviesHotClassify classify = adapter.getClassify();
        // Called without a null check, so init must have received a non-null listener.
        listener.onClassify(classify);
    }

    public void init(OnClassifyListener listener, View.OnClickListener cancelListener) {
        this.listener = listener;
        this.cancelListener = cancelListener;

        adapter = new MoviesSXAdapter(getContext());
        listView.setAdapter(adapter);

        cancelButton.setOnClickListener(this.cancelListener);
        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmSelection();
            }
        });
    }

    public void setCheckedGroupTag(Group group, Tag tag) {
        adapter.updateTag(group, tag);
    }

    public void reset() {
        // Rebuilds inside the adapter only; the stored groups field is unchanged.
        adapter.rebuildGroups();
    }

    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        listView = (ListView) findViewById(R.id.movies_layout_sx_listview);
        confirmButton = (Button) findViewById(R.id.queding);
        cancelButton = (Button) findViewById(R.id.cancel);
    }

    public List<Group> getGroups() {
        return groups;
    }

    /**
     * Receives the classification chosen when the user confirms.
     */
    public interface OnClassifyListener {
        void onClassify(MoviesHotClassify classify);
    }
}

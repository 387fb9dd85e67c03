/*
 * Fragment that adds items to its host's shared ActionBar. While attached it keeps the host, takes
 * the host's mActionBar once the activity is created, and has the host build the menu through
 * onCreateMenu. Hiding the fragment clears that shared bar and showing it rebuilds it.
 */
package com.melritix.app.health.base.base;

import android.app.Activity;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.markupartist.android.widget.ActionBar;

public class ActionBarFragment extends Fragment {
    public FragmentActivity activity;
    public ActionBar actionBar;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host is not a FragmentActivity.
        this.activity = (FragmentActivity) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // For any other host actionBar stays null, so hiding skips the clear step.
        if (activity instanceof ActionBarActivity) {
            actionBar = ((ActionBarActivity) activity).mActionBar;
            createMenu(actionBar);
        }
    }

    public void createMenu(ActionBar actionBar) {
        if (activity instanceof ActionBarActivity) {
            ((ActionBarActivity) activity).onCreateMenu(actionBar);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding calls removeAllActions() on the shared bar. Showing the fragment again asks the host
        // to rebuild the menu.
        if (hidden) {
            if (actionBar != null) {
                actionBar.removeAllActions();
            }
        } else {
            createMenu(actionBar);
        }
    }
}

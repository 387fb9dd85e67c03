/*
 * Both show overloads catch any exception from the framework call, print its stack trace and go
 * on, so a failed show adds no dialog and does not reach the caller.
 */
package com.melritix.app.health.base.fragment;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class BaseDialogFragment extends DialogFragment {

    @Override
    public int show(FragmentTransaction ft, String tag) {
        // Stays -1 when super.show throws.
        int show = -1;
        try {
            show = super.show(ft, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return show;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

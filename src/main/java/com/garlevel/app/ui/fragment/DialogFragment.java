/*
 * Abstract base fragment whose subclasses must implement loadData.
 */
package com.garlevel.app.ui.fragment;

import com.melritix.app.health.base.fragment.BaseFragment;

public abstract class DialogFragment extends BaseFragment {
    public abstract void loadData();
}

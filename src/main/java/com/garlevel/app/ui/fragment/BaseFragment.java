/*
 * Inflates each subclass layout once, fills its annotated view fields and runs subclass setup,
 * then forwards loading-dialog calls to the hosting activity. The view lives in the inherited
 * mView, which later calls reuse.
 */
package com.garlevel.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlevel.app.ui.activity.BaseActivity;
import com.melritix.app.health.base.fragment.BaseOldFragment;
import com.lidroid.xutils.ViewUtils;

public abstract class BaseFragment extends BaseOldFragment{

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Setup runs only while mView is null, so later calls return the same view without
        // inflating again or re-running initView.
        if (mView == null) {
            mView = inflater.inflate(onCreateView(), container, false);
            //注入视图
            ViewUtils.inject(this, mView);
            initView();
        }
        return mView;
    }
    public abstract int onCreateView();

    public abstract void initView();

    public void onWindowFocusChanged(boolean hasFocus) {

    }

    public void showLoadingDialog() {
        // Requires a BaseActivity host; when the fragment is detached or the activity is
        // finishing, the call does nothing.
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.showLoadingDialog();
        }
    }

    public void dismissLoadingDialog() {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.dismissLoadingDialog();
        }
    }
}

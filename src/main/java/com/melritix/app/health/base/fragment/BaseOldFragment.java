package com.melritix.app.health.base.fragment;

import android.app.Activity;
import androidx.fragment.app.Fragment;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

/**
 * Keeps the content view across view recreation and reports page start and end to Umeng analytics.
 */
public class BaseOldFragment extends Fragment {
    public Activity activity;
    private View contentView;
    /** The view a subclass (ui.fragment.BaseFragment) inflated once and keeps. */
    protected View mView;
    /**
     * The full class name is used, so each subclass is tracked under its own page name.
     */
    public String pageName = this.getClass().getName();

    public void setRootView(View view) {
        contentView = view;
    }

    public View getContentView() {
        return contentView;
    }

    /** Detaches a kept view from its old parent, so it can be returned from onCreateView again. */
    protected void removeFromParent(View view) {
        if (view.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) view.getParent()).removeView(view);
        }
    }

    public View getRootView() {
        return contentView;
    }

    /** A hook the older screens call once their root view is injected; nothing to do here. */
    public void initViews(View rootView) {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    /**
     * onPageEnd here pairs with onPageStart in onResume, counting each visible period once.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName);
    }
}

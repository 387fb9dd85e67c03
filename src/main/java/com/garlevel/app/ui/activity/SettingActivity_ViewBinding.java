/*
 * Wires SettingActivity to its layout with Butter Knife: the constructor looks up views in a
 * source view, stores seven of them in the activity's fields, and attaches debouncing click
 * listeners to seven views. Every listener forwards to the same target.onClick(v), so the activity
 * must tell the clicks apart by the view it gets. The binding keeps its own references to each
 * clicked view so that unbind can later detach the listeners. unbind clears the activity fields
 * and listeners, and it may run only once.
 */
package com.garlevel.app.ui.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlevel.app.R;
import com.garlevel.app.ui.defineview.SwitchButton;

public class SettingActivity_ViewBinding implements Unbinder {
    private SettingActivity target;
    /**
     * Views that got a click listener, kept so unbind can remove it; four of them (about, version
     * update, clean cache, feedback) are not stored on the activity, so this binding is their only
     * holder.
     */
    private View modifyPwdLayout;
    private View logoutButton;
    private View httpEnvironmentLayout;
    private View aboutLayout;
    private View versionUpdateLayout;
    private View cleanCacheLayout;
    private View feedbackLayout;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target, View source) {
        this.target = target;
        // findRequiredView fails if the id is absent from source, and the description string names
        // the field and method in that error; the view is then cast to the field's declared type.
        View modifyPwdView = Utils.findRequiredView(source, R.id.my_modify_pwd_layout, "field \'mRlMyModifyPwd\' and method \'onClick\'");
        target.mRlMyModifyPwd = Utils.castView(modifyPwdView, R.id.my_modify_pwd_layout, "field \'mRlMyModifyPwd\'", RelativeLayout.class);
        this.modifyPwdLayout = modifyPwdView;
        // The anonymous listener captures target, so the view holds the activity until unbind sets
        // the listener back to null.
        modifyPwdView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These views are only assigned to fields and get no listener, so they need no entry in
        // unbind beyond nulling the field.
        target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field \'mTvVersion\'", TextView.class);
        target.mIvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version_icon, "field \'mIvVersion\'", ImageView.class);
        target.mIvVersionArrow = Utils.findRequiredViewAsType(source, R.id.version_right_arrow, "field \'mIvVersionArrow\'", ImageView.class);
        View logoutView = Utils.findRequiredView(source, R.id.mine_logout, "field \'mBtnLogout\' and method \'onClick\'");
        target.mBtnLogout = Utils.castView(logoutView, R.id.mine_logout, "field \'mBtnLogout\'", TextView.class);
        this.logoutButton = logoutView;
        logoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mEveryDayRecommendSwitchButton = Utils.findRequiredViewAsType(source, R.id.everydayrecommend_sb, "field \'mEveryDayRecommendSwitchButton\'", SwitchButton.class);
        View httpEnvironmentView = Utils.findRequiredView(source, R.id.http_environment_layout, "field \'mRlHttpEnvironment\' and method \'onClick\'");
        target.mRlHttpEnvironment = Utils.castView(httpEnvironmentView, R.id.http_environment_layout, "field \'mRlHttpEnvironment\'", RelativeLayout.class);
        this.httpEnvironmentLayout = httpEnvironmentView;
        httpEnvironmentView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Only the click handler uses this view, so the description mentions just the method and
        // no cast is done.
        this.aboutLayout = Utils.findRequiredView(source, R.id.my_about_layout, "method \'onClick\'");
        this.aboutLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        this.versionUpdateLayout = Utils.findRequiredView(source, R.id.my_version_update_layout, "method \'onClick\'");
        this.versionUpdateLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        this.cleanCacheLayout = Utils.findRequiredView(source, R.id.my_clean_cache_layout, "method \'onClick\'");
        this.cleanCacheLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        this.feedbackLayout = Utils.findRequiredView(source, R.id.feedback, "method \'onClick\'");
        this.feedbackLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read into a local and the field nulled before cleanup, so a second unbind
        // hits the null check and throws instead of clearing twice.
        SettingActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mRlMyModifyPwd = null;
            target.mTvVersion = null;
            target.mIvVersion = null;
            target.mIvVersionArrow = null;
            target.mBtnLogout = null;
            target.mEveryDayRecommendSwitchButton = null;
            target.mRlHttpEnvironment = null;
            // Removing each listener drops the view's reference to the captured activity; the
            // field is nulled after, so the order matters: nulling first would make the
            // setOnClickListener call fail.
            this.modifyPwdLayout.setOnClickListener(null);
            this.modifyPwdLayout = null;
            this.logoutButton.setOnClickListener(null);
            this.logoutButton = null;
            this.httpEnvironmentLayout.setOnClickListener(null);
            this.httpEnvironmentLayout = null;
            this.aboutLayout.setOnClickListener(null);
            this.aboutLayout = null;
            this.versionUpdateLayout.setOnClickListener(null);
            this.versionUpdateLayout = null;
            this.cleanCacheLayout.setOnClickListener(null);
            this.cleanCacheLayout = null;
            this.feedbackLayout.setOnClickListener(null);
            this.feedbackLayout = null;
        }
    }
}

/*
 * Looks up the dialog's five views by id in a source view and assigns them to its fields, failing
 * if any view is absent or of the wrong type. unbind clears those fields and may run only once.
 */
package com.garlevel.app.healthmanage.home.health;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlevel.app.healthmanage.R;

public class TabHealthSignDialog_ViewBinding implements Unbinder {
    private TabHealthSignDialog target;

    @UiThread
    public TabHealthSignDialog_ViewBinding(TabHealthSignDialog target, View source) {
        this.target = target;

        // Each lookup passes a field description, which appears in the error if the view is
        // missing or has the wrong type.
        target.mRvShow = Utils.findRequiredViewAsType(source, R.id.recycler_show, "field 'mRvShow'", RecyclerView.class);
        target.mTvHideTitle = Utils.findRequiredViewAsType(source, R.id.hide_title, "field 'mTvHideTitle'", TextView.class);
        target.mRvHide = Utils.findRequiredViewAsType(source, R.id.recycler_hide, "field 'mRvHide'", RecyclerView.class);
        target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'mTvCancel'", TextView.class);
        target.mTvOk = Utils.findRequiredViewAsType(source, R.id.ok, "field 'mTvOk'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        TabHealthSignDialog target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvShow = null;
        target.mTvHideTitle = null;
        target.mRvHide = null;
        target.mTvCancel = null;
        target.mTvOk = null;
    }
}

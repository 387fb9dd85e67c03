/*
 * Fills the fragment's action bar and WebView fields from the inflated view, and clears them again
 * on unbind. The constructor looks up each id as a required view of the expected type. unbind
 * nulls both fields and allows only one call.
 */
package com.garlevel.app.wxapi;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlevel.app.R;
import com.markupartist.android.widget.ActionBar;

public class WebviewDialogFragment_ViewBinding implements Unbinder {
    private WebviewDialogFragment target;

    @UiThread
    public WebviewDialogFragment_ViewBinding(WebviewDialogFragment target, View source) {
        this.target = target;

        target.mActionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'mActionBar'", ActionBar.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WebviewDialogFragment target = this.target;
        // The target is nulled on the first call, so a second unbind throws instead of clearing
        // the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mActionBar = null;
        target.mWebView = null;
    }
}

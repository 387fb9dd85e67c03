/*
 * Customizes the inherited credit web screen. The close button gets the local close icon on a
 * transparent background. A 1dp gray line is appended to navigationBar after whatever the
 * superclass adds. After each page finishes loading, a script hides the page element whose id is
 * 'yd_f_gg'.
 */
package com.garlevel.app.ui.activity.duiba;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.blankj.utilcode.util.SizeUtils;
import com.garlevel.app.R;

public abstract class CustomDuibaActivity extends BaseDuiBaCreditActivity {

  @Override protected void styleCloseButton() {
    super.styleCloseButton();
    closeButton.setImageResource(R.drawable.icon_close);
    closeButton.setBackgroundColor(Color.TRANSPARENT);
  }

  @Override protected void addDivider() {
    super.addDivider();
    View divider = new View(getContext());
    divider.setBackgroundColor(getContext().getResources().getColor(R.color.dark_gray_line));
    navigationBar.addView(divider, LayoutParams.MATCH_PARENT, SizeUtils.dp2px(1));
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Set after super.onCreate, so this client replaces any client set on webView before it, and
    // its page-finished hook runs for every loaded page.
    webView.setWebViewClient(new WebViewClient() {
      @Override public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The display assignment inside the argument runs before showSource is called, so the
        // element is hidden whatever showSource does with the result.
        webView.loadUrl(
            "javascript:window.local_obj.showSource(document.getElementById('yd_f_gg').style.display='none')");
      }
    });
  }
}

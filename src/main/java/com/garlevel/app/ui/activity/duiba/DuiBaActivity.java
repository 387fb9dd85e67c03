/*
 * Opens the credit web page in this activity. requestAndStart asks ApiManager for a page URL and
 * starts the activity with navigation colors and that URL as extras. While the activity lives, it
 * listens on the event bus: a LoginSuccessEvent requests a URL again for the stored duibaUrl and
 * loads it into the existing webView. CreditWebCallback stores that duibaUrl when the page asks
 * for login, and it also handles share and coupon-copy requests. The back key steps back through
 * web history before the default handling runs.
 */
package com.garlevel.app.ui.activity.duiba;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.BaseActivity;
import com.melritix.app.health.base.event.LoginSuccessEvent;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.view.SharePopupWindow;
import com.melritix.health.api.JsonListener;
import com.melritix.third.manager.EventBusManager;
import com.melritix.toolkit.util.ClipboardUtils;
import com.garlevel.app.R;
import com.garlevel.app.session.UserManager2;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

@Route(path = "/app/duiba") public class DuiBaActivity extends CustomDuibaActivity {

  /**
   * Target URL saved by onLoginRequired and sent again after login; null until the page asks for
   * login.
   */
  private String duibaUrl;

  public static void start(Context context) {
    requestAndStart(context, null, false);
  }

  public static void start(Context context, String url) {
    requestAndStart(context, url, false);
  }

  /**
   * silent controls two things: whether the loading view is shown, and whether the activity starts
   * with FLAG_ACTIVITY_NEW_TASK. A non-silent call casts context to BaseActivity, so it must be
   * one. A silent call can use a non-activity context because the new-task flag is set.
   */
  public static void requestAndStart(final Context context, String duibaUrl, final boolean silent) {
    if (!silent) {
      ((BaseActivity) context).showLoading();
    }
    // The first argument is the current time in milliseconds as a decimal string; duibaUrl may be
    // null, as start(Context) passes.
    ApiManager.getInitialize()
        .requestDuiBaUrl(String.valueOf(System.currentTimeMillis()), duibaUrl, new JsonListener() {
          @Override public void onError(VolleyError volleyError) {
            if (!silent) {
              ((BaseActivity) context).hideLoading();
            }
          }

          @Override public void onFail(JSONObject jsonObject) {
            if (!silent) {
              ((BaseActivity) context).hideLoading();
            }
          }

          @Override public void onSuccess(Object object) {
            if (!silent) {
              ((BaseActivity) context).hideLoading();
            }
            String url = object.toString();

            // An empty result starts nothing. The error and fail callbacks also only hide the
            // loading view, so a failed request ends without feedback.
            if (!TextUtils.isEmpty(url)) {
              Intent intent = new Intent();
              intent.setClass(context, DuiBaActivity.class);
              intent.putExtra("mNavColor", "#ffffff");
              intent.putExtra("mTitleColor", "#333333");
              intent.putExtra("mUrl", url);
              if (silent) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
              }
              context.startActivity(intent);
            }
          }
        });
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registered here and unregistered in onDestroy, so onEventMainThread receives events only
    // during this activity's lifetime.
    EventBusManager.register(this);

    // creditListener is the inherited callback slot; the callback holds this activity through a
    // weak reference, so the listener alone does not keep the activity alive.
    creditListener = new CreditWebCallback(this);
  }

  @Override protected void onDestroy() {
    super.onDestroy();

    if (creditListener != null) {
      creditListener = null;
    }

    EventBusManager.unregister(this);
  }

  /**
   * Sets the inherited shouldRefresh flag and loads the new URL into the current webView rather
   * than starting another activity. If no login request came from the page first, duibaUrl is
   * still null.
   */
  public void onEventMainThread(LoginSuccessEvent event) {
    shouldRefresh = true;
    showLoading();
    ApiManager.getInitialize()
        .requestDuiBaUrl(String.valueOf(System.currentTimeMillis()), duibaUrl, new JsonListener() {
          @Override public void onError(VolleyError volleyError) {hideLoading();}

          @Override public void onFail(JSONObject jsonObject) {hideLoading();}

          @Override public void onSuccess(Object object) {
            hideLoading();
            String url = object.toString();
            webView.loadUrl(url);
          }
        });
  }

  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
      webView.goBack();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  /**
   * Static, so it has no implicit reference to the activity; activityRef is its only link to it.
   */
  private static class CreditWebCallback implements BaseDuiBaCreditActivity.CreditListener {

    private WeakReference<DuiBaActivity> activityRef;

    public CreditWebCallback(DuiBaActivity activity) {
      this.activityRef = new WeakReference<>(activity);
    }

    @Override public void onShareRequested(final WebView webview, String url, String imgUrl,
        String title, String description) {
      // The share title is formatted through the topic_wrap string resource, and the popup is
      // anchored to the web view. The web view's context must be an Activity for this cast.
      new SharePopupWindow((Activity) webview.getContext(),
          webview.getContext().getString(R.string.topic_wrap, title), description, imgUrl,
          url).show(webview);
    }

    @Override public void onCouponCopied(final WebView webView, final String code) {
      new AlertDialog.Builder(webView.getContext()).setTitle("复制券码")
          .setMessage("已复制，券码为：" + code)
          .setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
              // The code reaches the clipboard only when the positive button is pressed; the
              // negative button just closes the dialog.
              ClipboardUtils.copyText(webView.getContext(), code);
            }
          })
          .setNegativeButton("否", null)
          .show();
    }

    @Override public void onLoginRequired(final WebView webView, String url) {
      // Stored before the dialog is shown, so the URL stays saved even if the user declines. A
      // later LoginSuccessEvent reloads it.
      activityRef.get().duibaUrl = url;
      new AlertDialog.Builder(webView.getContext()).setTitle("跳转登录")
          .setMessage("跳转到登录页面？")
          .setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
              UserManager2.getInstance().login(webView.getContext());
            }
          })
          .setNegativeButton("否", null)
          .show();
    }

    /**
     * Page events are accepted and ignored.
     */
    @Override public void onPageEvent(WebView webView, String url) {
    }
  }
}

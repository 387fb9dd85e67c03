/*
 * Asks the update server whether a newer app build exists and passes a positive answer to
 * UpdateManager. After a 200 ms delay, onCheckUpdate builds a JSON query from the OS name, the
 * device serial from APUtils and the current version name, and sends it as a GET parameter. The
 * reply becomes a VersionInfo, whose version is saved to shared preferences. UpdateManager then
 * decides whether to prompt; if it declines, an "already latest version" toast is shown unless the
 * instance suppresses it.
 */
package com.garlevel.app.update;

import android.content.Context;
import android.os.Handler;

import com.garlevel.app.manager.SPManager;
import com.garlevel.app.net.UrlUtils;
import com.garlevel.app.net.http.HttpUrlManager;
import com.garlevel.app.net.http.JsonListener;
import com.garlevel.app.net.http.RequestManager;
import com.garlevel.app.utils.APUtils;
import com.melritix.app.health.base.utils.DeviceUtils;
import com.garlevel.app.utils.JsonTools;
import com.garlevel.app.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckUpdate {
    private static final String TAG = CheckUpdate.class.getSimpleName();
    private Context context;
    /**
     * When true, the "already latest version" toast is skipped; the one-argument constructor
     * leaves it false.
     */
    private boolean isNotShowToast = false;

    public CheckUpdate(Context context) {
        this.context = context;
    }

    public CheckUpdate(Context context, boolean isNotShowToast) {
        this.context = context;
        this.isNotShowToast = isNotShowToast;
    }

    public void onCheckUpdate(final UpdateManager.OnSkipUpdate onSkipUpdate) {

        // new Handler() binds to the calling thread's Looper, so this method must be called from a
        // thread that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonData = new JSONObject();
                    jsonData.put("app_os", "android");
                    jsonData.put("sn", APUtils.getApSn());
                    jsonData.put("app_version", DeviceUtils.versionName(context));
                    JSONObject json = new JSONObject();
                    // The inner object is stored as a string, so the server receives data as
                    // escaped JSON text, e.g. {"data":"{\"app_os\":\"android\",...}"}.
                    json.put("data", jsonData.toString());

                    // The whole JSON text is appended after jsonString= without further handling
                    // here.
                    String url = HttpUrlManager.getInstance().getCheckUpdate() + "?jsonString=";

                    RequestManager.instance().addRequest(context, UrlUtils.getGetUrl(url + json.toString()), new JsonListener<JSONObject>() {
                        @Override
                        public void getResult(JSONObject t) {
                            if (t != null) {
                                VersionInfo verInfo = JsonTools.getObject(t.toString(), VersionInfo.class);
                                if (verInfo != null) {
                                    // 存储检测更新接口返回的版本号
                                    SPManager.getInitialize().getSharedPreferences().edit().putString(SPManager.VERSION, verInfo.getApp_version()).commit();
                                    // A true result builds an UpdateManager carrying the skip
                                    // callback and lets it show the update flow.
                                    if (UpdateManager.isNewVersionChecked(verInfo.getApp_version())) {
                                        UpdateManager updateManager = new UpdateManager(context, verInfo);
                                        updateManager.setSkipUpdate(onSkipUpdate);
                                        updateManager.checkUpdateInfo();
                                    } else {
                                        if (!isNotShowToast) {
                                            ToastUtil.shortToast("已是最新版本");
                                        }
                                    }
                                }
                            }
                        }

                        // Request failures end silently: no toast, and onSkipUpdate is not called.
                        @Override
                        public void getError(String errorMsg) {

                        }
                    });
                } catch (JSONException e) {
                    // A failure while building the query is only logged, and no request is sent.
                    e.printStackTrace();
                }
            }
        }, 200);
    }

}

/*
 * An Observer that takes a Result from an Observable and passes it to callBack, either directly on
 * the notifying thread or posted through a Handler. When a fragment was supplied, some statuses
 * are handled first: 4 and 5 drop the result, and 1 also posts a timeout toast.
 */
package com.garlevel.app.net;

import android.os.Handler;
import android.os.Message;

import com.garlevel.app.net.https.Result;
import com.melritix.app.health.base.fragment.BaseOldFragment;
import com.garlevel.app.user.UserUtils;
import com.garlevel.app.utils.ToastUtil;

import java.util.Observable;
import java.util.Observer;

abstract public class RequestListener implements Observer {
    // 回调是否在主线程中执行
    private boolean isGetDataInUiThread;
    private BaseOldFragment fragment;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the listener, so
     * UI-thread delivery holds only when it is built there. Message what 1 shows the toast; any
     * other what is treated as a Result in obj.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                ToastUtil.shortToast("访问超时");
            } else {
                callBack((Result) msg.obj);
            }
        }
    };

    public RequestListener(boolean isGetDataInUiThread) {
        this.isGetDataInUiThread = isGetDataInUiThread;
    }

    public RequestListener(boolean isGetDataInUiThread, BaseOldFragment fragment) {
        this.isGetDataInUiThread = isGetDataInUiThread;
        this.fragment = fragment;
    }

    @Override
    public void update(Observable observable, Object data) {
        Result result = (Result) data;
        // Statuses 4 and 5 return before delivery only when a fragment is set; without one they
        // fall through and reach callBack.
        if (result.getStatus() == 4
                || result.getStatus() == 5) {
            if (fragment != null) {
                return;
            }
        } else if (result.getStatus() == 1) {
            // 访问超时
            if (fragment != null) {
                // The toast is queued, but the status 1 result is still delivered below, so
                // callBack sees it as well.
                handler.sendEmptyMessage(1);
            }
        } else if (result.getStatus() == 3) {
        } else if (result.getStatus() == 401) {
            // 登录失败
            if (UserUtils.getUser() != null) {

            }
        }

        if (isGetDataInUiThread) {
            // obtainMessage leaves what at 0, so handleMessage takes the callBack branch.
            Message msg = handler.obtainMessage();
            msg.obj = result;
            msg.sendToTarget();
        } else {
            callBack(result);
        }
    }

    abstract public void callBack(Result result);

    public void cancel() {
        // Drops a queued toast and any results not yet handled; results delivered directly on the
        // notifying thread are not affected.
        handler.removeCallbacksAndMessages(null);
    }
}

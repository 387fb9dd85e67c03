/*
 * Intercepts ARouter navigation before it reaches its target. Two paths are rewritten: one becomes
 * an event-bus post and its route is stopped, and the camera path opens the tutorial screen while
 * the stored first_camera flag is true, or the login screen when no user is signed in. Every other
 * route passes through unchanged.
 */
package com.garlevel.app.ui.activity.duiba;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.melritix.app.health.base.event.QiYuEvent;
import com.melritix.app.health.base.manager.ActivityShowManager;
import com.melritix.app.health.base.utils.UserSessionHolder;
import com.melritix.ocrcamera.activity.InterpretationTutorialActivity;
import com.melritix.third.manager.EventBusManager;
import com.garlevel.app.info.InfoRepository;

import javax.inject.Inject;

/**
 * 路由拦截器
 */
public class RouterRewriteInterceptor implements IInterceptor {

    @Inject
    InfoRepository dataManager;

    @Override
    public void init(Context context) {
        // Each interceptor instance builds its own component, so dataManager is set once, when
        // ARouter calls init.
        RouterRewriteComponentImpl.builder().build().inject(this);
    }

    /**
     * Every branch calls the callback exactly once, either onInterrupt to stop the route or
     * onContinue to let it proceed, which ARouter needs to move on.
     */
    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        if ("/healthManage/qiyu".equals(postcard.getPath())) {
            EventBusManager.post(new QiYuEvent());
            callback.onInterrupt(null);
        } else if ("/ocr/camera".equals(postcard.getPath())) {
            // The flag defaults to true when never stored, so the first attempt opens the
            // tutorial, and it is only read here. Example: flag false and signed out leads to the
            // login screen.
            boolean first = SPUtils.getInstance().getBoolean("first_camera", true);
            if (!first) {
                if (!UserSessionHolder.getSession().isLoggedIn()) {
                    ActivityShowManager.startLoginActivity(ActivityUtils.getTopActivity());
                    callback.onInterrupt(null);
                    return;
                }
                callback.onContinue(postcard);
            } else {
                InterpretationTutorialActivity.start(ActivityUtils.getTopActivity());
                callback.onInterrupt(null);
            }
        } else {
            callback.onContinue(postcard);
        }
    }
}

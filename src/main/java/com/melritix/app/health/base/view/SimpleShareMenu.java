/*
 * Shows a bottom share popup on the same sharemenupopup layout that only reports which target was
 * picked. A tap on SINA, QQ, WEIXIN or WEIXIN_CIRCLE calls ShareMediaListener.onSelected,
 * dismisses the popup and logs an analytics key. Sharing itself is left to the listener. The
 * anchor is fixed at construction, and show places the popup at the bottom of that anchor's
 * window. Unlike ShareMenu, it neither dims the window nor toggles on a second show.
 */
package com.melritix.app.health.base.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.melritix.app.base.R;
import com.melritix.app.health.base.utils.UmengHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class SimpleShareMenu extends PopupWindow implements View.OnClickListener {

    View sinaLayout;
    View qqLayout;
    View wechatLayout;
    View wechatCircleLayout;
    View cancelView;
    View wechatFriendsLayout;
    Context context = null;
    /**
     * May be null; a tap then only dismisses the popup and logs the event.
     */
    ShareMediaListener listener = null;
    /**
     * Its window is where show attaches the popup; null makes show attach nothing.
     */
    View anchorView = null;

    LinearLayout popupLayout = null;
    public SimpleShareMenu(Context context, View anchorView) {
        super(context);
        this.context = context;
        this.anchorView = anchorView;
        View view = LayoutInflater.from(this.context).inflate(
                R.layout.sharemenupopup, null);
        view.startAnimation(AnimationUtils.loadAnimation(this.context,
                R.anim.fade_ins));
        popupLayout = (LinearLayout) view.findViewById(R.id.ll_popup);
        popupLayout.startAnimation(AnimationUtils.loadAnimation(this.context,
                R.anim.push_bottom_in_2));

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background lets outside taps dismiss the popup on older platform versions.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);
        this.setContentView(view);
        this.update();
        bindViews(view);
    }

    private void bindViews(View root){
        sinaLayout = root.findViewById(R.id.share_sina_layout);
        sinaLayout.setOnClickListener(this);
        qqLayout = root.findViewById(R.id.share_qq_layout);
        qqLayout.setOnClickListener(this);
        wechatLayout = root.findViewById(R.id.share_wechat_layout);
        wechatLayout.setOnClickListener(this);
        wechatCircleLayout = root.findViewById(R.id.share_wechat_circle_layout);
        wechatFriendsLayout = root.findViewById(R.id.share_wechat_friends);
        wechatFriendsLayout.setOnClickListener(this);
        cancelView = root.findViewById(R.id.item_popupwindows_cancel);
        cancelView.setOnClickListener(this);
    }


    /**
     * The listener is told first, then the popup is dismissed whether or not a listener is set.
     */
    private void selectMedia(SHARE_MEDIA target){
        if(null != this.listener){
            this.listener.onSelected(target);
        }
        this.dismiss();
    }

    public void show() {
        // Focus is set here rather than in the constructor, so the back key reaches the popup only
        // once it is shown.
        this.setFocusable(true);
        // 加载动画
        popupLayout.startAnimation(AnimationUtils.loadAnimation(context,
                R.anim.push_bottom_in_2));
        // 在底部显示
        if(null != this.anchorView){
            // Gravity.BOTTOM with zero offsets pins the panel to the bottom edge of the anchor's
            // window.
            this.showAtLocation(this.anchorView, Gravity.BOTTOM, 0, 0);
        }
    }

    public void setShareListener(ShareMediaListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Cancel only dismisses; no listener call or event follows.
        if (view.getId() == R.id.item_popupwindows_cancel) {
            this.dismiss();
        } else {
            if (view.getId() == R.id.share_qq_layout) {
                selectMedia(SHARE_MEDIA.QQ);
                // Each target reports its own short key after the selection has been delivered and
                // the popup dismissed.
                UmengHelper.reportEventByKey(context, "qq");
            } else if (view.getId() == R.id.share_sina_layout) {
                selectMedia(SHARE_MEDIA.SINA);
                UmengHelper.reportEventByKey(context, "xlwb");
            } else if (view.getId() == R.id.share_wechat_layout) {
                selectMedia(SHARE_MEDIA.WEIXIN);
                UmengHelper.reportEventByKey(context, "wx");
            } else if (view.getId() == R.id.share_wechat_friends) {
                selectMedia(SHARE_MEDIA.WEIXIN_CIRCLE);
                UmengHelper.reportEventByKey(context, "wxpyq");
            }
        }
    }


    /**
     * Receives the SHARE_MEDIA target picked in the menu.
     */
    public interface ShareMediaListener{
        void onSelected(SHARE_MEDIA target);
    }
}

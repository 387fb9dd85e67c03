/*
 * Shows a bottom popup for sharing to SINA, QQ, WEIXIN or WEIXIN_CIRCLE and carries out the share
 * itself. init inflates the sharemenupopup layout, makes the window focusable and
 * outside-touchable, and passes this menu to a ShareHelper. A tap on a target shares either the
 * image at shareLink or a web page from the stored title, URL, summary and image URL, depending on
 * singleContent. It reports an analytics event when sourceType is 1. show dims the activity window
 * to half alpha and onDismiss restores it. The share callbacks show a toast (none on start) and
 * then forward to the listener given to the constructor, if any.
 */
package com.melritix.app.health.base.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.melritix.app.base.R;
import com.melritix.app.health.base.utils.ShareHelper;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.base.utils.WindowAlphaUtils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareMenu extends PopupWindow implements View.OnClickListener, PopupWindow.OnDismissListener, UMShareListener {

    View sinaLayout;
    View qqLayout;
    private TextView wechatLayout;
    View wechatCircleLayout;
    View cancelView;
    View wechatFriendsLayout;
    private TextView timelineAwardView;
    private TextView titleView;
    private String shareTitle;
    private String shareUrl;
    private String shareContent;
    private String shareImageUrl;
    /**
     * Only the value 1 makes onClick report the analytics event.
     */
    private int sourceType;
    private Activity activity;
    /**
     * True shares the image at shareLink; false shares a web page from the stored fields.
     */
    private boolean singleContent;
    private String shareLink;
    /**
     * May be null; each share callback is forwarded after the menu's own toast, and null skips
     * forwarding.
     */
    private UMShareListener shareListener;
    private ShareHelper shareHelper;

    /**
     * Slide-in panel, animated again on each show.
     */
    LinearLayout popupLayout = null;
    public ShareMenu(Activity activity,boolean singleContent,UMShareListener shareListener) {
        super(activity);
        this.singleContent = singleContent;
        this.shareListener = shareListener;
        init(activity);
    }

    private void init(Activity activity){
        this.activity = activity;
        View view = LayoutInflater.from(this.activity).inflate(
                R.layout.sharemenupopup, null);
        view.startAnimation(AnimationUtils.loadAnimation(this.activity,
                R.anim.fade_ins));
        this.setContentView(view);
        popupLayout = (LinearLayout) view.findViewById(R.id.ll_popup);
        popupLayout.startAnimation(AnimationUtils.loadAnimation(this.activity,
                R.anim.push_bottom_in_2));
        this.titleView = (TextView) view.findViewById(R.id.share_title_view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable lets the back key or an outside tap dismiss the window,
        // which then runs onDismiss.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        // A non-null background is needed on older platform versions for outside taps to dismiss a
        // PopupWindow; this one is fully transparent.
        this.setBackgroundDrawable(new ColorDrawable(0));
        this.setOnDismissListener(this);

        bindViews(view);

        // ShareHelper receives this menu, which implements UMShareListener, along with the
        // activity.
        shareHelper = new ShareHelper(activity, this);
    }

    private void bindViews(View root){
        sinaLayout = root.findViewById(R.id.share_sina_layout);
        sinaLayout.setOnClickListener(this);
        qqLayout = root.findViewById(R.id.share_qq_layout);
        qqLayout.setOnClickListener(this);
        // Cast to TextView, so the layout must use a TextView for this id or a ClassCastException
        // is thrown.
        wechatLayout = (TextView) root.findViewById(R.id.share_wechat_layout);
        wechatLayout.setOnClickListener(this);
        wechatCircleLayout = root.findViewById(R.id.share_wechat_circle_layout);
        wechatFriendsLayout = root.findViewById(R.id.share_wechat_friends);
        timelineAwardView = (TextView) root.findViewById(R.id.share_wechat_timeline_award);
        wechatFriendsLayout.setOnClickListener(this);
        cancelView = root.findViewById(R.id.item_popupwindows_cancel);
        cancelView.setOnClickListener(this);
    }


    public void show(View anchor) {
        // A call while the menu is showing dismisses it instead, so show toggles.
        if(!this.isShowing()){
            this.setFocusable(true);
            // 加载动画
            popupLayout.startAnimation(AnimationUtils.loadAnimation(activity,
                    R.anim.push_bottom_in_2));
            // 在底部显示
            if(null != anchor){
                this.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
                // The dimming is applied only when an anchor lets the popup actually appear;
                // onDismiss sets alpha back to 1.
                WindowAlphaUtils.setWindowAlpha(activity, 0.5f);
            }
        }else {
            this.dismiss();
        }
    }

    /**
     * Read only for image sharing, when singleContent is true.
     */
    public void setShareLink(String link) {
        this.shareLink = link;
    }

    public void setTimelineAwardVisible(boolean show) {
        timelineAwardView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        ToastUtils.showShort(R.string.share_cancel);
        if(null != this.shareListener){
            this.shareListener.onCancel(share_media);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.item_popupwindows_cancel) {
            if(this.isShowing()){
                this.dismiss();
            }
        } else {
            String title = shareTitle;
            String summary = shareContent;
            String imageUrl = shareImageUrl;
            String url = shareUrl;
            // Stays null for an id not matched below, and then nothing is shared or reported.
            SHARE_MEDIA target = null;
            String umengEventKey = null;
            if (id == R.id.share_sina_layout) {
                target = SHARE_MEDIA.SINA;
                umengEventKey = "healthcircle_topicdetailpage_share_weibo_clickrate";
            } else if (id == R.id.share_qq_layout) {
                target = SHARE_MEDIA.QQ;
                umengEventKey = "healthcircle_topicdetailpage_share_qq_clickrate";
            } else if (id == R.id.share_wechat_layout) {
                target = SHARE_MEDIA.WEIXIN;
                umengEventKey = "healthcircle_topicdetailpage_share_wechatfriend_clickrate";
            } else if (id == R.id.share_wechat_friends) {
                target = SHARE_MEDIA.WEIXIN_CIRCLE;
                umengEventKey = "healthcircle_topicdetailpage_share_friendcircle_clickrate";
            }
            if (target != null) {
                if(singleContent){
                    // Image mode ignores the title, summary, page URL and image URL.
                    shareHelper.shareImage(activity,shareLink,target);
                }else {
                    shareHelper.shareWebPage(activity, url, title, summary, imageUrl, target);
                }
                if (sourceType == 1) {
                    // The key is the one chosen for the tapped target above.
                    UmengHelper.reportEventByKey(activity, umengEventKey);
                }
            }
        }
    }

    @Override
    public void onDismiss() {
        // Runs on every dismissal, including cancel taps, outside taps and a second call to show,
        // undoing the dimming.
        WindowAlphaUtils.setWindowAlpha(activity, 1f);
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        // TextUtils.isEmpty also covers a null message, which falls back to the generic failure
        // text.
        if (TextUtils.isEmpty(throwable.getMessage())) {
            ToastUtils.showShort(R.string.share_failed);
        } else {
            ToastUtils.showShort(throwable.getMessage());
        }
        if(null != this.shareListener){
            this.shareListener.onError(share_media,throwable);
        }
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        ToastUtils.showShort(R.string.share_success);
        if(null != this.shareListener){
            this.shareListener.onResult(share_media);
        }
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
        // Start gets no toast; it is only forwarded.
        if(null != this.shareListener){
            this.shareListener.onStart(share_media);
        }
    }
}

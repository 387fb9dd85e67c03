/*
 * Shows a centered popup after a sign-in, with an image and a coin count taken from the given
 * SignInStatus. The constructor inflates the layout, binds the views, sizes the image, then sets
 * up the window. toggle shows or hides the popup over an anchor view. The share button calls the
 * ShareListener, and the close icon dismisses the popup.
 */
package com.garlevel.app.welfare.home;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.melritix.app.health.base.utils.StatusBarUtils;
import com.garlevel.app.imageloader.loader.ImageLoader;
import com.garlevel.app.welfare.R;
import com.garlevel.app.welfare.bean.SignInStatus;

public class SignInSuccessPopupWindow extends PopupWindow {
    private Context context;
    private SignInStatus signInStatus;
    private ShareListener listener;
    private int imageHeight;
    @BindView(R.id.tv_sign_in_gold_coins)
    TextView mTvCoins;
    @BindView(R.id.iv_sign_in_image)
    ImageView mIvSignInImage;
    @BindView(R.id.btn_share)
    TextView mBtnShare;

    public SignInSuccessPopupWindow(Context context, SignInStatus signInStatus, ShareListener listener) {
        this.context = context;
        this.signInStatus = signInStatus;
        this.listener = listener;
        View view = LayoutInflater.from(context).inflate(R.layout.welfare_ppw_signin_success, null);
        initViews(context, view);
        setContentView(view);
        setWidth(context.getResources().getDimensionPixelSize(R.dimen.welfare_sign_in_success_width));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // Color 0 is fully transparent, so only the inflated layout is visible.
        ColorDrawable dw = new ColorDrawable(0);
        setBackgroundDrawable(dw);
    }

    private void initViews(Context context, View view) {
        // Binding must come first because the lines below read mIvSignInImage and mTvCoins; the
        // returned Unbinder is not kept.
        ButterKnife.bind(this, view);
        // The image takes the screen height left over by the bar and the rest of the popup
        imageHeight = (ScreenUtils.getScreenHeight() - StatusBarUtils.getStatusBarHeight()) - SizeUtils.dp2px((float) 237);
        ViewGroup.LayoutParams layoutParams = mIvSignInImage.getLayoutParams();
        // Example: a 1920 px screen with a 60 px status bar at density 3 gives 1920 - 60 - 711 =
        // 1149 px.
        layoutParams.height = imageHeight;
        mIvSignInImage.setLayoutParams(layoutParams);
        // The placeholder shows while the image loads, and the same drawable is used if loading
        // fails.
        ImageLoader.with(this.context).load(signInStatus.getSmallImgUrl())
                .placeholder(R.drawable.default_image_big).error(R.drawable.default_image_big).into(mIvSignInImage);
        mTvCoins.setText(this.context.getString(R.string.welfare_sign_in_success_gold_coin, signInStatus.getSignCoins()));
    }

    /**
     * Shows the popup centered in the window that holds anchor, or dismisses it if it is already
     * showing.
     */
    public void toggle(View anchor) {
        if (isShowing()) {
            dismiss();
        } else {
            showAtLocation(anchor, Gravity.CENTER, 0, 0);
        }
    }

    @OnClick(R.id.iv_sign_in_close)
    public void close() {
        dismiss();
    }

    @OnClick(R.id.btn_share)
    public void share() {
        // The listener passed to the constructor decides what sharing does, and the popup stays
        // open.
        listener.onShare();
    }

    public interface ShareListener {
        void onShare();
    }
}

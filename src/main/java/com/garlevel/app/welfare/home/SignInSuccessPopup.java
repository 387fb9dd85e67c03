/*
 * Shows a sign-in result in a centered popup: the status's small image, the coin count in a
 * formatted string, a share button and a close button. The image is sized to the screen height
 * left after the status bar and 237dp of other content, and the popup height wraps its content.
 * Share taps go to the SignInSuccessListener, and close taps dismiss the popup. Status and
 * listener are fixed at construction, so new data needs a new popup.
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

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.melritix.app.health.base.utils.StatusBarUtils;
import com.garlevel.app.imageloader.loader.ImageLoader;
import com.garlevel.app.welfare.R;
import com.garlevel.app.welfare.bean.SignInStatus;

public class SignInSuccessPopup extends PopupWindow implements View.OnClickListener{

    private ImageView closeButton;

    private TextView goldCoinsText;

    private ImageView signImage;

    private TextView shareButton;

    /**
     * Pixel height given to signImage. For example, a 1920px screen with a 72px status bar at
     * density 3 gives 1920 − 72 − 711 = 1137px.
     */
    private int imageHeight;



    private SignInSuccessListener listener;


    private SignInStatus signInStatus;

    private Context context;

    public SignInSuccessPopup(Context context, SignInStatus signInStatus,
                              SignInSuccessListener listener) {
        this.context = context;
        this.signInStatus = signInStatus;
        this.listener = listener;

        View layout = LayoutInflater.from(context).inflate(R.layout.welfare_ppw_signin_success, null);

        // initViews reads signInStatus and registers this as click listener, so the fields above
        // must be assigned before it runs.
        initViews(context, layout);
        setContentView(layout);

        setWidth(context.getResources().getDimensionPixelSize(R.dimen.welfare_sign_in_success_width));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        setBackgroundDrawable(new ColorDrawable(0));
    }

    private void initViews(Context context, View layout) {
        closeButton = layout.findViewById(R.id.iv_sign_in_close);
        goldCoinsText = layout.findViewById(R.id.tv_sign_in_gold_coins);
        signImage = layout.findViewById(R.id.iv_sign_in_image);
        shareButton = layout.findViewById(R.id.btn_share);

        //237为其他高度总和
        imageHeight = ScreenUtils.getScreenHeight() - StatusBarUtils.getStatusBarHeight() - SizeUtils.dp2px(237);
        ViewGroup.LayoutParams layoutParams = signImage.getLayoutParams();
        layoutParams.height = imageHeight;
        signImage.setLayoutParams(layoutParams);
        ImageLoader.with(context).load(signInStatus.getSmallImgUrl()).placeholder(R.drawable.default_image_big).error(R.drawable.default_image_big).into(signImage);

        // The coin count fills the format argument of the string resource.
        goldCoinsText.setText(context.getString(R.string.welfare_sign_in_success_gold_coin, signInStatus.getSignCoins()));

        shareButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }


    public void togglePopup(View view){
        if(isShowing()){
            this.dismiss();
        }else{
            this.showAtLocation(view, Gravity.CENTER, 0, 0);
        }
    }


    /**
     * The listener is called without a null check, so it must be non-null. Share does not dismiss
     * the popup; what follows is up to the listener.
     */
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btn_share){
            listener.onShareClick();
        }else if(v.getId() == R.id.iv_sign_in_close){
            dismiss();
        }
    }

    public interface SignInSuccessListener{
        void onShareClick();
    }
}

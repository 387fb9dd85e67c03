/*
 * Shows a full-screen dialog that plays a Wi-Fi animation. playWiFiAnimation loads four
 * animations, starts three scale animations on the three icon images and attaches the fourth to
 * the surrounding layout, then shows the dialog sized to the display. When the layout animation
 * ends, it saves in SPManager that the first animation has played and posts an
 * InHospitalInformEvent. If the dialog is still referenced, it is then dismissed, the icon
 * animations are cleared and all animation references are dropped.
 */
package com.garlevel.app.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garlevel.app.R;
import com.garlevel.app.event.InHospitalInformEvent;
import com.melritix.third.manager.EventBusManager;
import com.garlevel.app.manager.SPManager;

public class WiFiAnimationDialog {

    private ScaleAnimation scaleAnimation = null;
    private ScaleAnimation scaleAnimation2 = null;
    private ScaleAnimation scaleAnimation3 = null;
    /**
     * Drives the whole sequence, because only its end listener dismisses the dialog.
     */
    private Animation setAnimation = null;
    private Dialog dialog;
    private ImageView imView;
    private ImageView imView2;
    private ImageView imView3;
    private LinearLayout fz_ll;
    private Context con = null;

    public void playWiFiAnimation(Context context) {
        con = context;
        // house1, house3 and house2 go to the left, middle and right icons, in that order. Each
        // cast requires the anim resource root to be a scale animation.
        scaleAnimation = (ScaleAnimation) AnimationUtils.loadAnimation(context, R.anim.wifi_anim_house1);
        scaleAnimation2 = (ScaleAnimation) AnimationUtils.loadAnimation(context, R.anim.wifi_anim_house3);
        scaleAnimation3 = (ScaleAnimation) AnimationUtils.loadAnimation(context, R.anim.wifi_anim_house2);
        setAnimation = AnimationUtils.loadAnimation(context, R.anim.wifi_anim);

        setAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            // Saving the flag and posting the event run even when the dialog field is already
            // null.
            @Override
            public void onAnimationEnd(Animation animation) {
                //首次动画已播放
                SPManager.getInitialize().saveObject(SPManager.FIRST_INIT_WIFI_ANIM, false);
                EventBusManager.postEvent(new InHospitalInformEvent());
                // The null check is a guard. dialog is cleared after dismissal, so a later end
                // callback leaves the views alone.
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;

                    // Stops any icon animation still running before its reference is dropped.
                    imView.clearAnimation();
                    imView2.clearAnimation();
                    imView3.clearAnimation();
                    fz_ll.clearAnimation();

                    scaleAnimation = null;
                    scaleAnimation2 = null;
                    scaleAnimation3 = null;
                    setAnimation = null;
                }
            }
        });
        // Inflated without a parent, so the dialog content set below decides the layout.
        View v = LayoutInflater.from(context).inflate(R.layout.wifi_animation_view, null);
        fz_ll = (LinearLayout) v.findViewById(R.id.fz_ll);
        imView = (ImageView) v.findViewById(R.id.wifi_left_anim);
        imView2 = (ImageView) v.findViewById(R.id.wifi_middle_anim);
        imView3 = (ImageView) v.findViewById(R.id.wifi_right_anim);
        imView.startAnimation(scaleAnimation);
        imView2.startAnimation(scaleAnimation2);
        imView3.startAnimation(scaleAnimation3);
        // Unlike startAnimation, setAnimation only attaches the animation. It begins on the
        // layout's first drawn frame, after the dialog is shown.
        fz_ll.setAnimation(setAnimation);

        dialog = new Dialog(context, R.style.MyDialogStyle);
        dialog.setContentView(v);
        Window dialogWindow = dialog.getWindow();

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        WindowManager m = (WindowManager) con.getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        lp.height = d.getHeight(); // 高度设置为屏幕高度
        // Width also matches the display, so together with the height the dialog covers the whole
        // screen.
        lp.width = d.getWidth();
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

}

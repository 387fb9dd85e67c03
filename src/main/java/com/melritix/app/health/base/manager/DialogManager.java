/*
 * Builds dialogs without showing them, so callers must call show() themselves. showBottom returns
 * an AlertDialog pinned to the bottom at full display width, with a slide animation style.
 * showCenter returns a centered Dialog with a transparent window background.
 */
package com.melritix.app.health.base.manager;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.melritix.app.base.R;
import com.melritix.toolkit.util.ScreenUtils2;

public class DialogManager {

    /**
     * 底部弹出的对话框，宽度为屏幕宽度
     */
    public static AlertDialog showBottom(Context ctx, View layout, int position) {
        AlertDialog dialog;
        dialog = new AlertDialog.Builder(ctx).setView(layout).create();


        dialog.setCanceledOnTouchOutside(true);
        Window win = dialog.getWindow();
        win.setGravity(Gravity.BOTTOM);
        win.setWindowAnimations(R.style.dialog_bottom_translate_anim);
        // Width comes from the default display so the dialog spans the screen; the current window
        // attributes are copied first so that only the width changes.
        int wIn = ScreenUtils2.getDefaultDisplay(ctx).getWidth();

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = wIn;
        dialog.getWindow().setAttributes(lp);

        return dialog;
    }

    /**
     * 设置屏幕中间显示位置
     */
    public static Dialog showCenter(Context context, View view) {
        Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);

        Window mWindow = dialog.getWindow();
        // A ColorDrawable of 0 is fully transparent, so only the content view's own background
        // shows.
        mWindow.setBackgroundDrawable(new ColorDrawable(0));
        mWindow.setGravity(Gravity.CENTER);

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
            }
        });

        return dialog;
    }
}

/*
 * Base for full-width dialogs anchored to the screen bottom. Each subclass supplies only a layout
 * id, which the constructor inflates, installs as content, widens to the screen width and shows
 * with bottom gravity and the bottom_dialog_anim window animation.
 */
package com.melritix.app.health.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ScreenUtils;
import com.melritix.app.base.R;

public abstract class BottomDialog extends Dialog {
    public Context context;
    public View contentView;

    public abstract int getLayoutId();

    public BottomDialog(Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
        // getLayoutId runs inside this constructor, before subclass field initializers, so it must
        // not depend on subclass instance fields.
        this.contentView = this.getLayoutInflater().inflate(this.getLayoutId(), null);
        this.setContentView(this.contentView);
        this.initWindow();
    }

    private void initWindow() {
        this.setCanceledOnTouchOutside(true);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.contentView.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth();
        layoutParams.bottomMargin = 0;
        this.contentView.setLayoutParams(layoutParams);
        this.getWindow().setGravity(Gravity.BOTTOM);
        this.getWindow().setWindowAnimations(R.style.bottom_dialog_anim);
    }
}

/*
 * Draws a tap-to-dismiss overlay that marks another view: onDraw paints a circle over the target
 * view with the XOR transfer mode and then draws a prompt image near it. The target and image must
 * be set through setShowView and setPromptImage before the first draw, since onDraw uses both
 * directly. The dialog field is static and shared by every instance; a click on the overlay or
 * detaching it dismisses that dialog and clears the field.
 */
package com.garlevel.app.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;

import com.melritix.toolkit.util.DensityUtil;

public class MongoliaLayerView extends FrameLayout implements OnClickListener {

    private static Dialog dialog;
    //自定义图片（文字说明）
    private Bitmap promptImage;
    //透明圆所在的view
    private View showView;

    public MongoliaLayerView(Context context) {
        super(context);
        // The whole overlay is its own click target, so a tap anywhere dismisses.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Also dismissed on detach, so the shared dialog is not left showing after this view
        // leaves the window.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //设置画笔，消除锯齿，填充，颜色
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.FILL);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));

        //设置圆
        int[] pos = new int[2];
        showView.getLocationInWindow(pos);
        // The circle's diameter equals the target's height; its center is the target's center in
        // window coordinates, moved up by the status bar height.
        int radius = showView.getHeight();
        //绘制圆
        canvas.drawCircle(pos[0] + showView.getWidth() / 2, pos[1] - com.melritix.app.health.base.utils.StatusBarUtils.getStatusBarHeight() + showView.getHeight() / 2,
                radius / 2, paint);
        //绘制文字和图标
        float left = pos[0] + (showView.getWidth() - showView.getHeight()) / 2;
        // The image is offset from the target's window position by half the difference between its
        // width and height, on both axes.
        float top = pos[1] + (showView.getWidth() - showView.getHeight()) / 2;
        canvas.drawBitmap(promptImage, left, top, new Paint());
    }

    /**
     * 设置自定义显示的图片，圆形透明显示
     *
     * @param res 图片资源
     */
    public void setPromptImage(int res) {
        Resources r = getContext().getResources();
        // Decoded once here, so each draw reuses the same bitmap.
        promptImage = BitmapFactory.decodeResource(r, res);
    }

    /**
     * 设置提示图标显示的位置
     *
     * @param showView 提示图标显示的view
     */
    public void setShowView(View showView) {
        this.showView = showView;
    }

}

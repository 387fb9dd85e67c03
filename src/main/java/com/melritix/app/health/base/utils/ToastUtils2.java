/*
 * Shows short toasts, either as plain text or through a custom layout with an icon and a message.
 */
package com.melritix.app.health.base.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melritix.app.base.R;

public class ToastUtils2 {
    public static void showStateToast(Context context, int resId, int resTextId) {
        // The layout is inflated without a parent. It must contain tv_message and iv_icon, or
        // setText or setImageResource throws on a null view.
        View view = LayoutInflater.from(context).inflate(R.layout.wechat_state_layout, null);
        TextView textView = (TextView) view.findViewById(R.id.tv_message);
        textView.setText(resTextId);
        ImageView iconImg = (ImageView) view.findViewById(R.id.iv_icon);
        iconImg.setImageResource(resId);
        // A Toast built with new keeps its default short duration, and the two show methods pass
        // LENGTH_SHORT explicitly.
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.show();
    }

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int resTextId) {
        Toast.makeText(context, resTextId, Toast.LENGTH_SHORT).show();
    }
}

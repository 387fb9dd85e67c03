/*
 * Shows a full-size loading dialog with its text hidden and keeps it in a static field, so any
 * caller can later cancel it with dismissLoadingDialog without holding the reference.
 */
package com.melritix.app.health.base.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melritix.app.base.R;

public class LoadingDialog {

    private static Dialog dialog;

    public static Dialog showLoadingDialog(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_loading, null);// 得到加载view
        TextView tv = (TextView) v.findViewById(R.id.id_tv_loading_dialog_text);
        tv.setVisibility(View.GONE);// 加载文字
        // The static field is overwritten on every call and holds only the latest dialog shown
        // here.
        dialog = new Dialog(context, R.style.DialogStyle);// 创建自定义样式dialog
        dialog.setCancelable(true);// 可以用“返回键”取消
        dialog.setCanceledOnTouchOutside(false);// 设置点击外界不消失
        dialog.setContentView(v, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));// 设置布局
        dialog.show();
        return dialog;
    }

    public static void dismissLoadingDialog() {
        if (dialog != null) {
            dialog.cancel();
            // Clearing the field makes a second dismiss call do nothing and drops the reference to
            // the dialog and its Context.
            dialog = null;
        }
    }
}

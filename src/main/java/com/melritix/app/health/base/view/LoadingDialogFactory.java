package com.melritix.app.health.base.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.melritix.app.base.R;

/**
 * Makes a loading dialog (the layout LoadingDialog shows, without its text) that the caller keeps,
 * shows and dismisses itself.
 */
public class LoadingDialogFactory {

    public static Dialog create(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        v.findViewById(R.id.id_tv_loading_dialog_text).setVisibility(View.GONE);
        Dialog dialog = new Dialog(context, R.style.DialogStyle);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(v, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return dialog;
    }
}

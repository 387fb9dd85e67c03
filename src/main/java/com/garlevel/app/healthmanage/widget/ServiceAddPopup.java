package com.garlevel.app.healthmanage.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.garlevel.app.healthmanage.R;

// Written from its caller, the older MyServiceActivity (healthmanage.home.service).
/**
 * Drop-down under the add button with the two ways to add a service: typing its card code
 * (position 0) or scanning it (position 1). The tapped position goes to the listener.
 */
public class ServiceAddPopup extends PopupWindow implements View.OnClickListener {

    private final PopupItemListener listener;

    public ServiceAddPopup(Context context, PopupItemListener listener) {
        this.listener = listener;
        View view = LayoutInflater.from(context).inflate(R.layout.hm_ppw_service_add, null);
        setContentView(view);
        view.findViewById(R.id.tv_add_by_code).setOnClickListener(this);
        view.findViewById(R.id.tv_add_by_scan).setOnClickListener(this);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A background is what lets a touch outside or the back key dismiss it.
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void show(View anchor) {
        showAsDropDown(anchor);
    }

    @Override
    public void onClick(View v) {
        listener.onClick(v.getId() == R.id.tv_add_by_code ? 0 : 1);
    }

    public interface PopupItemListener {
        void onClick(int position);
    }
}

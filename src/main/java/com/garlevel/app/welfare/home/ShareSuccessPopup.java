/*
 * Shows a fixed-size, focusable popup with the award text passed in. Its width and height come
 * from two dimension resources. With outside touch enabled and a background set, taps outside
 * close it. togglePopup centers it on the window of the given view, or dismisses it if it is
 * already showing.
 */
package com.garlevel.app.welfare.home;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garlevel.app.welfare.R;

public class ShareSuccessPopup extends PopupWindow{


    public ShareSuccessPopup(Context context,String awardText){

        View parentView = LayoutInflater.from(context).inflate(R.layout.welfare_ppw_share_success,null);
        setContentView(parentView);
        setWidth(context.getResources().getDimensionPixelSize(R.dimen.welfare_share_ppw_width));
        setHeight(context.getResources().getDimensionPixelSize(R.dimen.welfare_share_ppw_height));
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // ColorDrawable(0) is fully transparent, so the layout's own shape shows while PopupWindow
        // still has a background drawable.
        setBackgroundDrawable(new ColorDrawable(0));
        TextView tvCheckInShareAward = parentView.findViewById(R.id.tv_check_in_share_award);
        tvCheckInShareAward.setText(awardText);
    }


    public void togglePopup(View view){
        if(isShowing()){
            this.dismiss();
        }else{
            this.showAtLocation(view, Gravity.CENTER, 0, 0);
        }
    }
}

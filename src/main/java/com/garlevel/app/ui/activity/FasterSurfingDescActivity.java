/*
 * Shows a description screen whose title bar closes it on the left and opens a guide dialog from
 * the right text, plus a row that opens the hospital-with-Wi-Fi list. The guide view is inflated
 * once by createGuideView and the dialog is built on the first tap; both are reused on later taps.
 * The close button inside that view dismisses the same dialog.
 */
package com.garlevel.app.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.melritix.app.health.base.activity.BaseActivity;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.view.CommonTitle;
import com.garlevel.app.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class FasterSurfingDescActivity extends BaseActivity {

    private View guideView;
    private Dialog guideDialog;
    private CommonTitle titleBar;

    private void initTitleBar() {
        titleBar = (CommonTitle) findViewById(R.id.title_layout);
        titleBar.setOnTitleClickListener(new CommonTitle.TitleClickListener() {
            @Override
            public void onLeftClicked(View view, View view2) {
                finish();
            }

            @Override
            public void onRightClicked(View view, View view2) {

            }

            @Override
            public void onRight2Clicked(View view, View view2) {

            }
        });
        titleBar.setRightText(getString(R.string.surfing_guide));
        titleBar.setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // createGuideView returns the cached view after its first call, so on later taps
                // this assignment leaves guideView unchanged.
                guideView = createGuideView();
                // The dialog is built only on the first tap; later taps just show it again with
                // the view it already holds.
                if (guideDialog == null) {
                    guideDialog = new Dialog(FasterSurfingDescActivity.this);
                    guideDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    guideDialog.setContentView(guideView);
                    // A transparent window background means only the inflated guide layout is
                    // drawn, without the default dialog window background.
                    guideDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
                guideDialog.show();
            }
        });
    }

    public static void start(Context context) {
        IntentManager.startActivity(context, FasterSurfingDescActivity.class);
    }

    private View createGuideView() {
        if (guideView == null) {
            guideView = LayoutInflater.from(this).inflate(R.layout.pw_surfing_guide, null);
            ((ImageView) guideView.findViewById(R.id.iv_close)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The check covers a dialog that was never built or is already hidden.
                    if (guideDialog != null && guideDialog.isShowing()) {
                        guideDialog.dismiss();
                    }
                }
            });
        }
        return guideView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_faster_surfing_desc);
        // Binding must follow setContentView, so that the annotated click handler below finds its
        // view in the inflated layout.
        ViewUtils.inject(FasterSurfingDescActivity.this);
        initTitleBar();
    }

    /**
     * Bound by the ViewUtils.inject call in onCreate; the switch has one case for each id listed
     * in the annotation.
     */
    @OnClick({R.id.rl_hospital_list})
    public void onXClick(View v) {
        switch (v.getId()) {
            case R.id.rl_hospital_list:
                HospitalWithWifiListActivity.start(this);
                break;
        }
    }
}

/*
 * Shows a centered dialog whose content is this view, and fills the dialog's content area with
 * insert-screen ads. The constructor inflates the layout and shows the dialog at once, so loadAds
 * puts ads into a dialog that is already visible. Both the close view and a click on the ad
 * dismiss the dialog.
 */
package com.melritix.health.ad;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melritix.app.health.base.manager.DialogManager;
import com.melritix.health.api.bean.AdResponse;

import java.util.List;

/**
 * Main ad dialog view
 */
public class MainAdDialogView extends LinearLayout {

    private Dialog mDialog;
    private ImageView mCloseView;
    private FrameLayout mContentLayout;

    public MainAdDialogView(Context context) {
        super(context);
        inflate(getContext(), R.layout.main_ad_dialog_view, this);
        mDialog = DialogManager.showCenter(getContext(), this);
        mCloseView = (ImageView) findViewById(R.id.close_view);
        mContentLayout = (FrameLayout) findViewById(R.id.content_layout);
        mCloseView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
    }

    public void loadAds(List<AdResponse> loaders) {
        // Each call builds a new AdLayout in the same content layout, passing it the dialog and
        // the INSERT_SCREEN type.
        new AdLayout(getContext(), mContentLayout, mDialog, AdLayout.ShowType.INSERT_SCREEN, loaders)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mDialog.dismiss();
                    }
                });
    }
}

/*
 * Shows captured report images as thumbnails and marks one of them as selected by position. Only
 * the selected thumbnail shows its retake and delete controls. Each item's status picks an
 * overlay: a spinning loading icon, an error icon or an invalid icon, or no overlay for any other
 * value. Changing the selection only updates the stored position; rows show the new state when
 * they are next bound.
 */
package com.melritix.ocrcamera.activity.detail;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melritix.ocrcamera.R;
import com.melritix.ocrcamera.bean.OcrImage;
import com.melritix.third.manager.GlideRoundTransform;

import java.util.List;

public class DetailImageAdapter extends BaseQuickAdapter<OcrImage, BaseViewHolder> {
  /**
   * Starts at 0, so the first image is selected before any call to setSelectedPosition.
   */
  private int selectedPosition = 0;

  private List<OcrImage> images;

  public DetailImageAdapter(List<OcrImage> data) {
    super(R.layout.ocr_item_image, data);
    images = data;
  }

  public int getSelectedPosition() {
    return selectedPosition;
  }

  public void setSelectedPosition(int selectedPosition) {
    this.selectedPosition = selectedPosition;
  }

  public void startLoadingAnimation(View view) {
    // Pivots at the view's centre (0.5 of its own width and height), turning 0 to 360 degrees
    // every 2000 ms and repeating without end.
    RotateAnimation rotateAnimation =
        new RotateAnimation(0F, 360F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF,
            0.5F);
    rotateAnimation.setDuration(2000);
    rotateAnimation.setRepeatCount(Animation.INFINITE);
    view.startAnimation(rotateAnimation);
  }

  @Override protected void convert(BaseViewHolder helper, OcrImage item) {
    View bg = helper.getView(R.id.iv_bg);
    ImageView ivImage = (ImageView) helper.getView(R.id.iv_image);
    // The image is loaded from the URI's path, then center-cropped and given rounded corners of
    // radius 5. default_image is shown while it loads and if loading fails.
    Glide.with(mContext).load(item.getUri().getPath()).transform(new BitmapTransformation[]{new CenterCrop(),
        new GlideRoundTransform(mContext, 5)}).placeholder(R.drawable.default_image).error(R.drawable.default_image)
        .into(ivImage);
    boolean isSelected = helper.getAdapterPosition() == selectedPosition;
    bg.setSelected(isSelected);
    // The flag means visible, so retake and delete appear only on the selected row.
    helper.setGone(R.id.tv_retake, isSelected);
    helper.setGone(R.id.iv_delete, isSelected);
    helper.addOnClickListener(R.id.iv_delete);
    helper.addOnClickListener(R.id.tv_retake);
    View statusView = helper.getView(R.id.iv_status);
    final int status = 1;
    // Status 1 shows the loading icon with its background and spins it, while 2 and 3 show a
    // static icon without the background.
    if (status == item.getStatus()) {
      helper.setGone(R.id.iv_status, true);
      helper.setGone(R.id.iv_bg_status, true);
      helper.setImageResource(R.id.iv_status, R.drawable.ocr_icon_status_loading);
      startLoadingAnimation(statusView);
    } else if (2 == item.getStatus()) {
      helper.setGone(R.id.iv_status, true);
      helper.setGone(R.id.iv_bg_status, false);
      helper.setImageResource(R.id.iv_status, R.drawable.ocr_icon_status_error);
      // Recycled views may still be spinning from an earlier loading row, so each non-loading
      // branch stops the animation.
      statusView.clearAnimation();
    } else if (3 == item.getStatus()) {
      helper.setGone(R.id.iv_status, true);
      helper.setGone(R.id.iv_bg_status, false);
      helper.setImageResource(R.id.iv_status, R.drawable.ocr_icon_status_invalid);
      statusView.clearAnimation();
    } else {
      helper.setGone(R.id.iv_status, false);
      helper.setGone(R.id.iv_bg_status, false);
      statusView.clearAnimation();
    }
  }
}

/*
 * ImageView subclass inflated from layout attributes that adds a setImageUrl method taking a URL
 * string.
 */
package com.melritix.toolkit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CustomImageView extends ImageView {
  public CustomImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setImageUrl(String imageUrl) {
  }
}

/*
 * Gallery that moves at most one item per fling instead of scrolling freely by the fling's speed.
 */
package com.garlevel.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class ImagePreviewGallery extends Gallery  {
  
    public ImagePreviewGallery(Context context, AttributeSet attrs, int defStyle) {  
        super(context, attrs, defStyle);  
    }  
  
    public ImagePreviewGallery(Context context, AttributeSet attrs) {  
        super(context, attrs);  
    }  
      
    public ImagePreviewGallery(Context context) {  
        super(context);  
    }  
  
    // Turns a fast fling into a single-item step left or right.
    @Override  
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {  
        // velocityX is in pixels per second: 500 acts like a left d-pad key and selects the
        // previous item, −500 selects the next, and anything from −120 to 120, such as 80, does
        // nothing.
        if(velocityX > 120) {  
            this.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);  
        } else if(velocityX < -120) {  
            this.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);  
        }  
          
        // Always consumed, so Gallery's own fling handling never runs, even for slow flings.
        return true;  
    }  
  
  
}

/*
 * Shrinks the shared task title to the small text size when a shared-element transition starts and
 * enlarges it when the transition ends, so the title's size changes across the transition. Both
 * callbacks find the title by comparing each shared element name with the
 * hm_plan_task_title_transition_name string, then cast the view at the same index to TextView.
 * Both sizes are read once, in pixels, in the constructor.
 */
package com.garlevel.app.healthmanage.plan.daily.transition;

import android.app.SharedElementCallback;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import androidx.annotation.RequiresApi;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.garlevel.app.healthmanage.R;

import java.util.List;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class EnterSharedElementCallback extends SharedElementCallback {

    private Context context;
    private final float textSizeSmall;
    private final float textSizeLarge;

    public EnterSharedElementCallback(Context context) {
        this.context = context;
        Resources resources = context.getResources();
        // getDimensionPixelSize already gives whole pixels, which is why both setters pass
        // COMPLEX_UNIT_PX; a scaled unit would convert these values a second time.
        textSizeSmall = resources.getDimensionPixelSize(R.dimen.text_size_17);
        textSizeLarge = resources.getDimensionPixelSize(R.dimen.text_size_22);
    }


    private void setSmallTextSize(TextView tv) {
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeSmall);
    }

    // 重新设置TextView布局参数
    private void enlargeTextSize(TextView tv) {
        // The size from before the text change is kept so that the change in width and height can
        // be computed after the view is measured again.
        int oldWidth = tv.getMeasuredWidth();
        int oldHeight = tv.getMeasuredHeight();

        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeLarge);
        // UNSPECIFIED specs let the TextView report the size it needs for the larger text, without
        // limits from its parent.
        tv.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int newWidth = tv.getMeasuredWidth();
        int deltaHeight = tv.getMeasuredHeight() - oldHeight;

        // The left edge stays fixed and the right edge moves by the width change, while the height
        // change is split between top and bottom to keep the vertical center. For example, a
        // height going from 40 to 50 moves the top up 5 and the bottom down 5; with an odd change
        // of 11, integer division gives 5 each, so the height grows by only 10.
        tv.layout(tv.getLeft(), tv.getTop() - deltaHeight / 2, newWidth - oldWidth
                + tv.getRight(), tv.getBottom() + deltaHeight / 2);
    }


    @Override
    public void onSharedElementStart(List<String> sharedElementNames, List<View> sharedElements,
                                     List<View> sharedElementSnapshots) {
        int size = sharedElementNames.size();
        for (int i = 0; i < size; i++) {
            // The name and view lists run in parallel, so index i ties a name to its view; a view
            // under this name that is not a TextView fails the cast.
            if (sharedElementNames.get(i).equals(context.getResources().getString(R.string.hm_plan_task_title_transition_name))) {
                setSmallTextSize((TextView) sharedElements.get(i));
            }
        }


    }

    @Override
    public void onSharedElementEnd(List<String> sharedElementNames, List<View> sharedElements,
                                   List<View> sharedElementSnapshots) {
        int size = sharedElementNames.size();
        for (int i = 0; i < size; i++) {
            // At the end of the transition the title is enlarged and laid out again in place, as
            // enlargeTextSize does.
            if (sharedElementNames.get(i).equals(context.getResources().getString(R.string.hm_plan_task_title_transition_name))) {
                enlargeTextSize((TextView) sharedElements.get(i));
            }
        }
    }


}

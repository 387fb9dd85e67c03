/*
 * Changes the text size of the third shared element during a shared-element enter transition. At
 * the start it sets that TextView to the small size. At the end it sets the large size, remeasures
 * the view and lays it out again so the captured end bounds fit the larger text. Both sizes are
 * read once from dimension resources as pixels, which is why setTextSize uses COMPLEX_UNIT_PX.
 */
package com.garlevel.app.healthmanage.plan.daily;

import android.annotation.TargetApi;
import android.app.SharedElementCallback;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.garlevel.app.healthmanage.R;

import java.util.List;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class EnterSharedElementCallback extends SharedElementCallback {
    private final float smallTextSize;
    private final float largeTextSize;

    public EnterSharedElementCallback(Context context) {
        final Resources resources = context.getResources();
        smallTextSize = resources.getDimensionPixelSize(R.dimen.text_size_17);
        largeTextSize = resources.getDimensionPixelSize(R.dimen.text_size_22);
    }

    @Override
    public void onSharedElementEnd(List<String> sharedElementNames, List<View> sharedElements, List<View> sharedElementSnapshots) {
        // Only index 2 is handled, so the list must hold at least three views or get(2) throws.
        if (sharedElements.get(2) instanceof TextView) {
            final TextView target = (TextView) sharedElements.get(2);
            // The size is taken before the text grows, so the change in bounds can be computed
            // after remeasuring.
            final int smallWidth = target.getMeasuredWidth();
            final int smallHeight = target.getMeasuredHeight();

            target.setTextSize(TypedValue.COMPLEX_UNIT_PX, largeTextSize);
            // UNSPECIFIED specs measure the view at its natural size for the new text, with no
            // parent limits.
            target.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            final int largeWidth = target.getMeasuredWidth();
            final int largeHeight = target.getMeasuredHeight();
            final int deltaY = largeHeight - smallHeight;

            // The right edge grows by the width gained, and the height gained is split above and
            // below, which keeps the text centred. For example, a height going from 40 to 52 gives
            // deltaY 12, so top moves up 6 and bottom moves down 6. With an odd deltaY, the
            // integer division loses one pixel.
            target.layout(
                    target.getLeft(),
                    target.getTop() - deltaY / 2,
                    target.getRight() + largeWidth - smallWidth,
                    target.getBottom() + deltaY / 2
            );
        }
    }

    @Override
    public void onSharedElementStart(List<String> sharedElementNames, List<View> sharedElements, List<View> sharedElementSnapshots) {
        if (sharedElements.get(2) instanceof TextView) {
            ((TextView) sharedElements.get(2)).setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize);
        }
    }
}

/*
 * A CheckBox subclass that draws itself from five bitmaps and slides a thumb between two end
 * positions, keeping its own checked state instead of CompoundButton's. A tap or a released drag
 * calls animateTo, which steps the thumb every 16 ms through a shared static Handler until it
 * reaches an end. setChecked is then posted 10 ms later to store the state and notify the two
 * listeners. setChecked and toggle move the thumb at once, with no animation. initResources runs
 * in the constructor before any drawing, since every position is derived from the bitmaps' sizes.
 */
package com.melritix.toolkit.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.CheckBox;

import com.melritix.toolkit.R;

public class SwitchButton extends CheckBox {
    /**
     * clickTimeout in ms and touchSlop in px decide, in onTouchEvent, whether a release counts as
     * a tap.
     */
    private int clickTimeout;
    private int touchSlop;

    private float slideDistance; // velocity of animation, in pixels per second
    private float paddingPx;

    private boolean checked;

    private float thumbX; // x coordinate of the center of the thumb

    private float thumbLeft;
    /**
     * Despite the names, maxX = thumbWidth / 2 is the left end and minX = maskWidth - thumbWidth /
     * 2 is the right end. With a 40 px thumb and a 100 px mask they are 20 and 80, and checked
     * puts the thumb at minX.
     */
    private float maxX; // x coordinate of the center of the thumb for the
    // unchecked state
    private float minX; // x coordinate of the center of the thumb for the
    // checked state
    private float startX;

    // Set while dragging when the thumb is past the middle towards the
    // unchecked side; decides where the thumb animates to on release
    private boolean draggedToChecked;
    /**
     * Guards setChecked against re-entry: while the listeners run, a nested setChecked still
     * changes the state but does not notify again.
     */
    private boolean notifying;

    // Set while the animation is running
    private boolean animating;

    private Paint paint;

    // Color state fields
    private int alpha;
    /**
     * Full opacity for the layer drawn in onDraw; setEnabled(false) halves it to 127.
     */
    private final int maxAlpha = 255;

    /** Handler to message an animation runnable */
    private static final Handler handler = new MessageHandler();
    /**
     * The Handler is static, so every SwitchButton shares it. Its no-argument constructor binds it
     * to the looper of the thread that initialises the class, and MSG_ANIMATE messages carry the
     * runnable to run in msg.obj.
     */
    private static final int MSG_ANIMATE = 1000;

    /**
     * Runs one animation step and schedules itself again 16 ms later while animating holds. Once
     * stepAnimation clears the flag, the message already queued still runs, sees false and ends
     * the chain.
     */
    private final class AnimationRunnable implements Runnable {
        public void run() {
            if (animating) {
                stepAnimation();

                Message msg = new Message();
                msg.what = MSG_ANIMATE;
                msg.obj = this;

                handler.sendMessageDelayed(msg, 16);
            }
        }
    }

    /** Slide velocity and vertical padding in dp */
    private final float slideDistanceDp = 350.0f;
    private final float paddingDp = 15.0f;

    /**
     * Runs the Runnable carried in msg.obj; other message codes and null objects are ignored.
     */
    private static class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ANIMATE:
                    if (msg.obj != null) {
                        ((Runnable) msg.obj).run();
                    }
                    break;
            }
        }
    }

    /**
     * Turns a thumb centre into its left edge: at maxX it gives 0 and at minX it gives maskWidth -
     * thumbWidth, so the thumb stays inside the mask.
     */
    private float thumbLeftFor(float thumbX) {
        return thumbX - thumbWidth / 2;
    }

    /** Bitmaps for states and slices */
    private Bitmap bottomBitmap; // background, drawn through the mask
    private Bitmap frameBitmap; // frame drawn over the background
    private Bitmap maskBitmap; // mask for the background
    private Bitmap pressedBitmap; // drawn over the thumb when pressed
    private Bitmap unpressedBitmap; // drawn over the thumb when not pressed
    private Bitmap thumbBitmap; // currently drawn thumb

    private PorterDuffXfermode xferMode;

    /**
     * Taken from pressedBitmap's width and also used for the unpressed bitmap, so both bitmaps
     * need the same width.
     */
    private float thumbWidth;
    private float maskWidth;
    private float maskHeight;

    /**
     * Covers the mask area, shifted down by paddingPx; onDraw limits its layer to this rectangle.
     */
    private RectF clipRect;
    private ViewParent parent;
    /**
     * Touch-down coordinates, from which onTouchEvent measures both the drag offset and the tap
     * slop.
     */
    private float downX;
    private float downY;

    /**
     * Loads the bitmaps and derives every size and position from them, so it has to run before
     * measuring or drawing. It also resets checked to false, which is why the constructor saves
     * and reapplies the checked state.
     */
    private void initResources(Context context) {
        alpha = maxAlpha;
        checked = false;

        paint = new Paint();
        paint.setColor(Color.WHITE);

        Resources res = context.getResources();

        ViewConfiguration config = ViewConfiguration.get(context);
        // The tap window is the pressed-state duration plus the tap timeout, both in ms.
        clickTimeout = ViewConfiguration.getPressedStateDuration()
                + ViewConfiguration.getTapTimeout();
        touchSlop = config.getScaledTouchSlop();

        bottomBitmap = BitmapFactory.decodeResource(res, R.drawable.switch_bottom_icon);
        pressedBitmap = BitmapFactory.decodeResource(res, R.drawable.switch_btn_pressed_icon);
        unpressedBitmap = BitmapFactory.decodeResource(res, R.drawable.switch_btn_unpressed_icon);
        frameBitmap = BitmapFactory.decodeResource(res, R.drawable.switch_frame_icon);
        maskBitmap = BitmapFactory.decodeResource(res, R.drawable.switch_mask_icon);

        thumbBitmap = unpressedBitmap;

        thumbWidth = pressedBitmap.getWidth();
        maskWidth = maskBitmap.getWidth();
        maskHeight = maskBitmap.getHeight();

        maxX = thumbWidth / 2.0f;
        minX = maskWidth - thumbWidth / 2.0f;
        thumbX = checked ? minX : maxX;
        thumbLeft = thumbLeftFor(thumbX);

        float density = getResources().getDisplayMetrics().density;

        // Adding 0.5 before the int cast rounds to the nearest pixel. At density 3, 350 * 3 + 0.5
        // = 1050.5 gives 1050 px per second, and 15 * 3 + 0.5 = 45.5 gives a padding of 45 px.
        slideDistance = (int) (slideDistanceDp * density + 0.5f);
        paddingPx = (int) (paddingDp * density + 0.5f);

        clipRect = new RectF(0, paddingPx, maskBitmap.getWidth(), paddingPx
                + maskBitmap.getHeight());

        // SRC_IN keeps the source only where the destination already has alpha, so onDraw's
        // background shows only inside the mask.
        xferMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    }


    private float animVelocity; // current velocity of animation

    private float animPosition; // current position of animation

    /**
     * A positive velocity moves the thumb towards minX, the checked end; a negative one moves it
     * towards maxX. The first step runs at once on the caller's thread and later steps come
     * through the handler. The checked state changes only when an end is reached.
     */
    private void animateTo(boolean newCheckedState) {
        animating = true;
        animVelocity = newCheckedState ? slideDistance : -slideDistance;
        animPosition = thumbX;

        new AnimationRunnable().run();
    }

    private void disallowParentIntercept() {
        parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    private void setThumbX(float f) {
        thumbX = f;
        thumbLeft = thumbLeftFor(thumbX);
        invalidate();
    }

    private void stopAnimation() {
        animating = false;
    }

    /**
     * Each tick moves the thumb by 16 / 1000 of the velocity; at 700 px per second that is 11.2
     * px. Reaching or passing either end clamps the position to that end, stops the animation and
     * posts the matching setChecked, and the thumb is drawn at the clamped position.
     */
    private void stepAnimation() {
        int msPerTimerTick = 16; // equivalent of ~60 fps

        animPosition += ((float) msPerTimerTick / 1000.0f) * animVelocity;

        // Check if we have reached the full check or uncheck positions
        if (animPosition >= minX) {
            stopAnimation();

            animPosition = minX;
            setCheckedDelayed(true);

        } else if (animPosition <= maxX) {
            stopAnimation();

            animPosition = maxX;
            setCheckedDelayed(false);
        }

        setThumbX(animPosition);
    }

    /**
     * The delayed call reaches setChecked only after the current step has returned, and setChecked
     * ignores it if the state already matches.
     */
    private void setCheckedDelayed(final boolean newCheckedState) {
        postDelayed(new Runnable() {
            public void run() {
                setChecked(newCheckedState);
            }

        }, 10);
    }

    /**
     * Overridden because setChecked never calls super, so CompoundButton's own state stays
     * unchanged and only this field is current.
     */
    @Override
    public boolean isChecked() {
        return checked;
    }

    /**
     * Draws into a layer clipped to clipRect at the current alpha. The mask goes first, then the
     * background at thumbLeft in SRC_IN mode, so it slides but shows only inside the mask, then
     * the frame and the thumb on top. restore blends the layer back, at half opacity when
     * disabled.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        canvas.saveLayerAlpha(clipRect, alpha, Canvas.ALL_SAVE_FLAG);
        canvas.drawBitmap(maskBitmap, 0, paddingPx, paint);
        paint.setXfermode(xferMode);
        canvas.drawBitmap(bottomBitmap, thumbLeft, paddingPx, paint);
        paint.setXfermode(null);
        canvas.drawBitmap(frameBitmap, 0, paddingPx, paint);
        canvas.drawBitmap(thumbBitmap, thumbLeft, paddingPx, paint);
        canvas.restore();
    }

    /**
     * Ignores the parent's measure specs: the view is exactly as wide as the mask and as tall as
     * the mask plus paddingPx above and below. For example, a 50 px mask with 30 px padding gives
     * a height of 110 px.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension((int) maskWidth, (int) (maskHeight + 2 * paddingPx));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();
        float xDiff = Math.abs(x - downX);
        float yDiff = Math.abs(y - downY);

        switch (action) {
            // Asks the parent not to intercept, so a scrolling container does not take over the
            // drag. The drag starts from the rest position for the current state, not from the
            // live thumbX.
            case MotionEvent.ACTION_DOWN:
                disallowParentIntercept();
                downX = x;
                downY = y;
                thumbBitmap = isEnabled() ? pressedBitmap : unpressedBitmap;
                startX = (checked ? minX : maxX);
                break;

            case MotionEvent.ACTION_MOVE:
                float time = event.getEventTime() - event.getDownTime();
                // The thumb follows the finger's offset from downX, clamped between the ends. With
                // maxX 20, minX 80, a start of 20 and downX 100, x = 150 gives 70 and x = 200
                // gives 120, which is clamped to 80.
                float newPos = startX + event.getX() - downX;

                if (newPos <= maxX)
                    newPos = maxX;

                if (newPos >= minX)
                    newPos = minX;

                thumbX = newPos;

                // The midpoint is (minX + maxX) / 2, which is 50 in that example. Releasing at 45
                // sets the flag, so animateTo(false) slides the thumb back to 20.
                draggedToChecked = (thumbX < minX + (maxX - minX) / 2);
                thumbLeft = thumbLeftFor(thumbX);
                break;

            case MotionEvent.ACTION_UP:
                thumbBitmap = unpressedBitmap;
                time = event.getEventTime() - event.getDownTime();
                // A release within touchSlop on both axes and within clickTimeout counts as a tap.
                // performClick is posted to the message queue and runs directly only if the post
                // fails.
                if (yDiff < touchSlop && xDiff < touchSlop && time < clickTimeout) {
                    if (clickRunnable == null) {
                        clickRunnable = new ClickRunnable();
                    }
                    if (!post(clickRunnable)) {
                        performClick();
                    }
                    break;
                }

                // Otherwise the thumb slides to the end chosen by draggedToChecked, as set by the
                // last move.
                animateTo(!draggedToChecked);

                break;
        }

        // ACTION_MOVE changes thumbX without redrawing, so this invalidate is what shows the drag.
        // Returning isEnabled() means a disabled switch rejects ACTION_DOWN and gets no further
        // events of that gesture.
        invalidate();
        return isEnabled();
    }

    @Override
    public void setChecked(boolean newCheckedState) {
        // !checked == newCheckedState is true only when the state actually changes, so a repeated
        // value neither moves the thumb nor notifies.
        if (!checked == newCheckedState) {
            checked = newCheckedState;
            // 更新状态
            thumbX = checked ? minX : maxX;
            thumbLeft = thumbLeftFor(thumbX);
            invalidate();
            if (!notifying) {
                notifying = true;
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged(this, checked);
                }
                if (widgetCheckedChangeListener != null) {
                    widgetCheckedChangeListener.onCheckedChanged(this, checked);
                }
                notifying = false;
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        alpha = enabled ? maxAlpha : maxAlpha / 2;
        super.setEnabled(enabled);
    }

    private OnCheckedChangeListener onCheckedChangeListener;
    private OnCheckedChangeListener widgetCheckedChangeListener;

    /**
     * Stored in this class rather than in CompoundButton, because only this class's setChecked
     * reads it.
     */
    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }

    /**
     * A package-private second listener, notified after the public one on each state change.
     */
    void setOnCheckedChangeWidgetListener(OnCheckedChangeListener listener) {
        widgetCheckedChangeListener = listener;
    }

    /**
     * Starts the slide to the other state and returns true without calling super, so no
     * OnClickListener runs; the state changes only when the animation ends.
     */
    @Override
    public boolean performClick() {
        animateTo(!checked);
        return true;
    }

    private ClickRunnable clickRunnable;

    private final class ClickRunnable implements Runnable {
        public void run() {
            performClick();
        }
    }

    /**
     * Flips the state at once, with no animation, by going straight through setChecked.
     */
    @Override
    public void toggle() {
        setChecked(!checked);
    }


    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.checkboxStyle);
    }

    /**
     * CompoundButton's constructor can already apply the layout's checked attribute through the
     * overridden setChecked. That value is kept in layoutChecked because initResources resets
     * checked to false, and setChecked then reapplies it with the thumb placed from real sizes.
     */
    public SwitchButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        boolean layoutChecked = checked;
        initResources(context);
        setChecked(layoutChecked);
    }
}

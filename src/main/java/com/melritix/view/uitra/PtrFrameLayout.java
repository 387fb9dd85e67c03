/*
 * A frame that slides its content and its header down under a finger and runs a refresh cycle.
 * dispatchTouchEvent decides when a downward drag becomes a pull and cancels it for the children.
 * It then moves mOffset with resistance, and on release either starts a refresh or slides back.
 * mStatus runs from init through prepare and loading to complete, then back to init. Each real
 * change goes to onStatusChanged for subclasses to redraw the header. applyOffset is the one place
 * where mOffset turns into child translations; animateTo and drags both go through setOffset.
 */
package com.melritix.view.uitra;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Pull-to-refresh container: pulling the content down past the header's height and letting go
 * starts a refresh ({@link PtrHandler#onRefreshBegin}); {@link #refreshComplete()} ends it.
 */
public class PtrFrameLayout extends FrameLayout {

    public static final byte PTR_STATUS_INIT = 1;
    public static final byte PTR_STATUS_PREPARE = 2;
    public static final byte PTR_STATUS_LOADING = 3;
    public static final byte PTR_STATUS_COMPLETE = 4;

    private static final float RESISTANCE = 1.7f;

    private View mHeaderView;
    private View mContent;
    private PtrHandler mPtrHandler;
    private byte mStatus = PTR_STATUS_INIT;
    /**
     * How far, in pixels, the content is pushed down; the header's bottom edge follows it.
     */
    private int mOffset;
    private boolean mInterceptDisabled;
    private boolean mPullEnabled = true;
    /**
     * True from the moment a drag is taken as a pull until its finger lifts or the gesture is
     * cancelled.
     */
    private boolean mPulling;
    private float mLastY;
    private float mDownY;
    private final int mTouchSlop;
    private ValueAnimator mAnimator;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setHeaderView(View header) {
        if (mHeaderView != null) {
            removeView(mHeaderView);
        }
        mHeaderView = header;
        // The header spans the width at the top; applyOffset then hides it above the content until
        // it is pulled.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP);
        addView(header, lp);
        applyOffset();
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    /** The view whose scroll position decides whether a pull may start (first child if none set). */
    public void setContentView(View content) {
        mContent = content;
    }

    public View getContentView() {
        if (mContent == null) {
            // With no content set, the first child that is not the header stands in for it.
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) != mHeaderView) {
                    return getChildAt(i);
                }
            }
        }
        return mContent;
    }

    public void setPtrHandler(PtrHandler ptrHandler) {
        mPtrHandler = ptrHandler;
    }

    public void setInterceptDisabled(boolean disabled) {
        mInterceptDisabled = disabled;
    }

    public void setPullEnabled(boolean enabled) {
        mPullEnabled = enabled;
    }

    public boolean isRefreshing() {
        return mStatus == PTR_STATUS_LOADING;
    }

    public byte getStatus() {
        return mStatus;
    }

    public int getOffset() {
        return mOffset;
    }

    /** The pull distance at which letting go starts a refresh. */
    protected int getRefreshOffset() {
        int h = mHeaderView != null ? mHeaderView.getHeight() : 0;
        // Until the header has been laid out its height is 0, so a 60 dp distance is used instead.
        return h > 0 ? h : (int) (60 * getResources().getDisplayMetrics().density);
    }

    /** Starts a refresh as if the user had pulled: shows the header and tells the handler. */
    public void autoRefresh() {
        if (mStatus == PTR_STATUS_LOADING) {
            return;
        }
        animateTo(getRefreshOffset());
        // The overRefreshLine flag sent with the loading status comes from the offset the
        // animation has only just begun to move.
        startRefresh();
    }

    public void refreshComplete() {
        if (mStatus != PTR_STATUS_LOADING) {
            // Called outside a refresh, this only hides a header left showing, and not while a
            // finger is still pulling it.
            if (mOffset > 0 && !mPulling) {
                animateTo(0);
            }
            return;
        }
        changeStatus(PTR_STATUS_COMPLETE);
        animateTo(0);
        // Complete is reported first, so a subclass can show it, then the status returns to init
        // while the header slides away.
        changeStatus(PTR_STATUS_INIT);
    }

    private void startRefresh() {
        changeStatus(PTR_STATUS_LOADING);
        if (mPtrHandler != null) {
            mPtrHandler.onRefreshBegin(this);
        }
    }

    private void changeStatus(byte status) {
        // Setting the current status again notifies no one.
        if (mStatus != status) {
            mStatus = status;
            onStatusChanged(status, mOffset >= getRefreshOffset());
        }
    }

    /** Called when the status changes or a pull crosses the refresh line. */
    protected void onStatusChanged(byte status, boolean overRefreshLine) {
    }

    private boolean canStartPull() {
        // A pull needs pulling switched on, interception allowed and no refresh running. The
        // handler must also agree, usually by checking that the content is at its top; with no
        // handler, the other checks decide alone.
        return mPullEnabled && !mInterceptDisabled && mStatus != PTR_STATUS_LOADING
                && (mPtrHandler == null || mPtrHandler.checkCanDoRefresh(this, getContentView(), mHeaderView));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = ev.getY();
                mPulling = false;
                // A new touch can catch the header mid-slide; while loading, the slide to the
                // refresh position is left to finish.
                if (mAnimator != null && mStatus != PTR_STATUS_LOADING) {
                    mAnimator.cancel();
                }
                super.dispatchTouchEvent(ev);
                // Down is always claimed, so this frame receives the rest of the gesture even if
                // no child takes it.
                return true;
            case MotionEvent.ACTION_MOVE:
                float y = ev.getY();
                float dy = y - mLastY;
                mLastY = y;
                if (!mPulling) {
                    // A pull starts only after the finger has gone more than the touch slop below
                    // where it went down, while nothing is already pulled out.
                    if (y - mDownY > mTouchSlop && mStatus != PTR_STATUS_LOADING && mOffset == 0 && canStartPull()) {
                        mPulling = true;
                        changeStatus(PTR_STATUS_PREPARE);
                        // The children get a cancel, so whatever they were tracking, such as a
                        // press or a scroll, stops before the frame takes over the moves.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    } else {
                        return super.dispatchTouchEvent(ev);
                    }
                }
                // If interception is switched off during a pull, moves go to the children and the
                // offset stays where it is.
                if (mInterceptDisabled) {
                    return super.dispatchTouchEvent(ev);
                }
                boolean wasOver = mOffset >= getRefreshOffset();
                // Resistance makes the content trail the finger: a 17 px move adds 10 px. The int
                // cast drops fractions, so moves under 1.7 px add nothing, and the offset never
                // goes below 0.
                setOffset(Math.max(0, mOffset + (int) (dy / RESISTANCE)));
                boolean isOver = mOffset >= getRefreshOffset();
                if (wasOver != isOver) {
                    // Crossing the refresh line in either direction is reported with the same
                    // status, so the header can change its hint.
                    onStatusChanged(mStatus, isOver);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPulling) {
                    mPulling = false;
                    if (mOffset >= getRefreshOffset()) {
                        // Released past the line, the header settles at exactly its own height and
                        // the refresh starts; otherwise it slides back to 0.
                        animateTo(getRefreshOffset());
                        startRefresh();
                    } else {
                        changeStatus(PTR_STATUS_INIT);
                        animateTo(0);
                    }
                    return true;
                }
                // Releases that were not pulls go to the children unchanged.
                return super.dispatchTouchEvent(ev);
            default:
                return super.dispatchTouchEvent(ev);
        }
    }

    private void animateTo(int to) {
        if (mAnimator != null) {
            // The old animation is cancelled so two animations never fight over the offset.
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(mOffset, to);
        mAnimator.setDuration(200);
        mAnimator.addUpdateListener(a -> setOffset((Integer) a.getAnimatedValue()));
        mAnimator.start();
    }

    private void setOffset(int offset) {
        mOffset = offset;
        applyOffset();
    }

    private void applyOffset() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mHeaderView) {
                // The header sits its full height above the offset: with height 150 and offset 60
                // its translation is -90, showing its bottom 60 px.
                child.setTranslationY(mOffset - child.getHeight());
                child.setVisibility(mOffset > 0 ? VISIBLE : INVISIBLE);
            } else {
                child.setTranslationY(mOffset);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Layout may change the header's height or add children, so the translations are worked
        // out again each time.
        applyOffset();
    }
}

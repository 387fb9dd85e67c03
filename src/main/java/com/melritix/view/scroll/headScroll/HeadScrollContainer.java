/*
 * Collapses a header view upward while the user drags, moving a tab view and a ViewPager with it,
 * so that only scrollMarginTop of the header stays visible. onFinishInflate looks up the three
 * children by ids given in XML attributes, and re-places them whenever the header's height
 * changes. On DOWN, onInterceptTouchEvent uses shouldIntercept to decide whether a drag is
 * allowed; on MOVE it decides whether to take the gesture. onTouchEvent then calls dragContent on
 * each move and settle on release, and settle animates to fully shown or hidden through showHead
 * or hideHead. Drag distance past the collapsed position goes to the current page's RecyclerView
 * through scrollContentBy.
 */
package com.melritix.view.scroll.headScroll;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.melritix.view.R;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.uitra.PtrFrameLayout;

public class HeadScrollContainer extends RelativeLayout {

    /**
     * 手指触摸的坐标
     */
    private float downRawX;
    /**
     * Raw screen coordinates at DOWN, used to measure the move in onInterceptTouchEvent
     * independently of any child translation.
     */
    private float downRawY;

    /**
     * down时的Y坐标
     */
    float downY;
    /**
     * down时HEAD的translationY
     */
    float startTranslationY;

    /**
     * Recomputed from shouldIntercept on every non-MOVE event; it gates both interception and the
     * drag handling in onTouchEvent for the rest of the gesture.
     */
    private boolean canDrag;
    /**
     * Value returned by onInterceptTouchEvent. It is set true by a qualifying move or by
     * dragContent, and cleared on DOWN, on UP and by showHead and hideHead.
     */
    private boolean isIntercepting;

    /**
     * 系统的最小滑动距离
     */
    private int touchSlop;
    /**
     * 尺寸
     */
    private float headShownOffset;
    /**
     * headShownOffset is the tab and pager translationY while the header is fully shown, and is
     * set to the header height by the layout listener. scrollMarginTop is the part of the header
     * left visible when it is hidden.
     */
    private float scrollMarginTop;
    /**
     * View控件
     */
    private View headView;
    private View tabView;
    private ViewPager viewPager;
    private boolean isHeadShow;

    private final int animDuration = 300;

    /**
     * Kept from the constructor until onFinishInflate, where it is read once and recycled.
     */
    private TypedArray styleAttrs;
    private ScrollListener scrollListener;
    private boolean isChildScrolled = false;


    public HeadScrollContainer(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Child ids can only be resolved after inflation, so the attributes are held here and read
        // in onFinishInflate.
        styleAttrs = context.obtainStyledAttributes(attrs, R.styleable.HeadScrollContainer);
    }

    /**
     * 记录Down的位置，包括TOUCH.Y和HEAD.TRANSLATIONY
     *
     * @param y
     */
    private void recordTouchDown(float y) {
        downY = y;
        startTranslationY = headView.getTranslationY();
        // Resetting this makes the scrollContentBy increments of each gesture start from zero.
        lastScrollY = 0;
    }

    /**
     * 根据当前滑动状态，吸附到合适位置
     *
     * @param curY
     */
    private void settle(float curY) {
        if (isHeadShow()) {
            // A release more than 30 px from the DOWN point in the collapsing direction hides the
            // header; anything else snaps back. Example: shown, down at 500, up at 460 gives 40 px
            // up, so hide; up at 480 shows again. Whenever the header starts shown, the list also
            // jumps to its top.
            if (curY < downY && Math.abs(curY - downY) > 30) {
                hideHead(animDuration);
            } else {
                showHead(animDuration);
            }
            scrollContentBy(-1);
        } else {
            if (curY > downY && Math.abs(curY - downY) > 30) {
                showHead(animDuration);
                scrollContentBy(-1);
            } else {
                hideHead(animDuration);
            }
        }
    }


    /**
     * 拖拽
     */
    private void dragContent(float curY) {
        // diffY is positive when the finger moved up. headMoveRange is the negative collapsed
        // translation: head 600 px and margin 100 give -500, so moving up 250 px reports progress
        // 0.5. Progress is not clamped and goes negative on a downward pull.
        int diffY = (int) (downY - curY);
        int headMoveRange = -(headView.getHeight() - (int) scrollMarginTop);
        if (scrollListener != null) {
            scrollListener.onScrollProgress((downY - curY) / (-headMoveRange));
        }

        // Past the collapsed limit, the overshoot goes to the list. Example: start 0 and diffY 700
        // give -700 ≤ -500, so 200 is passed to scrollContentBy and the header is pinned hidden.
        if (startTranslationY - diffY <= headMoveRange) {
            scrollContentBy(headMoveRange - (startTranslationY - diffY));
            hideHead(0);
        } else if (startTranslationY - diffY > 0) {
            showHead(0);
        } else {
            // In between, the header follows the finger with no animation and the tab and pager
            // sit one header height lower. setListener(null) drops the listener showHead or
            // hideHead attached, so no shown or hidden callback fires.
            setIsIntercept(true);
            ViewCompat.animate(headView).translationY(startTranslationY - diffY).setDuration(0L).start();
            ViewCompat.animate(tabView).translationY(startTranslationY - diffY + headView.getHeight()).setDuration(0L).start();
            ViewCompat.animate(viewPager).translationY(startTranslationY - diffY + headView.getHeight()).setListener(null).setDuration(0L).start();
        }
    }

    /**
     * The last overshoot passed to scrollContentBy during the current gesture, so only the
     * increment is scrolled.
     */
    float lastScrollY;

    /**
     * 根据手指移动的距离 滑动给定的距离 用于让上下控件的手势分发和谐
     *
     * @param y
     */
    public void scrollContentBy(float y) {

        // A non-negative y scrolls by the change since the last call, scaled by 1.5; calls with
        // 100 and then 160 scroll 150 and then 90 px. A negative y means jump to the top instead.
        if (getCurrentScrollView() != null) {
            if (y >= 0) {
                getCurrentScrollView().scrollBy(0, (int) ((y - lastScrollY) * 1.5));
                lastScrollY = y;
            } else {
                getCurrentScrollView().scrollToPosition(0);
            }
        }
    }

    /**
     * 将HEAD滑动到可见的地方
     */
    public void showHead(final int duration) {
        // The callback sits only on the pager animation and fires only for a non-zero duration, so
        // instant moves made during a drag or a layout report nothing.
        setIsHeadShow(true);
        setIsIntercept(false);
        ViewCompat.animate(headView).translationY(0.0F).setDuration(duration).start();
        ViewCompat.animate(tabView).translationY(headShownOffset).setDuration(duration).start();
        ViewCompat.animate(viewPager).translationY(headShownOffset).setListener(new ViewPropertyAnimatorListener() {
            @Override
            public void onAnimationStart(View view) {

            }

            @Override
            public void onAnimationEnd(View view) {
                if (duration > 0 && scrollListener != null) {
                    scrollListener.onHeadShown();
                }
            }

            @Override
            public void onAnimationCancel(View view) {

            }
        }).setDuration(duration).start();
    }

    public boolean isHeadShow() {
        return isHeadShow;
    }

    /**
     * 将HEAD从滑动到不可见的地方
     */
    public void hideHead(final int duration) {
        // The header goes to -(height - scrollMarginTop), and the tab and pager keep their
        // distance below it. Example: height 600 and margin 100 put the header at -500 and the tab
        // and pager at 100.
        setIsHeadShow(false);
        setIsIntercept(false);
        ViewCompat.animate(headView).translationY(-headView.getHeight() + scrollMarginTop).setDuration(duration).start();
        ViewCompat.animate(tabView).translationY(headShownOffset - headView.getHeight() + scrollMarginTop).setDuration(duration).start();
        ViewCompat.animate(viewPager).translationY(headShownOffset - headView.getHeight() + scrollMarginTop).setListener(new ViewPropertyAnimatorListener() {
            @Override
            public void onAnimationStart(View view) {

            }

            @Override
            public void onAnimationEnd(View view) {
                if (duration > 0 && scrollListener != null) {
                    scrollListener.onHeadHidden();
                }
            }

            @Override
            public void onAnimationCancel(View view) {

            }
        }).setDuration(duration).start();
    }

    public boolean isChildScrolled() {
        return isChildScrolled;
    }

    /**
     * 检测是否能拖动，子控件已滑动的时候不能拖动
     *
     * @return 能拖动则返回true
     */
    private boolean shouldIntercept() {
        // No drag while the list is scrolled away from its top. There is also none while the
        // header is shown and the content fits without scrolling.
        if (isChildScrolled()) {
            return false;
        }
        if (!isContentScrollable() && isHeadShow()) {
            return false;
        }
        return true;
    }

    /**
     * Counts the list as scrolled when it has no first child or can still scroll upward.
     */
    private void setIsParentScroll(RecyclerView recyclerView) {
        View view = recyclerView.getLayoutManager().getChildAt(0);
        if (view == null || recyclerView.canScrollVertically(-1)) {
            isChildScrolled = true;
        } else {
            isChildScrolled = false;
        }
    }

    /**
     * 自定义滑动控件，返回内容是否可以滑动
     *
     * @return true为可以滑动
     */
    public boolean isContentScrollable() {
        if (getCurrentScrollView() == null) {
            return false;
        }

        // Sums the heights of the children that getChildAt returns, skipping null entries, and
        // compares the sum with the height left for content.
        int contentViewHeight = getContentHeight();
        int itemCount = getCurrentScrollView().getAdapter().getItemCount();
        int viewSum = 0;
        for (int i = 0; i < itemCount; i++) {
            View view = getCurrentScrollView().getLayoutManager().getChildAt(i);
            if (view != null) {
                viewSum += view.getHeight();
            }
        }
        return contentViewHeight < viewSum;
    }

    /**
     * 禁止外部下拉刷新控件拦截事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Once the header has moved from 0 during a MOVE, a parent PtrFrameLayout is told not to
        // intercept; UP re-enables it.
        if (getParent() instanceof PtrFrameLayout) {
            PtrFrameLayout pFrame = (PtrFrameLayout) getParent();
            switch (ev.getAction()) {
                case MotionEvent.ACTION_UP:
                    pFrame.setInterceptDisabled(false);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (headView.getTranslationY() != 0) {
                        pFrame.setInterceptDisabled(true);
                    }
                    break;
            }
        }

        return super.dispatchTouchEvent(ev);
    }


    /**
     * 获取内容视图的高度
     */
    public int getContentHeight() {
        // Subtracts the top of the window's content view and the header and tab heights. The
        // context must be an Activity, or the cast throws ClassCastException.
        return getHeight()
                - ((Activity) getContext()).getWindow().findViewById(android.R.id.content).getTop()
                - headView.getHeight()
                - tabView.getHeight();
    }

    /**
     * 获取ViewPager中取到RecyclerView
     */
    public CustomRecyclerView getCurrentScrollView() {

        if (viewPager == null || viewPager.getAdapter() == null) {
            return null;
        }

        // The adapter's object for the current item must implement ScrollViewProvider, or the cast
        // throws. Each call refreshes isChildScrolled and installs a scroll listener that keeps it
        // updated.
        ScrollViewProvider provider = (ScrollViewProvider) viewPager.getAdapter().instantiateItem(viewPager, viewPager.getCurrentItem());
        if (provider == null) return null;

        CustomRecyclerView recyclerView = provider.getRecyclerView();
        if (recyclerView == null) {
            return null;
        }

        setIsParentScroll(recyclerView);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                setIsParentScroll(recyclerView);
            }
        });
        return recyclerView;
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // Starts shown, which matches the showHead(0) run by the layout listener.
        isHeadShow = true;
        isIntercepting = false;

        // 从xml属性中读取子View的id
        int headId = 0;
        int tabId = 0;
        int viewPagerId = 0;


        try {
            headId = styleAttrs.getResourceId(R.styleable.HeadScrollContainer_headId, 0);
            tabId = styleAttrs.getResourceId(R.styleable.HeadScrollContainer_tabId, 0);
            viewPagerId = styleAttrs.getResourceId(R.styleable.HeadScrollContainer_viewPagerId, 0);
            scrollMarginTop = styleAttrs.getDimensionPixelSize(R.styleable.HeadScrollContainer_scroll_margin_top, 0);
        } finally {
            // Recycled in finally so the array is released even if reading fails; it cannot be
            // read again afterwards.
            styleAttrs.recycle();
        }

        headView = findViewById(headId);
        tabView = findViewById(tabId);
        viewPager = (ViewPager) findViewById(viewPagerId);

        if (headView == null || tabView == null || viewPager == null) {
            throw new IllegalStateException("HeadScrollContainer need setting id in xml");
        }

        // viewPager需要跟着tab走
        LayoutParams vpLayoutParams = (LayoutParams) viewPager.getLayoutParams();
        // Keeps the pager laid out directly under the tab, so translating both keeps them
        // adjacent.
        vpLayoutParams.addRule(RelativeLayout.BELOW, tabView.getId());

        // 监听头高度变化，当头高度变化时自动滚动到初始位置
        headView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Starts at 0, so the first non-zero header height counts as a change.
            private int lastHeight;

            @Override
            public void onGlobalLayout() {
                int height = headView.getHeight();
                // Only a real height change does anything. headShownOffset becomes the head height,
                // and showHead(0) places tab and pager there without
                // listener callbacks.
                if (lastHeight != height) {
                    lastHeight = height;
                    headShownOffset = height;
                    showHead(0);
                }
            }
        });


        // 切换页面时重新绑定当前页的滚动监听

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Called only for its side effect: it binds the new page's list and recomputes
                // isChildScrolled.
                getCurrentScrollView();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        float rawX = ev.getRawX();
        float rawY = ev.getRawY();

        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float diffX = rawX - downRawX;
            float diffY = rawY - downRawY;
            // Takes the gesture on a downward pull past touchSlop while hidden, or on any upward
            // move while shown, provided the motion is more vertical than horizontal. Example:
            // shown, diffY -5 and diffX 2 intercepts, because no slop applies upward.
            if (canDrag) {
                // 当下拉的时候
                if ((!isHeadShow && diffY > touchSlop)
                        // 当上拉的时候
                        || (isHeadShow && diffY < 0)) {
                    if (Math.abs(diffY) > Math.abs(diffX)) {
                        isIntercepting = true;
                    }
                }
            }
        } else {
            canDrag = shouldIntercept();
            // When dragging is refused, DOWN is not recorded and the current flag is returned
            // unchanged.
            if (!canDrag) {
                return isIntercepting;
            }
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                downRawX = rawX;
                downRawY = rawY;
                isIntercepting = false;
                // Raw Y is used, like downRawY, so drag distances do not shift as the children
                // translate.
                recordTouchDown(ev.getRawY());
            } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                settle(ev.getRawY());
                isIntercepting = false;
            }
        }
        return isIntercepting;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = super.onTouchEvent(event);

        if (canDrag) {
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                dragContent(event.getRawY());
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                isIntercepting = false;
                settle(event.getRawY());
            }
        }
        return result;
    }

    public void setIsHeadShow(boolean headShow) {
        isHeadShow = headShow;
    }

    public void setIsIntercept(boolean isIntercept) {
        this.isIntercepting = isIntercept;
    }


    /**
     * Implemented by the pager's page objects to expose the list that takes overflow scrolling.
     */
    public interface ScrollViewProvider {

        CustomRecyclerView getRecyclerView();

    }

    /**
     * 滑动事件监听接口
     */
    public interface ScrollListener {

        /**
         * Gets the drag distance as a fraction of the collapse range; 1 is one full collapse
         * distance, and the value is not clamped.
         */
        void onScrollProgress(float progress);

        /**
         * 头显示结束时回调
         */
        void onHeadShown();

        /**
         * 头隐藏结束时回调
         */
        void onHeadHidden();

    }

    /**
     * 设置滑动监听事件
     */
    public void setOnScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

}

/*
 * Shows adapter items as a vertical ticker: the layout is one item height tall and holds up to
 * three rows of half that height, so two rows fit at once. With more than two items, a task posted
 * every 4 s slides all three rows up one row over 1 s, then rebinds the top row to the next item
 * and moves it to the bottom. autoScrollPending with the attach and detach callbacks keeps at most
 * one task posted.
 */
package com.melritix.toolkit.view.autoScroll;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.melritix.toolkit.view.autoScroll.adapter.AutoScrollAdapter;

public class AutoScrollLayout extends LinearLayout {

  private final int autoScrollDelay = 4000; // 自动动画间隔时间
  private final int animDuration = 1000; // 动画持续时间
  /**
   * In dp; initView converts it to pixels for itemHeight, the layout's whole height under
   * wrap_content.
   */
  private final float defaultItemHeight = 50.0f; // item默认高度

  private AutoScrollAdapter adapter; // 动画所用适配器

  private AutoScrollItemView firstItem; // 第一项
  private AutoScrollItemView secondItem; // 第二项
  private AutoScrollItemView thirdItem; // 第三项

  /**
   * Each scroll increments this and takes it modulo the item count, so with 5 items the rebound
   * row shows items 3, 4, 0, 1 in turn.
   */
  private long dataIndex; // 展示数据的索引，默认从第三条数据开始
  private boolean scrolling; // 当前是否在播放动画
  /**
   * Set while autoScrollTask is posted, so startAutoScroll cannot post a second copy.
   */
  private boolean autoScrollPending; //自动动画是否已开始执行

  private float itemHeight = 0.0f; // item高度
  private OnItemClickListener itemClickListener;

  private AutoScrollTask autoScrollTask = new AutoScrollTask();

  public AutoScrollLayout(Context context) {
    this(context, null);
  }

  public AutoScrollLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public AutoScrollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context, attrs, defStyleAttr);
  }

  private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
    this.setOrientation(VERTICAL);
    itemHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, defaultItemHeight,
            getResources().getDisplayMetrics());
  }

  /**
   * 绑定数据和点击事件
   */
  private void bindItem(final AutoScrollItemView itemView, final Object data) {
    itemView.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (itemClickListener != null) {
          itemClickListener.onItemClick(itemView, data);
        }
      }
    });
    adapter.bindItemView(itemView, data);
  }

  private void setupItems() {
    removeAllViews();
    scrolling = false;
    if (adapter.getCount() == 1) { // 数据项只有1项
      firstItem = adapter.createItemView(this);
      bindItem(firstItem, adapter.getItem(0));
      addView(firstItem);
      stopAutoScroll();
    } else if (adapter.getCount() == 2) { // 数据项只有2项
      firstItem = adapter.createItemView(this);
      secondItem = adapter.createItemView(this);
      bindItem(firstItem, adapter.getItem(0));
      bindItem(secondItem, adapter.getItem(1));
      addView(firstItem);
      addView(secondItem);
      stopAutoScroll();
    } else { // 其余情况，按3项及以上处理
      firstItem = adapter.createItemView(this);
      secondItem = adapter.createItemView(this);
      thirdItem = adapter.createItemView(this);
      bindItem(firstItem, adapter.getItem(0));
      bindItem(secondItem, adapter.getItem(1));
      bindItem(thirdItem, adapter.getItem(2));
      addView(firstItem);
      addView(secondItem);
      addView(thirdItem);

      // 从第三项开始更新
      dataIndex = 2;

      // Cancelling first clears autoScrollPending, so startAutoScroll posts a fresh 4 s delay even
      // if a task was already waiting.
      stopAutoScroll();
      scrolling = true;
      startAutoScroll();
    }
  }

  // 滚动到下一项
  private void scrollToNext() {
    if (scrolling) {
      // Each row moves up half the layout height, which is one row, e.g. 50 px for a 100 px
      // layout.
      ObjectAnimator animator1 = ObjectAnimator
              .ofFloat(firstItem, "translationY", firstItem.getTranslationY() - itemHeight / 2.0f);
      ObjectAnimator animator2 = ObjectAnimator
              .ofFloat(secondItem, "translationY", secondItem.getTranslationY() - itemHeight / 2.0f);
      ObjectAnimator animator3 = ObjectAnimator
              .ofFloat(thirdItem, "translationY", thirdItem.getTranslationY() - itemHeight / 2.0f);

      final AutoScrollItemView animatedItem = firstItem;
      AnimatorSet set = new AnimatorSet();
      set.playTogether(animator1, animator2, animator3);
      set.addListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
          // Checked again because setupItems can reset scrolling or replace the rows while the
          // animation runs.
          if (scrolling && animatedItem == firstItem) {
            firstItem.setTranslationY(0.0f);
            secondItem.setTranslationY(0.0f);
            thirdItem.setTranslationY(0.0f);
            // Child 0 is the row scrolled out at the top; once it moves to index 2 the other rows
            // take slots one row higher, matching where the animation left them, so clearing the
            // translations causes no jump.
            AutoScrollItemView view = (AutoScrollItemView) getChildAt(0);
            dataIndex++;
            bindItem(view, adapter.getItem((int) (dataIndex % adapter.getCount())));
            removeView(view);
            addView(view, 2);
          }
        }
      });
      set.setDuration(animDuration);
      set.start();
    }
  }

  /**
   * 开始播放自动动画
   */
  public void startAutoScroll() {
    // Needs an adapter with more than two items; with a task already pending the call does
    // nothing.
    if (!autoScrollPending && adapter != null && adapter.getCount() > 2) {
      autoScrollPending = true;
      postDelayed(autoScrollTask, autoScrollDelay);
    }
  }

  /**
   * 停止播放自动动画
   */
  public void stopAutoScroll() {
    removeCallbacks(autoScrollTask);
    autoScrollPending = false;
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Resumes scrolling on reattach; detaching cancels the task so it stops reposting.
    startAutoScroll();
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    stopAutoScroll();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // The wrap_content height is replaced with itemHeight only after super has measured, so it
    // counts in a later measure; any other height sets itemHeight.
    if (LayoutParams.WRAP_CONTENT == getLayoutParams().height) {
      getLayoutParams().height = (int) itemHeight;
    } else {
      itemHeight = getMeasuredHeight();
    }

    // Each row gets half the item height, e.g. 100 gives rows of 50, so two rows fill the layout.
    int childHeight = (int) (itemHeight / 2.0f);
    if (firstItem != null) {
      firstItem.getLayoutParams().height = childHeight;
    }
    if (secondItem != null) {
      secondItem.getLayoutParams().height = childHeight;
    }
    if (thirdItem != null) {
      thirdItem.getLayoutParams().height = childHeight;
    }
  }

  public void setAdapter(AutoScrollAdapter adapter) {
    this.adapter = adapter;
    // The adapter must not be null, since setupItems calls getCount on it right away.
    setupItems();
  }

  public void setOnItemClickListener(OnItemClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
  }

  public interface OnItemClickListener {
    void onItemClick(AutoScrollItemView itemView, Object data);
  }

  private class AutoScrollTask implements Runnable {

    @Override
    public void run() {
      scrollToNext();
      // Reposting keeps the scroll repeating every 4 s until stopAutoScroll removes it; the 1 s
      // animation ends well before the next run.
      postDelayed(this, autoScrollDelay);
    }
  }
}

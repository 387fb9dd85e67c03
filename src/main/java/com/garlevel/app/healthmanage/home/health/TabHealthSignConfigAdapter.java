/*
 * Adapter for the health-sign configuration list, which has either an edit mode with delete icons
 * and drag reordering, or an add mode. Edit mode is fixed per instance. `canDelete` decides
 * whether delete icons appear. It is computed from the item count at construction and whenever
 * callers invoke `updateDeleteFlag` after changing the data. Dragging is wired through a
 * `DragItemCallback`. Row touches switch it on, and the callback reports moves back through
 * `onItemMove`, which reorders `mData` in place.
 */
package com.garlevel.app.healthmanage.home.health;

import android.os.Handler;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melritix.view.recycler.DragItemCallback;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.TabHealthSign;
import com.garlevel.app.imageloader.loader.ImageLoader;

import java.util.List;

public class TabHealthSignConfigAdapter extends BaseQuickAdapter<TabHealthSign, BaseViewHolder>
  implements com.melritix.view.recycler.DragItemCallback.OnItemMoveListener {

  /**
   * Set through `setCallback`. Rows bound before this is set get no touch listener, so the
   * callback must be in place before binding for dragging to start from a touch.
   */
  private DragItemCallback callback;
  private boolean editMode;
  private boolean canDelete;

  public TabHealthSignConfigAdapter(int layoutResId, @Nullable List<TabHealthSign> data, boolean editMode) {
    super(layoutResId, data);
    this.editMode = editMode;

    updateDeleteFlag();
  }

  /**
   * The listener returns false, so the touch is not consumed and normal clicks still reach the row
   * after drag is enabled.
   */
  private void setTouchListener(View view) {
    if (callback != null) {
      view.setOnTouchListener(new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
          callback.setDragEnabled(true);
          return false;
        }
      });
    }
  }

  /**
   * Callers must call this after adding or removing items. Otherwise delete icons keep the state
   * from the last count. Three items give true, two give false.
   */
  public void updateDeleteFlag() {
    /* 体征数据至少要显示两条 */
    canDelete = (getItemCount() > 2);
  }

  protected void bindSign(BaseViewHolder helper, TabHealthSign data) {
    boolean nameEmpty = TextUtils.isEmpty(data.getName());
    helper.setVisible(R.id.sign_name, !nameEmpty);
    if (!nameEmpty) {
      helper.setText(R.id.sign_name, data.getName());
    }
    if (TextUtils.isEmpty(data.getValue())) {
      helper.setText(R.id.sign_data, R.string.hm_sign_none);
    } else {
      helper.setText(R.id.sign_data, data.getValue() + data.getUnit());
    }
    // In edit mode the operating icon shows the delete drawable, but only while `canDelete` is
    // true. Outside edit mode it always shows the add drawable, and its visibility is left as the
    // layout sets it.
    if (editMode) {
      helper.setGone(R.id.sign_operating, canDelete);
      helper.setImageResource(R.id.sign_operating, R.drawable.hm_tab_health_sign_delete);
      setTouchListener((FrameLayout) helper.getView(R.id.root_view));
    } else {
      helper.setImageResource(R.id.sign_operating, R.drawable.hm_tab_health_sign_add);
    }
    final ImageView chart = helper.getView(R.id.sign_chart);

    ImageLoader.with(mContext)
      .load(data.getBackgroundUrl())
      .into(chart);

    // Taps on the icon go to the adapter's child-click listener, where the add or delete action is
    // handled.
    helper.addOnClickListener(R.id.sign_operating);
  }

  public void setCallback(DragItemCallback callback) {
    this.callback = callback;
  }

  /**
   * Rebinds the rows after 350 ms, on a `Handler` bound to the calling thread's looper. In edit
   * mode the last row is left out, so five items refresh positions 0–3.
   */
  public void notifyItemsChangedDelayed(final boolean editMode) {
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        int itemCount = editMode ? getItemCount() - 1 : getItemCount();
        notifyItemRangeChanged(0, itemCount);
      }
    }, 350);
  }

  @Override
  public boolean onItemMove(int fromPosition, int toPosition) {
    // A move does not change the size, so this count stays valid for the second log loop.
    int count = getData().size();

    Log.d(TAG, "onItemMove: --------------------------------");
    for (int indexData = 0; indexData < count; indexData++) {
      Log.d(TAG, "onItemMove: " + mData.get(indexData).getName());
    }

    // Reordering happens only in edit mode. Otherwise the data and the view are left untouched.
    if (editMode) {
      if (fromPosition < toPosition) {
        // Forward example: moving B from 1 to 3 in [A,B,C,D,E] inserts at 4, giving [A,B,C,D,B,E].
        // `remove` then drops the first B, giving [A,C,D,B,E].
        TabHealthSign user = mData.get(fromPosition);
        // insert behind the target, then drop the original entry that still precedes it
        getData().add(toPosition + 1, user);
        getData().remove(user);
      } else {
        // Backward example: moving D from 3 to 1 removes it, giving [A,B,C,E], then inserts it at
        // 1, giving [A,D,B,C,E].
        TabHealthSign user = mData.get(fromPosition);
        getData().remove(user);
        getData().add(toPosition, user);
      }

      // Tells the `RecyclerView` about the single move, so only that row animates and no full
      // rebind happens.
      notifyItemMoved(fromPosition, toPosition);
    }

    Log.d(TAG, "onItemMove: fromPosition = " + fromPosition + "toPosition = " + toPosition + "--------------------------------");
    for (int indexData = 0; indexData < count; indexData++) {
      Log.d(TAG, "onItemMove: " + mData.get(indexData).getName());
    }

    // Always reports false to the drag callback, whether or not a move was applied.
    return false;
  }

  @Override
  protected void convert(BaseViewHolder helper, TabHealthSign item) {
    bindSign(helper, item);
  }
}

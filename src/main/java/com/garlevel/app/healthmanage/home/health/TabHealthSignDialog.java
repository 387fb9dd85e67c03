/*
 * Lets the user split health sign entries between a shown grid and a hidden grid. The shown grid
 * can be reordered by dragging, and tapping an item moves it to the other grid. The constructor
 * records the type numbers of both config lists as the starting request. On OK, the current
 * adapter contents are read back into the result request, the shown order is compared with the
 * start, and the result goes to the listener. Both adapters are built on the config lists and
 * share one click timestamp. onCreate binds the views before the adapters and listeners that use
 * them are set up.
 */
package com.garlevel.app.healthmanage.home.health;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.view.recycler.DragItemCallback;
import com.melritix.view.recycler.animator.RecyclerItemAnimator;
import com.garlevel.app.R;
import com.garlevel.app.healthmanage.bean.TabHealthSign;
import com.garlevel.app.healthmanage.bean.TabHealthSignConfig;
import com.garlevel.app.healthmanage.bean.TabHealthSignRequest;

import java.util.ArrayList;
import java.util.List;

public class TabHealthSignDialog extends Dialog {

    @BindView(R.id.recycler_show)
    RecyclerView mRvShow;
    @BindView(R.id.hide_title)
    TextView mTvHideTitle;
    @BindView(R.id.recycler_hide)
    RecyclerView mRvHide;
    @BindView(R.id.cancel)
    TextView mTvCancel;
    @BindView(R.id.ok)
    TextView mTvOk;

    private Context context;
    private TabHealthSignConfig config;
    private TabHealthSignConfigAdapter showAdapter;
    private TabHealthSignConfigAdapter hideAdapter;

    private DragItemCallback dragCallback;

    public void setListener(OnSignConfirmListener listener) {
        this.listener = listener;
    }

    private OnSignConfirmListener listener;

    private TabHealthSignRequest initialRequest; // 将每个元素设置了值，需要在弹出对话框时候就生成，用于最后与当前其中的结果是否相同
    /**
     * Overwritten by collectCurrentResult on each OK tap, and passed to the listener only when the
     * shown sequence differs from the start.
     */
    private TabHealthSignRequest resultRequest;

    /**
     * Shared by the item clicks of both grids, so a tap in either grid blocks moves in both for
     * 750 ms. It starts at 0, so the first tap always passes.
     */
    private long lastClickTime;

    /**
     * needUpdate is true only when the shown list changed in length or order, and request is then
     * the result request; otherwise request is null.
     */
    public interface OnSignConfirmListener {
        void onResult(boolean needUpdate, TabHealthSignRequest request);
    }

    /**
     * The starting snapshot is taken here, before onCreate builds the adapters, so it holds the
     * config order from before any user edit.
     */
    public TabHealthSignDialog(@NonNull Context context, TabHealthSignConfig config) {
        super(context, com.garlevel.app.healthmanage.R.style.DialogStyle);
        this.context = context;
        this.config = config;

        initRequests();
    }

    /**
     * Copies only the type number of each entry, in list order, so the later comparison works on
     * type sequences rather than on entry objects.
     */
    private void initRequests() {
        int size1 = config.getShowList().size();
        int size2 = config.getHideList().size();

        List<Integer> showList = new ArrayList<>();
        for (int i = 0; i < size1; i++) {
            showList.add(config.getShowList().get(i).getType());
        }

        List<Integer> hideList = new ArrayList<>();
        for (int i = 0; i < size2; i++) {
            hideList.add(config.getHideList().get(i).getType());
        }

        initialRequest = new TabHealthSignRequest();
        resultRequest = new TabHealthSignRequest();

        initialRequest.setShowList(showList);
        initialRequest.setHideList(hideList);

        resultRequest.setShowList(showList);
        resultRequest.setShowList(hideList);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.garlevel.app.healthmanage.R.layout.hm_dialog_tab_health_sign);
        // Binding has to happen before the steps below, which use the bound views.
        ButterKnife.bind(this);
        adjustDialogWidth();
        initRecyclerViews();
        bindListeners();
    }

    /**
     * 根据实际设备窗口宽度来动态设置窗口宽度
     */
    private void adjustDialogWidth() {
        // Example: on a 1080 px wide screen at 3x density, 40 dp is 120 px, so the dialog is 960
        // px wide.
        int width = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(40);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = width;
        getWindow().setAttributes(lp);
    }

    private void initRecyclerViews() {
        // 用GridLayoutManager实现的
        mRvShow.setLayoutManager(new GridLayoutManager(context, 2));
        showAdapter = new TabHealthSignConfigAdapter(com.garlevel.app.healthmanage.R.layout.hm_item_tab_health_sign_config, config.getShowList(), true);
        // bindToRecyclerView attaches the adapter to this view. The drag callback is then built on
        // the same adapter, so ItemTouchHelper drags reorder the shown list; only the shown grid
        // gets drag.
        showAdapter.bindToRecyclerView(mRvShow);
        dragCallback = new DragItemCallback(showAdapter);
        (new ItemTouchHelper(dragCallback)).attachToRecyclerView(mRvShow);
        showAdapter.setCallback(dragCallback);
        RecyclerItemAnimator animator = new RecyclerItemAnimator();
        mRvShow.setItemAnimator(animator);

        // 用GridLayoutManager实现的
        mRvHide.setLayoutManager(new GridLayoutManager(context, 2));
        hideAdapter = new TabHealthSignConfigAdapter(com.garlevel.app.healthmanage.R.layout.hm_item_tab_health_sign_config, config.getHideList(), false);
        mRvHide.setAdapter(hideAdapter);
        mRvHide.setItemAnimator(new RecyclerItemAnimator());

        // When the hidden list starts empty, GONE removes the title from the layout. The later
        // updateHideTitle uses INVISIBLE, which keeps its space.
        if (ListUtils.isEmpty(config.getHideList())) {
            mTvHideTitle.setVisibility(View.GONE);
        }
    }

    private void bindListeners() {
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes without calling the listener, so the caller gets no result.
                dismiss();
            }
        });

        mTvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, OK only closes the dialog; hasChanged, which also collects
                // the result, runs only inside this branch.
                if (listener != null) {
                    boolean changed = hasChanged();
                    if (changed) {
                        listener.onResult(changed, resultRequest);
                    } else {
                        listener.onResult(changed, null);
                    }
                }
                dismiss();
            }
        });

        showAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores taps within 750 ms of the last accepted one. For example, after an
                // accepted tap at 1000, a tap at 1500 is dropped and one at 1800 passes.
                if (System.currentTimeMillis() - lastClickTime >= 750) {
                    lastClickTime = System.currentTimeMillis();

                    // The item is read before it is removed, because removal shifts later
                    // positions. addData appends it to the end of the hidden list.
                    TabHealthSign data = (TabHealthSign) adapter.getItem(position);
                    hideAdapter.addData(data);
                    showAdapter.remove(position);
                    // The flag passed differs by direction: false after an item leaves the shown
                    // list, true after one is added to it.
                    showAdapter.updateDeleteFlag();
                    showAdapter.notifyItemsChangedDelayed(false);
                    updateHideTitle();
                }
            }
        });

        hideAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (System.currentTimeMillis() - lastClickTime >= 750) {
                    lastClickTime = System.currentTimeMillis();

                    // Moves the tapped hidden item to the end of the shown list; only the shown
                    // adapter is refreshed afterwards.
                    TabHealthSign data = (TabHealthSign) adapter.getItem(position);
                    showAdapter.addData(data);
                    hideAdapter.remove(position);
                    showAdapter.updateDeleteFlag();
                    showAdapter.notifyItemsChangedDelayed(true);
                    updateHideTitle();
                }
            }
        });
    }

    /**
     * Hides the title while the hidden list is empty, keeping its space with INVISIBLE, and shows
     * it again once an item returns.
     */
    private void updateHideTitle() {
        int itemCount = hideAdapter.getItemCount();
        if (itemCount == 0) {
            mTvHideTitle.setVisibility(View.INVISIBLE);
        } else {
            mTvHideTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads both lists back from the adapters attached to the views, so drag reorders and moves
     * are included, and replaces resultRequest's lists with their type sequences. Both casts
     * require these views to hold this adapter type.
     */
    private void collectCurrentResult() {
        List<TabHealthSign> showList = ((TabHealthSignConfigAdapter) mRvShow.getAdapter()).getData();
        List<TabHealthSign> hideList = ((TabHealthSignConfigAdapter) mRvHide.getAdapter()).getData();

        int size1 = showList.size();
        int size2 = hideList.size();

        List<Integer> showTypes = new ArrayList<>();
        List<Integer> hideTypes = new ArrayList<>();

        for (int i = 0; i < size1; i++) {
            showTypes.add(showList.get(i).getType());
        }

        for (int i = 0; i < size2; i++) {
            hideTypes.add(hideList.get(i).getType());
        }

        resultRequest.setShowList(showTypes);
        resultRequest.setHideList(hideTypes);
    }

    /**
     * Only the shown list counts: the same length and the same type at each index mean no change,
     * and hidden order is ignored. For example, start [1,2,3]; hiding 2 and restoring it gives
     * [1,3,2], which differs at index 1 and returns true.
     */
    private boolean hasChanged() {
        collectCurrentResult();

        int initSize = initialRequest.getShowList().size();
        if (initSize != resultRequest.getShowList().size())
            return true;

        for (int i = 0; i < initSize; i++) {
            if (!initialRequest.getShowList().get(i).equals(resultRequest.getShowList().get(i)))
                return true;
        }

        return false;
    }
}

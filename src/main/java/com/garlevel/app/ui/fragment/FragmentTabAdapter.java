/*
 * Switches between fragments in one container as their matching tab items are clicked. Every added
 * fragment is kept alive and only its visibility is toggled. The constructor adds the first
 * fragment and wires a click listener on each tab item. A click runs onCheckedChanged, which
 * pauses the current fragment, adds or resumes the target, shows it and hides the rest in one
 * transaction; refreshTab then marks the selected item. currentTab is the shared state that
 * getCurrentFragment, the page listener check and the next pause all read.
 */
package com.garlevel.app.ui.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;

import com.android.volley.Response;
import com.garlevel.app.api.ApiManager;
import com.melritix.app.health.base.fragment.BaseOldFragment;
import com.garlevel.app.net.https.request.result.BaseResult;
import com.garlevel.app.ui.view.TabItemView;
import com.garlevel.app.ui.view.TabView;
import com.garlevel.app.utils.APUtils;
import com.melritix.app.health.base.utils.DeviceUtils;
import com.garlevel.app.utils.JsonTools;
import com.garlevel.app.wxapi.MainActivity;

import java.util.List;

import org.json.JSONObject;

public class FragmentTabAdapter {
    private List<BaseOldFragment> fragments;// 一个tab页面对应一个Fragment
    private MainActivity fragmentActivity;
    /**
     * Index into fragments, not a tab item's getNo value; it starts at 0 to match the fragment
     * added in the constructor.
     */
    private int currentTab;// 当前Tab页面索引
    private TabView.OnPageSelectedListener mOnPageSelectedListener;

    private List<TabItemView> tableItemList;


    public TabView.OnPageSelectedListener getOnPageSelectedListener() {
        return mOnPageSelectedListener;
    }

    public void setOnPageSelectedListener(TabView.OnPageSelectedListener mOnPageSelectedListener) {
        this.mOnPageSelectedListener = mOnPageSelectedListener;
    }

    private int fragmentContentId;// 装载Fragment的容器id

    /**
     * 构造方法
     *
     * @param fragmentActivity    当前主页面的实例
     * @param fragments           要进行切换的Fragment集合
     * @param tabItemViews        与Fragment对应的tab标签集合
     * @param fragmentContentId   Activity中所要被替换的区域的id,
     *                            装载fragment的容器
     */
    public FragmentTabAdapter(MainActivity fragmentActivity, List<BaseOldFragment> fragments, List<TabItemView> tabItemViews,
                              int fragmentContentId) {
        currentTab = 0;
        this.fragments = fragments;
        this.fragmentActivity = fragmentActivity;
        this.tableItemList = tabItemViews;
        this.fragmentContentId = fragmentContentId;
        // 显示默认第一页
        FragmentTransaction ft = fragmentActivity.getSupportFragmentManager()
                .beginTransaction();
        // The fragment is tagged with its simple class name; the list must hold at least one
        // fragment.
        ft.add(this.fragmentContentId, fragments.get(0),
                fragments.get(0).getClass().getSimpleName());
        ft.commitAllowingStateLoss();
        refreshTab(0);
        // 初始化每个tab点击事件
        onInitTabClickEvent();
    }

    /**
     * 选中第一个tab
     */
    public void reset() {
        if (tableItemList != null && tableItemList.size() > 0) {
            tableItemList.get(0).performClick();
        }
    }

    /**
     * 设置通知小红点
     *
     * @param status 是否显示
     */
    public void setRedDotShow(boolean status) {
        // Assumes at least four tab items; index 3 is a list position, not a getNo value.
        tableItemList.get(3).setRedDotShow(status);
    }

    /**
     * 初始化每个标签点击触发事件
     */
    private void onInitTabClickEvent() {
        for (int i = 0; i < tableItemList.size(); i++) {
            // A final copy of the loop index is captured so each listener switches to its own
            // position, which means tab item i must match fragment i.
            final int k = i;
            tableItemList.get(i).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            onCheckedChanged(k);
                            refreshTab(k);
                        }

                    });
        }
    }

    /**
     * 切换tab
     */
    private void onCheckedChanged(int k) {
        Fragment fragment = fragments.get(k);
        FragmentTransaction ft = fragmentActivity.getSupportFragmentManager()
                .beginTransaction();
        // currentTab still holds the previous tab here, so this pauses the outgoing fragment;
        // clicking the already selected tab pauses it and then resumes it.
        getCurrentFragment().onPause();
        // Fragments are added only on first selection and never removed, so later switches call
        // onResume on them directly instead of adding them again.
        if (fragment.isAdded()) {
            fragment.onResume();
        } else {
            ft.add(fragmentContentId, fragment, fragment.getClass()
                    .getSimpleName());
        }
        int size = fragments.size();
        for (int i = 0; i < size; i++) {
            Fragment frag = fragments.get(i);
            if (k == i) {
                ft.show(frag);
            } else {
                ft.hide(frag);
            }
        }
        ft.commitAllowingStateLoss();
        // The listener hears only real changes, because the comparison happens before currentTab
        // is overwritten below.
        if (mOnPageSelectedListener != null && currentTab != k) {
            mOnPageSelectedListener.selected(k);
        }

        currentTab = k;
        // Selecting fragment index 2 sends a data-log request each time.
        if (k == 2) {
            ApiManager.getInitialize().requestAddDataLog(DeviceUtils.getMac(), APUtils.getApSn(), "5", "1", new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject jo) {

                    if (jo != null) {
                        BaseResult baseBean = JsonTools.getObject(jo.toString(), BaseResult.class);
                    }

                }

            });
        }
    }

    private void refreshTab(int index) {
        for (int i = 0; i < tableItemList.size(); i++) {
            TabItemView item = tableItemList.get(i);
            // Selection matches each item's getNo against the fragment index, so getNo values must
            // follow list order for the right item to light up.
            if (item.getNo() == index) {
                item.setSelected(true);
            } else {
                item.setSelected(false);

            }
        }

    }

    public int getCurrentTab() {
        return currentTab;
    }


    public BaseOldFragment getCurrentFragment() {
        return fragments.get(currentTab);
    }

    /**
     * The community tab (index 1) shows its red dot while it has unread messages.
     */
    public void updateMessageCount(int count) {
        tableItemList.get(1).setRedDotShow(count > 0);
    }

    public BaseOldFragment getFragmentByIndex(int index) {
        return fragments.get(index);
    }
}

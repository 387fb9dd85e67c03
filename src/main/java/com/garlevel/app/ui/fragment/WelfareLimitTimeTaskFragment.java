/*
 * Shows the time-limited welfare tasks in a CustomRecyclerView and requests them again on every
 * onResume. A non-empty result replaces all items and shows the content view; an empty list shows
 * the empty view; null results, errors and failures leave the current display unchanged.
 * getRecyclerView exposes the same list to HeadScrollContainer through ScrollViewProvider.
 */
package com.garlevel.app.ui.fragment;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.fragment.BaseFragment;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.welfare.TimeLimitedTask;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.scroll.headScroll.HeadScrollContainer;
import com.garlevel.app.R;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

import org.json.JSONObject;

public class WelfareLimitTimeTaskFragment extends BaseFragment implements HeadScrollContainer.ScrollViewProvider {
    @ViewInject(value = R.id.content_layout)
    private ViewContainer contentLayout;
    @ViewInject(value = R.id.recycler_task)
    private CustomRecyclerView taskRecycler;


    @Override
    public int getLayoutId() {
        return R.layout.fg_welfare_task;
    }


    @Override
    public void initView() {
        taskRecycler.setLinearLayout(1, true, getContext().getResources().getColor(R.color.gray_line));
    }


    @Override
    public void onResume() {
        super.onResume();
        requestTimeLimitedTasks();
    }


    private void requestTimeLimitedTasks() {
        ApiManager.getInitialize().requestTimeLimitedTask(new JsonListener<TimeLimitedTask>() {
            @Override
            public void onSuccess(Object object) {
                if (object != null) {
                    List<TimeLimitedTask> list = (List<TimeLimitedTask>) object;
                    if (ListUtils.isEmpty(list)) {//显示没有内容
                        contentLayout.showEmpty();
                    } else {
                        // Clearing before adding keeps repeated resumes from stacking duplicate
                        // rows; refreshItems then redraws, and the content view is shown last.
                        taskRecycler.clearItems();
                        taskRecycler.addItems(R.layout.item_walfare_time_limited_task, list);
                        taskRecycler.refreshItems();
                        contentLayout.showContent();
                    }
                }
            }


            @Override
            public void onError(VolleyError volleyError) {

            }


            @Override
            public void onFail(JSONObject jsonObject) {

            }
        });
    }


    @Override
    public CustomRecyclerView getRecyclerView() {
        // Returns the injected recycler, which is only set once the view has been injected.
        return taskRecycler;
    }


}

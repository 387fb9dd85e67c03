package com.garlevel.health.fragment;

import com.melritix.app.health.base.fragment.BaseFragment;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.health.api.bean.HealthTaskDetail;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.adapter.RecyclerAdapter;
import com.melritix.view.scroll.headScroll.HeadScrollContainer;
import com.garlevel.app.R;
import com.garlevel.health.helper.HealthDataHelper;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class HealthPointTabTaskFragment extends BaseFragment implements HeadScrollContainer.ScrollViewProvider {
    @ViewInject(R.id.recycler_view)
    private CustomRecyclerView recyclerView;
    @ViewInject(R.id.content_layout)
    private ViewContainer contentContainer;
    private List<HealthTaskDetail> tasks;
    private int tabType;

    @Override
    public CustomRecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void updateTasks(int tabType, List<HealthTaskDetail> tasks) {
        this.tabType = tabType;
        this.tasks = tasks;
        showTasks();
    }

    public void showTasks() {
        // A null or empty list shows the container's empty state and leaves the old rows in place.
        if (ListUtils.isEmpty(tasks)) {
            contentContainer.showEmpty();
        } else {
            contentContainer.showContent();
            // The old rows are cleared before the new list is added, so repeated updates replace
            // the rows rather than stacking them.
            recyclerView.clearData();
            recyclerView.addData(R.layout.healthtask_child_item, tasks, 10);
            recyclerView.notifyDataChanged();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_health_point_tab;
    }

    @Override
    public void initView() {
        recyclerView.setLinearLayout(1);
        recyclerView.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter recyclerAdapter, int i) {
                // The position indexes the stored task list, which matches the rows added in
                // showTasks.
                HealthDataHelper.openTask(getActivity(),tasks.get(i),tabType);
            }
        });
    }
}

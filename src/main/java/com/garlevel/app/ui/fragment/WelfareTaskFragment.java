/*
 * Shows the health tasks of one task group in a recycler list, or an empty state when that group
 * is absent or has no entries. The group is chosen by the int stored under "bundle_type" in the
 * arguments, which initView reads before any load. loadTaskList fetches the full task list for the
 * current user, token and device. Its success callback stores the matching group in selectedTask,
 * which the row click handler later indexes by position. The list reloads on each resume and after
 * each login or logout event, while the fragment is registered on the event bus between initView
 * and onDestroy.
 */
package com.garlevel.app.ui.fragment;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.event.LoginSuccessEvent;
import com.melritix.app.health.base.event.LogoutSuccessEvent;
import com.melritix.app.health.base.fragment.BaseFragment;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.utils.DeviceUtils;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.HealthTask;
import com.melritix.third.manager.EventBusManager;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.adapter.RecyclerAdapter;
import com.melritix.view.scroll.headScroll.HeadScrollContainer;
import com.garlevel.app.R;
import com.garlevel.health.helper.HealthDataHelper;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

/**
 * 福利任务列表Fragment
 */
public class WelfareTaskFragment extends BaseFragment implements HeadScrollContainer.ScrollViewProvider {
    /**
     * Switched between its content and empty states by the load callback.
     */
    @ViewInject(R.id.content_layout)
    private ViewContainer contentLayout;
    /**
     * Group id compared with each task's nameId; set from the arguments in initView.
     */
    private int taskType;
    @ViewInject(R.id.recycler_task)
    private CustomRecyclerView taskRecycler;
    /**
     * Group found by the last successful load. Its list backs the recycler rows, so a row position
     * indexes into selectedTask.list.
     */
    private HealthTask selectedTask;

    private void loadTaskList() {
        // Error and fail responses are ignored, so the screen keeps the rows or state it last
        // showed.
        ApiManager.getInitialize().requestHealthTaskList(UserManager2.getInstance().getUserId(), UserManager2.getInstance().getToken(), "", DeviceUtils.getDeviceId(), new JsonListener<HealthTask>() {

            @Override
            public void onError(VolleyError error) {

            }

            @Override
            public void onFail(JSONObject response) {

            }

            @Override
            public void onSuccess(Object obj) {
                // A null result leaves the screen unchanged.
                if (obj != null) {
                    List<HealthTask> list = (List<HealthTask>) obj;
                    // The first match wins. selectedTask is cleared before the search, so when
                    // nothing matches the empty state is shown.
                    selectedTask = null;
                    for (HealthTask task : list) {
                        // Example: with groups whose nameIds are 1 and 2 and a taskType of 2, the
                        // second group is chosen.
                        if (taskType == task.nameId) {
                            selectedTask = task;
                            break;
                        }
                    }

                    if (selectedTask != null && !ListUtils.isEmpty(selectedTask.list)) {
                        // Old rows are cleared before adding. Without this, repeated loads on
                        // resume, login and logout would stack duplicate rows.
                        taskRecycler.clearData();
                        taskRecycler.addData(R.layout.healthtask_child_item, selectedTask.list);
                        taskRecycler.notifyDataSetChanged();
                        contentLayout.showContent();
                    } else
                        contentLayout.showEmpty();
                }

            }
        });
    }

    @Override
    public CustomRecyclerView getRecyclerView() {
        return this.taskRecycler;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fg_welfare_task;
    }

    @Override
    public void initView() {
        // Bundle.getInt yields 0 when the key is absent, so only a group whose nameId is 0 would
        // match then.
        taskType = getArguments().getInt("bundle_type");
        taskRecycler.setLinearLayout(1, true, getContext().getResources().getColor(R.color.gray_line));
        taskRecycler.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter adapter, int position) {
                // The clicked position maps straight into selectedTask.list because the recycler
                // was filled from that list in the same order. The group's nameId is passed along
                // with the task.
                HealthDataHelper.openTask(getActivity(), selectedTask.list.get(position), selectedTask.nameId);
            }
        });

        // Lets the onEventMainThread methods below receive login and logout events; onDestroy
        // undoes it.
        EventBusManager.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    /**
     * Reloads so the list is fetched with the new user id and token.
     */
    public void onEventMainThread(LoginSuccessEvent loginSuccessEvent) {
        loadTaskList();
    }

    public void onEventMainThread(LogoutSuccessEvent logoutSuccessEvent) {
        loadTaskList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on each resume, so the list is fetched again when the user returns from a task
        // opened by a row click.
        loadTaskList();
    }
}

/*
 * Shows the user's health tasks as a grouped list under a header view, first from the local
 * database cache and then from the server. setupViews fills the shared taskList from the cache and
 * then sends a sign-in request. Whatever that request returns, the header refreshes and loadTasks
 * fetches the server list. A successful fetch sorts each group's details, refills taskList in
 * place, expands every group and rewrites the cache tables. HealthTaskEvent either reloads the
 * list or marks matching details finished in memory.
 */
package com.garlevel.health.activity;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.BaseNeedLoginActivity;
import com.melritix.app.health.base.event.HealthTaskEvent;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.SPManager;
import com.melritix.app.health.base.utils.DeviceUtils;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.HealthTask;
import com.melritix.health.api.bean.HealthTaskDetail;
import com.melritix.health.api.bean.HealthTaskSignResult;
import com.melritix.third.manager.EventBusManager;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.utils.NetworkUtils2;
import com.garlevel.app.R;
import com.garlevel.app.db.DbHelper;
import com.garlevel.app.event.SignInSuccessEvent;
import com.garlevel.app.ui.activity.HealthTaskDialogActivity;
import com.garlevel.app.ui.view.AnimatedExpandableListView;
import com.garlevel.health.adapter.HealthTaskExpandAdapter;
import com.garlevel.health.view.HealthMainHeadView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

/**
 * 健康任务
 */
public class HealthTaskActivity extends BaseNeedLoginActivity
{
	@ViewInject(R.id.title_layout)private CommonTitle titleBar;
	/**
	 * Switched to its empty or content state only after a server result arrives in loadTasks.
	 */
	@ViewInject(R.id.content_layout)private ViewContainer contentContainer;

	@ViewInject(R.id.expandable_listView)private AnimatedExpandableListView expandableList;
	HealthTaskExpandAdapter taskAdapter;
	/**
	 * Both the adapter and the event handler read this list, so it is cleared and refilled in
	 * place rather than replaced.
	 */
	List<HealthTask> taskList;
	
	
	
	/**
	 * Inflated in setupViews and refreshed after every sign-in attempt, whatever its outcome.
	 */
	private HealthMainHeadView headView;


	private void setupViews()
	{
		titleBar.setTitleText(getString(R.string.health_task));
		titleBar.setOnTitleClickListener(new CommonTitle.OnTitleClickListener()
		{

			@Override
			public void onLeftClicked(View v, View textView)
			{
				finish();
			}

			@Override
			public void onRightClicked(View v, View textView)
			{

			}

			@Override
			public void onRight2Clicked(View v, View textView)
			{

			}
		});
		
		taskList = new ArrayList<HealthTask>();
		taskAdapter = new HealthTaskExpandAdapter(this);
		// The adapter holds this same list instance, so later clear/addAll calls followed by
		// notifyDataSetChanged are enough to redraw.
		taskAdapter.setData(taskList);
		
		
		headView = (HealthMainHeadView) this.getLayoutInflater().inflate(
				R.layout.health_main_head_view, null);
		// The header is added before setAdapter, the order older ListView versions require.
		expandableList.addHeaderView(headView);
		expandableList.setAdapter(taskAdapter);
		expandableList.setGroupIndicator(null);
		// 屏蔽分组点击，分组始终保持展开
		expandableList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener()
		{
			@Override
			public boolean onGroupClick(ExpandableListView arg0, View arg1,
					int arg2, long arg3)
			{
				// Returning true consumes the click, so the default expand/collapse toggle never
				// runs and groups stay as expandGroup left them.
				return true;
			}
		});
		

		try {
			// 先显示本地缓存的任务
			List<HealthTask> tasks = DbHelper.getInstance(this).queryAll(HealthTask.class);
			// A null or empty cache leaves the list empty until the server result arrives.
			if (tasks != null && tasks.size() > 0) {
				taskList.clear();
				taskList.addAll(tasks);
				taskAdapter.notifyDataSetChanged();
			}
			
			// The sign-in request is sent first, and its callbacks start the task load. Because it
			// shares this try, an exception from the cache query skips both.
			requestSignIn2();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 获取任务列表
	 */
	private void loadTasks(boolean b)
	{
		// Without a network nothing is requested and no dialog is shown, so the list keeps
		// whatever the cache supplied.
		if(NetworkUtils2.isNetworkAvailable(HealthTaskActivity.this)){
			// Only the sign-in path passes true. The event-driven reload runs without a dialog.
			if(b)
				showLoadingDialog();
			ApiManager.getInitialize(0).requestHealthTaskList(UserManager2.getInstance().getUserId(),
					UserManager2.getInstance().getToken(), "", DeviceUtils.getAppVersion(), new JsonListener<HealthTask>()
					{

						@Override
						public void onSuccess(Object jsonObject)
						{
							dismissLoadingDialog();
							if ( jsonObject != null)
							{
								List<HealthTask> tasks = (List< HealthTask>) jsonObject;
								taskList.clear();
								
								for (int i = 0; i < tasks.size(); i++) {
									if (tasks.get(i).list != null) {
										// A HealthTaskDetail instance acts as the comparator for
										// its own group's details.
										Collections.sort(tasks.get(i).list, new HealthTaskDetail());
									}
								}
								
								// An empty server list still clears the shown list, but it leaves
								// the preference and the cache tables untouched.
								if (!ListUtils.isEmpty(tasks))
								 {
									taskList.addAll(tasks);
									
									SharedPreferences sharedPreferences = SPManager.getInitialize().getSharedPreferences();
									Editor editor = sharedPreferences.edit();
									// Only the first task's multiple value is stored, under a
									// fixed key.
									editor.putString("multiple_key", tasks.get(0).multiple);
									editor.commit();
								 }
								taskAdapter.notifyDataSetChanged();
								
							
								for (int i = 0; i < taskList.size(); i++) {
									// Groups are expanded explicitly here, because header clicks
									// are swallowed and cannot open them.
									expandableList.expandGroup(i);
								}

								if (taskList.size() == 0) {
									contentContainer.showEmpty();
								}else {
									contentContainer.showContent();
								}
								
								// 用最新的任务替换本地缓存
								try {
									// The cache is replaced only when the server returns tasks, so
									// an empty reply keeps the old cache for the next launch.
									if (!ListUtils.isEmpty(tasks)) {

										DbHelper.getInstance(HealthTaskActivity.this).deleteAll(HealthTask.class);
										// Both tables are emptied before saving, so tasks or
										// details missing from the new reply do not linger.
										DbHelper.getInstance(HealthTaskActivity.this).deleteAll(HealthTaskDetail.class);
										for (HealthTask task : tasks) {
											DbHelper.getInstance(HealthTaskActivity.this).save(task);

											if (task.list != null) {
												for (HealthTaskDetail taskDetail : task.list) {
													// parentId ties each saved detail row to its group's
													// id.
													taskDetail.parentId = task.id;
												}

												DbHelper.getInstance(HealthTaskActivity.this).saveAll(task.list);
											}
										}

									}
								} catch (Exception e) {
								}
								
							

							}

						}

						@Override
						public void onError(VolleyError error)
						{
							dismissLoadingDialog();
						}

						@Override
						public void onFail(JSONObject jsonObject)
						{
							// A failed request only dismisses the dialog. The list, the container
							// state and the cache stay as they were.
							dismissLoadingDialog();
						}

					});
		}
		
	}
	

	@Override
	public int initContentResID()
	{
		return R.layout.healthtaskactivity;
	}

	@Override
	public void initView(Bundle savedInstanceState)
	{
		ViewUtils.inject(this);
		
		setupViews();
		
		// Registration follows setupViews, so events can only reach fields that already exist. It
		// is paired with the unregister in onDestroy.
		EventBusManager.register(this);
	}

	@Override
	public boolean isNeedLogin()
	{
		return true;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBusManager.unregister(this);
	}
	

	/**
 * 签到2
 */
private void requestSignIn2() {
	ApiManager.getInitialize(false).requestSignIn(new JsonListener<HealthTaskSignResult>() {

		@Override
		public void onSuccess(Object jsonObject) {
			HealthTaskSignResult result = (HealthTaskSignResult) jsonObject;
			// The sign-in result is shown in a dialog, and SignInSuccessEvent tells other
			// subscribers that sign-in succeeded.
			HealthTaskDialogActivity.show(getContext(), result);
			EventBusManager.post(new SignInSuccessEvent());
			onRequestDone();
		}

		@Override
		public void onError(VolleyError error) {
			onRequestDone();
		}

		@Override
		public void onFail(JSONObject jsonObject) {
			onRequestDone();
		}

		// 无论签到结果如何，都刷新头部并加载任务列表
		private void onRequestDone() {
			headView.refresh();
			// This always passes true, so the task load after sign-in shows the loading dialog.
			loadTasks(true);
		}
	});
}

	/**
	 * 更新签到和任务
	 * @param taskEvent
	 */
	public void onEventMainThread(HealthTaskEvent taskEvent) {
		
		try {
			// A taskId of 0 is ignored.
			if (taskEvent.taskId != 0) {
				if (taskEvent.taskId == HealthTaskDetail.TASK_ID_LOGIN) {
					// Completing the login task triggers a silent full reload instead of a local
					// update.
					loadTasks(false);
				}else {
					if (taskList != null && taskList.size() > 0) {
						for (int i = 0; i < taskList.size(); i++) {
							HealthTask task = taskList.get(i);
							
							if (task.list != null && task.list.size() > 0) {
								
								for (HealthTaskDetail taskDetail : task.list) {
									// Every detail with this id, in any group, is marked finished.
									// The change lives only in memory and is not written to the
									// cache tables.
									if (taskDetail.getId() == taskEvent.taskId) {
										taskDetail.setFinish(true);
									}
								}
							}
						}
					}
					taskAdapter.notifyDataSetChanged();
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

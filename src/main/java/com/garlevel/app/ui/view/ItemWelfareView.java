/*
 * Binds one welfare group to a card: a name, a title and a nested one-column list of task rows.
 * Binding first marks every task for title display according to the group type. It then refills
 * the nested list and installs a click handler that dispatches on each task's action type to a
 * native service screen, a share flow, a task-commit request or a web page. The share flow asks a
 * logged-out user to log in or continue. Either path ends in a share dialog whose link is the
 * task's web URL followed by the user's phone.
 */
package com.garlevel.app.ui.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.BaseActivity;
import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.app.health.base.fragment.PreOperationDialogFragment;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.base.view.ShareDialog;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.HealthService;
import com.melritix.health.api.bean.HospitalService;
import com.melritix.health.api.bean.WelfareInfo;
import com.melritix.health.api.modules.welfare.TimeLimitedTask;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.RecyclerItemData;
import com.melritix.view.recycler.adapter.RecyclerAdapter;
import com.garlevel.app.R;
import com.garlevel.app.manager.HealthServiceManger;
import com.garlevel.app.welfare.pedometer.PedometerActivity;

import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

public class ItemWelfareView extends CustomRecyclerItemView {

    private TextView titleView;
    private TextView contentView;
    private CustomRecyclerView recyclerView;
    /**
     * Holds the most recent share dialog; each share replaces it with a new one.
     */
    private ShareDialog shareDialog;

    public ItemWelfareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews() {
        titleView = (TextView) findViewById(R.id.item_welfare_title);
        contentView = (TextView) findViewById(R.id.item_welfare_content);
        recyclerView = (CustomRecyclerView) findViewById(R.id.item_welfare_recycler);
    }

    @Override
    public void bindData(Object data) {

        final WelfareInfo.WelfareListBean bean = (WelfareInfo.WelfareListBean) ((RecyclerItemData)data).getData();

        // 各任务判断是否显示文字：
        for (TimeLimitedTask task : bean.getWlist()) {
            // Type 2 groups show task titles in their child rows; all other types hide them. The
            // flag is written onto the task objects themselves, which ItemWelfareChildView then
            // reads.
            if (bean.getWtype() == 2) {
                task.setShowText(true);
            } else {
                task.setShowText(false);
            }
        }

        titleView.setText(bean.getName());
        contentView.setText(bean.getTitle());

        recyclerView.setLinearLayout(1, false, false);
        // Clearing before adding stops a recycled card from keeping the tasks of the group it
        // showed before.
        recyclerView.clearData();
        recyclerView.addData(R.layout.item_welfare_child_view, bean.getWlist());
        recyclerView.notifyDataChanged();

        // The listener is replaced on every bind and reads tasks back from the adapter, so it acts
        // on the current group's rows.
        recyclerView.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter adapter, int position) {

                TimeLimitedTask task = (TimeLimitedTask) adapter.getItem(position);

                // Action types 1 to 4 each pick one branch; any other value makes the click do
                // nothing.
                if (task.getAction_type() == 1) { // native
                    // The native id is compared as a string with the pedometer station id. On a
                    // match the step-counter screen opens and an event is reported, and the
                    // service open below still runs for the same task.
                    if (HospitalService.Station.PEDOMETER.getId().equals(String.valueOf(task.getNative_id()))) {
                        PedometerActivity.start(getContext());
                        UmengHelper.reportEventByKey(getContext(), "Welfare_Task_Run_click");
                    }
                    // Every native task, pedometer or not, is wrapped as a HealthService with its
                    // name, native id, image and fromType 4, and handed to HealthServiceManger.
                    HealthService serviceInfo = new HealthService();
                    serviceInfo.setTitle(task.getTask_name());
                    serviceInfo.setNative_id("" + task.getNative_id());
                    serviceInfo.setImg_url(task.getImg_url());
                    serviceInfo.setFromType(4);
                    HealthServiceManger.open(getContext(), null, serviceInfo);

                } else if (task.getAction_type() == 2) { //分享

                    shareOrLogin(task.getWeb_url());

                    UmengHelper.reportEventByKey(getContext(), "Welfare_Task_Invite_click");

                } else if (task.getAction_type() == 3) { // 接口

                    commitTimeLimitedTask(task.getTask_type(), task.getTask_id());

                } else if (task.getAction_type() == 4) { // 跳转

                    // Opens the task's web URL as is, without the phone suffix that sharing adds.
                    WebBridgeActivity.show(getContext(), task.getWeb_url());
                }
            }
        });
    }

    /**
     * 限时任务提交
     *
     * @param taskType 任务类型
     * @param taskId 任务 ID
     */
    private void commitTimeLimitedTask(int taskType, int taskId) {
        ApiManager.getInitialize().requestTimeLimitedTaskCommit(taskType, taskId, new JsonListener<String>() {
            @Override
            public void onSuccess(Object response) {

            }

            @Override
            public void onFail(JSONObject json) {
            }

            @Override
            public void onError(VolleyError error) {

            }
        });
    }

    /**
     * Shares at once for a logged-in user. Otherwise a dialog offers two paths: continue, which
     * shares anyway, or log in, which shows the login fragment and shares only after onLogin;
     * cancelling that fragment shares nothing.
     */
    private void shareOrLogin(final String baseUrl) {
        boolean isLogin = UserManager2.getInstance().isLogin();

        // 在没登录的情况下，提示用户登陆；
        if (!isLogin) {
            new android.app.AlertDialog.Builder(getContext()).setMessage(R.string.dialog_welfare_share_message)
                    .setNegativeButton(R.string.dialog_welfare_share_continue, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            share(baseUrl);
                        }
                    }).setPositiveButton(R.string.dialog_welfare_share_go_login, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The view's context must be a BaseActivity here, because the login fragment
                    // is shown through its support fragment manager.
                    final BaseActivity activity = (BaseActivity) getContext();
                    if (activity != null) {
                        PreOperationDialogFragment.newInstance(new PreOperationDialogFragment.LoginCallback() {
                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onLogin() {
                                share(baseUrl);
                            }
                        }).show(activity.getSupportFragmentManager(), "PreOperationDialogFragment");
                    }
                }
            }).create().show();
        } else {
            share(baseUrl);
        }
    }

    /**
     * 分享
     */
    private void share(String baseUrl) {
        // The link is baseUrl + phone with no separator, so baseUrl must already end where the
        // phone belongs; an empty phone is replaced by a fixed fallback first.
        String phone = UserManager2.getInstance().getPhone();
        if (TextUtils.isEmpty(phone)) {
            phone = "13000000000"; //分享需要用的，默认值
        }
        String title = getContext().getString(R.string.share_time_limited_task_title);
        String content = getContext().getString(R.string.share_time_limited_task_content);
        String url = baseUrl + phone;
        // The context must be an Activity to build the dialog, and this card view is passed to it
        // when shown.
        shareDialog = new ShareDialog((Activity)getContext(), title, content, "http://appimg.example/logo/logo.png", url);
        shareDialog.show(this);
    }

}

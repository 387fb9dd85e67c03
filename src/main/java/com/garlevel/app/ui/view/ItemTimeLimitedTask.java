/*
 * Renders one time-limited task row and sends a tap to a native screen, a share dialog, a commit
 * request or a web page, depending on the task's action type. bindData stores the current task in
 * a field that the click listener and the commit callback both read, so a recycled row always acts
 * on its latest task. The row registers for event-bus events only while attached to a window, and
 * it shows or hides its badge in response only when bindData has tagged it as the pedometer row.
 */
package com.garlevel.app.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.SPManager;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.base.utils.UserInfoManager;
import com.melritix.app.health.base.view.ShareDialog;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.HospitalService;
import com.melritix.health.api.modules.welfare.TimeLimitedTask;
import com.melritix.third.manager.EventBusManager;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.RecyclerItemData;
import com.garlevel.app.R;
import com.garlevel.app.welfare.pedometer.event.PedometerBadgerEvent;
import com.garlevel.app.welfare.pedometer.PedometerActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.json.JSONObject;

public class ItemTimeLimitedTask extends CustomRecyclerItemView {

    @ViewInject(R.id.tv_task_name)
    private TextView taskName;
    @ViewInject(R.id.tv_task_desc)
    private TextView taskDesc;
    @ViewInject(R.id.tv_task_action)
    private TextView taskAction;
    @ViewInject(R.id.ll_item_timelimited_task)
    private LinearLayout taskLayout;
    @ViewInject(R.id.view_task_badger)
    private View badgerView;

    /**
     * Replaced by a new dialog on each share tap.
     */
    private ShareDialog shareDialog;
    /**
     * Set on every bind and read later by the click listener and the commit callback, so it always
     * refers to the task the row currently shows.
     */
    private TimeLimitedTask task;

    public ItemTimeLimitedTask(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void commitTask(int taskType, int taskId) {
        // The task is captured first because the row may be rebound before the response arrives.
        // The success path then still marks the task that was sent, not whichever one the row now
        // holds.
        final TimeLimitedTask committed = task;
        ApiManager.getInitialize().requestTimeLimitedTaskCommit(taskType, taskId, new JsonListener<String>() {
            @Override
            public void onSuccess(Object data) {
                committed.setAction_status(1);
                // The button is only changed if the row still shows the committed task, so a
                // recycled row is not wrongly shown as received.
                if (committed == task) {
                    taskAction.setText(getResources().getString(R.string.received_task));
                    taskAction.setEnabled(false);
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

    private void showShareDialog(String url) {
        String mTitle = getContext().getString(R.string.share_time_limited_task_title);
        String mContent = getContext().getString(R.string.share_time_limited_task_content);
        // The cast requires this view to be inflated with an Activity context; with any other
        // context it throws ClassCastException.
        shareDialog = new ShareDialog((Activity) getContext(), mTitle, mContent, "http://appimg.example/logo/logo.png", url);
        shareDialog.show(this);
    }

    @Override
    public void initViews() {
        ViewUtils.inject(this);
        // The listener reads the task field at tap time, not at setup, so one listener serves
        // every task later bound to this row.
        taskLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (task.getAction_type() == 1) {// 原生页面
                    // The station id string is compared with the text form of native_id, so
                    // native_id 5 matches only an id of "5". Other native ids do nothing.
                    if (HospitalService.Station.PEDOMETER.getId().equals(String.valueOf(task.getNative_id()))) { // 跳转到计步
                        PedometerActivity.start(getContext());
                        UmengHelper.reportEventByKey(getContext(), "Welfare_Task_Run_click");
                    }
                } else if (task.getAction_type() == 2) {// 分享界面
                    // The user id is appended straight to web_url with no separator, so the URL
                    // must already end where the id belongs.
                    showShareDialog(task.getWeb_url() + UserInfoManager.getInstance().getUserId());
                    UmengHelper.reportEventByKey(getContext(), "Welfare_Task_Invite_click");
                } else if (task.getAction_type() == 3) {// 直接操作
                    // A task already marked received (non-zero status) does nothing when tapped.
                    if (task.getAction_status() == 0) {
                        commitTask(task.getTask_type(), task.getTask_id());
                    }
                } else if (task.getAction_type() == 4) {// H5界面
                    WebBridgeActivity.show(getContext(), task.getWeb_url());
                }

            }
        });
    }

    @Override
    public void bindData(Object data) {
        task = (TimeLimitedTask) ((RecyclerItemData) data).getData();
        taskName.setText(task.getTask_name());
        taskDesc.setText(task.getTask_title());

        // Action type 2 always shows the enabled invite label whatever its status. Every other
        // type follows the status instead: 0 gives an enabled receive label, and any other value
        // gives a disabled received label.
        if (task.getAction_type() == 2) {
            taskAction.setText(getResources().getString(R.string.invite_task));
            taskAction.setEnabled(true);
        } else {
            if (task.getAction_status() == 0) {
                taskAction.setText(getResources().getString(R.string.receive_task));
                taskAction.setEnabled(true);
            } else {
                taskAction.setText(getResources().getString(R.string.received_task));
                taskAction.setEnabled(false);
            }
        }

        // Only the pedometer row gets the tag that onEventMainThread checks. The stored flag gives
        // the first badge state, and later events change it. Other rows clear the tag and hide the
        // badge.
        if (HospitalService.Station.PEDOMETER.getId().equals(String.valueOf(task.getNative_id()))) {
            badgerView.setTag(R.id.tag_task_pedometer, true);
            if (SPManager.getInitialize().getSharedPreferences().getBoolean(SPManager.SHOW_PEDOMETER_BADGER, false)) {
                badgerView.setVisibility(View.VISIBLE);
            } else {
                badgerView.setVisibility(View.GONE);
            }
        } else {
            badgerView.setTag(R.id.tag_task_pedometer, null);
            badgerView.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is tied to attachment so that detached or scrolled-off rows stop getting
        // events; unregistering on detach keeps the pair balanced.
        EventBusManager.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBusManager.unregister(this);
    }

    /**
     * Rows untagged in bindData ignore the event, and the tagged row follows each event's flag
     * over the stored one.
     */
    public void onEventMainThread(PedometerBadgerEvent event) {
        // only the pedometer task item carries the tag
        if (Boolean.TRUE.equals(badgerView.getTag(R.id.tag_task_pedometer))) {
            if (event.isShowBadger()) {
                badgerView.setVisibility(View.VISIBLE);
            } else {
                badgerView.setVisibility(View.GONE);
            }
        }
    }
}

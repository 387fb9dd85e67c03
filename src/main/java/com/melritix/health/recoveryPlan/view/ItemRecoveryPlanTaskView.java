/*
 * Binds one recovery-plan task from a RecyclerItem into a list row and lets the user mark it done.
 * onBindViewHolder stores the item and its task info, fills either the day header or the icon,
 * shows or hides the attention link, and finishes with refreshFinishState. refreshFinishState
 * derives the button and checkmark state from the task flags. The finish button sends a
 * mark-finish request through ApiManager. On success, a history task is handed to subscribers
 * through RecoveryPlanHistoryTaskFinishEvent; any other task is flipped to finished, redrawn if
 * this row still shows it, and announced with finish and status-change events. Child views are
 * looked up once in initView, and every later method uses them.
 */
package com.melritix.health.recoveryPlan.view;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.utils.SpanUtils;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.base.view.BaseNetworkImageView;
import com.melritix.app.health.base.view.ImageLoader;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.healthRecoveryPlan.bean.RecoveryPlanTaskDetailInfo;
import com.melritix.health.recoveryPlan.R;
import com.melritix.health.recoveryPlan.activity.RecoveryPlanTaskDetailActivity;
import com.melritix.health.recoveryPlan.event.RecoveryPlanHistoryTaskFinishEvent;
import com.melritix.health.recoveryPlan.event.RecoveryPlanStatusChangeEvent;
import com.melritix.health.recoveryPlan.event.RecoveryPlanTaskFinishEvent;
import com.melritix.third.manager.EventBusManager;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.RecyclerItem;

import org.json.JSONObject;

public class ItemRecoveryPlanTaskView extends CustomRecyclerItemView
{

    private TextView           inHospitalDayText;
    private BaseNetworkImageView imageView;
    private TextView           contentText;
    private Button             finishButton;
    private ImageView          finishedImage;
    private TextView           lookAttentionText;

    /**
     * The task and row currently bound. Both are replaced on every onBindViewHolder call, so click
     * handlers that read these fields see whatever is bound at click time.
     */
    private RecoveryPlanTaskDetailInfo taskInfo;
    private RecyclerItem itemData;

    public ItemRecoveryPlanTaskView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * When the task is done, the finished image replaces the button. Otherwise the button is shown
     * and is enabled in orange only for tasks that are today's, earlier or history. Any other task
     * gets a grey button that cannot be clicked. INVISIBLE, not GONE, keeps the row the same size
     * in both states.
     */
    private void refreshFinishState()
    {

        if (taskInfo.isFinish())
        {

            finishedImage.setVisibility(View.VISIBLE);
            finishButton.setVisibility(View.INVISIBLE);
        }
        else
        {

            finishedImage.setVisibility(View.INVISIBLE);
            finishButton.setVisibility(View.VISIBLE);
            // Example: a task with isToday, isBefore and isHistory all false gets a visible but
            // unclickable grey button.
            if (!taskInfo.isToday() && !taskInfo.isBefore() && !taskInfo.isHistory())
            {

                finishButton.setClickable(false);
                finishButton.setTextColor(getResources().getColor(R.color.gray));
                finishButton.setBackgroundResource(R.drawable.gray_frame_button);
            }
            else
            {

                finishButton.setClickable(true);
                finishButton.setTextColor(getResources().getColor(R.color.orange));
                finishButton.setBackgroundResource(R.drawable.orange_frame_button);
            }
        }
    }



    @Override
    public void initView()
    {
        inHospitalDayText = (TextView) findViewById(R.id.in_hospital_day_text);
        imageView = (BaseNetworkImageView) findViewById(R.id.image_view);
        contentText = (TextView) findViewById(R.id.content_text);
        finishButton = (Button) findViewById(R.id.finish_button);
        finishedImage = (ImageView) findViewById(R.id.finished_image);
        lookAttentionText = (TextView) findViewById(R.id.look_attention_text);

        finishButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // 标记完成
                final RecoveryPlanTaskDetailInfo clickedTask = taskInfo;
                // The task and item are pinned as of the click. The async callback uses these, not
                // the fields, which may point at another task by the time the response arrives.
                final RecyclerItem clickedItem = itemData;
                // The request is keyed by plan id, day order and task id.
                ApiManager.getInitialize().requestRecoveryPlanMarkFinish(clickedTask.getPlanId(), clickedTask.getDayorder(), clickedTask.getId(), new JsonListener()
                {
                    @Override
                    public void onSuccess(Object obj)
                    {
                        // A history task is not flipped here. The row item travels in
                        // RecoveryPlanHistoryTaskFinishEvent for a subscriber to act on.
                        if (clickedTask.isHistory())
                        {
                            EventBusManager.post(new RecoveryPlanHistoryTaskFinishEvent(clickedItem));
                            UmengHelper.reportEventByKey(getContext(), "zyjhxqylswwcdjwcdj");
                        }
                        else
                        {

                            // The captured task object itself is marked finished, so a later bind
                            // to the same object shows it as done.
                            clickedTask.setIsfinish(true);
                            // Reference check: redraw only if this row is still bound to the
                            // clicked task. If it was rebound, its own bind already drew the new
                            // task's state.
                            if (clickedTask == taskInfo)
                            {
                                refreshFinishState();
                            }
                            EventBusManager.post(new RecoveryPlanTaskFinishEvent());
                            EventBusManager.post(new RecoveryPlanStatusChangeEvent());
                            // A task from an earlier day also gets the history event carrying its
                            // item, in addition to the two events above.
                            if (clickedTask.isBefore())
                            {
                                EventBusManager.post(new RecoveryPlanHistoryTaskFinishEvent(clickedItem));
                            }
                            UmengHelper.reportEventByKey(getContext(), "zyjhxqyqwcdj");
                        }
                    }

                    @Override
                    public void onError(VolleyError error)
                    {
                    }

                    @Override
                    public void onFail(JSONObject json)
                    {
                    }
                });
            }
        });

        lookAttentionText.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                UmengHelper.reportEventByKey(getContext(), "zyjhxqyckzysxdj");
                // Reads taskInfo at click time, so the detail screen opens for the task bound at
                // that moment.
                RecoveryPlanTaskDetailActivity.start(getContext(), taskInfo.getId());
            }
        });
    }

    @Override
    public void onBindViewHolder(Object data)
    {
        this.itemData = (RecyclerItem) data;
        // The item's payload must be a RecoveryPlanTaskDetailInfo; any other type throws
        // ClassCastException here.
        this.taskInfo = (RecoveryPlanTaskDetailInfo) this.itemData.getData();

        contentText.setText(taskInfo.getContent());
        // History rows show the day header instead of the icon, and only when isFirst is true.
        // Other history rows keep the header's space blank.
        if (taskInfo.isHistory())
        {
            if (taskInfo.isFirst())
            {
                inHospitalDayText.setVisibility(View.VISIBLE);
            }
            else
            {

                inHospitalDayText.setVisibility(View.INVISIBLE);
            }
            imageView.setVisibility(View.INVISIBLE);
            String text = getContext().getString(R.string.format_in_hospital_days2, taskInfo.getDayorder());
            // Applies a size-15 span from index 3 to text.length() - 1, so the first three
            // characters and the last one keep the default size. For example, a 10-character
            // string gets the span over 3..9.
            inHospitalDayText.setText(SpanUtils.setSizeSpan(new SpannableString(text), 15, 3, text.length() - 1));
        }
        else
        {

            inHospitalDayText.setVisibility(View.INVISIBLE);
            imageView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(taskInfo.getIconUrl(), imageView, 0);
        }

        if (taskInfo.hasArticle())
        {
            lookAttentionText.setVisibility(View.VISIBLE);
        }
        else
        {
            // GONE rather than INVISIBLE, so rows without an article take no space for the link.
            lookAttentionText.setVisibility(View.GONE);
        }

        // Runs last, so the finish state matches the task just bound.
        refreshFinishState();
    }
}

/*
 * Renders one recovery-plan task as a recycler row and lets the user mark it finished. initView
 * looks up the child views and wires two click handlers, so it must run before onBindViewHolder.
 * onBindViewHolder casts the adapter item, keeps it and its task in fields, and fills the views.
 * updateFinishState chooses between the finished mark and the finish button. A finish click sends
 * a mark-finish request and, on success, posts event-bus events so that other listeners can react.
 */
package com.garlevel.app.medicalmodule.recoveryPlan.view;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.base.utils.StringUtils;
import com.melritix.app.health.base.view.BaseNetworkImageView;
import com.melritix.app.health.base.view.ImageLoader;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.healthRecoveryPlan.bean.RecoveryPlanTaskDetailInfo;
import com.melritix.third.manager.EventBusManager;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.RecyclerAdapterItem;
import com.garlevel.app.medicalmodule.R;
import com.garlevel.app.medicalmodule.recoveryPlan.activity.RecoveryPlanTaskDetailActivity;
import com.garlevel.app.medicalmodule.recoveryPlan.event.RecoveryPlanHistoryTaskFinishEvent;
import com.garlevel.app.medicalmodule.recoveryPlan.event.RecoveryPlanRefreshEvent;
import com.garlevel.app.medicalmodule.recoveryPlan.event.RecoveryPlanTaskFinishEvent;

import org.json.JSONObject;

public class ItemRecoveryPlanTaskView extends CustomRecyclerItemView{

    private TextView inHospitalDayText;
    private TextView contentText;
    private BaseNetworkImageView imageView;
    private Button finishButton;
    private ImageView finishedImage;
    private TextView lookAttentionText;

    /**
     * Replaced on every bind; the click handlers read these to know which task the row currently
     * shows.
     */
    private RecoveryPlanTaskDetailInfo taskDetailInfo;
    private RecyclerAdapterItem itemData;

    public ItemRecoveryPlanTaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        inHospitalDayText = (TextView) findViewById(R.id.in_hospital_day_text);
        imageView = (BaseNetworkImageView) findViewById(R.id.image_view);
        contentText = (TextView) findViewById(R.id.content_text);
        finishButton = (Button) findViewById(R.id.finish_button);
        finishedImage = (ImageView) findViewById(R.id.finished_image);
        lookAttentionText = (TextView) findViewById(R.id.look_attention_text);
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked item is kept here, so the response updates and posts that item even
                // if the row has been rebound meanwhile.
                final RecoveryPlanTaskDetailInfo clickedInfo = taskDetailInfo;
                final RecyclerAdapterItem clickedItem = itemData;
                // The request is identified by plan id, day order and task id; onFail and onError
                // leave the row as it is.
                ApiManager.getInitialize().requestRecoveryPlanMarkFinish(clickedInfo.getPlanId(), clickedInfo.getDayorder(), clickedInfo.getId(), new JsonListener() {
                    @Override
                    public void onSuccess(Object data) {
                        // For a history task the row's own state is not changed here; only the
                        // event carrying the adapter item is posted and reported.
                        if(clickedInfo.isHistory()) {
                            EventBusManager.post(new RecoveryPlanHistoryTaskFinishEvent(clickedItem));
                            UmengHelper.reportEventByKey(getContext(), "zyjhxqylswwcdjwcdj");
                        } else {
                            // The model is updated before updateFinishState so the row switches to
                            // the finished mark without waiting for a rebind.
                            clickedInfo.setIsfinish(true);
                            updateFinishState();
                            EventBusManager.post(new RecoveryPlanTaskFinishEvent());
                            EventBusManager.post(new RecoveryPlanRefreshEvent());

                            // A task from an earlier day that is not history gets the
                            // history-finish event as well as the finish and refresh events.
                            if(clickedInfo.isBefore()) {
                                EventBusManager.post(new RecoveryPlanHistoryTaskFinishEvent(clickedItem));
                            }
                            UmengHelper.reportEventByKey(getContext(), "zyjhxqyqwcdj");
                        }
                    }

                    @Override
                    public void onFail(JSONObject data) {
                    }

                    @Override
                    public void onError(VolleyError error) {

                    }
                });
            }
        });

        lookAttentionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengHelper.reportEventByKey(getContext(), "zyjhxqyckzysxdj");
                // Opens the detail screen for whichever task is bound at click time, not at wiring
                // time.
                RecoveryPlanTaskDetailActivity.start(getContext(), taskDetailInfo.getId());
            }
        });
    }

    @Override
    public void onBindViewHolder(Object obj) {
        // Every item given to this row must be a RecyclerAdapterItem whose data is a
        // RecoveryPlanTaskDetailInfo; any other type throws ClassCastException.
        itemData = (RecyclerAdapterItem) obj;
        taskDetailInfo = (RecoveryPlanTaskDetailInfo) itemData.getData();
        contentText.setText(taskDetailInfo.getContent());
        // History rows show a day label instead of the icon, and the label appears only on the
        // first task of a day. INVISIBLE rather than GONE keeps the label's space, so rows stay
        // aligned.
        if(taskDetailInfo.isHistory()) {
            if(taskDetailInfo.isFirst()) {
                inHospitalDayText.setVisibility(View.VISIBLE);
            } else {
                inHospitalDayText.setVisibility(View.INVISIBLE);
            }
            imageView.setVisibility(View.INVISIBLE);
            // The format resource receives the task's day order.
            String daysText = getContext().getString(R.string.format_in_hospital_days2, taskDetailInfo.getDayorder());

            // Passes the formatted text with 15, 3 and its length minus one; the cast assumes
            // StringUtils.setTextSize returns a SpannableString.
            SpannableString style = (SpannableString) StringUtils.setTextSize(new SpannableString(daysText), 15, 3, daysText.length() - 1);
            inHospitalDayText.setText(style);
        } else {
            inHospitalDayText.setVisibility(View.INVISIBLE);
            imageView.setVisibility(View.VISIBLE);
            // 设置图标
            ImageLoader.getInstance().displayImage(taskDetailInfo.getIconUrl(), imageView, 0);
        }

        // GONE removes the link's space entirely when there is no article, unlike the INVISIBLE
        // used for the label and icon.
        if(taskDetailInfo.hasArticle()) {
            lookAttentionText.setVisibility(View.VISIBLE);
        } else {
            lookAttentionText.setVisibility(View.GONE);
        }
        // Called last so the finish controls match the newly bound task even when the row is
        // recycled from a finished one.
        updateFinishState();
    }

    /**
     * Reads the current taskDetailInfo field, so it must run after a bind has set it.
     */
    private void updateFinishState() {
        // 是否已完成
        if(taskDetailInfo.isFinish()) {
            finishedImage.setVisibility(View.VISIBLE);
            finishButton.setVisibility(View.INVISIBLE);
        } else {
            finishedImage.setVisibility(View.INVISIBLE);
            finishButton.setVisibility(View.VISIBLE);

            // Only today's, earlier or history tasks get an active orange button. For example, an
            // unfinished task of a later day shows a gray button with setClickable(false), so taps
            // on it do nothing.
            if (taskDetailInfo.isToday() || taskDetailInfo.isBefore() || taskDetailInfo.isHistory()) {
                finishButton.setClickable(true);
                finishButton.setTextColor(getResources().getColor(R.color.orange));
                finishButton.setBackgroundResource(R.drawable.orange_frame_button);
            } else {
                finishButton.setClickable(false);
                finishButton.setTextColor(getResources().getColor(R.color.gray));
                finishButton.setBackgroundResource(R.drawable.gray_frame_button);
            }
        }
    }
}

/*
 * Renders one medicine plan inside a recycler list and handles the actions on that item.
 * onBindViewHolder reads a TakeMedicine from the RecyclerItem and shows its name, a remaining-days
 * hint when the count is positive, and one row per punch entry, or an empty image when there are
 * none. The note link opens the plan's precautions in a dialog, and the delete link asks for
 * confirmation before calling the delete API. A successful delete posts a TakeMedicineEvent,
 * cancels the plan's alarm and removes its id from the alarm set kept in SPManager.
 */
package com.melritix.app.health.takeMedicineAssistant.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.SPManager;
import com.melritix.app.health.base.utils.AlarmUtils;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.takeMedicineAssistant.TakeMedicineResources;
import com.melritix.app.health.takeMedicineAssistant.event.TakeMedicineEvent;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.takeMedicineAssistant.bean.TakeMedicine;
import com.melritix.health.api.modules.takeMedicineAssistant.bean.TakeMedicinePunch;
import com.melritix.toolkit.event.EventHelper;
import com.melritix.toolkit.util.DateFormatUtil;
import com.melritix.toolkit.util.DensityUtil;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.RecyclerItem;

import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class ItemTakeMedicineView extends CustomRecyclerItemView {
    /**
     * Computed once in initView and passed to every punch row this view builds, so the value stays
     * the day the view was created.
     */
    private String today; // yyyyMMdd
    private TextView nameText, toastText, noteText, okText; // 名称、剩余天数、注意事项、删除
    private LinearLayout timesLayout; // 用药时刻
    private ImageView emptyImage; // 没有用药时刻时显示

    public ItemTakeMedicineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        nameText = (TextView) findViewById(TakeMedicineResources.Id.item_take_medicine_name);
        toastText = (TextView) findViewById(TakeMedicineResources.Id.item_take_medicine_toast);
        noteText = (TextView) findViewById(TakeMedicineResources.Id.item_take_medicine_note);
        okText = (TextView) findViewById(TakeMedicineResources.Id.item_take_medicine_ok);

        emptyImage = (ImageView) findViewById(TakeMedicineResources.Id.item_take_medicine_times_empty);
        timesLayout = (LinearLayout) findViewById(TakeMedicineResources.Id.item_take_medicine_times_layout);

        today = DateFormatUtil.formatCurrentTime("yyyyMMdd");
    }

    @Override
    public void onBindViewHolder(Object object) {
        final RecyclerItem recyclerItem = (RecyclerItem) object;
        final TakeMedicine takeMedicine = (TakeMedicine) recyclerItem.getData();

        nameText.setText(takeMedicine.getDrugname());

        // The hint shows only for a positive count; a value of 3 is inserted as the string "3"
        // into the list toast format.
        if (takeMedicine.getRemainday() <= 0) {
            toastText.setVisibility(View.GONE);
        } else {
            toastText.setVisibility(View.VISIBLE);
            toastText.setText(getContext().getString(TakeMedicineResources.Strings.take_medicine_list_toast,
                    takeMedicine.getRemainday() + ""));
        }

        // An empty punch list shows the placeholder image instead of the rows.
        if (ListUtils.isEmpty(takeMedicine.getPunchlist())) {
            emptyImage.setVisibility(View.VISIBLE);
            timesLayout.setVisibility(View.GONE);
        } else {
            timesLayout.setVisibility(View.VISIBLE);
            emptyImage.setVisibility(View.GONE);
            showPunches(takeMedicine.getPunchlist());
        }

        noteText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengHelper.reportEventByKey(getContext(), "medicationremind_medicalattention_clickrate");
                // Reads the plan captured at this bind; both listeners are replaced on every bind,
                // so a recycled view never acts on an earlier plan.
                showNotice(takeMedicine.getSpecfication());
            }
        });
        okText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDelete(takeMedicine.getId());
            }
        });
    }

    // 注意事项提示
    private void showNotice(String specification) {
        new AlertDialog.Builder(getContext())
                .setTitle("用药注意事项")
                .setMessage(specification)
                .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    private void showPunches(List<TakeMedicinePunch> list) {
        // Clears rows from the previous bind; without this, a recycled item view would keep its
        // old punch rows and add new ones after them.
        timesLayout.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            TakeMedicinePunchView punchView = new TakeMedicinePunchView(getContext());
            punchView.setData(list.get(i), today);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getContext(), 50.0F));
            timesLayout.addView(punchView, params);
        }
    }

    private void confirmDelete(final int id) {
        new AlertDialog.Builder(getContext())
                .setTitle("提示")
                .setMessage("是否确认删除该条用药提醒？")
                .setPositiveButton(TakeMedicineResources.Strings.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(TakeMedicineResources.Strings.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteMedicine(id);
                    }
                })
                .create()
                .show();
    }

    // 删除用药计划
    private void deleteMedicine(final int id) {
        JsonListener<String> listener = new JsonListener<String>() {
            @Override
            public void onError(VolleyError error) {
                // Network errors and server failures show the same toast and leave the alarm and
                // the stored set untouched.
                Toast.makeText(getContext(), "删除失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(JSONObject jsonObject) {
                Toast.makeText(getContext(), "删除失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object object) {
                // This view does not remove its own row; the posted event is the only signal of
                // the delete apart from the alarm cleanup.
                EventHelper.post(new TakeMedicineEvent());
                // 删除后取消定时器，并从提醒集合中移除
                Context context = getContext();
                // Cancels the alarm held under this action string and the plan id.
                AlarmUtils.cancelAlarm(context, "com.loonggg.alarm.clock", id); // 取消定时器
                removeFromAlarmSet(id);
            }
        };
        ApiManager.getInitialize().requestDeleteTakeMedicine(id, listener);
    }

    private void removeFromAlarmSet(int id) {
        // The stored set of plan ids with alarms; it is null when nothing has been saved, and then
        // there is nothing to remove.
        Set<Integer> alarmList = (Set<Integer>) SPManager.getInitialize().readObject("alarm_set");
        if (alarmList != null) {
            // The int id is boxed to an Integer, so remove matches the stored element by value;
            // the set is then saved back so the change persists.
            alarmList.remove(id);
            SPManager.getInitialize().saveObject("alarm_set", alarmList);
        }
    }
}

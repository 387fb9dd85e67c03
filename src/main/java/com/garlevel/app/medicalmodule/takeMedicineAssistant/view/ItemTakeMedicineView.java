/*
 * Binds one medicine reminder to a list row: the drug name, a remaining-days note shown only when
 * the count is positive, and either an empty-state image or one row per dose time. The notes
 * button shows the medicine's specification in a dialog. The delete button asks for confirmation,
 * then calls the server; on success it posts a refresh event, cancels the alarm registered under
 * the medicine id and removes that id from the alarm id set in SharedPreferences. dateKey is set
 * once in initView and passed to every dose row.
 */
package com.garlevel.app.medicalmodule.takeMedicineAssistant.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.blankj.utilcode.util.SizeUtils;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.SPManager;
import com.melritix.app.health.base.utils.AlarmUtils;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.takeMedicineAssistant.bean.TakeMedicine;
import com.melritix.health.api.modules.takeMedicineAssistant.bean.TakeMedicinePunch;
import com.melritix.third.manager.EventBusManager;
import com.melritix.toolkit.util.DateUtils;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.RecyclerItemData;
import com.garlevel.app.medicalmodule.R;
import com.garlevel.app.medicalmodule.takeMedicineAssistant.event.TakeMedicineEvent;

import java.util.List;
import java.util.Set;

import org.json.JSONObject;

/**
 * 用药列表项目
 */

public class ItemTakeMedicineView extends CustomRecyclerItemView {

    private TextView nameView;
    private TextView toastView;
    private TextView noteView;
    private TextView okButton;
    private ImageView emptyTimesView;
    private LinearLayout timesLayout;
    /**
     * Computed once when the view is set up and reused on every bind and for every dose row.
     */
    private String dateKey;

    public ItemTakeMedicineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Description:  confirm delete dialog, after deleting take_medicine, cancel medicine_alarm, update SP save alarm_ids
     */
    private void confirmDelete(final int id) {
        // The positive button carries the cancel label and only dismisses; the negative button
        // carries the confirm label and starts the delete.
        new AlertDialog.Builder(getContext()).setTitle("").setMessage("是否确认删除该条用药提醒？")
                .setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setNegativeButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteMedicine(id);
            }
        }).create().show();
    }

    /**
     * Description: 用药注意事项弹窗展示
     */
    private void showNotes(String notes) {
        new AlertDialog.Builder(getContext()).setTitle("用药注意事项").setMessage(notes)
                .setPositiveButton("", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    /**
     * Description: 显示当天的服药时间列表
     */
    private void showPunches(List<TakeMedicinePunch> punches) {
        // Recycled rows keep their old dose views, so the layout is cleared before new rows are
        // added for this medicine.
        timesLayout.removeAllViews();
        for (int i = 0; i < punches.size(); i++) {
            TakeMedicinePunchView view = new TakeMedicinePunchView(getContext());
            view.setData(punches.get(i), dateKey);
            // -1 is MATCH_PARENT width; the height is 50dp converted to pixels for this device.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, SizeUtils.dp2px(50));
            timesLayout.addView(view, params);
        }
    }

    /**
     * Description: 请求删除用药，成功后通知刷新用药列表、取消对应闹钟，并从SP存储的闹钟Set中移除该id
     *
     * @param id 服务端用药item的唯一Id
     */
    private void deleteMedicine(final int id) {
        // The error and failure callbacks are empty, so a failed delete leaves the list, the alarm
        // and the stored id set unchanged and shows nothing.
        ApiManager.getInitialize().requestDeleteTakeMedicine(id, new JsonListener<String>() {
            @Override
            public void onError(VolleyError error) {

            }

            @Override
            public void onFail(JSONObject object) {
            }

            @Override
            public void onSuccess(Object object) {
                //删除单条服药提醒后，通知刷新全部列表
                EventBusManager.post(new TakeMedicineEvent());
                //取消当前用药闹钟
                AlarmUtils.cancelAlarm(ItemTakeMedicineView.this.getContext(), "com.loonggg.alarm.clock", id);
                //SP中删除当前id
                removeAlarm(id);
            }
        });
    }

    /**
     * Description: 用药列表项删除后的Id更新，删除alarmSet的id
     *
     * @param id 用药列表各item的id
     */
    private void removeAlarm(int id) {
        // Reads the stored set of scheduled alarm ids; if nothing is stored, there is nothing to
        // remove and nothing is saved.
        Object object = SPManager.getInitialize().readObject("alarm_set");
        if (object != null) {
            Set<Integer> set = (Set<Integer>) object;
            // The id is boxed to Integer to match the set's elements. An id that is not present
            // leaves the set unchanged, but the set is still written back.
            set.remove(id);
            SPManager.getInitialize().saveObject("alarm_set", set);
        }
    }

    @Override
    public void initView() {
        nameView = (TextView) findViewById(R.id.item_take_medicine_name);
        toastView = (TextView) findViewById(R.id.item_take_medicine_toast);
        noteView = (TextView) findViewById(R.id.item_take_medicine_note);
        okButton = (TextView) findViewById(R.id.item_take_medicine_ok);
        emptyTimesView = (ImageView) findViewById(R.id.item_take_medicine_times_empty);
        timesLayout = (LinearLayout) findViewById(R.id.item_take_medicine_times_layout);
        dateKey = DateUtils.format("");
    }

    @Override
    public void bindData(Object data) {
        // Expects a RecyclerItemData wrapping a TakeMedicine; any other payload fails on the cast.
        final TakeMedicine medicine = (TakeMedicine) ((RecyclerItemData) data).getData();
        nameView.setText(medicine.getDrugname());
        int day = medicine.getRemainday();
        // For example, remainday 3 shows the formatted note with "3", while 0 or a negative value
        // hides it.
        if (day <= 0) {
            toastView.setVisibility(GONE);
        } else {
            toastView.setVisibility(VISIBLE);
            toastView.setText(getContext().getString(R.string.take_medicine_list_toast, day + ""));
        }

        // With no dose times, only the placeholder image shows; otherwise the image is hidden and
        // the time rows are rebuilt.
        if (ListUtils.isEmpty(medicine.getPunchlist())) {
            emptyTimesView.setVisibility(VISIBLE);
            timesLayout.setVisibility(GONE);
        } else {
            emptyTimesView.setVisibility(GONE);
            timesLayout.setVisibility(VISIBLE);
            showPunches(medicine.getPunchlist());
        }

        // Listeners are set again on every bind so they capture this row's medicine and not one
        // from an earlier bind of a recycled view.
        noteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //用药提醒查看用药注意事项
                UmengHelper.reportEventByKey(getContext(), "medicationremind_medicalattention_clickrate");
                showNotes(medicine.getSpecfication());
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the server id, which deleteMedicine uses for the request, the alarm
                // cancel and the stored set.
                confirmDelete(medicine.getId());
            }
        });
    }
}

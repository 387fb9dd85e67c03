/*
 * Lets the user mark one remind type from a server-provided list and hands the choice back to the
 * caller as the activity result. onCreate reads a preselected id from the "Id" extra, starts
 * loadRemindTypes and registers for event-bus delivery; RemindWhoSeeEvent posts then move the
 * check mark between rows. The confirm text in the title calls saveSelection and finishes, while
 * the left title button finishes without setting a result. remindTypes receives the same loaded
 * objects that are handed to the recycler view, and saveSelection reads the check flags from it.
 */
package com.melritix.app.health.community.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.BaseActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.utils.SpanUtils;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.health.community.event.RemindWhoSeeEvent;
import com.melritix.app.healthCommunity.R;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.healthCommunity.bean.GetRemindType;
import com.melritix.third.manager.EventBusManager;
import com.melritix.view.recycler.CircleHomePageData;
import com.melritix.view.recycler.CustomRecyclerView;

import java.util.ArrayList;

import org.json.JSONObject;

public class RemindWhoSeeActivity extends BaseActivity {
    private CustomRecyclerView recyclerView;
    private CommonTitle titleView;
    /**
     * Filled by loadRemindTypes; saveSelection scans it for the checked entry.
     */
    ArrayList<GetRemindType> remindTypes;
    private static final int itemLayoutId = R.layout.item_publish_invitation_view;
    /**
     * An empty value means no preselection; onCreate overwrites it from the "Id" extra.
     */
    private String checkedId = "";

    /**
     * Puts the first checked type under "data" with RESULT_OK. When none is checked it still sets
     * RESULT_OK, but with an Intent lacking "data", so callers must treat a missing extra as no
     * selection. Example: with A and B loaded and B checked, the result carries B.
     */
    void saveSelection(){
        boolean isSelect = false;
        for (int i = 0; i < remindTypes.size(); i++) {
            if (remindTypes.get(i).isCheck()) {
                Intent intent = new Intent();
                intent.putExtra("data", remindTypes.get(i));
                setResult(Activity.RESULT_OK, intent);
                isSelect = true;
                break;
            }
        }
        if (!isSelect) {
            setResult(Activity.RESULT_OK, new Intent());
        }
    }

    void loadRemindTypes() {
        ApiManager.getInitialize().requestHealthCommunityGetRemindType(
                new JsonListener<GetRemindType>() {
                    @Override
                    public void onSuccess(Object o) {
                        ArrayList<GetRemindType> list = (ArrayList<GetRemindType>) o;
                        if (list != null) {
                            // ArrayList.addAll copies references, so flags set on remindTypes
                            // below also change the objects in list that go to the recycler view.
                            remindTypes.addAll(list);
                        }
                        // The preselected type is marked before addItems, so the first render
                        // already shows it checked; only the first id match is marked.
                        if(!SpanUtils.isEmpty(checkedId)){
                            for(int i = 0; i<remindTypes.size();i++){
                                if(remindTypes.get(i).getId().equals(checkedId)){
                                    remindTypes.get(i).setIsCheck(true);
                                    break;
                                }
                            }
                        }
                        recyclerView.addItems(itemLayoutId, list);
                        recyclerView.notifyDataChanged();
                    }

                    // Errors and failures leave the list empty and show nothing.
                    @Override
                    public void onError(VolleyError volleyError) {

                    }

                    @Override
                    public void onFail(JSONObject jsonObject) {

                    }
                }
        );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_remind_who_see);

        titleView = (CommonTitle) findViewById(R.id.title_layout);

        recyclerView = (CustomRecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLinearLayout(1, false, getResources().getColor(R.color.gray_line));
        remindTypes = new ArrayList<>();

        // The extra is copied only when it is not an empty string; otherwise checkedId keeps its
        // empty default.
        if (getIntent() != null && !getIntent().getStringExtra("Id").equals("")) {
            checkedId = getIntent().getStringExtra("Id");
        }
        titleView.setRightText(getContext().getResources().getString(R.string.affirm));
        titleView.getRightTextView().setTextColor(getContext().getResources().getColor(R.color.blue));
        titleView.setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is set before finish so the caller receives it in onActivityResult.
                saveSelection();
                finish();
            }
        });
        titleView.setOnTitleClickListener(new CommonTitle.TitleClickListener() {
            @Override
            public void onLeftClicked(View v1, View v2) {
                finish();
            }

            @Override
            public void onRightClicked(View v1, View v2) {

            }

            @Override
            public void onRight2Clicked(View v1, View v2) {

            }
        });

        loadRemindTypes();

        //注册eventbus
        EventBusManager.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //解除eventbus
        EventBusManager.unregister(this);
    }

    /**
     * Rows whose id equals the event text are toggled and every other row is cleared, keeping at
     * most one check. Example: ids 1, 2, 3 with 2 checked; event "3" checks 3 and clears 2; a
     * second "3" clears 3, leaving none. Nothing happens when the text is empty or the adapter
     * list has no rows.
     */
    public void onEventMainThread(RemindWhoSeeEvent event) {
        if(!SpanUtils.isEmpty(event.getRemindText()) && recyclerView.getAdapterList().size() > 0){
            for(int i = 0; i < remindTypes.size(); i++){
                if(((GetRemindType) ((CircleHomePageData) recyclerView.getAdapterList().get(i)).getData()).getId().equals(event.getRemindText()) && !((GetRemindType) ((CircleHomePageData) recyclerView.getAdapterList().get(i)).getData()).isCheck()){
                    ((GetRemindType) ((CircleHomePageData) recyclerView.getAdapterList().get(i)).getData()).setIsCheck(true);
                } else {
                    ((GetRemindType) ((CircleHomePageData) recyclerView.getAdapterList().get(i)).getData()).setIsCheck(false);
                }
            }
            recyclerView.notifyDataChanged();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only delegates, so Back finishes without setResult and the caller gets RESULT_CANCELED.
        return super.onKeyDown(keyCode, event);
    }
}

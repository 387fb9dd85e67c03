/*
 * Lets the user choose labels on a three-column grid that reads one shared list. onCreate binds
 * the grid to that list and requests the device's labels. The device's own labels are added
 * already selected, followed by the others unselected. Tapping an item flips its selection.
 * Confirm joins the selected names with commas, URL-encodes them and saves them for the device id.
 * On success it posts NotifyRefreshEvent and closes.
 */
package com.garlevel.health.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.StatisticsManager;
import com.melritix.app.health.base.utils.DeviceUtils;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.ItemMyLaberInfo;
import com.melritix.health.api.bean.MyLaberInfo;
import com.melritix.third.manager.EventBusManager;
import com.garlevel.app.R;
import com.garlevel.app.event.NotifyRefreshEvent;
import com.garlevel.app.view.recycler.BaseRecyclerView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 我的标签
 */
public class MyLaberActivity extends Activity implements View.OnClickListener {
    private BaseRecyclerView recyclerView;
    private Button confirmButton;
    private ImageView backButton;

    /**
     * The grid adapter reads this list directly, so items are added or changed in place and then
     * notifyDataSetChanged is called.
     */
    List<ItemMyLaberInfo> labers = new ArrayList<ItemMyLaberInfo>();

    private void saveLabers() {
        if(labers!=null){
            // 选中的标签以逗号拼接后提交
            StringBuilder sb = new StringBuilder();
            // For example, with "a" and "c" selected this builds "a,c,", and the trailing comma is
            // removed below.
            for (int i = 0; i < labers.size(); i++) {
                if (labers.get(i).is_selected()) {
                    sb.append(labers.get(i).getLaber_name());
                    sb.append(",");
                }
            }
            // With nothing selected the builder stays empty, and an empty string is sent.
            if(sb.length()>0){
                sb.deleteCharAt(sb.length()-1);
            }

            // URLEncoder.encode also encodes the separators, so "a,c" is sent as "a%2Cc".
            ApiManager.getInitialize().requestSaveTheUserLaber(DeviceUtils.getDeviceId(), URLEncoder.encode(sb.toString()), new JsonListener<MyLaberInfo>() {
                @Override
                public void onSuccess(Object jsonObject) {
                    EventBusManager.post(new NotifyRefreshEvent());
                    finish();
                }

                // Errors and failures leave the page open with the selection intact and show
                // nothing.
                @Override
                public void onError(VolleyError error) {

                }

                @Override
                public void onFail(JSONObject jsonObject) {

                }
            });

        }

    }

    /**
     * 获取默认的标签
     */
    private void loadLabers(){

        ApiManager.getInitialize().requestMyLaberList(DeviceUtils.getDeviceId(), new JsonListener<MyLaberInfo>() {
            @Override
            public void onSuccess(Object jsonObject) {
                MyLaberInfo info = (MyLaberInfo)jsonObject;
                List<String> myLabers = info.getMine();
                List<String> others = info.getOthers();

                // Labels are appended in order, the device's own first and then the others, each
                // with its initial selection state.
                if(myLabers!=null){
                    for (int i = 0; i < myLabers.size(); i++) {
                        ItemMyLaberInfo item = new ItemMyLaberInfo();
                        item.setIs_selected(true);
                        item.setLaber_name(myLabers.get(i));
                        labers.add(item);
                    }
                }

                if(others!=null){
                    for (int i = 0; i < others.size(); i++) {
                        ItemMyLaberInfo item = new ItemMyLaberInfo();
                        item.setIs_selected(false);
                        item.setLaber_name(others.get(i));
                        labers.add(item);
                    }
                }

                // The list already belongs to the adapter, so a notify is enough to show the new
                // items.
                recyclerView.getAdapter().notifyDataSetChanged();

                // The click listener is attached only after a successful load, so taps before that
                // do nothing.
                recyclerView.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseRecyclerView.ItemAdapter adapter, int position) {
                        // Each tap flips the item's selection, and only the in-memory list changes
                        // until confirm is pressed.
                        if(labers.get(position).is_selected()){
                            labers.get(position).setIs_selected(false);
                        }else{
                            labers.get(position).setIs_selected(true);
                        }

                        recyclerView.getAdapter().notifyDataSetChanged();
                    }
                });

            }

            @Override
            public void onError(VolleyError error) {

            }

            @Override
            public void onFail(JSONObject jsonObject) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        // The back image and the confirm button share this handler and are told apart by view id.
        switch (v.getId()) {
            case R.id.common_title_left_img:
                finish();
                break;
            case R.id.confirm:
                saveLabers();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_laber);
        confirmButton = (Button) findViewById(R.id.confirm);
        recyclerView = (BaseRecyclerView) findViewById(R.id.hot_recycler_view);
        backButton = (ImageView) findViewById(R.id.common_title_left_img);

        confirmButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        recyclerView.setGridLayout(3, false);
        //设置布局
        recyclerView.setItemLayout(R.layout.item_my_laber_recommend_view);
        // The list is handed to the grid before loading, so the callback only has to fill it.
        recyclerView.setAdapterList(labers);

        StatisticsManager.js_uv("12");
        // loadLabers appends without clearing, and it runs once per creation.
        loadLabers();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

/*
 * Footer row of the health home list, with a "more tasks" link and a nested list of task details.
 * initList joins the details of every HealthTask into one list and writes each detail to the local
 * database before showing them. bindData does nothing, so content arrives only through initList.
 */
package com.garlevel.health.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.garlevel.app.R;
import com.garlevel.app.utils.DBHelper;
import com.melritix.app.health.base.utils.ListUtils;
import com.garlevel.app.utils.UmengHelper;
import com.garlevel.app.view.recycler.BaseRecyclerItemView;
import com.garlevel.app.view.recycler.BaseRecyclerView;
import com.garlevel.health.activity.HealthTaskActivity2;
import com.garlevel.health.bean.HealthTask;
import com.garlevel.health.bean.HealthTaskDetail;

import java.util.ArrayList;
import java.util.List;

public class HealthMainFootView extends BaseRecyclerItemView {

    private TextView moretask_tv;
    /**
     * The inflating context, kept so that the click handler and the database calls can use it.
     */
    private Context mContext;

    public BaseRecyclerView footrecycler_view;

    public HealthMainFootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    public void initView() {
        moretask_tv = (TextView) findViewById(R.id.moretask_tv);
        footrecycler_view = (BaseRecyclerView) findViewById(R.id.footrecycler_view);
        moretask_tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the task screen and then logs a click event through the analytics helper.
                HealthTaskActivity2.start(mContext);
                UmengHelper.onEvent(getContext(), "jksygdrwdj");
            }
        });
        // 健康首页底部任务Recycler
        footrecycler_view.setLayoutType(1, false);
        footrecycler_view.setItemLayout(R.layout.item_health_footmain_view);
    }

    @Override
    public void bindData(Object object) {

    }


    public void initList(List<HealthTask> itemList) {
        List<HealthTaskDetail> lHealthTaskDetailList = null;
        try {
            if (!ListUtils.isEmpty(itemList)) {
                HealthTaskDetail dbHealthTaskDetail = null;
                lHealthTaskDetailList = new ArrayList<>();
                if (itemList != null && itemList.size() > 0) {
                    for (int i = 0; i < itemList.size(); i++) {
                        HealthTask lHealthTask = itemList.get(i);
                        if (lHealthTask.list != null && lHealthTask.list.size() > 0) {
                            for (HealthTaskDetail healthTaskDetail : lHealthTask.list) {
                                // Looks up the stored row with the same id. If one exists, its
                                // parentId is copied onto the incoming detail before the update,
                                // so a parentId known only locally survives. Otherwise the detail
                                // is inserted as a new row.
                                dbHealthTaskDetail = DBHelper.getDbUtils(mContext).findById(HealthTaskDetail.class, healthTaskDetail.id);
                                if (dbHealthTaskDetail != null) {
                                    healthTaskDetail.parentId = dbHealthTaskDetail.parentId;
                                    DBHelper.getDbUtils(mContext).saveOrUpdate(healthTaskDetail);
                                } else
                                    DBHelper.getDbUtils(mContext).save(healthTaskDetail);
                                lHealthTaskDetailList.add(healthTaskDetail);
                            }
                        }
                    }
                }
                // The adapter list is replaced only after every detail has been saved, so an
                // exception partway through leaves the footer showing its previous list.
                footrecycler_view.setAdapterList(lHealthTaskDetailList);
            } else {
                // For null or empty input the adapter keeps its current list and is only told to
                // redraw.
                footrecycler_view.getAdapter().notifyDataSetChanged();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}

/*
 * Lists replies addressed to the current user, page by page, and lets the user answer one from a
 * send bar. loadReplies requests page pageIndex with 10 items, clears the list for page 1, appends
 * the rows, picks the empty or content state, and advances pageIndex on success. The load-more
 * listener calls it again for the next page. Three bus events drive the send bar. One fills it for
 * a chosen reply, one hides the keyboard after a reply is sent and reloads from page 1, and one
 * follows keyboard visibility to show or hide the bar and the list's bottom padding.
 */
package com.garlevel.app.medicalmodule.mutualHelp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.BaseNeedLoginActivity;
import com.melritix.app.health.base.event.SendReplyLayoutShowEvent;
import com.melritix.app.health.base.event.SendReplyNotifyEvent;
import com.melritix.app.health.base.event.SendReplySoftKeyboardEvent;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.mutualHelp.bean.HealthMutualHelpReplyInfo;
import com.melritix.third.manager.EventBusManager;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.toolkit.util.KeyboardUtils;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.RecyclerAdapterItem;
import com.melritix.view.recycler.adapter.RecyclerAdapter;
import com.garlevel.app.medicalmodule.R;
import com.garlevel.app.medicalmodule.mutualHelp.view.HealthMutualHelpReplySendView;

import java.util.List;

import org.json.JSONObject;

public class MutualQAActivity extends BaseNeedLoginActivity {

    CommonTitle title;

    ViewContainer container;
    CustomRecyclerView recyclerView;
    HealthMutualHelpReplySendView replySendView;

    /**
     * Next page to request, counted from 1. It advances only on success, so a failed page is
     * requested again on the next load.
     */
    private int pageIndex = 1;

    /**
     * The layout's bottom padding, saved before it is zeroed and restored only while the send bar
     * is visible.
     */
    private int bottomPadding;

    private void bindViews() {
        title = (CommonTitle) findViewById(R.id.title_layout);
        container = (ViewContainer) findViewById(R.id.mutual_qa_container);
        recyclerView = (CustomRecyclerView) findViewById(R.id.mutual_qa_recycler);
        replySendView = (HealthMutualHelpReplySendView) findViewById(R.id.mutual_qa_send);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets any context, not only an activity, start the screen.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MutualQAActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        IntentManager.startActivity(context, intent);
    }

    /**
     * Starts through context.startActivity without FLAG_ACTIVITY_NEW_TASK, so callers need an
     * Activity context. An empty title keeps the layout's title.
     */
    public static void startWithTitle(Context context, String title) {
        Intent i = new Intent(context, MutualQAActivity.class);
        i.putExtra("title_key", title);
        context.startActivity(i);
    }

    private void loadReplies() {
        ApiManager.getInitialize().requestHealthMutualQAReplyMeList(pageIndex, 10, new JsonListener<HealthMutualHelpReplyInfo>() {
            @Override
            public void onSuccess(Object object) {
                List arrays = (List) object;
                // Page 1 replaces the list and later pages append to it. The empty check looks at
                // the whole list, so an empty later page keeps the content shown.
                if (pageIndex == 1) {
                    recyclerView.clearItems();
                }
                recyclerView.addItems(R.layout.item_health_my_mutual_help_reply_my_view, arrays, 10);
                recyclerView.notifyDataChanged();
                if (ListUtils.isEmpty(recyclerView.getAdapterList())) {
                    container.showEmpty();
                } else {
                    container.showContent();
                }

                // For example, once pages 1 and 2 have loaded, pageIndex is 3.
                pageIndex++;
            }

            @Override
            public void onError(VolleyError error) {
                // Both failure paths show the empty state only when nothing has been loaded yet.
                if (ListUtils.isEmpty(recyclerView.getAdapterList())) {
                    container.showEmpty();
                }
            }

            @Override
            public void onFail(JSONObject jsonObject) {
                if (ListUtils.isEmpty(recyclerView.getAdapterList())) {
                    container.showEmpty();
                }
            }
        });
    }

    @Override
    public int initContentResID() {
        return R.layout.activity_mutual_qa_message;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        EventBusManager.register(this);
        bindViews();
        // Read before the padding is zeroed below, or the saved value would be lost.
        bottomPadding = recyclerView.getPaddingBottom();
        container.setEmptyContent(R.drawable.empty_order, getResources().getString(R.string.temporary_not_data), "");

        String titleStr = getIntent().getStringExtra("title_key");
        if (!TextUtils.isEmpty(titleStr)) {
            title.setTitleText(titleStr);
        }
        title.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onLeftClicked(View view, View view1) {
                finish();
            }

            @Override
            public void onRight2Clicked(View view, View view1) {

            }

            @Override
            public void onRightClicked(View view, View view1) {

            }
        });

        // The list starts with no bottom padding; the keyboard event handler restores it when the
        // bar shows.
        recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(), recyclerView.getPaddingRight(), 0);
        recyclerView.setLinearLayout(1);
        recyclerView.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter adapter, int position) {
                HealthMutualHelpReplyInfo info = (HealthMutualHelpReplyInfo) adapter.getItemData(position);
                // Clears the unread mark locally and redraws before the detail opens.
                info.setHas_red_sign(false);
                recyclerView.notifyDataChanged();

                long titleId = Long.valueOf(info.getTitle_id());
                long itemId = Long.valueOf(info.getId());

                // Stops at the first reply still marked unread; the result is not used
                for (RecyclerAdapterItem item : recyclerView.<RecyclerAdapterItem>getAdapterList()) {
                    HealthMutualHelpReplyInfo replyInfo = (HealthMutualHelpReplyInfo) item.getData();
                    if (replyInfo.isHasRedSign()) {
                        break;
                    }
                }
                // Passes the post's title id, "1", the REPLY_MY ordinal (1) and the reply's own
                // id.
                HealthMutualHelpDetailActivity.start(getContext(), titleId, "1", HealthMyMutualHelpActivity.Tab.REPLY_MY.ordinal(), itemId);
            }
        });

        recyclerView.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadReplies();
            }
        });

        loadReplies();
    }

    @Override
    public boolean isNeedLogin() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    /**
     * Fills the send bar with the reply being answered, marks the source "1", clears earlier text
     * and raises the keyboard. The bar's visibility is changed only by the keyboard event handler.
     */
    public void onEventMainThread(SendReplyLayoutShowEvent event) {
        HealthMutualHelpReplyInfo info = (HealthMutualHelpReplyInfo) event.getSendReplyInfo();
        replySendView.setFrom("1");
        replySendView.setReplyInfo(info);
        replySendView.getReplyEdit().setText("");

        KeyboardUtils.showKeyboard(replySendView.getReplyEdit());
    }

    /**
     * After a reply is sent, the keyboard is hidden and pageIndex reset, so the next load replaces
     * the list from page 1.
     */
    public void onEventMainThread(SendReplyNotifyEvent<HealthMutualHelpReplyInfo> event) {
        KeyboardUtils.hideSoftInput(this, replySendView.getReplyEdit());
        pageIndex = 1;
        loadReplies();
    }

    public void onEventMainThread(SendReplySoftKeyboardEvent event) {
        // A hidden keyboard drops the bottom padding and makes the bar INVISIBLE, which keeps its
        // layout space; a shown keyboard restores both.
        if (!event.getVisible()) {
            recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(), recyclerView.getPaddingRight(), 0);
            replySendView.setVisibility(View.INVISIBLE);
        } else {
            recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(), recyclerView.getPaddingRight(), bottomPadding);
            replySendView.setVisibility(View.VISIBLE);
        }
    }
}

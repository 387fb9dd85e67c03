package com.garlevel.app.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.app.health.base.base.BaseFragment;
import com.melritix.app.health.base.event.LoginSuccessEvent;
import com.melritix.app.health.base.event.LogoutSuccessEvent;
import com.melritix.app.health.base.event.NetworkStatusChangeEvent;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.utils.AppInfo;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.app.health.community.activity.HealthCircleMessageActivity;
import com.melritix.app.health.community.activity.InviteAttentionActivity;
import com.melritix.app.health.community.activity.MyMessageActivity;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.MessageInfo;
import com.melritix.third.manager.EventBusManager;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.adapter.RecyclerAdapter;
import com.melritix.view.recycler.adapter.RecyclerAdapter.ItemClickListener;
import com.melritix.view.uitra.PtrClassicFrameLayout;
import com.melritix.view.uitra.PtrFrameLayout;
import com.melritix.view.uitra.PtrHandler;
import com.garlevel.app.R;
import com.garlevel.app.healthmanage.devices.notice.IntelligentDeviceNoticeActivity;
import com.garlevel.app.healthmanage.plan.notice.NoticeHealthPlanListActivity;
import com.garlevel.app.ui.activity.MessageCenterStoreActivity;
import com.garlevel.app.ui.activity.WelfareMessageActivity;
import com.garlevel.app.welfare.pedometer.PedometerActivity;
import com.garlevel.health.activity.HealthEverydayInformationActivity;
import com.garlevel.health.activity.HealthNoticeActivity;

import java.util.List;

import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

/**
 * 消息中心
 */

public class TabMessageCenterFragment extends BaseFragment implements ViewContainer.OnRetryListener, ItemClickListener {

    private List<MessageInfo> messageList;

    @BindView(R.id.empty_layout)
    View mEmptyView;
    @BindView(R.id.title_tv)
    TextView mEmptyViewTitle;
    @BindView(R.id.ptr_layout)
    PtrClassicFrameLayout mPtrLayout;
    @BindView(R.id.recycler_view)
    CustomRecyclerView mRecyclerView;


    private void onMessageClicked(MessageInfo messageInfo) {

        // 清除未读计数
        if (messageInfo.getCount() > 0) {
            messageInfo.setCount(0);
            mRecyclerView.notifyDataChanged();
            cancelHealthCircleTip(messageInfo.getId());
        }

        if (!TextUtils.isEmpty(messageInfo.getH5_url())) {
            WebBridgeActivity.show(getContext(), messageInfo.getH5_url());
        } else {
            switch (messageInfo.getId()) {
                case 3:
                    HealthEverydayInformationActivity.start(getContext(), messageInfo.getTitle());
                    UmengHelper.reportEventByKey(getContext(), "grxxzxjkzxdj");
                    break;
                case 4:
                    MyMessageActivity.start(getContext(), messageInfo.getTitle());
                    break;
                case 5:
                    InviteAttentionActivity.start(getContext(), messageInfo.getTitle());
                    break;
                case 6:
                    HealthNoticeActivity.start(getContext(), messageInfo.getTitle());
                    UmengHelper.reportEventByKey(getContext(), "News_NoticeList_click");
                    break;
                case 13:
                    PedometerActivity.launch(getContext());
                    UmengHelper.reportEventByKey(getActivity(), "News_Sport_click");
                    break;
                case 9:
                    MessageCenterStoreActivity.start(getContext(), messageInfo.getTitle());
                    UmengHelper.reportEventByKey(getContext(), "News_Store_click");
                    break;
                case 10:
                    HealthCircleMessageActivity.launchWithTitle(getContext(), messageInfo.getTitle());
                    break;
                case 16:
                    // SmartInquiryListActivity (the deprecated smart-inquiry notices) stands nowhere: opens nothing
                    break;
                case 17:
                    NoticeHealthPlanListActivity.start(getContext());
                    break;
                case 18:
                    IntelligentDeviceNoticeActivity.start(getContext());
                    break;
                case 12:
                    WelfareMessageActivity.launchWithTitle(getContext(), messageInfo.getTitle());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 请求消息列表
     */
    private void requestMessageList() {
        ApiManager.getInitialize().requestHomeMessageList(UserManager2.getInstance().getUserId(), UserManager2.getInstance().getToken(), AppInfo.getAppVersion(), new JsonListener<MessageInfo>() {
            @Override
            public void onSuccess(Object data) {
                if (isAdded()) {
                    mPtrLayout.refreshComplete();
                    List<MessageInfo> list = (List<MessageInfo>) data;
                    if (!ListUtils.isEmpty(list)) {
                        // 用新列表替换旧列表
                        mRecyclerView.removeItems(messageList);
                        mRecyclerView.addItems(R.layout.item_message_center_view, list);
                        mRecyclerView.notifyDataChanged();
                        messageList = list;
                        showContentView();
                    } else {
                        if (mRecyclerView.getAdapterList().size() == 0) {
                            showEmptyView();
                        }
                    }
                }
            }

            @Override
            public void onFail(JSONObject jsonObject) {
                if (isAdded()) {
                    mPtrLayout.refreshComplete();
                    dismissLoadingDialog();
                    checkEmptyState();
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                if (isAdded()) {
                    mPtrLayout.refreshComplete();
                    dismissLoadingDialog();
                    checkEmptyState();
                }
            }
        });
    }

    private void checkEmptyState() {
        if (mRecyclerView.getAdapterList().size() == 0) {
            showEmptyView();
        }
    }

    /**
     * 通知后台取消该消息的未读提示
     *
     * @param messageId 消息类型 id
     */
    private void cancelHealthCircleTip(int messageId) {
        ApiManager.getInitialize().requestCancelHealthCircleTips(String.valueOf(messageId), new JsonListener() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onFail(JSONObject jsonObject) {
            }

            @Override
            public void onError(VolleyError volleyError) {
            }
        });
    }

    private void showEmptyView() {
        mRecyclerView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
    }


    @Override
    public void onRetry() {
        refresh();
    }

    @Override
    public void onItemClick(RecyclerAdapter adapter, int position) {

    }

    public synchronized void refresh() {
        requestMessageList();
    }

    public void showContentView() {
        mEmptyView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_center;
    }

    @Override
    public void initView(View view) {
        mRecyclerView.initLayoutManager(1, false);
        mRecyclerView.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter adapter, int position) {
                if (adapter.getItem(position) instanceof MessageInfo) {
                    MessageInfo messageInfo = (MessageInfo) adapter.getItem(position);
                    onMessageClicked(messageInfo);
                }
            }
        });
        mPtrLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onPull(boolean isUp, float offset) {

            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refresh();
            }
        });
        mEmptyViewTitle.setText(R.string.message_error_empty);
        refresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 19:
                    mRecyclerView.notifyDataChanged();
                    break;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusManager.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    public void onEventMainThread(LoginSuccessEvent event) {
        refresh();
    }

    public void onEventMainThread(LogoutSuccessEvent event) {
        refresh();
    }

    public void onEventMainThread(NetworkStatusChangeEvent event) {
        refresh();
    }
}

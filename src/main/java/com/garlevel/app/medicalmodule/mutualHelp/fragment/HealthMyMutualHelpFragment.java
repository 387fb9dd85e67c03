/*
 * Shows one tab of the user's mutual-help page: the user's own questions, replies to the user, or
 * the user's replies, chosen by the "index_key" argument. initView wires the list, starts the
 * first load and registers on the event bus, and onDestroy unregisters. loadData fetches pages of
 * 10 rows through ApiManager and appends them to the CustomRecyclerView, using the id of the last
 * loaded row as the paging cursor. On the question tab, HealthMyMutualHelpEditEvent switches an
 * edit mode with select-all and delete buttons. A successful delete posts
 * HealthMutualHelpDeleteNotifyEvent, and reply-to-me instances of this fragment mark the matching
 * rows deleted; that tab also drives the reply input from reply and keyboard events.
 */
package com.garlevel.app.medicalmodule.mutualHelp.fragment;

import static com.melritix.app.health.base.Constants.RecyclerSlide.DOWN;
import static com.melritix.app.health.base.Constants.RecyclerSlide.UP;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.Constants;
import com.melritix.app.health.base.activity.BaseStatisticsActivity;
import com.melritix.app.health.base.event.SendReplyLayoutShowEvent;
import com.melritix.app.health.base.event.SendReplyNotifyEvent;
import com.melritix.app.health.base.event.SendReplySoftKeyboardEvent;
import com.melritix.app.health.base.fragment.BaseFragment;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.mutualHelp.bean.HealthMutualHelpInfo;
import com.melritix.health.api.modules.mutualHelp.bean.HealthMutualHelpReplyInfo;
import com.melritix.third.manager.EventBusManager;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.toolkit.util.KeyboardUtils;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.RecyclerAdapterItem;
import com.melritix.view.recycler.adapter.RecyclerAdapter;
import com.garlevel.app.medicalmodule.R;
import com.garlevel.app.medicalmodule.mutualHelp.activity.HealthMutualHelpDetailActivity;
import com.garlevel.app.medicalmodule.mutualHelp.activity.HealthMyMutualHelpActivity;
import com.garlevel.app.medicalmodule.mutualHelp.event.HealthMutualHelpDeleteNotifyEvent;
import com.garlevel.app.medicalmodule.mutualHelp.event.HealthMutualHelpTipsNotifyEvent;
import com.garlevel.app.medicalmodule.mutualHelp.event.HealthMyMutualHelpEditEvent;
import com.garlevel.app.medicalmodule.mutualHelp.view.HealthMutualHelpReplySendView;
import com.garlevel.app.medicalmodule.mutualHelp.view.ItemHealthMyMutualHelpQuestionView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

/**
 * Also supplies a page code and empty page params to BaseStatisticsActivity through
 * PageInfoProvider.
 */
public class HealthMyMutualHelpFragment extends BaseFragment implements View.OnClickListener, BaseStatisticsActivity.PageInfoProvider {

    private CustomRecyclerView recyclerView;
    private ViewContainer contentContainer;
    private HealthMutualHelpReplySendView replySendView;
    private LinearLayout editableLayout;

    /**
     * Holds an ordinal of HealthMyMutualHelpActivity.Tab, and every tab-specific branch in this
     * class compares against those ordinals.
     */
    private int tabIndex;//选择哪个Tab页

    /**
     * Flips on each select-all tap, and is also applied to pages loaded later, so rows that arrive
     * after select-all come in already checked.
     */
    private boolean selectAll;//是否全选

    /**
     * The recycler's bottom padding from the layout, saved before initView zeroes it; it is put
     * back only while the reply input is visible, so the input does not cover the last row.
     */
    private int bottomPadding;

    @Override
    public String getPageCode() {

        // Tabs map to fixed codes: my questions "1", replies to me "2", my replies "3"; any other
        // index gives "0".
        if (tabIndex == HealthMyMutualHelpActivity.Tab.REPLY_MY.ordinal()) {
            return "2";
        } else if (tabIndex == HealthMyMutualHelpActivity.Tab.MY_REPLY.ordinal()) {
            return "3";
        } else if (tabIndex == HealthMyMutualHelpActivity.Tab.MY_QUESTION.ordinal()) {
            return "1";
        }
        return "0";
    }

    @Override
    public String getPageParams() {
        return "";
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_health_my_mutual_help;
    }

    @Override
    public void initView() {
        // Bundle.getInt returns 0 when the key is absent, so a fragment created without this
        // argument behaves as the tab with ordinal 0.
        tabIndex = getArguments().getInt("index_key");

        recyclerView = (CustomRecyclerView) getRootView().findViewById(R.id.recycler_view);
        contentContainer = (ViewContainer) getRootView().findViewById(R.id.content_layout);
        replySendView = (HealthMutualHelpReplySendView) getRootView().findViewById(R.id.send_Layout);
        editableLayout = (LinearLayout) getRootView().findViewById(R.id.editable_layout);
        Button selectAllButton = (Button) getRootView().findViewById(R.id.select_all_button);
        Button deleteButton = (Button) getRootView().findViewById(R.id.delete_button);

        recyclerView.setLinearLayout(1, false);
        // Scrolling to the end asks for the next page in the UP direction, anchored at the id of
        // the last row currently shown.
        recyclerView.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadData(UP);
            }
        });

        recyclerView.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter adapter, int position) {
                // Rows on the question tab hold HealthMutualHelpInfo and rows on the other tabs
                // hold HealthMutualHelpReplyInfo; the casts here and in loadData depend on this
                // split.
                if (tabIndex == HealthMyMutualHelpActivity.Tab.MY_QUESTION.ordinal()) {
                    HealthMutualHelpInfo info = (HealthMutualHelpInfo) adapter.getItem(position);
                    // selectionMode is a static field on the item view, so every question row and
                    // every instance of this fragment see the same edit state.
                    if (ItemHealthMyMutualHelpQuestionView.selectionMode) {//编辑模式点击选中or非选中该item
                        info.setIsChecked(!info.isChecked());
                        recyclerView.getAdapter().notifyItemChanged(position);
                    } else {//非编辑模式 点击item 进入详情
                        // Clears the unread count and last reply id on the row before opening the
                        // detail; replyId is read just before it is zeroed, so the detail screen
                        // still receives it.
                        info.setLast_count(0);
                        recyclerView.notifyDataChanged();
                        long titleId = info.getId();
                        long replyId = info.getLast_reply_id();
                        info.setLast_reply_id(0L);
                        List<RecyclerAdapterItem> list = recyclerView.getAdapterList();
                        boolean hasRedSign = false;//是否有红点

                        for (RecyclerAdapterItem item : list) {
                            if (((HealthMutualHelpInfo) item.getData()).getLast_count() > 0) {
                                hasRedSign = true;
                                break;
                            }
                        }

                        HealthMutualHelpDetailActivity.start(getActivity(), titleId, "1", tabIndex, replyId);//重新进入回复详情参数为1
                    }
                } else {
                    HealthMutualHelpReplyInfo info = (HealthMutualHelpReplyInfo) adapter.getItem(position);
                    info.setHas_red_sign(false);
                    HealthMyMutualHelpFragment.this.recyclerView.notifyDataChanged();
                    long titleId = Long.valueOf(info.getTitle_id());
                    // Only the reply-to-me tab passes the row's own id as the reply to open; the
                    // my-reply tab passes 0.
                    long replyId = tabIndex == HealthMyMutualHelpActivity.Tab.REPLY_MY.ordinal() ? Long.valueOf(info.getId()) : 0;

                    List<RecyclerAdapterItem> list = recyclerView.getAdapterList();
                    boolean hasRedSign = false;//是否有红点

                    for (RecyclerAdapterItem item : list) {
                        if (((HealthMutualHelpReplyInfo) item.getData()).isHasRedSign()) {
                            hasRedSign = true;
                            break;
                        }
                    }

                    HealthMutualHelpDetailActivity.start(getActivity(), titleId, "1", tabIndex, replyId);//重新进入回复详情参数为1
                }
            }
        });

        // Saved before the padding is zeroed, because the SendReplySoftKeyboardEvent handler
        // restores this value when the reply input is shown.
        bottomPadding = recyclerView.getPaddingBottom();
        recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(), recyclerView.getPaddingRight(), 0);

        contentContainer.setEmptyContent(R.drawable.empty_order, getResources().getString(R.string.temporary_not_data), "");

        selectAllButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

        // Resets the shared static edit flag, so a new question tab starts out of edit mode even
        // if an earlier instance left it on.
        if (tabIndex == HealthMyMutualHelpActivity.Tab.MY_QUESTION.ordinal()) {
            ItemHealthMyMutualHelpQuestionView.selectionMode = false;
        }

        // The first load is DOWN with cursor 0. Registration follows, so events posted before this
        // point are not received by this instance.
        loadData(DOWN);
        EventBusManager.register(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.select_all_button) {//全选按钮
            // Only HealthMutualHelpInfo rows are checked or unchecked, so on the reply tabs the
            // flag flips but no row changes.
            selectAll = !selectAll;
            List<RecyclerAdapterItem> list = recyclerView.getAdapterList();

            if (!ListUtils.isEmpty(list)) {
                for (RecyclerAdapterItem item : list) {
                    if (item.getData() instanceof HealthMutualHelpInfo) {
                        ((HealthMutualHelpInfo) item.getData()).setIsChecked(selectAll);
                    }
                }
                recyclerView.notifyDataChanged();
            }
        } else if (v.getId() == R.id.delete_button) {//删除按钮
            // Collects the checked rows and joins their ids with commas; for checked ids 12 and 40
            // the string is "12,40", and the separator is only added once the buffer is non-empty.
            final List<RecyclerAdapterItem> tempDeleteList = new ArrayList<>();
            final StringBuffer idBuffer = new StringBuffer();
            final List<RecyclerAdapterItem> adapterList = recyclerView.getAdapterList();
            if (!ListUtils.isEmpty(adapterList)) {
                for (RecyclerAdapterItem item : adapterList) {
                    if (item.getData() instanceof HealthMutualHelpInfo) {
                        HealthMutualHelpInfo info = (HealthMutualHelpInfo) item.getData();

                        if (info.isChecked()) {//缓存复选框选中的项
                            tempDeleteList.add(item);

                            if (idBuffer.length() != 0) {
                                idBuffer.append(",");
                            }

                            idBuffer.append(info.getId());
                        }
                    }
                }
            }

            // Nothing is sent when no row is checked.
            if (idBuffer.length() > 0) {
                ApiManager.getInitialize().requestHealthMyMutualHelpQuestionDelete(UserManager2.getInstance().getUserId(), UserManager2.getInstance().getToken(), idBuffer.toString(), new JsonListener() {
                    @Override
                    public void onSuccess(Object o) {
                        // Rows leave the live adapter list only after the server reports success;
                        // the fail and error callbacks leave the list as it was.
                        adapterList.removeAll(tempDeleteList);
                        if (ListUtils.isEmpty(adapterList)) {
                            contentContainer.showEmpty();
                        }
                        recyclerView.notifyDataChanged();
                        // Splits the joined ids back into a list so reply-to-me instances can mark
                        // rows that belong to the deleted questions.
                        EventBusManager.post(new HealthMutualHelpDeleteNotifyEvent(Arrays.asList(idBuffer.toString().split(","))));
                    }

                    @Override
                    public void onFail(JSONObject jsonObject) {
                    }

                    @Override
                    public void onError(VolleyError error) {
                    }
                });
            }
        }
    }

    /**
     * The cursor stays 0 for a DOWN load or an empty list. An UP load sends the last row's id, for
     * example 57, with slide.ordinal() as the direction and a page size of 10.
     */
    private void loadData(final Constants.RecyclerSlide slide) {
        List<RecyclerAdapterItem> tempList = recyclerView.getAdapterList();
        long tempId = 0;

        if (!ListUtils.isEmpty(tempList) && slide == UP) {
            RecyclerAdapterItem item = tempList.get(tempList.size() - 1);
            if (tabIndex == HealthMyMutualHelpActivity.Tab.MY_QUESTION.ordinal()) {
                tempId = ((HealthMutualHelpInfo) item.getData()).getId();
            } else {
                tempId = ((HealthMutualHelpReplyInfo) item.getData()).getId();
            }
        }

        if (tabIndex == HealthMyMutualHelpActivity.Tab.MY_QUESTION.ordinal()) {
            ApiManager.getInitialize().requestHealthMyMutualHelpQuestionList(UserManager2.getInstance().getUserId(), UserManager2.getInstance().getToken(),
                    String.valueOf(tempId), String.valueOf(slide.ordinal()), String.valueOf(10),
                    new JsonListener<HealthMutualHelpInfo>() {
                        @Override
                        public void onSuccess(Object o) {
                            List<HealthMutualHelpInfo> list = (List) o;

                            // Keeps select-all in effect for rows that arrive while it is on.
                            if (selectAll && !ListUtils.isEmpty(list)) {//保持全选状态
                                for (HealthMutualHelpInfo info : list) {
                                    info.setIsChecked(selectAll);
                                }
                            }

                            // Only a DOWN load switches between the empty view and the content, so
                            // an empty UP page leaves the rows already shown in place.
                            if (slide == DOWN) {//刷新数据
                                if (ListUtils.isEmpty(list)) {
                                    contentContainer.showEmpty();
                                } else {
                                    contentContainer.showContent();
                                }
                            }

                            recyclerView.addData(R.layout.item_health_my_mutual_help_question_view, list, 10);
                            recyclerView.notifyDataChanged();
                        }

                        @Override
                        public void onFail(JSONObject jsonObject) {

                        }

                        @Override
                        public void onError(VolleyError error) {

                        }
                    }
            );
        } else {
            // Reply-to-me requests type 1 with its own row layout, and my-reply requests type 2.
            // Any other index leaves both values at 0.
            int layoutId = 0;
            int type = 0;

            if (tabIndex == HealthMyMutualHelpActivity.Tab.REPLY_MY.ordinal()) {
                layoutId = R.layout.item_health_my_mutual_help_reply_my_view;
                type = 1;
            } else if (tabIndex == HealthMyMutualHelpActivity.Tab.MY_REPLY.ordinal()) {
                layoutId = R.layout.item_health_my_mutual_help_my_reply_view;
                type = 2;
            }

            // A final copy is needed because the anonymous listener below captures it.
            final int realLayoutId = layoutId;
            ApiManager.getInitialize().requestHealthMyMutualHelpReplyList(UserManager2.getInstance().getUserId(), UserManager2.getInstance().getToken(),
                    String.valueOf(tempId), String.valueOf(slide.ordinal()), String.valueOf(10), String.valueOf(type),
                    new JsonListener<HealthMutualHelpReplyInfo>() {
                        @Override
                        public void onSuccess(Object o) {
                            List<HealthMutualHelpReplyInfo> tempList = (List) o;

                            if (slide == DOWN) {//刷新数据
                                if (ListUtils.isEmpty(tempList)) {
                                    contentContainer.showEmpty();
                                } else {
                                    contentContainer.showContent();
                                }
                            }

                            recyclerView.addData(realLayoutId, tempList, 10);
                            recyclerView.notifyDataChanged();
                        }

                        @Override
                        public void onFail(JSONObject jsonObject) {

                        }

                        @Override
                        public void onError(VolleyError error) {
                        }
                    }
            );
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call at the end of initView.
        EventBusManager.unregister(this);
    }

    public void onEventMainThread(SendReplyLayoutShowEvent event) {
        // Only the reply-to-me tab reacts. It aims the send view at the tapped reply, clears any
        // previous text and opens the keyboard on the input.
        if (tabIndex == HealthMyMutualHelpActivity.Tab.REPLY_MY.ordinal()) {
            if (event.getSendReplyInfo() instanceof HealthMutualHelpReplyInfo) {
                HealthMutualHelpReplyInfo info = (HealthMutualHelpReplyInfo) event.getSendReplyInfo();
                replySendView.setFrom("1");//回复我的进入
                replySendView.setReplyInfo(info);
                replySendView.getReplyEdit().setText("");
                KeyboardUtils.showKeyboard(replySendView.getReplyEdit());
            }
        }
    }

    public void onEventMainThread(SendReplyNotifyEvent<HealthMutualHelpReplyInfo> event) {
        if (tabIndex == HealthMyMutualHelpActivity.Tab.REPLY_MY.ordinal()) {
            // After a reply is sent, the keyboard is hidden. If the replied-to row had a red dot,
            // every row whose id equals the event's reply_id loses it, and
            // HealthMutualHelpTipsNotifyEvent is posted.
            KeyboardUtils.hideSoftInput(getActivity(), replySendView.getReplyEdit());

            if (event.getData().isHasRedSign()) {//点红点回复之后 去除红点 会多发发红点通知事件
                List<RecyclerAdapterItem> adapterList = recyclerView.getAdapterList();

                for (RecyclerAdapterItem item : adapterList) {
                    HealthMutualHelpReplyInfo replyInfo = (HealthMutualHelpReplyInfo) item.getData();
                    if (replyInfo.getId() == event.getData().getReply_id()) {
                        replyInfo.setHas_red_sign(false);
                    }
                }

                recyclerView.notifyDataChanged();
                EventBusManager.post(new HealthMutualHelpTipsNotifyEvent());//发送红点消失通知事件
            }
        }
    }

    public void onEventMainThread(SendReplySoftKeyboardEvent event) {
        if (tabIndex == HealthMyMutualHelpActivity.Tab.REPLY_MY.ordinal()) {
            // When the keyboard hides, the padding goes back to 0 and the send view becomes
            // INVISIBLE. When it shows, the saved bottomPadding is restored so the view does not
            // cover rows.
            if (!event.getVisible()) {//隐藏 回复键盘
                recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(), recyclerView.getPaddingRight(), 0);
                replySendView.setVisibility(View.INVISIBLE);
            } else {
                recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(), recyclerView.getPaddingRight(), bottomPadding);
                replySendView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 删除后的onEventMainThread
     */
    public void onEventMainThread(HealthMutualHelpDeleteNotifyEvent event) {
        if (tabIndex == HealthMyMutualHelpActivity.Tab.REPLY_MY.ordinal()) {
            final List<RecyclerAdapterItem> adapterList = recyclerView.getAdapterList();

            if (!ListUtils.isEmpty(adapterList)) {
                // Each deleted id is checked against each row. Integer.valueOf throws
                // NumberFormatException if an id in the event is not numeric.
                for (String id : event.getIds()) {
                    // Every reply row whose title matches a deleted id is marked deleted.
                    for (RecyclerAdapterItem item : adapterList) {
                        HealthMutualHelpReplyInfo info = (HealthMutualHelpReplyInfo) item.getData();

                        if (info.getTitle_id() == Integer.valueOf(id)) {
                            info.setIsdelete(true);
                        }
                    }
                }

                recyclerView.notifyDataChanged();
            }
        }
    }

    public void onEventMainThread(HealthMyMutualHelpEditEvent event) {
        // The event carries the tab position, and only the matching tab reacts. Only the question
        // tab switches row selection mode, but any matching tab shows or hides the select-all and
        // delete bar.
        if (event.getPosition() == tabIndex) {//仅处理一个编辑过的Tab
            if (tabIndex == HealthMyMutualHelpActivity.Tab.MY_QUESTION.ordinal()) {
                ItemHealthMyMutualHelpQuestionView.selectionMode = event.getEdited();
                recyclerView.notifyDataChanged();
            }

            if (event.getEdited()) {
                editableLayout.setVisibility(View.VISIBLE);
            } else {
                editableLayout.setVisibility(View.GONE);
            }
        }
    }
}

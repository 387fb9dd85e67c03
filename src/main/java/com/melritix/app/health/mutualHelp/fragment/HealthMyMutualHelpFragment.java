/*
 * Shows one tab of the user's mutual-help lists, chosen by the "index_key" argument: the user's
 * own questions, replies to the user, or the user's replies. initViews reads the tab, wires the
 * list and buttons, loads the first page and registers for EventBus events, and onDestroy
 * unregisters. Pages come from ApiManager, using the id of the last shown item as a cursor.
 * Question items support an edit mode, held in a static flag on the item view. In that mode taps
 * toggle a checked state, and checked items can be deleted in one request whose ids are then
 * broadcast to the other tabs.
 */
package com.melritix.app.health.mutualHelp.fragment;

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
import com.melritix.app.health.mutualHelp.MutualHelpResources;
import com.melritix.app.health.mutualHelp.activity.HealthMutualHelpDetailActivity;
import com.melritix.app.health.mutualHelp.activity.HealthMyMutualHelpActivity;
import com.melritix.app.health.mutualHelp.event.HealthMutualHelpDeleteNotifyEvent;
import com.melritix.app.health.mutualHelp.event.HealthMutualHelpTipsNotifyEvent;
import com.melritix.app.health.mutualHelp.event.HealthMyMutualHelpEditEvent;
import com.melritix.app.health.mutualHelp.view.HealthMutualHelpReplySendView;
import com.melritix.app.health.mutualHelp.view.ItemHealthMyMutualHelpQuestionView;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.mutualHelp.bean.HealthMutualHelpInfo;
import com.melritix.health.api.modules.mutualHelp.bean.HealthMutualHelpReplyInfo;
import com.melritix.toolkit.event.EventBusUtil;
import com.melritix.toolkit.utils.KeyboardUtils;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.RecyclerItem;
import com.melritix.view.recycler.adapter.RecyclerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

/**
 * 我的求助的三个tab fragment
 */
public class HealthMyMutualHelpFragment extends BaseFragment implements View.OnClickListener, BaseStatisticsActivity.StatisticsProvider {

    // 正在出现键盘时，recyclerView.getPaddingBottom的间距
    private int recyclerPaddingBottom;
    /**
     * Ordinal of HealthMyMutualHelpActivity.Tab for this fragment, set from the arguments in
     * initViews. Every branch below compares against it to pick the item type, row layout, request
     * and which events apply.
     */
    private int tabIndex;
    private CustomRecyclerView recyclerView;
    private ViewContainer contentContainer;
    /**
     * Reply input bar, driven only on the REPLY_MY tab, where it is shown or hidden together with
     * the soft keyboard.
     */
    private HealthMutualHelpReplySendView replySendView;
    /**
     * Holds the select-all and delete buttons and is visible only while edit mode is on for this
     * tab.
     */
    private LinearLayout editableLayout;
    /**
     * Flipped by the select-all button and also applied to question pages loaded later, so
     * appended items match the current state. Ending edit mode does not reset it.
     */
    private boolean selectAll;

    @Override
    public String getPageCode() {
        // Maps the tab to a statistics page code: MY_QUESTION gives "1", REPLY_MY gives "2",
        // MY_REPLY gives "3", and any other index gives "0".
        return tabIndex == HealthMyMutualHelpActivity.Tab.REPLY_MY.ordinal() ? "2" : tabIndex == HealthMyMutualHelpActivity.Tab.MY_REPLY.ordinal() ? "3" : tabIndex == HealthMyMutualHelpActivity.Tab.MY_QUESTION.ordinal() ? "1" : "0";
    }

    @Override
    public String getPageExtra() {
        return "";
    }

    @Override
    public int getLayoutId() {
        return MutualHelpResources.Layout.fragment_health_my_mutual_help;
    }

    @Override
    public void initViews() {
        // The fragment must be created with an arguments bundle. Bundle.getInt gives 0 when
        // "index_key" is absent.
        tabIndex = getArguments().getInt("index_key");
        recyclerView = (CustomRecyclerView) getRootView().findViewById(MutualHelpResources.Id.recycler_view);
        contentContainer = (ViewContainer) getRootView().findViewById(MutualHelpResources.Id.content_layout);
        replySendView = (HealthMutualHelpReplySendView) getRootView().findViewById(MutualHelpResources.Id.send_Layout);
        editableLayout = (LinearLayout) getRootView().findViewById(MutualHelpResources.Id.editable_layout);
        Button selectAllButton = (Button) getRootView().findViewById(MutualHelpResources.Id.select_all_button);
        Button deleteButton = (Button) getRootView().findViewById(MutualHelpResources.Id.delete_button);

        recyclerView.setLinearLayout(1, false);
        recyclerView.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Reaching the end of the list requests the page after the last shown item.
                loadData(Constants.RecyclerSlide.UP);
            }
        });
        recyclerView.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter adapter, int position) {
                // On the questions tab the items are HealthMutualHelpInfo, and on both reply tabs
                // they are HealthMutualHelpReplyInfo, so every cast depends on tabIndex.
                if (tabIndex == HealthMyMutualHelpActivity.Tab.MY_QUESTION.ordinal()) {
                    HealthMutualHelpInfo healthMutualHelpInfo = (HealthMutualHelpInfo) adapter.getItemData(position);
                    // In edit mode a tap only toggles the item's check mark and redraws that row,
                    // and it never opens the detail screen.
                    if (ItemHealthMyMutualHelpQuestionView.editMode) {
                        healthMutualHelpInfo.setIsChecked(!healthMutualHelpInfo.isChecked());
                        recyclerView.getAdapter().notifyItemChanged(position);
                        return;
                    }
                    // Opening a question clears its unread count and last reply id locally. The
                    // last reply id is read before clearing so it can still be passed to the
                    // detail screen.
                    healthMutualHelpInfo.setLast_count(0);
                    recyclerView.notifyDataChanged();
                    long id = healthMutualHelpInfo.getId();
                    long last_reply_id = healthMutualHelpInfo.getLast_reply_id();
                    healthMutualHelpInfo.setLast_reply_id(0);
                    boolean hasNoRead = false;
                    for (RecyclerItem recyclerItem : recyclerView.getAdapterList()) {
                        HealthMutualHelpInfo healthMutualHelpInfo1 = (HealthMutualHelpInfo) recyclerItem.getData();
                        if (healthMutualHelpInfo1.getLast_count() > 0) {
                            hasNoRead = true;
                            break;
                        }
                    }
                    // Opens the detail with the question id, "1" as the source, this tab, and the
                    // last reply id saved above.
                    HealthMutualHelpDetailActivity.start(getActivity(), id, "1", tabIndex, last_reply_id);
                } else {
                    HealthMutualHelpReplyInfo healthMutualHelpReplyInfo = (HealthMutualHelpReplyInfo) adapter.getItemData(position);
                    // The tapped reply loses its red mark before the list is scanned, so it does
                    // not count as unread below.
                    healthMutualHelpReplyInfo.setHas_red_sign(false);
                    recyclerView.notifyDataChanged();
                    long titleId = Long.valueOf(healthMutualHelpReplyInfo.getTitle_id());
                    // Only REPLY_MY passes the reply's own id as the reply to show; MY_REPLY
                    // passes 0.
                    long replyId = tabIndex == HealthMyMutualHelpActivity.Tab.REPLY_MY.ordinal() ? Long.valueOf(healthMutualHelpReplyInfo.getId()) : 0;
                    boolean hasNoRead = false;
                    for (RecyclerItem recyclerItem : recyclerView.getAdapterList()) {
                        HealthMutualHelpReplyInfo healthMutualHelpReplyInfo1 = (HealthMutualHelpReplyInfo) recyclerItem.getData();
                        if (healthMutualHelpReplyInfo1.isHasRedSign()) {
                            hasNoRead = true;
                            break;
                        }
                    }
                    // The tips notification is posted only when no red mark remains in the loaded
                    // list after this tap. If other items are still unread, nothing is posted.
                    if (!hasNoRead) {
                        EventBusUtil.post(new HealthMutualHelpTipsNotifyEvent());
                    }
                    HealthMutualHelpDetailActivity.start(getActivity(), titleId, "1", tabIndex, replyId);
                }
            }
        });
        // Saves the layout's bottom padding and then removes it. The padding is restored only
        // while the reply keyboard is up on REPLY_MY, which leaves room for the send bar.
        recyclerPaddingBottom = recyclerView.getPaddingBottom();
        recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(), recyclerView.getPaddingRight(), 0);
        contentContainer.setEmptyInfo(MutualHelpResources.Drawable2.empty_order, getResources().getString(MutualHelpResources.String.temporary_not_data), "");
        selectAllButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        if (tabIndex == HealthMyMutualHelpActivity.Tab.MY_QUESTION.ordinal()) {
            // editMode is a static shared by all question item views, so it is reset each time a
            // questions tab is built to keep a value from an earlier screen from carrying over.
            ItemHealthMyMutualHelpQuestionView.editMode = false;
        }
        // Loads the first page before registering for events. Both happen on every initViews call.
        loadData(Constants.RecyclerSlide.DOWN);
        EventBusUtil.register(this);
    }

    @Override
    public void onClick(View v) {
        // Select-all flips selectAll and applies it to every loaded item, casting each one to
        // HealthMutualHelpInfo.
        if (v.getId() == MutualHelpResources.Id.select_all_button) {
            selectAll = !selectAll;
            List<RecyclerItem> list = recyclerView.getAdapterList();
            if (!ListUtils.isEmpty(list)) {
                for (RecyclerItem recyclerItem : list) {
                    HealthMutualHelpInfo healthMutualHelpInfo = (HealthMutualHelpInfo) recyclerItem.getData();
                    healthMutualHelpInfo.setIsChecked(selectAll);
                }
                recyclerView.notifyDataChanged();
            }
        } else if (v.getId() == MutualHelpResources.Id.delete_button) {
            // Collects the checked items and builds a comma-separated id string, adding a comma
            // before every id except the first; for example, ids 5, 8 and 12 give "5,8,12".
            final List<RecyclerItem> deleteList = new ArrayList<>();
            final StringBuffer deleteIds = new StringBuffer();
            final List<RecyclerItem> list = recyclerView.getAdapterList();
            if (!ListUtils.isEmpty(list)) {
                for (RecyclerItem recyclerItem : list) {
                    HealthMutualHelpInfo healthMutualHelpInfo = (HealthMutualHelpInfo) recyclerItem.getData();
                    if (healthMutualHelpInfo.isChecked()) {
                        deleteList.add(recyclerItem);
                        if (deleteIds.length() != 0) {
                            deleteIds.append(",");
                        }
                        deleteIds.append(healthMutualHelpInfo.getId());
                    }
                }
            }
            // No request is sent when no item is checked.
            if (deleteIds.length() > 0) {
                ApiManager.getInitialize().requestHealthMyMutualHelpQuestionDelete(UserManager2.getInstance().getUserId(), UserManager2.getInstance().getToken(), deleteIds.toString(), new JsonListener() {
                    @Override
                    public void onSuccess(Object object) {
                        // Removes the deleted items from the same adapter list captured above,
                        // then shows the empty view if nothing remains.
                        list.removeAll(deleteList);
                        if (ListUtils.isEmpty(list)) {
                            contentContainer.showEmpty();
                        }
                        recyclerView.notifyDataChanged();
                        // The joined ids are split back into strings and posted so the REPLY_MY
                        // tab can flag replies under the deleted questions.
                        EventBusUtil.post(new HealthMutualHelpDeleteNotifyEvent(Arrays.asList(deleteIds.toString().split(","))));
                    }

                    // On failure or network error the list stays unchanged and the checks stay
                    // set.
                    @Override
                    public void onFail(JSONObject jsonObject) {

                    }

                    @Override
                    public void onError(VolleyError volleyError) {

                    }
                });
            }
        }
    }

    /**
     * Requests one page for this tab. DOWN uses cursor 0, while UP sends the id of the last loaded
     * item. The direction goes out as its ordinal and the page size as 10.
     */
    private void loadData(final Constants.RecyclerSlide recyclerSlide) {
        long last_id = 0;
        List<RecyclerItem> adapterList = recyclerView.getAdapterList();
        // An UP request with an empty list keeps cursor 0, the same as a first load.
        if (!ListUtils.isEmpty(adapterList) && recyclerSlide == Constants.RecyclerSlide.UP) {
            RecyclerItem recyclerItem = adapterList.get(adapterList.size() - 1);
            if (tabIndex == HealthMyMutualHelpActivity.Tab.MY_QUESTION.ordinal()) {
                HealthMutualHelpInfo healthMutualHelpInfo = (HealthMutualHelpInfo) recyclerItem.getData();
                last_id = healthMutualHelpInfo.getId();
            } else {
                HealthMutualHelpReplyInfo healthMutualHelpReplyInfo = (HealthMutualHelpReplyInfo) recyclerItem.getData();
                last_id = healthMutualHelpReplyInfo.getId();
            }
        }
        if (tabIndex == HealthMyMutualHelpActivity.Tab.MY_QUESTION.ordinal()) {
            ApiManager.getInitialize().requestHealthMyMutualHelpQuestionList(UserManager2.getInstance().getUserId(), UserManager2.getInstance().getToken(),
                    String.valueOf(last_id), String.valueOf(recyclerSlide.ordinal()), String.valueOf(10), new JsonListener<HealthMutualHelpInfo>() {
                        @Override
                        public void onSuccess(Object object) {
                            List list = (List) object;
                            // New question pages inherit the current select-all state.
                            if (selectAll && !ListUtils.isEmpty(list)) {
                                for (HealthMutualHelpInfo healthMutualHelpInfo : (List<HealthMutualHelpInfo>) list) {
                                    healthMutualHelpInfo.setIsChecked(selectAll);
                                }
                            }
                            // Only a DOWN load switches between the empty and content views. An
                            // empty UP page leaves the current view as it is.
                            if (recyclerSlide == Constants.RecyclerSlide.DOWN) {
                                if (ListUtils.isEmpty(list)) {
                                    contentContainer.showEmpty();
                                } else {
                                    contentContainer.showContent();
                                }
                            }
                            recyclerView.bindData(MutualHelpResources.Layout.item_health_my_mutual_help_question_view, list, 10);
                            recyclerView.notifyDataChanged();
                        }

                        @Override
                        public void onFail(JSONObject jsonObject) {

                        }

                        @Override
                        public void onError(VolleyError volleyError) {

                        }
                    });
        } else {
            // REPLY_MY uses the reply-my row layout with htmlId 1, and MY_REPLY uses the my-reply
            // layout with htmlId 2. Any other tab keeps 0 for both.
            int layoutId = 0, htmlId = 0;
            if (tabIndex == HealthMyMutualHelpActivity.Tab.REPLY_MY.ordinal()) {
                layoutId = MutualHelpResources.Layout.item_health_my_mutual_help_reply_my_view;
                htmlId = 1;
            } else if (tabIndex == HealthMyMutualHelpActivity.Tab.MY_REPLY.ordinal()) {
                layoutId = MutualHelpResources.Layout.item_health_my_mutual_help_my_reply_view;
                htmlId = 2;
            }

            // Copied into a final local so the anonymous listener can read it.
            final int finalLayoutId = layoutId;
            ApiManager.getInitialize().requestHealthMyMutualHelpReplyList(UserManager2.getInstance().getUserId(), UserManager2.getInstance().getToken(),
                    String.valueOf(last_id), String.valueOf(recyclerSlide.ordinal()), String.valueOf(10), String.valueOf(htmlId), new JsonListener<HealthMutualHelpReplyInfo>() {
                        @Override
                        public void onSuccess(Object object) {
                            List list = (List) object;
                            if (recyclerSlide == Constants.RecyclerSlide.DOWN) {
                                if (ListUtils.isEmpty(list)) {
                                    contentContainer.showEmpty();
                                } else {
                                    contentContainer.showContent();
                                }
                            }
                            recyclerView.bindData(finalLayoutId, list, 10);
                            recyclerView.notifyDataChanged();
                        }

                        @Override
                        public void onFail(JSONObject jsonObject) {

                        }

                        @Override
                        public void onError(VolleyError volleyError) {

                        }
                    });
        }
    }

    /**
     * Handled only on REPLY_MY and only when the event carries a reply. The send bar is pointed at
     * that reply with source "1", its text is cleared and the keyboard is opened.
     */
    public void onEventMainThread(SendReplyLayoutShowEvent event) {
        if (tabIndex == HealthMyMutualHelpActivity.Tab.REPLY_MY.ordinal() && event.getData() instanceof HealthMutualHelpReplyInfo) {
            HealthMutualHelpReplyInfo item = (HealthMutualHelpReplyInfo) event.getData();
            replySendView.setFrom("1");
            replySendView.setReplyInfo(item);
            replySendView.getReplyEdit().setText("");
            KeyboardUtils.showKeyboard(replySendView.getReplyEdit());
        }
    }

    /**
     * After a reply is sent on REPLY_MY, the keyboard is hidden. If the replied item was unread,
     * every item whose id equals the event's reply_id loses its red mark and the tips notification
     * is posted.
     */
    public void onEventMainThread(SendReplyNotifyEvent<HealthMutualHelpReplyInfo> event) {
        if (tabIndex == HealthMyMutualHelpActivity.Tab.REPLY_MY.ordinal()) {
            KeyboardUtils.hideKeyboard(getActivity(), replySendView.getReplyEdit());
            if (event.getData().isHasRedSign()) {
                for (RecyclerItem recyclerItem : recyclerView.getAdapterList()) {
                    HealthMutualHelpReplyInfo healthMutualHelpReplyInfo = (HealthMutualHelpReplyInfo) recyclerItem.getData();
                    if (healthMutualHelpReplyInfo.getId() == event.getData().getReply_id()) {
                        healthMutualHelpReplyInfo.setHas_red_sign(false);
                    }
                }
                recyclerView.notifyDataChanged();
                EventBusUtil.post(new HealthMutualHelpTipsNotifyEvent());
            }
        }
    }

    /**
     * Ties the send bar and bottom padding to the keyboard. A shown keyboard restores the saved
     * padding and shows the bar; a hidden keyboard sets the padding to 0 and makes the bar
     * INVISIBLE, which keeps its layout space.
     */
    public void onEventMainThread(SendReplySoftKeyboardEvent event) {
        if (tabIndex == HealthMyMutualHelpActivity.Tab.REPLY_MY.ordinal()) {
            if (!event.isShow()) {
                recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(), recyclerView.getPaddingRight(), 0);
                replySendView.setVisibility(View.INVISIBLE);
            } else {
                recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(), recyclerView.getPaddingRight(), recyclerPaddingBottom);
                replySendView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Only REPLY_MY reacts to deleted question ids posted from the questions tab. Each id string
     * is parsed and compared with each reply's title id, and matching replies are flagged as
     * deleted rather than removed from the list.
     */
    public void onEventMainThread(HealthMutualHelpDeleteNotifyEvent event) {
        if (tabIndex == HealthMyMutualHelpActivity.Tab.REPLY_MY.ordinal()) {
            List<RecyclerItem> recyclerItems = recyclerView.getAdapterList();
            if (!ListUtils.isEmpty(recyclerItems)) {
                for (String id : event.getIdList()) {
                    for (RecyclerItem recyclerItem : recyclerItems) {
                        HealthMutualHelpReplyInfo healthMutualHelpReplyInfo = (HealthMutualHelpReplyInfo) recyclerItem.getData();
                        // Every reply found for each id is marked, so all replies under a deleted
                        // question are marked.
                        if (healthMutualHelpReplyInfo.getTitle_id() == Integer.valueOf(id)) {
                            healthMutualHelpReplyInfo.setIsdelete(true);
                        }
                    }
                }
                recyclerView.notifyDataChanged();
            }
        }
    }

    /**
     * Only the fragment whose tab equals the event's index reacts. On the questions tab the static
     * editMode is set and the rows are redrawn, and on any matching tab the select-all and delete
     * bar follows the edit flag.
     */
    public void onEventMainThread(HealthMyMutualHelpEditEvent event) {
        if (event.getIndex() == tabIndex) {
            if (tabIndex == HealthMyMutualHelpActivity.Tab.MY_QUESTION.ordinal()) {
                ItemHealthMyMutualHelpQuestionView.editMode = event.isEdit();
                recyclerView.notifyDataChanged();
            }
            if (event.isEdit()) {
                editableLayout.setVisibility(View.VISIBLE);
            } else {
                editableLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus, pairing with the registration at the end of initViews.
        EventBusUtil.unregister(this);
    }
}

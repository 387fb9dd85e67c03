/*
 * Lists the user's subscribed TV channels and lets them be deleted in an edit mode. loadMyChannels
 * fills the shared channels list, and the adapter reads it. Each item has a flag that shows its
 * check box, set by setEditMode, and a flag that marks it checked. setEditMode,
 * updateCheckAllState and the select-all listener keep the select-all label, the delete button's
 * clickability and colour, and allChecked in step. A delete sends the comma-joined ids of checked
 * items; on success it leaves edit mode, reloads the list and posts an event for other
 * subscription views. Event-bus refresh events either recompute the select-all state or reload the
 * data.
 */
package com.garlevel.app.tv.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.fragment.BaseOldFragment;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.tv.bean.MyChannel;
import com.melritix.third.manager.EventBusManager;
import com.garlevel.app.utils.ToastUtil;
import com.garlevel.app.R;
import com.garlevel.app.event.PingPingTongHotSubscribeRefreshEvent;
import com.garlevel.app.event.PingPingTongMyChannelRefreshEvent;
import com.garlevel.app.tv.activity.TVActivity;
import com.garlevel.app.tv.adapter.MyChannelAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

/**
 * 我的频道
 *
 */
public class MyChannelFragment extends BaseOldFragment {
    MyChannelAdapter adapter;
    private int index;
    private ViewContainer container;
    private ListView listView;
    LinearLayout deleteLayout;
    TextView deleteButton;
    TextView checkAllText;
    /**
     * Created once and handed to the adapter by reference; loads clear and refill it in place so
     * the adapter keeps seeing the same list.
     */
    List<MyChannel> channels = new ArrayList<MyChannel>();
    /**
     * True when every row is checked, as set by updateCheckAllState; the select-all listener flips
     * it to choose between checking all rows and clearing them.
     */
    boolean allChecked = false;//是否全选

    /**
     * Joins the primary ids of checked rows, each followed by a comma: checked ids 7 and 9 give
     * "7,9,". No checked row gives an empty string, which the delete listener treats as nothing to
     * delete.
     */
    String getCheckedIds() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < channels.size(); i++) {
            if (channels.get(i).isMisCheck()) {
                sb.append(channels.get(i).getPrimary_id());
                sb.append(",");
            }
        }
        return sb.toString();
    }

    void deleteChannels(String ids) {
        ApiManager.getInitialize(0).requestDelSubscribeTvLive(UserManager2.getInstance().getUserId(), UserManager2.getInstance().getToken(), ids, new JsonListener<Boolean>() {
            @Override
            public void onSuccess(Object response) {
                Boolean res = (Boolean) response;
                // Re-enabled on every reply path, because the click handler disabled it to block a
                // second delete while this one was pending.
                deleteButton.setClickable(true);
                if (getActivity() == null) {
                    return;
                }
                if (res) {
                    setEditMode(false);
                    // The edit toggle belongs to the host activity's layout, so its label and the
                    // activity's static edit flag are reset here to match leaving edit mode.
                    TextView textView = (TextView) getActivity().findViewById(R.id.compile);
                    if (textView != null) {
                        textView.setText(getActivity().getResources().getString(R.string.tv_compile));

                    }
                    TVActivity.isEditMode = false;
                    loadMyChannels();
                    ToastUtil.show(getContext(), getActivity().getResources().getString(R.string.tv_delete_succeed));
                    // Posted after a successful delete so that views showing subscriptions
                    // elsewhere reload.
                    EventBusManager.post(new PingPingTongHotSubscribeRefreshEvent());
                } else {
                    ToastUtil.show(getContext(), getActivity().getResources().getString(R.string.tv_delete_failure));
                }
            }

            @Override
            public void onFail(JSONObject response) {
                if (getActivity() != null) {
                    ToastUtil.show(getContext(), getActivity().getResources().getString(R.string.tv_delete_failure));
                }
                deleteButton.setClickable(true);
            }

            @Override
            public void onError(VolleyError error) {
                if (getActivity() != null) {
                    ToastUtil.show(getContext(), getActivity().getResources().getString(R.string.tv_delete_failure));
                }
                deleteButton.setClickable(true);
            }
        });
    }

    /**
     * 设置编辑状态
     *
     * @param editMode
     */
    public void setEditMode(boolean editMode) {
        if (editMode) {
            deleteLayout.setVisibility(View.VISIBLE);
        } else {
            deleteLayout.setVisibility(View.GONE);

        }
        // Every row's check box is shown or hidden with the mode. Leaving edit mode also clears
        // every check, so no selection carries into the next edit session.
        for (int i = 0; i < channels.size(); i++) {
            channels.get(i).setOpenCheck(editMode);
            if (!editMode) {
                channels.get(i).setMisCheck(false);
            }
        }
        // Only leaving edit mode resets the select-all controls; entering it keeps whatever state
        // they already have.
        if (!editMode) {
            //全选复位
            checkAllText.setText(getActivity().getResources().getString(R.string.tv_check_all));
            allChecked = false;
            deleteButton.setClickable(false);
            deleteButton.setTextColor(getActivity().getResources().getColor(R.color.gray));
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 判断是否全选，是全选还是取消全选
     */
    public void updateCheckAllState() {
        //未选中的数目
        int unCheckCount = 0;
        for (int i = 0; i < channels.size(); i++) {
            //删除框没有选中时
            if (!channels.get(i).isMisCheck()) {
                unCheckCount += 1;
            }
        }


        // Worked for 3 rows: 3 unchecked gives the select-all label and a disabled grey button; 0
        // unchecked gives the clear-all label and an enabled blue button; 1 or 2 unchecked give
        // the select-all label and an enabled button. An empty list matches no case and leaves the
        // controls unchanged.
        if (channels.size() > 0 && unCheckCount == channels.size()) {
            //未选中
            checkAllText.setText(getActivity().getResources().getString(R.string.tv_check_all));
            allChecked = false;
            deleteButton.setClickable(false);
            deleteButton.setTextColor(getActivity().getResources().getColor(R.color.gray));
        } else if (channels.size() > 0 && unCheckCount == 0) {
            //全选
            deleteButton.setClickable(true);
            deleteButton.setTextColor(getActivity().getResources().getColor(R.color.text_color_blue));
            checkAllText.setText(getActivity().getResources().getString(R.string.tv_uncheck_all));
            allChecked = true;
        } else if (channels.size() > 0 && unCheckCount > 0) {
            checkAllText.setText(getActivity().getResources().getString(R.string.tv_check_all));
            allChecked = false;
            deleteButton.setClickable(true);
            deleteButton.setTextColor(getActivity().getResources().getColor(R.color.text_color_blue));
        }
    }

    /**
     * Changes only the check flags and redraws; the labels and the button state are left to the
     * caller.
     */
    public void setAllChecked(boolean checked) {
        for (int i = 0; i < channels.size(); i++) {
            channels.get(i).setMisCheck(checked);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusManager.register(this);
        if (getArguments() != null) {
            index = getArguments().getInt("index");
        }
    }

    /**
     * 加载订阅的频道数据
     */
    void loadMyChannels() {
        ApiManager.getInitialize(0).requestMySubscribeTvLive(UserManager2.getInstance().getUserId(), UserManager2.getInstance().getToken(), new JsonListener<MyChannel>() {
            @Override
            public void onSuccess(Object response) {
                ArrayList<MyChannel> contentChannelList = (ArrayList<MyChannel>) response;
                // channels is replaced when the reply has items. A null or empty reply clears the
                // rows and shows the empty state.
                if (null != contentChannelList && contentChannelList.size() > 0) {
                    channels.clear();
                    channels.addAll(contentChannelList);
                    adapter.notifyDataSetChanged();
                    container.showContent();
                } else {
                    channels.clear();
                    adapter.notifyDataSetChanged();
                    container.showEmpty();
                }
            }


            @Override
            public void onFail(JSONObject response) {
                // Failure and error show the empty view but keep whatever rows are already in
                // channels.
                container.showEmpty();
            }


            @Override
            public void onError(VolleyError error) {
                container.showEmpty();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view, adapter and listeners are built on the first call only; the list is requested
        // once here, and later reloads come from deletes or events.
        if (this.container == null) {
            this.container = (ViewContainer) inflater.inflate(R.layout.my_channel_pager, container,false);
            listView = (ListView) this.container.findViewById(R.id.listview);
            deleteButton = (TextView) this.container.findViewById(R.id.delete_the_selected_objects);
            checkAllText = (TextView) this.container.findViewById(R.id.checkalltext);
            adapter = new MyChannelAdapter(getActivity(), channels);
            listView.setAdapter(adapter);
            loadMyChannels();
            deleteLayout = (LinearLayout) this.container.findViewById(R.id.delete_layout);
            // Starts clickable; after this, clickability follows the selection state and pending
            // deletes.
            deleteButton.setClickable(true);
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String ids = getCheckedIds();
                    if (ids.length() == 0) {
                        return;
                    }
                    // Disabled until a reply comes back, so repeated taps cannot send the same
                    // delete twice.
                    deleteButton.setClickable(false);
                    deleteChannels(ids);
                }
            });
            //全选与取消全选
            checkAllText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag flips first and then picks the branch: from false, a tap checks
                    // every row and enables the button; tapping again clears them and disables it.
                    allChecked = !allChecked;
                    if (allChecked) {
                        //全选
                        setAllChecked(true);
                        checkAllText.setText(getActivity().getResources().getString(R.string.tv_uncheck_all));
                        deleteButton.setClickable(true);
                        deleteButton.setTextColor(getActivity().getResources().getColor(R.color.text_color_blue));
                    } else {
                        //取消全选
                        setAllChecked(false);
                        checkAllText.setText(getActivity().getResources().getString(R.string.tv_check_all));
                        deleteButton.setClickable(false);
                        deleteButton.setTextColor(getActivity().getResources().getColor(R.color.gray));
                    }
                }
            });
        } else {
            removeFromParent(this.container);
        }
        // Set on every call, for both a new view and a reused one.
        this.container.setEmptyContent(R.drawable.empty_order, getResources().getString(R.string.temporary_not_data), "");
        return this.container;
    }

    @Override
    public void onDestroy() {
        EventBusManager.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public synchronized void onEventMainThread(PingPingTongMyChannelRefreshEvent event) {
        // REFRESHSTATE only recomputes the select-all controls from the current check flags;
        // LOADDATA requests the list again. Any other type is ignored.
        if (event.type == PingPingTongMyChannelRefreshEvent.RRFRESHTV.REFRESHSTATE) {
            updateCheckAllState();
        } else if (event.type == PingPingTongMyChannelRefreshEvent.RRFRESHTV.LOADDATA) {
            loadMyChannels();
        }
    }

}

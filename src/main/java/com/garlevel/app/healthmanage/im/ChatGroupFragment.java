/*
 * Shows a full-screen dialog listing group chat sessions, seeded from the arguments and then
 * refreshed from the IM manager. The one filter listener built in onCreate is registered with
 * IMMessageManager in onResume and removed in onPause, so updates arrive only while the fragment
 * is resumed. Its session callback either replaces the adapter data or shows the empty layout.
 * Item clicks are passed to the OnSessionClickListener the host sets, and are dropped when none is
 * set.
 */
package com.garlevel.app.healthmanage.im;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melritix.app.health.base.fragment.BaseDialogFragment;
import com.melritix.app.health.base.utils.ListUtils;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.statuslayoutmanager.StatusLayoutManager;
import com.markupartist.android.widget.ActionBar;
import com.ixrelor.imkit.entity.SessionItem;
import com.ixrelor.imkit.listener.BaseOnImMessageFilterListener;
import com.ixrelor.imkit.manager.IMMessageManager;

import java.util.ArrayList;
import java.util.List;

public class ChatGroupFragment extends BaseDialogFragment implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.action_bar) ActionBar mActionBar;
    @BindView(R.id.rv_chat_group) RecyclerView mRvChatGroup;

    private ChatGroupAdapter adapter;
    /**
     * Initial sessions from the arguments. This stays null when newInstance got a null or empty
     * list.
     */
    private List<SessionItem> sessionItems;
    /**
     * Set by the host. While it is null, item clicks do nothing.
     */
    private OnSessionClickListener itemClickListener;
    private BaseOnImMessageFilterListener messageFilterListener;
    private StatusLayoutManager statusLayoutManager;

    /**
     * For a null or empty list no arguments bundle is attached, which onCreate handles by checking
     * for null.
     */
    public static ChatGroupFragment newInstance(ArrayList<SessionItem> sessionItems) {
        ChatGroupFragment fragment = new ChatGroupFragment();

        if (!ListUtils.isEmpty(sessionItems)) {
            Bundle args = new Bundle();
            args.putParcelableArrayList("bundle_first_session_item_list", sessionItems);
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Holo_Light);

        // 列表为空时不会设置参数
        Bundle args = getArguments();
        if (args != null) {
            sessionItems = args.getParcelableArrayList("bundle_first_session_item_list");
        }

        // Built once so that the same instance is registered in onResume and removed in onPause.
        messageFilterListener = new BaseOnImMessageFilterListener() {

            @Override
            public void onStatusChanged(String text) {
            }

            // Limits the listener to the single filter value 102.
            public Integer[] getFilters() {
                return new Integer[]{
                        102
                };
            }

            // A null list shows the empty layout. Any non-null list, even an empty one, replaces
            // the adapter data and shows the success layout.
            public void onSessionFilter(List<SessionItem> list) {
                if (list == null) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    adapter.setNewData(list);
                    statusLayoutManager.showSuccessLayout();
                }
            }
        };

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View inflate = View.inflate(getContext(), R.layout.hm_fragment_chat_group, null);
        initViews(inflate);

        android.app.Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        return inflate;
    }


    @Override
    public void onPause() {
        super.onPause();
        // Removed on pause so no session updates reach the views while the fragment is in the
        // background.
        IMMessageManager.getInstance().removeOnIMMessageListener(messageFilterListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on resume, the counterpart of the removal in onPause.
        IMMessageManager.getInstance().setOnIMMessageListener(messageFilterListener);
    }

    private void initActionBar() {
        mActionBar.setBackgroundResource(R.drawable.hm_bg_chat_fragment_with_radius);
        mActionBar.setTitle(getString(R.string.hm_title_chat_group_fragment));
        mActionBar.setDisplayShowHorizontalLineEnabled(true);
        mActionBar.setHomeAsUpAction(new ActionBar.BackAction(getContext(), R.drawable.icon_close) {
            @Override
            public void performAction(View view) {
                dismiss();
            }
        });
    }

    private void initViews(View view) {
        ButterKnife.bind(this, view);

        initActionBar();
        mRvChatGroup.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new ChatGroupAdapter(R.layout.hm_item_chat_group);
        adapter.setOnItemClickListener(this);

        mRvChatGroup.setAdapter(adapter);

        // The status layout wraps the RecyclerView after the adapter is attached, so it can switch
        // between the list and the empty view.
        statusLayoutManager = new StatusLayoutManager.StatusLayoutBuilder(mRvChatGroup).build();
        // The initial data is applied only when the arguments supplied a non-empty list.
        if (!ListUtils.isEmpty(sessionItems)) {
            adapter.setNewData(sessionItems);
        }

    }

    public void setItemClickListener(OnSessionClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (itemClickListener != null) {
            // The item is taken from the adapter at the clicked position and cast to SessionItem
            // before being passed on.
            SessionItem item = (SessionItem) adapter.getItem(position);
            itemClickListener.onSessionClick(item);
        }
    }

    public interface OnSessionClickListener {

        void onSessionClick(SessionItem sessionItem);
    }
}

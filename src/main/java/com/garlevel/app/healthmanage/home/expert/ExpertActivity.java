/*
 * Shows a list of experts and, optionally, a contact row that opens a chat. Callers launch it
 * through start or startWithoutAvatar, which put the id, title, avatar and contact flag into the
 * intent. initView reads these back, injects the presenter, and refreshData asks it for either the
 * user's own experts or the experts for the given id. The presenter reports back through
 * showExperts, showEmpty and setLoadingIndicator, and its subscription follows onResume and
 * onPause.
 */
package com.garlevel.app.healthmanage.home.expert;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.app.health.base.base.BaseActivity;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.app.health.base.utils.NetworkUtils2;
import com.garlevel.app.R;
import com.garlevel.app.healthmanage.bean.Expert;
import com.garlevel.app.healthmanage.im.ChatActivity;
import com.garlevel.app.imageloader.core.ImageLoader;
import com.ixrelor.imkit.entity.SessionItem;

import java.util.List;

import javax.inject.Inject;

public class ExpertActivity extends BaseActivity implements ExpertContract.ExpertView {

    private ExpertAdapter adapter;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.group_avatar)
    ImageView mAvatar;

    @BindView(R.id.expert_layout)
    LinearLayout mLayout;

    @Inject
    ExpertPresenter presenter;
    /**
     * These are read from the intent in initView. expertId selects the list when showContact is
     * false, and groupId decides whether onClick opens a chat.
     */
    private String expertId;
    private boolean showContact;
    private String groupId;
    private String title;

    public static void start(Context context, String id, String title, String avatar, boolean showContact) {
        Intent intent = new Intent(context, ExpertActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        intent.putExtra("avatar", avatar);
        intent.putExtra("show_contact", showContact);
        context.startActivity(intent);
    }

    public static void startWithoutAvatar(Context context, String id, String title, boolean showContactDoctor) {
        start(context, id, title, null, showContactDoctor);
    }

    // raw id of the expert_layout view
    @OnClick(2131755396)
    public void onClick(View view) {
        if (view.getId() == com.garlevel.app.healthmanage.R.id.expert_layout) {
            // groupId comes only from the extra_group_id intent extra. When that extra is absent,
            // a tap on the contact row does nothing.
            if (groupId != null) {
                SessionItem item = new SessionItem();
                item.setOppositeName(groupId);
                item.setNickName(title);
                ChatActivity.start(this, item.getOppositeName());
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActionBar.setDisplayShowHorizontalLineEnabled(true);
        initView();
    }

    private void initView() {
        // Injection must come first, because loadContactInfo and refreshData below both call
        // presenter.
        ExpertComponent.builder()
                .expertModule(new ExpertModule(this))
                .build()
                .inject(this);
        title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            mActionBar.setTitle(title);
        }
        String avatar = getIntent().getStringExtra("avatar");
        ImageLoader.with(this).load(avatar).centerCrop()
                .placeholder(com.garlevel.app.healthmanage.R.drawable.default_group_avatar)
                .error(com.garlevel.app.healthmanage.R.drawable.default_group_avatar).into(mAvatar);
        expertId = getIntent().getStringExtra("id");
        showContact = getIntent().getBooleanExtra("show_contact", false);
        groupId = getIntent().getStringExtra("extra_group_id");
        // With showContact true, contact info is requested and the row is shown. Otherwise the row
        // is GONE and takes up no space.
        if (showContact) {
            presenter.loadContactInfo(expertId);
            mLayout.setVisibility(View.VISIBLE);
        } else {
            mLayout.setVisibility(View.GONE);
        }
        // showExperts uses adapter, so any result for this request has to be delivered after
        // initView has created the adapter below.
        refreshData();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ExpertAdapter(com.garlevel.app.healthmanage.R.layout.hm_item_expert);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Expert item = (Expert) adapter.getItem(position);
                // Rows whose detail URL is null or empty open nothing when tapped.
                if (!TextUtils.isEmpty(item.getDoctorDetailUrl())) {
                    WebBridgeActivity.show(ExpertActivity.this, item.getDoctorDetailUrl());
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * With no network, neither branch sends a request and the screen keeps its current state.
     * reloadData calls this method again to retry.
     */
    private void refreshData() {
        if (showContact) {
            if (NetworkUtils2.isNetworkAvailable(this)) {
                presenter.loadMyExperts();
            }
        } else {
            if (NetworkUtils2.isNetworkAvailable(this)) {
                presenter.loadExperts(expertId);
            }
        }
    }

    @Override
    public void showEmpty() {
        showContentEmpty(com.garlevel.app.healthmanage.R.drawable.bg_expert_none,
                getString(com.garlevel.app.healthmanage.R.string.hm_my_service_none));
    }

    @Override
    public void showExperts(List<Expert> experts) {
        showContent();
        // setNewData replaces the whole list rather than appending to it.
        adapter.setNewData(experts);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with subscribe in onResume, so each resume is matched by one unsubscribe when the
        // screen pauses.
        presenter.unsubscribe();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.subscribe();
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            showLoadingDialog();
        } else {
            dismissLoadingDialog();
        }
    }

    @Override
    public void reloadData() {
        super.reloadData();
        refreshData();
    }

    @Override
    public ViewContainer getContainerLayout() {
        // The cast assumes content_layout in hm_activity_expert is a ViewContainer. Any other view
        // type fails with ClassCastException.
        return (ViewContainer) findViewById(com.garlevel.app.healthmanage.R.id.content_layout);
    }

    @Override
    public int getLayoutId() {
        return com.garlevel.app.healthmanage.R.layout.hm_activity_expert;
    }
}

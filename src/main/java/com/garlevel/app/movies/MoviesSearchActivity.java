/*
 * A search screen for one product type, which arrives as the "type_key" extra. onCreate wires
 * three lists: live matching suggestions driven by the text watcher, a grid of hot searches, and a
 * history list whose footer clears the whole history. Each list is filled by an asynchronous
 * ApiManager call. The history section's visibility is decided only in onEventMainThread, which
 * runs when a RefreshNotifyEvent is posted after history loads or is cleared; that is why the
 * activity registers with EventBusManager in onCreate and unregisters in onDestroy. Submitting a
 * query records it on the server, reloads the history and opens SearchResultActivity, while an
 * empty query closes the screen.
 */
package com.garlevel.app.movies;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;
import com.garlevel.app.R;
import com.garlevel.app.api.ApiManager;
import com.garlevel.app.api.JsonListener;
import com.garlevel.app.bean.HotSearchInfo;
import com.garlevel.app.event.RefreshNotifyEvent;
import com.melritix.third.manager.EventBusManager;
import com.melritix.app.health.base.manager.IntentManager;
import com.garlevel.app.ui.activity.BaseActivity;
import com.garlevel.app.ui.activity.SearchResultActivity;
import com.garlevel.app.user.UserUtils;
import com.garlevel.app.utils.APUtils;
import com.melritix.app.health.base.utils.DeviceUtils;
import com.melritix.app.health.base.utils.ListUtils;
import com.garlevel.app.utils.ToastUtil;
import com.melritix.app.health.base.utils.UmengHelper;
import com.garlevel.app.view.recycler.BaseRecyclerView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

import org.json.JSONObject;

public class MoviesSearchActivity extends BaseActivity {

    @ViewInject(R.id.edit)
    private EditText mEditText;

    @ViewInject(R.id.matching_recycler_view)
    private BaseRecyclerView mMatchingRecyclerView;

    @ViewInject(R.id.hot_recycler_view)
    private BaseRecyclerView mHotRecyclerView;

    @ViewInject(R.id.history_recycler_view)
    private BaseRecyclerView mHistoryRecyclerView;

    @ViewInject(R.id.hot_layout)
    private LinearLayout mHotLayout;

    @ViewInject(R.id.search_history_layout)
    private LinearLayout mSearchHistoryLayout;

    @ViewInject(R.id.search)
    private Button mSearchButton;

    /**
     * Taken from the "type_key" extra and passed to every ApiManager call here; it is null if the
     * activity was started without that extra.
     */
    private String mProductType;

    /**
     * Only afterTextChanged does any work; the other two callbacks are empty.
     */
    private TextWatcher mEditWatch = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            String content = editable.toString();
            // An empty field turns the button into cancel, which matches onSearch calling finish
            // when the text is empty, and hides the suggestions.
            if (TextUtils.isEmpty(content)) {
                mSearchButton.setText(R.string.cancel);
                mMatchingRecyclerView.setVisibility(View.GONE);
            } else {
                mSearchButton.setText(R.string.search);

                // One request is sent per edit, without debouncing, so replies for earlier text
                // can arrive after later ones.
                ApiManager.getInitialize().requestSearchMatching("1", APUtils.getApSn(), mProductType, content, new JsonListener<String>() {
                    @Override
                    public void onSuccess(Object o) {
                        // The text is re-read because a reply can arrive after the field was
                        // cleared. For example, after typing "ab" and deleting both letters, a
                        // late reply for "ab" would otherwise show suggestions under an empty
                        // field.
                        if (TextUtils.isEmpty(mEditText.getText().toString())) {
                            mMatchingRecyclerView.setVisibility(View.GONE);
                        }else {
                            // Unchecked cast that assumes this listener delivers a List of String.
                            List<String> list = (List<String>) o;
                            if (ListUtils.isEmpty(list)) {
                                mMatchingRecyclerView.setVisibility(View.GONE);
                            } else {
                                mMatchingRecyclerView.setVisibility(View.VISIBLE);
                                mMatchingRecyclerView.setAdapterList(list);
                            }
                        }
                    }

                    @Override
                    public void onFail(JSONObject json) {
                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                    }
                });
            }
        }
    };

    /**
     * The extra key here must match the one read in onCreate.
     */
    public static void show(Context context, String productType) {
        IntentManager.startActivity(context, new Intent(context, MoviesSearchActivity.class).putExtra("type_key", productType));
    }

    @Override
    public void updateTitlebar() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movies_search);
        // Must run before any @ViewInject field is used; the watcher and list setup below depend
        // on it.
        ViewUtils.inject(this);
        mProductType = getIntent().getStringExtra("type_key");

        mEditText.addTextChangedListener(mEditWatch);

        // 1: vertical list
        mMatchingRecyclerView.initListLayout(1);
        mMatchingRecyclerView.initItemLayout(R.layout.item_movie_search_matching_view);
        mMatchingRecyclerView.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerView.BaseAdapter baseAdapter, int position) {
                // Tapping a suggestion fills the field and searches as if the button were pressed.
                // setText also fires the watcher, which sends one more matching request.
                String searchContent = (String) baseAdapter.getItemObject(position);
                mEditText.setText(searchContent);
                onSearch(mSearchButton);
            }
        });

        // Two-column grid of HotSearchInfo items.
        mHotRecyclerView.initGridLayout(2, false);
        mHotRecyclerView.initItemLayout(R.layout.item_movie_hot_recommend_view);
        mHotRecyclerView.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerView.BaseAdapter baseAdapter, int position) {
                HotSearchInfo hotSearchInfo = (HotSearchInfo) baseAdapter.getItemObject(position);
                // A hot item opens its detail page directly, without recording a search or adding
                // it to history.
                MoviesDetailActivity.show(getContext(), hotSearchInfo.getId(), "search");
                UmengHelper.reportEventByKey(getContext(), "rmss");
            }
        });

        mHistoryRecyclerView.initListLayout(1);
        mHistoryRecyclerView.initItemLayout(R.layout.item_movie_search_history_view);
        // The footer clears every shown history entry through onDeleteSearchHistory.
        mHistoryRecyclerView.addFootLayout(R.layout.item_search_history_foot_view, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDeleteSearchHistory();
            }
        });

        mHistoryRecyclerView.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerView.BaseAdapter baseAdapter, int position) {
                String searchContent = (String) baseAdapter.getItemObject(position);
                mEditText.setText(searchContent);
                onSearch(mSearchButton);
            }
        });

        // Starts the hot-search and history requests, both of them asynchronous.
        loadData();

        // Registered after the views exist, because onEventMainThread reads mHistoryRecyclerView
        // and mSearchHistoryLayout.
        EventBusManager.register(this);
    }

    private void loadData() {
        ApiManager.getInitialize().requestHotSearch(mProductType, "1", APUtils.getApSn(), new JsonListener<HotSearchInfo>() {
            @Override
            public void onSuccess(Object o) {
                List<HotSearchInfo> list = (List<HotSearchInfo>) o;
                // With no hot items the whole hot section is hidden, not just the grid.
                if (ListUtils.isEmpty(list)) {
                    mHotLayout.setVisibility(View.GONE);
                } else {
                    mHotLayout.setVisibility(View.VISIBLE);
                    mHotRecyclerView.setAdapterList(list);
                }
            }

            @Override
            public void onFail(JSONObject json) {

            }

            @Override
            public void onError(VolleyError volleyError) {
            }
        });

        loadSearchHistoryData();
    }

    private void loadSearchHistoryData() {
        ApiManager.getInitialize().requestSearchHistory(DeviceUtils.getDeviceid(), UserUtils.getUserid(), UserUtils.getToken(), mProductType, new JsonListener<String>() {
            @Override
            public void onSuccess(Object o) {
                List<String> list = (List<String>) o;
                // The list is set as received, even when empty; the posted event then shows or
                // hides the history section based on it.
                mHistoryRecyclerView.setAdapterList(list);
                EventBusManager.postEvent(new RefreshNotifyEvent());
            }

            @Override
            public void onFail(JSONObject json) {

            }

            @Override
            public void onError(VolleyError volleyError) {
            }
        });
    }

    /**
     * Called by both item-click handlers with mSearchButton as the argument; the view parameter is
     * never read.
     */
    public void onSearch(View view) {
        final String content = mEditText.getText().toString();
        if (TextUtils.isEmpty(content)) {
            finish();
        } else {
            // The history reload happens only after the server confirms that the term was
            // recorded.
            ApiManager.getInitialize().requestAddSearchHistory(DeviceUtils.getDeviceid(), UserUtils.getUserid(), UserUtils.getToken(),
                    content, mProductType, new JsonListener() {
                        @Override
                        public void onSuccess(Object o) {
                            loadSearchHistoryData();
                            UmengHelper.reportEventByKey(getContext(), "ssqq");
                        }

                        @Override
                        public void onFail(JSONObject json) {
                        }

                        @Override
                        public void onError(VolleyError volleyError) {
                        }
                    });

            // Results open right away without waiting for the history request, so a failed record
            // still shows results.
            SearchResultActivity.show(getContext(), mProductType, content);
        }
    }

    private void onDeleteSearchHistory() {
        List<String> list = mHistoryRecyclerView.getAdapterList();
        if (!ListUtils.isEmpty(list)) {
            // Joins all entries with "|", with no trailing separator: ["a","b","c"] becomes
            // "a|b|c" and ["a"] becomes "a".
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < list.size(); i++) {
                String searchContent = list.get(i);
                sb.append(searchContent);
                if (i != list.size() - 1) {
                    sb.append("|");
                }
            }

            ApiManager.getInitialize().requestDeleteSearchHistory(DeviceUtils.getDeviceid(), UserUtils.getUserid(), UserUtils.getToken(),
                    sb.toString(), mProductType, new JsonListener() {
                        @Override
                        public void onSuccess(Object o) {
                            // The adapter's list is cleared in place and then notified; the event
                            // below hides the now-empty history section.
                            mHistoryRecyclerView.getAdapterList().clear();
                            mHistoryRecyclerView.getAdapter().notifyDataSetChanged();

                            EventBusManager.postEvent(new RefreshNotifyEvent());

                            ToastUtil.shortToast(R.string.toast_clear_success);
                        }

                        @Override
                        public void onFail(JSONObject json) {
                        }

                        @Override
                        public void onError(VolleyError volleyError) {
                        }
                    });
        }
    }

    /**
     * Runs once for each posted RefreshNotifyEvent; it shows the history section only when its
     * list holds at least one item.
     */
    public void onEventMainThread(RefreshNotifyEvent event) {
        if (ListUtils.isEmpty(mHistoryRecyclerView.getAdapterList())) {
            mSearchHistoryLayout.setVisibility(View.GONE);
        } else {
            mSearchHistoryLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the destroyed activity receives no further
        // events.
        EventBusManager.unregister(this);
    }
}

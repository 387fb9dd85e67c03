/*
 * Binds one search-history keyword with a delete button. Tapping delete asks the server to remove
 * that keyword for the current device, user and search type. On success the row is removed from
 * the owning RecyclerView's list, a RefreshNotifyEvent is posted and a toast shown. Failure and
 * network-error responses leave the list unchanged.
 */
package com.garlevel.app.movies.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.utils.DeviceUtils;
import com.melritix.health.api.JsonListener;
import com.melritix.third.manager.EventBusManager;
import com.garlevel.app.utils.ToastUtil;
import com.garlevel.app.R;
import com.garlevel.app.event.RefreshNotifyEvent;
import com.garlevel.app.ui.activity.SearchActivity;
import com.garlevel.app.view.recycler.BaseRecyclerItemView;

import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

public class ItemMovieSearchHistoryView extends BaseRecyclerItemView {

    private TextView searchText;
    private ImageView deleteView;

    public ItemMovieSearchHistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        searchText = (TextView) findViewById(R.id.search_text);
        deleteView = (ImageView) findViewById(R.id.delete);
    }

    @Override
    public void bindData(Object o) {
        final String keyword = (String) o;
        searchText.setText(keyword);

        // The search type is captured once at bind time. Outside SearchActivity it stays empty,
        // and an empty type string is sent.
        final StringBuffer buffer = new StringBuffer();
        if (getContext() instanceof SearchActivity) {
            SearchActivity activity = (SearchActivity) getContext();
            buffer.append(activity.getSearchType());
        }

        deleteView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ApiManager.getInitialize().requestDeleteSearchHistory(DeviceUtils.getUuid(), UserManager2.getInstance().getUserId(),
                                UserManager2.getInstance().getToken(), keyword, buffer.toString(), new JsonListener() {
                            @Override
                            public void onSuccess(Object data) {
                                // The position is looked up again by keyword when the response
                                // arrives, not taken from the bound position. The range check
                                // skips removal when no valid index comes back.
                                int position = ItemMovieSearchHistoryView.this.getRecyclerView().getAdapter().indexOf(keyword);
                                if (position >= 0 && position < ItemMovieSearchHistoryView.this.getRecyclerView().getAdapterList().size()) {
                                    // Removing from the list before notifyItemRemoved keeps the
                                    // adapter's item count in step with the removal notice.
                                    ItemMovieSearchHistoryView.this.getRecyclerView().getAdapterList().remove(position);
                                    ItemMovieSearchHistoryView.this.getRecyclerView().getAdapter().notifyItemRemoved(position);
                                }

                                EventBusManager.post(new RefreshNotifyEvent());
                                ToastUtil.show(getContext(), R.string.toast_delete_success);
                            }

                            @Override
                            public void onFail(JSONObject error) {

                            }

                            @Override
                            public void onError(VolleyError error) {

                            }
                        });
                    }
                }
        );
    }
}

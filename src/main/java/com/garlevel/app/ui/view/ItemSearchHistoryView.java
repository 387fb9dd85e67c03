/*
 * Search history row that shows one keyword string and wires its delete icon to a server request
 * removing that keyword from the user's history. The product type comes from the hosting
 * SearchActivity when there is one. On success, the keyword is removed from the recycler's adapter
 * list, the adapter is notified of the removed position, a RefreshNotifyEvent is posted on the
 * event bus and a toast confirms. Failure and network-error callbacks do nothing.
 */
package com.garlevel.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.utils.AppInfo;
import com.melritix.health.api.JsonListener;
import com.melritix.third.manager.EventBusManager;
import com.melritix.toolkit.util.ToastHelper;
import com.garlevel.app.R;
import com.garlevel.app.session.UserManager2;
import com.garlevel.app.event.RefreshNotifyEvent;
import com.garlevel.app.ui.activity.SearchActivity;
import com.garlevel.app.view.recycler.BaseRecyclerItemView;

import org.json.JSONObject;

public class ItemSearchHistoryView extends BaseRecyclerItemView {

    private TextView searchTextView;
    private ImageView deleteView;

    public ItemSearchHistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        searchTextView = (TextView) findViewById(R.id.search_text);
        deleteView = (ImageView) findViewById(R.id.delete);
    }

    @Override
    public void bindData(Object object) {
        final String keyword = (String) object;
        searchTextView.setText(keyword);
        // The buffer is final so the click listener can read the type. It stays empty when the
        // context is not a SearchActivity, and the request then sends an empty string.
        final StringBuffer typeBuffer = new StringBuffer();
        if (getContext() instanceof SearchActivity) {
            typeBuffer.append(((SearchActivity) getContext()).getProductType());
        }
        deleteView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ApiManager.getInitialize().requestDeleteSearchHistory(AppInfo.getClientId(),
                        UserManager2.getInstance().getUserId(),
                        UserManager2.getInstance().getToken(),
                        keyword,
                        typeBuffer.toString(),
                        new JsonListener() {
                            @Override
                            public void onSuccess(Object responseData) {
                                // The position is looked up at response time rather than at
                                // binding, since the list may change while the request is in
                                // flight. indexOf finds the first equal keyword and returns -1 if
                                // it is already gone, which the range check skips.
                                int position = getRecyclerView().getAdapterList().indexOf(keyword);
                                if (position >= 0 && position < getRecyclerView().getAdapterList().size()) {
                                    getRecyclerView().getAdapterList().remove(position);
                                    getRecyclerView().getAdapter().notifyItemRemoved(position);
                                }
                                RefreshNotifyEvent refreshNotifyEvent = new RefreshNotifyEvent();
                                EventBusManager.post(refreshNotifyEvent);
                                ToastHelper.show(getContext(), R.string.toast_delete_success);
                            }

                            @Override
                            public void onFail(JSONObject responseJsonObject) {

                            }

                            @Override
                            public void onError(VolleyError volleyError) {

                            }
                        });
            }
        });

    }
}

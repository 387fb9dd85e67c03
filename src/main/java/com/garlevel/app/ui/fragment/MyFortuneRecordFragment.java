/*
 * Shows a paged list of fortune records of one type, fetched from the server ten at a time.
 * loadRecords handles both a refresh and a load-more. A refresh resets to the first page and
 * replaces the list. A load-more appends whatever page the counter currently holds. Refreshes come
 * from initView, loadData and any MyFortuneChangeEvent. The event bus subscription lasts from
 * initView until onDestroyView.
 */
package com.garlevel.app.ui.fragment;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.Constants;
import com.melritix.app.health.base.event.MyFortuneChangeEvent;
import com.melritix.app.health.base.fragment.BaseNeedNetworkFragment;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.welfare.MyFortuneRecord;
import com.melritix.third.manager.EventBusManager;
import com.melritix.view.recycler.CustomRecyclerView;
import com.garlevel.app.R;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

import org.json.JSONObject;

public class MyFortuneRecordFragment extends BaseNeedNetworkFragment {
    @ViewInject(R.id.recycler_view)
    private CustomRecyclerView recyclerView;

    private int recordType;
    private int page = 1;

    /**
     * slide UP means reload from the first page; any other value fetches the page currently held
     * in the counter and appends it.
     */
    private void loadRecords(final Constants.RecyclerSlide slide) {
        if (slide == Constants.RecyclerSlide.UP) {
            page = 1;
        }

        // The page size 10 must match the full-page check in onSuccess and the 10 passed to
        // addData.
        ApiManager.getInitialize().requestMyFortuneRecord(page, 10, recordType, new JsonListener<MyFortuneRecord>() {
            @Override
            public void onError(VolleyError error) {

            }

            @Override
            public void onFail(JSONObject jo) {

            }

            @Override
            public void onSuccess(Object o) {
                List<MyFortuneRecord> fortuneRecordList = (List<MyFortuneRecord>) o;
                // The list is cleared only once the new first page has arrived, so old rows stay
                // visible while the request is in flight.
                if (slide == Constants.RecyclerSlide.UP) {
                    recyclerView.clear();
                }

                // A full page means more records may follow
                if (fortuneRecordList.size() == 10) {
                    // Example: a page of 10 records moves page from 1 to 2, so the next load-more
                    // asks for page 2; a page of 7 leaves page at 1.
                    page++;
                }

                recyclerView.addData(R.layout.item_my_fortune_record, fortuneRecordList, 10);
                recyclerView.notifyDataChanged();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fg_my_fortune_record;
    }

    @Override
    public void initView() {
        // The record type is read from the "bundle_type" argument, so the fragment must be created
        // with arguments set.
        recordType = getArguments().getInt("bundle_type");
        recyclerView.setLinearLayout(1, false);
        recyclerView.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadRecords(Constants.RecyclerSlide.DOWN);
            }
        });
        loadRecords(Constants.RecyclerSlide.UP);
        // Pairs with the unregister in onDestroyView, so change events reload the list only while
        // this view exists.
        EventBusManager.register(this);
    }

    @Override
    public void loadData() {
        loadRecords(Constants.RecyclerSlide.UP);
    }

    @Override
    public ViewContainer createViewContainer() {
        return (ViewContainer) getContentView().findViewById(R.id.content_layout);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusManager.unregister(this);
    }

    /**
     * Called by the event bus on the main thread; any change to the user's fortune reloads the
     * list from page 1.
     */
    public void onEventMainThread(MyFortuneChangeEvent e){
        loadRecords(Constants.RecyclerSlide.UP);
    }
}

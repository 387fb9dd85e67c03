/*
 * Lists the signed-in user's reservations page by page and opens a reservation's detail page when
 * tapped. Each onStart reloads from page 1, using UP, which resets pageNo, while load-more uses
 * DOWN to continue from the current pageNo. Every request sends the user id and token from
 * UserInfoManager, 10 per page, with the fixed argument "1". After each response updateEmptyView
 * switches between the list and an empty view whose button opens the registration screen.
 */
package com.garlevel.app.medicalmodule.registration;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.Constants;
import com.melritix.app.health.base.activity.BaseNeedLoginActivity;
import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.utils.UserInfoManager;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.Registration;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.adapter.RecyclerAdapter;
import com.garlevel.app.medicalmodule.R;

import java.util.List;

import org.json.JSONObject;

public class MyReservationListActivity extends BaseNeedLoginActivity implements CustomRecyclerView.OnLoadMoreListener,
        RecyclerAdapter.OnItemClickListener {
    private CommonTitle titleBar;
    private CustomRecyclerView recyclerView;
    private View emptyView;
    /**
     * The next page to request. It advances only after a non-empty page arrives.
     */
    private int pageNo = 1;

    private void loadReservations(Constants.RecyclerSlide slide) {
        // UP restarts at page 1 so the reload replaces the rows. DOWN leaves pageNo as it is and
        // asks for the next page.
        if (slide == Constants.RecyclerSlide.UP) pageNo = 1;
        ApiManager.getInitialize().requestMyReservationList(UserInfoManager.getInstance().getUserId(), UserInfoManager.getInstance().getToken(), pageNo,
                10, "1", new JsonListener<Registration>() {
                    @Override
                    public void onError(VolleyError error) {
                        // Errors and failures keep the rows and pageNo and only re-check the empty
                        // view.
                        updateEmptyView();
                    }

                    @Override
                    public void onFail(JSONObject jsonObject) {
                        updateEmptyView();
                    }

                    @Override
                    public void onSuccess(Object o) {
                        List<Registration> registrationList = (List<Registration>) o;
                        // An empty or null page leaves pageNo untouched, so the next load-more asks
                        // for the same page again; an empty page 1 also clears the existing rows.
                        if (ListUtils.isEmpty(registrationList)) {
                            if (pageNo == 1) {
                                recyclerView.clearData();
                            }
                            updateEmptyView();
                        } else {
                            // A non-empty page 1 replaces the old rows, and pageNo then moves from
                            // 1 to 2.
                            if (pageNo == 1) {
                                recyclerView.clearData();
                            }
                            recyclerView.addData(R.layout.item_my_reservation, registrationList, 10);
                            recyclerView.loadComplete();
                            updateEmptyView();
                            pageNo++;
                        }
                    }
                });
    }

    private void updateEmptyView() {
        // Visibility follows the rows the adapter holds, not the last response: with 0 rows the
        // list is hidden and the empty view is shown.
        boolean hasData = recyclerView.getAdapterList().size() > 0;
        recyclerView.setVisibility(hasData ? View.VISIBLE : View.GONE);
        emptyView.setVisibility(hasData ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onLoadMore() {
        loadReservations(Constants.RecyclerSlide.DOWN);
    }

    @Override
    public void onItemClick(RecyclerAdapter adapter, int position) {
        Registration registration = (Registration) adapter.getItem(position);
        // Reservations without a detail URL ignore the tap.
        if (!TextUtils.isEmpty(registration.getDetail_url())) {
            WebBridgeActivity.show(this, registration.getDetail_url());
        }
    }

    @Override
    public int initContentResID() {
        return R.layout.ac_my_reservation_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleBar = (CommonTitle) findViewById(R.id.title_layout);
        recyclerView = (CustomRecyclerView) findViewById(R.id.rv_my_reservation);
        emptyView = findViewById(R.id.empty_my_reservation);
        // Only the left title button acts, closing the screen. The two right buttons do nothing.
        titleBar.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onLeftClicked(View v, View titlebar) {
                finish();
            }

            @Override
            public void onRightClicked(View v, View titleTextView) {

            }

            @Override
            public void onRight2Clicked(View v, View titleTextView) {

            }
        });
        recyclerView.setGridLayout(1, false, true);
        // The activity handles load-more and item taps itself through the two interfaces it
        // implements.
        recyclerView.setOnLoadMoreListener(this);
        recyclerView.setOnItemClickListener(this);
        ((Button) emptyView.findViewById(R.id.btn_reservation)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty view's button leads to the registration screen so the user can make a
                // booking.
                AppointmentRegistrationActivity.start(MyReservationListActivity.this);
            }
        });
    }

    @Override
    public boolean isNeedLogin() {
        // Tells the base class that this screen needs a signed-in user.
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Loading in onStart instead of initView refreshes the list every time the screen becomes
        // visible, for example after returning from a detail page.
        loadReservations(Constants.RecyclerSlide.UP);
    }
}

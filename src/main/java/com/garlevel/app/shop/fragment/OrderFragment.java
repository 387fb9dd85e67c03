/*
 * Shows one tab of the user's shop orders as a paged list. loadOrders asks for ten orders per page
 * for this tab, adds them to both the orders list and the recycler view, and advances the page.
 * The load-more listener, refresh and the first onCreateView drive it. The orders list must match
 * the rows in order, because item clicks look up orders by row position. Event bus handlers keep
 * the list current after a cancellation or a reload request; each view creation registers the
 * fragment and each view destruction unregisters it.
 */
package com.garlevel.app.shop.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.fragment.BaseOldFragment;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.shop.bean.MyOrder;
import com.melritix.third.manager.EventBusManager;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.adapter.RecyclerAdapter;
import com.garlevel.app.R;
import com.garlevel.app.event.CancelOrderEvent;
import com.garlevel.app.event.ShopMyOrderListEvent;
import com.garlevel.app.shop.activity.OrderDetailActivity;

import java.util.ArrayList;

import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

public class OrderFragment extends BaseOldFragment {

    private CustomRecyclerView recyclerView;
    private int page = 1;
    private ViewContainer container;
    /**
     * Mirrors the rows in recyclerView in the same order; item clicks index into it, so every row
     * added or removed on the view is matched here.
     */
    private ArrayList<MyOrder> orders = new ArrayList<MyOrder>();
    private int tabIndex;

    private void resetOrders() {
        orders = new ArrayList<>();
    }

    void loadOrders() {
        // Sends the current page, a page size of 10 and the tab as a one-based number (tabIndex 0
        // is sent as "1"). Each outcome below calls addData exactly once, with null when no rows
        // arrive.
        ApiManager.getInitialize().requestMyOrderList(UserManager2.getInstance().getUserId(), UserManager2.getInstance().getToken(), page + "", "10", (tabIndex + 1) + "", new JsonListener<MyOrder>() {
            @Override
            public void onSuccess(Object obj) {
                ArrayList<MyOrder> myOrders = (ArrayList<MyOrder>) obj;
                if (myOrders == null) {
                    recyclerView.addData(R.layout.item_shop_my_order_view, null, 10);
                } else if (myOrders.size() == 0 && page == 1) {
                    container.showEmptyView();
                    recyclerView.addData(R.layout.item_shop_my_order_view, null, 10);
                } else if (myOrders.size() > 0) {
                    orders.addAll(myOrders);
                    recyclerView.addData(R.layout.item_shop_my_order_view, myOrders, 10);
                    recyclerView.notifyDataChanged();
                    // The page advances only after rows arrive: if page 2 comes back empty, page
                    // stays 2 and the next load-more asks for page 2 again.
                    page++;
                } else {
                    recyclerView.addData(R.layout.item_shop_my_order_view, null, 10);
                }
            }

            @Override
            public void onFail(JSONObject json) {
                recyclerView.addData(R.layout.item_shop_my_order_view, null, 10);
            }

            @Override
            public void onError(VolleyError error) {
                recyclerView.addData(R.layout.item_shop_my_order_view, null, 10);
            }
        });
    }

    void refresh() {
        // Starts again from the first page and drops both the stored orders and the shown rows
        // before reloading; recyclerView is null until the first onCreateView.
        page = 1;
        orders.clear();
        if (recyclerView != null) {
            recyclerView.clearData();
        }

        loadOrders();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tabIndex = getArguments().getInt("index");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view outlives onDestroyView, so a later call reuses it without reloading
        // and only has to detach it from its old parent.
        if (this.container == null) {
            this.container = (ViewContainer) inflater.inflate(R.layout.my_order_fragment_separation_pager, container, false);
            recyclerView = (CustomRecyclerView) this.container.findViewById(R.id.recycler_view);
            recyclerView.setLinearLayout(1, false);
            recyclerView.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    loadOrders();
                }
            });
            recyclerView.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerAdapter adapter, int position) {
                    OrderDetailActivity.start(getActivity(), orders.get(position));
                }
            });
            // onDestroyView unregisters, so both branches must register again.
            EventBusManager.register(this);
            resetOrders();
            loadOrders();
            this.container.setEmptyContent(R.drawable.empty_order, getResources().getString(R.string.temporary_not_data), "");
        } else {
            // the view already exists and is handed out again
            removeFromParent(this.container);
            EventBusManager.register(this);
        }
        return this.container;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusManager.unregister(this);
    }

    public void onEventMainThread(CancelOrderEvent event) {
        MyOrder myOrder = event.getOrder();
        if (myOrder != null) {
            // On a cancellation, tab 1 drops the order and tab 0 puts it at the top, updating the
            // list and the rows together; other tabs only redraw.
            if (tabIndex == 1) {
                orders.remove(myOrder);
                recyclerView.removeItem(myOrder);
            } else if (tabIndex == 0) {
                orders.add(0, myOrder);
                recyclerView.insertItem(0, R.layout.item_shop_my_order_view, myOrder);
            }
            recyclerView.notifyDataChanged();
        }
    }

    public void onEventMainThread(ShopMyOrderListEvent event) {
        refresh();
    }

}

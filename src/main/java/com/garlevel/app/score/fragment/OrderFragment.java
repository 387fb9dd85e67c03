/*
 * Shows one tab of the user's order list, fetched from the server in pages of 10, and lets the
 * hosting activity delete, update or reload entries. onCreate reads the tab index, and
 * setupListView turns it into the status and filter values that loadOrders sends with each page
 * request. Scrolling to the last row requests the next page. Each non-empty reply goes through
 * addOrders into orderItems, the list the adapter displays. refresh raises requestGeneration so
 * that replies to older requests are dropped. Deletion sends the ids of checked rows, and on
 * success hands the removal back to MyOrderActivity.
 */
package com.garlevel.app.score.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;

import com.melritix.app.health.base.fragment.BaseOldFragment;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.health.api.bean.OrderItem;
import com.melritix.app.health.base.utils.ToastUtils2;
import com.garlevel.app.R;
import com.garlevel.app.net.ResponseCallback;
import com.garlevel.app.net.https.request.RequestHelper;
import com.garlevel.app.net.https.HttpRequest;
import com.garlevel.app.net.https.HttpResponse;
import com.garlevel.app.score.adapter.OrderAdapter;
import com.garlevel.app.score.activity.MyOrderActivity;
import com.garlevel.app.score.request.DeleteOrderRequest;
import com.garlevel.app.score.request.OrderListRequest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import com.garlevel.app.session.UserManager2;

public class OrderFragment extends BaseOldFragment {
    private ListView listView;
    private View contentLayout;
    /**
     * True from the start of a page request until a reply for the current generation arrives.
     * While it is true, the scroll listener does not start another request.
     */
    private boolean loading = false;
    private boolean firstLoad = true;
    /**
     * Cleared after a short or empty page, which makes loadOrders return without sending. refresh
     * sets it again.
     */
    private boolean hasMore = true;
    /**
     * One-based page number sent with the next request. It advances only when a non-empty page
     * arrives.
     */
    private int page = 1;
    /**
     * Stamp for page requests. refresh increments it, and a reply whose captured stamp no longer
     * matches is ignored.
     */
    private int requestGeneration = 0;
    private ViewContainer viewContainer;
    private View deleteContainer;
    private Button deleteButton;
    /**
     * This is the same list instance given to the adapter, so every change to it must be followed
     * by notifyDataSetChanged.
     */
    private volatile LinkedList<OrderItem> orderItems = new LinkedList<OrderItem>();
    private int tabIndex;
    private OrderAdapter orderAdapter;
    private int scrollState;
    private int orderStatus;
    /**
     * Filter strings sent with every page request. setupListView overrides these "-1" defaults for
     * tabs 1 and 2.
     */
    private String isCancelled = "-1";
    private String isUsed = "-1";

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // With no arguments, tabIndex stays 0 and the fragment uses the first tab's filters.
            tabIndex = getArguments().getInt("index");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once per fragment instance. Later calls detach it from its old
        // parent before returning it, so loaded rows and paging state survive.
        if (viewContainer == null) {
            viewContainer = (ViewContainer) inflater.inflate(R.layout.score_fragment_order_list, container, false);
            listView = (ListView) viewContainer.findViewById(R.id.listview);
            contentLayout = viewContainer.findViewById(R.id.order_content);
            deleteContainer = viewContainer.findViewById(R.id.container_delete);
            deleteButton = (Button) deleteContainer.findViewById(R.id.btn_delete);

            // The click handler is only set for a MyOrderActivity host, because the delete
            // callback casts getActivity() to that type. Tab 2 gets no handler.
            if (getActivity() instanceof MyOrderActivity) {
                if (tabIndex != 2) {
                    deleteButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteSelectedOrders();
                        }
                    });
                }

            }

            // setupListView must run before loadOrders. It sets orderStatus, isUsed and
            // isCancelled for the request, and it creates the adapter that addOrders notifies.
            setupListView();
            loadOrders();
            viewContainer.setEmptyContent(R.drawable.empty_order, getString(R.string.empty_order_title), "");
        } else {
            removeFromParent(viewContainer);
        }

        return viewContainer;
    }

    /**
     * Uses the page size of 10 sent by loadOrders. With 10 items, page goes to the next value and
     * hasMore stays true. With 7 items, page also advances but hasMore becomes false. With 0
     * items, only hasMore changes and the views are untouched. A size above 10 matches no branch,
     * so page and hasMore keep their values while the items are still appended.
     */
    private void addOrders(List<OrderItem> orders) {
        int orderSize = orders.size();
        if (orderSize > 0 && orderSize == 10) {
            page++;
            hasMore = true;
        } else if (orderSize > 0 && orderSize < 10) {
            page++;
            hasMore = false;
        } else if (orderSize == 0) {
            hasMore = false;
            return;
        }

        // showEmpty hides the content layout, so it is shown again once rows exist.
        if (contentLayout.getVisibility() != View.VISIBLE) {
            contentLayout.setVisibility(View.VISIBLE);
        }
        orderItems.addAll(orders);
        orderAdapter.notifyDataSetChanged();
        viewContainer.showContent();

    }

    /**
     * Collects the checked rows and joins their order ids with commas, for example "a,b" for ids a
     * and b. It sends one delete request with that string. The local list is not changed here;
     * MyOrderActivity.updateOrders receives the checked items instead.
     */
    private void deleteSelectedOrders() {

        StringBuilder sb = new StringBuilder();

        int selectedSize = 0;
        if (orderItems != null && orderItems.size() > 0) {
            final List<OrderItem> checkedItems = new ArrayList<>();
            for (OrderItem item : orderItems) {
                if (item.isChecked()) {
                    selectedSize++;
                    sb.append(item.getOrder_id()).append(",");
                    checkedItems.add(item);
                }
            }
            // Drops the comma left after the last id.
            if (selectedSize >= 1) {
                sb.deleteCharAt(sb.length() - 1);
            }


            if (selectedSize >= 1) {
                // Disabled so a second tap cannot send a duplicate request. Any reply, success or
                // not, enables it again.
                deleteButton.setEnabled(false);
                HttpRequest request = new DeleteOrderRequest();
                request.setUrl(RequestHelper.getInstance().getDeleteOrderUrl());
                request.setCallback(new ResponseCallback(true) {
                    @Override
                    public void onResponse(HttpResponse httpResponse) {
                        deleteButton.setEnabled(true);
                        // getActivity() is null once the fragment is detached, so the activity
                        // calls are skipped in that case.
                        if (httpResponse.isSuccess() && getActivity() != null) {
                            ToastUtils2.show(getContext(), "删除成功！");
                            ((MyOrderActivity) getActivity()).setEditMode(false);
                            ((MyOrderActivity) getActivity()).updateOrders(checkedItems);
                        }
                    }
                });
                request.execute(UserManager2.getInstance().getUserId(), UserManager2.getInstance().getToken(), sb.toString());
            }
        }
    }

    private void setupListView() {
        // Maps the tab to request parameters. Tab 0 sends status -1 with both filters "-1". Tab 1
        // sends status 0 with isUsed "0". Tab 2 sends status 1 with both filters "0". Any other
        // index keeps status 0 and both "-1" filters.
        switch (tabIndex) {
            case 0:
                orderStatus = -1;
                break;
            case 1:
                orderStatus = 0;
                isUsed = "0";
                break;
            case 2:
                orderStatus = 1;
                isCancelled = "0";
                isUsed = "0";
                break;
        }

        orderAdapter = new OrderAdapter(getActivity(), orderItems);
        listView.setAdapter(orderAdapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The scroll state is recorded so that onScroll only loads while the list is being
                // scrolled, not on layout passes while idle.
                OrderFragment.this.scrollState = scrollState;
            }

            // For example, with firstVisibleItem 5, 6 visible rows and 11 in total, 5 + 6 - 1
            // equals 11 - 1, so the next page is requested. hasMore still stops the request inside
            // loadOrders after the last page.
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // load the next page once the user has scrolled to the last item
                if (scrollState != SCROLL_STATE_IDLE && firstVisibleItem + visibleItemCount - 1 == totalItemCount - 1 && !loading) {
                    loadOrders();
                }
            }
        });
    }

    private void showEmpty() {
        contentLayout.setVisibility(View.GONE);
        viewContainer.showEmpty();
    }

    public void loadOrders() {
        if (firstLoad) {
            firstLoad = false;
        }

        // After the last page, nothing is sent and loading stays as it was.
        if (!hasMore)
            return;
        loading = true;
        // The generation is captured now and compared in the callback. A page requested before
        // refresh is then never appended to the newly cleared list.
        final int generation = requestGeneration;
        HttpRequest request = new OrderListRequest();
        request.setUrl(RequestHelper.getInstance().getOrderListUrl());
        request.setCallback(new ResponseCallback(true) {
            @Override
            public void onResponse(HttpResponse httpResponse) {
                if (generation != requestGeneration) {
                    return;
                }
                loading = false;
                if (httpResponse.isSuccess()) {
                    if (getActivity() != null) {
                        List<OrderItem> orders = (List<OrderItem>) httpResponse.getData();

                        // An empty page ends paging. The empty view appears only if no rows were
                        // loaded earlier.
                        if (ListUtils.isEmpty(orders)) {
                            hasMore = false;
                            if (orderItems.size() == 0) {
                                showEmpty();
                            }
                        } else {
                            addOrders(orders);
                        }
                    }
                } else {
                    // On failure, rows already shown are kept and page and hasMore are unchanged.
                    // The next scroll to the bottom retries the same page.
                    if (orderItems.size() == 0) {
                        showEmpty();
                    }
                }

            }
        });
        // Arguments in order: user id, token, status, page, page size 10 (which must match
        // addOrders), isUsed, isCancelled.
        request.execute(UserManager2.getInstance().getUserId(), UserManager2.getInstance().getToken(), String.valueOf(orderStatus), String.valueOf(page), String.valueOf(10), isUsed, isCancelled);

    }

    /**
     * Finds the first row with the same order id and copies the cancel flag and status into it. On
     * tab 1 that row is then removed. If no row matches, only the adapter refresh and the empty
     * check run.
     */
    public void updateOrder(OrderItem order) {
        if (order != null && orderItems != null) {
            OrderItem toDeleteItem = null;
            for (OrderItem item : orderItems) {
                if (item.getOrder_id().equals(order.getOrder_id())) {
                    toDeleteItem = item;

                    item.setIs_cancel(order.getIs_cancel());
                    item.setOrder_status(order.getOrder_status());
                    break;

                }
            }
            if (toDeleteItem != null && tabIndex == 1) {
                orderItems.remove(toDeleteItem);
            }

            orderAdapter.notifyDataSetChanged();

            if (orderItems.size() == 0) {
                showEmpty();
            }
        }
    }

    /**
     * Matches by order id, so the caller may pass separate objects for the same orders. Matches
     * are gathered first and removed afterwards, because removing while iterating orderItems would
     * throw a ConcurrentModificationException. If an id appears twice in the argument, the second
     * remove of that row does nothing.
     */
    public void removeOrders(List<OrderItem> toDeleteItems) {
        if (toDeleteItems != null) {
            try {
                List<OrderItem> delItems = new ArrayList<>();
                for (OrderItem item : orderItems) {
                    for (OrderItem toDeleteItem : toDeleteItems) {
                        if (toDeleteItem.getOrder_id().equals(item.getOrder_id())) {
                            delItems.add(item);
                        }
                    }
                }

                if (delItems.size() > 0) {
                    for (OrderItem item : delItems) {
                        orderItems.remove(item);
                    }
                }
                orderAdapter.notifyDataSetChanged();

                if (orderItems.size() == 0) {
                    showEmpty();
                }
            } catch (IndexOutOfBoundsException e) {

                e.printStackTrace();
            }
        }
    }

    /**
     * Resets paging and clears the rows, notifying the adapter before page 1 is fetched.
     * loadOrders does not check loading, so this reload starts even while an older request is
     * still running.
     */
    public void refresh() {
        page = 1;
        hasMore = true;
        requestGeneration++;
        orderItems.clear();
        orderAdapter.notifyDataSetChanged();
        loadOrders();
    }

    /**
     * Same as updateOrder, but it copies the used flag and removes the matched row on tab 2.
     */
    public void updateUsedOrder(OrderItem order) {
        if (order != null && orderItems != null) {
            OrderItem toDeleteItem = null;
            for (OrderItem item : orderItems) {
                if (item.getOrder_id().equals(order.getOrder_id())) {
                    toDeleteItem = item;
                    item.setIs_used(order.getIs_used());
                    item.setOrder_status(order.getOrder_status());
                    break;

                }
            }

            if (toDeleteItem != null && tabIndex == 2) {
                orderItems.remove(toDeleteItem);
            }

            orderAdapter.notifyDataSetChanged();

            if (orderItems.size() == 0) {
                showEmpty();
            }
        }
    }

    /**
     * The adapter and deleteContainer are only set by onCreateView, so before then this call does
     * nothing.
     */
    public void showDeleteBar() {
        if (orderAdapter != null) {
            deleteContainer.setVisibility(View.VISIBLE);
            orderAdapter.setDeleteMode(true);
            orderAdapter.notifyDataSetChanged();
        }
    }

    public void hideDeleteBar() {
        if (orderAdapter != null) {
            deleteContainer.setVisibility(View.GONE);
            orderAdapter.setDeleteMode(false);
            orderAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}

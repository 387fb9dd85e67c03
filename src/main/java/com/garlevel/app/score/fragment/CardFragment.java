/*
 * Shows one tab of the user's card orders as a paged list. newInstance stores the tab index in the
 * arguments, onCreate reads it, and the first onCreateView builds the layout once, then initWidget
 * turns the index into two request filters before refreshOrderList starts page 1. loadData
 * requests one page at a time; showContentView appends the rows and advances mCurrentPage, while
 * isLoading and hasMore stop overlapping or pointless requests. On the used tab inside
 * MyCardActivity, edit mode lets checked cards be deleted on the server and dropped locally, and
 * the public refresh methods patch the list after a card's state changes.
 */
package com.garlevel.app.score.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.garlevel.app.R;
import com.garlevel.app.api.ApiManager;
import com.garlevel.app.api.JsonListener;
import com.garlevel.app.score.activity.MyCardActivity;
import com.garlevel.app.score.adapter.CardAdapter;
import com.garlevel.app.score.bean.Card;
import com.melritix.app.health.base.fragment.BaseOldFragment;
import com.garlevel.app.user.UserUtils;
import com.melritix.app.health.base.utils.ListUtils;
import com.garlevel.app.utils.ToastUtil;
import com.melritix.app.health.base.view.ViewContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 我的卡券 通用分页
 * 
 */
public class CardFragment extends BaseOldFragment {
	private ViewContainer mContentLayout;
	private ListView mListView;
	private View mContentView;
	private CardAdapter mAdapter;
	public static final String PARAM_INDEX = "index";
	
	private View mContainerDelete ;
	private Button mBtnDelete ;

	/**
	 * Tab indexes: initWidget maps each to the order status and is_used_cancel filters, and the
	 * refresh methods use them to decide whether a changed card leaves or joins this tab.
	 */
	public static final int INDEX_UNUSE = 0;
	public static final int INDEX_PENDING_PAY = 1;
	public static final int INDEX_USED = 2;

	private int mIndex;

	private String mOrderStatus;
	/**
	 * isLoading blocks a second page request while one is pending; hasMore stops paging after a
	 * short or empty page.
	 */
	private boolean isLoading = false;
	private boolean isInit = true;
	private boolean hasMore = true;
	private int mScrollState;
	/**
	 * Next page to request, counting from 1; only a non-empty page advances it.
	 */
	private int mCurrentPage = 1;
	public static final int PAGE_SIZE = 10;
	private List<Card> mDataList = new ArrayList<Card>();
	// 是否使用或者已取消订单
	private String is_used_cancel = "-1";
	/**
	 * 同一个Fragment 索引 从0 开始
	 * 
	 * @param index
	 * @return
	 */
	public static CardFragment newInstance(int index) {
		// The index travels in the arguments Bundle, so it is still there when the system
		// recreates the fragment.
		CardFragment f = new CardFragment();
		Bundle args = new Bundle();
		args.putInt(PARAM_INDEX, index);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments mIndex stays 0, so the fragment acts as the INDEX_UNUSE tab.
		if (getArguments() != null) {
			mIndex = getArguments().getInt(PARAM_INDEX);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout is inflated once and kept in a field; later calls reuse it, so the adapter
		// and loaded pages survive view recreation.
		if (mContentLayout == null) {
			mContentLayout = (ViewContainer) inflater.inflate(R.layout.score_fragment_order_list, container, false);
			mListView = (ListView) mContentLayout.findViewById(R.id.listview);
			mContentView = mContentLayout.findViewById(R.id.order_content);

			mContainerDelete = mContentLayout.findViewById(R.id.container_delete);
			mBtnDelete = (Button) mContainerDelete.findViewById(R.id.btn_delete);
			// Delete is wired only for the used tab inside MyCardActivity, and the callbacks cast
			// getActivity() to that class.
			if (getActivity() instanceof MyCardActivity && mIndex == INDEX_USED) {
				mBtnDelete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						doDelete();
					}
				});
			}
			initWidget();
			// Must follow initWidget, because refreshOrderList calls mAdapter, which initWidget
			// creates.
			refreshOrderList();
			mContentLayout.setEmptyContent(R.drawable.empty_order, getString(R.string.empty_card_title), "");
		} else {
			// A View can have only one parent, so the cached layout goes through removeFromParent
			// before it is returned again.
			removeFromParent(mContentLayout);
		}

		return mContentLayout;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	private void doDelete() {
		// Maps order_id to order_type for each checked card; fastjson writes it as a JSON object,
		// for example two checked cards give {"A1":"01","B2":"03"}.
		if (mDataList != null && mDataList.size() > 0) {
			Map<String, String> map = new HashMap<String, String>();
			final List<Card> selectedGoods = new ArrayList<Card>();
			for (Card it : mDataList) {
				if (it.isChecked) {
					map.put(it.order_id, it.order_type);
					selectedGoods.add(it);
				}
			}
			// Nothing is sent when no card is checked. The button stays disabled until a callback
			// re-enables it, so a second tap cannot send a second request.
			if (map.size() > 0) {
				mBtnDelete.setEnabled(false);
				String jsonText = JSON.toJSONString(map);
				ApiManager.getInitialize(1).requestDeleteOrderScore(UserUtils.getUserid(), UserUtils.getToken(), jsonText, new JsonListener<String>() {
					@Override
					public void onSuccess(Object object) {
						// getActivity() is null once the fragment is detached, so the dialog and
						// edit-mode calls are then skipped.
						MyCardActivity activity = (MyCardActivity) getActivity();
						if (activity != null) {
							activity.dismissLoadingDialog();
						}
						// Removes the deleted cards locally by order_id instead of reloading the
						// page.
						refreshDeleteOrder(selectedGoods);
						mBtnDelete.setEnabled(true);
						ToastUtil.shortToast("删除成功！");
						if (activity != null) {
							activity.setEditMode(false);
						}
					}
					@Override
					public void onFail(JSONObject jsonObject) {
						if (getActivity() != null) {
							((MyCardActivity) getActivity()).dismissLoadingDialog();
						}
						mBtnDelete.setEnabled(true);
						ToastUtil.shortToast("删除失败！");
					}
					@Override
					public void onError(VolleyError v) {
						if (getActivity() != null) {
							((MyCardActivity) getActivity()).dismissLoadingDialog();
						}
						mBtnDelete.setEnabled(true);
						ToastUtil.shortToast("删除失败！");
					}
				});
			}
		}
	}

	private void initWidget() {
		// For example INDEX_PENDING_PAY sends status "0" with is_used_cancel "0", and INDEX_USED
		// sends an empty status with is_used_cancel "1".
		switch (mIndex) {
		case INDEX_UNUSE:
			mOrderStatus = "1";//订单状态 0：未付款，1：完成
			is_used_cancel = "0";
			break;
		case INDEX_PENDING_PAY:
			mOrderStatus = "0";//订单状态 0：未付款，1：完成
			is_used_cancel = "0";
			break;
		case INDEX_USED:
			mOrderStatus = "";//订单状态 0：未付款，1：完成
			is_used_cancel = "1";
			break;

		// An unknown index leaves mOrderStatus null and is_used_cancel at "-1".
		default:
			break;
		}

		mAdapter = new CardAdapter(getActivity(), mDataList);
		mListView.setAdapter(mAdapter);

		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				mScrollState = scrollState;
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// For example first 5 with 6 visible out of 11 items gives last 10, which equals
				// 11 - 1, so the next page loads.
				int lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
				// Requiring a non-idle state keeps layout-time onScroll calls from starting a
				// load.
				if (mScrollState != SCROLL_STATE_IDLE) {
					if (lastVisibleItem == totalItemCount - 1 && !isLoading) {
						loadData();
					}
				}
			}
		});
	}
	public void loadData() {
		if (isInit) {
			isInit = false;
		}
		// When hasMore is false nothing is requested and isLoading is left unchanged.
		if (hasMore) {
			isLoading = true;
			ApiManager.getInitialize(1).requestUserGetCardList(UserUtils.getUserid(), UserUtils.getToken(), "", mOrderStatus, is_used_cancel, String.valueOf(mCurrentPage),
					String.valueOf(PAGE_SIZE), new JsonListener<Card>() {
						@Override
						public void onSuccess(Object object) {
							isLoading = false;
							// isLoading is cleared before this check, so a response that arrives
							// after detaching does not block later loads.
							if (getActivity() == null) {
								return;
							}
							List<Card> data = (List<Card>) object;
							// An empty first page shows the empty view; an empty later page goes
							// to showContentView, which clears hasMore.
							if (ListUtils.isEmpty(data) && mCurrentPage == 1) {
								showEmptyView();
							} else {
								showContentView(data);
							}
						}

						@Override
						public void onFail(JSONObject jsonObject) {
							isLoading = false;
							// A failure past page 1 keeps the rows shown and leaves mCurrentPage
							// unchanged, so the next scroll to the end retries the same page.
							if (mCurrentPage == 1) {
								showEmptyView();
							}
						}

						@Override
						public void onError(VolleyError v) {
							isLoading = false;
							if (mCurrentPage == 1) {
								showEmptyView();
							}
						}
					});
		}
	}

	// 刷新已删除订单
	public void refreshDeleteOrder(List<Card> orderItemList) {
		if (orderItemList == null) {
			return;
		}
		try {
			List<Card> tCard = new ArrayList<Card>();
			// Matches by order_id and removes in a second pass, because removing from mDataList
			// while iterating it throws ConcurrentModificationException.
			for (Card item : mDataList) {
				for(Card it : orderItemList){
					if(it.order_id.equals(item.order_id)){
						tCard.add(item);
					}
				}
			}
			if(tCard.size()>0){
				for(Card delCard : tCard){
					// Card does not override equals, so remove drops the exact instance collected
					// above.
					mDataList.remove(delCard);
				}
			}
			
			mAdapter.notifyDataSetChanged();
			if (mDataList.size() == 0) {
				showEmptyView();
			}
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();

		}
	}
	// 刷新待支付订单
	public void refreshCancelOrder(Card orderItem) {
		// Copies the new cancel state and status onto the matching card; only on the pending-pay
		// tab does that card then leave the list.
		if (orderItem == null || mDataList == null) {
			return;
		}
		Card tCard = null;
		for (Card item : mDataList) {
			if (item.order_id.equals(orderItem.order_id)) {
				item.is_cancel = orderItem.is_cancel;
				item.order_status = orderItem.order_status;
				tCard = item;
				break;
			}
		}
		if (tCard != null && mIndex == INDEX_PENDING_PAY) {
			mDataList.remove(tCard);
		}
		mAdapter.notifyDataSetChanged();
		if (mDataList.size() == 0) {
			showEmptyView();
		}
	}

	// 刷新已完成订单，使用
	public void refreshUseOrder(Card orderItem) {
		if (orderItem == null || mDataList == null) {
			return;
		}
		Card tCard = null;
		for (Card item : mDataList) {
			if (item.order_id.equals(orderItem.order_id)) {
				item.is_used = orderItem.is_used;
				item.order_status = orderItem.order_status;
				tCard = item;
				break;
			}
		}
		// The unused tab drops the matching card; the used tab inserts the passed object itself at
		// the top.
		if (tCard != null && mIndex == INDEX_UNUSE) {
			mDataList.remove(tCard);
		}
		if(mIndex == INDEX_USED){
			mDataList.add(0,orderItem);
		}
		mAdapter.notifyDataSetChanged();
		if (mDataList.size() == 0) {
			showEmptyView();
		}
	}

	private void showContentView(List<Card> list) {
		// 下面的都是成功的
		if (mContentView.getVisibility() != View.VISIBLE) {
			mContentView.setVisibility(View.VISIBLE);
		}
		// Page 1 replaces the list; later pages append.
		if (mCurrentPage == 1) {
			mDataList.clear();
		}
		mDataList.addAll(list);
		mAdapter.notifyDataSetChanged();
		mContentLayout.showContent();
		int size = list.size();
		// A full page of 10 assumes more may follow; a short page, for example 4 rows, still
		// advances the page but stops paging; an empty page leaves the page number alone.
		if (size > 0 && size == PAGE_SIZE) {
			mCurrentPage++;
			hasMore = true;
		} else if (size > 0 && size < PAGE_SIZE) {
			mCurrentPage++;
			hasMore = false;
		} else if (size == 0) {
			hasMore = false;
		}
	}

	private void showEmptyView() {
		mContentView.setVisibility(View.GONE);
		mContentLayout.showEmpty();
	}

	/**
	 * hasMore must be reset here, or a tab that reached its last page would never load again; the
	 * list stays empty until page 1 arrives.
	 */
	public void refreshOrderList() {
		// 链接数据
		mCurrentPage = 1;
		hasMore = true;
		mDataList.clear();
		mAdapter.notifyDataSetChanged();
		loadData();
	}
	
	/**
	 * Before the view is built mAdapter is null and the call is ignored; onCreateView does not
	 * apply edit mode later.
	 */
	public void onEdit(){
		if(mAdapter  != null){
			mContainerDelete.setVisibility(View.VISIBLE);
			mAdapter.setEditMode(true);
			mAdapter.notifyDataSetChanged();
		}
	}
	
	public void onEditFinished() {
		if(mAdapter  != null){
			mContainerDelete.setVisibility(View.GONE);
			mAdapter.setEditMode(false);
			mAdapter.notifyDataSetChanged();
		}
	}
}

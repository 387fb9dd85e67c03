/*
 * Screen that lists goods of type "02" and lets the user order one for money. loadGoods fills
 * goodsList for ScoreBuyAdapter and also calls loadCardCount, which shows a card-count row only
 * for a logged-in user with at least one card. Tapping a row stores it in selectedGoods and shows
 * its price in the list footer. The footer's pay button then builds orderItem from that selection,
 * creates an order and, on code 0, opens OrderPayActivity with the returned order id. The static
 * purchasing flag is set when payment or the card screen is opened, cleared in onDestroy, and
 * readable elsewhere through isPurchasing.
 */
package com.garlevel.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.melritix.app.health.base.Constants;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.utils.DeviceUtils;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.OrderItem;
import com.garlevel.app.score.bean.GoodsInfo;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.utils.NetworkUtils2;
import com.garlevel.app.utils.ToastUtil;
import com.garlevel.app.R;
import com.garlevel.app.score.activity.MyOrderActivity;
import com.garlevel.app.score.activity.OrderPayActivity;
import com.garlevel.app.shop.activity.MyCardVolumeActivity;
import com.garlevel.app.score.adapter.ScoreBuyAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

public class TVLiveDredgeActivity extends BaseActivity implements View.OnClickListener{

	private ArrayList<GoodsInfo> goodsList;
	private View footView;
	private ListView listView;
	private TextView totalText;
	private Button payButton;
	private ScoreBuyAdapter goodsAdapter;
	/**
	 * Null until a row is tapped; the pay button does nothing while it is null.
	 */
	private GoodsInfo selectedGoods = null;
	private ImageView backButton;
	private TextView cardCountText;
	private LinearLayout cardCountLayout;
	/**
	 * Reused across taps of the pay button. Each tap overwrites its goods fields before the
	 * request, and the order id is set only when the server returns code 0.
	 */
	private OrderItem orderItem = new OrderItem();

	/**
	 * Static, so every instance of this activity shares it, and it keeps its value until onDestroy
	 * or a setter changes it.
	 */
	private static boolean purchasing = false;

	public static void start(Context context) {
		Intent intent = new Intent(context, TVLiveDredgeActivity.class);
		// FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing instance in the task
		// instead of stacking another copy on top.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	public static void setPurchasing(boolean n) {
		purchasing = n;
	}

	public static boolean isPurchasing() {
		return purchasing;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before any content is set, so it comes before
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pingpingtong_subscribe);
		backButton = (ImageView) findViewById(R.id.back);
		cardCountText = (TextView) findViewById(R.id.card_count_text);
		cardCountLayout = (LinearLayout) findViewById(R.id.card_count_layout);
		cardCountLayout.setVisibility(View.GONE);
		// The footer holds the total and the pay button. It is inflated on its own, so its
		// children are found through footView rather than the activity layout.
		footView = getLayoutInflater().inflate(R.layout.pingpingtong_subscribe_footview, null);
		goodsList = new ArrayList<GoodsInfo>();
		totalText = (TextView)footView.findViewById(R.id.total);
		payButton = (Button)footView.findViewById(R.id.pay);
		listView = (ListView)this.findViewById(R.id.listview);
		goodsList.clear();
		goodsAdapter = new ScoreBuyAdapter(this, goodsList);
		// The footer is added before setAdapter, which ListView requires on older Android
		// versions.
		listView.addFooterView(footView);
		listView.setAdapter(goodsAdapter);
		// A tapped card is the one the pay button buys.
		listView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
				showGoods((GoodsInfo) parent.getItemAtPosition(position));
			}
		});
		goodsAdapter.notifyDataSetChanged();
		footView.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		cardCountLayout.setOnClickListener(this);
		setPayListener();
		loadGoods();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Leaving this screen clears the purchasing state for the whole process, including when
		// the pay flow set it just before.
		purchasing = false;
	}

	private void loadCardCount() {
		if (UserManager2.getInstance().isLogin()) {
			// Card type "02", number "1" and used flag "0" are sent as fixed strings, and the
			// response is the count.
			String cardType = "02";
			String cardNumber = "1";
			String usedFlag = "0";
			ApiManager.getInitialize(1).requestUserGetCardCount(UserManager2.getInstance().getUid(),
					UserManager2.getInstance().getToken(),
					cardType, cardNumber, usedFlag, new JsonListener<Integer>() {
						@Override
						public void onSuccess(Object obj) {
							Integer response = (Integer)obj;
							// A null or zero count hides the row; only a positive count shows it
							// with the number.
							if (response != null && response > 0) {
								cardCountText.setText(response + "");
								cardCountLayout.setVisibility(View.VISIBLE);
							} else {
								cardCountText.setText("");
								cardCountLayout.setVisibility(View.GONE);
							}
						}
						@Override
						public void onFail(JSONObject errorObject) {
							cardCountText.setText("");
							cardCountLayout.setVisibility(View.GONE);
						}
						@Override
						public void onError(VolleyError error) {
							cardCountText.setText("");
							cardCountLayout.setVisibility(View.GONE);
						}
					});
		}
	}

	/*
	 * 显示积分商品规格
	 */
	public void showGoods(GoodsInfo goods) {
		// The price is shown with the yuan suffix; the new selection replaces any earlier one.
		totalText.setText(goods.getMoney()+"元");
		selectedGoods = goods;
		footView.setVisibility(View.VISIBLE);
		footView.postInvalidate();
	}

	/*
	 * 监听按钮点击
	 */
	void setPayListener() {
		payButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (selectedGoods == null) {
					return;
				}
				// Disabled while the order request runs, so repeated taps don't send more orders;
				// handleOrder enables it again.
				payButton.setEnabled(false);
				orderItem.setScore_goods_id(selectedGoods.getId());
				orderItem.setScore_goods_name(selectedGoods.getName());
				orderItem.setQuantity(1);
				orderItem.setOrder_money(selectedGoods.getMoney());
				orderItem.setPro_type("02");
				showLoadingDialog();
				String totalPrice = selectedGoods.getMoney() + "";
				// Quantity is fixed at one, matching the quantity set on orderItem above.
				String productCount = 1 + "";
				String productId = selectedGoods.getId() + "";
				String deliveryId = DeviceUtils.getDeviceId();
				String couponId =  DeviceUtils.getDeviceId();
				String cityId = DeviceUtils.getCityId();
				String merchantId = DeviceUtils.getMerchantId();
				String goodsType = "1";
				ApiManager.getInitialize(1).requestCreateOrderNouse(
						UserManager2.getInstance().getUid(),
						UserManager2.getInstance().getToken(),
						totalPrice, productCount,
						productId, deliveryId, couponId, cityId,
						merchantId, goodsType, new Response.Listener() {
							// Runs for each response. It closes the dialog, enables the button and
							// opens MyOrderActivity before reading the code, so on code 0
							// OrderPayActivity opens on top of the order list. Codes 20022 and
							// 20024 show the server's errorMsg, 20025 shows a fixed message, and
							// other codes show nothing. A null response gives a toast only when
							// NetworkUtils2 reports no network.
							public void handleOrder(JSONObject response) {
								dismissLoadingDialog();
								payButton.setEnabled(true);
								MyOrderActivity.start(TVLiveDredgeActivity.this);
								if (response != null) {
									int code;
									try {
										code = response.getInt("code");
										if (0 == code) {
											orderItem.setOrder_id(response.getString("result"));
											OrderPayActivity.start(TVLiveDredgeActivity.this, orderItem);
											purchasing = true;
										} else if (20022 == code) {
											ToastUtil.show(getContext(), response.getString("errorMsg"));
										} else if (20024 == code) {
											ToastUtil.show(getContext(), response.getString("errorMsg"));
										} else if (20025 == code) {
											ToastUtil.show(getContext(), "您连接的不是云桥的热点，不需要购买电视卡！");
										}
									} catch (JSONException e) {
										// A missing or non-numeric field ends handling after the
										// log, with no toast.
										e.printStackTrace();
									}
								} else {
									if(!NetworkUtils2.isNetworkAvailable(TVLiveDredgeActivity.this)) {
										ToastUtil.show(getContext(), "网络未连接！");
									}
								}
							}

							@Override
							public void onResponse(Object object) {
								handleOrder((JSONObject)object);
							}
						});
			}
		});
	}

	/*
	*获取商品列表
	*/
	void loadGoods() {
		// The dialog is closed in each of the three callbacks. An empty or null list leaves the
		// current goods in place.
		showLoadingDialog();
		loadCardCount();
		ApiManager.getInitialize(1).requestScoreGoodsList("money", "", "",
				"02", DeviceUtils.getDeviceId(), new JsonListener<GoodsInfo>() {
					@Override
					public void onSuccess(Object object) {
						dismissLoadingDialog();
						List<GoodsInfo> goods = (List<GoodsInfo>)object;
						if (!ListUtils.isEmpty(goods)) {
							goodsList.clear();
							goodsList.addAll(goods);
							footView.setVisibility(View.VISIBLE);
							goodsAdapter.notifyDataSetChanged();
						}
					}

					@Override
					public void onFail(JSONObject errorObject) {
						dismissLoadingDialog();
					}

					@Override
					public void onError(VolleyError error) {
						dismissLoadingDialog();
					}
				});
	}

	@Override
	public void onClick(View v) {
		// Back returns RESULT_OK to the caller. Opening the card screen marks purchasing and
		// passes Constants.From.TV_LIVE.
		switch (v.getId()) {
		case R.id.back:
			setResult(RESULT_OK);
			finish();
			break;
		case R.id.card_count_layout:
			purchasing = true;
			MyCardVolumeActivity.start(this, Constants.From.TV_LIVE);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key sets RESULT_OK and finishes, the same as the back icon, and the event is
		// still passed on to the superclass.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			setResult(RESULT_OK);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}

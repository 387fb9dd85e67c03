/*
 * Shows one speed card's detail, fetched by the id extra, in either buy or exchange mode chosen by
 * the "is_buy" extra. onCreate sets the button label for the mode and calls loadCardDetail. That
 * method stores the response in cardDetail and renders it through showCardDetail, or closes the
 * screen on any failure. The action button first requires login; in buy mode it hands cardDetail
 * to SubmitOrderActivity, otherwise it asks for confirmation and then calls exchangeCard.
 * cardDetail stays null until a load succeeds, so the confirm and order paths check it before use.
 */
package com.garlevel.app.score.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.BaseActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.utils.DeviceUtils;
import com.melritix.app.health.base.view.BaseNetworkImageView;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.health.base.view.ImageLoader;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.SpeedCardDetailItem;
import com.melritix.app.health.base.utils.NetworkUtils2;
import com.melritix.app.health.base.utils.ToastUtils2;
import com.garlevel.app.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.json.JSONException;
import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

/*加速卡详情*/
public class SpeedCardDetailActivity extends BaseActivity
{
	@ViewInject(R.id.speed_card_detail_activity_titlebar)
	private CommonTitle titleBar;
	@ViewInject(R.id.use_container)
	private View useContainer;
	@ViewInject(R.id.exchange_container)
	private View exchangeContainer;
	@ViewInject(R.id.tv_name)
	private TextView nameView;
	@ViewInject(R.id.tv_score)
	private TextView scoreView;
	@ViewInject(R.id.iv_icon)
	private BaseNetworkImageView iconView;
	@ViewInject(R.id.button_layout)
	private LinearLayout buttonLayout;
	@ViewInject(R.id.btn_exchange)
	private Button exchangeButton;
	
	/**
	 * Read from "id_key"; it defaults to 0 when the extra is absent and is sent to the server as a
	 * string.
	 */
	private int cardId;
	SpeedCardDetailItem cardDetail = null;
	
	/**
	 * Switches the label, the price text, the image URL and the button action between buying for
	 * money and exchanging for score.
	 */
	private boolean isBuy = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_speed_card_detail);
		ViewUtils.inject(this);
		cardId = getIntent().getIntExtra("id_key", 0);
		isBuy = getIntent().getBooleanExtra("is_buy", false);
		titleBar.setTitleText("详情");
		titleBar.setOnTitleClickListener(new CommonTitle.OnTitleClickListener()
		{
			@Override
			public void onRightClicked(View arg0, View arg1){}
			@Override
			public void onRight2Clicked(View arg0, View arg1){}
			@Override
			public void onLeftClicked(View arg0, View arg1)
			{
				finish();
			}
		});
		BitmapFactory.Options mOptions = new BitmapFactory.Options();
		mOptions.inSampleSize = 1;
		
		if(isBuy)
		{
			exchangeButton.setText(R.string.buy_immediately);
		}else{
			exchangeButton.setText(R.string.exchange_immediately);
		}
		
		loadCardDetail();
	}

	
	private void loadCardDetail()
	{
		showLoading();
		ApiManager.getInitialize(1).requestSpeedCardDetail(String.valueOf(cardId), new JsonListener<SpeedCardDetailItem>()
		{
			@Override
			public void onError(VolleyError arg0)
			{
				hideLoading();
				// Closing on failure means showCardDetail never runs without data.
				finish();
			}

			@Override
			public void onFail(JSONObject arg0)
			{
				hideLoading();
				finish();
			}

			@Override
			public void onSuccess(Object result)
			{
				hideLoading();
				cardDetail = (SpeedCardDetailItem)result;
				showCardDetail(cardDetail);
			}
		});
	}
	
	
	public static void start(Context context, int id, boolean isBuy)
    {
		// The extra keys used here must match the ones read in onCreate.
		IntentManager.startActivity(context, new Intent(context, SpeedCardDetailActivity.class).putExtra("id_key", id).putExtra("is_buy", isBuy), 18);
    }
	
	
	/**
	 * Searches only inside container, so one id, such as tv_content, resolves to different
	 * TextViews in useContainer and exchangeContainer.
	 */
	public static void setTextById(View container, int messageId, String msg)
    {
		TextView textView = (TextView)container.findViewById(messageId);
		textView.setText(msg);
    }

	
	private void showCardDetail(SpeedCardDetailItem detailItem)
	{
		useContainer.setVisibility(View.VISIBLE);
		exchangeContainer.setVisibility(View.VISIBLE);
		nameView.setText(detailItem.getName());
		// Buy mode shows the money value followed by the yuan sign and clears the TextView's
		// compound drawables; exchange mode shows the bare score.
		if(isBuy)
		{
			scoreView.setVisibility(View.VISIBLE);
			scoreView.setText(detailItem.getMoney() + "元");
			scoreView.setCompoundDrawables(null, null, null, null);
		}else{
			scoreView.setVisibility(View.VISIBLE);
			scoreView.setText(String.valueOf(detailItem.getScore()));
		}
		StringBuilder stringBuilder = new StringBuilder();
		int count = 0;
		// Builds a numbered list with each title followed by its content on the next line; for
		// titles "a\r\nb" and "c" it yields "1、ab", content1, "2、c", content2. replaceFirst takes
		// a regex, which here matches a literal CR LF, and removes only the first one.
		for (SpeedCardDetailItem.Item item : detailItem.getPro_desc())
        {
			count++;
			stringBuilder.append(count).append("、").append(item.getTitle().replaceFirst("\r\n", "")).append("\n")
					.append(item.getContent()).append("\n");
        }

		setTextById(useContainer, R.id.tv_content, stringBuilder.toString());
		setTextById(exchangeContainer, R.id.tv_title, getString(R.string.exchange_description));
		setTextById(exchangeContainer, R.id.tv_content, detailItem.getPay_desc());

		if (isBuy)
		{
			// With an empty URL no load is started, and the icon view keeps its current drawable.
			if (!TextUtils.isEmpty(detailItem.getMoney_img_url()))
			{
				ImageLoader.getInstance().displayImage(detailItem.getMoney_img_url(), iconView, R.drawable.score_place_holder_speed_card);
			}
		} else
		{
			if (!TextUtils.isEmpty(detailItem.getImg_url()))
			{
				ImageLoader.getInstance().displayImage(detailItem.getImg_url(), iconView, R.drawable.score_place_holder_speed_card);
			}
		}

		// A deleted card can still be viewed but has no buy or exchange buttons.
		if (detailItem.isDelete()) {
			buttonLayout.setVisibility(View.GONE);
		} else {
			buttonLayout.setVisibility(View.VISIBLE);
		}

		// checkLogin gates both actions; when it returns false, the click does nothing.
		exchangeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (UserManager2.getInstance().checkLogin(SpeedCardDetailActivity.this, true)) {
					if (isBuy) {
						submitOrder();
					} else {
						showExchangeConfirm();
					}
				}

			}
		});
	}

	private void exchangeCard(String goodsId)
	{
		// Disabled while the request is in flight so repeated taps cannot send a second exchange;
		// handleResult enables it again.
		exchangeButton.setEnabled(false);
		showLoading();
		ApiManager.getInitialize(1).requestScoreExchangeNouse(
				UserManager2.getInstance().getUserId(),
				goodsId,
				DeviceUtils.getDeviceCode(),
				UserManager2.getInstance().getToken(),
				DeviceUtils.getDeviceId(),
				DeviceUtils.getDeviceId(),
				"1",
				new Response.Listener() {
					@Override
					public void onResponse(Object o) {
						handleResult((JSONObject) o);
					}

					/*
					* 响应数据
					* */
					public void handleResult(JSONObject jsonObject) {
						hideLoading();
						exchangeButton.setEnabled(true);
						if (jsonObject != null) {
							try {
								int code = jsonObject.getInt("code");
								switch (code) {
									// On success, result holds the new record id. It is stored as
									// scoreId on a copy of cardDetail with count 1 and passed to
									// the result screen; then RESULT_OK is set for the caller and
									// order listeners are notified.
									case 0:
										String id = jsonObject.getString("result");
										SpeedCardDetailItem item = new SpeedCardDetailItem();
										item.setId(cardDetail.getId());
										item.setScoreId(id);
										item.setScore(cardDetail.getScore());
										item.setName(cardDetail.getName());
										item.setCount(1);
										item.setTotal_time(cardDetail.getTotal_time());
										item.setPro_type(cardDetail.getPro_type());
										SpeedUpCardGetResultActivity.start(getContext(), true, 2, item);
										setResult(Activity.RESULT_OK);
										MyOrderActivity.notifyOrderChanged(SpeedCardDetailActivity.this);
										break;
									// Each known code shows its own fixed message; 20024 also
									// turns the button grey.
									case 20021:
										ToastUtils2.show(getContext(), "积分不足！");
										break;
									case 20024:
										ToastUtils2.show(getContext(), "已经加速，不需要再兑换了！");
										exchangeButton.setBackgroundColor(Color.GRAY);
										break;
									case 20025:
										ToastUtils2.show(getContext(), "您连接的不是示例的热点，不需要兑换加速！");
										break;
									default:
										// Any other code shows the server's errorMsg when
										// non-empty; a missing code or errorMsg key throws
										// JSONException, which is only printed.
										String msg = jsonObject.getString("errorMsg");
										if (!TextUtils.isEmpty(msg)) {
											ToastUtils2.show(getContext(), msg);
										}
										break;
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else {
							// A null response produces a toast only when the device is offline.
							if (!NetworkUtils2.isConnected(SpeedCardDetailActivity.this)) {
								ToastUtils2.show(getContext(), "网络未连接！");
							}
						}
					}
				});
	}
	
	private void showExchangeConfirm()
	{
		new AlertDialog.Builder(this).setTitle(R.string.dialog_title).setMessage(R.string.exchange_confirm).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface arg0, int arg1)
			{
				if(cardDetail != null)
				{
					exchangeCard(cardDetail.getId());
				}
			}
		}).setNegativeButton(R.string.cancel, null).create().show();
	}
	
	private void submitOrder()
	{
		if(cardDetail != null)
		{
			SubmitOrderActivity.start(this, cardDetail);
		}
	}
}

package com.garlevel.app.shop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.BaseActivity;
import com.melritix.app.health.base.view.BaseNetworkImageView;
import com.melritix.app.health.base.view.ImageLoader;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.shop.bean.Card;
import com.melritix.toolkit.util.ToastHelper;
import com.melritix.view.recycler.CircleHomePageData;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.garlevel.app.R;
import com.garlevel.app.manager.SpeedUpManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.json.JSONObject;

/**
 * Recycler row for one Card. It shows the goods name and image, plus a use button whose label,
 * colour and clickability follow the card's validity and used flags.
 */
public class ItemMyCardVolumeView  extends CustomRecyclerItemView{
	@ViewInject(R.id.score_img) private BaseNetworkImageView scoreImg;
	@ViewInject(R.id.score_name) private TextView scoreName;
    @ViewInject(R.id.use) private Button useButton;
    Card card;
	public ItemMyCardVolumeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void useCard(Card card){
	    // The call passes the card's name, duration, quantity, order id and product type, along
	    // with the fixed argument "money".
	    SpeedUpManager.useGoods(getContext(), card.score_goods_name, card.total_time,card.quantity,"money",card.order_id,card.pro_type,new JsonListener( ) {
            @Override
            public void     onSuccess(Object response) {
                ToastHelper.show(getContext(), R.string.use_success);
                ((BaseActivity)getContext()).dismissLoadingDialog();
                // Marks the bound card as used before closing the host screen. The casts here need
                // the view's context to be a BaseActivity.
                card.is_used = "1";
                ((BaseActivity)getContext()).finish();
            }

            @Override
            public void onError(VolleyError volleyError) {
                ToastHelper.show(getContext(), R.string.use_fail);
                ((BaseActivity)getContext()).dismissLoadingDialog();
            }

            // A fail response only hides the loading dialog, with no toast, unlike onError.
            @Override
            public void onFail(JSONObject failResponse) {
                ((BaseActivity)getContext()).dismissLoadingDialog();
            }
        });
	}

	@Override
	public void initViews() {
		ViewUtils.inject(this);
		useButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Use runs only for a bound card whose order_status reads "1" and whose is_used is
				// "0". Prefixing "" turns order_status into text whatever its type. is_used must
				// not be null here.
				if (card != null && ("" + card.order_status).equals("1") && card.is_used.equals("0")){
					//使用礼品卡
					useCard(card);
				}
			}
		});
	}

	@Override
	public void bindData(Object data) {
		// data must be a CircleHomePageData wrapping a Card, or the casts throw.
		CircleHomePageData homePageData = (CircleHomePageData)data;
		card = (Card)homePageData.getData();
		// Expiry wins over the used flag: is_validity 0 shows "expired" whatever is_used holds.
		if (card.is_validity == 0){
			useButton.setText(R.string.expired);
            useButton.setTextColor(getContext().getResources().getColor(R.color.gray));
			useButton.setClickable(false);
		}
		else if (card.is_used.equals("0")){
			useButton.setText("立即使用");
			useButton.setTextColor(getContext().getResources().getColor(R.color.text_color_blue));
			useButton.setClickable(true);
		}
		else{
			useButton.setText(getContext().getString(R.string.used));
			useButton.setTextColor(getContext().getResources().getColor(R.color.gray));
			useButton.setClickable(false);
		}
		scoreName.setText(card.score_goods_name);
		ImageLoader.getInstance().displayImage(card.score_goods_img, scoreImg, R.drawable.icon_default_rectangle);
	}

}

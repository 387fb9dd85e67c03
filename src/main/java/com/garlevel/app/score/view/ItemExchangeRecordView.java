/*
 * Recycler row for one exchanged ScoreItem: initView looks up the child views once, and bindData
 * fills image, name and date and picks a used or unused look. Unused rows show a button that calls
 * SpeedUpManager.useGoods behind a loading dialog. On success it posts a WiFiRemainingTimeEvent,
 * marks the item used and refreshes the adapter so the row rebinds into the used state. The host
 * context must be a BaseActivity, because the dialog calls cast it.
 */
package com.garlevel.app.score.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.garlevel.app.R;
import com.melritix.health.api.JsonListener;
import com.garlevel.app.event.WiFiRemainingTimeEvent;
import com.melritix.third.manager.EventBusManager;
import com.garlevel.app.manager.SpeedUpManager;
import com.melritix.app.health.base.view.ImageLoader;
import com.melritix.health.api.bean.ScoreItem;
import com.garlevel.app.ui.activity.BaseActivity;
import com.garlevel.app.user.UserUtils;
import com.garlevel.app.utils.APUtils;
import com.melritix.app.health.base.utils.DeviceUtils;
import com.garlevel.app.utils.ToastUtil;
import com.melritix.app.health.base.view.BaseNetworkImageView;
import com.garlevel.app.view.recycler.BaseRecyclerItemView;

import org.json.JSONObject;

public class ItemExchangeRecordView extends BaseRecyclerItemView{

    private BaseNetworkImageView mImageView;
    private TextView mNameText;
    private TextView mStatusText;
    private TextView mDateText;
    private FrameLayout mUseLayout;
    private Button mUseButton;

    public ItemExchangeRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        // initView must run before bindData, because bindData writes to these fields; each find
        // expects the row layout to define that id.
        mImageView = (BaseNetworkImageView) findViewById(R.id.image);
        mNameText = (TextView) findViewById(R.id.name);
        mStatusText = (TextView) findViewById(R.id.status);
        mDateText = (TextView) findViewById(R.id.date);
        mUseLayout = (FrameLayout) findViewById(R.id.use_layout);
        mUseButton = (Button) findViewById(R.id.use_button);
    }

    @Override
    public void bindData(Object object) {
        final ScoreItem item = (ScoreItem) object;

        ImageLoader.getInstance().displayImage(item.getSource_img(), mImageView, R.drawable.score_shop_goods_default_bg);
        mNameText.setText(item.getSource_name());
        mDateText.setText(item.getModify_time());

        // Both branches set the status text, its colour and the button layout's visibility, so a
        // recycled row never keeps the previous item's state.
        if (item.isUsed()){//已经使用过
            mStatusText.setText(R.string.used);
            mStatusText.setTextColor(getResources().getColor(R.color.text_color_gray));
            mUseLayout.setVisibility(View.GONE);

        }else{
            mStatusText.setText(R.string.exchange_success);
            mStatusText.setTextColor(getResources().getColor(R.color.blue));
            mUseLayout.setVisibility(View.VISIBLE);

            // The listener is replaced on every unused bind and captures this item; used rows keep
            // whatever listener they had, but its button is hidden.
            mUseButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checking again here skips the call if the item was marked used after this
                    // listener was set.
                    if (!item.isUsed()){//未使用
                        ((BaseActivity)(getContext())).showLoadingDialog();
                        SpeedUpManager.useGoods(getContext(), item.getSource_name(),
                                item.getTotalTime(), 1, "score", String.valueOf(item.getId()),
                                "01", new JsonListener() {
                                    @Override
                                    public void onSuccess(Object object) {
                                        // Announces the successful use on the event bus before the
                                        // row's own UI is updated.
                                        EventBusManager.postEvent(new WiFiRemainingTimeEvent());
                                        // Chooses the toast by whether the item name contains the
                                        // card_tv string resource.
                                        if(item.getSource_name().contains(getContext().getString(R.string.card_tv))){
                                            ToastUtil.shortToast(R.string.use_success_live_card);
                                        }else{
                                            ToastUtil.shortToast(R.string.use_success);
                                        }

                                        ((BaseActivity)(getContext())).dismissLoadingDialog();
                                        // Marking the item used and then notifying the adapter
                                        // rebinds the row, which hides the button and shows the
                                        // used status.
                                        item.setIsUsed(true);
                                        getRecyclerView().getAdapter().notifyDataSetChanged();
                                    }

                                    // A failure reply only closes the dialog; no toast is shown
                                    // and the item stays unused, so the button remains.
                                    @Override
                                    public void onFail(JSONObject jsonObject) {
                                        ((BaseActivity)(getContext())).dismissLoadingDialog();
                                    }

                                    @Override
                                    public void onError(VolleyError v) {
                                        // A network error shows the use_fail toast and then closes
                                        // the dialog; the item also stays unused.
                                        ToastUtil.shortToast(R.string.use_fail);
                                        ((BaseActivity)(getContext())).dismissLoadingDialog();
                                    }
                              });
                    }
                }
            });
        }
    }

}

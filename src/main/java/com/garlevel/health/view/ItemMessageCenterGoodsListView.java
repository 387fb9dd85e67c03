/*
 * Renders one message-center row for a list of store goods. bindItem unwraps the bound
 * CircleHomePageData, shows the push time, puts the first good into the header and hands the
 * remaining goods to a nested CustomRecyclerView. Taps on the header and taps on child rows both
 * end in handleGoodClick, which picks a destination screen from the good's numeric type. initView
 * must run before bindItem, since it injects the view fields and installs the child click
 * listener.
 */
package com.garlevel.health.view;

import com.melritix.app.health.base.utils.BitmapUtils;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.base.view.BaseNetworkImageView;
import com.melritix.app.health.base.view.ImageLoader;
import com.melritix.app.health.community.activity.HealthCircleActivity;
import com.melritix.health.api.bean.MessageCenterGoodsList;
import com.melritix.view.recycler.CircleHomePageData;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.adapter.RecyclerAdapter;
import com.garlevel.app.R;
import com.garlevel.app.ui.activity.duiba.DuiBaActivity;
import com.garlevel.app.welfare.lottery.activity.LotteryActivity;
import com.garlevel.app.welfare.pedometer.PedometerActivity;
import com.garlevel.app.wxapi.MainActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class ItemMessageCenterGoodsListView extends CustomRecyclerItemView {

    /**
     * These fields are filled by ViewUtils.inject in initView and stay null until that call.
     */
    @ViewInject(R.id.time_text)
    private TextView timeText;
    @ViewInject(R.id.head_layout)
    private FrameLayout headLayout;
    @ViewInject(R.id.title_text)
    private TextView titleText;
    @ViewInject(R.id.image_view)
    private BaseNetworkImageView imageView;
    @ViewInject(R.id.content_layout)
    private LinearLayout contentLayout;

    @ViewInject(R.id.recycler_view)
    private CustomRecyclerView recyclerView;

    public ItemMessageCenterGoodsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Maps a good's type code to a screen: 1 opens the DuiBa page with the good's wap URL and logs
     * an Umeng event, 2 opens that URL in WebBridgeActivity, 4 opens MainActivity on tab 3, 5 the
     * lottery, 6 the pedometer and 7 the health circle. Any other code, such as 3, does nothing.
     */
    private void handleGoodClick(final MessageCenterGoodsList.Good good) {
        switch (good.getType()) {
            case 1:
                //兑吧
                DuiBaActivity.start(getContext(), good.getWap_url());
                UmengHelper.reportEventByKey(getContext(), "News_Store_vist");
                break;
            case 2:
                //web
                WebBridgeActivity.show(getContext(), good.getWap_url());
                break;
            case 4:
                MainActivity.startWithTab(getContext(), 3);
                break;
            case 5:
                //抽奖
                LotteryActivity.launch(getContext());
                break;
            case 6:
                //计步
                PedometerActivity.launch(getContext());
                break;
            case 7:
                HealthCircleActivity.start(getContext());
                break;
        }
    }

    @Override
    public void initView() {
        // Injection has to come before the recyclerView calls below, because until then the field
        // is null.
        ViewUtils.inject(this);
        recyclerView.setLinearLayoutManager(1, true, getResources().getColor(R.color.gray_line), false);
        recyclerView.setOnItemClickListener(new RecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter adapter, int position) {
                // The child adapter is only filled with Good objects from the store list, so this
                // cast matches what bindItem adds.
                MessageCenterGoodsList.Good good = (MessageCenterGoodsList.Good) adapter.getItem(position);
                handleGoodClick(good);
            }
        });
    }

    @Override
    public void bindItem(Object object) {
        // Expects a CircleHomePageData whose data is a MessageCenterGoodsList; any other object
        // fails one of the two casts.
        MessageCenterGoodsList list = (MessageCenterGoodsList) ((CircleHomePageData) object).getData();
        // A null or empty store list clears what an earlier bind put in the row and returns.
        if (ListUtils.isEmpty(list.getStorelist())) {
            timeText.setText(list.getPushtime());
            titleText.setText("");
            headLayout.setOnClickListener(null);
            headLayout.setClickable(false);
            imageView.setImageResource(R.drawable.icon_default_horizontal);
            recyclerView.clearData();
            recyclerView.setVisibility(GONE);
            return;
        }
        timeText.setText(list.getPushtime());
        // the first good fills the header, the remaining ones go into the child list
        final MessageCenterGoodsList.Good good = list.getStorelist().get(0);
        titleText.setText(good.getTitle());
        // A new listener is set on every bind, so a reused row opens the good it now shows rather
        // than an earlier one.
        headLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                handleGoodClick(good);
            }
        });
        ImageLoader.getInstance().displayImage(good.getImg_url(), imageView, R.drawable.icon_default_horizontal, new ImageListener() {
            @Override
            public void onResponse(ImageContainer response, boolean isImmediate) {
                // Resizes the image against the content layout once a bitmap comes back; load
                // errors are ignored by the empty handler below.
                BitmapUtils.adjustImageSize(contentLayout, imageView, response.getBitmap());
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // Clearing first keeps children from a previous bind from piling up when the row is
        // reused.
        recyclerView.clearData();
        if (list.getStorelist().size() > 1) {
            // Example: a store list of three goods puts index 0 in the header and subList(1, 3),
            // which holds two goods, into the child list. Copying into a new ArrayList detaches
            // the child data from the bean's list, because subList is only a view backed by that
            // list.
            List<MessageCenterGoodsList.Good> childList = new ArrayList<>();
            childList.addAll(list.getStorelist().subList(1, list.getStorelist().size()));
            recyclerView.addData(R.layout.item_message_center_goods_list_child_view, childList);
            recyclerView.notifyDataChanged();
            recyclerView.setVisibility(VISIBLE);
        } else {
            // With exactly one good, the child list stays empty and hidden.
            recyclerView.setVisibility(GONE);
        }
    }

}

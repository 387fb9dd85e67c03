/*
 * Shows one day's batch of health articles: the push time, the first article as a large header
 * with its image, and any remaining articles in a nested list. Clicks on the header and on a
 * nested item both go through openInformation, which picks the URL by article type, opens it in
 * WebBridgeActivity and reports an analytics event. initView sets up the nested list's layout and
 * click listener before bindData fills it. bindData clears the nested list on every call, so a
 * reused row never keeps the articles of an earlier day.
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
import com.melritix.health.api.bean.HealthEverydayInformationInfo;
import com.melritix.health.api.bean.HealthInformationInfo;
import com.melritix.view.recycler.CircleHomePageData;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.adapter.RecyclerAdapter;
import com.garlevel.app.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class ItemHealthEverydayInformationView extends CustomRecyclerItemView {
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

    public ItemHealthEverydayInformationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Chooses the page by comparing the numeric type with Type ordinals, so the server value must
     * match the enum's declaration order. H5 opens h5_url, WAP opens wap_url, and any other type
     * opens nothing but still reports the event.
     */
    private void openInformation(HealthInformationInfo information) {
        if (information.getType() == HealthInformationInfo.Type.H5.ordinal()) {
            WebBridgeActivity.showWithTitle(getContext(), information.getH5_url(), information.getTitle());
        } else if (information.getType() == HealthInformationInfo.Type.WAP.ordinal()) {
            WebBridgeActivity.showWithTitle(getContext(), information.getWap_url(), information.getTitle());
        }
        UmengHelper.reportEventByKey(getContext(), "grjkzxtsxxdj");
    }

    @Override
    public void initView() {
        ViewUtils.inject(this);
        recyclerView.setLinearLayoutManager(1, true, getResources().getColor(R.color.gray_line), false);
        recyclerView.setOnItemClickListener(new RecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter adapter, int position) {
                // Nested items are the articles after the first, so the adapter item is cast
                // straight to HealthInformationInfo.
                HealthInformationInfo giftInfo = (HealthInformationInfo) adapter.getItem(position);
                openInformation(giftInfo);
            }
        });

    }

    @Override
    public void bindData(Object data) {
        HealthEverydayInformationInfo everydayInformationInfo = (HealthEverydayInformationInfo) ((CircleHomePageData) data).getData();
        timeText.setText(everydayInformationInfo.getPushtime());
        // When the list is empty the header and nested list are hidden, and only the push time is shown.
        if (!ListUtils.isEmpty(everydayInformationInfo.getZixunlist())) {
            headLayout.setVisibility(VISIBLE);
            // The first article becomes the header. It is captured as final so that the click
            // listener created here opens this bind's article, replacing any listener set by an
            // earlier bind.
            final HealthInformationInfo information = everydayInformationInfo.getZixunlist().get(0);
            headLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    openInformation(information);
                }
            });
            titleText.setText(information.getTitle());
            ImageLoader.getInstance().displayImage(information.getImg_url(), imageView, R.drawable.icon_default_horizontal, new ImageListener() {
                @Override
                public void onResponse(ImageContainer imageContainer, boolean isImmediate) {
                    // Once the bitmap arrives, BitmapUtils resizes the image view against
                    // contentLayout using that bitmap.
                    BitmapUtils.adjustImageSize(contentLayout, imageView, imageContainer.getBitmap());
                }

                @Override
                public void onErrorResponse(VolleyError volleyError) {

                }
            });

            // Cleared before adding, so a reused row does not append this day's articles to the
            // previous day's.
            recyclerView.clearItems();
            if (everydayInformationInfo.getZixunlist().size() > 1) {
                List<Object> list = new ArrayList<>();
                // Copies the tail into a new list. For four articles, indexes 1 to 3 go to the
                // nested list and index 0 stays in the header; with exactly one article the nested
                // list is hidden instead.
                list.addAll(everydayInformationInfo.getZixunlist().subList(1, everydayInformationInfo.getZixunlist().size()));
                recyclerView.addItems(R.layout.item_health_everyday_information_child_view, list);
                recyclerView.notifyDataChanged();
                recyclerView.setVisibility(VISIBLE);
            } else {
                recyclerView.setVisibility(GONE);
            }
        } else {
            headLayout.setVisibility(GONE);
            recyclerView.clearItems();
            recyclerView.setVisibility(GONE);
        }

    }
}

/*
 * Renders either an article row or a banner row in the same view, chosen by the runtime type of
 * the bound data. bindData first unwraps a CircleHomePageData if one is given. It then shows the
 * article layout for a HealthInformationInfo, or the banner layout for a List of Cat, hiding the
 * other layout. Any other data type leaves both layouts as they were.
 */
package com.garlevel.health.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.health.api.bean.HealthInformationInfo;
import com.melritix.health.api.modules.banner.bean.Cat;
import com.melritix.view.autoscrollview.AutoScrollViewPager;
import com.melritix.view.recycler.CircleHomePageData;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.garlevel.app.R;
import com.garlevel.app.imageloader.core.ImageLoader;
import com.garlevel.app.ui.view.adapter.ImageAdapter;

import java.util.List;

public class ItemHealthInformationView extends CustomRecyclerItemView {

    private ImageView imageView;
    private TextView titleText;
    private TextView readCountText;
    private TextView clickCountText;
    private TextView yesCountText;
    private LinearLayout informationLayout;

    private LinearLayout bannerLayout;
    private TextView bannerTitleText;
    private AutoScrollViewPager bannerView;

    public ItemHealthInformationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Counts above one million become the home_more_than_million string. 1000000 itself is still
     * printed as digits, while 1000001 becomes the string.
     */
    private String formatCount(int count) {
        if (count > 1000000) {
            return getResources().getString(R.string.home_more_than_million);
        } else {
            return String.valueOf(count);
        }
    }

    @Override
    public void initView() {
        informationLayout = (LinearLayout) findViewById(R.id.information_layout);
        imageView = (ImageView) findViewById(R.id.image_view);
        titleText = (TextView) findViewById(R.id.title_text);
        readCountText = (TextView) findViewById(R.id.read_count_text);
        clickCountText = (TextView) findViewById(R.id.click_count_text);
        yesCountText = (TextView) findViewById(R.id.yes_count);
        bannerLayout = (LinearLayout) findViewById(R.id.banner_layout);
        bannerTitleText = (TextView) findViewById(R.id.banner_title_text);
        bannerView = (AutoScrollViewPager) findViewById(R.id.banner_view);
    }

    @Override
    public void bindData(Object data) {

        HealthInformationInfo healthInformationInfo;

        // Unwrapping lets callers pass either the wrapper or the bare bean to the same row.
        if (data instanceof CircleHomePageData) {
            data = ((CircleHomePageData) data).getData();
        }


        if (data instanceof HealthInformationInfo) {
            informationLayout.setVisibility(VISIBLE);
            bannerLayout.setVisibility(GONE);
            healthInformationInfo = (HealthInformationInfo) data;
            // Loads the image at size 90 by 68 with corner 4, using the default information
            // background as the placeholder.
            ImageLoader.with(getContext()).load(healthInformationInfo.getImg_url()).size(90, 68).placeholder(R.drawable.icon_health_information_default_bg).corner(4).into(imageView);
            if (!TextUtils.isEmpty(healthInformationInfo.getTitle())) {
                SpannableString spannableString = new SpannableString(healthInformationInfo.getTitle());
                titleText.setText(spannableString);
            }

            // The read-count line shows click_count and the comment line shows comment_count, each
            // passed through formatCount and followed by its label. For example, 2500000 clicks
            // show the million string followed by the read label.
            readCountText.setText(formatCount(healthInformationInfo.getClick_count()) + getResources().getString(R.string.read_count));
            clickCountText.setText(formatCount(healthInformationInfo.getComment_count()) + getResources().getString(R.string.comment));
            yesCountText.setText(formatCount(healthInformationInfo.getYes_count()) + getResources().getString(R.string.information_item_yes));
        } else if (data instanceof List) {
            // The list is assumed to hold Cat items. The cast is unchecked, so a wrong element
            // type fails only when an element is used, and an empty list throws at get(0).
            List<Cat> cats = (List<Cat>) data;

            informationLayout.setVisibility(GONE);
            bannerLayout.setVisibility(VISIBLE);

            bannerTitleText.setText(cats.get(0).getCat_title());
            // A new adapter is built on each bind, so the banner only shows this bind's slides.
            // Its click only reports an analytics event.
            ImageAdapter adapter = new ImageAdapter(getContext());
            adapter.setType(ImageAdapter.ImageAdapterType.health);
            bannerView.setAdapter(adapter);
            adapter.setItemClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    UmengHelper.reportEventByKey(getContext(), "zxsyggdj");
                }
            });
            adapter.setData((List<Cat>) data);
            adapter.notifyDataSetChanged();
        }
    }


}

/*
 * Supplies three intro pages to a ViewPager, each built by pairing the introduce and description
 * images at the same index. instantiateItem inflates a page, adds it to the container and returns
 * the view itself as the page key, which is why isViewFromObject compares by identity and
 * destroyItem removes that same object. Every page and its detail image share one listener that
 * opens a web page built from the H5 base URL.
 */
package com.garlevel.app.auth.login;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.health.api.ApiConstants;
import com.garlevel.app.auth.R;

public class LoginIntroducePagerAdapter extends PagerAdapter {
    /**
     * getCount reads only this array while instantiateItem indexes both, so descImageIds must be
     * at least as long as this one.
     */
    private static final int[] introduceImageIds = {
            R.drawable.auth_introduce1, R.drawable.auth_introduce2, R.drawable.auth_introduce3};

    private static final int[] descImageIds = {
            R.drawable.auth_introduce_desc1, R.drawable.auth_introduce_desc2, R.drawable.auth_introduce_desc3};

    private LayoutInflater inflater;

    private View.OnClickListener detailClickListener;

    public LoginIntroducePagerAdapter(final Context context) {
        inflater = LayoutInflater.from(context);

        // Created once and shared by all pages; it keeps the constructor's context so it can start
        // the web page.
        detailClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebBridgeActivity.startWithUrl(context, ApiConstants.getH5Url() + "online/module/privilege.html");
            }
        };
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return introduceImageIds.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // inflate views
        View itemView = inflater.inflate(R.layout.auth_item_introduct, null);
        ImageView descImage = (ImageView) itemView.findViewById(R.id.iv_desc);
        ImageView detailImage = (ImageView) itemView.findViewById(R.id.iv_to_detail);
        ImageView introduceImage = (ImageView) itemView.findViewById(R.id.iv_introduce);

        descImage.setImageResource(descImageIds[position]);
        introduceImage.setImageResource(introduceImageIds[position]);
        detailImage.setOnClickListener(detailClickListener);
        // The whole page is clickable as well, so a tap anywhere on it opens the same page as the
        // detail image.
        itemView.setOnClickListener(detailClickListener);

        container.addView(itemView);
        return itemView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}

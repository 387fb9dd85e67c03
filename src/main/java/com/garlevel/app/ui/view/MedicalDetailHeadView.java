/*
 * Header for a medical guide detail page. initView injects the annotated views, sets the default
 * logo image and opens the medical-guide search when the search bar is tapped. bindData does
 * nothing, so the owner must call setData with a MedicalGuideDetail to fill the header. setData
 * toggles the call button, name, address and logo from the detail's fields and changes nothing
 * when given null.
 */
package com.garlevel.app.ui.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melritix.app.health.base.utils.SpanUtils;
import com.melritix.app.health.base.view.BaseNetworkImageView;
import com.melritix.app.health.base.view.ImageLoader;
import com.melritix.app.health.base.view.TextIconView;
import com.melritix.health.api.bean.MedicalGuideDetail;
import com.melritix.health.api.bean.Product;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.garlevel.app.R;
import com.garlevel.app.ui.activity.SearchActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class MedicalDetailHeadView extends CustomRecyclerItemView {
    @ViewInject(R.id.medical_detail_head_name)
    TextView nameView;
    @ViewInject(R.id.medical_detail_head_location)
    TextView locationView;
    @ViewInject(R.id.medical_detail_head_location_layout)
    LinearLayout locationLayout;
    @ViewInject(R.id.medical_detail_head_logo)
    BaseNetworkImageView logoView;
    @ViewInject(R.id.medical_guide_search)
    LinearLayout searchLayout;
    @ViewInject(R.id.medical_detail_head_call)
    TextIconView callView;

    public MedicalDetailHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        ViewUtils.inject(this);
        // Set once here so the logo view has the hospital background as its default image before
        // any logo URL is loaded.
        logoView.setDefaultImageResId(R.drawable.background_hospital);
        searchLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.start(getContext(), Product.ProductType.MEDICAL_GUIDE);
            }
        });
    }

    @Override
    public void bindData(Object object) {

    }

    public void setData(final MedicalGuideDetail detail) {
        if (detail != null) {
            // The call button is hidden when there is no phone number, but the listener is still
            // attached. A tap builds a tel: URI from the number and sends ACTION_DIAL, which opens
            // the dialer without placing the call.
            callView.setVisibility(TextUtils.isEmpty(detail.getStation_phone()) ? GONE : VISIBLE);
            callView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri uri = Uri.parse("tel:" + detail.getStation_phone());
                    Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                    getContext().startActivity(intent);
                }
            });
            if (TextUtils.isEmpty(detail.getStation_name())) {
                nameView.setVisibility(GONE);
            } else {
                nameView.setVisibility(VISIBLE);
                String oringString = detail.getStation_name();
                if (TextUtils.isEmpty(detail.getStation_level())) {
                    nameView.setText(oringString);
                } else {
                    // The level is appended in full-width brackets, and the span runs from the end
                    // of the name to the end of the string. For example, a 4-character name with
                    // level "A" gives a 7-character string with indexes 4 to 6 in gray.
                    oringString += "（" + detail.getStation_level() + "）";
                    SpannableString spannableString = new SpannableString(oringString);
                    if (!TextUtils.isEmpty(detail.getStation_level())) {
                        SpanUtils.setForegroundColor(spannableString, getResources().getColor(R.color.gray), detail.getStation_name().length(), oringString.length());
                    }
                    nameView.setText(spannableString);
                }

            }
            if (TextUtils.isEmpty(detail.getStation_address())) {
                locationLayout.setVisibility(GONE);
            } else {
                locationLayout.setVisibility(VISIBLE);
                locationView.setText(detail.getStation_address());
            }
            // With no logo URL the loader is not called and the view is left as it was, which on
            // the first fill is the default image set in initView.
            if (!TextUtils.isEmpty(detail.getStation_logo())) {
                ImageLoader.getInstance().displayImage(detail.getStation_logo(), logoView, 0);
            }
        }

    }

}

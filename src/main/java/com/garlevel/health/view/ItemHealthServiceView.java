/*
 * Recycler row for a health-service entry. It shows an optional category tag, a network image
 * resized to its bitmap, and two counters. Each counter is a resource prefix string at text size
 * 18 followed by the count. The like counter's prefix is orange when liked and gray otherwise.
 * Tapping an unliked counter checks login and sends a like request. On success the handler updates
 * the shared bean and refreshes the recycler, so bindData runs again and renders the liked state.
 */
package com.garlevel.health.view;

import com.melritix.app.health.base.utils.BitmapUtils;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.view.ImageLoader;
import com.melritix.api.R;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.utils.StringUtils;
import com.melritix.app.health.base.view.BaseNetworkImageView;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.HealthServiceInfo;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.RecyclerItemData;

import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

public class ItemHealthServiceView extends CustomRecyclerItemView {

    private TextView tagText;
    private BaseNetworkImageView imageView;
    private TextView watchNumText;
    private TextView likeNumText;

    public ItemHealthServiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews() {
        // The unqualified R here is com.melritix.api.R, so tag_text resolves from that package. The
        // other ids name com.garlevel.app.R explicitly.
        tagText = (TextView) findViewById(R.id.tag_text);
        imageView = (BaseNetworkImageView) findViewById(com.garlevel.app.R.id.image_view);
        watchNumText = (TextView) findViewById(com.garlevel.app.R.id.watch_num_text);
        likeNumText = (TextView) findViewById(com.garlevel.app.R.id.like_num_text);
    }

    @Override
    public void bindData(Object object) {

        final RecyclerItemData data = (RecyclerItemData) object;
        final HealthServiceInfo serviceInfo = (HealthServiceInfo) data.getData();

        // The tag shows only when isAll() is true and the type name is non-empty. Otherwise it is
        // hidden, so a recycled row never keeps an old tag.
        if (serviceInfo.isAll() && !TextUtils.isEmpty(serviceInfo.getTypename())) {

            tagText.setVisibility(VISIBLE);

            tagText.setText("\u2022 " + serviceInfo.getTypename());
        } else {
            tagText.setVisibility(GONE);
        }

        // The loaded bitmap resizes the image view through adjustImageSize; load errors are
        // ignored.
        ImageLoader.getInstance().displayImage(serviceInfo.getImg_url(), imageView, com.garlevel.app.R.drawable.icon_default_horizontal,new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                Bitmap bitmap = response.getBitmap();
                BitmapUtils.adjustImageSize(ItemHealthServiceView.this,imageView,bitmap);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });

        // Both branches below assign color before its single use in setTextColor.
        int color;
        String num = getResources().getString(com.garlevel.app.R.string.icon_browse);
        // Example: with prefix string P and watch_num 12, the text is "P 12", and only the first
        // P.length() characters get size 18.
        String numStr = num + " " + serviceInfo.getWatch_num();
        Spannable spannable1 = new SpannableString(numStr);
        spannable1 = StringUtils.setTextSize(spannable1, 18, 0, num.length());
        watchNumText.setText(spannable1);

        num = getResources().getString(com.garlevel.app.R.string.icon_praise);
        numStr = num + " " + serviceInfo.getLike_num();
        Spannable spannable2 = new SpannableString(numStr);
        // When already liked, the listener is cleared so a recycled row cannot send a second like.
        if(serviceInfo.isLike()){
            color = getResources().getColor(com.garlevel.app.R.color.orange);
            likeNumText.setOnClickListener(null);
        }else{
            color = getResources().getColor(com.garlevel.app.R.color.gray);
            // When not liked, the prefix is gray and the counter becomes tappable.
            likeNumText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The request is sent only when checkLogin, given the context and true,
                    // returns true.
                    if (UserManager2.getInstance().checkLogin(getContext(), true)) {

                        ApiManager.getInitialize().requestHealthServiceLike(String.valueOf(serviceInfo.getId()), new JsonListener() {

                            @Override
                            public void onSuccess(Object object) {
                                // The handler mutates the shared bean in place and redraws the
                                // whole recycler instead of editing these views. The redraw
                                // rebinds with isLike true, which turns the prefix orange and
                                // removes the listener.
                                serviceInfo.setIsLike(true);
                                serviceInfo.setLike_num(serviceInfo.getLike_num()+1);

                                getRecyclerView().notifyDataChanged();
                            }

                            // Failure and error leave the bean and the display unchanged, so the
                            // user can tap again.
                            @Override
                            public void onFail(JSONObject json) {

                            }

                            @Override
                            public void onError(VolleyError error) {

                            }
                        });

                    }

                }
            });
        }
        // Colour and size cover the same prefix range as the views counter, leaving the number in
        // the default style.
        spannable2 = StringUtils.setTextColor(spannable2,color, 0, num.length());
        spannable2 = StringUtils.setTextSize(spannable2, 18, 0, num.length());
        likeNumText.setText(spannable2);

    }
}

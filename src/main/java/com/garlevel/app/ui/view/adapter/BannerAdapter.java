/*
 * Supplies banner pages, one image per Cat, to a MyScrollView. Each page loads the Cat's image or
 * falls back to a default drawable. A click may first log an event. It then opens the Cat's wap
 * URL in a web page titled with the Cat's title and id, and tells the registered scroll listener
 * which position was clicked. The list is kept as the reference passed to setData.
 */
package com.garlevel.app.ui.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.app.health.base.adapter.BaseListAdapter;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.utils.JsonUtils;
import com.melritix.app.health.base.view.BaseNetworkImageView;
import com.melritix.app.health.base.view.ImageLoader;
import com.melritix.app.health.base.view.MyScrollView;
import com.melritix.app.health.base.utils.DeviceUtils;
import com.melritix.health.api.modules.banner.bean.Cat;
import com.garlevel.app.R;
import com.garlevel.app.common.ViewHolderUtils;
import com.garlevel.app.net.https.request.result.BaseResult;

import java.util.List;

import org.json.JSONObject;

public class BannerAdapter extends BaseListAdapter {

    private Context context;

    private LayoutInflater inflater;

    /**
     * Optional; set through setItemClickListener and checked for null on every click.
     */
    private MyScrollView.ScrollItemClickListener clickListener;

    private List<Cat> cats;

    public BannerAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getItemView(final int position, View convertView, ViewGroup parent) {
        // Positions come from getCount, so they lie within the list given to setData.
        final Cat cat = cats.get(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.image_item, parent, false);
        }
        BaseNetworkImageView imgView = (BaseNetworkImageView) ViewHolderUtils.get(convertView, R.id.imgView);
        // An empty or null URL skips the loader and sets the default drawable as the background.
        if (!TextUtils.isEmpty(cat.getImg_url())) {
            ImageLoader.getInstance().displayImage(cat.getImg_url(), imgView, R.drawable.icon_default_horizontal);
        } else {
            imgView.setBackgroundResource(R.drawable.icon_default_horizontal);
        }
        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the ad id "0" sends a data-log request with the device id and app version.
                // "2" and every other id skip it, and all ids then go on to open the page.
                switch (cat.getAd_vert_id()) {
                    case "0":
                        ApiManager.getInitialize().requestAddDataLog(DeviceUtils.getDeviceId(), DeviceUtils.getVersionName(), "5", "1", new Response.Listener() {
                                    public void handleResponse(JSONObject json) {
                                        if (json != null) {
                                            BaseResult result = JsonUtils.fromJson(json.toString(), BaseResult.class);
                                        }
                                    }

                                    @Override
                                    public void onResponse(Object response) {
                                        // The listener receives an untyped response, so it is cast
                                        // to JSONObject before parsing.
                                        handleResponse((JSONObject) response);
                                    }
                                });
                        break;
                    case "2":
                        break;
                    default:
                        break;
                }
                WebBridgeActivity.showWithTitle(context, cat.getWap_url(), cat.getCat_title(), String.valueOf(cat.getCat_id()));
                if (BannerAdapter.this.clickListener != null) {
                    BannerAdapter.this.clickListener.onClick(position);
                }
            }
        });
        return convertView;
    }

    @Override
    public void setItemClickListener(MyScrollView.ScrollItemClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void setData(List dataList) {
        this.cats = dataList;
    }

    @Override
    public List getData() {
        return this.cats;
    }

    @Override
    public int getCount() {
        // A null list, before setData, counts as zero pages.
        return cats == null ? 0 : cats.size();
    }

}

/*
 * Fills a two-slot bottom banner on the home page right after construction. It inflates the
 * layout, looks up both image views and requests the bottom-banner URL, built from the AP serial,
 * "1", the app version, the MAC and the UMENG_CHANNEL metadata. The reply's "banner" array becomes
 * a list of Cat items, and each of the first items up to the slot count gets its image and a click
 * listener. Errors are logged or ignored, and unfilled slots stay as inflated.
 */
package com.garlevel.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.android.volley.toolbox.NetworkImageView;
import com.garlevel.app.R;
import com.melritix.health.api.modules.banner.bean.Cat;
import com.garlevel.app.net.http.HttpUrlManager;
import com.melritix.app.health.base.view.ImageLoader;
import com.garlevel.app.net.http.JsonListener;
import com.garlevel.app.net.http.RequestManager;
import com.garlevel.app.ui.listener.OnCatBannerClickListener;
import com.garlevel.app.utils.APUtils;
import com.garlevel.app.utils.AppUtil;
import com.melritix.app.health.base.utils.DeviceUtils;
import com.garlevel.app.utils.JsonTools;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主页面底部横幅
 */
public class LayoutHomeZT extends LinearLayout {

    /**
     * Slot i is the view found by imageIds[i]; both arrays have length 2.
     */
    private NetworkImageView[] imageViews = new NetworkImageView[2];
    private int[] imageIds = new int[]{R.id.layout_home_zt_image1, R.id.layout_home_zt_image2};

    public LayoutHomeZT(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.layout_home_zt, this);

        for (int i = 0; i < imageIds.length; i++) {
            imageViews[i] = (NetworkImageView) findViewById(imageIds[i]);
        }

        // The fetch starts in the constructor, so each new instance requests again. The argument
        // order must match the placeholders in the getBottomBanner template.
        RequestManager.instance().addRequest(getContext(),
                String.format(HttpUrlManager.getInstance().getBottomBanner(), APUtils.getApSn(), "1",
                        DeviceUtils.versionName(getContext()), DeviceUtils.getMac(),
                        AppUtil.getMetaData(getContext(), "UMENG_CHANNEL")),
                new JsonListener<JSONObject>() {

                    @Override
                    public void getResult(JSONObject t) {
                        try {
                            JSONArray ja = t.getJSONArray("banner");
                            List<Cat> cats = JsonTools.getListObject(ja.toString(), Cat.class);
                            // Bounded by both lengths: with 5 items only 2 slots are filled, and
                            // with 1 item the second slot is left untouched.
                            int size = Math.min(cats.size(), imageViews.length);
                            for (int i = 0; i < size; i++) {
                                if (i >= cats.size() || i >= imageViews.length) {
                                    continue;
                                }

                                ImageLoader.getInstance().displayImage(cats.get(i).getImg_url(), imageViews[i], 0);
                                imageViews[i].setOnClickListener(new OnCatBannerClickListener(cats.get(i)));
                            }
                        } catch (JSONException e) {
                            // A reply missing the "banner" array lands here; the stack trace is
                            // logged and the banner stays empty.
                            e.printStackTrace();
                        } catch (IndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }

                    }

                    // On a failed request nothing is changed, so both slots keep what the layout
                    // inflated.
                    @Override
                    public void getError(String errorString) {


                    }
                });

    }
}

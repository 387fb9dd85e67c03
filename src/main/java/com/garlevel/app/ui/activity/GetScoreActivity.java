/*
 * Shows two image entries for earning points: a health task entry that always opens
 * HealthTaskActivity2, and a mutual help king entry whose visibility comes from the server.
 * onCreate binds the views and sizes both images once before their first draw. It then requests
 * the mutual help result, and a displayed result stores the h5 url that the click handler later
 * opens.
 */
package com.garlevel.app.ui.activity;

import com.melritix.app.health.base.utils.BitmapUtils;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.BaseActivity;
import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.app.health.base.manager.ActivityShowManager;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.mutualHelp.bean.HealthMutualHelpResultInfo;
import com.garlevel.app.R;
import com.garlevel.health.activity.HealthTaskActivity2;

import org.json.JSONObject;

public class GetScoreActivity extends BaseActivity {

    /**
     * Raised when points were earned from here; the older MyScoreActivity reloads its list on it.
     */
    public static boolean isScoreChange;

    private CommonTitle titleBar;

    private ImageView healthTaskImage;

    private ImageView mutualHelpKingImage;

    private String h5Url;

    /**
     * Shows the mutual help image only when the result says display, and keeps its url. A hidden
     * result leaves h5Url null, so that entry's click does nothing.
     */
    private void loadMutualHelpResult() {
        showLoading();
        ApiManager.getInitialize().requestHealthMutualHelpResult(new JsonListener<HealthMutualHelpResultInfo>() {
            @Override
            public void onSuccess(Object jsonObject) {
                hideLoading();
                HealthMutualHelpResultInfo model = (HealthMutualHelpResultInfo) jsonObject;
                if (model.isDisplay()) {
                    mutualHelpKingImage.setVisibility(View.VISIBLE);
                    h5Url = model.getH5_url();
                } else {
                    mutualHelpKingImage.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(VolleyError error) {
                // On a network error the loading view is hidden only while the screen is not
                // finishing.
                if (!isFinishing()) {
                    hideLoading();
                }
            }

            @Override
            public void onFail(JSONObject failObj) {
                hideLoading();
            }
        });
    }

    /**
     * Launch is delegated to ActivityShowManager rather than built from an intent here.
     */
    public static void start(Context context) {
        ActivityShowManager.startGetScore(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_score);

        titleBar = (CommonTitle) findViewById(R.id.title_layout);
        healthTaskImage = (ImageView) findViewById(R.id.health_task_image);
        mutualHelpKingImage = (ImageView) findViewById(R.id.health_mutual_help_king_image);

        titleBar.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onLeftClicked(View v, View title) {
                finish();
            }

            @Override
            public void onRight2Clicked(View v, View title) {

            }

            @Override
            public void onRightClicked(View v, View title) {

            }
        });

        // Runs once: the listener removes itself after resizing. Returning false cancels the
        // current frame, so the next frame draws at the adjusted size.
        healthTaskImage.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                BitmapUtils.adjustImageSize(healthTaskImage.getRootView(), healthTaskImage, null);
                healthTaskImage.getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });

        // Same one-time resize for the mutual help image, done before its first draw.
        mutualHelpKingImage.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                BitmapUtils.adjustImageSize(mutualHelpKingImage.getRootView(), mutualHelpKingImage, null);
                mutualHelpKingImage.getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });

        loadMutualHelpResult();
    }

    public void onHealthMutualHelpKing(View v) {
        // Ignores taps until a displayed result has stored a url; when one exists it is opened
        // with an empty title.
        if (!TextUtils.isEmpty(h5Url)) {
            WebBridgeActivity.showWithTitle(getContext(), h5Url, "", true);
        }
    }

    public void onHealthTask(View v) {
        // Needs no server data, so it works even while the mutual help request is still loading.
        HealthTaskActivity2.launch(getContext());
    }
}

/*
 * Builds the health service screen: a banner on top and a tabbed label pager below. Vertical drags
 * slide the banner up out of view, moving the label area up with it, or bring both back down.
 * onCreate wires the title bar, the touch callbacks, the banner and the default "all" tab, then
 * requests the banner data and the label types, registers for events, and finally puts the header
 * in its shown position. Whether the header is shown lives in touchLayout's flags and in the two
 * views' translations. showHeader and hideHeader always set both together, and the touch listener
 * chooses between them when the finger lifts. When the banner is fully hidden, the current pager
 * page receives the leftover drag distance.
 */
package com.garlevel.health.activity;

import android.content.Context;
import android.os.Bundle;
import androidx.core.view.ViewCompat;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.blankj.utilcode.util.SizeUtils;
import com.garlevel.app.ui.activity.BaseActivity;
import com.melritix.app.health.base.event.UpdateHealthLabelEvent;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.manager.SPManager;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.health.base.view.MultipleLabelSelectLayout;
import com.melritix.app.health.base.view.MyScrollView;
import com.melritix.app.health.community.view.TouchCallbackLayout;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.LabelInfo;
import com.melritix.health.api.bean.Product;
import com.melritix.health.api.modules.banner.bean.Banner;
import com.melritix.third.manager.EventBusManager;
import com.garlevel.app.R;
import com.garlevel.app.session.LogUtil;
import com.garlevel.app.ui.activity.SearchActivity;
import com.garlevel.app.ui.view.adapter.MyScrollViewAdapter;
import com.garlevel.health.fragment.HealthServiceFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 健康服务
 */
public class HealthServiceActivity extends BaseActivity {

    private CommonTitle title;
    private TouchCallbackLayout touchLayout;
    private MyScrollView bannerView;
    private MultipleLabelSelectLayout labelSelectLayout;

    /**
     * The label layout's translation in pixels while the header is shown. It is 128dp, and it must
     * be set before the first showHeader call at the end of onCreate.
     */
    private float headerHeight;
    /**
     * Duration in milliseconds for snapping the header open or closed after a drag. Passing 0
     * instead moves the views at once.
     */
    private final int animDuration = 300;

    public static void launch(Context context) {
        IntentManager.startActivity(context, HealthServiceActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitvity_health_service);

        title = (CommonTitle) findViewById(R.id.title_layout);
        touchLayout = (TouchCallbackLayout) findViewById(R.id.touch_layout);
        bannerView = (MyScrollView) findViewById(R.id.banner_view);
        labelSelectLayout = (MultipleLabelSelectLayout) findViewById(R.id.multiple_label_select);

        title.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onLeftClicked(View view, View rightTextView) {
                finish();
            }

            @Override
            public void onRight2Clicked(View view, View rightTextView) {

            }

            @Override
            public void onRightClicked(View view, View rightTextView) {

            }
        });

        // Turns the title's right text view into a 22sp search icon glyph. The click listener
        // below opens the search screen for the health-service product type.
        TextView rightTextView = title.getRightTextView();
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        rightTextView.setText(R.string.icon_search);

        title.setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.start(getContext(), Product.ProductType.HEALTH_SERVICE);
            }
        });

        touchLayout.setTouchMoveListener(new TouchCallbackLayout.TouchMoveListener() {
            // Finger position and banner translation captured at touch-down. Both onTouchMove and
            // onTouchUp measure the drag from these values.
            float startY;
            float startTranslationY;

            @Override
            public void onTouchDown(float downY) {
                startY = downY;
                startTranslationY = bannerView.getTranslationY();
            }

            // Returns true only when the current page's list is not scrolled and either its list
            // overflows or the header is hidden. Every other case returns false.
            @Override
            public boolean canIntercept() {
                boolean canMove = true;
                TouchCallbackLayout.TouchCallback currentPage = getCurrentPage();

                LogUtil.logDebug("canMove", "   " + currentPage.isListScrolled());
                if (currentPage.isListScrolled()) {
                    canMove = false;

                } else if (currentPage.isListOverflow() || !touchLayout.isHeadShow()) {

                } else {
                    canMove = false;
                }
                return canMove;
            }

            // A drag counts only when it travels more than 30 px. With the header shown, an upward
            // drag over that distance hides it, and anything else snaps it back; either way the
            // page gets onTouchMove(-1). With the header hidden, only a downward drag over 30 px
            // shows it again. For example, startY 500 and endY 460 is 40 px upward, so the header
            // hides.
            @Override
            public void onTouchUp(float endY) {
                if (touchLayout.isHeadShow()) {
                    if (endY < startY && Math.abs(endY - startY) > 30)
                        hideHeader(animDuration);
                    else
                        showHeader(animDuration);
                    getCurrentPage().onTouchMove(-1);

                } else {
                    if (endY > startY && Math.abs(endY - startY) > 30) {
                        showHeader(animDuration);
                        getCurrentPage().onTouchMove(-1);
                    } else {
                        hideHeader(animDuration);
                    }
                }
            }

            @Override
            public void onTouchMove(float moveY) {
                // dy is positive when the finger moves up, and the target banner offset is
                // startTranslationY - dy. For example, with a 300 px banner starting at 0, a 100
                // px upward drag puts the banner at -100 and the labels at 200. A 350 px drag
                // reaches -350, which is at or below -300, so the page gets onTouchMove(50) and
                // the header hides.
                int dy = (int) (startY - moveY);
                int minY = -bannerView.getHeight();
                if (startTranslationY - dy <= minY) {
                    getCurrentPage().onTouchMove((minY - (startTranslationY - dy)));
                    hideHeader(0);
                } else if (startTranslationY - dy > 0) {
                    showHeader(0);
                } else {
                    // Intercept is switched on only while the header is part-way moved. Both
                    // showHeader and hideHeader switch it off again.
                    touchLayout.setIsIntercept(true);
                    ViewCompat.animate(bannerView).translationY(startTranslationY - dy).setDuration(0).start();
                    ViewCompat.animate(labelSelectLayout).translationY(startTranslationY - dy + bannerView.getHeight()).setDuration(0).start();
                }
            }
        });

        bannerView.setAdapter(new MyScrollViewAdapter(getContext()));
        bannerView.startAutoScroll();

        setupLabels();

        labelSelectLayout.setIsShowLabelExtendView(false);

        loadData();

        // Registers for UpdateHealthLabelEvent, which arrives in onEventMainThread. onDestroy
        // unregisters.
        EventBusManager.register(this);

        // headerHeight is set here, just before showHeader reads it to place the label layout.
        headerHeight = SizeUtils.dp2px(128);
        showHeader(0);
    }

    /**
     * Sends two independent requests whose replies can arrive in either order. Errors and failure
     * responses are ignored, so the banner and the labels keep whatever they already had.
     */
    private void loadData() {
        ApiManager.getInitialize().requestHealthServiceBanner(new JsonListener<Banner>() {
            @Override
            public void onError(VolleyError e) {

            }

            @Override
            public void onFail(JSONObject errorMsg) {

            }

            @Override
            public void onSuccess(Object result) {
                Banner bannerInfo = (Banner) result;
                bannerView.setData(bannerInfo.getBanner());
            }
        });


        ApiManager.getInitialize().requestHealthServiceTypeList(new JsonListener<LabelInfo>() {
            @Override
            public void onError(VolleyError e) {

            }

            @Override
            public void onFail(JSONObject errorMsg) {

            }

            @Override
            public void onSuccess(Object result) {
                List<LabelInfo> list = (List<LabelInfo>) result;
                // Replaces the labels with the list from the server. The "all" label built in
                // setupLabels is not part of this list.
                labelSelectLayout.setLabels(list);
            }
        });
    }

    /**
     * Screen height minus the top of the window's content view, the banner, the tab strip and the
     * title. For example: 1920 - 72 - 300 - 120 - 150 = 1278 px.
     */
    public int getListHeight() {
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        return (outMetrics.heightPixels - getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop())
                - bannerView.getHeight()
                - labelSelectLayout.getSmartTabLayout().getHeight()
                - title.getHeight();
    }

    /**
     * The banner moves up by its own height and the label layout moves to the top. With a duration
     * of 0, as used during a drag, the views jump there at once.
     */
    private void hideHeader(int duration) {
        touchLayout.setIsHeadShow(false);
        touchLayout.setIsIntercept(false);

        ViewCompat.animate(bannerView).translationY(-bannerView.getHeight()).setDuration(duration).start();
        ViewCompat.animate(labelSelectLayout).translationY(0).setDuration(duration).start();
    }

    /**
     * The banner returns to 0 and the labels sit headerHeight below the top. Like hideHeader, it
     * clears the intercept flag.
     */
    private void showHeader(int duration) {
        touchLayout.setIsHeadShow(true);
        touchLayout.setIsIntercept(false);

        ViewCompat.animate(bannerView).translationY(0).setDuration(duration).start();
        ViewCompat.animate(labelSelectLayout).translationY(headerHeight).setDuration(duration).start();
    }

    /**
     * The current page comes from instantiateItem at the current index. The cast fails unless the
     * page implements TouchCallback.
     */
    public TouchCallbackLayout.TouchCallback getCurrentPage() {
        return (TouchCallbackLayout.TouchCallback) labelSelectLayout.getViewPage().getAdapter().instantiateItem(labelSelectLayout.getViewPage(), labelSelectLayout.getViewPage().getCurrentItem());
    }

    /**
     * Builds a single default "all" label with id -1 and passes it, with the "id_key" extra as the
     * product type, to the label layout. The layout also receives HealthServiceFragment and the
     * saved health-service label list key. This runs in onCreate and again on every
     * UpdateHealthLabelEvent.
     */
    public void setupLabels() {
        String productType = getIntent().getStringExtra("id_key");
        List<LabelInfo> list = new ArrayList<>();
        LabelInfo info = new LabelInfo();
        info.setId(-1);
        info.setName(getContext().getString(R.string.all));
        info.setIsDefault(true);
        list.add(info);

        labelSelectLayout.setViewPageAdapter(getContext(), getSupportFragmentManager(), HealthServiceFragment.class, SPManager.HEALTH_SERVICE_LABEL_LIST, productType, list);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    // 更新健康标签事件
    public void onEventMainThread(UpdateHealthLabelEvent event) {
        // Rebuilds the pager labels whenever a health-label update event is posted.
        setupLabels();
    }
}

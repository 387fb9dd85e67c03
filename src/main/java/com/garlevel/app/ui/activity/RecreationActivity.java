/*
 * Hosts a product list for the type passed in the "type_key" int extra, and a screening panel that
 * the title bar's right button shows and hides. onCreate injects the views and then calls
 * initView, which reads the type, sets the title and product type, and reuses any restored
 * fragments or adds a new list fragment. When the screening fragment reports a choice, onScreening
 * shows the chosen tags as chips, sets up the clear button, hides the panel and passes the filter
 * to the list fragment through applyFilter. An install-state receiver is registered in onCreate
 * and unregistered in onDestroy.
 */
package com.garlevel.app.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melritix.app.health.base.activity.BaseActivity;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.health.api.bean.Group;
import com.melritix.health.api.bean.Product;
import com.melritix.health.api.bean.Tag;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.toolkit.util.DensityUtil;
import com.garlevel.app.R;
import com.garlevel.app.manager.ReceiversManager;
import com.garlevel.app.movies.MoviesHotClassify;
import com.garlevel.app.screening.ScreeningFragment;
import com.garlevel.app.screening.OnScreeningListener;
import com.garlevel.app.ui.fragment.RecreationFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class RecreationActivity extends BaseActivity implements OnScreeningListener {
    /**
     * Filled by ViewUtils.inject in onCreate, so this and the other injected views are null until
     * initView runs.
     */
    @ViewInject(R.id.title)
    private CommonTitle commonTitle;
    /**
     * Either taken from the fragments restored after recreation or created in initView.
     */
    private RecreationFragment recreationFragment;
    private String titleText;
    /**
     * Created on the first right-button tap or restored after recreation. hideScreening and the
     * clear listener use it without a null check.
     */
    private ScreeningFragment screeningFragment;
    /**
     * Only types 2 and 3 set this. It is passed to both fragments under "type_key" and to the
     * search screen.
     */
    private Product.ProductType productType;
    @ViewInject(R.id.classify_layout)
    private LinearLayout classifyLayout;
    @ViewInject(R.id.classify_text_layout)
    private LinearLayout classifyTextLayout;
    @ViewInject(R.id.clear)
    private TextView clearView;
    /**
     * Read from the "type_key" extra in initView, defaulting to 1 when the extra is missing.
     */
    private int type;

    /**
     * Kept only so that onDestroy can unregister the same receiver that ReceiversManager returned.
     */
    private BroadcastReceiver installReceiver;

    /**
     * The int stored under "type_key" here is the one initView reads back into type.
     */
    public static void start(Context context, int type) {
        IntentManager.startActivity(context, new Intent(context, RecreationActivity.class).putExtra("type_key", type));
    }

    /**
     * Forwards the filter to the list fragment only for types 2, 3 and 4; any other type ignores
     * it. onScreening passes (tag, sex), and the clear button passes ("", "1").
     */
    private void applyFilter(String creatorId, String cid) {
        switch (type) {
            case 2: {
                recreationFragment.setFilter(creatorId, cid);
                break;
            }
            case 3: {
                recreationFragment.setFilter(creatorId, cid);
                break;
            }
            case 4: {
                recreationFragment.setFilter(creatorId, cid);
                break;
            }
            default:
                break;
        }
    }

    private void initView() {
        commonTitle.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onRightClicked(View v, View v2) {
                toggleScreening();
            }

            @Override
            public void onLeftClicked(View v, View v2) {
                finish();
            }

            @Override
            public void onRight2Clicked(View v, View v2) {
                RecreationSearchActivity.start(getContext(), productType);
            }
        });
        type = getIntent().getIntExtra("type_key", 1);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Only types 2 and 3 assign a title and a product type. Other values leave both at their
        // initial null.
        if (type == 2) {
            titleText = getString(R.string.game);
            productType = Product.ProductType.GAME;
        } else if (type == 3) {
            titleText = getString(R.string.app);
            productType = Product.ProductType.APPLICATION;
        }
        commonTitle.setTitleText(titleText);
        // After recreation the fragment manager already holds the old fragments. Reusing them
        // avoids adding a second copy, and the restored screening fragment gets this activity set
        // as its listener again.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RecreationFragment) {
                recreationFragment = (RecreationFragment) fragment;
            } else if (fragment instanceof ScreeningFragment) {
                screeningFragment = (ScreeningFragment) fragment;
                screeningFragment.setScreeningListener(this);
            }
        }
        // A new list fragment is added only when none was restored, with the product type in its
        // arguments.
        if (recreationFragment == null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("type_key", productType);
            recreationFragment = new RecreationFragment();
            recreationFragment.setArguments(bundle);
            fragmentTransaction.add(R.id.content, recreationFragment);
        }
        fragmentTransaction.commit();
        showLoading();
    }

    /**
     * The first call adds the screening fragment to the same R.id.content container as the list.
     * Later calls only flip its hidden state, so the panel keeps its selections between openings.
     */
    private void toggleScreening() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (screeningFragment == null) {
            // 创建对象
            screeningFragment = new ScreeningFragment();
            screeningFragment.setScreeningListener(this);
            Bundle bundle = new Bundle();
            bundle.putSerializable("type_key", productType);
            screeningFragment.setArguments(bundle);
            fragmentTransaction.add(R.id.content, screeningFragment);
        } else {
            // 已存在则切换显示与隐藏
            if (screeningFragment.isHidden())
                fragmentTransaction.show(screeningFragment);
            else
                fragmentTransaction.hide(screeningFragment);
        }
        fragmentTransaction.commit();
    }

    /**
     * Expects screeningFragment to exist. Both callers, onCancel and onScreening, are callbacks
     * from that fragment.
     */
    private void hideScreening() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.hide(screeningFragment);
        fragmentTransaction.commit();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recreation);
        ViewUtils.inject(this);
        initView();
        // Registered once the views are ready, and paired with the unregister call in onDestroy.
        installReceiver = ReceiversManager.registerAppInstallStateReceivers(getContext());
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ReceiversManager.unRegisterBroadcast(getContext(), installReceiver);
    }

    @Override
    public void onCancel() {
        hideScreening();
    }

    /**
     * Walks the groups. Group "0101" supplies sex from its group name. Any other group with tags
     * contributes only its first tag: a chip unless that tag's name equals "全部", then its id goes
     * to sex for group "0" or to tag otherwise. For groups [0101 named "2", A first tag id "7", B
     * first tag id "9"], the result is applyFilter("9", "2").
     */
    @Override
    public void onScreening(MoviesHotClassify classify) {
        int size = classify.getTag_list().size();
        // These defaults are the same values the clear button sends, so selecting nothing in every
        // group filters like a clear.
        String tag = "";
        String sex = "1";
        classifyLayout.setVisibility(View.VISIBLE);
        // Old chips are removed first so that repeated screenings do not pile up.
        classifyTextLayout.removeAllViews();
        for (int i = 0; i < size; i++) {
            Group group = classify.getTag_list().get(i);
            if ("0101".equals(group.getGroup_id())) {
                sex = group.getGroup_name();
            } else {
                if (!ListUtils.isEmpty(group.getTags())) {
                    // A first tag named with this literal gets no chip, but its id is still read
                    // below.
                    if (!"全部".equals(group.getTags().get(0).getTag_name())) {
                        TextView tagView = new TextView(getContext());
                        tagView.setText(group.getTags().get(0).getTag_name());
                        tagView.setTextColor(getResources().getColor(R.color.blue));
                        tagView.setPadding(DensityUtil.dip2px(getContext(), 8.0f), DensityUtil.dip2px(getContext(), 5.0f),
                                DensityUtil.dip2px(getContext(), 8.0f), DensityUtil.dip2px(getContext(), 5.0f));
                        tagView.setBackgroundResource(R.drawable.blue_frame_button);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.leftMargin = DensityUtil.dip2px(getContext(), 5.0f);
                        layoutParams.rightMargin = DensityUtil.dip2px(getContext(), 5.0f);
                        classifyTextLayout.addView(tagView, layoutParams);
                    }
                    String tagId = group.getTags().get(0).getTag_id();
                    if ("0".equals(group.getGroup_id())) {
                        sex = tagId;
                    } else {
                        if (!TextUtils.isEmpty(tag)) {
                        }
                        // Each later group overwrites tag, so only the last group other than "0"
                        // reaches applyFilter.
                        tag = tagId;
                    }
                }
            }

        }
        // The listener is replaced on every screening. It reads the screening adapter at click
        // time, not when the listener is created.
        clearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                classifyLayout.setVisibility(View.GONE);
                classifyTextLayout.removeAllViews();
                // Checks the first tag of every group and unchecks the rest, resets and refreshes
                // the adapter so the panel matches, then reloads with the default filter.
                List<Group> groupList = screeningFragment.getScreeningAdapter().getGroups();
                for (Group group : groupList) {
                    List<Tag> tags = group.getTags();
                    for (int i = 0; i < tags.size(); i++) {
                        if (i == 0)
                            tags.get(i).setChecked(true);
                        else tags.get(i).setChecked(false);
                    }
                }
                screeningFragment.getScreeningAdapter().reset();
                screeningFragment.getScreeningAdapter().refresh();
                applyFilter("", "1");

            }
        });
        // The panel is hidden before the list is reloaded with the new filter.
        hideScreening();
        applyFilter(tag, sex);
    }
}

/*
 * Shows a drop-down panel in which the user picks which information categories appear as tabs in
 * the hosting HealthInformationActivity, so the context must be that activity. On inflate it sets
 * up a four-column grid, restores the saved selection from SPManager (or a single "newest" entry
 * when nothing is saved), passes it to the activity and asks the server for the full category
 * list. When that list arrives it is marked against the saved selection, put in the grid and
 * committed through onDone. onDone saves the selected entries and refreshes the activity's tabs,
 * while cancel puts the grid's flags back to the saved selection. initView must run before show or
 * dismiss, because both animate the label and arrow views it stores.
 */
package com.garlevel.health.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.garlevel.app.R;
import com.garlevel.app.api.ApiManager;
import com.garlevel.app.api.JsonListener;
import com.garlevel.app.bean.InformationTypeInfo;
import com.garlevel.app.manager.AnimatorManager;
import com.garlevel.app.manager.SPManager;
import com.garlevel.app.utils.ImageUtil;
import com.melritix.app.health.base.utils.ListUtils;
import com.garlevel.app.view.recycler.BaseRecyclerView;
import com.garlevel.health.activity.HealthInformationActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HealthInformationLabelView extends LinearLayout {

    /**
     * Length in milliseconds of the label fade and arrow rotation in both show and dismiss.
     */
    public static final long ANIMATION_DURATION = 500;

    private ImageView mLabelArrowImage;
    private TextView mSelectLabelText;
    private LinearLayout mMarginLayout;
    private BaseRecyclerView mRecyclerView;
    private Button mDoneButton;

    /**
     * Holds the single "newest" entry that is put first in both the grid and every committed
     * selection.
     */
    private List<InformationTypeInfo> mDefaultList;
    /**
     * The last committed selection, read from SPManager at inflate and replaced in onDone; cancel
     * uses it to undo toggles that were not confirmed.
     */
    private List<InformationTypeInfo> mCacheList;

    public HealthInformationLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mRecyclerView = (BaseRecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.initGridLayout(4, false);
        mRecyclerView.initItemLayout(R.layout.item_health_information_label_view);
        mRecyclerView.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerView.BaseAdapter adapter, int position) {
                InformationTypeInfo info = (InformationTypeInfo) adapter.getItemObject(position);
                // Only entries with a positive id can be toggled, so the "newest" entry and any
                // other entry without a positive id keep their state.
                if (info.getId() > 0) {
                    info.setIsSelected(!info.isSelected());
                    mRecyclerView.getAdapter().notifyDataSetChanged();
                }
            }
        });
        mDoneButton = (Button) findViewById(R.id.done_button);
        mDoneButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onDone();
            }
        });
        mMarginLayout = (LinearLayout) findViewById(R.id.margin_layout);
        // Every touch on the margin area cancels the panel, and returning true keeps the touch
        // from reaching the views below.
        mMarginLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                cancel();
                return true;
            }
        });

        loadData();

        mDefaultList = new ArrayList<>();
        InformationTypeInfo defaultInfo = new InformationTypeInfo();
        defaultInfo.setType_name(getContext().getString(R.string.newest));
        mDefaultList.add(defaultInfo);
        // The stored object is cast to a list without a check, so it must have been written by the
        // saveObject call in onDone.
        mCacheList = (List<InformationTypeInfo>) SPManager.getInitialize().readObject(SPManager.HEALTH_INFORMATION_LABEL_LIST);
        if (mCacheList == null) {
            setTagList(mDefaultList);
        } else {
            setTagList(mCacheList);
        }
    }

    private void setTagList(List<InformationTypeInfo> list) {
        ((HealthInformationActivity) getContext()).setTagList(list);
    }

    private void loadData() {
        ApiManager.getInitialize().requestHealthInformationTypeList(new JsonListener<InformationTypeInfo>() {
            @Override
            public void onSuccess(Object object) {
                List<InformationTypeInfo> list = (List<InformationTypeInfo>) object;
                // The server entries are marked before the default entry is added, so resetData
                // only walks the server's own categories.
                resetData(list);
                list.addAll(0, mDefaultList);
                mRecyclerView.setAdapterList(list);
                // Commits straight away, so the activity's tabs match the server list even before
                // the user opens the panel.
                onDone();
            }

            @Override
            public void onFail(JSONObject object) {

            }

            @Override
            public void onError(VolleyError error) {

            }
        });
    }

    /**
     * With no cached selection, every entry with a positive id is selected; otherwise an entry is
     * selected only if its id appears in the cache. For example, a cache holding ids 3 and 7 and a
     * server list of 3, 5 and 7 leaves 3 and 7 selected and 5 cleared. An empty input list is left
     * as it is.
     */
    private void resetData(List<InformationTypeInfo> list) {
        if (!ListUtils.isEmpty(list)) {
            if (ListUtils.isEmpty(mCacheList)) {
                for (InformationTypeInfo info : list) {
                    if (info.getId() > 0) {
                        info.setIsSelected(true);
                    }
                }
            } else {
                for (InformationTypeInfo info : list) {
                    if (info.getId() > 0) {
                        boolean isSelected = false;
                        for (InformationTypeInfo cacheInfo : mCacheList) {
                            if (info.getId() == cacheInfo.getId()) {
                                isSelected = true;
                                break;
                            }
                        }
                        info.setIsSelected(isSelected);
                    }
                }
            }
        }
    }

    public void onDone() {
        dismiss();
        // Builds the new selection from the grid's current flags, so toggles made while the panel
        // was open become permanent here.
        List<InformationTypeInfo> list = mRecyclerView.getAdapterList();
        List<InformationTypeInfo> selectedList = new ArrayList<>();
        for (InformationTypeInfo info : list) {
            if (info.isSelected()) {
                selectedList.add(info);
            }
        }
        // The default entry is put at index 0, so the first tab is always "newest".
        selectedList.addAll(0, mDefaultList);
        mCacheList = selectedList;
        SPManager.getInitialize().saveObject(SPManager.HEALTH_INFORMATION_LABEL_LIST, selectedList);

        ((HealthInformationActivity) getContext()).setTagList(selectedList);
        ((HealthInformationActivity) getContext()).updateTabLayout();
    }

    public boolean isShowing() {
        return getVisibility() == View.VISIBLE;
    }

    public void show() {
        mSelectLabelText.setVisibility(View.VISIBLE);
        mSelectLabelText.startAnimation(AnimatorManager.getAlphaAnimation(0.1f, 1.0f, ANIMATION_DURATION, null));
        // The arrow bitmap is flipped 180 degrees to point up, and the rotation then animates it
        // from 180 to 360 degrees.
        mLabelArrowImage.setImageBitmap(ImageUtil.rotateBitmap(180, ImageUtil.readBitMap(getContext(), R.drawable.icon_blue_down_arow)));
        mLabelArrowImage.startAnimation(AnimatorManager.getRotateAnimation(180, 360, ANIMATION_DURATION, null));
        // The panel becomes visible before the enter animation starts, so the animation can be
        // seen.
        setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.top_enter);
        startAnimation(animation);
    }

    public void cancel() {
        dismiss();
        // Putting the saved flags back undoes unconfirmed toggles, and notifyDataSetChanged
        // redraws the chips.
        resetData(mRecyclerView.getAdapterList());
        mRecyclerView.getAdapter().notifyDataSetChanged();
    }

    private void dismiss() {
        // Runs only while visible, and visibility is set to GONE only when the exit animation
        // ends, so isShowing stays true while the panel slides away.
        if (isShowing()) {
            mSelectLabelText.startAnimation(AnimatorManager.getAlphaAnimation(1.0f, 0.1f, ANIMATION_DURATION,
                    new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            mSelectLabelText.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    }));
            // Puts back the unrotated arrow resource, so the same 180-to-360 rotation ends with
            // the arrow pointing down.
            mLabelArrowImage.setImageResource(R.drawable.icon_blue_down_arow);
            mLabelArrowImage.startAnimation(AnimatorManager.getRotateAnimation(180, 360, ANIMATION_DURATION, null));
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.top_exit);
            startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }

    public void initView(TextView selectLabelText, ImageView labelArrowImage) {
        mSelectLabelText = selectLabelText;
        mLabelArrowImage = labelArrowImage;
        mLabelArrowImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing from the arrow goes through cancel, so selections the Done button did
                // not confirm are thrown away.
                if (isShowing()) {
                    cancel();
                } else {
                    show();
                }

            }
        });
    }

}

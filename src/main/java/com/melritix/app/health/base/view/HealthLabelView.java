/*
 * A collapsible grid panel of health labels whose selection is saved per cache key through
 * SPManager. loadLabels sets the key and the defaults and reads any saved list; setLabels marks
 * the labels, fills a 4-column grid with the defaults in front, then confirms. Taps toggle
 * isSelected in place. The done button saves the non-default selections behind the defaults and
 * posts UpdateHealthLabelEvent, while collapse or a touch on the margin restores the marks from
 * the last saved list. The view's own visibility is its expanded state, and bindViews must supply
 * the header text and arrow image before it can expand or hide.
 */
package com.melritix.app.health.base.view;

import com.melritix.app.health.base.utils.BitmapUtils;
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

import com.melritix.app.base.R;
import com.melritix.app.health.base.event.UpdateHealthLabelEvent;
import com.melritix.app.health.base.manager.AnimatorManager;
import com.melritix.app.health.base.manager.SPManager;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.health.api.bean.LabelInfo;
import com.melritix.third.manager.EventBusManager;
import com.melritix.view.recycler.CircleHomePageData;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.adapter.RecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class HealthLabelView extends LinearLayout {

    private CustomRecyclerView recyclerView;
    private Button doneButton;
    private LinearLayout marginLayout;
    private TextView selectLabelText;
    private ImageView extendImage;

    /**
     * Labels placed at the front of both the grid and every saved list, whatever their selected
     * state.
     */
    private List<LabelInfo> defaultLabels;
    /**
     * The last saved or confirmed list, with the defaults first; when it is empty or null,
     * markSelected selects every label.
     */
    private List<LabelInfo> selectedLabels;
    /**
     * The SPManager key under which confirmSelection stores the selection; only loadLabels sets
     * it.
     */
    private String cacheKey;

    public HealthLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns the saved list for the key when one exists, otherwise the defaults, and callers
     * build their pages from it. A null cache result leaves selectedLabels null, which
     * markSelected treats like an empty selection.
     */
    public List loadLabels(String key, List labels) {
        cacheKey = key;
        defaultLabels = labels;
        selectedLabels = (List<LabelInfo>) SPManager.getInitialize().readObject(cacheKey);
        return selectedLabels == null ? defaultLabels : selectedLabels;
    }

    /**
     * A label counts as chosen when some saved entry has the same id and the same default flag, so
     * a default label and a non-default label that both have id 5 stay distinct.
     */
    private void markSelected(List<LabelInfo> labelInfos) {
        if (ListUtils.isEmpty(labelInfos)) {
            return;
        }
        // When nothing has been saved yet, every label starts selected.
        if (ListUtils.isEmpty(selectedLabels)) {
            for (LabelInfo info : labelInfos) {
                info.setIsSelected(true);
            }
            return;
        }
        // The inner loop clears the flag on each mismatch and stops at the first match, so the
        // flag ends true only if a match exists.
        for (LabelInfo info : labelInfos) {
            for (LabelInfo selectedInfo : selectedLabels) {
                if (info.getId() == selectedInfo.getId() && info.isDefault() == selectedInfo.isDefault()) {
                    info.setIsSelected(true);
                    break;
                }
                info.setIsSelected(false);
            }
        }
    }

    /**
     * Does nothing unless the panel is showing. It fades the header text out and hides it at the
     * end, puts back the plain down arrow while spinning it, and slides the panel out before
     * setting it GONE.
     */
    private void animateHide() {
        if (isExpanded()) {
            selectLabelText.startAnimation(AnimatorManager.getAlphaAnimation(1.0f, 0.1f, 500, new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {}
                @Override
                public void onAnimationEnd(Animation animation) {
                    selectLabelText.setVisibility(GONE);
                }
                @Override
                public void onAnimationRepeat(Animation animation) {}
            }));
            extendImage.setImageResource(R.drawable.icon_blue_down_arow);
            extendImage.startAnimation(AnimatorManager.getRotateAnimation(180, 360, 500, null));
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.top_exit);
            startAnimation(animation);
            // The listener is attached after startAnimation, but the end callback still arrives
            // because it fires only when the animation finishes on a later frame.
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override public void onAnimationStart(Animation animation) { }
                @Override public void onAnimationRepeat(Animation animation) { }

                @Override
                public void onAnimationEnd(Animation animation) {
                    setVisibility(GONE);
                }
            });
        }
    }

    /**
     * Saves the selected non-default items in grid order behind all defaults, then posts
     * UpdateHealthLabelEvent. Defaults [A,B] with C and E tapped gives [A,B,C,E].
     */
    public void confirmSelection() {
        animateHide();
        // Reads the grid's current items, where taps have already toggled isSelected in place.
        List<CircleHomePageData> dataList = recyclerView.getAdapterList();
        List<LabelInfo> selectLabels = new ArrayList<LabelInfo>();
        for (CircleHomePageData data : dataList) {
            LabelInfo info = (LabelInfo) data.getData();
            // Defaults are skipped here because the next step puts the whole default list in
            // front.
            if (!info.isDefault() && info.isSelected()) {
                selectLabels.add(info);
            }
        }
        selectLabels.addAll(0, defaultLabels);
        selectedLabels = selectLabels;
        // Saved under cacheKey, so the next loadLabels for the same key returns this list.
        SPManager.getInitialize().saveObject(cacheKey, selectLabels);
        EventBusManager.post(new UpdateHealthLabelEvent());
    }

    /**
     * Must run before expand, collapse or animateHide, which all use these two views; after that,
     * each tap on the arrow toggles the panel.
     */
    public void bindViews(TextView textView, ImageView imageView) {
        selectLabelText = textView;
        extendImage = imageView;
        extendImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isExpanded()) {
                    collapse();
                } else {
                    expand();
                }
            }
        });
    }

    /**
     * The caller's list is changed in place: its labels are marked, then the defaults are inserted
     * at its front. The closing confirmSelection hides the panel and saves and posts the result
     * straight away.
     */
    public void setLabels(List labels) {
        markSelected(labels);
        recyclerView.clearData();
        labels.addAll(0, defaultLabels);
        recyclerView.addData(R.layout.item_health_label_view, labels);
        recyclerView.notifyDataChanged();
        confirmSelection();
    }

    /**
     * The panel's own visibility is the only expanded state kept.
     */
    public boolean isExpanded() {
        return getVisibility() == VISIBLE;
    }

    public void expand() {
        selectLabelText.setVisibility(VISIBLE);
        selectLabelText.startAnimation(AnimatorManager.getAlphaAnimation(0.1f, 1.0f, 500, null));
        // While the panel is open, the arrow shows the down icon turned 180 degrees; animateHide
        // puts the unrotated icon back.
        extendImage.setImageBitmap(BitmapUtils.rotateBitmap(180, BitmapUtils.decodeResource(getContext(), R.drawable.icon_blue_down_arow)));
        extendImage.startAnimation(AnimatorManager.getRotateAnimation(180, 360, 500, null));
        setVisibility(VISIBLE);
        startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.top_enter));
    }

    /**
     * Closes without saving: the marks on the grid items are reset from selectedLabels, which
     * discards any taps since the last confirm.
     */
    public void collapse() {
        animateHide();
        List<LabelInfo> labelInfos = new ArrayList<LabelInfo>();
        List<CircleHomePageData> datas = recyclerView.getAdapterList();
        for (CircleHomePageData data : datas) {
            Object object = data.getData();
            // Only LabelInfo payloads are collected; other grid data is left as it is.
            if (object instanceof LabelInfo) {
                labelInfos.add((LabelInfo) object);
            }
        }
        markSelected(labelInfos);
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        recyclerView = (CustomRecyclerView) findViewById(R.id.recycler_view);
        // Four labels per row.
        recyclerView.setGridLayout(4, false, false);
        recyclerView.setOnItemClickListener(new RecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter recyclerAdapter, int position) {
                LabelInfo info = (LabelInfo) recyclerAdapter.getItem(position);
                // Toggles the tapped label in place; nothing is saved until confirmSelection.
                info.setIsSelected(!info.isSelected());
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        });

        doneButton = (Button) findViewById(R.id.done_button);
        doneButton.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                confirmSelection();
            }
        });
        marginLayout = (LinearLayout) findViewById(R.id.margin_layout);
        marginLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch down on the margin collapses the panel; every event is consumed.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    collapse();
                }
                return true;
            }
        });
        // Starting with empty lists means confirmSelection and markSelected have lists to work on
        // before loadLabels runs.
        defaultLabels = new ArrayList<LabelInfo>();
        selectedLabels = new ArrayList<LabelInfo>();
    }

}

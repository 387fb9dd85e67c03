/*
 * Home-screen block of three image tiles, each opening the item at the same index of the list
 * given to setItems. The view hides itself unless at least three items are supplied. A click looks
 * the item up again by index at click time rather than keeping a reference per tile.
 */
package com.garlevel.app.ui.medicalexamination;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melritix.app.health.base.arouter.UrlRouter;
import com.melritix.app.health.base.utils.ListUtils;
import com.garlevel.app.R;
import com.garlevel.app.healthmanage.bean.MedicalExaminationItem;
import com.garlevel.app.imageloader.core.ImageLoader;

import java.util.List;

public class HomeHealthGuaranteeView extends LinearLayout implements View.OnClickListener {

    private ImageView leftImage;
    private ImageView topRightImage;
    private ImageView bottomRightImage;

    /**
     * Array order sets the index mapping: left is item 0, top right is 1 and bottom right is 2,
     * matching onClick.
     */
    ImageView[] imageViews = null;

    public HomeHealthGuaranteeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_home_health_guarantee, this);
        initViews();
    }

    private List<MedicalExaminationItem> items;

    private MedicalExaminationItem getItemAt(int index) {
        // Returns null for a null or empty list or for an index at or beyond its size.
        if (ListUtils.isEmpty(items) || index >= items.size() ) {
            return null;
        }
        return items.get(index);
    }

    private void initViews() {
        leftImage = (ImageView) findViewById(R.id.iv_left);
        leftImage.setOnClickListener(this);
        topRightImage = (ImageView) findViewById(R.id.iv_right_top);
        topRightImage.setOnClickListener(this);
        bottomRightImage = (ImageView) findViewById(R.id.iv_right_bottom);
        bottomRightImage.setOnClickListener(this);
        imageViews = new ImageView[]{leftImage, topRightImage, bottomRightImage};
    }

    public void setItems(List<MedicalExaminationItem> items) {
        // The list is stored before the size check, so even a rejected short list replaces the
        // previous items.
        this.items = items;
        if (ListUtils.isEmpty(items) || items.size() < 3 ) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Only the first three items are loaded; any extra entries are ignored.
        for(int i = 0; i < 3; i++) {
            ImageLoader.with(getContext())
                    .load(items.get(i).getImgUrl())
                    .error(R.drawable.default_image)
                    .into(imageViews[i]);
        }
    }

    @Override
    public void onClick(View v) {
        MedicalExaminationItem item = null;
        switch (v.getId()) {
            case R.id.iv_left: {
                item = getItemAt(0);
                UrlRouter.open(getContext(), item);
                break;
            }
            case R.id.iv_right_top: {
                item = getItemAt(1);
                UrlRouter.open(getContext(), item);
                break;
            }
            case R.id.iv_right_bottom: {
                item = getItemAt(2);
                UrlRouter.open(getContext(), item);
                break;
            }
        }
        // Reports whatever getItemAt returned, which is null when the stored list is too short.
        MedicalExaminationStatistics.reportClick(item);
    }
}

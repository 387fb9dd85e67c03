/*
 * Combines a tab strip, a view pager and a collapsible HealthLabelView label panel. loadLabels and
 * setLabels pass straight through to the panel. setViewPageAdapter builds one fragment page per
 * label from the saved or default list, attaches the tabs and picks a starting page by index or by
 * label id. Pages can also be chosen by title, and Back closes the panel when it is open.
 */
package com.melritix.app.health.base.view;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melritix.app.base.R;
import com.melritix.app.health.base.utils.ListUtils;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.melritix.health.api.bean.LabelInfo;

import java.util.List;

public class MultipleLabelSelectLayout extends LinearLayout {

    private SmartTabLayout tabLayout;
    private ViewPager viewPager;

    private HealthLabelView labelLayout;
    private TextView selectLabelText;
    private ImageView extendImage;

    public MultipleLabelSelectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public List loadLabels(String key, List labels) {
        // The inner panel returns the saved list for the key, or the defaults when nothing is
        // saved.
        return labelLayout.loadLabels(key, labels);
    }

    public void setLabels(List labels) {
        labelLayout.setLabels(labels);
    }

    public SmartTabLayout getSmartTabLayout() {
        return tabLayout;
    }

    public ViewPager getViewPage() {
        return viewPager;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tabLayout = (SmartTabLayout) findViewById(R.id.smart_tab_layout);
        selectLabelText = (TextView) findViewById(R.id.select_label_text);
        extendImage = (ImageView) findViewById(R.id.label_extend_image);
        viewPager = (ViewPager) findViewById(R.id.multiple_view_pager);
        labelLayout = (HealthLabelView) findViewById(R.id.label_layout);
        // Gives the panel the header text and arrow image it animates; the panel needs these
        // before it can expand or collapse.
        labelLayout.bindViews(selectLabelText, extendImage);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean propagate = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (labelLayout.isExpanded()) {
                labelLayout.collapse();
                propagate = false;
            }
        }
        return propagate;
    }

    public void setCurrentItem(int currentIndex){
        viewPager.setCurrentItem(currentIndex);
    }

    public void setCurrentItemByTitle(String title){
        // Needs an adapter already set. The first page whose title equals title becomes current;
        // no match leaves the page unchanged.
        int size = viewPager.getAdapter().getCount();
        for (int i = 0; i < size; i++) {
            String pagerTitle = String.valueOf(viewPager.getAdapter().getPageTitle(i));
            if (title.equals(pagerTitle)) {
                viewPager.setCurrentItem(i);
                break;
            }
        }
    }

    /**
     * The index of the first page titled title, or -1 when no page has that title.
     */
    public int getTitleIndex(String title) {
        // Unlike setCurrentItemByTitle, this treats a missing adapter as zero pages.
        int size = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        for (int i = 0; i < size; i++) {
            if (String.valueOf(viewPager.getAdapter().getPageTitle(i)).equals(title)) {
                return i;
            }
        }
        return -1;
    }

    public void setIsShowLabelExtendView(boolean isShow){
        if(isShow){
            extendImage.setVisibility(VISIBLE);
        }else{
            extendImage.setVisibility(GONE);
        }
    }

    /**
     * One page per label: default labels pass their id as "type_key", others as "id_key", and
     * every page gets its name as "title_key". Leaves the label
     * panel hidden (the served adapter holds fixed pages, so new labels get a new one).
     */
    public void setViewPageAdapter(Context context, FragmentManager fm, Class fragmentClass, String key, int index, List<LabelInfo> defaultList) {
        FragmentPagerItems pages = new FragmentPagerItems(context);
        // The pages come from the saved selection when one exists, otherwise from defaultList.
        List<LabelInfo> infoList = loadLabels(key, defaultList);
        for (LabelInfo info : infoList) {
            Bundle bundle = new Bundle();
            // Example: a default label with id 2 gets type_key "2", and a non-default label with
            // id 15 gets id_key "15".
            bundle.putString(info.isDefault() ? "type_key" : "id_key", String.valueOf(info.getId()));
            bundle.putString("title_key", info.getName());
            pages.add(FragmentPagerItem.of(info.getName(), fragmentClass, bundle));
        }
        // Both branches install a new adapter built from the fresh pages.
        if (viewPager.getAdapter() == null) {
            FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(fm, pages);
            viewPager.setAdapter(adapter);
        } else {
            viewPager.setAdapter(new FragmentPagerItemAdapter(fm, pages));
        }
        // The tab strip is attached again after the adapter changes, so its tabs match the new
        // pages.
        tabLayout.setViewPager(viewPager);
        viewPager.setCurrentItem(index);
        // Hides the panel straight away, without the hide animation.
        labelLayout.setVisibility(GONE);
    }

    public void setViewPageAdapter(Context context, FragmentManager fm, Class fragmentClass, String key, String id, List<LabelInfo> defaultList) {
        // Page 0 is used when id is empty, when the list is empty, or when no label matches.
        int index = 0;
        List<LabelInfo> labelList = loadLabels(key, defaultList);
        if (!TextUtils.isEmpty(id) && !ListUtils.isEmpty(labelList)) {
            for (LabelInfo labelInfo : labelList) {
                // id must parse as an integer, and the boxed value is unboxed for the comparison.
                // Example: ids [3, 7, 9] with id "7" give index 1.
                if (Integer.valueOf(id) == labelInfo.getId()) {
                    index = labelList.indexOf(labelInfo);
                    break;
                }
            }
        }
        // The delegate reloads the labels for the same key, so it builds its pages from the same
        // list searched here.
        setViewPageAdapter(context, fm, fragmentClass, key, index, defaultList);
    }

    public void setViewPageAdapter(Context context, FragmentManager fm, Class fragmentClass, String key, List<LabelInfo> defaultList) {
        setViewPageAdapter(context, fm, fragmentClass, key, 0, defaultList);
    }


}

/*
 * A full-screen drop-down popup lets the user pick a city from two columns. The left column holds
 * the top-level groups passed to the constructor, and the right column holds the children of the
 * selected group. Tapping a group swaps the right column's data. Tapping a child marks it, reports
 * it through OnCitySelectedListener and closes the popup. highlightLocation can run after
 * construction to pin a saved city to the top of the first group, mark the current city and scroll
 * both columns to it. The left adapter's selected group and the right adapter's two marks are the
 * state these paths share.
 */
package com.garlevel.app.healthmanage.examination.list;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.utils.TextMeasure;
import com.melritix.app.health.base.view.DropDownPopupWindow;
import com.melritix.citymodule.adapter.LeftAdapter;
import com.garlevel.app.common.city.bean.CommonCity;
import com.garlevel.app.R;
import com.garlevel.app.healthmanage.bean.BaseLocation;

import java.util.List;

public class ExaminationCityPopupWindow extends DropDownPopupWindow {

    /**
     * Tapping this view dismisses the popup, and the two RecyclerViews below hold the group column
     * and the child column.
     */
    @BindView(R.id.rv_my_health_plan_history)
    View mViewBackground;
    @BindView(R.id.content_count)
    RecyclerView mRvLeft;
    @BindView(R.id.contact_way)
    RecyclerView mRvRight;

    /**
     * Holds the top-level groups and remembers the selected one, whose children the right adapter
     * shows.
     */
    private LeftAdapter leftAdapter;
    /**
     * Shows one group's children and draws marks for the chosen city and the location city.
     */
    private CityItemAdapter rightAdapter;

    /**
     * Called only from the right column's click handler, and only with a non-null city.
     */
    private OnCitySelectedListener listener;

    public ExaminationCityPopupWindow(Context context, List<CommonCity> cityList, OnCitySelectedListener listener) {
        // An empty list is rejected up front because the code below reads cityList.get(0).
        if (ListUtils.isEmpty(cityList)) {
            throw new IllegalArgumentException("The arguments cityList must not be empty");
        }
        this.listener = listener;
        View view = LayoutInflater.from(context)
                .inflate(com.garlevel.app.healthmanage.R.layout.hm_ppw_examination_city, null);
        setContentView(view);
        // Binding must come before initViews, which attaches layout managers and adapters to the
        // bound views.
        ButterKnife.bind(this, view);
        initViews(context);

        leftAdapter.setNewData(cityList);

        // The first group is preselected only when it has children. Otherwise no group is
        // highlighted and the right adapter gets no data here.
        if (!ListUtils.isEmpty(cityList.get(0).getChildren())) {
            leftAdapter.setSelectLeft(cityList.get(0));
            rightAdapter.setNewData(cityList.get(0).getChildren());
        }

        // Full width and height, so the popup fills the space below the anchor given to
        // showAsDropDown.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setAnimationStyle(com.garlevel.app.healthmanage.R.style.FeedMoreAnimation);
    }

    private void initViews(Context context) {
        mViewBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mRvLeft.setLayoutManager(new LinearLayoutManager(context));
        leftAdapter = new LeftAdapter(com.garlevel.app.healthmanage.R.layout.item_left);
        leftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CommonCity city = (CommonCity) adapter.getItem(position);
                // Tapping the group that is already selected is ignored, so the right column keeps
                // its data and scroll position.
                if (!city.equals(leftAdapter.getSelectedItem())) {
                    leftAdapter.setSelectLeft(city);
                    leftAdapter.notifyDataSetChanged();
                    // Swapping the data does not reset selectedCity, so a city chosen earlier
                    // stays marked if an equal city appears in this group.
                    rightAdapter.setNewData(city.getChildren());
                }
            }
        });
        mRvLeft.setAdapter(leftAdapter);

        mRvRight.setLayoutManager(new LinearLayoutManager(context));
        rightAdapter = new CityItemAdapter(com.garlevel.app.healthmanage.R.layout.hm_item_examination_organization_city);
        rightAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CommonCity city = (CommonCity) adapter.getItem(position);
                // The selection is stored and redrawn before dismiss, so the mark is still there
                // the next time the popup opens.
                rightAdapter.setSelectedCity(city);
                rightAdapter.notifyDataSetChanged();
                if (city != null) {
                    listener.onCityChosen(city);
                }
                // The popup closes on every tap in the right column, even when the item is null
                // and the listener is not called.
                dismiss();
            }
        });
        mRvRight.setAdapter(rightAdapter);
    }

    /**
     * Shows the popup below dropView, or closes it if it is already showing, so one control can
     * both open and close it.
     */
    public void toggle(View dropView) {
        if (isShowing()) {
            dismiss();
        } else {
            showAsDropDown(dropView);
        }
    }

    /**
     * Scans the groups in order and stops at the first child that equals location's city and has
     * the same parent code. location must be non-null, but hasSavedCity may be null. The first
     * group's children list is reordered in place, which changes the lists passed to the
     * constructor. For example, with a saved city B, a first group of [A, B, C] becomes [B, A, C].
     * With a saved city D that is not in the list, it becomes [D, A, B, C].
     */
    public void highlightLocation(BaseLocation location, BaseLocation hasSavedCity) {
        CommonCity savedCity = hasSavedCity == null ? null : hasSavedCity.getCommonCity();
        boolean hasSaved = savedCity != null;
        CommonCity currentCity = location.getCommonCity();

        CommonCity leftCity = null;
        CommonCity rightCity = null;

        int leftPosition = -1;
        int rightPosition = -1;

        boolean isSelected = false;

        List<CommonCity> leftList = leftAdapter.getData();
        int size = leftList.size();
        for (int i = 0; i < size; i++) {
            CommonCity city = leftList.get(i);
            // Checked at the top of the loop, so the outer loop ends right after the group that
            // held the match.
            if (isSelected) {
                break;
            }
            List<CommonCity> rightList = city.getChildren();
            if (!ListUtils.isEmpty(rightList)) {
                // The saved city is kept at the top of the first group
                if (hasSaved && i == 0) {
                    // An existing entry is moved instead of added again, so repeated calls with
                    // the same saved city don't duplicate it.
                    if (rightList.contains(savedCity)) {
                        int index = rightList.indexOf(savedCity);
                        CommonCity rightSavedCity = rightList.remove(index);
                        rightList.add(0, rightSavedCity);
                        // The right adapter's location mark goes to the saved city, not to
                        // location's city.
                        rightAdapter.setLocationCity(rightSavedCity);
                    } else {
                        rightList.add(0, savedCity);
                        rightAdapter.setLocationCity(savedCity);
                    }
                }
                int rightSize = rightList.size();
                for (int j = 0; j < rightSize; j++) {
                    CommonCity city2 = rightList.get(j);
                    // A match needs both equality and the same parent code.
                    if (city2.equals(currentCity) && city2.getParentCode() == currentCity.getParentCode()) {
                        rightCity = city2;
                        leftCity = city;
                        rightPosition = j;
                        leftPosition = i;
                        isSelected = true;
                        break;
                    }
                }
            }
        }
        // With no match nothing changes on screen, although the first group may already have been
        // reordered.
        if (isSelected) {
            leftAdapter.setSelectLeft(leftCity);
            leftAdapter.notifyDataSetChanged();
            // Resetting the data shows the matched group's children, including any new order from
            // above, before the city is marked.
            rightAdapter.setNewData(leftCity.getChildren());
            rightAdapter.setSelectedCity(rightCity);
            rightAdapter.notifyDataSetChanged();
            // These indexes were found after the reordering, so they match the lists just set.
            mRvLeft.scrollToPosition(leftPosition);
            mRvRight.scrollToPosition(rightPosition);
        }
    }

    public interface OnCitySelectedListener {
        void onCityChosen(CommonCity city);
    }

    /**
     * The popup sets the two mark fields, and they show only after notifyDataSetChanged.
     */
    private static class CityItemAdapter extends BaseQuickAdapter {

        private CommonCity locationCity;
        private CommonCity selectedCity;

        public CityItemAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            renderItem(helper, (CommonCity) item);
        }

        protected void renderItem(BaseViewHolder helper, CommonCity item) {
            TextView rightName = (TextView) helper.getView(com.garlevel.app.healthmanage.R.id.right_name);

            boolean selected = item.equals(selectedCity);
            // The location mark needs both equality and the same parent code, while the selection
            // mark needs equality only.
            boolean isLocationCity = locationCity != null && item.equals(locationCity) && item.getParentCode() == locationCity.getParentCode();
            // Names are limited to 9 with TextMeasure.limitLength before display.
            rightName.setText(TextMeasure.limitLength(item.getName(), 9));
            rightName.setSelected(selected);

            // setGone with true makes a view visible, so the check icon appears only on the
            // selected row.
            helper.setGone(com.garlevel.app.healthmanage.R.id.iv_city_selected, selected);

            // The location icon is yellow when the row is both selected and the location city,
            // gray when it is only the location city, and hidden otherwise.
            if (selected && isLocationCity) {
                helper.setImageResource(com.garlevel.app.healthmanage.R.id.iv_location_city,
                        com.garlevel.app.healthmanage.R.drawable.hm_examination_location_city_yellow);
                helper.setGone(com.garlevel.app.healthmanage.R.id.iv_location_city, true);
            } else if (isLocationCity) {
                helper.setImageResource(com.garlevel.app.healthmanage.R.id.iv_location_city,
                        com.garlevel.app.healthmanage.R.drawable.hm_examination_location_city_gray);
                helper.setGone(com.garlevel.app.healthmanage.R.id.iv_location_city, true);
            } else {
                helper.setGone(com.garlevel.app.healthmanage.R.id.iv_location_city, false);
            }
        }

        public void setSelectedCity(CommonCity city) {
            this.selectedCity = city;
        }

        public void setLocationCity(CommonCity city) {
            this.locationCity = city;
        }
    }
}

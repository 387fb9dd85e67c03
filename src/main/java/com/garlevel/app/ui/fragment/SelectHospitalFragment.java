/*
 * Shows the hospitals of one city and keeps a selected hospital that is matched to rows by name.
 * setCity loads the list for a new city. On success the rows are rebuilt, a tappable view is
 * placed right after the last row when the screen has room below, and the selection is highlighted
 * and scrolled to. The selection starts as a placeholder named 全市医院 with an empty first field. Row
 * taps, setSelectedHospital and selectHospital replace it, and resetSelectedHospital restores it.
 * The listener receives row taps and taps on the extra view.
 */
package com.garlevel.app.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.melritix.app.health.base.fragment.BaseFragment;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.utils.CityUtils;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.utils.StatusBarUtils;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.DepartmentHospital;
import com.melritix.health.api.bean.ProvinceInfo;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.adapter.RecyclerAdapter;
import com.garlevel.app.R;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

import org.json.JSONObject;

public class SelectHospitalFragment extends BaseFragment {

  @ViewInject(R.id.hospital_recycler) CustomRecyclerView hospitalRecycler;
  @ViewInject(R.id.click_view) View clickView;

  private ProvinceInfo.CityInfo city;
  /**
   * Null before the first load and after an error or fail; the other members treat null as nothing
   * loaded.
   */
  private List<DepartmentHospital> hospitals;
  private OnHospitalSelectListener listener;
  /**
   * Matching is by hospital_name, so the placeholder is highlighted only if the server list has a
   * row with that name.
   */
  private DepartmentHospital selectedHospital = new DepartmentHospital("", "全市医院");
  private boolean hasSelected;

  public static SelectHospitalFragment newInstance() {
    SelectHospitalFragment fragment = new SelectHospitalFragment();
    Bundle args = new Bundle();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Errors and fails clear the list, so no hospitals of the previous city stay on screen. A null
   * result is ignored.
   */
  private void loadHospitals() {
    // city must be non-null here; setCity only calls this after checking it.
    ApiManager.getInitialize()
        .requestDepartmentHospitalList(CityUtils.formatCityName(city.getName()), new JsonListener<DepartmentHospital>() {
          @Override public void onError(VolleyError volleyError) {
            hospitals = null;
            hospitalRecycler.clearItems();
            hospitalRecycler.notifyDataChanged();
          }

          @Override public void onFail(JSONObject jsonObject) {
            hospitals = null;
            hospitalRecycler.clearItems();
            hospitalRecycler.notifyDataChanged();
          }

          @Override public void onSuccess(Object object) {
            if (object != null) {
              hospitals = (List<DepartmentHospital>) object;
              hospitalRecycler.clearItems();
              hospitalRecycler.addItems(R.layout.item_select_hospital_view, hospitals, hospitals.size());
              updateClickViewPosition();
              scrollToSelectedHospital();
            }
          }
        });
  }

  /**
   * Each row is counted as 50dp, and the header as status bar + 48dp + 40dp, with a 100dp margin.
   * On an 800dp screen with a 24dp status bar, 10 rows give 112 + 500 = 612dp, which is under
   * 700dp, so the view shows 500dp (in pixels) from its parent's top. With 12 rows the total is
   * 712dp, so the view is hidden.
   */
  private void updateClickViewPosition() {
    int listHeight = SizeUtils.dp2px(50) * hospitals.size(); // 医院列表所占高度
    int topTotalHeight = StatusBarUtils.getStatusBarHeight() + SizeUtils.dp2px(48) + SizeUtils.dp2px(40); // 包括状态栏在内的顶部高度
    int flatMargin = SizeUtils.dp2px(100);
    if (topTotalHeight + listHeight < ScreenUtils.getScreenHeight() - flatMargin) { // 底部有空余
      clickView.setVisibility(View.VISIBLE);
      clickView.setY(listHeight);
    } else {
      clickView.setVisibility(View.GONE);
    }
  }

  /**
   * Only the name is compared, so the station id set by selectHospital plays no part. The first
   * match wins. With no match nothing is highlighted or scrolled, but the list is still refreshed.
   */
  private void scrollToSelectedHospital() {
    final int hospitalSize = hospitals.size();
    for (int i = 0; i < hospitalSize; i++) {
      if (selectedHospital.getHospital_name().equals(hospitals.get(i).getHospital_name())) {
        hospitalRecycler.setSelectedObject(hospitals.get(i));
        hospitalRecycler.scrollToPosition(i);
        break;
      }
    }
    hospitalRecycler.notifyDataChanged();
  }

  @Override public int getLayoutId() {
    return R.layout.fragment_select_hospital;
  }

  public void setSelectedHospital(DepartmentHospital hospital) {
    selectedHospital = hospital;
    // Before the list is loaded the hospital is only stored; the next successful load highlights
    // it.
    if (!ListUtils.isEmpty(hospitals)) {
      scrollToSelectedHospital();
    }
  }

  public void setCity(ProvinceInfo.CityInfo city) {
    // Compared by reference: a null city is ignored, the same object does nothing, and a different
    // object for the same city reloads.
    if (city != null && this.city != city) {
      this.city = city;
      loadHospitals();
    }
  }

  public void setListener(OnHospitalSelectListener listener) {
    this.listener = listener;
  }

  public void selectHospital(String hospitalName) {
    // The station id is null.
    selectHospital(null, hospitalName);
  }

  /**
   * Uses a new object, so a list item held after a row tap is not changed.
   */
  public void selectHospital(String stationId, String hospitalName) {
    DepartmentHospital hospital = new DepartmentHospital("", "");
    hospital.setStation_id(stationId);
    hospital.setHospital_name(hospitalName);
    setSelectedHospital(hospital);
  }

  public void setHasSelected(boolean hasSelected) {
    this.hasSelected = hasSelected;
  }

  @Override public void initView() {
    hospitalRecycler.initLayoutManager(1);
    hospitalRecycler.setOnItemClickListener(new RecyclerAdapter.ItemClickListener() {
      @Override public void onItemClick(RecyclerAdapter adapter, int position) {
        Object item = adapter.getItem(position);
        // The selection becomes the list item itself. listener must be set before the first tap.
        selectedHospital = (DepartmentHospital) item;
        listener.onHospitalSelected(selectedHospital);
        hospitalRecycler.setSelectedObject(item);
        hospitalRecycler.notifyDataChanged();
      }
    });
    clickView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        listener.onHospitalPickerClicked();
      }
    });
  }

  public boolean getHasSelected() {
    return hasSelected;
  }

  public DepartmentHospital getSelectedHospital() {
    return selectedHospital;
  }

  public void resetSelectedHospital() {
    // Only the stored value changes; the highlighted row stays until the next load or
    // setSelectedHospital.
    selectedHospital = new DepartmentHospital("", "全市医院");
  }

  public interface OnHospitalSelectListener {
    void onHospitalPickerClicked();

    void onHospitalSelected(DepartmentHospital hospital);
  }
}

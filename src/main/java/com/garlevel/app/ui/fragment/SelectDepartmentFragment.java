/*
 * Two-column department picker: the left list shows top-level departments and the right list shows
 * the children of the highlighted parent. initView reads the preselected child and the
 * hasAllDepartment flag from the arguments, then calls loadTopDepartments. That method picks a
 * parent (the preselected child's parent, or else the first one) and chains to
 * loadChildDepartments, which fills the right list and picks a child. The listener is told about
 * every child tap, and also about the initial selection through notifyDepartmentSelected, which
 * only reports while firstLoad is still true.
 */
package com.garlevel.app.ui.fragment;

import android.os.Bundle;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.fragment.BaseFragment;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.NearbyDepartment;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.adapter.RecyclerAdapter;
import com.garlevel.app.R;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class SelectDepartmentFragment extends BaseFragment {

  @ViewInject(R.id.rv_department_left) private CustomRecyclerView leftList;
  @ViewInject(R.id.rv_department_right) private CustomRecyclerView rightList;
  @ViewInject(R.id.view_container) private ViewContainer container;

  /**
   * parentDepartment is the highlighted left item and is required by loadChildDepartments;
   * childDepartment is the selected right item, seeded from the arguments and returned by
   * getChildDepartment.
   */
  private NearbyDepartment parentDepartment;
  private NearbyDepartment childDepartment;

  private OnDepartmentSelectedListener listener;
  private boolean hasSelected;
  /**
   * Stays true until the first successful child load, including an empty one. After that,
   * notifyDepartmentSelected does nothing, so switching parents reports nothing until a child is
   * tapped.
   */
  private boolean firstLoad = true;
  private boolean hasAllDepartment;

  /**
   * selectDepartment may be null, which leaves the first parent and first child as defaults;
   * hasAllDepartment false removes the department with id 155 from the left list.
   */
  public static SelectDepartmentFragment newInstance(NearbyDepartment selectDepartment,
      boolean hasAllDepartment) {
    SelectDepartmentFragment fragment = new SelectDepartmentFragment();
    Bundle args = new Bundle();
    args.putSerializable("select_department", selectDepartment);
    args.putBoolean("has_all_department", hasAllDepartment);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Linear scan where the first match wins. With no match, parentDepartment is unchanged, so on
   * the first load it stays null and the caller falls back to the first item.
   */
  private void selectDepartmentById(int deptId, List<NearbyDepartment> departmentList) {
    for (NearbyDepartment department : departmentList) {
      if (department.getDept_id() == deptId) {
        parentDepartment = department;
        return;
      }
    }
  }

  private void removeExcludedDepartments(List<NearbyDepartment> departmentList) {
    if (!hasAllDepartment) {
      // Removal goes through the iterator, which avoids a ConcurrentModificationException from
      // changing the list during the loop. Every entry with id 155 is removed, not just the first.
      for (Iterator<NearbyDepartment> iterator = departmentList.iterator(); iterator.hasNext();) {
        NearbyDepartment department = iterator.next();
        if (department.getDept_id() == 155) {
          iterator.remove();
        }
      }
    }
  }

  /**
   * On error or fail the right list keeps its old items under the empty view, and the current
   * child is still reported if this is the first load.
   */
  private void loadChildDepartments() {
    ApiManager.getInitialize()
        .requestDepartmentChild(parentDepartment.getDept_id(), new JsonListener<NearbyDepartment>() {
          @Override public void onError(VolleyError volleyError) {
            container.showEmptyView();
            notifyDepartmentSelected();
          }

          @Override public void onFail(JSONObject jsonObject) {
            container.showEmptyView();
            notifyDepartmentSelected();
          }

          @Override public void onSuccess(Object object) {
            List<NearbyDepartment> departmentList = (List<NearbyDepartment>) object;
            rightList.clearItems();
            if (ListUtils.isEmpty(departmentList)) {
              container.showEmptyView();
            } else {
              rightList.addItems(R.layout.item_select_department_child, departmentList);
              // An existing child is kept even if it belongs to another parent, for example after
              // a parent tap. Only when none is set does the first child become the default.
              if (childDepartment == null) {
                childDepartment = departmentList.get(0);
              }
              notifyDepartmentSelected();
              rightList.setSelectedObject(childDepartment);
              container.showContent();
            }
            rightList.notifyDataChanged();
            // Scrolls to the kept child's row, or to row 0 when the list is null or the child is
            // not in it: with children [A, B, C] and B selected, it scrolls to 1; with a child of
            // another parent, indexOf gives -1 and it scrolls to 0.
            rightList.smoothScrollToPosition(departmentList == null
                || departmentList.indexOf(childDepartment) == -1 ? 0
                : departmentList.indexOf(childDepartment));
            firstLoad = false;
          }
        });
  }

  private void notifyDepartmentSelected() {
    // The listener must be set before the first load reports a child.
    if (firstLoad && childDepartment != null) {
      listener.onDepartmentSelected(childDepartment);
    }
  }

  @Override public int getLayoutId() {
    return R.layout.fragment_select_department;
  }

  public void setListener(OnDepartmentSelectedListener listener) {
    this.listener = listener;
  }

  public void setHasSelected(boolean hasSelected) {
    this.hasSelected = hasSelected;
  }

  @Override public void initView() {
    // Arguments must have been set, as newInstance does; a null result means nothing was
    // preselected.
    childDepartment = (NearbyDepartment) getArguments().getSerializable("select_department");
    hasAllDepartment = getArguments().getBoolean("has_all_department");

    leftList.initLayoutManager(1, false);
    leftList.setOnItemClickListener(new RecyclerAdapter.ItemClickListener() {
      @Override public void onItemClick(RecyclerAdapter adapter, int position) {
        NearbyDepartment department = (NearbyDepartment) adapter.getItem(position);
        if (!department.equals(parentDepartment)) { // 如果用户点击的不是当前选中的科室
          parentDepartment = department;
          leftList.setSelectedObject(parentDepartment);
          leftList.notifyDataChanged();
          loadChildDepartments();
        }
      }
    });

    rightList.initLayoutManager(1, false);
    rightList.setOnItemClickListener(new RecyclerAdapter.ItemClickListener() {
      @Override public void onItemClick(RecyclerAdapter adapter, int position) {
        NearbyDepartment department = (NearbyDepartment) adapter.getItem(position);
        // Stamping the current parent's id onto the tapped child lets a later instance preselected
        // with this child find its parent through selectDepartmentById.
        department.setParent_id(parentDepartment.getDept_id());
        childDepartment = department;
        rightList.setSelectedObject(childDepartment);
        rightList.notifyDataChanged();
        // Unlike notifyDepartmentSelected, a tap reports on every load, not only the first.
        if (listener != null) {
          listener.onDepartmentSelected(childDepartment);
        }
      }
    });

    loadTopDepartments();
  }

  public void loadTopDepartments() {
    ApiManager.getInitialize().requestTopDepartment(new JsonListener<NearbyDepartment>() {
      @Override public void onError(VolleyError volleyError) {
        notifyDepartmentSelected();
      }

      @Override public void onFail(JSONObject jsonObject) {
        notifyDepartmentSelected();
      }

      @Override public void onSuccess(Object object) {
        List<NearbyDepartment> departmentList = (List<NearbyDepartment>) object;
        if (!ListUtils.isEmpty(departmentList)) {
          // The preselected child's parent is looked up before the first-item fallback, so the
          // fallback applies only when that lookup finds nothing.
          if (childDepartment != null) {
            selectDepartmentById(childDepartment.getParent_id(), departmentList);
          }

          if (parentDepartment == null) {
            parentDepartment = departmentList.get(0);
          }

          // The parent is chosen before excluded entries are removed, and the scroll index is then
          // taken from the filtered list. For example, a parent at index 3, with id 155 removed
          // from index 1, is scrolled to at index 2.
          leftList.setSelectedObject(parentDepartment);
          removeExcludedDepartments(departmentList);
          leftList.addItems(R.layout.item_select_department, departmentList);
          leftList.notifyDataChanged();
          leftList.smoothScrollToPosition(departmentList.indexOf(parentDepartment) == -1 ? 0
              : departmentList.indexOf(parentDepartment));
          // Children load only after a non-empty parent list; an empty parent list leaves both
          // lists untouched and reports nothing.
          loadChildDepartments();
        }
      }
    });
  }

  public boolean getHasSelected() {
    return hasSelected;
  }

  public NearbyDepartment getChildDepartment() {
    return childDepartment;
  }

  public interface OnDepartmentSelectedListener {
    void onDepartmentSelected(NearbyDepartment department);
  }
}

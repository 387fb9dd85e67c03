/*
 * Lists a doctor's bookable dates. Tapping a date of hao_type 2 expands a grid of times under it,
 * or collapses the row that is already open. initView creates the adapter, and each onResume
 * reloads the dates behind a loading dialog and reattaches the list listeners. As a scrollable
 * child, it tracks whether the first row sits flush at the top, and drives the ListView by calling
 * its trackMotionScroll method through reflection.
 */
package com.garlevel.health.guahao.fragment;

import android.animation.Animator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.garlevel.app.ui.activity.BaseActivity;
import com.melritix.app.health.base.fragment.BaseFragment;
import com.melritix.app.health.base.manager.AnimatorManager;
import com.melritix.app.health.base.utils.JsonUtil;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.health.api.bean.Doctor;
import com.melritix.health.api.bean.RegistrationDate;
import com.melritix.app.health.base.utils.ListUtils;
import com.garlevel.app.utils.ToastUtil;
import com.garlevel.app.R;
import com.garlevel.app.net.UrlBuilder;
import com.garlevel.app.net.api.RequestManager;
import com.garlevel.app.net.api.ResponseCallback;
import com.garlevel.app.net.api.ServerConfig;
import com.garlevel.app.view.BaseGridView;
import com.garlevel.health.guahao.activity.RegistrationDetailActivity;
import com.garlevel.health.guahao.adapter.TimeSlotAdapter;
import com.garlevel.health.guahao.view.TouchCallbackLayout;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONArray;

/**
 * 选择号源时间
 */
public class RegistrationSelectTimeFragment extends BaseFragment implements AdapterView.OnItemClickListener, TouchCallbackLayout.ScrollableChild {

    @ViewInject(R.id.list_view)
    private ListView listView;

    @ViewInject(R.id.content_layout)
    private LinearLayout contentLayout;

    private boolean notAtTop;

    private ViewContainer viewContainer;
    private TimeSlotAdapter adapter;
    private Doctor doctor;

    private void loadTimeSlots() {
        ((BaseActivity) getActivity()).showLoadingDialog();
        // The query carries the department and doctor codes of the doctor passed in the arguments.
        String url = UrlBuilder.build(ServerConfig.getInstance().getBaseUrl() + "guahao/registerSubcribeTimeList.html", "dept_code", doctor.getDepartmentInfo().getCode(), "doc_code", doctor.getCode());
        RequestManager.getInstance().request(getActivity(), url, new ResponseCallback<JSONArray>() {

            @Override
            public void onSuccess(JSONArray jsonArray) {
                List<RegistrationDate> dateList = JsonUtil.parseArray(jsonArray.toString(), RegistrationDate.class);
                // An empty result shows the empty state and replaces any earlier adapter data.
                adapter.setData(dateList);
                adapter.notifyDataSetChanged();
                // The adapter is updated even when the list is empty, so an empty answer also
                // clears rows from an earlier load.
                if (ListUtils.isEmpty(dateList)) {
                    viewContainer.showEmpty();
                }
                // The dialog is dismissed only while the fragment is still attached; the failure
                // path below follows the same rule.
                if (getActivity() != null) {
                    dismissLoadingDialog();
                }
            }

            @Override
            public void onFailure(String message) {
                // A failure shows the message from the callback as a toast and leaves the current
                // list as it is.
                ToastUtil.show(getContext(), message);
                if (getActivity() != null) {
                    dismissLoadingDialog();
                }
            }
        });
        // The listeners are set on each call, right after the request goes out, and each one
        // replaces the one set on the previous resume.
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The list can only be at the top when item 0 is visible, and then getChildAt(0)
                // is that row, because child indexes count visible rows only.
                if (firstVisibleItem == 0) {
                    View child = listView.getChildAt(firstVisibleItem);
                    if (child != null) {
                        if (child.getTop() == 0) {
                            notAtTop = false;
                        } else {
                            notAtTop = true;
                        }
                    }
                } else {
                    notAtTop = true;
                }
            }
        });
    }

    /**
     * Walks from the object's class up to, but not including, Object, and takes the first declared
     * method with the given name and parameter types, private ones included. It returns that
     * method's result, or null when the object is null, no method matches, or the invocation
     * throws, in which case the stack trace is printed.
     */
    public Object invokeDeclaredMethod(Object object, String methodName, Object[] value, Class[] classes) {

        if (object == null) {
            return null;
        }
        // 沿继承链向上查找声明的方法
        Method method = null;
        Class targetClass = object.getClass();
        while (true) {
            if (targetClass == Object.class) {
                break;
            }
            try {
                method = targetClass.getDeclaredMethod(methodName, classes);
                break;
            } catch (NoSuchMethodException | SecurityException e) {
                // A SecurityException is treated like a missing method, and the search goes on in
                // the superclass.
                targetClass = targetClass.getSuperclass();
            }
        }
        if (method != null) {
            // 如果有 暴力访问
            method.setAccessible(true);
            try {
                return method.invoke(object, value);
            } catch (IllegalAccessException | IllegalArgumentException e1) {
                e1.printStackTrace();
            } catch (InvocationTargetException e2) {
                e2.printStackTrace();
            }
        }
        return null;
    }

    float lastScrollOffset;

    @Override
    public void scrollToOffset(float offset) {
        if (offset >= 0) {
            // Scrolls by 1.5 times the change in offset; for example, offsets of 20 then 40 move
            // the list by 30 pixels.
            scrollListView(listView, getActivity(), (int) ((offset - lastScrollOffset) * 1.5));
            lastScrollOffset = offset;
        } else {
            // A negative offset jumps to the first row without resetting lastScrollOffset.
            listView.setSelection(0);
        }
    }

    public void scrollListView(final ListView listView, Activity activity, final int distance) {
        if (listView != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Runs on the UI thread and passes the negated distance as both int arguments
                    // of the list's trackMotionScroll method.
                    invokeDeclaredMethod(listView, "trackMotionScroll", new Object[] { -distance, -distance }, new Class[] { int.class, int.class });
                }
            });
        }
    }

    @Override
    public boolean canScrollUp() {
        return notAtTop;
    }

    @Override
    public boolean isContentOverflowing() {
        if (getActivity() instanceof RegistrationDetailActivity) {
            //可用高度
            int availableHeight = ((RegistrationDetailActivity) getActivity()).getAvailableHeight();
            // Compares the height of the content layout holding the list with the height the
            // activity reports.
            if (availableHeight < contentLayout.getHeight()) return true;//内容超出可用高度
            else return false;
        }
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_registration_select_time;
    }

    @Override
    public void initView() {
        // The fragment's root view must be a ViewContainer, since showEmpty is called on it after
        // loading.
        viewContainer = (ViewContainer) getContentView();
        doctor = (Doctor) getArguments().getSerializable("info_key");
        // The adapter must exist before onResume runs loadTimeSlots, which fills it.
        adapter = new TimeSlotAdapter(getActivity(), doctor);
        listView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final RegistrationDate date = (RegistrationDate) parent.getItemAtPosition(position);
        FrameLayout contentLayout = (FrameLayout) view.findViewById(R.id.content_layout);
        // Only dates with hao_type 2 react to a tap; taps on other dates do nothing.
        if (date.getHao_type() == 2) {
            if (adapter.getSelectedPosition() == position) {
                // Collapses the open row over 200 ms, and clears the selection to -1 only once the
                // animation ends, so the adapter redraws it closed after the shrink.
                AnimatorManager.shrink(getActivity(), contentLayout, 200, new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        adapter.setSelectedPosition(-1);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
            } else {
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();
                // Binds the tapped row now, so its grid holds the times when expand measures it.
                adapter.getView(position, view, parent);
                BaseGridView gridView = (BaseGridView) view.findViewById(R.id.time_grid);
                // Measures at the row's exact width with no height limit, so the grid reports the
                // full height of all its time cells.
                gridView.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                final int height = gridView.getMeasuredHeight();
                // The container's height is set to the measured grid height before the 200 ms
                // expand runs.
                contentLayout.getLayoutParams().height = height;
                AnimatorManager.expand(getActivity(), contentLayout, 200, null);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The dates are reloaded, and the list listeners reattached, every time the fragment
        // resumes.
        loadTimeSlots();
    }
}

/*
 * Shows a doctor's satisfaction summary in a list header, with a paged list of patient comments
 * below it, and reports its scroll state to a touch-handling parent. A pull-to-refresh resets the
 * page to 1, then requests the satisfaction figures and the first comment page. Load-more requests
 * the next page through the shared pageIndex counter, which moves forward only after a non-empty
 * page is shown. The scroll listener keeps notAtTop current for canScrollUp. scrollToOffset and
 * isContentOverflowing let the parent drive the list and check it against the height the detail
 * activity reports. initView must run first, because it reads the doctor from the arguments and
 * sets up the header.
 */
package com.garlevel.health.guahao.fragment;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.fragment.BaseFragment;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.Doctor;
import com.melritix.health.api.bean.DoctorComment;
import com.melritix.health.api.bean.DoctorSatisfaction;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.view.uitra.PtrClassicFrameLayout;
import com.garlevel.app.R;
import com.garlevel.app.view.recycler.BaseRecyclerView;
import com.garlevel.health.guahao.activity.RegistrationDetailActivity;
import com.garlevel.health.guahao.view.DoctorSatisfactionLayout;
import com.garlevel.health.guahao.view.TouchCallbackLayout;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

import org.json.JSONObject;

/**
 * 诊疗体验
 */
public class RegistrationClinicExperienceFragment extends BaseFragment implements TouchCallbackLayout.ScrollableChild {

    @ViewInject(R.id.pull_layout)
    private PtrClassicFrameLayout refreshLayout;
    @ViewInject(R.id.content_layout)
    private ViewContainer contentContainer;
    @ViewInject(R.id.recycler_view)
    private BaseRecyclerView recyclerView;

    private boolean notAtTop;
    private Doctor doctor;
    private int pageIndex;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_registration_clinic_experience;
    }

    @Override
    public void initView() {
        // The doctor passed under "info_key" supplies the department and doctor codes for every
        // request this fragment makes.
        doctor = (Doctor) getArguments().getSerializable("info_key");
        recyclerView.setHeadLayout(R.layout.view_doctor_satisfaction, null);
        recyclerView.setItemLayout(R.layout.item_doctor_comment_view);
        // The header takes adapter position 0, so the comments start at position 1 and the top
        // check below looks at position 0.
        recyclerView.setHeadCount(1);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // findViewByPosition returns null once the header has scrolled out of the laid-out
                // range, and that case counts as not at top.
                final View view = RegistrationClinicExperienceFragment.this.recyclerView.getLinearLayoutManager().findViewByPosition(0);
                if (view != null && view.getTop() == 0) {
                    notAtTop = false;
                } else {
                    notAtTop = true;
                }
            }
        });
        refreshLayout.setupRefresh(recyclerView, new PtrClassicFrameLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 before loading makes loadCommentList treat the answer as a fresh
                // first page rather than an append.
                pageIndex = 1;
                loadSatisfaction();
            }
        });
        recyclerView.setOnLoadMoreListener(new BaseRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadCommentList();
            }
        });
        // Called only after every listener is set, so a refresh it starts finds them in place.
        refreshLayout.autoRefresh();
    }

    private void loadSatisfaction() {
        // Any failure or error is ignored here, so the header keeps whatever values it showed
        // before.
        ApiManager.getInitialize().requestDoctorSatisfaction(doctor.getDepartmentInfo().getCode(), doctor.getCode(), new JsonListener<DoctorSatisfaction>() {

            @Override
            public void onSuccess(Object o) {
                DoctorSatisfaction satisfaction = (DoctorSatisfaction) o;
                // The cast relies on the header inflated from view_doctor_satisfaction being a
                // DoctorSatisfactionLayout.
                DoctorSatisfactionLayout headLayout = (DoctorSatisfactionLayout) recyclerView.getHeadLayout();
                if (headLayout != null) {
                    headLayout.setSatisfaction(satisfaction.getCount(), satisfaction.getLevel());
                }
            }

            @Override
            public void onFail(JSONObject jsonObject) {

            }

            @Override
            public void onError(VolleyError volleyError) {

            }
        });
        // The comment list is requested at once, without waiting for the satisfaction answer, so
        // the two calls can finish in either order.
        loadCommentList();
    }

    private void loadCommentList() {
        // Pages hold 5 comments, sent as strings, and the same 5 is handed to setAdapterList when
        // the page arrives.
        ApiManager.getInitialize().requestDoctorCommentList(doctor.getDepartmentInfo().getCode(), doctor.getCode(), String.valueOf(pageIndex), String.valueOf(5),
                                                            new JsonListener<DoctorComment>() {

                                                                @Override
                                                                public void onSuccess(Object o) {
                                                                    List<DoctorComment> doctorCommentList = (List<DoctorComment>) o;
                                                                    boolean append = false;
                                                                    if (pageIndex == 1) {

                                                                        // refreshComplete is queued on the view's message
                                                                        // queue instead of running inside the callback.
                                                                        refreshLayout.postDelayed(new Runnable() {
                                                                            @Override
                                                                            public void run() {
                                                                                refreshLayout.refreshComplete();
                                                                            }
                                                                        }, 0);
                                                                        // An empty first page shows the empty state and
                                                                        // returns before pageIndex++, so pageIndex stays 1
                                                                        // and the next load asks for page 1 again.
                                                                        if (ListUtils.isEmpty(doctorCommentList)) {
                                                                            contentContainer.showEmpty();
                                                                            return;
                                                                        } else {
                                                                            contentContainer.showContent();
                                                                        }
                                                                    } else {
                                                                        // Only pages after the first are appended; page 1
                                                                        // replaces the whole list.
                                                                        append = true;
                                                                    }
                                                                    recyclerView.setAdapterList(doctorCommentList, append, 5);
                                                                    // For example, after page 1 is shown pageIndex
                                                                    // becomes 2, so the next load-more asks for page 2.
                                                                    pageIndex++;
                                                                }

                                                                @Override
                                                                public void onFail(JSONObject jsonObject) {
                                                                    // A failed first page only stops the refresh
                                                                    // indicator; pageIndex is unchanged, so a retry asks
                                                                    // for the same page.
                                                                    if (pageIndex == 1) {
                                                                        refreshLayout.refreshComplete();
                                                                    }
                                                                }

                                                                @Override
                                                                public void onError(VolleyError volleyError) {
                                                                    if (pageIndex == 1) {
                                                                        refreshLayout.refreshComplete();
                                                                    }
                                                                }
                                                            });
    }

    /**
     * Holds the offset from the previous scrollToOffset call, so each call scrolls by the change
     * and not by the total.
     */
    float lastScrollOffset;

    @Override
    public void scrollToOffset(float offset) {
        if (offset >= 0) {
            // Scrolls by 1.5 times the change; for example, offsets of 100 then 140 scroll the
            // list by 60 pixels.
            recyclerView.scrollBy(0, (int) ((offset - lastScrollOffset) * 1.5));
            lastScrollOffset = offset;
        } else {
            // A negative offset jumps back to the header without resetting lastScrollOffset.
            recyclerView.scrollToPosition(0);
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
            // Only items that are laid out return a view, so h adds up the heights of the attached
            // rows and skips rows outside the laid-out range.
            int count = recyclerView.getAdapter().getItemCount();
            int h = 0;
            for (int i = 0; i < count; i++) {
                View child = recyclerView.getLinearLayoutManager().findViewByPosition(i);
                if (child != null) {
                    h += child.getHeight();
                }
            }
            if (availableHeight < h) return true;//内容超出可用高度
            else return false;
        }
        // Hosted by any other activity, the content is never reported as overflowing.
        return false;
    }
}

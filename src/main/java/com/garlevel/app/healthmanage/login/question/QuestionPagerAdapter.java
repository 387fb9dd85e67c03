/*
 * Pager adapter with one page per question, each a RecyclerView of that question's options. It
 * keeps one answer adapter per question and a map from page index to chosen option index. A row
 * click records the choice, refreshes the rows and, 150 ms later, tells the listener which page
 * was answered. The movingForward flag, set here on a click and by the activity before stepping
 * back, picks the slide direction of the next page created.
 */
package com.garlevel.app.healthmanage.login.question;

import android.os.Build;
import android.os.Handler;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melritix.view.recycler.decoration.GridInsetItemDecoration;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.QuestionLogin;

import java.util.ArrayList;
import java.util.List;

public class QuestionPagerAdapter extends PagerAdapter {

    private List<QuestionLogin> questions;
    /**
     * Built once in the constructor and reused when a page is re-created, so the selected row each
     * adapter holds survives its page being destroyed.
     */
    private List<QuestionAnswerAdapter> answerAdapters;
    /**
     * Key is the page index, value the chosen option index; the activity reads it to build the
     * request.
     */
    private SparseArray<Integer> selectedAnswers;
    private int itemHeight;
    private OnAnswerSelectedListener listener;
    private boolean movingForward = true;

    public QuestionPagerAdapter(List<QuestionLogin> questions,
                                int viewpagerHeight) {
        this.questions = questions;
        this.answerAdapters = new ArrayList<>();
        this.selectedAnswers = new SparseArray<>();

        // Integer arithmetic: with a 1920 px pager and a density of 3, 1920 / 6 = 320 and
        // dp2px(56) = 168, so itemHeight is 152.
        this.itemHeight = viewpagerHeight / 6 - ConvertUtils.dp2px(56);
        int count = questions.size();
        for (int i = 0; i < count; i++) {
            answerAdapters.add(new QuestionAnswerAdapter(R.layout.hm_item_login_question_answer,
                    questions.get(i).getOptionList()));
        }
    }

    private void dispatchSelection(final int position) {
        // new Handler() binds to the calling thread's looper, so the listener runs on that thread
        // 150 ms after the click returns.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onAnswerSelected(position);
            }
        }, 150);
    }

    public SparseArray<Integer> getSelectedAnswers() {
        return selectedAnswers;
    }

    public void setOnAnswerSelectedListener(OnAnswerSelectedListener listener) {
        this.listener = listener;
    }

    public void setMovingForward(boolean movingForward) {
        this.movingForward = movingForward;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // One page per question.
        return questions.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View root = LayoutInflater.from(container.getContext()).inflate(
                R.layout.hm_item_login_question, container, false);
        RecyclerView recyclerView = (RecyclerView) root.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(container.getContext()));
        final QuestionAnswerAdapter answerAdapter = answerAdapters.get(position);
        recyclerView.setAdapter(answerAdapter);
        answerAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter,
                                         View view,
                                         int pos) {
                // position is the page, pos the clicked row. Example: on page 1 with row 2 chosen
                // before, clicking row 0 refreshes row 2 to unselected, selects and refreshes row
                // 0 and stores 0 under key 1.
                Integer lastSelection = selectedAnswers.get(position);
                if (lastSelection != null && lastSelection != pos) {
                    answerAdapter.notifyItemChanged(lastSelection);
                }
                answerAdapter.setSelectedPosition(pos);
                // On API 18 and lower the whole list is refreshed instead of the single row.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2)
                    answerAdapter.notifyDataSetChanged();
                else
                    answerAdapter.notifyItemChanged(pos);
                selectedAnswers.put(position, pos);
                // A click always sets the forward direction, so the next page created slides in
                // from the right.
                movingForward = true;
                dispatchSelection(position);
            }
        });
        // The slide direction is fixed when the page is created, from the flag's value at that
        // moment.
        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(container.getContext(),
                movingForward ? R.anim.layout_animation_slide_right : R.anim.layout_animation_slide_left));
        recyclerView.addItemDecoration(new GridInsetItemDecoration(1, itemHeight));
        container.addView(root);
        return root;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are identified by their root view, since instantiateItem returns that view.
        return view == object;
    }

    public interface OnAnswerSelectedListener {
        void onAnswerSelected(int position);
    }
}

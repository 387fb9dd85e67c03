/*
 * Binds one question's options as list rows. It keeps a single selected row index, set by the
 * pager adapter, marks that row selected, and shows the option's name and secondary text only when
 * each is non-empty.
 */
package com.garlevel.app.healthmanage.login.question;

import android.os.Build;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melritix.view.anim.MaterialRippleLayout;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.QuestionAnswer;

import java.util.List;

public class QuestionAnswerAdapter extends BaseQuickAdapter {
    /**
     * -1 means no row is selected, since no holder position matches it.
     */
    private int selectedPosition = -1;

    public QuestionAnswerAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    protected void bindAnswer(BaseViewHolder helper,
                              QuestionAnswer answer) {
        MaterialRippleLayout answerLayout =
                (MaterialRippleLayout) helper.getView(R.id.answer_layout);
        // Compared against the holder's adapter position, so after changing the index the caller
        // must refresh the old and new rows.
        boolean selected = selectedPosition == helper.getAdapterPosition();
        answerLayout.setSelected(selected);
        if (!selected) {
            answerLayout.setRadius(0);
        }

        // On API 18 and lower the ripple is switched off and made fully transparent.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            answerLayout.setRippleEnabled(false);
            answerLayout.setRippleAlpha(0);
        }

        // Registers the row for child clicks, which the pager adapter handles to record the
        // choice.
        helper.addOnClickListener(R.id.answer_layout);

        // setGone with false hides the text view, so an option without a name shows no empty line.
        if (TextUtils.isEmpty(answer.getOptionName())) {
            helper.setGone(R.id.answer_content, false);
        } else {
            helper.setGone(R.id.answer_content, true);
            helper.setText(R.id.answer_content, answer.getOptionName());
        }

        if (TextUtils.isEmpty(answer.getOptionVice())) {
            helper.setGone(R.id.answer_desc, false);
        } else {
            helper.setGone(R.id.answer_desc, true);
            helper.setText(R.id.answer_desc, answer.getOptionVice());
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindAnswer(helper, (QuestionAnswer) item);
    }
}

/*
 * Builds the rating layout in code in onCreate. The score buttons are filled later by setScores
 * and read back by getEvaluationRequest. The submit text is a plain TextView that forwards taps to
 * whatever listener is set when tapped. setScores may be called before the dialog is shown,
 * because it forces the views into being first.
 */
package com.garlevel.app.healthmanage.interpretation.evaluation;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garlevel.app.healthmanage.bean.EvaluationRequest;
import com.garlevel.app.healthmanage.bean.EvaluationScore;

import java.util.List;

/**
 * Rates one interpretation: a score level from the server's list, an optional comment, submit.
 * Submit stays disabled until a level is picked.
 */
public class EvaluationDialog extends Dialog {

    /**
     * The interpretation id copied into every request that getEvaluationRequest builds.
     */
    private final int analyzeId;
    private RadioGroup levels;
    private EditText comment;
    private TextView submit;
    private View.OnClickListener onSubmitListener;

    public EvaluationDialog(Context context, int analyzeId) {
        super(context);
        this.analyzeId = analyzeId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setText("评价本次解读");
        levels = new RadioGroup(context);
        levels.setOrientation(RadioGroup.HORIZONTAL);
        comment = new EditText(context);
        comment.setHint("说说您的感受(选填)");
        submit = new TextView(context);
        submit.setText("提交评价");
        submit.setEnabled(false);
        submit.setOnClickListener(v -> {
            if (onSubmitListener != null) {
                onSubmitListener.onClick(v);
            }
        });
        // Submit is enabled once any level is checked; RadioGroup reports -1 when nothing is
        // checked, for example after clearCheck.
        levels.setOnCheckedChangeListener((group, checkedId) -> submit.setEnabled(checkedId != -1));
        root.addView(title);
        root.addView(levels);
        root.addView(comment);
        root.addView(submit);
        setContentView(root);
    }

    /** One choice per score level the server offers, labelled by its stars. */
    public void setScores(List<EvaluationScore> scores) {
        // Before the dialog is shown the views are still null, so create() runs onCreate first;
        // without this, removeAllViews below would throw.
        if (levels == null) {
            create();
        }
        // Drops earlier buttons so that a second call replaces the levels rather than appending to
        // them.
        levels.removeAllViews();
        for (EvaluationScore score : scores) {
            RadioButton level = new RadioButton(getContext());
            // The score type doubles as the button id, so the checked id read back later is the
            // score itself: a level of type 4 gets id 4 and is sent as analyzeScore "4".
            level.setId(score.getScoreType());
            level.setText(score.getScoreType() + "星");
            levels.addView(level);
        }
    }

    public void setOnSubmitListener(View.OnClickListener onSubmitListener) {
        this.onSubmitListener = onSubmitListener;
    }

    public EvaluationRequest getEvaluationRequest() {
        EvaluationRequest request = new EvaluationRequest();
        request.setAnalyzeId(analyzeId);
        // With no level checked the id is -1, which gives a score of "-1".
        request.setAnalyzeScore(String.valueOf(levels.getCheckedRadioButtonId()));
        // The comment is trimmed, so a box of only spaces is sent as an empty string; tags are
        // always sent as an empty string.
        request.setEvaluation(comment.getText().toString().trim());
        request.setTagsIds("");
        return request;
    }
}

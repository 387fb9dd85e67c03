package com.garlevel.app.healthmanage.interpretation.evaluation;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Tells the user the evaluation of an interpretation was received.
 */
public class EvaluationSuccessDialog extends AlertDialog {

    public EvaluationSuccessDialog(Context context) {
        super(context);
        setMessage("评价成功，感谢您的反馈");
        setButton(BUTTON_POSITIVE, "知道了", (OnClickListener) null);
    }
}

/*
 * A dialog that inflates a fixed layout with a title, a message, two buttons, a divider and a
 * close icon, and sets it as its content during construction. Each of the three clickable views
 * only dismisses the dialog.
 */
package com.garlevel.app.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlevel.app.R;

/**
 * 自定义Dialog
 */
public class CustomDialog extends Dialog {

    private Button positiveButton;
    private TextView messageView;
    private TextView titleView;
    private Button negativeButton;
    private ImageView closeButton;
    private View gapLine;

    /**
     * Used by initView for the LayoutInflater. The two-argument constructor assigns it before
     * initView runs.
     */
    private Context context = null;

    public CustomDialog(Context context) {
        // Delegates with the CustomDialog style. By the time the field is reassigned here,
        // initView has already run.
        this(context, R.style.CustomDialog);
        this.context = context;
    }

    public CustomDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        // Runs inside the constructor, so the content view exists as soon as the dialog object is
        // created.
        initView();
    }

    private void initView() {
        LayoutInflater inflate = LayoutInflater.from(context);
        // Inflated without a parent; setContentView below places it in the dialog's window.
        View view = inflate.inflate(R.layout.custom_dialog_layout, null);
        titleView = (TextView) view.findViewById(R.id.title);
        messageView = (TextView) view.findViewById(R.id.message);
        positiveButton = (Button) view.findViewById(R.id.button1);
        gapLine = view.findViewById(R.id.gap_line);
        negativeButton = (Button) view.findViewById(R.id.button2);
        closeButton = (ImageView) view.findViewById(R.id.dialog_close);

        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setContentView(view);
    }

}

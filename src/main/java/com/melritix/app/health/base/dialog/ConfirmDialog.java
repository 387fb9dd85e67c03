/*
 * Two-button confirm dialog built from the dialog_confirm layout: the constructor inflates it,
 * binds the views, applies the optional title and message resources and wires both buttons to
 * onClick. Callers can then change the confirm label, hide the cancel button together with its
 * divider, and register a DialogInterface listener that onClick invokes after dismissing.
 */
package com.melritix.app.health.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.melritix.app.base.R;

public class ConfirmDialog extends Dialog implements View.OnClickListener {
    private TextView confirmButton;
    private TextView cancelButton;
    private TextView messageView;
    private TextView titleView;

    private View verticalLine;

    /**
     * A resource id of 0 keeps the layout's own text, as the one-argument constructor does for
     * both.
     */
    private int titleResId;
    private int messageResId;

    private DialogInterface.OnClickListener clickListener;

    public ConfirmDialog(Context context) {
        this(context, 0, 0);
    }

    public ConfirmDialog(Context context, int titleResId, int messageResId) {
        super(context, R.style.MyDialogStyle);
        View view = View.inflate(context, R.layout.dialog_confirm, null);
        setContentView(view);
        this.titleResId = titleResId;
        this.messageResId = messageResId;
        bindViews(view);
        applyTexts();
        setListeners();
    }

    private void applyTexts() {
        if (titleResId != 0) {
            titleView.setText(titleResId);
        }
        if (messageResId != 0) {
            messageView.setText(messageResId);
        }
        // Tapping outside dismisses without any listener call, since only the two buttons reach
        // onClick.
        setCanceledOnTouchOutside(true);
    }

    private void bindViews(View view) {
        cancelButton = ((TextView) view.findViewById(R.id.tv_cancel));
        confirmButton = ((TextView) view.findViewById(R.id.tv_confirm));
        titleView = ((TextView) view.findViewById(R.id.tv_title));
        messageView = ((TextView) view.findViewById(R.id.tv_message));
        verticalLine = view.findViewById(R.id.vertical_line);
    }

    private void setListeners() {
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    public void setConfirmText(int confirmText) {
        confirmButton.setText(confirmText);
    }

    public void setClickListener(DialogInterface.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setCancelVisible(boolean cancelVisible) {
        // GONE rather than INVISIBLE takes both views out of layout, and they are toggled together
        // so the divider never shows alone.
        verticalLine.setVisibility(cancelVisible ? View.VISIBLE : View.GONE);
        cancelButton.setVisibility(cancelVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        // Dismisses first, so the dialog closes even with no listener set, and the listener sees
        // it already dismissed.
        dismiss();
        if (clickListener == null) {
            return;
        }
        // Reports 0 for cancel and 1 for confirm
        if (view.getId() == R.id.tv_cancel) {
            clickListener.onClick(this, 0);
        } else if (view.getId() == R.id.tv_confirm) {
            clickListener.onClick(this, 1);
        }
    }
}

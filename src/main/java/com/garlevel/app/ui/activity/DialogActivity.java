/*
 * Hosts a content fragment in a dialog-styled screen, chosen by the integer extra "type_key" and
 * compared with Type ordinals. onCreate injects views, makes the close button finish, and then
 * calls showDialogFragment. That method picks the fragment, passes it the "info_key" bundle as
 * arguments, and places it in content_layout. It also makes the bottom button call the fragment's
 * loadData. Only HEALTH_DNA maps to a fragment; any other value finishes the activity at once.
 */
package com.garlevel.app.ui.activity;

import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.melritix.app.health.base.activity.BaseActivity;
import com.garlevel.app.R;
import com.garlevel.app.ui.fragment.DialogFragment;
import com.garlevel.health.fragment.HealthDnaDialogFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * @desc 对话框
 */
public class DialogActivity extends BaseActivity {

    /**
     * <b>关闭按钮</b>
     */
    @ViewInject(R.id.dialog_close)
    private ImageButton closeButton;
    /**
     * <b>标题文本</b>
     */
    @ViewInject(R.id.dialog_title_text)
    private TextView titleText;
    /**
     * <b>底部按钮</b>
     */
    @ViewInject(R.id.bottom_button)
    private Button bottomButton;
    /**
     * <b>对话框类型</b>
     */
    private int dialogType;

    /**
     * Types travel through the intent as ordinals, so reordering these constants changes which
     * integer opens which dialog.
     */
    public enum Type {
        /**
         * <b>无</b>
         */
        NONE,
        /**
         * <b>健康基因</b>
         */
        HEALTH_DNA
    }

    private void showDialogFragment() {
        // A missing extra defaults to NONE, which leads to finish below.
        dialogType = getIntent().getIntExtra("type_key", Type.NONE.ordinal());
        Bundle bundle = getIntent().getBundleExtra("info_key");
        DialogFragment fragment = null;
        if (dialogType == Type.HEALTH_DNA.ordinal()) {
            titleText.setBackgroundResource(R.drawable.my_layber_dna);
            fragment = new HealthDnaDialogFragment();
            bottomButton.setText(R.string.open_the_wisdom_medical);
        }
        if (fragment != null) {
            fragment.setArguments(bundle);
        } else {
            finish();
            return;
        }
        titleText.setText("");
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content_layout, fragment);
        // commitAllowingStateLoss lets the replace go ahead even after the activity's state has
        // been saved, at the risk of losing it on restore.
        transaction.commitAllowingStateLoss();
        // A final copy is needed because the anonymous listener can capture only effectively final
        // locals, and fragment is reassigned above.
        final DialogFragment dialogFragment = fragment;
        bottomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFragment.loadData();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);
        ViewUtils.inject(this);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Runs after injection, so titleText and bottomButton are already bound.
        showDialogFragment();
    }
}

/*
 * Edits an OCR item's reference value in one of three modes: a numeric range, a single bound with
 * a comparison option, or free text. setupViews fills the fields from the item's range, lower and
 * upper values, then selects range mode and the less-than option. On Enter, saveRange checks the
 * input of the selected mode and writes all three values back into the item. Only when that
 * succeeds does sendChangeEvent post the item with its position and value position 4. In each
 * group, the mode radios and the comparison options, taps leave exactly one view selected, and
 * saveRange reads those states to decide what to store.
 */
package com.melritix.ocrcamera.activity.edit.range;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.melritix.app.health.base.base.BaseActivity;
import com.melritix.app.health.base.utils.StringUtils;
import com.melritix.ocrcamera.R;
import com.melritix.ocrcamera.bean.OcrDataItem;
import com.melritix.ocrcamera.event.EditChangeEvent;
import com.melritix.third.manager.EventBusManager;

/**
 * 数值编辑页
 */
public class OcrRangeEditActivity extends BaseActivity implements View.OnClickListener {

    private ImageView closeView;
    private TextView currentText;

    private TextView rangeRadio;
    private EditText rangeStart;
    private EditText rangeEnd;
    private LinearLayout rangeLayout;

    private TextView singleRadio;
    private TextView lessThanView;
    private TextView moreThanView;
    private TextView lessEqualView;
    private TextView moreEqualView;
    private EditText singleEdit;
    private RelativeLayout singleLayout;

    private TextView textRadio;
    private EditText textEdit;

    private OcrDataItem item;
    /**
     * Starts at the less-than view, matching the selection setupViews makes, and onClick updates
     * it. saveRange looks up the view by this id to read its text and tag.
     */
    private int selectedModeId = R.id.tv_less_than;
    // 带此 tag 的选项把输入值作为上限
    private static String lessTag = "1";

    private void readIntent() {
        // The item must carry non-null range, lower and upper values, because setupViews reads all
        // three without checks.
        item = getIntent().getParcelableExtra("ocr_item");
    }

    public static void start(Activity activity, OcrDataItem item, int position) {
        Intent intent = new Intent(activity, OcrRangeEditActivity.class);
        intent.putExtra("ocr_item", item);
        intent.putExtra("ocr_item_position", position);
        activity.startActivity(intent);
    }

    private void onCloseClick(View view) {
        finish();
    }

    private void setupViews() {
        mActionBar.setVisibility(View.GONE);

        currentText.setText(getString(R.string.ocr_edit_curr, item.getRange().getTargetValue()));
        textEdit.setText(item.getRange().getTargetValue());

        String minVal = item.getRangeLow().getTargetValue();
        String maxVal = item.getRangeUp().getTargetValue();
        // An empty bound leaves its field as the layout defines it.
        if(StringUtils.isNotEmpty(minVal)){
            rangeStart.setText(minVal);
        }
        if(StringUtils.isNotEmpty(maxVal)){
            rangeEnd.setText(maxVal);
        }

        rangeRadio.setSelected(true);
        lessThanView.setSelected(true);

        rangeStart.setFocusable(true);
        // Posting defers the keyboard request until the queued message runs, after onCreate has
        // finished.
        rangeStart.post(this::showKeyboard);
    }

    private void bindListeners() {
        closeView.setOnClickListener(this::onCloseClick);

        ModeClickListener modeClickListener = new ModeClickListener();
        rangeRadio.setOnClickListener(modeClickListener);
        singleRadio.setOnClickListener(modeClickListener);
        textRadio.setOnClickListener(modeClickListener);

        lessThanView.setOnClickListener(this);
        moreThanView.setOnClickListener(this);
        lessEqualView.setOnClickListener(this);
        moreEqualView.setOnClickListener(this);
    }

    /**
     * Returns false, after a toast, only for bad input in range or single mode, and every such
     * exit comes before any write, so the item stays unchanged. If no mode is selected it returns
     * true and writes nothing.
     */
    private boolean saveRange() {
        if (rangeRadio.isSelected()) {
            String startVal = rangeStart.getText().toString();
            String endVal = rangeEnd.getText().toString();
            if (TextUtils.isEmpty(startVal) || TextUtils.isEmpty(endVal)) {
                ToastUtils.showShort(R.string.ocr_edit_empty_toast);
                return false;
            }

            try {
                // For "3.5" and "7" the check passes and the range becomes "3.5-7". "8" and "2"
                // are rejected as illegal, and equal bounds pass. Text that does not parse, such
                // as "abc", throws and gets the same toast as an empty field.
                if(Float.valueOf(startVal)>Float.valueOf(endVal)){
                    ToastUtils.showShort(R.string.ocr_edit_illegal);
                    return false;
                }
            } catch (NumberFormatException e) {
                ToastUtils.showShort(R.string.ocr_edit_empty_toast);
                return false;
            }

            // The raw strings are stored, so input "03" stays "03" and is not normalized.
            String val = startVal + "-" + endVal;
            item.getRange().setTargetValue(val);
            item.getRangeLow().setTargetValue(startVal);
            item.getRangeUp().setTargetValue(endVal);
            return true;
        } else if (singleRadio.isSelected()) {
            String xVal = singleEdit.getText().toString();
            if (TextUtils.isEmpty(xVal)) {
                ToastUtils.showShort(R.string.ocr_edit_empty_toast);
                return false;
            }

            TextView textView = findViewById(selectedModeId);
            String xSign = textView.getText().toString();
            // An option whose tag equals lessTag stores the number as the upper bound and clears
            // the lower one; every other option does the reverse. The range becomes the option's
            // displayed text followed by the number.
            if(lessTag.equals(textView.getTag())) {
                item.getRangeUp().setTargetValue(xVal);
                item.getRangeLow().setTargetValue("");
            } else {
                item.getRangeLow().setTargetValue(xVal);
                item.getRangeUp().setTargetValue("");
            }
            item.getRange().setTargetValue(xSign + xVal);
            return true;
        } else if (textRadio.isSelected()) {
            // Nothing is checked here, so an empty text is saved as well. Both bounds are cleared.
            String txtEditVal = textEdit.getText().toString();
            item.getRangeLow().setTargetValue("");
            item.getRangeUp().setTargetValue("");
            item.getRange().setTargetValue(txtEditVal);
            return true;
        }

        return true;
    }

    private void sendChangeEvent() {
        EditChangeEvent event = new EditChangeEvent();
        event.setValuePosition(4);
        event.setOcrDataItem(item);
        event.setItemPosition(getIntent().getIntExtra("ocr_item_position", 0));
        EventBusManager.post(event);
    }

    private void showKeyboard() {
        KeyboardUtils.showSoftInput(rangeStart);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The Enter press is consumed even when saving fails, so the toast is the only response
        // and no event is posted.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && event.getAction() != KeyEvent.ACTION_UP) {
            if (saveRange()) {
                sendChangeEvent();
            }
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    protected void findViews() {
        super.findViews();
        closeView = findViewById(R.id.iv_close);
        currentText = findViewById(R.id.tv_current);

        rangeRadio = findViewById(R.id.radio_range);
        rangeStart = findViewById(R.id.et_range_start);
        rangeEnd = findViewById(R.id.et_range_end);
        rangeLayout = findViewById(R.id.layout_range);

        singleRadio = findViewById(R.id.radio_single);
        lessThanView = findViewById(R.id.tv_less_than);
        moreThanView = findViewById(R.id.tv_more_than);
        lessEqualView = findViewById(R.id.tv_less_equal);
        moreEqualView = findViewById(R.id.tv_more_equal);
        singleEdit = findViewById(R.id.et_single);
        singleLayout = findViewById(R.id.layout_single);

        textRadio = findViewById(R.id.radio_text);
        textEdit = findViewById(R.id.et_text);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ocr_activity_edit_range;
    }

    @Override
    public void onClick(View v) {
        if (R.id.tv_less_than == v.getId()) {
            lessThanView.setSelected(true);
            moreThanView.setSelected(false);
            lessEqualView.setSelected(false);
            moreEqualView.setSelected(false);
        } else if (R.id.tv_more_than == v.getId()) {
            lessThanView.setSelected(false);
            moreThanView.setSelected(true);
            lessEqualView.setSelected(false);
            moreEqualView.setSelected(false);
        } else if (R.id.tv_less_equal == v.getId()) {
            lessThanView.setSelected(false);
            moreThanView.setSelected(false);
            lessEqualView.setSelected(true);
            moreEqualView.setSelected(false);
        } else if (R.id.tv_more_equal == v.getId()) {
            lessThanView.setSelected(false);
            moreThanView.setSelected(false);
            lessEqualView.setSelected(false);
            moreEqualView.setSelected(true);
        }

        // Only the four comparison options are registered with this listener, so the id stored
        // here always names one of them.
        selectedModeId = v.getId();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntent();
        setupViews();
        bindListeners();
    }

    /**
     * Switches the selected mode and shows only that mode's input group. Hidden fields keep their
     * text, but saveRange reads only the selected mode.
     */
    private class ModeClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (R.id.radio_range == v.getId()) {
                rangeRadio.setSelected(true);
                singleRadio.setSelected(false);
                textRadio.setSelected(false);
                rangeLayout.setVisibility(View.VISIBLE);
                singleLayout.setVisibility(View.GONE);
                textEdit.setVisibility(View.GONE);
            } else if (R.id.radio_single == v.getId()) {
                rangeRadio.setSelected(false);
                singleRadio.setSelected(true);
                textRadio.setSelected(false);
                rangeLayout.setVisibility(View.GONE);
                singleLayout.setVisibility(View.VISIBLE);
                textEdit.setVisibility(View.GONE);
            } else if (R.id.radio_text == v.getId()) {
                rangeRadio.setSelected(false);
                singleRadio.setSelected(false);
                textRadio.setSelected(true);
                rangeLayout.setVisibility(View.GONE);
                singleLayout.setVisibility(View.GONE);
                textEdit.setVisibility(View.VISIBLE);
            }
        }
    }
}

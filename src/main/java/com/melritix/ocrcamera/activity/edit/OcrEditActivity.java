/*
 * Lets the user edit one OCR value as free text, with optional suggestions from a server.
 * readIntent loads the value and keeps its original text. Only when the request code is 2 does it
 * create the presenter, which queries suggestions at construction and again on every text change,
 * then fills the list. Pressing Enter or tapping a suggestion writes the text into the value and
 * posts a change event with the item position and the request code. Close or back puts the
 * original text back into the same object.
 */
package com.melritix.ocrcamera.activity.edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melritix.app.health.base.base.BaseActivity;
import com.melritix.ocrcamera.R;
import com.melritix.ocrcamera.bean.OcrDataValue;
import com.melritix.ocrcamera.event.EditChangeEvent;
import com.melritix.third.manager.EventBusManager;

import java.util.List;

/**
 * 文本编辑页
 */
public class OcrEditActivity extends BaseActivity implements EditContract.View2 {

    private ImageView closeView;
    private EditText contentEdit;
    private RecyclerView recyclerView;

    private OcrEditAdapter adapter;
    private OcrEditPresenter presenter;

    /**
     * Received from the intent and changed in place: submitEdit writes the edited text into it,
     * and restoreOriginal writes the saved text back.
     */
    private OcrDataValue ocrValue;
    // 修改前的值
    private String originalValue;
    // activity 请求码，为 2 时查询建议列表
    private int requestCode;

    /**
     * Runs before bindListeners, so the setText below fires no suggestion query; the presenter's
     * constructor sends the first query for the original text instead. The value and its target
     * text must be non-null, because the length is read directly.
     */
    private void readIntent() {
        ocrValue = getIntent().getParcelableExtra("ocr_item");
        requestCode = getIntent().getIntExtra("request_code", 0);
        originalValue = ocrValue.getTargetValue();
        contentEdit.setText(originalValue);
        // Puts the cursor at the end of the text; for "abc" both bounds are 3.
        contentEdit.setSelection(originalValue.length(), originalValue.length());

        // For any other code the presenter stays null, and the text watcher, onPause and onResume
        // all skip it, so no suggestions are ever fetched.
        if (2 == requestCode) {
            presenter = new OcrEditPresenter(this, originalValue);
        }
    }

    /**
     * The position comes back unchanged as the event's item position. The request code both
     * decides whether suggestions load and becomes the event's value position.
     */
    public static void start(Activity activity, OcrDataValue ocrValue, int position, int requestCode) {
        Intent intent = new Intent(activity, OcrEditActivity.class);
        intent.putExtra("ocr_item", ocrValue);
        intent.putExtra("ocr_item_position", position);
        intent.putExtra("request_code", requestCode);
        activity.startActivity(intent);
    }

    private void onCloseClick(View view) {
        finish();
        restoreOriginal();
    }

    /**
     * Replacing the text also fires afterTextChanged, so with a presenter a new query for the
     * chosen string starts just before the submit.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        contentEdit.setText((String) adapter.getItem(position));
        submitEdit();
    }

    private void setupRecyclerView() {
        mActionBar.setVisibility(View.GONE);

        adapter = new OcrEditAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.bindToRecyclerView(recyclerView);
    }

    private void bindListeners() {
        closeView.setOnClickListener(this::onCloseClick);
        adapter.setOnItemClickListener(this::onItemClick);
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each change starts its own query, and earlier ones are not cancelled. They stay
                // in the presenter's composite until onPause clears it, so the list shows
                // whichever result is delivered last.
                String text = s.toString();
                if (presenter != null) {
                    presenter.loadSuggestions(text);
                }
            }
        });
    }

    /**
     * Posts the event without closing the screen. If the position extra is missing, the item
     * position falls back to 0.
     */
    private void submitEdit() {
        String targetValue = contentEdit.getText().toString();
        ocrValue.setTargetValue(targetValue);

        EditChangeEvent event = new EditChangeEvent();
        event.setOcrDataValue(ocrValue);
        event.setItemPosition(getIntent().getIntExtra("ocr_item_position", 0));
        event.setValuePosition(requestCode);
        EventBusManager.post(event);
    }

    private void restoreOriginal() {
        ocrValue.setTargetValue(originalValue);
    }

    /**
     * 显示建议列表
     */
    @Override
    public void showSuggestions(List<String> list) {
        adapter.setNewData(list);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // ACTION_DOWN and ACTION_MULTIPLE both pass this check, so holding Enter submits
        // repeatedly. The key-up falls through to normal dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && event.getAction() != KeyEvent.ACTION_UP) {
            submitEdit();
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    protected void findViews() {
        super.findViews();
        closeView = findViewById(R.id.iv_close);
        contentEdit = findViewById(R.id.et_content);
        recyclerView = findViewById(R.id.recycler_view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ocr_activity_edit;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling has started finishing the activity, and it changes
        // the shared value object.
        restoreOriginal();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntent();
        setupRecyclerView();
        bindListeners();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (presenter != null) {
            // Clears every pending suggestion query, so no result reaches the list while the
            // screen is paused; subscribe on resume does nothing.
            presenter.unsubscribe();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.subscribe();
        }
    }
}

/*
 * An EditText that shows a clear icon as its right compound drawable while it has text and focus,
 * and empties itself when a touch is lifted over the icon's area. initView registers the view as
 * its own touch, text and focus listener, and each constructor runs it after storing the context.
 */
package com.melritix.app.health.base.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.melritix.app.base.R;

public class EditTextWithDel extends EditText implements View.OnFocusChangeListener, TextWatcher, View.OnTouchListener {
    //图片，即叉叉
    private Drawable clearDrawable;

    private Context context;

    public EditTextWithDel(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public EditTextWithDel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    public EditTextWithDel(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        // Uses a right drawable from XML if one exists (index 2 of left, top, right, bottom).
        // Otherwise it loads btn_login_delete and gives it intrinsic bounds, which
        // setCompoundDrawables needs because it does not set bounds itself.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = context.getResources().getDrawable(R.drawable.btn_login_delete);
            clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        }
        updateClearIcon();
        this.setOnTouchListener(this);
        addTextChangedListener(this);
        this.setOnFocusChangeListener(this);
    }

    void updateClearIcon() {
        if (getText().toString().equals("")) {
            hideClearIcon();
        } else {
            showClearIcon();
        }
    }

    /**
     * Keeps the left, top and bottom drawables and replaces only the right slot.
     */
    void showClearIcon() {
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], clearDrawable,
                getCompoundDrawables()[3]);
    }

    void hideClearIcon() {
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], null, getCompoundDrawables()[3]);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //判断触摸到的是哪个区域
        if (getCompoundDrawables()[2] != null
                && event.getAction() == MotionEvent.ACTION_UP) {
            // The hit area is the strip at the right edge as wide as the icon. For example, width
            // 600, right padding 20 and icon width 48 mean x must exceed 532.
            if (event.getX() > (getWidth() - getPaddingRight() - clearDrawable
                    .getIntrinsicWidth())) {
                this.setText("");
                hideClearIcon();
            }
        }
        // Returning false lets EditText still handle the touch, such as placing the cursor and
        // taking focus.
        return false;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus shows the icon only if there is text. Losing focus always hides it, even
        // when text remains.
        if (hasFocus) {
            //判断编辑框中是否有字符串了
            if (this.length() > 0) {
                showClearIcon();
            }
        } else {
            hideClearIcon();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every change, including setText calls from code, so the icon follows
        // programmatic edits too.
        updateClearIcon();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}

/*
 * Search bar holding two views from the inflated layout, an editable field and a plain text view;
 * isEdit chooses which one is shown and which one receives setText and setHintText calls.
 * Switching modes does not copy text or hint between them, and getText, addTextWatcher and
 * setSelection always use the editable field.
 */
package com.melritix.app.health.base.view;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melritix.app.base.R;
import com.lidroid.xutils.ViewUtils;

public class TitleSearchView extends LinearLayout {

    private boolean isEdit;
    private TextView searchText;
    private EditTextWithDel searchEdit;

    public TitleSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation has to come first, since the lookups below and setIsEdit need both child views
        // to be present.
        LayoutInflater.from(getContext()).inflate(R.layout.title_search_view, this);
        searchText = (TextView) findViewById(R.id.search_text);
        searchEdit = (EditTextWithDel) findViewById(R.id.search_edit);
        ViewUtils.inject(this);
        // Defaults to edit mode, so hints and text go to the editable field until setIsEdit(false)
        // is called.
        setIsEdit(true);
    }

    public void addTextWatcher(TextWatcher textWatcher) {
        searchEdit.addTextChangedListener(textWatcher);
    }

    public String getText() {
        return searchEdit.getText().toString();
    }

    public void setHintText(int hint) {
        if (isEdit) {
            searchEdit.setHint(hint);
        } else {
            searchText.setHint(hint);
        }
    }

    public void setHintText(String hint) {
        if (isEdit) {
            searchEdit.setHint(hint);
        } else {
            searchText.setHint(hint);
        }
    }

    public void setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;
        if (isEdit) {
            searchEdit.setVisibility(VISIBLE);
            searchText.setVisibility(GONE);
        } else {
            searchEdit.setVisibility(GONE);
            searchText.setVisibility(VISIBLE);
        }
    }

    public void setSelection(int position) {
        searchEdit.setSelection(position);
    }

    public void setText(String content) {
        if (isEdit) {
            searchEdit.setText(content);
        } else {
            searchText.setText(content);
        }
    }

}

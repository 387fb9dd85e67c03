/*
 * Base class for search result screens. It reads the search text from the intent extra "info_key",
 * sets up a title bar whose left button closes the screen, shows a loading dialog and then calls
 * the subclass's loadData. Because super.onCreate runs first, initView has already run and the
 * network container is set up before loadData starts. matchingString highlights the search text in
 * blue inside a given Spannable.
 */
package com.garlevel.app.ui.activity;

import android.os.Bundle;
import android.text.Spannable;
import android.view.View;

import com.garlevel.app.R;
import com.melritix.app.health.base.view.CommonTitle;
import com.garlevel.app.utils.StringUtil;
import com.lidroid.xutils.ViewUtils;

public abstract class BaseSearchResultActivity extends BaseNeedNetWorkActivity {

    private CommonTitle mTitleLayout;

    private String mSearchContent;

    public String getSearchContent() {
        return mSearchContent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        // Null when the extra is absent; matchingString then passes null as the text to match.
        mSearchContent = getIntent().getStringExtra("info_key");
        // The parent onCreate does not call updateTitlebar, so it is called here after the search
        // text has been read.
        updateTitlebar();
        showLoadingDialog();
        loadData();
    }

    @Override
    public void updateTitlebar() {
        mTitleLayout = (CommonTitle) findViewById(R.id.title_layout);
        if (mTitleLayout != null) {
            mTitleLayout.setTitleText(R.string.health_search_result);
            mTitleLayout.setOnTitleClickListener(new CommonTitle.TitleClickListener() {
                @Override
                public void onRightClicked(View parent, View v) {

                }

                @Override
                public void onRight2Clicked(View parent, View v) {

                }

                @Override
                public void onLeftClicked(View parent, View v) {
                    finish();
                }
            });
        }
    }

    public void showContentEmpty() {
        // Uses a fixed prompt as the title and passes no content line.
        super.showContentEmpty(getString(R.string.health_prompt_search_empty_content), null);
    }

    public Spannable matchingString(Spannable spannable) {
        return StringUtil.matchingString(spannable, mSearchContent, getResources().getColor(R.color.blue));
    }

    public abstract int initContentResID();

    public abstract void initView(Bundle savedInstanceState);

    public abstract void loadData();

}

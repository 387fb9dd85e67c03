/*
 * Base for search result screens. On creation it injects annotated views, reads the keyword from
 * the intent extra "info_key" and titles the bar as a search result whose left button finishes the
 * screen. It then shows loading and asks the subclass to load data. Subclasses supply the title
 * bar and the loading, use the highlight helpers to colour the keyword in result text, and call
 * showEmptyView when nothing matched.
 */
package com.melritix.app.health.base.activity;

import android.os.Bundle;
import android.text.Spannable;
import android.view.View;

import com.melritix.app.base.R;
import com.melritix.app.health.base.utils.StringUtils;
import com.melritix.app.health.base.view.CommonTitle;
import com.lidroid.xutils.ViewUtils;

import java.net.URLDecoder;

public abstract class BaseSearchResultActivity extends BaseNeedNetWorkActivity {

    private CommonTitle titleBar;
    private String keyword;

    public Spannable highlightKeyword(Spannable orignal) {
        return highlightKeyword(orignal, R.color.blue);
    }

    public Spannable highlightKeyword(Spannable orignal, int color) {
        // The stored keyword is URL-decoded before matching, so a keyword such as "a%20b" is
        // highlighted as "a b"; the colour argument is a resource id resolved here.
        return StringUtils.highlight(orignal, URLDecoder.decode(keyword), getResources().getColor(color));
    }

    public String getKeyword() {
        return keyword;
    }

    public abstract void loadData();

    public abstract CommonTitle getTitleBar();

    public void showEmptyView() {
        super.showEmptyPrompt(getString(R.string.prompt_search_empty_content), null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        keyword = getIntent().getStringExtra("info_key");
        titleBar = getTitleBar();
        // When getTitleBar returns null, no title or back handler is set, but loading and loadData
        // still run.
        if (titleBar != null) {
            titleBar.setTitleText(R.string.search_result);
            titleBar.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
                @Override
                public void onLeftClicked(View v, View triggerVie) {
                    finish();
                }
                @Override
                public void onRightClicked(View v, View triggerView) {
                }

                @Override
                public void onRight2Clicked(View v, View triggerView) {
                }
            });
        }
        showLoading();
        loadData();
    }
}

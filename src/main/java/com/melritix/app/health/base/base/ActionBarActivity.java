package com.melritix.app.health.base.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.melritix.app.base.R;
import com.markupartist.android.widget.ActionBar;

public abstract class ActionBarActivity extends FragmentActivity {
    public ActionBar mActionBar;
    protected View mContentView;
    private RelativeLayout mRlRootLayout;
    private boolean mIsTransParent;

    /**
     * Override this method to lay the content out under a transparent action bar.
     *
     * @return {@code true} if the content should fill the screen under a transparent
     * {@link ActionBar}, {@code false} to place it below the {@link ActionBar}.
     */
    protected boolean isTransParent() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls super directly to set the layout that holds the action bar; subclass content comes
        // from getLayoutId().
        super.setContentView(R.layout.ac_abstractapp);
        mActionBar = (ActionBar) findViewById(R.id.actionbar);
        mRlRootLayout = (RelativeLayout) findViewById(R.id.rl_root_layout);

        mContentView = getLayoutInflater().inflate(getLayoutId(), null);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Transparent mode adds the content at index 0, underneath the action bar; otherwise it is
        // placed below the bar.
        if (isTransParent()) {
            mActionBar.setBackgroundColor(android.graphics.Color.TRANSPARENT);
            mRlRootLayout.addView(mContentView, 0, params);
        } else {
            params.addRule(RelativeLayout.BELOW, R.id.actionbar);
            mRlRootLayout.addView(mContentView, params);
        }

        onCreateMenu(mActionBar);
        setTitle(getTitle());
    }

    /**
     * Sets up the action bar; by default it adds a back button.
     *
     * @param actionBar
     */
    public void onCreateMenu(ActionBar actionBar) {
        actionBar.setHomeAsUpAction(new ActionBar.BackAction(this, R.drawable.icon_back));
    }

    public abstract int getLayoutId();

    @Override
    public void setTitle(CharSequence title) {
        // mActionBar is set only in onCreate, so this must not run before then.
        super.setTitle(title);
        mActionBar.setTitle(title);
    }
}

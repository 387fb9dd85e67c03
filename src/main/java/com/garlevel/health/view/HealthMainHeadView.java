/*
 * Home-page header that shows the user's health score as text and as a track of three progress
 * bars joined by nodes, above a five-column sign-in grid. onFinishInflate calls initViews, which
 * finds the children and sets each bar's maximum. While the view is attached it is registered with
 * the event bus, and every HealthTaskEvent triggers loadHealthScore. That request uses the current
 * session's user id and token. Its result goes to showHealthScore, which shows unlock prompts for
 * a null score, or shows the number and message and then colours the track through updateProgress.
 */
package com.garlevel.health.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.event.HealthTaskEvent;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.HealthScoreInfo;
import com.melritix.third.manager.EventBusManager;
import com.melritix.view.recycler.CustomRecyclerView;
import com.garlevel.app.R;

import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

/**
 * 首页头部视图
 */
public class HealthMainHeadView extends LinearLayout{

    private TextView scoreText;
    private TextView scorePromptText;
    private ProgressBar firstProgressBar;
    private ProgressBar secondProgressBar;
    private ProgressBar thirdProgressBar;
    private ImageView secondScoreNode;
    private ImageView thirdScoreNode;
    private ImageView fourthScoreNode;
    private ImageView scoreEndImage;

    private TextView signInTitleText;
    private CustomRecyclerView signInRecyclerView;

    public HealthMainHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HealthMainHeadView(Context context) {
        super(context);
    }

    /**
     * Bar 1 covers 0 to 10000, bar 2 covers 10000 to 20000 and bar 3 covers 20000 to 50000,
     * matching the maxima set in initViews. Each bar gets the score minus its segment start, and
     * ProgressBar clamps that value to its max. Example: 25000 fills bar 1 and bar 2, puts 5000 of
     * 30000 on bar 3 and turns nodes 2 and 3 orange. No branch clears a node background or zeroes
     * a later bar.
     */
    private void updateProgress(int score) {

        if (score < 10000) {
            firstProgressBar.setProgress(score);
        } else if (score >= 10000 && score < 20000) {
            firstProgressBar.setProgress(score);
            secondScoreNode.setBackgroundResource(R.drawable.orange_round);
            secondProgressBar.setProgress(score - 10000);
        } else if (score >= 20000 && score < 50000) {
            firstProgressBar.setProgress(score);
            secondScoreNode.setBackgroundResource(R.drawable.orange_round);
            secondProgressBar.setProgress(score - 10000);
            thirdScoreNode.setBackgroundResource(R.drawable.orange_round);
            thirdProgressBar.setProgress(score - 20000);
        } else {
            firstProgressBar.setProgress(score);
            secondScoreNode.setBackgroundResource(R.drawable.orange_round);
            secondProgressBar.setProgress(score - 10000);
            thirdScoreNode.setBackgroundResource(R.drawable.orange_round);
            thirdProgressBar.setProgress(score - 20000);
            fourthScoreNode.setBackgroundResource(R.drawable.orange_round);
            scoreEndImage.setImageResource(R.drawable.icon_health_score_end_select);
        }
    }

    private void loadHealthScore() {
        // The listener casts the result to HealthScoreInfo. A null result reaches showHealthScore
        // and shows the unlock prompt.
        ApiManager.getInitialize().requestHealthScore(UserManager2.getInstance().getUserId(), UserManager2.getInstance().getToken(), new JsonListener<HealthScoreInfo>() {
            @Override
            public void onSuccess(Object object) {

                HealthScoreInfo healthScoreInfo = (HealthScoreInfo) object;

                showHealthScore(healthScoreInfo);
            }

            // Failures and errors leave the current score text and progress unchanged.
            @Override
            public void onFail(JSONObject json) {

            }

            @Override
            public void onError(VolleyError error) {

            }
        });
    }


    /**
     * Must run before any other method touches these fields. Inflation calls it through
     * onFinishInflate, but the one-argument constructor does not.
     */
    void initViews() {

        scoreText = (TextView) findViewById(R.id.health_score_text);
        scorePromptText = (TextView) findViewById(R.id.health_score_prompt_text);
        firstProgressBar = (ProgressBar) findViewById(R.id.progress1);
        secondProgressBar = (ProgressBar) findViewById(R.id.progress2);
        thirdProgressBar = (ProgressBar) findViewById(R.id.progress3);
        secondScoreNode = (ImageView) findViewById(R.id.score_node2);
        thirdScoreNode = (ImageView) findViewById(R.id.score_node3);
        fourthScoreNode = (ImageView) findViewById(R.id.score_node4);
        scoreEndImage = (ImageView) findViewById(R.id.health_score_end_image);
        signInTitleText = (TextView) findViewById(R.id.sign_in_title_text);
        signInRecyclerView = (CustomRecyclerView) findViewById(R.id.sign_in_recycler_view);

        // The bar widths of 10000, 10000 and 30000 add up to the 50000 threshold used in
        // updateProgress.
        firstProgressBar.setMax(10000);
        secondProgressBar.setMax(10000);
        thirdProgressBar.setMax(30000);

        // Five columns, filled with item_sign_in_view rows and null as the item data.
        signInRecyclerView.setGridLayout(5, false, false);
        signInRecyclerView.addItems(R.layout.item_sign_in_view, null);
    }

    public void showHealthScore(HealthScoreInfo healthScoreInfo) {

        // When info is null only the two texts change, and the progress track keeps its previous
        // state.
        if (healthScoreInfo == null) {
            scoreText.setText(R.string.health_unlock_health_score);
            scorePromptText.setText(R.string.health_unlock_health_score_prompt);

        } else {
            int score = healthScoreInfo.getH_score();

            scoreText.setText(String.valueOf(score));
            scorePromptText.setText(healthScoreInfo.getContent());

            updateProgress(score);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach and unregistering on detach keeps the registration balanced across
        // repeated attach and detach cycles.
        EventBusManager.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBusManager.unregister(this);
    }

    /**
     * The event bus delivers this on the main thread by method-name convention. Every task event
     * starts a fresh score request, whatever the event holds.
     */
    public void onEventMainThread(HealthTaskEvent event) {

        // 更新积分
        loadHealthScore();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }
}

/*
 * Shows a questionnaire one question per page and submits the chosen answers. onCreate injects the
 * presenter, which loads the questionnaire and calls back showQuestionnaire; that sets up the
 * pager adapter, the line indicator and the title. Picking an answer makes the adapter's listener
 * either advance one page or, on the last page, build the request and hand it to the presenter.
 * The submitting flag blocks further submits until the presenter calls clearSubmitting, and a
 * successful result ends in openWebPage, which replaces this screen with a web page.
 */
package com.garlevel.app.healthmanage.login.question;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.app.health.base.base.BaseActivity;
import com.melritix.view.viewpager.NoPreloadViewPager;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.LoginQuestionRequest;
import com.garlevel.app.healthmanage.bean.LoginQuestionRequestBean;
import com.garlevel.app.healthmanage.bean.QuestionAnswer;
import com.garlevel.app.healthmanage.bean.QuestionLogin;
import com.garlevel.app.healthmanage.bean.Questionnaire;
import com.markupartist.android.widget.ActionBar;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.DummyPagerTitleView;

public class LoginQuestionActivity extends BaseActivity implements LoginQuestionContract.View2 {
    private NoPreloadViewPager viewPager;
    private MagicIndicator indicator;
    private TextView titleView;

    @Inject
    LoginQuestionPresenter presenter;

    /**
     * Pager height in pixels, read once on the first layout pass and handed to the pager adapter,
     * which derives the answer rows' inset from it; it stays 0 until that pass runs.
     */
    private int viewPagerHeight;
    private QuestionPagerAdapter pagerAdapter;
    /**
     * Set when the last answer starts a submission and cleared only by clearSubmitting, so
     * repeated taps on the last page send one request at a time.
     */
    private boolean submitting = false;

    /**
     * Turns the recorded selections into request beans, one per question in list order, each
     * carrying the questionnaire's assess id, the question id and the chosen option's id and
     * value.
     */
    private LoginQuestionRequest buildRequest(Questionnaire questionnaire,
                                              QuestionPagerAdapter adapter) {
        List<QuestionLogin> questions = questionnaire.getQuestionList();
        SparseArray<Integer> selectedAnswers = adapter.getSelectedAnswers();
        int count = questions.size();

        List<LoginQuestionRequestBean> requestBeans = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            QuestionLogin question = questions.get(i);
            // selectedAnswers maps page index to chosen option index, so this expects an entry for
            // every index from 0 to count - 1; for example, value 2 at key 0 picks the third
            // option of the first question.
            QuestionAnswer answer = question.getOptionList().get(selectedAnswers.get(i));
            LoginQuestionRequestBean loginQuestionRequestBean = new LoginQuestionRequestBean();
            loginQuestionRequestBean.setAssessId(questionnaire.getAssessId());
            loginQuestionRequestBean.setQuestionId(question.getQuestionId());
            loginQuestionRequestBean.setOptionId(answer.getOptionId());
            loginQuestionRequestBean.setOptionValue(answer.getOptionValue());
            requestBeans.add(loginQuestionRequestBean);
        }

        LoginQuestionRequest result = new LoginQuestionRequest();
        result.setQuestionList(requestBeans);
        return result;
    }

    private void setupViewPager() {
        viewPager.setPagingEnabled(false);
        viewPager.setScrollDuration(1000);
        // The listener removes itself on its first call, so the height is captured once; from API
        // 16 the newer removal method is used, and the deprecated one before that.
        viewPager.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            viewPager.getViewTreeObserver().removeOnGlobalLayoutListener(
                                    this);
                        } else {
                            viewPager.getViewTreeObserver().removeGlobalOnLayoutListener(
                                    this);
                        }
                        viewPagerHeight = viewPager.getHeight();
                    }
                });
        viewPager.setOffscreenPageLimit(0);
    }

    private void setupIndicator(final Questionnaire questionnaire) {
        final int questionCount = questionnaire.getQuestionList().size();
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        // Each tab is a DummyPagerTitleView, so only the rounded line in the hm_text_black colour
        // marks the current question, and adjust mode spreads the positions across the width.
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return questionCount;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setRoundRadius(UIUtil.dip2px(context, 2D));
                indicator.setColors(getResources().getColor(R.color.hm_text_black));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                DummyPagerTitleView simplePagerTitleView = new DummyPagerTitleView(context);
                return simplePagerTitleView;
            }
        });
        indicator.setNavigator(commonNavigator);
        // Forwards page events to the indicator so the line follows the pager; on selection the
        // title fades to the new question's name, skipped while the presenter holds no
        // questionnaire.
        viewPager.setOnPageChangeListener(new NoPreloadViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (presenter.getQuestionnaire() != null) {
                    changeTitle(presenter.getQuestionnaire().getQuestionList()
                            .get(position).getQuestionName());
                }
                indicator.onPageSelected(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                indicator.onPageScrollStateChanged(state);
            }
        });
    }

    private void fadeInTitle() {
        AlphaAnimation animation = new AlphaAnimation(0.3f, 1.0f);
        animation.setDuration(200);
        animation.setFillAfter(true);
        titleView.startAnimation(animation);
    }

    /**
     * Fades the title from full to 0.3 alpha over 200 ms, swaps the text when that ends, then
     * fades back up through fadeInTitle; fill-after keeps each end alpha between the two
     * animations.
     */
    private void changeTitle(final String title) {
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.3f);
        animation.setDuration(200);
        animation.setFillAfter(true);
        titleView.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                titleView.setText(title);
                fadeInTitle();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void clearSubmitting() {
        submitting = false;
    }

    @Override
    public void showQuestionnaire(final Questionnaire questionnaire) {
        pagerAdapter = new QuestionPagerAdapter(
                questionnaire.getQuestionList(),
                viewPagerHeight);
        viewPager.setAdapter(pagerAdapter);
        setupIndicator(questionnaire);
        final int questionCount = questionnaire.getQuestionList().size();
        // The first page's title is set directly, without the fade; get(0) expects at least one
        // question.
        titleView.setText(questionnaire.getQuestionList().get(0).getQuestionName());

        pagerAdapter.setOnAnswerSelectedListener(new QuestionPagerAdapter.OnAnswerSelectedListener() {
            @Override
            public void onAnswerSelected(int position) {
                if (viewPager == null)
                    return;
                // position is the page whose answer was picked, delivered 150 ms after the click
                // by the adapter; the forward flag makes the next created page slide in from the
                // right.
                int nextPageIndex = viewPager.getCurrentItem() + 1;
                pagerAdapter.setMovingForward(true);
                // Advances only while the stored answers reach the next index: on page 2 with
                // answers for pages 0, 1 and 2 the size is 3, so next index 3 passes; with one
                // entry missing the size is 2 and this returns.
                if (nextPageIndex > pagerAdapter.getSelectedAnswers().size()) {
                    return;
                }
                // Pages before the last move one page on; the last page builds the request and
                // submits once.
                if (position < questionCount - 1) {
                    viewPager.setCurrentItem(nextPageIndex);
                } else if (position == questionCount - 1) {
                    if (submitting)
                        return;
                    submitting = true;
                    presenter.submitAnswers(buildRequest(questionnaire, pagerAdapter));
                }
            }
        });
    }

    @Override
    protected void doBeforeSetContentView() {
        super.doBeforeSetContentView();
        setStatusBarColor();
    }

    @Override
    protected void findViews() {
        super.findViews();
        titleView = (TextView) findViewById(R.id.login_question_title);
        viewPager = (NoPreloadViewPager) findViewById(R.id.viewpager);
        indicator = (MagicIndicator) findViewById(R.id.indicator);
    }

    @Override
    public void showError(String errorMessage) {
        ToastUtils.showShort(errorMessage);
    }

    @Override
    public int getLayoutId() {
        return R.layout.hm_activity_login_question;
    }

    @Override
    public void openWebPage(String webPageAddress) {
        // Open WebBridgeActivity screens are finished first, so no earlier one stays behind the
        // result page, and this activity closes after starting it.
        ActivityUtils.finishActivity(WebBridgeActivity.class);
        WebBridgeActivity.startWithUrl(this, webPageAddress);
        finish();
    }

    /**
     * Back steps one page backward with the slide-left animation and leaves the screen only from
     * the first page; before the questionnaire arrives pagerAdapter is null and back behaves as
     * usual.
     */
    @Override
    public void onBackPressed() {
        int nextPageIndex = viewPager.getCurrentItem() - 1;
        if (pagerAdapter != null) {
            pagerAdapter.setMovingForward(false);
            if (viewPager.getCurrentItem() > 0)
                viewPager.setCurrentItem(nextPageIndex);
            else if (viewPager.getCurrentItem() == 0)
                super.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The module wraps this activity as the presenter's view, so injection must come before
        // start() below.
        LoginQuestionComponentImpl
                .builder()
                .loginQuestionModule(new LoginQuestionModule(this))
                .build().inject(this);
        presenter.start();
        setupViewPager();
    }

    @Override
    public void onCreateMenu(ActionBar menu) {
        super.onCreateMenu(menu);
        // The close icon finishes the screen at once, unlike back, which steps through earlier
        // pages.
        mActionBar.setHomeAsUpAction(new ActionBar.BackAction(this, R.drawable.icon_close) {
            @Override
            public void performAction(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the presenter's subscriptions cancels any load or submit still running; the
        // matching subscribe in onResume starts nothing.
        presenter.unsubscribe();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.subscribe();
    }
}

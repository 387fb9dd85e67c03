/*
 * Shows the outcome of buying (type 1) or exchanging score for (type 2) a speed-up card. It is
 * launched through start with a success flag, the type and the card item as intent extras.
 * onCreate reads the flag and type, picks a success or failure layout, binds views with xUtils and
 * sets the title. Only on success does populateResult fill the matching detail block, post a
 * card-change event and build the prompt text. The resultType and speedCardItem fields set there
 * are then read by onClick, which routes to the shop, to using the card through SpeedUpManager, or
 * to tab 1 of the main screen.
 */
package com.garlevel.app.score.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.Constants;
import com.melritix.app.health.base.activity.BaseActivity;
import com.melritix.app.health.base.event.UserScoreCardChangeEvent;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.utils.StringUtils;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.SpeedCardDetailItem;
import com.melritix.third.manager.EventBusManager;
import com.melritix.app.health.base.utils.ToastUtils2;
import com.garlevel.app.R;
import com.garlevel.app.event.GoodsUsedEvent;
import com.garlevel.app.manager.SpeedUpManager;
import com.garlevel.app.shop.activity.MyCardVolumeActivity;
import com.garlevel.app.wxapi.MainActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.text.DecimalFormat;

import org.json.JSONObject;

/**
 * 描    述: 兑换、购买结果页
 */
public class SpeedUpCardGetResultActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.title_layout)
    private CommonTitle titleBar;

    @ViewInject(R.id.result_status)
    private TextView resultStatusText;

    @ViewInject(R.id.exchange_layout)
    private LinearLayout exchangeLayout;

    @ViewInject(R.id.buy_layout)
    private LinearLayout buyLayout;

    @ViewInject(R.id.exchange_name)
    private TextView exchangeNameText;

    @ViewInject(R.id.score)
    private TextView scoreText;

    @ViewInject(R.id.buy_name)
    private TextView buyNameText;

    @ViewInject(R.id.price)
    private TextView priceText;

    @ViewInject(R.id.count)
    private TextView countText;

    @ViewInject(R.id.total_price)
    private TextView totalPriceText;

    @ViewInject(R.id.continue_button)
    private Button continueButton;

    @ViewInject(R.id.immediate_use_button)
    private Button immediateUseButton;

    @ViewInject(R.id.check_speed)
    private Button checkSpeedButton;

    @ViewInject(R.id.prompt_check)
    private TextView promptCheckText;

    /**
     * Read from the intent in populateResult, which only the success path runs; onClick's continue
     * and use branches read it.
     */
    private SpeedCardDetailItem speedCardItem;

    /**
     * 1 means a paid purchase and 2 a score exchange. updateTitle and populateResult do nothing
     * for any other value, while onClick sends every value other than 1 down the exchange branch.
     */
    private int resultType;

    /**
     * Gives exactly two decimals in the device's default locale and is used only for the paid
     * total, so a money of 2.5 and a count of 3 show "7.50".
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.00");

    /**
     * Values other than 1 or 2 leave the layout's own title text in place.
     */
    private void updateTitle() {
        if (resultType == 1) {
            titleBar.setTitleText(R.string.pay_result);
        } else if (resultType == 2) {
            titleBar.setTitleText(R.string.exchange_result);
        }
    }

    /**
     * Packs the extras under the keys that onCreate and populateResult read back. The item travels
     * as a Serializable extra, and the launch goes through IntentManager rather than
     * context.startActivity.
     */
    public static void start(Context context, boolean result, int type, SpeedCardDetailItem speedCardDetailItem) {
        Intent intent = new Intent(context, SpeedUpCardGetResultActivity.class).putExtra("result_key", result).putExtra("type_key", type).putExtra("info_key", speedCardDetailItem);
        IntentManager.startActivity(context, intent);
    }

    /**
     * Fills the page after a successful result. It wires the back button to finish, fills either
     * the purchase block or the exchange block from the card item, builds the clickable prompt and
     * chooses between the use button and the check button.
     */
    private void populateResult() {

        titleBar.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onLeftClicked(View leftButton, View titleTextView) {
                finish();
            }

            @Override
            public void onRight2Clicked(View rightButton2, View lastView) {

            }

            @Override
            public void onRightClicked(View rightButton, View lastView) {

            }
        });
        speedCardItem = (SpeedCardDetailItem) getIntent().getSerializableExtra("info_key");
        String str = null;
        // Purchase path: the unit price is shown as the raw money value, while the total is money
        // times count formatted to two decimals, and each is followed by the yuan string.
        if (resultType == 1) {
            resultStatusText.setText(R.string.pay_success);
            buyLayout.setVisibility(View.VISIBLE);
            buyNameText.setText(speedCardItem.getName());
            priceText.setText(speedCardItem.getMoney() + getString(R.string.yuan));
            countText.setText(String.valueOf(speedCardItem.getCount()));
            totalPriceText.setText(decimalFormat.format(speedCardItem.getMoney() * speedCardItem.getCount()) + getString(R.string.yuan));
            continueButton.setText(R.string.continue_buy);
            str = getString(R.string.prompt_get_speed_up_card_success,getString(R.string.mine_accelerated_card));
            // Tells other screens that the user's cards changed. The exchange branch posts the
            // same event with true as its first flag.
            EventBusManager.post(new UserScoreCardChangeEvent(false, true));
        } else if (resultType == 2) {
            resultStatusText.setText(R.string.toast_exchange_success);
            exchangeLayout.setVisibility(View.VISIBLE);
            exchangeNameText.setText(speedCardItem.getName());
            scoreText.setText(String.valueOf(speedCardItem.getScore()));
            continueButton.setText(R.string.continue_exchange);
            str = getString(R.string.prompt_get_speed_up_card_success,Html.fromHtml("<u>"+getString(R.string.mine_accelerated_card)+"</u>"));
            EventBusManager.post(new UserScoreCardChangeEvent(true, true));
        }

        // The prompt is rendered as HTML below, where plain newlines collapse, so they become <br>
        // tags first.
        if (str != null){
            str = str.replace("\n","<br>");
        }

        // underline the text between 【 and 】
        StringBuffer buffer = new StringBuffer(str);
        int l_index = str.indexOf('【');
        int r_index = str.indexOf('】');
        // Inserting <u> just after 【 shifts every later index by three, so </u> goes at r_index +
        // 3, right before 】. For "ab【cd】e", 【 is at 2 and 】 at 5, which gives "ab【<u>cd</u>】e".
        // This relies on 】 coming after 【.
        buffer.insert(l_index + 1,"<u>");
        buffer.insert(r_index + "<u>".length(), "</u>");

        // Html.fromHtml turns the tags into underline spans, so the indices below count characters
        // of the rendered text, not of the HTML source.
        Spannable span = new SpannableString(Html.fromHtml(buffer.toString()));

        // Colours two fixed character ranges blue, starting at 17 and at 37. Any change to the
        // prompt's wording moves the text that sits under them.
        span = StringUtils.setTextColor(span, getResources().getColor(R.color.blue), 17, 24);
        span = StringUtils.setTextColor(span, getResources().getColor(R.color.blue), 37, 41);

        promptCheckText.setText(span);
        // A tap anywhere on the prompt opens the card list, tagged as coming from this result
        // page.
        promptCheckText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyCardVolumeActivity.start(getContext(), Constants.From.SPEED_UP_GET_RESULT);
            }
        });
        // Cards flagged old get only the check button. All others get the use button and the
        // prompt.
        if (speedCardItem.isOld()) {
            checkSpeedButton.setVisibility(View.VISIBLE);
            immediateUseButton.setVisibility(View.GONE);
            promptCheckText.setVisibility(View.GONE);
        } else {
            checkSpeedButton.setVisibility(View.GONE);
            immediateUseButton.setVisibility(View.VISIBLE);
            promptCheckText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    @OnClick({R.id.continue_button, R.id.immediate_use_button, R.id.check_speed})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.continue_button:
                // Purchases reopen the shop at its default page and exchanges reopen it at index
                // 1. This page finishes in both cases.
                if (resultType == 1) {
                    ShopActivity.start(getContext());
                } else {
                    ShopActivity.startWithIndex(getContext(), 1);
                }
                finish();
                break;
            case R.id.immediate_use_button:
                // Purchases are consumed against the order id with type money, and exchanges
                // against the score id with type score.
                String id;
                String consume_type;
                if (resultType == 1) {
                    id = speedCardItem.getOrderId();
                    consume_type = "money";
                } else {
                    id = speedCardItem.getScoreId();
                    consume_type = "score";
                }
                // Every outcome of the use request ends by opening the main screen. Only success
                // posts GoodsUsedEvent, refreshes the order list and posts the card-change event
                // before its toast.
                SpeedUpManager.useGoods(getContext(), speedCardItem.getName(), speedCardItem.getTotal_time(),
                        speedCardItem.getCount(), consume_type, id,
                        speedCardItem.getPro_type(), new JsonListener() {
                            @Override
                            public void onError(VolleyError error) {
                                hideLoading();
                                ToastUtils2.show(getContext(), R.string.use_fail);
                                MainActivity.start(getContext());
                            }

                            @Override
                            public void onFail(JSONObject jsonObject) {
                                hideLoading();
                                ToastUtils2.show(getContext(), R.string.use_fail);
                                MainActivity.start(getContext());
                            }

                            @Override
                            public void onSuccess(Object o) {
                                EventBusManager.post(new GoodsUsedEvent());
                                hideLoading();
                                MyOrderActivity.notifyOrderChanged(SpeedUpCardGetResultActivity.this);
                                EventBusManager.post(new UserScoreCardChangeEvent(false, true));
                                ToastUtils2.show(getContext(), R.string.use_success);
                                MainActivity.start(getContext());
                            }
                        });
                break;
            case R.id.check_speed:
                // Old cards are not used here; the button only opens tab 1 of the main screen.
                MainActivity.startWithTab(getContext(), 1);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean result = getIntent().getBooleanExtra("result_key", false);
        resultType = getIntent().getIntExtra("type_key", 1);
        // A missing result extra counts as failure, and a missing type counts as 1, the paid path.
        // Both layouts are bound with ViewUtils.inject: updateTitle needs the title bar, and
        // populateResult needs the success layout's view fields.
        if (result) {
            setContentView(R.layout.activity_speed_up_card_get_result);
            ViewUtils.inject(this);
            updateTitle();
            populateResult();
        } else {
            // Failure pages get only a title. populateResult is skipped, so speedCardItem stays
            // unset.
            if (resultType == 1)
                setContentView(R.layout.score_fragment_pay_result_failed);
            else
                setContentView(R.layout.score_fragment_redeem_result_failed);
            ViewUtils.inject(this);
            updateTitle();

        }
    }

}

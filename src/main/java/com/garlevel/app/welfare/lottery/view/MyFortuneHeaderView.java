/*
 * Header row that loads the user's fortune balance itself when its views are initialised; bindData
 * ignores its data. The response is kept in the fortune field, which gates both click handlers:
 * withdraw opens WithDrawActivity and the rules icon opens the help URL, each only after a
 * response has arrived. The balance is inserted into a formatted string whose first characters are
 * enlarged, and withdraw is enabled only for a positive balance.
 */
package com.garlevel.app.welfare.lottery.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.lottery.bean.MyFortune;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.garlevel.app.welfare.R;
import com.garlevel.app.welfare.lottery.activity.WithDrawActivity;

import org.json.JSONObject;

/**
 * desc   :  我的好运
 */

public class MyFortuneHeaderView extends CustomRecyclerItemView {

    private TextView fortuneView;
    private TextView withdrawView;
    private ImageView rulesView;

    /**
     * Null until a response arrives; while null, both click handlers do nothing.
     */
    private MyFortune fortune;

    public MyFortuneHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews() {
        fortuneView = (TextView) findViewById(R.id.tv_my_fortune);
        withdrawView = (TextView) findViewById(R.id.tv_withdraw);
        rulesView = (ImageView) findViewById(R.id.iv_rules);

        withdrawView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != fortune) {
                    WithDrawActivity.start(getContext());
                }
            }
        });

        rulesView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != fortune) {
                    WebBridgeActivity.startWithUrl(getContext(), fortune.getHelp_url());
                }
            }
        });

        // The request is sent once per view creation; call loadFortune again to refresh the
        // balance.
        loadFortune();
    }

    @Override
    public void bindData(Object data) {
    }

    public void loadFortune() {
        ApiManager.getInitialize().requestMyFortune(new JsonListener<MyFortune>() {
            @Override
            public void onSuccess(Object response) {

                fortune = (MyFortune) response;
                // fortune is assigned before this check, so a null response also turns both click
                // handlers off while leaving the text and button as they were.
                if (null == fortune) return;
                String text = getResources().getString(R.string.my_fortune_str, fortune.getRestMoney());
                SpannableString ss = new SpannableString(text);
                // 25 is in dip because the second argument is true. The span covers as many
                // leading characters as the balance has as text; e.g. a balance of 12.5 enlarges
                // the first 4 characters, which lines up with the number only when the format
                // string puts it first.
                AbsoluteSizeSpan ass = new AbsoluteSizeSpan(25, true);
                ss.setSpan(ass, 0, String.valueOf(fortune.getRestMoney()).length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                fortuneView.setText(ss);

                // A balance of 0 or below disables withdraw; e.g. 0.01 enables it and 0 disables
                // it.
                float item = Float.valueOf(fortune.getRestMoney());
                if (item > 0) {
                    withdrawView.setEnabled(true);
                } else {
                    withdrawView.setEnabled(false);
                }
            }

            @Override
            public void onFail(JSONObject response) {

            }

            @Override
            public void onError(VolleyError volleyError) {

            }
        });
    }
}

/*
 * List header that fetches the user's MyFortune itself and shows the remaining balance with the
 * amount enlarged. initView looks up its views, wires the withdraw and rules clicks and starts the
 * first load. loadFortune can be called again, as MyFortuneActivity does after a withdrawal. Both
 * click handlers read the stored fortune field and do nothing until a load has succeeded.
 */
package com.melritix.app.health.lottery.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.lottery.R;
import com.melritix.app.health.lottery.activity.WithDrawActivity;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.lottery.bean.MyFortune;
import com.melritix.view.recycler.CustomRecyclerItemView;

import org.json.JSONObject;

/**
 * Desc:  我的幸运钻头部分的 view
 */
public class MyFortuneHeaderView extends CustomRecyclerItemView {

    private ImageView rulesIcon;
    private TextView fortuneText;
    private TextView withdrawText;

    /**
     * Last loaded result; null before the first response and replaced on each successful
     * loadFortune.
     */
    private MyFortune fortune;

    public MyFortuneHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        fortuneText = (TextView) findViewById(R.id.tv_my_fortune);
        withdrawText = (TextView) findViewById(R.id.tv_withdraw);
        rulesIcon = (ImageView) findViewById(R.id.iv_rules);

        withdrawText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fortune != null) {
                    // Passes the loaded fortune on so the withdraw screen can show the current
                    // balance.
                    WithDrawActivity.start(getContext(), fortune);
                }
            }
        });

        rulesIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fortune != null) {
                    // Opens the help page whose address comes with the loaded fortune.
                    WebBridgeActivity.show(getContext(), fortune.getHelp_url());
                }
            }
        });
        loadFortune();
    }

    @Override
    public void onBindViewHolder(Object o) {
    }

    public void loadFortune() {
        ApiManager.getInitialize().requestMyFortune(new JsonListener<MyFortune>() {
            @Override
            public void onSuccess(Object result) {
                fortune = (MyFortune) result;
                if (fortune != null) {
                    String format = getResources().getString(R.string.my_fortune_str,
                            fortune.getRestMoney());
                    SpannableString spannable = new SpannableString(format);
                    AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(25, true); // 字体大小
                    // Enlarges to 25 dip as many leading characters as the amount has in string
                    // form; e.g. an amount that prints as "12.5" enlarges the first 4 characters.
                    // This relies on my_fortune_str putting the amount first.
                    spannable.setSpan(sizeSpan, 0, String.valueOf(fortune.getRestMoney()).length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    fortuneText.setText(spannable);
                    // Withdrawing is enabled only for a balance above zero, so a balance of 0
                    // leaves the withdraw text disabled.
                    if (Float.valueOf(fortune.getRestMoney()) > 0) {
                        withdrawText.setEnabled(true);
                    } else {
                        withdrawText.setEnabled(false);
                    }
                }

            }

            @Override
            public void onFail(JSONObject object) {

            }

            @Override
            public void onError(VolleyError error) {

            }
        });
    }

}

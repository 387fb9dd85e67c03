/*
 * Shows the logged-in user's received messages by hosting one MyRecivedMessageFragment under a
 * CommonTitle bar. Callers enter through launch, which adds a new-task flag, or through
 * launchWithTitle, which passes a custom heading in the "title_key" extra. initView reads that
 * extra back, wires the back button and inserts the fragment if none is there yet.
 */
package com.melritix.app.health.community.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.melritix.app.health.base.activity.BaseNeedLoginActivity;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.health.community.fragment.MyRecivedMessageFragment;
import com.melritix.app.healthCommunity.R;

public class HealthCircleMessageActivity extends BaseNeedLoginActivity {

    private CommonTitle titleView;

    public static void launch(Context context){
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context, such as an
        // application or service context.
        IntentManager.startActivity(context,new Intent(context,
                HealthCircleMessageActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Unlike launch, this sets no task flag and calls context.startActivity directly; the title
     * travels under "title_key", the same key initView reads.
     */
    public static void launchWithTitle(Context context,String title){
        Intent intent = new Intent(context,HealthCircleMessageActivity.class);
        intent.putExtra("title_key",title);
        context.startActivity(intent);
    }

    @Override
    public int initContentResID() {
        return R.layout.activity_health_cirlce_message;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleView = (CommonTitle) findViewById(R.id.title_layout);

        String title = getIntent().getStringExtra("title_key");
        // A missing or empty extra keeps whatever title the layout defines.
        if (!TextUtils.isEmpty(title))
            titleView.setTitleText(title);

        titleView.setOnTitleClickListener(new CommonTitle.TitleClickListener() {
            @Override
            public void onLeftClicked(View v, View view) {
                finish();
            }

            @Override
            public void onRightClicked(View v, View view) {

            }

            @Override
            public void onRight2Clicked(View v, View view) {

            }
        });

        // After recreation the fragment manager restores the earlier fragment into
        // fragment_layout, so adding another one here would stack a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_layout) == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

            MyRecivedMessageFragment fragment = MyRecivedMessageFragment.newInstance(false);
            transaction.add(R.id.fragment_layout,fragment);

            transaction.commit();
        }
    }

    @Override
    public boolean isNeedLogin() {
        return true;
    }
}

/*
 * Lists the downloaded files of one product. start puts the product id into the intent under
 * "id_key", and onCreate reads it back. It then asks the download database for that product's
 * downloaded entries and binds them to a recycler view using the downloaded-item row layout. The
 * title bar's left action finishes the activity.
 */
package com.garlevel.app.local;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.garlevel.app.ui.activity.BaseActivity;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.health.api.bean.DownloadInfo;
import com.garlevel.app.R;
import com.garlevel.app.database.DownloadDatabaseManager;
import com.garlevel.app.view.recycler.BaseRecyclerView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class DownloadedDetailActivity extends BaseActivity {

    @ViewInject(R.id.title_layout)
    private CommonTitle titleBar;
    @ViewInject(R.id.recycler_view)
    private BaseRecyclerView recyclerView;

    /**
     * Callers should open this screen through this method so the id travels under the key that
     * onCreate reads.
     */
    public static void start(Context context, int id) {
        IntentManager.startActivity(
                context, new Intent(context, DownloadedDetailActivity.class).putExtra("id_key", id));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloaded_detail);
        ViewUtils.inject(this);

        // A missing extra gives id 0, which is passed to the query unchanged.
        int productId = getIntent().getIntExtra("id_key", 0);
        // The field-name array and value array are passed to the database manager exactly as
        // given; the query result goes to the list without further filtering.
        List<DownloadInfo> list =
                DownloadDatabaseManager.getInstance().getDownloadedByProductId(getContext(), productId, new String[]{"no"}, new Boolean[]{true});
        recyclerView.setItemLayout(R.layout.item_downloaded_list);
        recyclerView.setOrientationWithDefaultDivider(1, false);
        recyclerView.setAdapterList(list);

        // Only the left title action does anything; the two right actions are empty.
        titleBar.setTitleText(getString(R.string.detail));
        titleBar.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onRightClicked(View v, View sv) {
            }

            @Override
            public void onRight2Clicked(View v, View sv) {
            }

            @Override
            public void onLeftClicked(View v, View sv) {
                finish();
            }
        });
    }
}

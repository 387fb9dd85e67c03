/*
 * Binds one row of a hot-search ranking: a 1-based rank taken from the item's adapter position and
 * the product name of its HotSearchInfo.
 */
package com.garlevel.app.movies.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melritix.health.api.bean.HotSearchInfo;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.RecyclerAdapterItem;
import com.garlevel.app.R;

public class ItemMovieHotRecommendView extends CustomRecyclerItemView {

    private TextView rankView;
    private TextView nameView;

    public ItemMovieHotRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        rankView = (TextView) findViewById(R.id.rank);
        nameView = (TextView) findViewById(R.id.name);
    }

    @Override
    public void onBindViewHolder(Object o) {
        HotSearchInfo hotSearchInfo = (HotSearchInfo) ((RecyclerAdapterItem) o).getData();
        // Position 0 shows rank 1. Ranks 1 to 3 get the blue background and every later rank gets
        // gray, so position 3 gives rank 4, gray. Both branches set a color, so a reused row never
        // keeps the previous one.
        int rank = getPosition() + 1;
        rankView.setText(String.valueOf(rank));
        if (rank <= 3) {
            rankView.setBackgroundColor(getContext().getResources().getColor(R.color.blue));
        } else {
            rankView.setBackgroundColor(getContext().getResources().getColor(R.color.gray));
        }
        nameView.setText(hotSearchInfo.getProduct_name());
    }
}

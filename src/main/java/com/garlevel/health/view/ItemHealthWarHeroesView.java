/*
 * Leaderboard row for one participant. It shows the rank, a circular avatar with a default image,
 * the getMsisdn string, a bar scaled to the entry's own limit, the score as text, and a crown for
 * ranks 1 to 3. bindData receives the HealthWarHeroesInfo bean directly, not wrapped. It sets
 * every child on each bind, so recycled rows keep no stale values.
 */
package com.garlevel.health.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melritix.app.health.base.view.CircleImageView;
import com.melritix.app.health.base.view.ImageLoader;
import com.melritix.health.api.bean.HealthWarHeroesInfo;
import com.garlevel.app.R;
import com.garlevel.app.view.recycler.BaseRecyclerItemView;

public class ItemHealthWarHeroesView extends BaseRecyclerItemView{


    private TextView sortText;
    private CircleImageView avatarImage;
    private TextView numberText;
    private ProgressBar progressView;
    private TextView progressText;
    private ImageView sortImage;

    public ItemHealthWarHeroesView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {

        sortText = (TextView) findViewById(R.id.sort_text);
        avatarImage = (CircleImageView) findViewById(R.id.avatar_image);
        numberText = (TextView) findViewById(R.id.number_text);
        progressView = (ProgressBar) findViewById(R.id.progress_view);
        progressText = (TextView) findViewById(R.id.progress_text);
        sortImage = (ImageView) findViewById(R.id.sort_image);
    }

    @Override
    public void bindData(Object object) {

        // A bean of any other type, including a RecyclerItemData wrapper, makes this cast fail.
        HealthWarHeroesInfo warHeroesInfo = (HealthWarHeroesInfo) object;

        sortText.setText(String.valueOf(warHeroesInfo.getSort()));
        ImageLoader.getInstance().displayImage(warHeroesInfo.getImg_url(), avatarImage,R.drawable.topicdefaultavatar);
        numberText.setText(warHeroesInfo.getMsisdn());

        // Max is set before progress, so the value is clamped against this entry's limit and not
        // the previous row's. Example: limit 800 and score 1000 fill the bar while the text still
        // reads 1000.
        progressView.setMax(warHeroesInfo.getLimit_score());
        progressView.setProgress(warHeroesInfo.getM_score());
        progressText.setText(String.valueOf(warHeroesInfo.getM_score()));

        switch (warHeroesInfo.getSort()) {
            case 1:
                sortImage.setImageResource(R.drawable.crown1);
                break;
            case 2:
                sortImage.setImageResource(R.drawable.crown2);
                break;
            case 3:
                sortImage.setImageResource(R.drawable.crown3);
                break;
            // Ranks outside 1 to 3 clear the image, so a recycled row that showed a crown does not
            // keep it.
            default:
                sortImage.setImageBitmap(null);
                break;
        }


    }
}

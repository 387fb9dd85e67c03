/*
 * Binds one question card in the today-recommend card stack: the asker's avatar and name, the
 * question text, the topic label, an optional reward score and up to three image thumbnails. The
 * data arrives as a HealthMutualHelpDetailInfo through bindData, and each image is loaded from a
 * resized URL.
 */
package com.melritix.app.health.mutualHelp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.melritix.app.health.base.utils.ImageUrlUtils;
import com.melritix.app.health.base.view.BaseNetworkImageView;
import com.melritix.app.health.base.view.ImageLoader;
import com.melritix.app.health.mutualHelp.MutualHelpResources;
import com.melritix.health.api.modules.mutualHelp.bean.HealthMutualHelpDetailInfo;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.toolkit.util.DensityUtil;
import com.melritix.toolkit.view.cardFling.CustomCardFlingItemView;

public class ItemHealthMutualHelpTodayRecommendView extends CustomCardFlingItemView {

    private BaseNetworkImageView avatarImage;

    private TextView nameText;
    private TextView contentText;
    private TextView labelText;
    private TextView scoreText;
    private BaseNetworkImageView imageView1;
    private BaseNetworkImageView imageView2;
    private BaseNetworkImageView imageView3;

    public ItemHealthMutualHelpTodayRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        avatarImage = (BaseNetworkImageView) findViewById(MutualHelpResources.Id.avatar_image);
        nameText = (TextView) findViewById(MutualHelpResources.Id.name_text);
        contentText = (TextView) findViewById(MutualHelpResources.Id.content_text);
        labelText = (TextView) findViewById(MutualHelpResources.Id.label_text);
        scoreText = (TextView) findViewById(MutualHelpResources.Id.score_text);
        imageView1 = (BaseNetworkImageView) findViewById(MutualHelpResources.Id.image_view1);
        imageView2 = (BaseNetworkImageView) findViewById(MutualHelpResources.Id.image_view2);
        imageView3 = (BaseNetworkImageView) findViewById(MutualHelpResources.Id.image_view3);
    }

    @Override
    public void bindData(Object data) {
        // The card data is the detail object itself, not a RecyclerItem wrapper as in the list
        // item views.
        HealthMutualHelpDetailInfo recommendInfo = (HealthMutualHelpDetailInfo) data;

        ImageLoader.getInstance().displayImage(recommendInfo.getUser_img_url(), avatarImage, MutualHelpResources.Drawable2.topicdefaultavatar);
        nameText.setText(recommendInfo.getNick_name());
        contentText.setText(recommendInfo.getContent());
        labelText.setText(recommendInfo.getTopic());

        // A positive score is shown as the reward label with the number appended, for example the
        // label followed by "20" for a score of 20. Zero or less removes the score view with GONE.
        if (recommendInfo.getReward_score() > 0) {
            scoreText.setText(getResources().getString(MutualHelpResources.String.post_a_reward) + recommendInfo.getReward_score());
            scoreText.setVisibility(View.VISIBLE);
        } else {
            scoreText.setVisibility(View.GONE);
        }

        if (!ListUtils.isEmpty(recommendInfo.getImgList())) {
            // Counts images already placed, so each one goes to the next of the three slots.
            int i = 0;
            for (HealthMutualHelpDetailInfo.ImageInfo imageInfo : recommendInfo.getImgList()) {
                // Thumbnails are requested at 74dp square, converted to pixels for the screen
                // density.
                String imageUrl = ImageUrlUtils.getResizedUrl(imageInfo.getImg_url(), DensityUtil.dip2px(getContext(), 74.0F), DensityUtil.dip2px(getContext(), 74.0F));

                // Images 0, 1 and 2 fill the three slots in order. A fourth image reaches default
                // and returns, which ends bindData, since nothing follows the loop.
                switch (i) {
                    case 0:
                        // A placeholder of 0 is passed, unlike the avatar, which uses a default
                        // drawable.
                        ImageLoader.getInstance().displayImage(imageUrl, imageView1, 0);
                        break;
                    case 1:
                        ImageLoader.getInstance().displayImage(imageUrl, imageView2, 0);
                        break;
                    case 2:
                        ImageLoader.getInstance().displayImage(imageUrl, imageView3, 0);
                        break;
                    default:
                        return;
                }

                i++;
            }
        }
    }
}

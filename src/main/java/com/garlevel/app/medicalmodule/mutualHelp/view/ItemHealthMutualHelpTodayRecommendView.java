/*
 * Card for a recommended question in a swipeable card stack: bindData fills the avatar, name,
 * content, topic, an optional reward label and up to three thumbnails from a
 * HealthMutualHelpDetailInfo.
 */
package com.garlevel.app.medicalmodule.mutualHelp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melritix.app.health.base.utils.ImageUrlUtils;
import com.melritix.app.health.base.view.BaseNetworkImageView;
import com.melritix.app.health.base.view.ImageLoader;
import com.melritix.health.api.modules.mutualHelp.bean.HealthMutualHelpDetailInfo;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.toolkit.util.DensityUtil;
import com.melritix.toolkit.view.cardFling.CustomCardFlingItemView;
import com.garlevel.app.medicalmodule.R;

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
        avatarImage = (BaseNetworkImageView) findViewById(R.id.avatar_image);
        nameText = (TextView) findViewById(R.id.name_text);
        contentText = (TextView) findViewById(R.id.content_text);
        labelText = (TextView) findViewById(R.id.label_text);
        scoreText = (TextView) findViewById(R.id.score_text);
        imageView1 = (BaseNetworkImageView) findViewById(R.id.image_view1);
        imageView2 = (BaseNetworkImageView) findViewById(R.id.image_view2);
        imageView3 = (BaseNetworkImageView) findViewById(R.id.image_view3);
    }

    @Override
    public void bindData(Object item) {
        HealthMutualHelpDetailInfo detailInfo = (HealthMutualHelpDetailInfo) item;

        ImageLoader.getInstance().displayImage(detailInfo.getUser_img_url(), avatarImage, R.drawable.topicdefaultavatar);
        nameText.setText(detailInfo.getNick_name());
        contentText.setText(detailInfo.getContent());
        labelText.setText(detailInfo.getTopic());
        // The label is the post_a_reward text followed by the number, for example that prefix plus
        // "20"; zero or less hides it with GONE.
        if (detailInfo.getReward_score() > 0) {
            scoreText.setText(getResources().getString(R.string.post_a_reward) + detailInfo.getReward_score());
            scoreText.setVisibility(VISIBLE);
        } else {
            scoreText.setVisibility(GONE);
        }

        // With an empty image list the thumbnail views are not touched.
        if (!ListUtils.isEmpty(detailInfo.getImgList())) {
            int i = 0;
            // Only the first three images are shown
            for (HealthMutualHelpDetailInfo.ImageInfo imageInfo : detailInfo.getImgList()) {
                // Each thumbnail URL requests a 74dp square converted to pixels.
                String imageUrl = ImageUrlUtils.getResizedUrl(imageInfo.getImg_url(), DensityUtil.dip2px(getContext(), 74.0F), DensityUtil.dip2px(getContext(), 74.0F));
                // i selects the target view; index 3 and above match no case, so nothing is loaded
                // for them.
                switch (i) {
                    case 0:
                        ImageLoader.getInstance().displayImage(imageUrl, imageView1, 0);
                        break;
                    case 1:
                        ImageLoader.getInstance().displayImage(imageUrl, imageView2, 0);
                        break;
                    case 2:
                        ImageLoader.getInstance().displayImage(imageUrl, imageView3, 0);
                        break;
                }

                i++;
                // The loop ends once i passes 3, after the fourth image; with five images, indices
                // 0 to 3 are visited and only 0 to 2 are shown.
                if (i > 3) {
                    break;
                }
            }
        }
    }

}

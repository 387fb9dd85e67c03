/*
 * Builds the inside of a topic card from its data: one inflated row per vote option, showing
 * either an unvoted stub or result bars, and a grid of image thumbnails three to a row. Each
 * method first clears its container, so calling it again for a recycled view rebuilds it rather
 * than appending. Clicks are passed back through the two nested listener interfaces, with the
 * clicked VoteItem or the image index.
 */
package com.garlevel.app.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlevel.app.R;
import com.garlevel.app.bean.Topic;
import com.garlevel.app.bean.VoteItem;
import com.lidroid.xutils.BitmapUtils;
import com.melritix.app.health.base.utils.AppInfo;
import com.melritix.app.health.base.utils.ImageUrlUtils;

import java.text.DecimalFormat;
import java.util.List;

public class VoteViewHelper {
    public static void addVoteItem(final Context context, LinearLayout ll_vote_item,
                                   final Topic topic, final VoteItemSelectedListener listener) {
        // Clearing first keeps the row count equal to the option count when the same container is
        // bound again; a null option list leaves the container empty.
        ll_vote_item.removeAllViewsInLayout();
        List<VoteItem> itemList = topic.option;
        if (null != itemList) {
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            for (int i = 0; i < itemList.size(); i++) {
                View itemView = LayoutInflater.from(context).inflate(R.layout.topicadapter_voteitem, null, false);
                final VoteItem voteItem = itemList.get(i);
                RelativeLayout progress = (RelativeLayout) itemView.findViewById(R.id.progress);
                TextView vote_title = (TextView) itemView.findViewById(R.id.vote_title);
                TextView percent_tv = (TextView) itemView.findViewById(R.id.percent_tv);
                ImageView myvote_iv = (ImageView) itemView.findViewById(R.id.myvote_iv);
                vote_title.setText(voteItem.options);
                //　根据topic之前是否投票，设置不同的显示
                if (topic.myVote == 0) {//没有投票
                    myvote_iv.setVisibility(View.GONE);
                    percent_tv.setVisibility(View.GONE);
                    int progress_width = AppUtil.dip2px(context, 10);
                    progress.setBackgroundResource(R.drawable.vote_progress);
                    progress.getLayoutParams().width = progress_width;

                } else {
                    // 显示投票结果

                    if (topic.myVote == voteItem.id) {
                        myvote_iv.setVisibility(View.VISIBLE);
                    } else {
                        myvote_iv.setVisibility(View.GONE);
                    }
                    percent_tv.setVisibility(View.VISIBLE);
                    // The full bar length is the screen width minus 20dp, presumably the card's
                    // side padding, and each option's bar is scaled from it.
                    int vote_bg_width = AppInfo.getScreenWidth(context) - AppUtil.dip2px(context, 20);
                    float progress_width = 0;
                    if (voteItem.total != 0) {
                        // The width is computed in float before the cast. With a full length of
                        // 1000 px, total 8 and vote_count 2, the result is 1000 / 8 * 2 = 250 px,
                        // and the percent below is 2 * 100 / 8 = 25, formatted as "25.00%".
                        progress_width = (float) vote_bg_width / voteItem.total
                                * voteItem.vote_count;
                        progress.getLayoutParams().width = (int) progress_width;
                        // total is a boxed Integer, so equals compares the values. The full-bar
                        // drawable is used only when this option holds every vote.
                        if (voteItem.total.equals(voteItem.vote_count)) {
                            progress.setBackgroundResource(R.drawable.vote_progress_full);
                        } else {
                            progress.setBackgroundResource(R.drawable.vote_progress);

                        }

                        String percent = decimalFormat.format((voteItem.vote_count * 100f / voteItem.total))
                                + "%";
                        percent_tv.setText(percent);
                    } else {
                        // With no votes at all, the bar width stays 0 and the text is fixed, which
                        // avoids dividing by zero.
                        percent_tv.setText("0%");
                        progress.getLayoutParams().width = (int) progress_width;
                    }

                }
                // Without a listener the rows are not clickable. With one, each row reports its
                // own VoteItem, which is captured as final for the anonymous class.
                if (listener != null) {
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.selected(voteItem);
                        }
                    });
                }
                ll_vote_item.addView(itemView);
            }
        }
    }

    public static void addImgItem(final Context context, LinearLayout ll_img_item,
                                  Topic topic, final ImgClickListener listner) {
        // String.valueOf-free layout: rows are built by hand so that image i goes into row i / 3.
        // For 5 URLs this gives rows holding indices 0–2 and 3–4. A null URL array leaves the
        // container empty.
        ll_img_item.removeAllViewsInLayout();
        String[] imgUrls = topic.img_url;
        LinearLayout henlayout = null ;
        if (null != imgUrls) {
            for (int i = 0; i < imgUrls.length; i++) {
                int margin = AppUtil.dip2px(context, 10);// 常用的边距 10dp
                int item_img_length = AppUtil.dip2px(context, 90);//每个item的宽高
                LinearLayout.LayoutParams henlayoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, item_img_length);
                LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(item_img_length,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                // Index 0 always starts a row, so henlayout is set before the first addView below.
                // The second and third images of a row get a left gap of 10 raw pixels, not the
                // 10dp margin.
                if (i % 3 != 0&&i!=0) {
                    imgParams.leftMargin = 10;

                } else {
                        // Each new row fills the parent's width, is 90dp tall with a 10dp top
                        // margin, and is attached before its images are added.
                        henlayout = new LinearLayout(context);
                        henlayoutParams.topMargin = margin;
                        henlayout.setOrientation(LinearLayout.HORIZONTAL);
                        henlayout.setLayoutParams(henlayoutParams);
                        ll_img_item.addView(henlayout);
                        imgParams.leftMargin = 0;
                    }
                    // The index is copied into a final local so each click reports the position of
                    // its own image in the URL array.
                    final int tempPosition = i;
                ImageView lImageView = new ImageView(context);
                lImageView.setLayoutParams(imgParams);
                lImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                if (null != listner) {
                    lImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listner.clickPosition(tempPosition);
                        }
                    });

                }
                // The default image shows until BitmapUtils finishes. Any exception while building
                // the resized URL or starting the load is swallowed, so the default image simply
                // stays and the remaining images are still added.
                lImageView.setImageResource(R.drawable.icon_default_horizontal);
                try {
                    // Requests a copy sized to the 90dp thumbnail, in pixels, for both sides,
                    // rather than the full image.
                    String middleUrl = ImageUrlUtils.getResizedUrl(imgUrls[i], item_img_length,item_img_length);
                    BitmapUtils bitmapUtils = new BitmapUtils(context.getApplicationContext());
                    bitmapUtils.configDefaultLoadFailedImage(R.drawable.topic_defaultpic);
                    bitmapUtils.configDefaultLoadingImage(R.drawable.topic_defaultpic);
                    bitmapUtils.display(lImageView,middleUrl);
                } catch (Exception e) {
                }
                henlayout.addView(lImageView);
            }

        }
    }

    public interface VoteItemSelectedListener {
        void selected(VoteItem voteItem);
    }

    public interface ImgClickListener {
        void clickPosition(int position);
    }
}

/*
 * Binds Product items into grid tiles in one of three modes set by setType: 0 video, 1 game, 2
 * novel. The mode picks the tile layout at inflation and decides whether the video-specific views
 * are bound. Mode 2 also makes the whole tile open the novel detail screen. In video mode, a Video
 * whose type is not 3 is drawn as a category tile (blue, centred, update count), matching the
 * category tiles MoviesHotAdapter puts in front; other products get the play-count style.
 */
package com.garlevel.app.movies.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlevel.app.R;
import com.melritix.health.api.bean.Product;
import com.melritix.health.api.bean.Video;
import com.melritix.app.health.base.view.ImageLoader;
import com.garlevel.app.novels.NovelDetailActivity;
import com.garlevel.app.utils.CalculateUtil;
import com.garlevel.app.utils.StringUtil;
import com.garlevel.app.utils.ViewHolderUtil;
import com.melritix.app.health.base.view.BaseNetworkImageView;

import java.util.List;

public class MoviesListInfoAdapter extends BaseAdapter {
    private List<? extends Product> movies;
    private LayoutInflater inflater;
    private Context context;
    // 0:视频；1:游戏；2:小说
    private int type = 0;

    /**
     * The list is kept as passed in; getCount and getItem read it directly.
     */
    public MoviesListInfoAdapter(Context context, List<? extends Product> movies) {
        this.movies = movies;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getCount() {
        return movies.size();
    }

    @Override
    public Product getItem(int position) {
        return movies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Modes 0 and 2 share the video layout; every other value, including 1, uses the game
            // layout.
            if (getType() == 0 || getType() == 2) {
                // 视频
                convertView = inflater.inflate(R.layout.movies_layout_listinfo_item, parent, false);
            } else {
                // 游戏
                convertView = inflater.inflate(R.layout.game_layout_listinfo_item, parent, false);
            }
        }
        final Product product = getItem(position);

        BaseNetworkImageView imageView = (BaseNetworkImageView) ViewHolderUtil.get(convertView, R.id.movies_list_item_image);
        TextView editor_remark = (TextView) ViewHolderUtil.get(convertView, R.id.movies_listinfo_item_editor_remark);
        TextView textView = (TextView) ViewHolderUtil.get(convertView, R.id.movies_listinfo_item_text);


        ImageLoader.getInstance().displayImage(product.getImg_url(), imageView, R.drawable.icon_default_rectangle);

        if (getType() == 0 || getType() == 2) {
            View fast = ViewHolderUtil.get(convertView, R.id.tv_fast);
            // A value of "1" shows the speed badge. INVISIBLE rather than GONE keeps the badge's
            // space, so tile contents stay aligned either way.
            if (product.getIs_speed().equals("1")) {
                fast.setVisibility(View.VISIBLE);
            } else {
                fast.setVisibility(View.INVISIBLE);
            }

            LinearLayout contentLayout = (LinearLayout) ViewHolderUtil.get(convertView, R.id.content_layout);
            ImageView countImageView = (ImageView) ViewHolderUtil.get(convertView, R.id.count_icon);
            TextView countView = (TextView) ViewHolderUtil.get(convertView, R.id.count_text);

            // Novels are matched by enum name, and this branch sets only the count icon.
            if (product.getProductType() != null && Product.ProductType.NOVEL.name().equals(product.getProductType().name())) {
                // 小说
                countImageView.setImageResource(R.drawable.icon_novel_download_count);

            } else if (product instanceof Video && ((Video) product).getType() != 3) {
                // 视频分类
                contentLayout.setBackgroundColor(context.getResources().getColor(R.color.blue));
                // Every style property set for a category tile is also set in the plain video
                // branch, so a recycled tile switches cleanly between the two looks.
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                textView.setTextColor(context.getResources().getColor(R.color.white));
                countImageView.setVisibility(View.GONE);
                countView.setGravity(Gravity.CENTER);
                countView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                countView.setTextColor(context.getResources().getColor(R.color.white));
                // getNo holds the update number that MoviesHotAdapter parsed from the category;
                // the format string places it in the text.
                countView.setText(context.getString(R.string.format_movies_update_count, ((Video) product).getNo()));
            } else {
                // 视频
                contentLayout.setBackgroundColor(Color.TRANSPARENT);
                // Plain video tile: transparent background, left-aligned black title, a play-count
                // icon and the download count formatted by CalculateUtil.
                textView.setGravity(Gravity.LEFT);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                textView.setTextColor(context.getResources().getColor(R.color.black));
                countImageView.setImageResource(R.drawable.icon_movies_play_count);
                countImageView.setVisibility(View.VISIBLE);
                countView.setGravity(Gravity.LEFT);
                countView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                countView.setTextColor(context.getResources().getColor(R.color.darkgray));
                countView.setText(CalculateUtil.formatDownLoadNum(product.getDownload_count()));
            }
        }



        // Both branches set the text and the visibility, so a recycled tile never keeps the
        // previous item's remark; GONE also frees its space.
        if (StringUtil.isNotEmpty(product.getEditor_remark())) {
            editor_remark.setText(product.getEditor_remark());
            editor_remark.setVisibility(View.VISIBLE);
        } else {
            editor_remark.setText("");
            editor_remark.setVisibility(View.GONE);
        }

        textView.setText(product.getProduct_name());

        // Only mode 2 attaches a click listener to the tile. Other modes rely on the grid's item
        // click listener, such as the one MoviesHotAdapter installs.
        if (getType() == 2) {
            // 小说
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // product is the final local captured for this bind, so the listener opens the
                    // item this tile currently shows.
                    NovelDetailActivity.show(context, product.getProduct_id(), false, product.getProduct_name());
                }
            });
        }

        return convertView;
    }

}

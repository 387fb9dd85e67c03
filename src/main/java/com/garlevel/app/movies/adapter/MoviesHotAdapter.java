/*
 * Shows one row per video category, each holding a grid of at most six tiles built from that
 * category's product list. For each row, getView turns the category itself into a Video tile: type
 * 1 when it has a tag code, type 2 otherwise. It puts that tile first when the list starts with a
 * resource (type 3), trims the list and passes it to a MoviesListInfoAdapter. The grid's click
 * handler routes by tile type: type 1 opens the tag grid screen, type 2 the category list screen
 * and type 3 the detail screen. Rows with an empty product list get their grid cleared.
 */
package com.garlevel.app.movies.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.garlevel.app.R;
import com.melritix.health.api.bean.Video;
import com.melritix.health.api.bean.VideoCategory;
import com.garlevel.app.movies.MoviesDetailActivity;
import com.garlevel.app.movies.MoviesGridActivity;
import com.garlevel.app.movies.MoviesListActivity;
import com.garlevel.app.ui.view.CustomerGridView;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.utils.UmengHelper;
import com.garlevel.app.utils.ViewHolderUtil;

import java.util.Iterator;
import java.util.List;

public class MoviesHotAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;

    private List<VideoCategory> categorys;
    private static final int MAX_SHOW_COUNT = 6;

    public MoviesHotAdapter(Context context, List<VideoCategory> categorys) {
        setCategorys(categorys);
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        return getCategorys().size();
    }

    @Override
    public VideoCategory getItem(int position) {
        return getCategorys().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final VideoCategory category = getItem(position);

        if (convertView == null) {
            // A reused row keeps its inflated layout; everything below re-binds it, replacing the
            // grid's adapter and click listener on every call.
            convertView = inflater.inflate(R.layout.movies_layout_category_item, parent, false);
        }

        Video video = new Video();
        video.setProduct_name(category.getCategory_name());
        video.setImg_url(category.getImg_url());
        // A tag code marks a leaf category. The matching update number string is parsed with
        // Integer.valueOf, so it must be a decimal integer string or getView throws
        // NumberFormatException.
        if (!TextUtils.isEmpty(category.getTag_code())) {
            // 如果是有叶的分类
            video.setNo(Integer.valueOf(category.getTag_update_no()));
            video.setType(1);
        } else {
            // 如果是没有叶的分类
            video.setNo(Integer.valueOf(category.getUpdate_no()));
            video.setType(2);
        }
        // This is the category's own list object, so the insert and removals below change the
        // category data itself. On a later bind the first element is the category tile (type 1 or
        // 2), so the type 3 check fails and no second tile is added.
        List<Video> list = category.getProduct_list();
        if (!ListUtils.isEmpty(list)) {
            Video movie = list.get(0);
            if (movie.getType() == 3) {
                // 第一个是资源时，把类别放在第一个
                list.add(0, video);
            }

            // 列表最多只显示MAX_SHOW_COUNT个
            Iterator<Video> iterator = list.iterator();
            // Trace with 8 items: indices 0 to 5 are kept and indices 6 and 7 are removed, leaving
            // 6. Removing through the iterator avoids a ConcurrentModificationException.
            int i = 0;
            while (iterator.hasNext()) {
                iterator.next();
                if (i >= MAX_SHOW_COUNT) {
                    iterator.remove();
                }
                i++;
            }

            CustomerGridView gridView = (CustomerGridView) ViewHolderUtil.get(convertView, R.id.movies_category_noscrollview);
            final MoviesListInfoAdapter adapter = new MoviesListInfoAdapter(convertView.getContext(), list);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The item comes from the grid's adapter, which holds the trimmed list, so the
                    // position matches the tile that was tapped.
                    Video movie = (Video) adapter.getItem(position);
                    switch (movie.getType()) {
                        case 1:
                            // 电影
                            if (MoviesGridActivity.TYPE_MOVIE_CODE.equals(category.getTag_code())) {
                                UmengHelper.reportEventByKey(context, "dyrknew");
                            }
                            // 电视剧
                            else if (MoviesGridActivity.TYPE_TV_CODE.equals(category.getTag_code())) {
                                UmengHelper.reportEventByKey(context, "dsjrknew");
                            }
                            // 综艺
                            else if (MoviesGridActivity.TYPE_VARIETY_CODE.equals(category.getTag_code())) {
                                UmengHelper.reportEventByKey(context, "zyrknew");
                            }
                            MoviesGridActivity.launch(context, category.getTag_code());
                            break;
                        case 2:
                            // cat_id is also parsed with Integer.valueOf, so it needs the same
                            // numeric form.
                            MoviesListActivity.launch(context, Integer.valueOf(category.getCat_id()), category.getCategory_name());
                            break;
                        case 3:
                            MoviesDetailActivity.start(context, movie.getProduct_id(), "other");
                            break;
                        default:
                            break;
                    }
                }
            });
        } else {
            CustomerGridView gridView = (CustomerGridView) ViewHolderUtil.get(convertView, R.id.movies_category_noscrollview);
            // Clearing both the adapter and the listener stops a recycled row from showing, or
            // reacting to, the previous category's tiles.
            gridView.setAdapter(null);
            gridView.setOnItemClickListener(null);
        }
        return convertView;
    }

    public List<VideoCategory> getCategorys() {
        return categorys;
    }

    public void setCategorys(List<VideoCategory> categorys) {
        this.categorys = categorys;
        // Redraws any attached list; the constructor also goes through here.
        notifyDataSetChanged();
    }
}

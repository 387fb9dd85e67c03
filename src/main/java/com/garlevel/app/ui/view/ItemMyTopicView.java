/*
 * Recycler row for one of the user's topics: bindData takes a Topic directly rather than a
 * CircleHomePageData wrapper, shows its title and picks the comment icon by the topic's red-sign
 * flag.
 */
package com.garlevel.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlevel.app.bean.Topic;
import com.garlevel.app.R;
import com.garlevel.app.view.recycler.BaseRecyclerItemView;

public class ItemMyTopicView extends BaseRecyclerItemView {

    public TextView titleView;
    public ImageView imageView;
    public ItemMyTopicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        titleView = (TextView) findViewById(R.id.title_tv);
        imageView = (ImageView) findViewById(R.id.iv);
    }

    @Override
    public void bindData(Object object) {
        Topic topic= (Topic) object;
        titleView.setText(topic.title);
        // Only has_red_sign equal to 1 shows the "new" icon variant; 0 or any other value shows
        // the plain icon.
        if (topic.has_red_sign == 1) {
            imageView.setImageResource(R.drawable.mytopiccommentiv_new);
        } else {
            imageView.setImageResource(R.drawable.mytopiccommentiv);
        }

    }
}

/*
 * A reply row for a topic that shows the commenter id, creation time, comment text, floor number
 * and avatar.
 */
package com.garlevel.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melritix.app.health.base.view.CircleImageView;
import com.melritix.app.health.base.view.ImageLoader;
import com.melritix.health.api.bean.Comment;
import com.garlevel.app.R;
import com.garlevel.app.view.recycler.BaseRecyclerItemView;

public class ItemTopicReplyView extends BaseRecyclerItemView {

    public CircleImageView avatarView;
    public TextView nameView;
    public TextView timeView;
    public TextView contentView;
    public TextView floorView;

    public ItemTopicReplyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        avatarView = (CircleImageView) findViewById(R.id.avatar_iv);
        nameView = (TextView) findViewById(R.id.name_tv);
        timeView = (TextView) findViewById(R.id.time_tv);
        contentView = (TextView) findViewById(R.id.content_tv);
        floorView = (TextView) findViewById(R.id.floor_tv);
    }

    @Override
    public void bindData(Object item) {
        Comment data = (Comment) item;
        nameView.setText(data.msisdn);
        timeView.setText(data.gmt_createtime);
        contentView.setText(data.comment);

        // The floor comes from searching the adapter's list for this item, and it is 1-based: the
        // third reply shows 3. If the item is not found, indexOf gives -1 and the floor shows 0.
        int pos = getRecyclerView().getAdapterList().indexOf(item);
        floorView.setText("" + (pos + 1));

        // Passes the default avatar drawable along with the user's image URL.
        ImageLoader.getInstance().displayImage(data.img_url_user, avatarView, R.drawable.topicdefaultavatar);
    }

}

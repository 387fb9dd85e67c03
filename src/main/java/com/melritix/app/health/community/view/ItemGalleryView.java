/*
 * One tile of a picture grid. A tile bound to no album item shows the add-picture image, while a
 * bound tile loads the picture from its path. Tapping either kind posts a
 * FlashPublishInvitationEvent with that path, or an empty string for the add tile, and leaves the
 * response to the event's subscribers.
 */
package com.melritix.app.health.community.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.melritix.app.health.base.view.localalbum.common.AlbumManager;
import com.melritix.app.health.base.view.localalbum.widget.FilterImageView;
import com.melritix.app.health.community.event.FlashPublishInvitationEvent;
import com.melritix.app.healthCommunity.R;
import com.melritix.third.manager.EventBusManager;
import com.melritix.view.recycler.CircleHomePageData;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.garlevel.app.imageloader.loader.ImageLoaderHelper;

public class ItemGalleryView extends CustomRecyclerItemView {
    private FilterImageView picView;
    /**
     * Holds the last bound item; the click listener set once in initView reads it at tap time, so
     * the event always matches the current binding.
     */
    AlbumManager.AlbumItem albumItem;

    public ItemGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        picView = (FilterImageView) findViewById(R.id.post_add_pic);
        picView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (albumItem == null) {
                    EventBusManager.post(new FlashPublishInvitationEvent(""));
                } else {
                    EventBusManager.post(new FlashPublishInvitationEvent(albumItem.getPath()));
                }
            }
        });
    }


    @Override
    public void bindData(Object data) {
        albumItem = (AlbumManager.AlbumItem) ((CircleHomePageData) data).getData();
        if (albumItem == null) {
            picView.setImageResource(R.drawable.post_add_pic);
            // Returning early keeps a null item away from the loader below, which reads the item's
            // path.
            return;
        }
        // The same default picture serves as placeholder while loading and as the image on error.
        ImageLoaderHelper.with(getContext()).load(albumItem.getPath())
                .placeholder(R.drawable.topic_defaultpic).error(R.drawable.topic_defaultpic)
                .into(picView);

    }
}

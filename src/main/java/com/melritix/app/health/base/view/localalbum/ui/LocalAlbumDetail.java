/*
 * Shows the images of one folder, named by the local_folder_name extra, as a grid of checkable
 * thumbnails, with a full-screen pager opened by tapping a thumbnail. Loading runs on a background
 * thread through the AlbumManager singleton, and the grid adapter is set on the UI thread. Grid
 * and pager checkboxes share onCheckedChanged, which reads the item from the checkbox tag, adds or
 * removes it in selectedItems under the LocalAlbum.maxSelectCount limit, and updates both finish
 * buttons. onCreate clears the manager's result flag; only the finish buttons and the title back
 * button set it to true before finishing.
 */
package com.melritix.app.health.base.view.localalbum.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melritix.app.base.R;
import com.melritix.app.health.base.activity.BaseActivity;
import com.melritix.app.health.base.view.localalbum.common.AlbumManager;
import com.melritix.app.health.base.view.localalbum.widget.AlbumViewPager;
import com.melritix.app.health.base.view.localalbum.widget.MatrixImageView;
import com.garlevel.app.imageloader.core.ImageLoader;

import java.util.List;

public class LocalAlbumDetail extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, MatrixImageView.OnSingleTapListener {

    /**
     * Set on the UI thread once loading finishes; the pager adapter and the page listener index
     * into it.
     */
    List<AlbumManager.AlbumItem> photoList = null;
    AlbumManager albumManager = AlbumManager.getInstance();
    TextView titleText;
    String folderName;
    GridView photoGrid;
    View pagerView;
    View titleBar;
    AlbumViewPager viewPager;
    TextView finishButton;
    TextView headerFinishButton;
    TextView countText;
    ImageView backButton;
    View itemHeaderBar;
    CheckBox checkBox;
    /**
     * Assigned in onCreate from albumManager.getCheckedItems(); the limit check and the finish
     * button counts use its size.
     */
    List<AlbumManager.AlbumItem> selectedItems;
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float offset, int offsetPx) {
        }

        @Override
        public void onPageSelected(int position) {
            if (viewPager.getAdapter() != null) {
                // The counter is 1-based: position 0 of 12 images reads 1/12.
                String countTxt = position + 1 + "/" + viewPager.getAdapter().getCount();
                countText.setText(countTxt);
                // The tag must be set before setChecked, because a state change fires
                // onCheckedChanged, which reads the item from the tag.
                checkBox.setTag(photoList.get(position));
                checkBox.setChecked(selectedItems.contains(photoList.get(position)));
            } else {
                countText.setText("0" + "/" + "0");
            }

        }
    };

    /**
     * Switches from the grid to the pager at index, giving the pager a fresh adapter over
     * photoList each time, then scales and fades the pager in.
     */
    private void showPager(int index) {
        pagerView.setVisibility(View.VISIBLE);
        photoGrid.setVisibility(View.GONE);
        findViewById(R.id.album_title_bar).setVisibility(View.GONE);
        viewPager.setAdapter(viewPager.new AlbumPagerAdapter(photoList));
        viewPager.setCurrentItem(index);
        String countTxt = index + 1 + "/" + (photoList.size());
        countText.setText(countTxt);
        // Only index 0 sets the pager checkbox here; for other indexes the code relies on
        // onPageSelected running after setCurrentItem.
        if (index == 0) {
            checkBox.setTag(photoList.get(index));
            checkBox.setChecked(selectedItems.contains(photoList.get(index)));

        }
        AnimationSet animationSet = new AnimationSet(true);
        // Scales from 90% to full size about the pager's center over 300 ms while alpha rises from
        // 0.1 to 1 over 200 ms; AnimationSet(true) gives both one interpolator.
        ScaleAnimation scale = new ScaleAnimation(0.9f, 1, 0.9f, 1, pagerView.getWidth() / 2, pagerView.getHeight() / 2);
        scale.setDuration(300);
        animationSet.addAnimation(scale);
        AlphaAnimation alpha = new AlphaAnimation(0.1f, 1f);
        alpha.setDuration(200);
        animationSet.addAnimation(alpha);
        pagerView.startAnimation(animationSet);
    }

    /**
     * Reverses showPager: hides the pager with a shrink and fade-out, shows the grid and title
     * bar, and refreshes the grid so its checkboxes reflect changes made in the pager.
     */
    private void showGrid() {
        pagerView.setVisibility(View.GONE);
        photoGrid.setVisibility(View.VISIBLE);
        findViewById(R.id.album_title_bar).setVisibility(View.VISIBLE);
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scale = new ScaleAnimation(1f, 0.9f, 1, 0.9f, pagerView.getWidth() / 2, pagerView.getHeight() / 2);
        scale.setDuration(200);
        animationSet.addAnimation(scale);
        AlphaAnimation alpha = new AlphaAnimation(1f, 0f);
        alpha.setDuration(200);
        animationSet.addAnimation(alpha);
        pagerView.startAnimation(animationSet);
        ((BaseAdapter) photoGrid.getAdapter()).notifyDataSetChanged();
    }

    @Override
    public void onSingleTap() {
        // When hiding, the fade starts before the view is set GONE; when showing, the view is made
        // VISIBLE before it fades in from 0.
        if (itemHeaderBar.getVisibility() == View.VISIBLE) {
            AlphaAnimation alpha = new AlphaAnimation(1f, 0f);
            alpha.setDuration(300);
            itemHeaderBar.startAnimation(alpha);
            itemHeaderBar.setVisibility(View.GONE);
        } else {
            itemHeaderBar.setVisibility(View.VISIBLE);
            AlphaAnimation alpha = new AlphaAnimation(0f, 1f);
            alpha.setDuration(300);
            itemHeaderBar.startAnimation(alpha);
        }
    }

    @Override
    public void onBackPressed() {
        // Back from the pager returns to the grid; only from the grid does the key leave the
        // activity, without setting the result flag.
        if (pagerView.getVisibility() == View.VISIBLE) {
            showGrid();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Grid adapter over one folder's items; rows are recycled, so every bound value, including the
     * checkbox state, is set again in getView.
     */
    public class PhotoAdapter extends BaseAdapter {
        List<AlbumManager.AlbumItem> items;

        public PhotoAdapter(Context context, List<AlbumManager.AlbumItem> images) {
            items = images;
        }

        public AlbumManager.AlbumItem getItemAt(int position) {
            return items.get(position);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return getItemAt(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        private class ViewHolder {
            ImageView thumbnail;
            CheckBox checkBox;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = new ViewHolder();
            if (convertView != null && convertView.getTag() != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                holder = new ViewHolder();
                // The shared checkbox listener is attached only when a row is first inflated;
                // recycled rows keep it.
                convertView = getLayoutInflater().inflate(R.layout.simple_list_item, null);
                holder.thumbnail = (ImageView) convertView.findViewById(R.id.imageView);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
                holder.checkBox.setOnCheckedChangeListener(LocalAlbumDetail.this);
                convertView.setTag(holder);
            }
            ImageView thumbnail = holder.thumbnail;
            final AlbumManager.AlbumItem item = items.get(position);
            ImageLoader.with(LocalAlbumDetail.this).load(item.getThumbnailUri()).placeholder(R.drawable.topic_defaultpic).error(R.drawable.topic_defaultpic).into(holder.thumbnail);
            System.out.println("getView==" + item.getPath());
            try {
                // Tints whatever drawable the ImageView holds at this moment with a multiply
                // filter; the catch handles the case where it has no drawable yet.
                thumbnail.getDrawable().setColorFilter(Color.argb(255, 238, 238, 238), PorterDuff.Mode.MULTIPLY);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Tag before setChecked: on a recycled row setChecked may fire onCheckedChanged, which
            // then acts on this row's item, and its isChecked guards make that a no-op when the
            // state already matches the manager.
            holder.checkBox.setTag(item);
            if (albumManager.isChecked(item.getOriginalUri())) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }

            holder.thumbnail.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // position is captured on each bind, so a recycled thumbnail opens the pager
                    // at its current item.
                    showPager(position);

                }
            });
            return convertView;
        }

    }

    /**
     * Shared by the grid checkboxes and the pager checkbox; the item comes from the button's tag
     * and is keyed by its original URI.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AlbumManager.AlbumItem curItem = (AlbumManager.AlbumItem) buttonView.getTag();
        String itemId = curItem.getOriginalUri();
        if (!isChecked) {
            // Removes the entry that albumManager.getCheckedItem returns for this URI, not curItem
            // itself.
            if (albumManager.isChecked(itemId)) {
                selectedItems.remove(albumManager.getCheckedItem(itemId));
            }
        } else {
            if (!albumManager.isChecked(itemId)) {
                // With a limit of 3 and 3 already selected, the toast shows and the box is
                // unchecked; that re-enters this method with isChecked false, and since the item
                // isn't checked nothing is removed.
                if (selectedItems.size() >= LocalAlbum.maxSelectCount) {
                    Toast.makeText(LocalAlbumDetail.this, "最多选择" + LocalAlbum.maxSelectCount + "张图片", Toast.LENGTH_SHORT).show();
                    buttonView.setChecked(false);
                    return;
                }
                selectedItems.add((AlbumManager.AlbumItem) buttonView.getTag());
            }
        }
        // Both finish buttons show the count against the limit, e.g. 完成(2/3), and are enabled only
        // while something is selected.
        if (selectedItems.size() > 0) {
            finishButton.setText("完成(" + selectedItems.size() + "/" + LocalAlbum.maxSelectCount + ")");
            finishButton.setEnabled(true);
            headerFinishButton.setText("完成(" + selectedItems.size() + "/" + LocalAlbum.maxSelectCount + ")");
            headerFinishButton.setEnabled(true);
        } else {
            finishButton.setText("完成");
            finishButton.setEnabled(false);
            headerFinishButton.setText("完成");
            headerFinishButton.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.header_bar_photo_back) {
            showGrid();
        } else if (v.getId() == R.id.album_finish||v.getId() == R.id.header_finish) {
            AlbumManager.getInstance().setResultOk(true);
            finish();
        } else if (v.getId() == R.id.album_back) {
            // The title back button also marks the result OK, unlike the system back key.
            AlbumManager.getInstance().setResultOk(true);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.local_album_detail);
        // Leaves at once when AlbumManager has not been initialized, before any view is looked up.
        if (!AlbumManager.getInstance().isInited()) {
            finish();
            return;
        }
        titleText = (TextView) findViewById(R.id.album_title);
        finishButton = (TextView) findViewById(R.id.album_finish);
        headerFinishButton = (TextView) findViewById(R.id.header_finish);
        photoGrid = (GridView) findViewById(R.id.gridview);
        titleBar = findViewById(R.id.album_title_bar);
        viewPager = (AlbumViewPager) findViewById(R.id.albumviewpager);
        pagerView = findViewById(R.id.pagerview);
        countText = (TextView) findViewById(R.id.header_bar_photo_count);
        viewPager.setOnPageChangeListener(pageChangeListener);
        viewPager.setOnSingleTapListener(this);
        backButton = (ImageView) findViewById(R.id.header_bar_photo_back);
        itemHeaderBar = findViewById(R.id.album_item_header_bar);
        checkBox = (CheckBox) findViewById(R.id.checkbox);
        checkBox.setOnCheckedChangeListener(this);
        backButton.setOnClickListener(this);
        finishButton.setOnClickListener(this);
        headerFinishButton.setOnClickListener(this);
        findViewById(R.id.album_back).setOnClickListener(this);
        // Requires the local_folder_name extra sent by LocalAlbum; the folder is looked up by this
        // name after loading.
        folderName = getIntent().getExtras().getString("local_folder_name");

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Loads images again on this thread, then fetches the folder by name; a null
                // result leaves the grid without an adapter.
                albumManager.loadImages();
                final List<AlbumManager.AlbumItem> photos = albumManager.getFolder(folderName);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (photos != null) {
                            photoList = photos;
                            PhotoAdapter photoAdapter = new PhotoAdapter(LocalAlbumDetail.this, photos);
                            titleText.setText(folderName);
                            photoGrid.setAdapter(photoAdapter);
                            // Sets the initial button text from the selection already present when
                            // the grid appears.
                            if (selectedItems.size() > 0) {
                                finishButton.setText("完成(" + selectedItems.size() + "/" + LocalAlbum.maxSelectCount + ")");
                                finishButton.setEnabled(true);
                                headerFinishButton.setText("完成(" + selectedItems.size() + "/" + LocalAlbum.maxSelectCount + ")");
                                headerFinishButton.setEnabled(true);
                            } else {
                                finishButton.setText("完成");
                                headerFinishButton.setText("完成");
                            }
                        }

                    }
                });

            }
        }).start();

        selectedItems = albumManager.getCheckedItems();
        // Cleared here, so the flag is true on exit only if a finish button or the title back
        // button set it.
        AlbumManager.getInstance().setResultOk(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

/*
 * Activity that lists the device's image folders and lets the user pick one or take a photo.
 * Images load on a background thread through the AlbumManager singleton, then the UI thread builds
 * a FolderAdapter that fills folderNames sorted by image count, largest first. Choosing a folder
 * opens LocalAlbumDetail with its name, forwards this activity's result target to it and finishes.
 * The camera button requests the camera permission, checks the limit in maxSelectCount and
 * captures into a path from AlbumManager; onActivityResult adds the photo to the shared checked
 * list and finishes.
 */
package com.melritix.app.health.base.view.localalbum.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melritix.app.base.R;
import com.melritix.app.health.base.activity.BaseActivity;
import com.melritix.app.health.base.manager.RxPermissionsBuilder;
import com.melritix.app.health.base.view.localalbum.common.AlbumManager;
import com.melritix.app.health.base.view.localalbum.common.AlbumUtils;
import com.garlevel.app.imageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class LocalAlbum extends BaseActivity {

    /**
     * Selection limit shared by every instance and also read by LocalAlbumDetail; being static, a
     * value set through setMaxSelectCount stays until changed again.
     */
    public static int maxSelectCount = 3;
    ListView folderList;
    ImageView loadingIcon;
    /**
     * Filled by FolderAdapter in display order, so a list position indexes both the shown row and
     * the folder name sent to the detail screen.
     */
    List<String> folderNames;
    AlbumManager albumManager;
    View cameraButton;

    View.OnClickListener cameraClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            new RxPermissionsBuilder(LocalAlbum.this).setCallback(new RxPermissionsBuilder.Callback() {
                @Override
                public void hasPermissions(boolean isSuccess) {
                    if (isSuccess) {
                        try {
                            // With the default limit of 3 and three items already checked, 3 >= 3
                            // shows the limit toast and no camera is launched.
                            if (AlbumManager.getInstance().getCheckedItems().size() >= maxSelectCount) {
                                Toast.makeText(LocalAlbum.this, "最多选择" + maxSelectCount + "张图片", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // The result handler reads this path back through getCameraImagePath,
                            // not from the returned Intent.
                            String outPutFile = AlbumManager.getInstance().createCameraImagePath();

                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(outPutFile)));
                            // Request code 1 must match the case in onActivityResult, the only
                            // code it handles.
                            startActivityForResult(intent, 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).request(Manifest.permission.CAMERA);
        }
    };

    public static int getMaxSelectCount() {
        return maxSelectCount;
    }

    /**
     * Maps the EXIF orientation tag to a clockwise rotation in degrees; an unreadable file, a
     * missing tag or any other orientation value, such as the mirrored ones, yields 0.
     */
    private int readImageRotation(String imageFile) {
        ExifInterface exifinterface = null;
        try {
            exifinterface = new ExifInterface(imageFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
        int orientation = ExifInterface.ORIENTATION_NORMAL;
        if (exifinterface != null) {
            orientation = exifinterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        }
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
        }
        return 0;
    }

    /**
     * No range check is made; the new value applies to the next limit check in both activities.
     */
    public static void setMaxSelectCount(int maxSelectCount) {
        LocalAlbum.maxSelectCount = maxSelectCount;
    }

    /**
     * Building the adapter also rebuilds folderNames, so this runs on the UI thread after loading
     * has filled albumManager.
     */
    public void showFolders() {
        folderList.setAdapter(new FolderAdapter(this, albumManager.getFolders()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled capture or any other non-OK result is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    String imagePath = AlbumManager.getInstance().getCameraImagePath();
                    if (TextUtils.isEmpty(imagePath)) {
                        Toast.makeText(this, "图片获取失败", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    File imageFile = new File(imagePath);
                    if (imageFile.exists()) {
                        Uri imgURI = Uri.fromFile(imageFile);
                        AlbumManager.AlbumItem item = new AlbumManager.AlbumItem();
                        item.setThumbnailUri(imgURI.toString());
                        item.setImagePath(imagePath);
                        item.setOriginalUri(imgURI.toString());
                        item.setThumbnailPath(imagePath);
                        int rotation = readImageRotation(imagePath);
                        item.setOrientation(rotation);
                        // The limit was checked before the camera was launched, so the photo is
                        // added here without a second check.
                        AlbumManager.getInstance().getCheckedItems().add(item);
                        AlbumManager.getInstance().setResultOk(true);
                        // Finishing waits 1000 ms on a Handler created on the main thread; the
                        // result flag above is already set by then.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 1000);
                    } else {
                        Toast.makeText(this, "图片获取失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.local_album);
        folderList = (ListView) findViewById(R.id.local_album_list);
        cameraButton = findViewById(R.id.loacal_album_camera);
        cameraButton.setOnClickListener(cameraClickListener);
        // Hidden until folders are loaded, then shown by the loader callback below.
        cameraButton.setVisibility(View.GONE);
        loadingIcon = (ImageView) findViewById(R.id.progress_bar);
        albumManager = AlbumManager.getInstance();

        /* Attach & Start rotate animation */
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.rotate_loading);
        loadingIcon.startAnimation(anim);

        findViewById(R.id.album_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the UI thread; views are touched only inside runOnUiThread.
                AlbumManager.getInstance().loadImages();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // destroyed is inherited from BaseActivity; when it is set, the finished
                        // loader leaves the views untouched.
                        if (!destroyed) {
                            showFolders();
                            loadingIcon.clearAnimation();
                            ((View) loadingIcon.getParent()).setVisibility(View.GONE);
                            folderList.setVisibility(View.VISIBLE);
                            cameraButton.setVisibility(View.VISIBLE);
                        }

                    }
                });

            }
        }).start();

        folderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent showDetail = new Intent(LocalAlbum.this, LocalAlbumDetail.class);
                // position indexes the sorted folderNames, the same list getView uses to label the
                // rows.
                showDetail.putExtra("local_folder_name", folderNames.get(position));
                // FLAG_ACTIVITY_FORWARD_RESULT hands this activity's result target to the detail
                // screen, so its result reaches whoever started LocalAlbum; this activity finishes
                // right after.
                showDetail.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                startActivity(showDetail);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Adapter over the folder map; row order comes from the outer folderNames list that the
     * constructor rebuilds, not from the map's own iteration order.
     */
    public class FolderAdapter extends BaseAdapter {
        Context context;
        Map<String, List<AlbumManager.AlbumItem>> folderMap;

        FolderAdapter(Context context, Map<String, List<AlbumManager.AlbumItem>> folderMap) {
            this.folderMap = folderMap;
            this.context = context;
            folderNames = new ArrayList<String>();
            for (Map.Entry<String, List<AlbumManager.AlbumItem>> entry : folderMap.entrySet()) {
                String folderName = entry.getKey();
                folderNames.add(folderName);
            }
            // Folders with more images come first
            Collections.sort(folderNames, new Comparator() {
                public int compareFolderSizes(String folder1, String folder2) {

                    Integer size1 = albumManager.getFolder(folder1).size();
                    Integer size2 = albumManager.getFolder(folder2).size();
                    return size2.compareTo(size1);
                }

                @Override
                public int compare(Object lhs, Object rhs) {
                    return compareFolderSizes((String) lhs, (String) rhs);
                }
            });
        }

        @Override
        public int getCount() {
            // Equals the length of folderNames, since both come from the same map keys.
            return folderMap.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        private class ViewHolder {
            ImageView thumbnail;
            TextView folderName;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled row reuses its ViewHolder; otherwise the row layout is inflated and its
            // holder stored in the tag.
            if (convertView != null && convertView.getTag() != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.item_albumfoler, null);
                holder.thumbnail = (ImageView) convertView.findViewById(R.id.imageView);
                holder.folderName = (TextView) convertView.findViewById(R.id.textview);
                convertView.setTag(holder);
            }
            String folderName = folderNames.get(position);
            List<AlbumManager.AlbumItem> images = folderMap.get(folderName);
            // The label shows the name followed by the image count, for example name(12).
            holder.folderName.setText(folderName + "(" + images.size() + ")");

            // The first image in the folder's list serves as its cover, requested at half the
            // screen width with the default picture as placeholder and error image.
            if (images.size() > 0) {
                AlbumManager.AlbumItem firstImage = images.get(0);
                ImageLoader.with(LocalAlbum.this).load(firstImage.getThumbnailUri()).resize(AlbumUtils.getScreenWidth(context) / 2, 0).placeholder(R.drawable.topic_defaultpic).error(R.drawable.topic_defaultpic)
                        .into(holder.thumbnail);
            }
            return convertView;
        }
    }
}

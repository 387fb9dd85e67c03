/*
 * A single shared instance holds everything. init stores the context, and loadImages rebuilds the
 * folder map from the media store. The album screens read the folders and add to or read the one
 * checked list. Checked pictures are matched by their content URI, which loadImages builds from
 * each row's id. The camera path is created before the camera is launched and read back when it
 * answers.
 */
package com.melritix.app.health.base.view.localalbum.common;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.melritix.app.health.base.BaseApplication;
import com.melritix.app.health.base.utils.FileUtils2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The phone's pictures by folder, read from the media store, and the pictures the user has
 * checked in the local album. The selection lives here between the album screens and the screen
 * that opened them; resultOk tells that screen the album was closed with a new selection.
 */
public class AlbumManager {

    /**
     * Created on the first getInstance; init only sets its context.
     */
    private static AlbumManager instance;

    private Context context;
    /**
     * Maps a folder name to its pictures. The query is newest first, so the LinkedHashMap orders
     * folders by their newest picture.
     */
    private final Map<String, List<AlbumItem>> folders = new LinkedHashMap<String, List<AlbumItem>>();
    /**
     * getCheckedItems hands out this list itself, not a copy, so callers add and remove on it
     * directly.
     */
    private final List<AlbumItem> checkedItems = new ArrayList<AlbumItem>();
    private boolean resultOk;
    private String cameraImagePath;

    public static synchronized void init(Context context) {
        // Keeps the application context of whatever is passed, so the singleton never holds an
        // Activity.
        getInstance().context = context.getApplicationContext();
    }

    public static synchronized AlbumManager getInstance() {
        if (instance == null) {
            instance = new AlbumManager();
        }
        return instance;
    }

    public boolean isInited() {
        return context != null;
    }

    /**
     * Reads every picture of the media store again, grouped by the folder it lies in, newest first.
     */
    public synchronized void loadImages() {
        // Cleared first, so folders gone since the last load disappear; a null cursor then leaves
        // the map empty.
        folders.clear();
        // Before init, falls back to the application's static context.
        Context resolverContext = context != null ? context : BaseApplication.getContext();
        Cursor cursor = resolverContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.ORIENTATION},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                // Columns are read by their place in the projection: 0 id, 1 file path, 2 folder
                // name, 3 orientation.
                String path = cursor.getString(1);
                String folder = cursor.getString(2);
                // Rows without a file path or folder name are skipped rather than grouped under
                // null.
                if (path == null || folder == null) {
                    continue;
                }
                String uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        cursor.getLong(0)).toString();
                AlbumItem item = new AlbumItem();
                item.setImagePath(path);
                // The file path and URI double as the thumbnail values; no separate thumbnail is
                // looked up.
                item.setThumbnailPath(path);
                item.setOriginalUri(uri);
                item.setThumbnailUri(uri);
                item.setOrientation(cursor.getInt(3));
                List<AlbumItem> list = folders.get(folder);
                if (list == null) {
                    list = new ArrayList<AlbumItem>();
                    folders.put(folder, list);
                }
                list.add(item);
            }
        } finally {
            // Closed even when reading a row throws.
            cursor.close();
        }
    }

    public Map<String, List<AlbumItem>> getFolders() {
        // The live map itself; the next loadImages clears it in place.
        return folders;
    }

    public List<AlbumItem> getFolder(String folderName) {
        // Null for a folder name that loadImages did not find.
        return folders.get(folderName);
    }

    public List<AlbumItem> getCheckedItems() {
        return checkedItems;
    }

    public boolean isChecked(String originalUri) {
        return getCheckedItem(originalUri) != null;
    }

    /**
     * A linear search on the original URI, where the first match wins. Every checked item needs a
     * non-null original URI, or equals throws.
     */
    public AlbumItem getCheckedItem(String originalUri) {
        for (AlbumItem item : checkedItems) {
            if (item.getOriginalUri().equals(originalUri)) {
                return item;
            }
        }
        return null;
    }

    public boolean isResultOk() {
        return resultOk;
    }

    public void setResultOk(boolean resultOk) {
        this.resultOk = resultOk;
    }

    /**
     * A new file name for a camera picture in the app's image folder; kept until the camera answers.
     */
    public String createCameraImagePath() {
        // The millisecond timestamp keeps names distinct; for example, time 123 gives
        // camera_123.jpg. The full path relies on FileUtils2.getImagePath ending with a separator.
        cameraImagePath = FileUtils2.getImagePath() + "camera_" + System.currentTimeMillis() + ".jpg";
        return cameraImagePath;
    }

    public String getCameraImagePath() {
        return cameraImagePath;
    }

    public static class AlbumItem {
        private String imagePath;
        private String thumbnailPath;
        private String thumbnailUri;
        private String originalUri;
        /**
         * The media store's orientation in degrees: 0, 90, 180 or 270.
         */
        private int orientation;

        /** The picture file's path. */
        public String getPath() {
            return imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public void setThumbnailPath(String thumbnailPath) {
            this.thumbnailPath = thumbnailPath;
        }

        public String getThumbnailUri() {
            return thumbnailUri;
        }

        public void setThumbnailUri(String thumbnailUri) {
            this.thumbnailUri = thumbnailUri;
        }

        public String getOriginalUri() {
            return originalUri;
        }

        public void setOriginalUri(String originalUri) {
            this.originalUri = originalUri;
        }

        public int getOrientation() {
            return orientation;
        }

        public void setOrientation(int orientation) {
            this.orientation = orientation;
        }
    }
}

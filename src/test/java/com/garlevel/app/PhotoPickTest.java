/*
 * Drives the photo picker and the local album under Robolectric against a fake media provider,
 * registered under the "media" authority, that answers every query with the same two Camera
 * pictures. The first test opens the picker with a limit of one. It ticks a picture, checks its
 * preview, is refused a second tick, finishes, and reads the pick back from the result intent. It
 * then reopens the picker with that pick already chosen. The second test opens the Camera folder
 * in the local album, ticks one picture and reads the result from the AlbumManager singleton.
 */
package com.garlevel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.widget.GridView;

import com.garlevel.app.photopicker.PhotoPicker;
import com.garlevel.app.photopicker.internal.entity.Image;
import com.melritix.app.health.base.view.localalbum.common.AlbumManager;
import com.melritix.app.health.base.view.localalbum.ui.LocalAlbum;
import com.melritix.app.health.base.view.localalbum.ui.LocalAlbumDetail;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** Picking pictures with the photo picker and the local album. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PhotoPickTest {

    /** The phone's media store with two pictures in the Camera folder, newest first. */
    public static class Pictures extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The loops read projection.length, so a null projection throws here instead of
            // yielding an empty cursor.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Rows go out with i = 2 then 1, so p2 is row 0 and p1 is row 1; both tests rely on
            // this order when they pick grid children by position.
            for (int i = 2; i >= 1; i--) {
                Object[] row = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) {
                    // Only the requested columns are filled; any column other than id, path and
                    // folder name gets 0.
                    switch (projection[c]) {
                        case "_id": row[c] = i; break;
                        case "_data": row[c] = "/sdcard/DCIM/Camera/p" + i + ".jpg"; break;
                        case "bucket_display_name": row[c] = "Camera"; break;
                        default: row[c] = 0;
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void photoPickerPicksUpToTheMaximumAndHandsThePicksBack() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.launch();
            // Registered after launch but before any screen is opened, so the picker and the album
            // both query these two rows.
            Robolectric.setupContentProvider(Pictures.class, "media");
            PhotoPicker.from(app.top()).choose().maxSelectable(1).forResult(1);
            Activity picker = app.follow();
            GridView grid = (GridView) app.find("photo_picker_grid");
            assertEquals(2, grid.getAdapter().getCount());

            // Ticking row 0 picks p2, which reaches the limit of one set by maxSelectable(1).
            grid.getChildAt(0).findViewById(R.id.photo_picker_check).performClick();
            assertEquals("完成(1/1)", AddressTest.text(app, "photo_picker_done"));
            grid.performItemClick(grid.getChildAt(0), 0, 0); // the first picture's preview shows its place and its tick
            app.follow();
            android.view.View preview = app.windows().get(app.windows().size() - 1); // its pages hold views of the same ids
            // "1/2" is the tapped picture's place, position 0 shown as 1, out of the provider's
            // two pictures.
            assertEquals("1/2", ((android.widget.TextView) preview.findViewById(R.id.tv_select_pic_full_screen_title)).getText().toString());
            assertTrue(preview.findViewById(R.id.iv_select_pic).isSelected());
            app.back();
            // This second tick would exceed the limit of one, so the picker refuses it and shows
            // the toast checked below.
            grid.getChildAt(1).findViewById(R.id.photo_picker_check).performClick();
            app.follow();
            assertEquals("最多选择1张图片", AddressTest.toast());

            app.click("photo_picker_done");
            assertTrue(picker.isFinishing());
            // The result intent holds only p2, because the refused tick on row 1 was not added.
            List<Image> picked = PhotoPicker.obtainResult(shadowOf(picker).getResultIntent());
            assertEquals(1, picked.size());
            assertEquals("/sdcard/DCIM/Camera/p2.jpg", picked.get(0).getPath());

            // Opened again with the pictures picked before, the picker starts from them.
            PhotoPicker.from(app.top()).choose().maxSelectable(2).selected(picked).forResult(1);
            // The reopened picker has a limit of two and starts from the earlier pick, so its
            // counter reads 1/2 before any tick.
            app.follow();
            assertEquals("完成(1/2)", AddressTest.text(app, "photo_picker_done"));
            // Looked up again because the reopened picker has its own grid, not the one held from
            // the first picker.
            grid = (GridView) app.find("photo_picker_grid");
            assertTrue(grid.getChildAt(0).findViewById(R.id.photo_picker_check).isSelected());
        }
    }

    @Test
    public void localAlbumChecksAPictureOfAFolder() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.launch();
            Robolectric.setupContentProvider(Pictures.class, "media");
            AlbumManager.init(app.top());
            // AlbumManager keeps its checked list across screens, so it is emptied first; index 0
            // below can then only be the picture ticked in this test.
            AlbumManager.getInstance().getCheckedItems().clear();
            app.start(new Intent(app.top(), LocalAlbum.class));
            // The folder row is expected to show the folder name with its picture count,
            // "Camera(2)", for the provider's two rows.
            AddressTest.await(app, "the folder list", () -> AddressTest.has(app, "Camera(2)"));

            android.widget.ListView folders = (android.widget.ListView) app.find("local_album_list");
            folders.performItemClick(folders.getChildAt(0), 0, 0);
            app.follow();
            AddressTest.await(app, "the folder's pictures", () -> app.top() instanceof LocalAlbumDetail
                    && ((GridView) app.find("gridview")).getChildCount() == 2);
            GridView grid = (GridView) app.find("gridview");
            // Position 1 is p1, because the provider returns p2 first.
            grid.getChildAt(1).findViewById(R.id.checkbox).performClick();
            app.click("album_finish");

            assertTrue(AlbumManager.getInstance().isResultOk());
            assertEquals("/sdcard/DCIM/Camera/p1.jpg", AlbumManager.getInstance().getCheckedItems().get(0).getPath());
        }
    }
}

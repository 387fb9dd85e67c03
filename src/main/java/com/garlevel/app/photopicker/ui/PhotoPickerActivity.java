/*
 * Shows every picture the media store lists, newest first, in a grid and lets the user pick some
 * of them. The caller's Intent supplies a theme, a maximum (9 when absent) and pictures already
 * picked. Picks are kept in selectedImages and matched by path through Image.equals. A cell's
 * check mark toggles a pick through changeImageSelection, which enforces the maximum and refreshes
 * the done button, and a tap on the cell opens PhotoPreviewFragment over the same lists. Done, or
 * the preview's confirm, returns the picked list under PhotoPicker.EXTRA_RESULT.
 */
package com.garlevel.app.photopicker.ui;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.garlevel.app.imageloader.core.ImageLoader;
import com.garlevel.app.photopicker.PhotoPicker;
import com.garlevel.app.photopicker.R;
import com.garlevel.app.photopicker.internal.entity.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The phone's pictures, newest first, in a grid: the corner mark picks or drops a picture (up to
 * the maximum asked for), a tap on the picture previews it, done hands the picked ones back.
 */
public class PhotoPickerActivity extends AppCompatActivity {

    public static final String EXTRA_THEME = "photo_picker_theme";
    public static final String EXTRA_MAX_SELECTABLE = "photo_picker_max_selectable";

    /**
     * Filled once by loadImages; grid positions index into it.
     */
    private final List<Image> images = new ArrayList<Image>();
    /**
     * An ArrayList so it can go straight into the result Intent as a Serializable.
     */
    private final ArrayList<Image> selectedImages = new ArrayList<Image>();
    private int maxSelectable;
    private TextView doneButton;
    private PhotoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int theme = getIntent().getIntExtra(EXTRA_THEME, 0);
        // setTheme comes before super.onCreate and setContentView so the views are built with the
        // caller's theme; 0 keeps the default theme.
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_picker_activity);
        // Without the extra at most 9 pictures can be picked.
        maxSelectable = getIntent().getIntExtra(EXTRA_MAX_SELECTABLE, 9);
        List<Image> selected = PhotoPicker.obtainResult(getIntent());
        if (selected != null) {
            selectedImages.addAll(selected);
        }
        // loadImages runs before the adapter exists, so the first getCount already sees every
        // picture.
        loadImages();
        doneButton = (TextView) findViewById(R.id.photo_picker_done);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });
        findViewById(R.id.photo_picker_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing without setResult hands the caller RESULT_CANCELED.
                finish();
            }
        });
        GridView grid = (GridView) findViewById(R.id.photo_picker_grid);
        adapter = new PhotoAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showPreview(position);
            }
        });
        // Runs once doneButton is found, to show the preselected count.
        updateDoneButton();
    }

    private void loadImages() {
        // Only the DATA column, the file path, is read, sorted by DATE_ADDED descending.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        // With no cursor the grid stays empty.
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows without a path are skipped.
                if (path != null) {
                    Image image = new Image();
                    image.setPath(path);
                    images.add(image);
                }
            }
        } finally {
            // Closed in finally so a failing read does not leave the cursor open.
            cursor.close();
        }
    }

    private void showPreview(int position) {
        // Confirming in the preview finishes the same way the done button does.
        PhotoPreviewFragment preview = PhotoPreviewFragment.newInstance(new PhotoPreviewFragment.OnSureListener() {
            @Override
            public void onSure() {
                finishWithResult();
            }
        });
        preview.setImages(images);
        preview.setSelectedImages(selectedImages);
        preview.setPosition(position);
        preview.show(getSupportFragmentManager(), "photo_preview");
    }

    /**
     * Picks or drops the picture; picking one more than the maximum is refused (false).
     */
    public boolean changeImageSelection(Image image, boolean select) {
        if (select) {
            // Example: with maxSelectable 9 and 9 picked, a tenth pick shows the limit toast and
            // returns false, leaving the list and the mark as they were.
            if (selectedImages.size() >= maxSelectable) {
                Toast.makeText(this, getString(R.string.photo_picker_max, maxSelectable), Toast.LENGTH_SHORT).show();
                return false;
            }
            selectedImages.add(image);
        } else {
            // Removal matches by path, so a picture passed in preselected can be dropped through a
            // freshly loaded Image.
            selectedImages.remove(image);
        }
        updateDoneButton();
        return true;
    }

    public void updateItemSelection(int position, boolean selected) {
        // Redraws every visible cell so each check mark reads its state from selectedImages again.
        adapter.notifyDataSetChanged();
    }

    private void updateDoneButton() {
        // Disabled while nothing is picked; the label shows the picked count and the maximum, e.g.
        // 3 and 9.
        doneButton.setEnabled(!selectedImages.isEmpty());
        doneButton.setText(getString(R.string.photo_picker_done, selectedImages.size(), maxSelectable));
    }

    private void finishWithResult() {
        Intent data = new Intent();
        // The pick list goes back in the order pictures were picked, with preselected ones first.
        data.putExtra(PhotoPicker.EXTRA_RESULT, selectedImages);
        setResult(RESULT_OK, data);
        finish();
    }

    private class PhotoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a new view is inflated only when none is offered.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.photo_picker_item, parent, false);
            }
            final Image image = images.get(position);
            ImageView thumb = (ImageView) convertView.findViewById(R.id.photo_picker_thumb);
            // The thumbnail is loaded from the file path and center-cropped to the cell.
            ImageLoader.with(PhotoPickerActivity.this).load(new File(image.getPath())).centerCrop().into(thumb);
            ImageView check = (ImageView) convertView.findViewById(R.id.photo_picker_check);
            check.setSelected(selectedImages.contains(image));
            // The listener is set again on every bind so a recycled cell acts on the picture it
            // now shows.
            check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The new state is the opposite of the current one; only an accepted change
                    // redraws the grid.
                    if (changeImageSelection(image, !selectedImages.contains(image))) {
                        updateItemSelection(position, selectedImages.contains(image));
                    }
                }
            });
            return convertView;
        }
    }
}

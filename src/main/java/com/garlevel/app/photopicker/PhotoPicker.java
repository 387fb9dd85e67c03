/*
 * Builds the Intent that starts PhotoPickerActivity and reads its answer back. from picks where
 * the result arrives: with a Fragment the request goes through it, so its onActivityResult gets
 * the answer; with an Activity, the activity's does. choose gives a Builder whose setters fill the
 * Intent, and forResult starts it.
 */
package com.garlevel.app.photopicker;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.garlevel.app.photopicker.internal.entity.Image;
import com.garlevel.app.photopicker.ui.PhotoPickerActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the photo picker for a result:
 * PhotoPicker.from(this).choose().maxSelectable(n).selected(list).forResult(requestCode), and
 * obtainResult(data) in onActivityResult gives the pictures picked.
 */
public class PhotoPicker {

    /**
     * One key serves both ways: the preselected list going in and the picked list coming back.
     */
    public static final String EXTRA_RESULT = "photo_picker_result";

    private final Activity activity;
    private final Fragment fragment;

    private PhotoPicker(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static PhotoPicker from(Activity activity) {
        return new PhotoPicker(activity, null);
    }

    public static PhotoPicker from(Fragment fragment) {
        // The Intent is built against the fragment's activity, while the result goes to the
        // fragment.
        return new PhotoPicker(fragment.getActivity(), fragment);
    }

    public static List<Image> obtainResult(Intent data) {
        // Unchecked cast; null when the Intent carries no list under this key.
        return (List<Image>) data.getSerializableExtra(EXTRA_RESULT);
    }

    public Builder choose() {
        return new Builder();
    }

    public class Builder {
        /**
         * Builder is an inner class, so each Intent is built against this picker's activity.
         */
        private final Intent intent = new Intent(activity, PhotoPickerActivity.class);

        public Builder theme(int themeResId) {
            intent.putExtra(PhotoPickerActivity.EXTRA_THEME, themeResId);
            return this;
        }

        public Builder maxSelectable(int maxSelectable) {
            intent.putExtra(PhotoPickerActivity.EXTRA_MAX_SELECTABLE, maxSelectable);
            return this;
        }

        public Builder selected(List<Image> selected) {
            if (selected != null) {
                // Copied into an ArrayList so it goes in as a Serializable extra; a null list
                // leaves nothing preselected.
                intent.putExtra(EXTRA_RESULT, new ArrayList<Image>(selected));
            }
            return this;
        }

        public void forResult(int requestCode) {
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivityForResult(intent, requestCode);
            }
        }
    }
}

package com.garlevel.app.utils;

import android.view.View;

import com.garlevel.app.session.ViewFinder;

/**
 * Finds a view in a list row once and keeps it in the row's tag.
 */
public class ViewHolderUtil {

    public static <T extends View> T get(View convertView, int id) {
        return ViewFinder.findView(convertView, id);
    }
}

package com.ixrelor.imkit.listener;

import android.text.SpannableString;

// Written from its callers (the IM kit's own class, missing from the tree).
/** Told of an emoji chosen in the emoji panel, or of its delete key. */
public interface OnFaceOprateListener {
    void onFaceSelected(SpannableString face);

    void onFaceDeleted();
}

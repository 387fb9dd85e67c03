package com.melritix.view.dragdismisslayout.helper;

import android.os.Bundle;

/**
 * Builds a screen whose content can be dragged down to close it.
 */
public abstract class DragDismissHelper {

    public abstract void onCreate(Bundle savedInstanceState);
}

package com.melritix.view.recycler.animator;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * The item animator of the sign grids: added and removed rows fade, moves slide, changes redraw in
 * place without a cross-fade.
 */
public class RecyclerItemAnimator extends DefaultItemAnimator {

    public RecyclerItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}

/*
 * A card holder for home items that hands its item view straight to CardHolder.
 */
package com.garlevel.app.ui.view.viewholder;

import android.view.View;

import com.melritix.app.health.base.view.viewholder.CardHolder;

public class HomeViewHolder extends CardHolder {


    public HomeViewHolder(View itemView) {
        super(itemView);
    }


}

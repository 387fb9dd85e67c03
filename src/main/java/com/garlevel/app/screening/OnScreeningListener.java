/*
 * Callback that receives a chosen MoviesHotClassify, or a cancel signal when none is chosen.
 */
package com.garlevel.app.screening;

import com.garlevel.app.movies.MoviesHotClassify;

public interface OnScreeningListener {
    void onScreening(MoviesHotClassify classify);
    void onCancel();
}

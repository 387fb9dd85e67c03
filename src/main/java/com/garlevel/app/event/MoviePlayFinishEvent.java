/*
 * Pairs an index with a current progress value, both fixed at construction and exposed read-only
 * through getters.
 */
package com.garlevel.app.event;

/**
 * @description 视频播放完成事件
 */
public class MoviePlayFinishEvent {

    private int mIndex;
    private int mCurrentProgress;

    public int getIndex() {

        return mIndex;
    }

    public int getCureentProgress() {
        return mCurrentProgress;
    }

    public MoviePlayFinishEvent(int index, int currentProgress) {
        mIndex = index;
        mCurrentProgress = currentProgress;
    }
}

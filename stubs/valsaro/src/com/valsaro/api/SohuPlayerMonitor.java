// Stand-in for the Sohu video player SDK (com.valsaro, not served): the player's event callbacks,
// each doing nothing until a subclass overrides it.
package com.valsaro.api;

/**
 * In this stub, ValsaRoPlayer raises only the item-changed, preparing, prepared, play, pause,
 * stop, progress, complete and previous/next events.
 */
public class SohuPlayerMonitor {
    public void onPlayItemChanged(SohuPlayerItemBuilder newItem, int newIndex) { }
    public void onBuffering(int position) { }
    public void onPreviousNextStateChange(boolean hasPrevious, boolean hasNext) { }
    public void onComplete() { }
    public void onDecodeChanged(boolean isFallback, int origDecode, int destDecode) { }
    public void onDefinitionChanged() { }
    public void onError(SohuPlayerError error) { }
    public void onLoadFail(SohuPlayerLoadFailure errInfo) { }
    public void onLoadSuccess() { }
    public void onPlay() { }
    public void onPlayOver(SohuPlayerItemBuilder itemBuilder) { }
    public void onProgressUpdated(int current, int total) { }
    public void onAppPlayOver() { }
    public void onAppPlayStart() { }
    public void onPausedAdvertShown() { }
    public void onPause() { }
    public void onPreparing() { }
    public void onSkipHeader() { }
    public void onSkipTail() { }
    public void onStartLoading() { }
    public void onStop() { }
    public void onPrepared() { }
}

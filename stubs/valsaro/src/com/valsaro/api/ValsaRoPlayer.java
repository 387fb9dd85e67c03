// Stand-in for the Sohu video player SDK (com.valsaro, not served): decodes nothing; keeps the
// play list, the play/pause state and a clock, and reports them to the monitor as the SDK would.
package com.valsaro.api;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Opening an item resets the position to 0 and raises item-changed, preparing, prepared and the VV
 * stat before it plays. While playing, a tick on the main looper adds 1000 ms every second and
 * reports progress with a total of 0, since no media length is known.
 */
public class ValsaRoPlayer {

    private final List<SohuPlayerItemBuilder> items = new ArrayList<>();
    private final Handler clock = new Handler(Looper.getMainLooper());
    private SohuPlayerMonitor monitor = new SohuPlayerMonitor();
    private SohuPlayerStatCallback statCallback;
    private SohuScreenView screenView;
    private int index = -1;
    private int position;
    private boolean playing;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (playing) {
                position += 1000;
                monitor.onProgressUpdated(position, 0);
                clock.postDelayed(this, 1000);
            }
        }
    };

    public void setSohuScreenView(SohuScreenView view) {
        screenView = view;
    }

    public void setSohuPlayerMonitor(SohuPlayerMonitor monitor) {
        this.monitor = monitor;
    }

    public void setSohuPlayerStatCallback(SohuPlayerStatCallback callback) {
        statCallback = callback;
    }

    public void appendDataSource(List<SohuPlayerItemBuilder> list) {
        items.addAll(list);
        monitor.onPreviousNextStateChange(index > 0, index + 1 < items.size());
    }

    /** Starts the current item (the first one on the first call), or resumes it. */
    public void play() {
        if (items.isEmpty() || playing) {
            return;
        }
        if (index < 0) {
            open(0);
            return;
        }
        playing = true;
        monitor.onPlay();
        clock.postDelayed(tick, 1000);
    }

    private void open(int newIndex) {
        playing = false;
        clock.removeCallbacks(tick);
        index = newIndex;
        position = 0;
        SohuPlayerItemBuilder item = items.get(index);
        monitor.onPlayItemChanged(item, index);
        monitor.onPreparing();
        monitor.onPrepared();
        if (statCallback != null) {
            statCallback.onVV(item);
        }
        play();
    }

    public void pause() {
        if (playing) {
            playing = false;
            clock.removeCallbacks(tick);
            monitor.onPause();
        }
    }

    public void seekTo(int msec) {
        position = msec;
        monitor.onProgressUpdated(position, 0);
        if (playing) {
            monitor.onPlay();
        }
    }

    public boolean isPlaybackState() {
        return playing;
    }

    public boolean isAdvertInPlayback() {
        return false;
    }

    public void stop(boolean async) {
        pause();
        monitor.onStop();
    }

    public void previous() {
        if (index > 0) {
            open(index - 1);
        }
    }

    public void next() {
        if (index + 1 < items.size()) {
            open(index + 1);
        } else if (index >= 0) {
            stop(false);
            monitor.onComplete();
        }
    }

    public void release() {
        playing = false;
        clock.removeCallbacks(tick);
        items.clear();
        screenView = null;
    }
}

/*
 * Records microphone audio as AMR narrowband into one file path, plays that same file back, and
 * converts it to and from Base64 text. A single instance per process holds the recorder, the
 * player and the path. That path must be set by setFileName before startRecording, startPlaying or
 * getBase64Output. While recording, two runnables repost themselves on a main-thread handler every
 * 300 ms: one reports the volume, the other counts down the final five seconds. stopRecording
 * cancels both. Starting a recording stops any playback, and each start first releases any
 * recorder or player left from before.
 */
package com.ixrelor.imkit.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.ixrelor.imkit.crypto.Base64Decoder;
import com.ixrelor.imkit.crypto.Base64Encoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * StandAlone Audio Record And Play Util
 * 录音到缓存文件 可以获得base64
 */
public class AudioRecordPlayUtil implements MediaPlayer.OnCompletionListener, MediaRecorder.OnInfoListener {

    private static final String TAG = "AudioRecordPlayUtil";

    /**
     * Divides the raw max amplitude before log scaling; because of integer division, an amplitude
     * below 1200 gives a ratio of at most 1 and a volume of 0.
     */
    private static final int BASE = 600;

    /**
     * Period in milliseconds at which both the volume runnable and the duration runnable repost
     * themselves.
     */
    private static final int UPDATE_DURATION = 300;

    private String mFileName;
    private MediaRecorder mRecorder = null;
    private MediaPlayer mPlayer = null;
    private Context mContext;
    public static AudioRecordPlayUtil instance;
    private int mMaxDurationMs = 60 * 1000;
    /**
     * Start of the warning window, kept 5 s before the maximum; setMaxDurationMs recomputes it the
     * same way.
     */
    private int mCloseToMaxDurationMs = mMaxDurationMs - 5 * 1000;

    private OnInfoListener mOnInfoListener;

    private OnAudioRecordListener mOnAudioRecordListener;

    /**
     * Bound to the main looper, so the volume and countdown callbacks run on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private MicVolumeUpdater mUpdateMicStatusRunnable = new MicVolumeUpdater();

    private ReachMaxDurationChecker mComputeReachMaxDurationRunnable = new ReachMaxDurationChecker();

    /**
     * Wall-clock time at which the recorder started; stopRecording resets it to 0, which
     * hasRecorded reads.
     */
    private long startRecordTime;

    private onStopListener listener;

    public interface onStopListener {
        void onStop();
    }

    private AudioRecordPlayUtil(Context context) {
        // Keeps only the application context, so the long-lived singleton holds no Activity.
        this.mContext = context.getApplicationContext();
    }

    /**
     * Creates the instance on the first call; the context passed on later calls is ignored.
     */
    public static AudioRecordPlayUtil getInstance(Context context) {
        if (null == instance) {
            instance = new AudioRecordPlayUtil(context);
        }
        return instance;
    }

    public interface OnInfoListener {
        void onVolume(int volume);

        void onMaxDuration();

        void onCloseToMaxDuration(int remainSeconds);

        void onMaxFileSize();

        void onPlayCompletion();
    }

    public interface OnAudioRecordListener {
        void onReachMaxDuration();
    }

    /**
     * Polls the recorder's peak amplitude since the last poll and maps it to a volume figure for
     * the listener.
     */
    private class MicVolumeUpdater implements Runnable {
        @Override
        public void run() {
            if (mRecorder != null) {
                int ratio = mRecorder.getMaxAmplitude() / BASE;
                int db = 0;// 分贝
                if (ratio > 1) {
                    // Example: amplitude 6000 gives ratio 10, so log10(10) * 10000 / log10(54) is
                    // about 5772; amplitude 32400 gives ratio 54 and exactly 10000.
                    db = (int) (Math.log10(ratio) * 10000 / Math
                            .log10(9 * 6));
                }

                if (mOnInfoListener != null) {
                    mOnInfoListener.onVolume(db);
                }

                // Reposts only while a recorder exists, so the loop ends on the first tick after
                // the recorder is released.
                mHandler.postDelayed(this, UPDATE_DURATION);
            }
        }

    }

    /**
     * Each tick, once recording passes the warning threshold, reports the whole seconds left and
     * signals when none remain.
     */
    private class ReachMaxDurationChecker implements Runnable {
        @Override
        public void run() {
            if (mRecorder == null) {
                Log.d(TAG, "recorder is null");
            } else {
                Log.d(TAG, "Duration seconds " + getDurationMilliseconds());
                if (getDurationMilliseconds() > mCloseToMaxDurationMs) {
                    Log.d(TAG, "large");
                    final int totalSeconds = 5;
                    // Example with a 60 s maximum: at 57400 ms, (57400 - 55000) / 1000 is 2, so 3
                    // seconds remain.
                    final int remainSeconeds = totalSeconds
                            - Math.round((getDurationMilliseconds() - mCloseToMaxDurationMs) / 1000);
                    if (mOnInfoListener != null) {
                        Log.d(TAG, "remain Seconeds " + remainSeconeds);
                        mOnInfoListener.onCloseToMaxDuration(remainSeconeds);
                    }

                    // Zero is reached only when the capped duration equals the maximum. The
                    // callback then fires on every tick until stopRecording removes this runnable.
                    if (remainSeconeds == 0 && mOnAudioRecordListener != null) {
                        mOnAudioRecordListener.onReachMaxDuration();
                    }
                }
                mHandler.postDelayed(this, UPDATE_DURATION);
            }
        }
    }

    /**
     * Precondition for recording, playback and Base64 output: a path must have been set.
     */
    private void checkFileName() {
        if (TextUtils.isEmpty(mFileName)) {
            throw new IllegalArgumentException("mast call setFileName first.");
        }
    }

    /**
     * 设置文件名
     * 
     * @param fullFileName 文件名可以是绝对路径，或者缓存目录的相对路径
     */
    public void setFileName(String fullFileName) {
        if (TextUtils.isEmpty(fullFileName)) {
            throw new IllegalArgumentException(
                    "fileName cannot be null or empty.");
        } else {
            // A name containing a separator is used as given. A bare name such as "a.amr" goes
            // into the external cache directory, or the internal cache directory when external
            // storage is unavailable.
            if (fullFileName.contains(File.separator)) {
                this.mFileName = fullFileName;
            } else {
                if (null != mContext.getExternalCacheDir()) {
                    this.mFileName = mContext.getExternalCacheDir()
                            .getAbsolutePath()
                            + File.separator
                            + fullFileName;
                } else {
                    this.mFileName = mContext.getCacheDir().getAbsolutePath()
                            + File.separator + fullFileName;
                }
            }
        }
    }

    /**
     * Takes effect at the next startRecording, which passes the maximum to the recorder. Example:
     * 30000 puts the warning window at 25000.
     */
    public void setMaxDurationMs(int maxDurationMs) {
        this.mMaxDurationMs = maxDurationMs;
        this.mCloseToMaxDurationMs = maxDurationMs - 5 * 1000;
    }

    /**
     * 获取已录音时长 milliseconds，不超过最大时长
     */
    public long getDurationMilliseconds() {
        // Example: recording started 70 s ago with a 60000 ms maximum returns 60000.
        return Math.min(System.currentTimeMillis() - startRecordTime,
                mMaxDurationMs);
    }

    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {
        switch (what) {
            case MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED:
                // 录音时间到
                if (getDurationMilliseconds() >= mMaxDurationMs + UPDATE_DURATION) {
                    Log.d(TAG, "reach max duration stop record");
                    stopRecording();
                    if (mOnInfoListener != null) {
                        mOnInfoListener.onMaxDuration();
                    }
                }
                break;
            // Only notifies the listener; the recorder stays held until stopRecording is called.
            case MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED:
                // 达到所允许的最大录音文件大小，录音结束
                if (mOnInfoListener != null) {
                    mOnInfoListener.onMaxFileSize();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 设置监听
     */
    public void setOnStopListener(onStopListener listener) {
        this.listener = listener;
    }

    /**
     * 开始录音
     */
    public void startRecording() {
        checkFileName();
        // isPlaying creates an idle player when none exists, so a player object can remain after
        // this check.
        if (isPlaying()) {
            stopPlaying();
        }
        if (mRecorder != null) {
            Log.d(TAG, "startRecording stop record");
            stopRecording();
        }

        // MediaRecorder requires this order: source, then format, then encoder and output file,
        // then prepare, then start.
        mRecorder = new MediaRecorder();
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        mRecorder.setOutputFile(mFileName);
        mRecorder.setMaxDuration(mMaxDurationMs);
        mRecorder.setOnInfoListener(this);

        // On a prepare failure the recorder is released and nulled, and no polling runnables are
        // posted.
        try {
            mRecorder.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            mRecorder.release();
            mRecorder = null;
            return;
        }

        mRecorder.start();

        // Taken after start so the measured duration excludes setup time.
        startRecordTime = System.currentTimeMillis();
        Log.d(TAG, "start record time " + System.currentTimeMillis());
        // 定时更新音量并检查剩余录音时长
        mHandler.post(mUpdateMicStatusRunnable);
        mHandler.post(mComputeReachMaxDurationRunnable);
    }

    public void stopRecording() {
        // Makes hasRecorded false from here on.
        startRecordTime = 0;
        try {
            if (mRecorder != null) {
                Log.d(TAG, "stop record time " + System.currentTimeMillis());
                // MediaRecorder.stop throws when no valid audio has been captured yet; catching it
                // lets release still run.
                try {
                    mRecorder.stop();
                } catch (Exception e) {
                    Log.d(TAG, "stop record failed");
                }
                mRecorder.release();
                mRecorder = null;
            }
            // Removed even when no recorder exists, so a pending tick cannot outlive the
            // recording.
            mHandler.removeCallbacks(mUpdateMicStatusRunnable);
            mHandler.removeCallbacks(mComputeReachMaxDurationRunnable);
        } catch (Exception e) {

        }
    }

    /**
     * Notifies the stop listener on every call, whether or not a player existed.
     */
    public void stopPlaying() {
        if (mPlayer != null) {
            mPlayer.reset();
            mPlayer.release();
            mPlayer = null;
        }
        if (listener != null) {
            listener.onStop();
        }
    }

    public boolean startPlaying() {
        checkFileName();
        if (mPlayer != null) {
            stopPlaying();
        }

        if (mPlayer != null) {
            try {
                mPlayer.setDataSource(mFileName);
                mPlayer.setOnCompletionListener(this);
                mPlayer.prepare();
            } catch (IOException e) {
                e.printStackTrace();

                return false;
            }
            mPlayer.start();
        } else {
            // MediaPlayer.create returns an already prepared player, or null when the file cannot
            // be opened.
            mPlayer = MediaPlayer.create(mContext, Uri.parse(mFileName));
            if (mPlayer == null) {
                stopPlaying();
                return false;
            }
            mPlayer.setOnCompletionListener(this);
            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mPlayer.start();
                }
            });
            // Started directly because create has already prepared the player.
            mPlayer.start();
        }

        return true;
    }

    /**
     * Creates an idle music-stream player when none exists, so the first call returns false but
     * leaves a player in place.
     */
    public boolean isPlaying() {
        if (mPlayer == null) {
            mPlayer = new MediaPlayer();
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }

        return mPlayer.isPlaying();
    }

    public boolean isStopRecording() {
        return mRecorder == null;
    }

    /**
     * True only between a successful start and the next stopRecording.
     */
    public boolean hasRecorded() {
        return startRecordTime != 0L;
    }

    public void setOnInfoListener(OnInfoListener info) {
        mOnInfoListener = info;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Releases the player before notifying the listener, so the listener sees no active
        // player.
        stopPlaying();
        if (mOnInfoListener != null) {
            mOnInfoListener.onPlayCompletion();
        }
    }

    public void setOnAudioRecordListener(OnAudioRecordListener listen) {
        mOnAudioRecordListener = listen;
    }

    /**
     * Reads the whole current file into one buffer sized by available(), and returns null if the
     * file is missing or cannot be read.
     */
    public String getBase64Output() {
        FileInputStream fin;
        try {
            fin = new FileInputStream(mFileName);
            byte[] buffer = new byte[fin.available()];
            fin.read(buffer);
            fin.close();
            return Base64Encoder.encode(buffer);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

    }

    public void saveBase64Input(String fileName, String Base64) {
        // Redirects the current path to the decoded file, resolved as in setFileName, so later
        // playback and getBase64Output use it.
        setFileName(fileName);
        byte[] buffer;
        FileOutputStream fout;
        try {
            buffer = Base64Decoder.decodeToBytes(Base64);
            fout = new FileOutputStream(mFileName);
            fout.write(buffer);
            fout.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops the info and record listeners so the singleton no longer calls back into a detached
     * view.
     */
    public void onDetachedFromWindow() {
        if (mOnInfoListener != null) {
            mOnInfoListener = null;
        }

        if (mOnAudioRecordListener != null) {
            mOnAudioRecordListener = null;
        }
    }

    public String getOutputFileName() {
        return mFileName;
    }

    public void setAudioModeEarpiece() {
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        // Turning the speakerphone off and switching to in-call mode routes playback to the
        // earpiece.
        audioManager.setSpeakerphoneOn(false);// 关闭扬声器
        audioManager.setMode(AudioManager.MODE_IN_CALL);
    }

    public void setAudioModeNormal() {
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setMode(AudioManager.MODE_NORMAL);
    }

    /**
     * Same capped value as getDurationMilliseconds.
     */
    public long getRecordMilliseconds() {
        return getDurationMilliseconds();
    }
}

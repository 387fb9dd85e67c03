/*
 * A SurfaceView that plays a product's stream by looking up its URL, checking global and
 * per-product service states, then running an optional authorization step before caching and
 * playing the video. Public calls post message codes to a Handler bound to the thread that created
 * the view, and that Handler drives playService, startPlayback and pausePlayback. Authorization
 * either starts the cache session directly or falls back to user authorization, whose success
 * re-runs prepareVideo; flowState tracks which stage is active. Separately, surface creation opens
 * an IjkMediaPlayer on videoUri, and the prepared callback applies the layout mode, replays any
 * pending seek and starts playback if targetState asks for it.
 */
package com.zaldaro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.player.core.auth.AuthCallback;
import com.player.core.auth.AuthClient;
import com.player.core.auth.UserAuthCallback;
import com.player.core.auth.UserAuthClient;
import com.player.core.cache.CacheSession;
import com.player.core.cache.SessionListener;
import com.player.core.util.ServiceIdUtil;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.pragma.DebugLog;

/**
 * 基于SurfaceView的视频播放视图
 */
public class NBPVideoView extends SurfaceView {
    static final String TAG = NBPVideoView.class.getName();

    /**
     * Kept from the constructor for the display metrics in applyLayoutMode and the pause broadcast
     * in openVideo.
     */
    private Context context;

    // 认证类型
    NBPAuthType authType;
    // 认证方实现类
    AuthClient authClient;
    // 用户认证监听实例
    UserAuthListener userAuthListener;
    // 播放事件监听实例
    VideoPlayListener playListener;
    // 视频缓存session实例
    CacheSession cacheSession;
    // 视频URI
    Uri videoUri;
    /**
     * Passed along with the URI to CacheSession.open; playService resets it to null for each new
     * product.
     */
    byte[] cryptoData;
    // 产品ID
    String serviceId;
    // 用户ID
    String userId;
    // 用户Token
    String userToken;
    // 准备完成后需要跳转到的位置（毫秒）
    long pendingSeekPosition;

    // 视频宽度
    int videoWidth;
    // 视频高度
    int videoHeight;
    // 帧宽高比（分子）
    int sarNum;
    // 帧宽高比（分母）
    int sarDen;
    // surface的宽度
    int surfaceWidth;
    // surface的高度
    int surfaceHeight;
    // 播放器状态：-1出错，0初始，1准备中，2已准备，3播放中，4暂停
    int playerState = 0;
    // 播放器目标状态
    int targetState = 0;
    // 认证状态
    int authState;
    // 目前的排版模式：0原始大小，1按比例缩放，2拉伸，3按比例填充
    int layoutMode = 1;

    // Surface Holder
    SurfaceHolder surfaceHolder = null;

    // 盒子内核播放器
    IMediaPlayer mediaPlayer = null;

    // 节目播放的工作状态
    int flowState = 0; // 0(空闲状态),1(正常工作)，2(认证鉴权中)，3(用户认证中)


    // #01 认证回调
    AuthCallback authCallback = new AuthCallback() {
        @Override
        public void onResult(boolean passed) {
            // On success the stored URI is set again, which starts the background cache session;
            // on failure the flow moves on to user authorization instead of stopping.
            if (passed) {
                // 认证成功，设置视频URI
                setVideoUri(videoUri);
                flowState = 1;
            } else {
                // 认证失败，进行用户认证
                requestUserAuth();
            }
        }
    };

    // #02 用户认证回调
    UserAuthCallback userAuthCallback = new UserAuthCallback() {
        @Override
        public void onResult(boolean passed) {
            // A passed user check re-runs prepareVideo, which verifies authorization again with
            // the current userId and userToken.
            if (passed) {
                // 重新进行认证
                prepareVideo();
            } else {
                // A rejected user check returns the flow to idle.
                flowState = 0;
            }
        }
    };

    // #03 定义缓存session事件监听
    SessionListener sessionListener = new SessionListener() {
        @Override
        public void onEvent(int what, int arg1, int arg2, String url) {
            // Forwards each cache session event through eventHandler so it is handled on the
            // handler's thread, carrying what, arg1, arg2 and the URL in the Message.
            eventHandler.sendMessage(eventHandler.obtainMessage(what, arg1, arg2, url));
        }
    };

    // 播放器事件处理 Handler
    Handler eventHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Codes 100, 120 and 121 are posted by setAuthParams, resume and suspend; a session
            // event that reuses one of these codes triggers the same action, and all other codes
            // are dropped.
            switch (msg.what) {
                case 100:
                    // 按产品ID播放
                    playService(serviceId);
                    break;
                case 120:
                    startPlayback();
                    break;
                case 121:
                    pausePlayback();
                    break;
                default:
                    break;
            }
        }
    };

    // 准备完成监听
    IMediaPlayer.OnPreparedListener preparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            // State 2 marks the player as prepared, which makes isInPlaybackState true so the seek
            // and start below reach the player.
            playerState = 2;

            // 设置视频宽度
            videoWidth = mp.getVideoWidth();
            // 设置视频高度
            videoHeight = mp.getVideoHeight();
            // 设置帧宽高比（分子）
            sarNum = mp.getVideoSarNum();
            sarDen = mp.getVideoSarDen();

            // applyLayoutMode checks this as well; with either dimension at 0 the layout params
            // stay as they are.
            if (videoWidth != 0 && videoHeight != 0) {
                applyLayoutMode(layoutMode);
            }

            // A seek requested before preparation was stored by seekTo; now that the state is 2 it
            // is applied and cleared.
            if (pendingSeekPosition != 0) {
                seekTo(pendingSeekPosition);
            }

            // 检查播放目标状态，进入播放状态
            if (targetState == 3) {
                // startPlayback sets targetState to 3 even when it runs before preparation, so
                // playback begins here as soon as the player is ready.
                startPlayback();
            }
        }
    };

    // 播放完成监听
    IMediaPlayer.OnCompletionListener completionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mp) {
            // State 5 marks completion; isInPlaybackState still counts it as ready, so a later
            // seek or start goes to the player.
            playerState = 5;
            targetState = 5;
        }
    };

    // Play Error监听
    private IMediaPlayer.OnErrorListener errorListener =
            new IMediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(IMediaPlayer mp, int frameworkErr, int implErr) {
                    // Both states become -1 so isInPlaybackState turns false; returning true marks
                    // the error as handled.
                    playerState = -1;
                    targetState = -1;
                    return true;
                }
            };

    private IMediaPlayer.OnInfoListener infoListener =
            new IMediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(IMediaPlayer mp, int arg1, int arg2) {
                    // Every info event is accepted and otherwise ignored.
                    return true;
                }
            };

    SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
            // Do nothing.
        }

        // A new surface is what opens the player here; openVideo returns early until both a
        // surface and a URI exist.
        public void surfaceCreated(SurfaceHolder holder) {
            surfaceHolder = holder;
            openVideo();
        }

        public void surfaceDestroyed(SurfaceHolder holder) {
            // after we return from this we can't use the surface any more
            surfaceHolder = null;
            // release the media player in any state
            releasePlayer(true);
        }
    };

    //构造函数
    public NBPVideoView(Context context) {
        super(context);
        initView(context);
    }

    public NBPVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NBPVideoView(Context context, AttributeSet attrs, Integer defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * 映射异常
     */
    private static NBPError mapError(ServiceState status) {
        // A null state, and any ServiceState without a branch below, maps to NONE, which
        // playService treats as playable.
        NBPError error = NBPError.NONE;
        if (status != null) {
            if (ServiceState.NO_SIGNAL == status) {
                error = NBPError.VG_NO_SIGNAL;
            } else if (ServiceState.NO_SMART_CARD == status) {
                error = NBPError.VG_NO_SMART_CARD;
            } else if (ServiceState.INCORRECT_SMART_CARD == status) {
                error = NBPError.VG_INCORRECT_SMART_CARD;
            } else if (ServiceState.NOT_PAIRED == status) {
                error = NBPError.VG_NOT_PAIRED;
            } else if (ServiceState.SEARCHING == status) {
                error = NBPError.VG_SEARCHING;
            } else if (ServiceState.KICKED == status) {
                error = NBPError.VG_KICKED;
            } else if (ServiceState.NO_ENTITLE == status) {
                error = NBPError.CH_NO_ENTITLE;
            } else if (ServiceState.DATA_BUFFERING == status) {
                error = NBPError.CH_DATA_BUFFERING;
            } else if (ServiceState.NO_SEGMENTS == status) {
                error = NBPError.CH_NO_SEGMENTS;
            }
        }
        return error;
    }

    /**
     * 排版比例
     *
     * @param mode
     *            0 视频原始大小
     *            1 按比例缩放视频
     *            2 会拉伸视频到全屏
     *            3 按比例填充全屏
     */
    private void applyLayoutMode(int mode) {
        // Edits the view's current layout params in place and reapplies them with setLayoutParams
        // below.
        ViewGroup.LayoutParams lp = this.getLayoutParams();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        // Screen aspect ratio; for example 1920x1080 gives about 1.78.
        float wsRatio = (float) screenWidth / (float) screenHeight;
        int sarNum = this.sarNum;
        int sarDen = this.sarDen;
        // 需要视频的宽高信息
        if (videoHeight > 0 && videoWidth > 0) {
            // 获得视频的宽高，和帧的宽高比（分子，分母）
            float wvRatio = (float) videoWidth / (float) videoHeight;
            // A sample aspect ratio corrects the display ratio: 720x576 with SAR 16:15 gives 1.25
            // * 16 / 15, about 1.33.
            if (sarNum > 0 && sarDen > 0) {
                wvRatio = wvRatio * sarNum / (float) sarDen;
            }

            // The surface buffer keeps the decoded video size through setFixedSize below; only the
            // layout params scale it on screen.
            surfaceWidth = videoWidth;
            surfaceHeight = videoHeight;
            // Original size applies only when the video fits inside the screen in both directions;
            // otherwise mode 0 falls through to the proportional branch below.
            if (mode == 0 && surfaceWidth < screenWidth && surfaceHeight < screenHeight) {
                // Width is derived from height times the corrected ratio, so non-square samples
                // widen or narrow the original picture.
                lp.width = (int) (surfaceHeight * wvRatio);
                lp.height = surfaceHeight;
            } else if (mode == 3) {
                // Fill mode covers the screen and crops: a 4:3 video (1.33) on a 1920x1080 screen
                // (1.78) gets width 1920 and height 1920 / 1.33 = 1440.
                lp.width = (wsRatio > wvRatio) ? screenWidth : (int) (screenHeight * wvRatio);
                lp.height = (wsRatio < wvRatio) ? screenHeight : (int) (screenWidth / wvRatio);
            } else {
                // Mode 1 fits inside the screen: the same 4:3 video on 1920x1080 gets height 1080
                // and width 1080 * 1.33 = 1440, while mode 2 forces both sides to the screen size;
                // any mode other than 0 and 3 lands here.
                boolean full = mode == 2;
                lp.width =
                        (full || (wsRatio < wvRatio)) ? screenWidth : (int) (screenHeight * wvRatio);
                lp.height =
                        (full || (wsRatio > wvRatio)) ? screenHeight : (int) (screenWidth / wvRatio);
            }
            setLayoutParams(lp);
            getHolder().setFixedSize(surfaceWidth, surfaceHeight);
            DebugLog.dfmt(TAG,
                    "VIDEO: %dx%dx%f[SAR:%d:%d], Surface: %dx%d, LP: %dx%d, Window: %dx%dx%f",
                    videoWidth, videoHeight, wvRatio, sarNum, sarDen, surfaceWidth, surfaceHeight,
                    lp.width, lp.height, screenWidth, screenHeight, wsRatio);

            // 记录当前排版模式
            layoutMode = mode;
        }
    }

    /**
     * 播放器初始化
     */
    private void initView(Context context) {
        this.context = context;

        videoWidth = 0;
        videoHeight = 0;
        sarNum = 0;
        sarDen = 0;
        // Registering the surface callback ties opening and releasing the player to the surface
        // lifecycle.
        getHolder().addCallback(surfaceCallback);
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        playerState = 0;
        targetState = 0;

        // 设置为空闲状态
        flowState = 0;

        // Volume keys then adjust the music stream while this activity is in front.
        if (context instanceof Activity) {
            ((Activity) context).setVolumeControlStream(AudioManager.STREAM_MUSIC);
        }
    }

    private void setVideoUri(final Uri uri) {
        videoUri = uri;
        // A new URI discards any seek stored for the previous source.
        pendingSeekPosition = 0;
        // Captured now so the worker thread opens the session with the crypto data that belongs to
        // this URI even if the field later changes.
        final byte[] data = cryptoData;
        // 缓存视频
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Opening the session runs off the calling thread; its events arrive through
                // sessionListener.
                CacheSession session = new CacheSession(sessionListener);
                session.open(uri, data);
                // If release or another setVideoUri replaced videoUri while the session was
                // opening, this session is stale and is closed instead of stored; the check
                // compares the same Uri object by reference.
                synchronized (NBPVideoView.this) {
                    if (videoUri == uri) {
                        cacheSession = session;
                        return;
                    }
                }
                session.close();
            }
        }).start();
        requestLayout();
        invalidate();
    }

    /**
     * 跳转到指定位置，未准备好时记录下来
     */
    private void seekTo(long position) {
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(position);
            pendingSeekPosition = 0;
        } else {
            pendingSeekPosition = position;
        }
    }

    /**
     * 按产品ID播放
     */
    private void playService(String serviceId) {
        // Tears down the previous player and cache session before switching products.
        release();
        setVisibility(INVISIBLE);
        setVisibility(VISIBLE);
        // The URL table decides whether the ID is known; an unknown ID reports INVALID_SERVICEID
        // and returns the flow to idle.
        if (NBPEnvironment.playUrls.containsKey(serviceId)) {
            String url = NBPEnvironment.playUrls.get(serviceId);
            // Service states are checked only when the state map and a listener are both present;
            // otherwise playback proceeds without the check.
            if (NBPEnvironment.serviceStates != null && playListener != null) {
                // 先检查全局状态，再检查该产品的状态
                NBPError error = mapError(NBPEnvironment.serviceStates.get("0"));
                if (error == NBPError.NONE) {
                    error = mapError(NBPEnvironment.serviceStates.get(serviceId));
                }
                if (error != NBPError.NONE) {
                    playListener.onPlayError(error);
                    flowState = 0;
                    return;
                }
            }
            authType = NBPEnvironment.authTypes.get(serviceId);
            // COMMON auth drops the user credentials stored by setAuthParams, so verification and
            // user authorization receive null for them.
            if (authType == NBPAuthType.COMMON) {
                userId = null;
                userToken = null;
            }
            authState = 1;
            AppConfig config = NBPEnvironment.config;
            cryptoData = null;
            // A fresh client per product, built from the app ID and key in the global config.
            authClient = new AuthClient(config.getAppId(), config.getAppKey());
            videoUri = Uri.parse(url);
            prepareVideo();
        } else {
            if (playListener != null) {
                playListener.onPlayError(NBPError.INVALID_SERVICEID);
            }
            flowState = 0;
        }
    }

    /**
     * 释放播放器
     */
    private void releasePlayer(boolean cleartargetstate) {
        // Unlike release, this keeps the URI and cache session so openVideo can rebuild the player
        // on the same source; with cleartargetstate false, a requested start survives the rebuild.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            playerState = 0;
            if (cleartargetstate) {
                targetState = 0;
            }
        }
    }

    final void prepareVideo() {
        // The event sent to playListener reports which path was taken: PREPARE_PLAY when no auth
        // is needed, VERIFY_AUTH otherwise.
        NBPPlayerEvent event = NBPPlayerEvent.PREPARE_PLAY;
        // 不需要认证
        if (authType == NBPAuthType.NONE) {
            // 设置视频URI
            setVideoUri(videoUri);

            flowState = 1;
        } else {
            // 需要认证，设置为认证中
            event = NBPPlayerEvent.VERIFY_AUTH;
            // The result comes back through authCallback, which either sets the URI and moves
            // flowState to 1 or starts user authorization.
            authClient.verify(ServiceIdUtil.convert(serviceId), userId, userToken,
                    NBPEnvironment.deviceId, authCallback);
            flowState = 2;
        }

        if (playListener != null) {
            playListener.onPlayerEvent(event);
        }
    }

    /**
     * 销毁播放器
     */
    public final void release() {
        // Uses reset where releasePlayer uses stop, and also clears the URI and closes the cache
        // session, so nothing reopens until playService sets a new URI.
        if (mediaPlayer != null) {
            //关闭播放
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            playerState = 0;
            targetState = 0;
        }

        // Locked on the view, as is the check in setVideoUri's worker thread, so a session that
        // finishes opening after this point sees a null URI and closes itself.
        synchronized (this) {
            videoUri = null;
            // 释放视频session
            if (cacheSession != null) {
                cacheSession.close();
                cacheSession = null;
            }
        }
    }

    /**
     * 打开视频
     */
    final void openVideo() {
        // 视频Uri为空或surfaceHolder为空不存在
        if (videoUri == null || surfaceHolder == null) {
            return;
        }

        // 通知音乐服务暂停播放
        Intent i = new Intent("com.android.music.musicservicecommand");
        i.putExtra("command", "pause");
        context.sendBroadcast(i);
        // Drops any old player but keeps targetState, so a start requested earlier still fires
        // from the prepared callback.
        releasePlayer(false);
        try {
            mediaPlayer = (videoUri != null) ? new IjkMediaPlayer() : null;

            mediaPlayer.setOnCompletionListener(completionListener);
            mediaPlayer.setOnPreparedListener(preparedListener);
            mediaPlayer.setOnErrorListener(errorListener);
            mediaPlayer.setOnInfoListener(infoListener);

            if (videoUri != null) {
                mediaPlayer.setDataSource(videoUri.toString());
            }

            mediaPlayer.setDisplay(surfaceHolder);
            mediaPlayer.setScreenOnWhilePlaying(true);
            // Preparation completes in preparedListener; until then the state is 1 and
            // isInPlaybackState stays false.
            mediaPlayer.prepareAsync();
            // 准备中
            playerState = 1;
        } catch (IOException ex) {
            // Open failures set both states to -1 and go through errorListener, the same path the
            // player uses for runtime errors.
            DebugLog.e(TAG, "Unable to open content: " + videoUri, ex);
            playerState = -1;
            targetState = -1;
            errorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        } catch (IllegalArgumentException ex) {
            DebugLog.e(TAG, "Unable to open content: " + videoUri, ex);
            playerState = -1;
            targetState = -1;
            errorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    /**
     * 检查播放器是否已准备好（不在出错、初始或准备中状态）
     */
    final boolean isInPlaybackState() {
        // States 2 to 5 count as ready, as would any value other than -1, 0 and 1.
        return (mediaPlayer != null && playerState != -1 && playerState != 0 && playerState != 1);
    }

    /**
     * 暂停播放并隐藏视图
     */
    private void pausePlayback() {
        setVisibility(INVISIBLE);
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            playerState = 4;
        }
        // Set even when the player is not ready, so a later prepared callback does not start
        // playback on its own.
        targetState = 4;
    }

    /**
     * 从挂起状态恢复
     */
    private void resumeSuspended() {
        // With no surface and state 6 only the target moves to 7; state 8 reopens the player on
        // the current URI.
        if (surfaceHolder == null && playerState == 6) {
            targetState = 7;
        } else if (playerState == 8) {
            openVideo();
        }
    }

    /**
     * 请求用户认证
     */
    private void requestUserAuth() {
        // Uses the app secret besides the ID and key; the result lands in userAuthCallback, which
        // re-runs prepareVideo on success.
        AppConfig config = NBPEnvironment.config;
        new UserAuthClient(config.getAppId(), config.getAppKey()).request(userId, userToken,
                NBPEnvironment.deviceId, config.getAppSecret(), userAuthCallback);
        flowState = 3;
    }

    /**
     * 显示视图并开始播放
     */
    private void startPlayback() {
        setVisibility(VISIBLE);
        if (isInPlaybackState()) {
            mediaPlayer.start();
            playerState = 3;
        }
        // Set even when the player is not ready yet, which is what lets preparedListener start
        // playback once preparation finishes.
        targetState = 3;
    }

    private boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    private int getCurrentPosition() {
        // Returns 0 whenever the player is not ready, and narrows the long position to int.
        return isInPlaybackState() ? (int) mediaPlayer.getCurrentPosition() : 0;
    }

    /**
     * 恢复
     */
    public void resume() {
        // Posted rather than called directly, so startPlayback runs on eventHandler's thread in
        // order with other queued requests.
        eventHandler.sendEmptyMessage(120);
    }

    /**
     * 中止
     */
    public void suspend() {
        // Posted like resume, so pausePlayback runs on eventHandler's thread in queue order.
        eventHandler.sendEmptyMessage(121);
    }

    /**
     * 设置产品ID、用户ID和用户Token
     */
    public void setAuthParams(String serviceId, String userId, String userToken) {
        // The fields are stored before posting 100, so playService reads them when the message is
        // handled; another call before then overwrites them.
        this.userId = userId;
        this.userToken = userToken;
        this.serviceId = serviceId;
        // 开始播放该产品
        eventHandler.sendEmptyMessage(100);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST or EXACTLY spec wins outright; only an UNSPECIFIED spec takes the video size,
        // which is 0 before preparation.
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        setMeasuredDimension(width, height);

    }

    // 对外接口

    /**
     * 设置用户认证监听
     */
    public void setOnUserAuthListener(UserAuthListener userAuthListener) {
        this.userAuthListener = userAuthListener;
    }

    /**
     * 设置播发事件监听
     */
    public void setOnVideoPlayListener(VideoPlayListener playListener) {
        this.playListener = playListener;
    }

    /**
     * 设置排版比例
     */
    public void setVideoLayoutMode(NBPVideoLayoutMode mode) {
        // ORIGIN maps to 0, STRETCH to 2, and every other value including SCALE and null to 1,
        // matching the mode numbers applyLayoutMode reads.
        int layoutMode = 1;
        if (NBPVideoLayoutMode.ORIGIN == mode) {
            layoutMode = 0;
        } else if (NBPVideoLayoutMode.SCALE != mode && NBPVideoLayoutMode.STRETCH == mode) {
            layoutMode = 2;
        }

        // applyLayoutMode records the mode only once the video size is known, so calling this
        // before preparation leaves layoutMode unchanged.
        applyLayoutMode(layoutMode);
    }
}

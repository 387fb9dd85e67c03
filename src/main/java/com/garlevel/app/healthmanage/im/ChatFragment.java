/*
 * Shows one chat session as a full-screen dialog, with a message list, a sender bar and an action
 * bar, for the party whose name comes in the arguments. onCreate checks that name, enqueues a
 * session-enter statistic and restores any pending camera file. initViews then builds the session,
 * requests group info to set the title and to pick the sender state, and subscribes to RxBus
 * channels 1 and 2 for message and view actions. The picture menu starts the photo picker (request
 * 1) or the camera (request 2), and onActivityResult hands the chosen images to the sender view.
 * The keyboard height is measured on each global layout and kept in the default shared
 * preferences, and every RxBus subscription lives in one CompositeSubscription that is released in
 * onDestroy.
 */
package com.garlevel.app.healthmanage.im;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.IntentUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.app.health.base.fragment.BaseDialogFragment;
import com.melritix.app.health.base.utils.ListUtils;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.util.FileNames;
import com.garlevel.app.healthmanage.util.FilePaths;
import com.garlevel.app.healthmanage.bean.StatisticsBean;
import com.garlevel.app.healthmanage.home.expert.ExpertActivity;
import com.garlevel.app.photopicker.PhotoPicker;
import com.garlevel.app.photopicker.internal.entity.Image;
import com.markupartist.android.widget.ActionBar;
import com.ixrelor.imkit.db.dao.GroupInfoDao;
import com.ixrelor.imkit.entity.GroupInfo;
import com.ixrelor.imkit.entity.MessageItem;
import com.ixrelor.imkit.entity.SessionItem;
import com.ixrelor.imkit.manager.IMMessageSaveManager;
import com.ixrelor.imkit.network.OnResponseListener;
import com.ixrelor.imkit.pojo.GroupInfoPOJO;
import com.ixrelor.imkit.util.IMUtil;
import com.ixrelor.imkit.util.TTJSONUtil;
import com.talbetix.imchat.action.MessageAction;
import com.talbetix.imchat.action.ViewAction;
import com.talbetix.imchat.bean.MsgImageTextInfo;
import com.talbetix.imchat.chatview.ChatAdapter;
import com.talbetix.imchat.chatview.ChatListView;
import com.talbetix.imchat.msgsend.ChatMoreView.ChatMoreModle;
import com.talbetix.imchat.msgsend.MsgSenderView;
import com.talbetix.imchat.rxBus.RxBus;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

/**
 * Implements the picture-menu and audio-record callbacks, so the sender view calls back into this
 * fragment for those actions.
 */
public class ChatFragment extends BaseDialogFragment
        implements ViewAction.OnSendPictureMenuClickListener, MsgSenderView.OnAudioRecordClickListener {

    @BindView(R.id.lv_chat) ChatListView mLvChat;
    @BindView(R.id.view_msg_send) MsgSenderView mSenderView;
    @BindView(R.id.tv_service_expired) TextView mTvServiceExpired;
    @BindView(R.id.action_bar) ActionBar mActionBar;
    @BindView(R.id.rl_root_layout) LinearLayout mRlRootLayout;

    /**
     * Session key read from the arguments. It is never null after onCreate, because onCreate
     * throws otherwise.
     */
    private String oppositeName;
    /**
     * Target file for a camera capture. It survives recreation through the saved state and is read
     * when request 2 returns.
     */
    private File photoFile;
    private SessionItem session;
    /**
     * Holds both RxBus subscribers added in initViews. Once it is unsubscribed in onDestroy,
     * RxJava 1 also unsubscribes anything added to it afterwards.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Puts the name under "bundle_oppositename". Callers must pass a non-null name, or onCreate
     * throws IllegalArgumentException.
     */
    public static ChatFragment newInstance(String oppositeName) {
        ChatFragment fragment = new ChatFragment();

        Bundle args = new Bundle();
        args.putString("bundle_oppositename", oppositeName);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Frameless Holo Light style. It is set here, before the dialog and its views are created,
        // so it takes effect.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Holo_Light);
        oppositeName = getArguments().getString("bundle_oppositename");
        if (oppositeName == null) {
            throw new IllegalArgumentException("The oppositeName must not be null!");
        }

        // Runs on every onCreate, including recreation after a configuration change, so one visit
        // can enqueue more than one statistic.
        recordSessionEnter(oppositeName);
        // Restores the camera file so that a request 2 result arriving after recreation still has
        // a file to send.
        if (savedInstanceState != null && savedInstanceState.getString("state_photo_file") != null) {
            photoFile = new File(savedInstanceState.getString("state_photo_file"));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photoFile != null) {
            outState.putString("state_photo_file", photoFile.getAbsolutePath());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the dialog window hosts the returned view.
        View view = View.inflate(getActivity(), R.layout.hm_fragment_chat, null);
        initViews(view);

        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        // A black window background lies behind the layout.
        window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases both RxBus subscribers so they stop delivering to this fragment's views.
        subscriptions.unsubscribe();
    }

    /**
     * The title comes from the session nickname, which may still be null until group info arrives.
     * Close hides the soft keyboard before dismissing. The group icon opens ExpertActivity with
     * the session key and the current nickname.
     */
    private void initActionBar() {
        mActionBar.setBackgroundResource(R.drawable.hm_bg_chat_fragment_with_radius);
        mActionBar.setTitle(session.getNickName());
        mActionBar.setHomeAsUpAction(new ActionBar.BackAction(getContext(), R.drawable.icon_close) {
            @Override
            public void performAction(View view) {
                mSenderView.displayInputMethod(false);
                dismiss();
            }
        });
        mActionBar.addAction(new ActionBar.AbstractAction(R.drawable.hm_icon_chat_group) {

            @Override
            public void performAction(View view) {
                ExpertActivity.startWithoutAvatar(getContext(), oppositeName, session.getNickName(), false);
            }
        });
    }


    /**
     * The state is the current user's receive mode within the group. Mode 0 enables sending and
     * installs the audio listener and the picture menu, and mode 3 swaps the sender for the
     * expired notice. Any other value leaves both views as the layout set them.
     */
    private void updateSenderState(int state) {

        // 接收模式：0 显示发送框，3 显示服务过期提示
        if (state == 0) {
            mSenderView.setOppositeName(oppositeName);
            mSenderView.setOnAudioRecordClickListener(this);
            mSenderView.setVisibility(View.VISIBLE);
            initChatMenu();
        } else if (state == 3) {
            mSenderView.setVisibility(View.GONE);
            mTvServiceExpired.setVisibility(View.VISIBLE);
        }
    }

    public void initViews(View view) {
        ButterKnife.bind(this, view);

        // The session is created before the group-info request and initActionBar, because both
        // read it.
        session = SessionItem.creatSessionItem(oppositeName);
        mLvChat.setData(oppositeName, new ChatAdapter());
        // Asynchronous group lookup. When the parsed response fails or has no data, the group info
        // is taken from the cache by the session key instead.
        IMMessageSaveManager.getInstance().getGroupInfo(new OnResponseListener() {
            @Override
            public void onResponse(Object o, String s, boolean b) {
                GroupInfoPOJO pojo = TTJSONUtil
                        .convertJsonToCommonObj(o.toString(), GroupInfoPOJO.class);
                GroupInfo groupInfo = null;
                if (pojo != null && pojo.isResultSuccess()) {
                    groupInfo = pojo.getData();
                }
                if (groupInfo == null) {
                    // 从缓存群组获取信息
                    groupInfo = GroupInfoDao.getInstance().getGroupInfo(oppositeName);
                }
                // A session not kept yet (no message) takes the group's name, as SessionDao names a new one.
                if (groupInfo != null && session.getNickName() == null) {
                    // Updates the title too, since initActionBar may already have set a null one.
                    session.setNickName(groupInfo.getNickName());
                    mActionBar.setTitle(session.getNickName());
                }
                // Finds the member whose user name equals the current uid. The first match decides
                // the sender state. With no match, or an empty member list, the sender stays as
                // laid out.
                if (groupInfo != null && !ListUtils.isEmpty(groupInfo.getMemberList())) {
                    for (GroupInfo.Member member : groupInfo.getMemberList()) {
                        if (IMUtil.getInstance().getUid().equals(member.getUserName())) {
                            updateSenderState(member.getReceiveMode());
                            break;
                        }
                    }
                }
            }

            // Reports true once the fragment is no longer added to its activity.
            @Override
            public boolean isDisable() {
                return !isAdded();
            }
        }, oppositeName);

        initActionBar();

        // MessageAction is tied to the list and consumes RxBus channel 1 events.
        final MessageAction action = new MessageAction(mLvChat);
        // Channel 2 carries view events. Links and "News" messages open in WebBridgeActivity after
        // the base handling runs.
        subscriptions.add(RxBus.getInstance().toObserverable(2).subscribe(
                new ViewAction(mLvChat, this) {
                    @Override
                    protected void linkClick(String url) {
                        super.linkClick(url);
                        WebBridgeActivity.show(ChatFragment.this.getContext(), url);
                    }

                    @Override
                    protected void msgClick(View v, MessageItem messageItem) {
                        super.msgClick(v, messageItem);
                        // A "News" message carries JSON for MsgImageTextInfo in its content. If
                        // parsing yields null, nothing opens.
                        if ("News".equals(messageItem.getType())) {
                            MsgImageTextInfo imageTextInfo = TTJSONUtil
                                    .convertJsonToCommonObj(messageItem.getContent(),
                                            MsgImageTextInfo.class);
                            if (imageTextInfo != null) {
                                WebBridgeActivity.show(ChatFragment.this.getContext(),
                                        imageTextInfo.getUrl());
                            }
                        }
                    }
                }));

        subscriptions
                .add(RxBus.getInstance().toObserverable(1).subscribe(action));

        // 保存默认键盘高度并监听键盘弹起
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Reads the stored height, or the default dimension if none is stored, and passes it back
        // through saveKeyboardHeight, which keeps it only if it is above 100.
        if (isAdded()) {
            saveKeyboardHeight(sp.getInt("key_keyboard_height",
                    getResources().getDimensionPixelSize(R.dimen.default_keyboard_height)));
            listenKeyboardHeight(mRlRootLayout);
        }
    }

    /**
     * Uses the same 100-pixel threshold as the layout listener. For example, 80 is ignored and 700
     * is stored under "key_keyboard_height".
     */
    private void saveKeyboardHeight(int height) {
        if (height > 100) {
            PreferenceManager.getDefaultSharedPreferences(getContext()).edit()
                    .putInt("key_keyboard_height", height).apply();
        }
    }

    /**
     * 监听键盘高度
     */
    private void listenKeyboardHeight(final ViewGroup wrapperView) {
        wrapperView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                // The visible frame's bottom edge moves up when the soft keyboard covers part of
                // the window.
                wrapperView.getWindowVisibleDisplayFrame(r);

                int navBarHeight = BarUtils.getNavBarHeight();
                // Example: root height 2000 with a 100-pixel nav bar gives 1900. With the keyboard
                // up, r.bottom is 1100, so the difference is 800: the keyboard is flagged as shown
                // and 800 is saved. With it down, r.bottom is 1900, the difference is 0 and the
                // keyboard is flagged as hidden.
                int screenHeight = wrapperView.getRootView().getHeight() - navBarHeight;
                int heightDifference = screenHeight - r.bottom;

                if (heightDifference > 100) {//软件盘弹起后所占高度阀值
                    mSenderView.setSoftKeyboardShow(true);
                    saveKeyboardHeight(heightDifference);
                } else {
                    mSenderView.setSoftKeyboardShow(false);
                }
            }
        });
    }

    /**
     * Builds two menu entries, album (id 1) first and then camera (id 2). This is called only when
     * the receive mode is 0.
     */
    private void initChatMenu() {
        List<ChatMoreModle> list = new ArrayList<>();
        ChatMoreModle moreModle = new ChatMoreModle();
        moreModle.id = 1;
        moreModle.name = getString(R.string.hm_select_picture);
        moreModle.iconResources = R.drawable.hm_icon_album;

        ChatMoreModle chatMoreModle = new ChatMoreModle();
        chatMoreModle.id = 2;

        chatMoreModle.name = getString(R.string.hm_take_picture);
        chatMoreModle.iconResources = R.drawable.hm_icon_camera;

        list.add(moreModle);
        list.add(chatMoreModle);

        mSenderView.setMenu(list);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK are ignored. The request codes match those used by
        // onSelectPictureMenuClick (1) and openCamera (2).
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                // Collects each picked image's path and sends them as one batch. When ListUtils
                // reports the selection empty, nothing is sent.
                List<Image> select = (ArrayList) PhotoPicker.obtainResult(data);
                if (!ListUtils.isEmpty(select)) {
                    List<String> stringList = new ArrayList<>(select.size());
                    for (Image img : select) {
                        stringList.add(img.getPath());
                    }
                    mSenderView.sendPhotoList(stringList);
                }
            } else if (requestCode == 2) {
                // Sends the file the camera wrote through EXTRA_OUTPUT; photoFile was set in
                // openCamera or restored in onCreate.
                mSenderView.sendPhoto(photoFile);
            }
        }
    }

    @Override
    public void onSelectPictureMenuClick() {
        // Opens the picker with the app's picker theme, and its result returns as request 1.
        PhotoPicker.from(this)
                .choose()
                .theme(R.style.PhotoPicker_Health)
                .forResult(1);
    }

    @Override
    public void onTakePictureMenuClick() {
        // With CAMERA already granted, the camera opens at once. Otherwise each answer is handled:
        // granted opens the camera, a denial that still allows a rationale shows a toast, and any
        // other denial opens this app's settings page and finishes the host activity.
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        if (rxPermissions.isGranted(Manifest.permission.CAMERA)) {
            //已经开启权限
            openCamera();
        } else {
            rxPermissions
                    .requestEach(Manifest.permission.CAMERA)
                    .subscribe(new Subscriber<Permission>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable throwable) {

                        }

                        @Override
                        public void onNext(Permission permission) {
                            if (permission.granted) {
                                openCamera();
                            } else if (permission.shouldShowRequestPermissionRationale) {
                                ToastUtils.showShort(R.string.hm_take_picture_permissions);
                            } else {
                                Intent intent = IntentUtils.getLaunchAppDetailsSettingsIntent(getContext().getPackageName());
                                startActivity(intent);
                                getActivity().finish();
                            }
                        }
                    });
        }
    }

    @Override
    public void onAudioRecordClick() {
        // Requests RECORD_AUDIO and acts only on a denial, with a toast; a grant has no effect
        // here.
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        rxPermissions.request(Manifest.permission.RECORD_AUDIO).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Boolean permission) {
                if (!permission) {
                    ToastUtils.showShort(R.string.hm_audio_record_permission);
                }
            }
        });
    }

    /**
     * 打开照相机
     */
    private void openCamera() {
        try {
            // A fresh .jpg name in the image directory is chosen for each capture and stored
            // before launch, so the result handler and the saved state can find it.
            photoFile = new File(FilePaths.getImageDir(), FileNames.createName() + ".jpg");
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
            // If no activity can handle the capture intent, the exception is printed and photoFile
            // keeps the new path.
            startActivityForResult(intent, 2);
        } catch (ActivityNotFoundException anf) {
            anf.printStackTrace();
        }
    }

    /**
     * Enqueues a StatisticsBean of type "im_session_enter" whose JSON is a one-key map, for
     * example {"sessionName":"abc"}. Any exception from enqueue is caught and dropped, so onCreate
     * goes on.
     */
    private void recordSessionEnter(String oppositeName){
        StatisticsBean bean = new StatisticsBean();
        bean.setDataType("im_session_enter");
        Map<String,String> map = new HashMap<>();
        map.put("sessionName",oppositeName);
        bean.setDataJson(JSON.toJSONString(map));
        try {
            StatisticsService.enqueue(getContext(),bean);
        }catch (Exception e){

        }
    }
}

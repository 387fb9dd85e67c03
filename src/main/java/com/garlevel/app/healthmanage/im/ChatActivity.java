/*
 * Starts a chat screen for one session: start puts the session id in the intent, and onCreate
 * shows a ChatFragment built from that id under the tag chat. The picture-menu and audio-record
 * callbacks it implements do nothing.
 */
package com.garlevel.app.healthmanage.im;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;

import com.melritix.app.health.base.base.BaseActivity;
import com.garlevel.app.healthmanage.R;
import com.markupartist.android.widget.ActionBar;
import com.talbetix.imchat.action.ViewAction;
import com.talbetix.imchat.msgsend.MsgSenderView;

public class ChatActivity extends BaseActivity implements ViewAction.OnSendPictureMenuClickListener, MsgSenderView.OnAudioRecordClickListener {

    public static void start(Context context, String sessionId) {
        // initView reads this same extra key back; a missing id reaches ChatFragment.newInstance
        // as null.
        context.startActivity(new Intent(context, ChatActivity.class).putExtra("extra_session_id", sessionId));
    }

    @Override
    public int getLayoutId() {
        return R.layout.hm_activity_chat;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on a fresh start. After recreation, the support fragment manager restores the
        // fragment it already holds, and showing it again would add a second one.
        if (savedInstanceState == null) {
            initView();
        }

    }

    private void initView() {
        ChatFragment.newInstance(getIntent().getStringExtra("extra_session_id")).show(getSupportFragmentManager(), "chat");
    }

    @Override
    public void onCreateMenu(ActionBar titleBar) {
        super.onCreateMenu(titleBar);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onTakePictureMenuClick() {

    }

    @Override
    public void onSelectPictureMenuClick() {

    }

    @Override
    public void onAudioRecordClick() {

    }
}

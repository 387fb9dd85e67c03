/*
 * Binds ChatFragment's five view fields by id from the given root view and clears them again. The
 * constructor fills each field with findRequiredViewAsType, passing the field's description for
 * that call's error message. unbind nulls every field and the target, and throws
 * IllegalStateException if the bindings are already cleared.
 */
package com.garlevel.app.healthmanage.im;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlevel.app.healthmanage.R;
import com.markupartist.android.widget.ActionBar;
import com.talbetix.imchat.chatview.ChatListView;
import com.talbetix.imchat.msgsend.MsgSenderView;

public class ChatFragment_ViewBinding implements Unbinder {
  private ChatFragment target;

  @UiThread
  public ChatFragment_ViewBinding(ChatFragment target, View source) {
    this.target = target;

    target.mRlRootLayout = Utils.findRequiredViewAsType(source, R.id.rl_root_layout, "field 'mRlRootLayout'", LinearLayout.class);
    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'mActionBar'", ActionBar.class);
    target.mLvChat = Utils.findRequiredViewAsType(source, R.id.lv_chat, "field 'mLvChat'", ChatListView.class);
    target.mSenderView = Utils.findRequiredViewAsType(source, R.id.view_msg_send, "field 'mSenderView'", MsgSenderView.class);
    target.mTvServiceExpired = Utils.findRequiredViewAsType(source, R.id.tv_service_expired, "field 'mTvServiceExpired'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatFragment target = this.target;
    // A second unbind finds the target already null and fails here.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mRlRootLayout = null;
    target.mActionBar = null;
    target.mLvChat = null;
    target.mSenderView = null;
    target.mTvServiceExpired = null;
  }
}

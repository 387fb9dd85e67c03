/*
 * Binds ChatGroupFragment's action bar and RecyclerView by id from the root view, with
 * findRequiredViewAsType. unbind clears both fields and the target, and throws
 * IllegalStateException if the bindings are already cleared.
 */
package com.garlevel.app.healthmanage.im;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlevel.app.healthmanage.R;
import com.markupartist.android.widget.ActionBar;

public class ChatGroupFragment_ViewBinding implements Unbinder {
  private ChatGroupFragment target;

  @UiThread
  public ChatGroupFragment_ViewBinding(ChatGroupFragment target, View source) {
    this.target = target;

    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'mActionBar'", ActionBar.class);
    target.mRvChatGroup = Utils.findRequiredViewAsType(source, R.id.rv_chat_group, "field 'mRvChatGroup'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatGroupFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mActionBar = null;
    target.mRvChatGroup = null;
  }
}

/*
 * Has no fields; on receiving it, UserListActivity resets to page one and reloads.
 */
package com.melritix.app.health.community.event;

/**
 * 关注状态更新Event
 */
public class UpdateAttentionEvent {
    public UpdateAttentionEvent() {
    }
}

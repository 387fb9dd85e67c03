package com.melritix.app.health.community.event;

/**
 * 我的关注
 */
public class UpdataMyAttentionEvent {
}

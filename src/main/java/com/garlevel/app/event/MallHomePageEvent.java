package com.garlevel.app.event;

/**
 * @description 商城首页刷新用户积分
 */
public class MallHomePageEvent {
}

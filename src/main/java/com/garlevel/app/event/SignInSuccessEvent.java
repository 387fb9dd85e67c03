package com.garlevel.app.event;

/**
 * 签到输入邀请码成功
 */

public class SignInSuccessEvent {}

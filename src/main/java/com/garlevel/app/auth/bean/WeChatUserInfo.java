package com.garlevel.app.auth.bean;

/**
 * The WeChat user a WeChat sign-in hands back to the web page (as JSON); WeChat sign-in is not
 * available here, so none is ever made.
 */
public class WeChatUserInfo {
}

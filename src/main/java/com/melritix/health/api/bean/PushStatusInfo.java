/*
 * Holds one public push field read straight from the response.
 */
package com.melritix.health.api.bean;

public class PushStatusInfo {

	public String jpush_recommend;//推送信息
}

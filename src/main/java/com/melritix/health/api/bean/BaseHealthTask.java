package com.melritix.health.api.bean;

import java.io.Serializable;

/**
 * 健康任务弹窗的数据 (a sign-in result or a finished task)
 */
public class BaseHealthTask implements Serializable {
}

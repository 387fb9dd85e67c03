/*
 * Pairs a newly posted question with an int position; the list fragment compares that position
 * with its numeric target id to decide whether to insert the question.
 */
package com.melritix.app.health.mutualHelp.event;

import com.melritix.health.api.modules.mutualHelp.bean.HealthMutualHelpInfo;

/**
 * 发布提问事件
 *
 */
public class SendQuestionEvent {
    private int position;
    private HealthMutualHelpInfo info;

    public SendQuestionEvent(int position, HealthMutualHelpInfo info) {
        this.position = position;
        this.info = info;
    }

    public HealthMutualHelpInfo getInfo() {
        return info;
    }

    public int getPosition() {
        return position;
    }
}

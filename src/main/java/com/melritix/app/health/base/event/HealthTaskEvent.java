/*
 * Event that carries a health task id, which defaults to 0.
 */
package com.melritix.app.health.base.event;

public class HealthTaskEvent {
    public int taskId = 0;

    public HealthTaskEvent(int taskId) {
        this.taskId = taskId;
    }
}

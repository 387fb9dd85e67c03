/*
 * Carries one task id in a public field that stays writable after construction.
 */
package com.garlevel.app.event;

public class HealthTaskEvent {
    public int task_id = 0;

    public HealthTaskEvent(int id) {
        task_id = id;
    }
}

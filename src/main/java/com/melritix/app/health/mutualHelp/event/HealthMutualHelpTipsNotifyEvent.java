/*
 * Carries no data, so receiving this event is the whole signal.
 */
package com.melritix.app.health.mutualHelp.event;

public class HealthMutualHelpTipsNotifyEvent {

}

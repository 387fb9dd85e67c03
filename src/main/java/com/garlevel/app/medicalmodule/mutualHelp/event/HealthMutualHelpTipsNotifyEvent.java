/*
 * Field-less event class: instances carry no data, only their type.
 */
package com.garlevel.app.medicalmodule.mutualHelp.event;

public class HealthMutualHelpTipsNotifyEvent {

}

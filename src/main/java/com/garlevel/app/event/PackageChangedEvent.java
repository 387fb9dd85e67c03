package com.garlevel.app.event;

/**
 * An app was installed on the device. Carries no data.
 */
public class PackageChangedEvent {
}

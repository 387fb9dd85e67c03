/*
 * Carries one string given at construction and read back unchanged by getInformation; nothing
 * changes it later.
 */
package com.melritix.app.health.base.event;

public class InformationCollectionEvent {
    private String information;

    public InformationCollectionEvent(String information) {
        this.information = information;
    }

    public String getInformation() {
        return information;
    }
}

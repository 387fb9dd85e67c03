/*
 * Adds a treatment name and a treatment time to the fields inherited from BaseArchives; both are
 * plain strings with no format check.
 */
package com.garlevel.app.healthmanage.bean;

public class ArchivesForm extends BaseArchives {
    private String treatmentName;
    private String treatmentTime;

    public String getTreatmentName() {
        return treatmentName;
    }

    public String getTreatmentTime() {
        return treatmentTime;
    }

    public void setTreatmentName(String treatmentName) {
        this.treatmentName = treatmentName;
    }

    public void setTreatmentTime(String treatmentTime) {
        this.treatmentTime = treatmentTime;
    }
}

/*
 * Immutable pair of an int status and an ArchivesInfo: both are set once in the constructor and
 * only read afterwards, since no setters exist.
 */
package com.garlevel.app.healthmanage.bean;

import com.melritix.health.api.bean.ArchivesInfo;

public class ArchivesStatusEvent {

    private int mArchivesStatus;
    private ArchivesInfo mArchivesInfo;

    public ArchivesStatusEvent(int status, ArchivesInfo info) {
        mArchivesStatus = status;
        mArchivesInfo = info;
    }

    public ArchivesInfo getArchivesInfo() {
        return mArchivesInfo;
    }

    public int getArchivesStatus() {
        return mArchivesStatus;
    }
}

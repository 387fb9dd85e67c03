/*
 * One step of a process list, with a title and a status flag.
 */
package com.garlevel.app.pay.bean;

public class GeneResult  {

    public static final int GENE_STATUS_NOT_FINISH = 0;
    public static final int GENE_STATUS_FINISHED = 1;

    /**
     * Compared against the two constants above; an unset field holds 0, which equals
     * GENE_STATUS_NOT_FINISH.
     */
    private int processStatus;
    private String processTitle;

    public int getProcessStatus() {
        return processStatus;
    }

    public String getProcessTitle() {
        return processTitle;
    }

    public void setProcessStatus(int processStatus) {
        this.processStatus = processStatus;
    }

    public void setProcessTitle(String processTitle) {
        this.processTitle = processTitle;
    }

}

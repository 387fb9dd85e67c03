/*
 * Pairs a count of failed records with the records that succeeded. The constructor copies
 * successList into a new ArrayList, so later changes to the caller's list do not show here, and a
 * null list throws.
 */
package com.garlevel.app.healthmanage.bean;

import java.util.ArrayList;
import java.util.List;

public class LocalMedicalRecordResponseBean {

   public int mFailedNum;
   public List<MedicalRecord> mSuccessList;

   public LocalMedicalRecordResponseBean (int failedNum, List<MedicalRecord> successList) {

       this.mFailedNum = failedNum;

       this.mSuccessList = new ArrayList<>();
       this.mSuccessList.addAll (successList);

   }

}

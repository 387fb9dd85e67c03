/*
 * Pairs a selected examination package with the person to be examined, so the latest choice can be
 * held in one object. It is a plain holder with no checks.
 */
package com.garlevel.app.healthmanage.bean;

/**
 * 零散体检，用于缓存最新情况
 */
public class ExaminationData {
	private ExaminationPackageDetail mPackageDetail;//体检套餐
	private ExaminationUser mExaminationUser;//新建用户时，传过来的体检人，是否创建新用户以及是否是新创建的
	
	/**
	 * Both arguments are stored as given, and either may be null.
	 */
	public ExaminationData(
			ExaminationPackageDetail packageDetail, ExaminationUser examinationUser) {
		mPackageDetail = packageDetail;
		mExaminationUser = examinationUser;
	}
	
	public ExaminationUser getExaminationUser() {
		return mExaminationUser;
	}
	
	public ExaminationPackageDetail getPackageDetail() {
		return mPackageDetail;
	}
	
	public void setExaminationUser(
			ExaminationUser examinationUser) {
		mExaminationUser = examinationUser;
	}
	
	public void setPackageDetail(
			ExaminationPackageDetail packageDetail) {
		mPackageDetail = packageDetail;
	}
}

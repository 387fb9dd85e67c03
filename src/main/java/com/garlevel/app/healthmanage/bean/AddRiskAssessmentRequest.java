/*
 * Mutable request holder pairing a test report id with a list of survey entries, where each entry
 * carries a numeric survey id and a string user survey id. Fields stay null or 0 until setters
 * run, and nothing validates them.
 */
package com.garlevel.app.healthmanage.bean;

import java.util.List;

public class AddRiskAssessmentRequest {
	private List<SurveyInfo> surveyInfoList;
	private int testReportId;

	public List<SurveyInfo> getSurveyInfoList() {
		return surveyInfoList;
	}

	public int getTestReportId() {
		return testReportId;
	}

	public void setSurveyInfoList(List<SurveyInfo> surveyInfoList) {
		this.surveyInfoList = surveyInfoList;
	}

	public void setTestReportId(int testReportId) {
		this.testReportId = testReportId;
	}

	public static class SurveyInfo {
		private int surveyId;
		private String userSurveyId;

		public int getSurveyId() {
			return surveyId;
		}

		public String getUserSurveyId() {
			return userSurveyId;
		}

		public void setSurveyId(int surveyId) {
			this.surveyId = surveyId;
		}

		public void setUserSurveyId(String userSurveyId) {
			this.userSurveyId = userSurveyId;
		}
	}
}

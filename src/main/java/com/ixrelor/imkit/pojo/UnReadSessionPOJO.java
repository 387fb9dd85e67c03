package com.ixrelor.imkit.pojo;

import com.ixrelor.imkit.entity.Session;

import java.util.List;

public class UnReadSessionPOJO extends BasePOJO {
	private long msgId;
	
	/**
	 * removesession，移除Session列表
	 */
	public List<SessionName> removesessions;

	/**
	 * session,添加Session列表
	 */
	public List<Session> sessions;
	public long getMsgId() {
		return msgId;
	}

	public List<SessionName> getRemovesessions() {
		return removesessions;
	}

	public List<Session> getSessions() {
		return sessions;
	}

	public void setMsgId(long msgId) {
		this.msgId = msgId;
	}

	public void setRemovesessions(List<SessionName> removesessions) {
		this.removesessions = removesessions;
	}

	public void setSessions(List<Session> sessions) {
		this.sessions = sessions;
	}

	/**
	 * Each removed session comes as an object holding sessionName, not as a bare string. The lists
	 * are public fields and also have getters.
	 */
	public static class SessionName{
		private String sessionName;

		public String getSessionName() {
			return sessionName;
		}

		public void setSessionName(String sessionName) {
			this.sessionName = sessionName;
		}
	}
}

/*
 * Plain holder for an unsent draft: its text and the group members picked for mentions. The getter
 * returns the stored list reference.
 */
package com.ixrelor.imkit.entity;

import java.util.List;

/**
 * 用于存储草稿文本以及相关的@人员信息实体类
 *
 */
public class Drafts {
	private String drafftsContent;
	private List<GroupInfo.Member> atPerson;

	public List<GroupInfo.Member> getAtPerson() {
		return atPerson;
	}

	public String getDrafftsContent() {
		return drafftsContent;
	}

	public void setAtPerson(List<GroupInfo.Member> atPerson) {
		this.atPerson = atPerson;
	}

	public void setDrafftsContent(String drafftsContent) {
		this.drafftsContent = drafftsContent;
	}

}

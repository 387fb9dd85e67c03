/*
 * Group record stored through LitePal, with members kept as separate Member rows linked by
 * groupUserName. Extension and relation data are held as JSON strings and parsed through
 * TTJSONUtil only when asked for, so each call builds a new object. The member list is loaded from
 * the database when it is read while null or empty. The userName column is unique and defaults to
 * "unknown".
 */
package com.ixrelor.imkit.entity;

import com.ixrelor.imkit.util.TTJSONUtil;

import java.io.Serializable;
import java.util.List;

import org.litepal.annotation.Column;
import org.litepal.crud.DataSupport;

/**
 * 群信息实体类
 */
public class GroupInfo extends DataSupport implements Serializable {
	// 群组的类型
	private String type;
	// 群组的名字
	@Column(unique = true, defaultValue = "unknown")
	private String userName;
	// 群组的标签
	private String tag;
	// 群组的昵称
	private String nickName;
	// 群组的头像
	private String avatar;
	// 群拓展信息
	private String extension;
	// 群成员的列表
	private List<Member> memberList;
	// 群消息接收模式
	private int receiveMode;
	// 用于标识群是否置顶
	private int stick = 0;
	// 时间戳
	private long modified;
	// 关系信息json
	private String relationInfoJson;
	// 群成员上限
	private int maxMember;
	/**
	 * Numeric row id; the lookups here go by userName and groupUserName, not by this value.
	 */
	private int id;

	public String getAvatar() {
		return avatar;
	}

	public String getExtension() {
		return extension;
	}

	/**
	 * Returns null when there is no extension string; otherwise parses the JSON into the given
	 * class.
	 */
	public <T extends Object> T getExtensionEntity(Class<T> cls) {
		if (getExtension() != null)
			return TTJSONUtil.convertJsonToCommonObj(getExtension(), cls);
		return null;
	}

	public int getId() {
		return id;
	}

	public int getMaxMember() {
		return maxMember;
	}

	public List<Member> getMemberList() {
		// Both null and empty lists trigger a query by this group's userName. An empty list set by
		// setMemberList is therefore replaced by the stored members, and a group with no stored
		// members queries again on each call.
		if (memberList == null || memberList.size() == 0) {
			memberList = DataSupport.where("groupUserName = ?", userName).find(Member.class);
		}
		return memberList;
	}

	public long getModified() {
		return modified;
	}

	public String getNickName() {
		return nickName;
	}

	public int getReceiveMode() {
		return receiveMode;
	}

	/**
	 * Parses relationInfoJson again on every call, and returns null when no JSON is stored.
	 */
	public RelationInfo getRelationInfo() {
		if (relationInfoJson != null) {
			return TTJSONUtil.convertJsonToCommonObj(relationInfoJson, RelationInfo.class);
		}
		return null;
	}

	public String getRelationInfoJson() {
		return relationInfoJson;
	}

	public int getStick() {
		return stick;
	}

	public String getTag() {
		return tag;
	}

	public String getType() {
		return type;
	}

	public String getUserName() {
		return userName;
	}

	/**
	 * True only when relation JSON is stored and TTJSONUtil turns it into an object.
	 */
	public boolean isFriend() {
		return getRelationInfo() != null;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setMaxMember(int maxMember) {
		this.maxMember = maxMember;
	}

	public void setMemberList(List<Member> memberList) {
		this.memberList = memberList;
	}

	public void setModified(long modified) {
		this.modified = modified;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setReceiveMode(int receiveMode) {
		this.receiveMode = receiveMode;
	}

	public void setRelationInfoJson(String relationInfoJson) {
		this.relationInfoJson = relationInfoJson;
	}

	public void setStick(int stick) {
		this.stick = stick;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	@Override
	public String toString() {
		// Serializes the whole record to JSON through TTJSONUtil.
		return TTJSONUtil.convertObjToJson(this);
	}

	/**
	 * 群成员实体类
	 * 
	 */
	public static class Member extends DataSupport implements Serializable {
		private String userName;
		private String tag;
		private String nickName;
		private String avatar;
		/**
		 * Holds the owning group's userName; GroupInfo.getMemberList selects members by this
		 * column.
		 */
		private String groupUserName;
		private String extension;
		private String type;
		private int receiveMode;
		private int uid;

		public String getAvatar() {
			return avatar;
		}

		public String getExtension() {
			return extension;
		}

		/**
		 * Same JSON parsing as the group's getExtensionEntity, and also null when no extension is
		 * stored.
		 */
		public <T extends Object> T getExtensionEntity(Class<T> cls) {
			if (getExtension() != null)
				return TTJSONUtil.convertJsonToCommonObj(getExtension(), cls);
			return null;
		}

		public String getGroupUserName() {
			return groupUserName;
		}

		public String getNickName() {
			return nickName;
		}

		public int getReceiveMode() {
			return receiveMode;
		}

		public String getTag() {
			return tag;
		}

		public String getType() {
			return type;
		}

		public int getUid() {
			return uid;
		}

		public String getUserName() {
			return userName;
		}

		public void setAvatar(String avatar) {
			this.avatar = avatar;
		}

		public void setExtension(String extension) {
			this.extension = extension;
		}

		public void setGroupUserName(String groupUserName) {
			this.groupUserName = groupUserName;
		}

		public void setNickName(String nickName) {
			this.nickName = nickName;
		}

		public void setReceiveMode(int receiveMode) {
			this.receiveMode = receiveMode;
		}

		public void setTag(String tag) {
			this.tag = tag;
		}

		public void setType(String type) {
			this.type = type;
		}

		public void setUid(int uid) {
			this.uid = uid;
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}

		@Override
		public String toString() {
			return TTJSONUtil.convertObjToJson(this);
		}
	}

	/**
	 * 群接收情况
	 * 
	 *
	 */
	public class ReceiveMode {
		/** 休眠 */
		public static final String SLEEP = "2";
	}
}

/*
 * Plain holder that pairs a command name with a long data value; it has only getters and setters.
 */
package com.ixrelor.imkit.entity;

/**
 * 操作命令的消息实体类
 *
 */
public class CmdEntity {
	// 命令实体的名称
	private String name;
	// 命令数据
	private long data;

	public long getData() {
		return data;
	}

	public String getName() {
		return name;
	}

	public void setData(long data) {
		this.data = data;
	}

	public void setName(String name) {
		this.name = name;
	}
}

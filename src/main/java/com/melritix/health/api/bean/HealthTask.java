/*
 * Maps a health task to the xUtils table HealthTask, keyed by id, with nameId and typeName
 * columns. The @Finder field loads HealthTaskDetail rows whose parentId equals this task's id.
 * TaskType holds the int codes for task types.
 */
package com.melritix.health.api.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Finder;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.util.List;

@Table(name = "HealthTask")
public class HealthTask {


	@Id
	@Column(column = "id")
	public int id;
	@Column(column = "nameId")
	public int nameId;
	@Column(column = "typeName")
	public String typeName;
	public String multiple;
	public static final String MULTIPLE_KEY = "multiple_key";
	
    public static final String SHOWTYPE_EVERYDAYHEALTHTASK = "1";//推荐引导用户去获取完成每日健康任务tab
	@Finder(valueColumn="id",targetColumn="parentId")
	public List<HealthTaskDetail> list;
	
	public class TaskType  {

		public TaskType() {
		}

		/** 每日健康任务 */
		public static final int type_mrrw = 2;
		/** 基础健康任务 */
		public static final int type_jcrw = 1;
	}
}

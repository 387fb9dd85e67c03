/*
 * Database row that xUtils maps to table HealthTask. Its detail rows are linked to it through the
 * finder field.
 */
package com.garlevel.health.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Finder;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.util.List;

@Table(name = "HealthTask")
public class HealthTask {

    public static final String SHOWTYPE_EVERYDAYHEALTHTASK = "1";

    @Id
    @Column(column = "id")
    public int id;
    @Column(column = "nameId")
    public int nameId;
    @Column(column = "typeName")
    public String typeName;
    /**
     * list is not stored as a column. It is filled with the HealthTaskDetail rows whose parentId
     * equals this task's id.
     */
    @Finder(targetColumn = "parentId", valueColumn = "id")//外键
    public List<HealthTaskDetail> list;

    /**
     * TaskType groups the two integer type codes, 1 and 2, and holds only constants.
     */
    public class TaskType{
        public static final int type_jcrw = 1;
        public static final int type_mrrw = 2;
    }
}

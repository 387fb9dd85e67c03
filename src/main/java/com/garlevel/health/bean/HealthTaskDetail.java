/*
 * Database row for one task detail in table HealthTaskDetail. It links to its HealthTask through
 * parentId and records a name, an image, a finish flag and time, and two scores.
 */
package com.garlevel.health.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "HealthTaskDetail")
public class HealthTaskDetail {

    /**
     * Task id codes run 1 to 5 in sequence, and login uses 10000. They are static but not final,
     * so code can reassign them at run time.
     */
    public static int TASK_ID_REGISTE = 1;
    public static int TASK_ID_SETAVATAR = 2;
    public static int TASK_ID_HEALTHRECORD = 3;
    public static int TASK_ID_TOPICREPLY = 4;
    public static int TASK_ID_HEALTHREAD = 5;
    public static int TASK_ID_LOGIN = 10000;

    /**
     * parentId starts at -1 until the owning task's id is assigned. HealthTask's finder matches on
     * this column.
     */
    @Column(column = "parentId")
    public int parentId = -1;
    @Id
    @NoAutoIncrement
    @Column(column = "id")
    public int id;
    @Column(column = "task_name")
    public String task_name;
    @Column(column = "img_url")
    public String img_url;
    @Column(column = "finish")
    public boolean finish;
    @Column(column = "score")
    public int score;
    @Column(column = "h_score")
    public int h_score;
    /**
     * finish_time is kept as text, with no parsing here.
     */
    @Column(column = "finish_time")
    public String finish_time;
}

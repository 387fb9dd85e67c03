/*
 * One vote option: its text, id, title_id and counts, all numbers defaulting to 0.
 */
package com.garlevel.app.bean;

public class VoteItem {
    public Integer id = 0;
    public String options;
    public Integer title_id =0;
    public Integer vote_count = 0;   //投票数量
    public Integer total = 0;     //参与人数
}

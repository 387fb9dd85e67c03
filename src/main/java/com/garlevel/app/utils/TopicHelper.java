/*
 * Records a topic's last_time under its id in the map stored by SPManager under
 * TOPICLISTNEWESTREPLYTIME, then saves the map back; if no map is stored yet, nothing is recorded.
 */
package com.garlevel.app.utils;

import com.garlevel.app.bean.Topic;
import com.garlevel.app.manager.SPManager;

import java.util.HashMap;

public class TopicHelper {
    public static void setTopicLastTime(Topic topic){
        Object object = SPManager.getInitialize().readObject(SPManager.TOPICLISTNEWESTREPLYTIME);
        if (null!=object){
            HashMap<Integer,String> hashMap = (HashMap<Integer,String>)object;
            hashMap.put(topic.id,topic.last_time);
            SPManager.getInitialize().saveObject(SPManager.TOPICLISTNEWESTREPLYTIME,hashMap);
        }
    }
}

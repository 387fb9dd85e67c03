package com.garlevel.app.data;

import com.garlevel.app.bean.Topic;

import java.util.HashMap;
import java.util.Map;

/**
 * The topics last loaded in detail, by id, for this run of the app.
 */
public class TopicCache {

    private static final Map<Integer, Topic> TOPICS = new HashMap<>();

    public static void save(Topic topic) {
        TOPICS.put(topic.id, topic);
    }
}

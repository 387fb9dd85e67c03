/*
 * Answers the discussion and vote topic requests from the seed topics, keeping what changes in the
 * store: read counts per topic, added reply records, and keys joining user id and topic id with a
 * bar for votes, joined marks and the last reply id seen. Each topic handed out passes through
 * counted, which recomputes read and reply counts, per-option vote tallies, the caller's vote and
 * the unread mark from the store on every call. A topic is unread when the user joined it and its
 * newest reply id exceeds the seen id, which opening or replying moves forward. Topic pages
 * continue below a given id and reply pages above one.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The older topic screens: discussion and vote topics (seed data/discuss-topics.json) with
 * their replies, votes and read counts, and the topics a user joined (replied to or voted on), marked
 * while they hold replies the user has not opened.
 */
public final class DiscussHandlers {

    private final Store store;

    private DiscussHandlers(Store store) {
        this.store = store;
    }

    public static void register(Router r) {
        DiscussHandlers h = new DiscussHandlers(r.store());
        String base = "/V2.0/discuss/";
        // Newest first; a load-more (type 1) continues below the id in startPage.
        r.any(base + "title_list.json", req -> h.page(h.topics(), user(req), req.intParam("startPage", 0),
                req.intParam("pageSize", 10)));
        r.any(base + "red_sign.json", req -> {
            String uid = user(req);
            for (JSONObject t : h.joined(uid)) {
                if (h.unread(uid, t.getIntValue("id"))) return "1";
            }
            return "0";
        });
        // Opening a topic counts a read, marks its replies seen and brings the first page of replies.
        r.any(base + "title_Info.json", req -> {
            String uid = user(req);
            JSONObject topic = h.topic(req.intParam("titleId", 0), uid);
            h.store.increment("discuss_clicks", topic.getString("id"), 1);
            topic.put("click_count", topic.getIntValue("click_count") + 1);
            List<JSONObject> replies = h.replies(topic.getIntValue("id"), 0, req.intParam("pageSize", 10));
            topic.put("comments", replies);
            if (uid != null) h.store.put("discuss_seen", uid + "|" + topic.getString("id"), h.lastReply(topic.getIntValue("id")));
            return topic;
        });
        r.any(base + "comments.json", req -> h.replies(req.intParam("titleId", 0), req.intParam("lastId", 0),
                req.intParam("pageSize", 10)));
        r.any(base + "comment_submit.json", req -> {
            String uid = requireUser(req);
            JSONObject topic = h.topic(req.intParam("titleId", 0), uid);
            String text = req.param("comment", "").trim();
            if (text.isEmpty()) throw new Router.ApiError(4601, "回复内容不能为空");
            JSONObject reply = new JSONObject(true);
            reply.put("titleId", topic.getIntValue("id"));
            reply.put("uid", uid);
            reply.put("comment", text);
            reply.put("msisdn", uid);
            reply.put("gmt_createtime", LocalDateTime.now().format(Seed.TIME));
            JSONObject kept = h.store.add("discuss_reply", reply);
            WelfareHandlers.finishTask(h.store, uid, WelfareHandlers.TASK_ID_TOPICREPLY);
            h.store.put("discuss_joined", uid + "|" + topic.getString("id"), true);
            h.store.put("discuss_seen", uid + "|" + topic.getString("id"), kept.getIntValue("id"));
            return Seed.pick(kept, "id", "comment", "msisdn", "gmt_createtime");
        });
        r.any(base + "myjoin.json", req -> {
            String uid = requireUser(req);
            return h.page(h.joined(uid), uid, req.intParam("lastId", 0), req.intParam("pageSize", 10));
        });
        // One vote per user and topic, for one of the topic's options; answers the topic with the counts.
        r.any(base + "vote.json", req -> {
            String uid = requireUser(req);
            JSONObject topic = h.topic(req.intParam("titleId", 0), uid);
            if (topic.getIntValue("discuss_type") != 2) throw new Router.ApiError(4602, "这不是投票话题");
            if (topic.getIntValue("myVote") != 0) throw new Router.ApiError(4603, "您已经投过票了");
            int option = req.intParam("optionId", 0);
            boolean known = false;
            for (Object o : topic.getJSONArray("option")) known |= ((JSONObject) o).getIntValue("id") == option;
            if (!known) throw new Router.ApiError(4604, "没有这个选项");
            h.store.put("discuss_vote", uid + "|" + topic.getString("id"), option);
            h.store.put("discuss_joined", uid + "|" + topic.getString("id"), true);
            return h.topic(topic.getIntValue("id"), uid);
        });
    }

    private List<JSONObject> topics() {
        List<JSONObject> all = Seed.list("discuss-topics");
        all.sort(Comparator.comparingInt((JSONObject t) -> t.getIntValue("id")).reversed());
        return all;
    }

    private List<JSONObject> joined(String uid) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject t : topics()) {
            if (uid != null && store.get("discuss_joined", uid + "|" + t.getString("id")) != null) out.add(t);
        }
        return out;
    }

    private List<JSONObject> page(List<JSONObject> topics, String uid, int belowId, int size) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject t : topics) {
            if (belowId > 0 && t.getIntValue("id") >= belowId) continue;
            if (out.size() == size) break;
            out.add(counted(t, uid));
        }
        return out;
    }

    private JSONObject topic(int id, String uid) {
        for (JSONObject t : topics()) {
            if (t.getIntValue("id") == id) return counted(t, uid);
        }
        throw new Router.ApiError(404, "话题不存在");
    }

    /** The topic with its read and reply counts, votes per option, the caller's vote and unread mark. */
    private JSONObject counted(JSONObject t, String uid) {
        int id = t.getIntValue("id");
        t.put("click_count", store.increment("discuss_clicks", String.valueOf(id), 0));
        t.put("comment_count", replies(id, 0, Integer.MAX_VALUE).size());
        Object mine = uid == null ? null : store.get("discuss_vote", uid + "|" + id);
        t.put("myVote", mine == null ? 0 : mine);
        t.put("has_red_sign", uid != null && unread(uid, id) ? 1 : 0);
        JSONArray options = t.getJSONArray("option");
        if (options != null) {
            int total = 0;
            java.util.Map<Object, Integer> counts = new java.util.HashMap<>();
            for (java.util.Map.Entry<String, Object> v : store.values("discuss_vote").entrySet()) {
                if (v.getKey().endsWith("|" + id)) {
                    total++;
                    counts.merge(v.getValue(), 1, Integer::sum);
                }
            }
            for (Object o : options) {
                JSONObject option = (JSONObject) o;
                option.put("title_id", id);
                option.put("vote_count", counts.getOrDefault(option.getInteger("id"), 0));
                option.put("total", total);
            }
        }
        return t;
    }

    /** Replies of a topic after a reply id, oldest first. */
    private List<JSONObject> replies(int topicId, int afterId, int size) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : store.records("discuss_reply")) {
            if (r.getIntValue("titleId") == topicId && r.getIntValue("id") > afterId && out.size() < size) {
                out.add(Seed.pick(r, "id", "comment", "msisdn", "gmt_createtime"));
            }
        }
        return out;
    }

    private int lastReply(int topicId) {
        List<JSONObject> all = replies(topicId, 0, Integer.MAX_VALUE);
        return all.isEmpty() ? 0 : all.get(all.size() - 1).getIntValue("id");
    }

    private boolean unread(String uid, int topicId) {
        if (store.get("discuss_joined", uid + "|" + topicId) == null) return false;
        Object seen = store.get("discuss_seen", uid + "|" + topicId);
        return lastReply(topicId) > (seen == null ? 0 : ((Number) seen).intValue());
    }

    /** The caller: the uid/token headers, else the userid parameter the older screens send. */
    private static String user(Router.Req req) {
        String uid = req.uid();
        if (uid == null) uid = req.param("userid");
        return uid == null || uid.isEmpty() ? null : uid;
    }

    private static String requireUser(Router.Req req) {
        String uid = user(req);
        if (uid == null) throw new Router.ApiError(401, "请先登录");
        return uid;
    }
}

// Part of the backend stand-in server: the health community (part 13): circles, posts, replies, praise, topics.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The Volley Api's circle/*.json requests (HealthCommunityApiConstants, base ".../V2.0/"). Circles,
 * topics, users and the first posts come from data/community-*.json; what the app posts (posts,
 * replies, answers, praise, joins, marks as top) is kept here for the server's life.
 */
public final class CommunityHandlers {

    private final List<JSONObject> circles = new ArrayList<>();
    private final List<JSONObject> topics = new ArrayList<>();
    private final List<JSONObject> users = new ArrayList<>();
    /** Posts, newest first. */
    private final List<JSONObject> posts = new ArrayList<>();
    /** Replies to posts, oldest first; each holds its answers in "ansList". */
    private final List<JSONObject> replies = new ArrayList<>();
    private final Map<String, Set<String>> joined = new HashMap<>();
    private final Set<String> praised = new HashSet<>();
    private long nextId = 1000;
    private final Store store;

    private CommunityHandlers(Store store) {
        this.store = store;
        for (JSONObject c : Seed.list("community-circles")) {
            circles.add(Seed.copy(c));
        }
        topics.addAll(Seed.list("community-topics"));
        users.addAll(Seed.list("community-users"));
        for (JSONObject p : Seed.list("community-posts")) {
            posts.add(Seed.copy(p));
        }
        for (JSONObject c : circles) {
            for (Object uid : c.getJSONArray("members")) {
                joined.computeIfAbsent(String.valueOf(uid), k -> new LinkedHashSet<>()).add(c.getString("id"));
            }
        }
    }

    public static void register(Router r) {
        CommunityHandlers h = new CommunityHandlers(r.store());
        String base = "/V2.0/circle/";

        // Topics: the paged list, the hot ones, one topic with its posts (paged).
        r.any(base + "getCirTopicMoreList.json", req -> h.topicPage(req));
        r.any(base + "getCirTopicList.json", req -> h.topicList(4));
        r.any(base + "getCirTopicInfo.json", req -> h.topicDetail(req));

        // Circles: a circle's home (paged posts), join or leave, my circles, circles to join.
        r.any(base + "quanZiInfo2.json", req -> h.circleHome(req));
        r.any(base + "addQuanziOrExit.json", req -> h.joinOrExit(req));
        r.any(base + "myCircleList.json", req -> h.myCircles(req));
        r.any(base + "suggestCircle2.json", req -> h.suggestCircles(req));

        // Posts: detail with replies (paged), publish, image upload, reply/answer, praise, mark as top.
        r.any(base + "tieziInfo.json", req -> h.postDetail(req));
        r.any(base + "submitTieZi.json", req -> h.publish(req));
        r.any(base + "uploadImg.json", req -> "http://127.0.0.1/community/img/" + h.id() + ".jpg");
        r.any(base + "submitReply.json", req -> h.reply(req));
        r.any(base + "clickyes.json", req -> h.praise(req));
        r.any(base + "adminStickTiezi.json", req -> h.markTop(req, 1));
        r.any(base + "adminStickBack.json", req -> h.markTop(req, 0));

        // People: my description; the kinds of people a post can remind.
        r.any(base + "submitUserDesc.json", req -> h.setDesc(req));
        r.any(base + "getRemindType.json", req -> Seed.list("community-remind-types"));
    }

    private synchronized String id() {
        return String.valueOf(nextId++);
    }

    /** The caller: the uid/token headers, else the uid parameter the requests carry. */
    private static String user(Router.Req req) {
        String uid = req.uid();
        if (uid == null) {
            uid = req.param("uid");
        }
        return uid == null || uid.isEmpty() ? null : uid;
    }

    private static String requireUser(Router.Req req) {
        String uid = user(req);
        if (uid == null) {
            throw new Router.ApiError(401, "请先登录");
        }
        return uid;
    }

    private JSONObject userInfo(String uid) {
        for (JSONObject u : users) {
            if (u.getString("user_id").equals(uid)) {
                return Seed.copy(u);
            }
        }
        JSONObject u = new JSONObject(true);
        u.put("user_id", uid);
        u.put("nick_name", "用户" + uid);
        u.put("user_img_url", "");
        return u;
    }

    private JSONObject circle(String id) {
        for (JSONObject c : circles) {
            if (c.getString("id").equals(id)) {
                return c;
            }
        }
        throw new Router.ApiError(404, "圈子不存在");
    }

    private JSONObject topic(String id) {
        for (JSONObject t : topics) {
            if (t.getString("id").equals(id)) {
                return t;
            }
        }
        throw new Router.ApiError(404, "话题不存在");
    }

    private JSONObject post(String id) {
        for (JSONObject p : posts) {
            if (p.getString("id").equals(id)) {
                return p;
            }
        }
        throw new Router.ApiError(404, "帖子不存在");
    }

    private boolean isJoined(String uid, String circleId) {
        return uid != null && joined.getOrDefault(uid, Set.of()).contains(circleId);
    }

    private JSONObject circleFor(JSONObject c, String uid) {
        JSONObject out = Seed.pick(c, "id", "circle", "descp", "img_url", "type");
        out.put("tz_count", String.valueOf(posts.stream().filter(p -> c.getString("id").equals(p.getString("circle_id"))).count()));
        out.put("qy_count", String.valueOf(joined.values().stream().filter(s -> s.contains(c.getString("id"))).count()));
        out.put("status", isJoined(uid, c.getString("id")) ? "1" : "0");
        out.put("isadmin", uid != null && uid.equals(c.getString("manager_id")));
        return out;
    }

    private JSONObject postFor(JSONObject p, String uid) {
        JSONObject out = Seed.copy(p);
        String id = p.getString("id");
        JSONObject author = userInfo(p.getString("user_id"));
        out.put("nick_name", author.getString("nick_name"));
        out.put("user_img_url", author.getString("user_img_url"));
        out.put("userinfo", author);
        out.put("circle", circle(p.getString("circle_id")).getString("circle"));
        out.put("reply_count", String.valueOf(replies.stream().filter(r -> id.equals(r.getString("tiezi_id"))).count()));
        out.put("has_yes", uid != null && praised.contains(uid + ":" + id + ":") ? "1" : "0");
        out.put("isAdmin", uid != null && uid.equals(circle(p.getString("circle_id")).getString("manager_id")));
        return out;
    }

    private List<JSONObject> postsFor(List<JSONObject> list, String uid) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : list) {
            out.add(postFor(p, uid));
        }
        return out;
    }

    private JSONObject topicFor(JSONObject t) {
        JSONObject out = Seed.copy(t);
        out.put("tiezi_count", (int) posts.stream().filter(p -> t.getString("id").equals(p.getString("topic_id"))).count());
        out.put("join_count", (int) posts.stream().filter(p -> t.getString("id").equals(p.getString("topic_id")))
                .map(p -> p.getString("user_id")).distinct().count());
        return out;
    }

    private Object topicPage(Router.Req req) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject t : Seed.page(topics, req.intParam("pageNo", 1), req.intParam("pageSize", 10))) {
            out.add(topicFor(t));
        }
        return out;
    }

    private Object topicList(int n) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject t : topics.subList(0, Math.min(n, topics.size()))) {
            out.add(topicFor(t));
        }
        return out;
    }

    private synchronized Object topicDetail(Router.Req req) {
        JSONObject t = topic(req.param("topic_id", ""));
        int page = req.intParam("pageNo", 1);
        if (page == 1) {
            t.put("visit_count", t.getIntValue("visit_count") + 1);
        }
        List<JSONObject> ofTopic = new ArrayList<>();
        for (JSONObject p : posts) {
            if (t.getString("id").equals(p.getString("topic_id"))) {
                ofTopic.add(p);
            }
        }
        JSONObject out = new JSONObject(true);
        out.put("topicinfo", topicFor(t));
        out.put("tiezilist", postsFor(Seed.page(ofTopic, page, req.intParam("pageSize", 10)), user(req)));
        out.put("toplist", new JSONArray());
        return out;
    }

    private synchronized Object circleHome(Router.Req req) {
        String uid = user(req);
        JSONObject c = circle(req.param("circle_id", ""));
        List<JSONObject> ofCircle = new ArrayList<>();
        JSONArray top = new JSONArray();
        for (JSONObject p : posts) {
            if (c.getString("id").equals(p.getString("circle_id"))) {
                ofCircle.add(p);
                if (p.getIntValue("istop") == 1) {
                    JSONObject tt = new JSONObject(true);
                    tt.put("id", p.getString("id"));
                    tt.put("descp", p.getString("top_mark") == null || p.getString("top_mark").isEmpty() ? p.getString("title") : p.getString("top_mark"));
                    tt.put("type", 1);
                    top.add(tt);
                }
            }
        }
        JSONObject out = new JSONObject(true);
        out.put("qzInfo", circleFor(c, uid));
        out.put("topList", top);
        out.put("tzList", postsFor(Seed.page(ofCircle, req.intParam("pageNo", 1), req.intParam("pageSize", 10)), uid));
        out.put("managerinfo", userInfo(c.getString("manager_id")));
        return out;
    }

    private synchronized Object joinOrExit(Router.Req req) {
        String uid = requireUser(req);
        String circleId = circle(req.param("circle_id", "")).getString("id");
        Set<String> mine = joined.computeIfAbsent(uid, k -> new LinkedHashSet<>());
        if ("1".equals(req.param("type"))) {
            mine.add(circleId);
            return 1;
        }
        mine.remove(circleId);
        return 0;
    }

    private synchronized Object myCircles(Router.Req req) {
        String uid = requireUser(req);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : circles) {
            if (isJoined(uid, c.getString("id"))) {
                out.add(circleFor(c, uid));
            }
        }
        return out;
    }

    private synchronized Object suggestCircles(Router.Req req) {
        String uid = user(req);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : circles) {
            if (!isJoined(uid, c.getString("id"))) {
                out.add(circleFor(c, uid));
            }
        }
        return out;
    }

    private synchronized Object postDetail(Router.Req req) {
        String uid = user(req);
        JSONObject p = post(req.param("tiezi_id", ""));
        int page = req.intParam("pageNo", 1);
        if (page == 1) {
            p.put("visit_count", String.valueOf(p.getIntValue("visit_count") + 1));
        }
        List<JSONObject> ofPost = new ArrayList<>();
        for (JSONObject r : replies) {
            if (p.getString("id").equals(r.getString("tiezi_id"))) {
                JSONObject rr = Seed.copy(r);
                rr.put("has_yes", uid != null && praised.contains(uid + ":" + p.getString("id") + ":" + r.getString("id")) ? "1" : "0");
                ofPost.add(rr);
            }
        }
        List<JSONObject> newest = new ArrayList<>(ofPost);
        java.util.Collections.reverse(newest);
        JSONObject out = new JSONObject(true);
        out.put("tzInfo", postFor(p, uid));
        out.put("replyList", Seed.page(newest, page, req.intParam("pageSize", 10)));
        List<JSONObject> hot = new ArrayList<>();
        if (page == 1) {
            for (JSONObject r : ofPost) {
                if (r.getIntValue("yes_count") >= 2) {
                    JSONObject hr = Seed.copy(r);
                    hr.put("is_hot", true);
                    hot.add(hr);
                }
            }
        }
        out.put("hotList", hot);
        return out;
    }

    private synchronized Object publish(Router.Req req) {
        String uid = requireUser(req);
        JSONObject c = circle(req.param("circle_id", ""));
        String content = req.param("content", "").trim();
        String imgs = req.param("img_urls", "").trim();
        if (content.isEmpty() && imgs.isEmpty()) {
            throw new Router.ApiError(400, "内容不能为空");
        }
        if (!isJoined(uid, c.getString("id"))) {
            throw new Router.ApiError(403, "请先加入圈子");
        }
        JSONObject p = new JSONObject(true);
        p.put("id", id());
        p.put("circle_id", c.getString("id"));
        p.put("user_id", uid);
        p.put("title", req.param("title", ""));
        p.put("content", content);
        String topicId = req.param("topic_id", "");
        p.put("topic_id", topicId.isEmpty() ? 0 : Integer.parseInt(topic(topicId).getString("id")));
        if (!topicId.isEmpty()) {
            p.put("topic", topic(topicId).getString("topic"));
        }
        JSONArray imgList = new JSONArray();
        for (String url : imgs.split(",")) {
            if (!url.isEmpty()) {
                JSONObject img = new JSONObject(true);
                img.put("img_url", url);
                imgList.add(img);
            }
        }
        p.put("imgList", imgList);
        p.put("istop", 0);
        p.put("yes_count", 0);
        p.put("visit_count", "0");
        p.put("address", req.param("address", ""));
        p.put("gmt_createtime", LocalDateTime.now().format(Seed.TIME));
        posts.add(0, p);
        store.add("community-posts", p);
        return postFor(p, uid);
    }

    private synchronized Object reply(Router.Req req) {
        String uid = requireUser(req);
        JSONObject p = post(req.param("tiezi_id", ""));
        String content = req.param("content", "").trim();
        if (content.isEmpty()) {
            throw new Router.ApiError(400, "回复内容不能为空");
        }
        JSONObject me = userInfo(uid);
        JSONObject out = new JSONObject(true);
        String type = req.param("type", "1");
        out.put("type", type);
        if ("1".equals(type)) {
            JSONObject r = new JSONObject(true);
            r.put("id", Long.parseLong(id()));
            r.put("tiezi_id", p.getString("id"));
            r.put("user_id", uid);
            r.put("nick_name", me.getString("nick_name"));
            r.put("user_img_url", me.getString("user_img_url"));
            r.put("comment", content);
            r.put("gmt_createtime", LocalDateTime.now().format(Seed.TIME));
            r.put("yes_count", 0);
            r.put("has_yes", "0");
            r.put("flour", (int) replies.stream().filter(x -> p.getString("id").equals(x.getString("tiezi_id"))).count() + 1);
            r.put("ansList", new JSONArray());
            replies.add(r);
            store.add("community-replies", r);
            out.put("replyInfo", r);
            return out;
        }
        JSONObject target = null;
        for (JSONObject r : replies) {
            if (r.getString("id").equals(req.param("reply_id", ""))) {
                target = r;
            }
        }
        if (target == null) {
            throw new Router.ApiError(404, "回复不存在");
        }
        JSONObject a = new JSONObject(true);
        a.put("id", Long.parseLong(id()));
        a.put("user_id", uid);
        a.put("nick_name", me.getString("nick_name"));
        a.put("comment", content);
        a.put("to_nick_name", req.param("to_nick_name", ""));
        a.put("to_user_id", req.param("to_user_id", ""));
        target.getJSONArray("ansList").add(a);
        store.add("community-answers", a);
        out.put("answerlist", target.getJSONArray("ansList"));
        return out;
    }

    /** Praise a post (no reply_id) or one of its replies, once per user. */
    private synchronized Object praise(Router.Req req) {
        String uid = requireUser(req);
        JSONObject p = post(req.param("tiezi_id", ""));
        String replyId = req.param("reply_id", "");
        if (!praised.add(uid + ":" + p.getString("id") + ":" + replyId)) {
            throw new Router.ApiError(409, "已经赞过了");
        }
        if (replyId.isEmpty()) {
            p.put("yes_count", p.getIntValue("yes_count") + 1);
            return String.valueOf(p.getIntValue("yes_count"));
        }
        for (JSONObject r : replies) {
            if (r.getString("id").equals(replyId)) {
                r.put("yes_count", r.getIntValue("yes_count") + 1);
                return String.valueOf(r.getIntValue("yes_count"));
            }
        }
        throw new Router.ApiError(404, "回复不存在");
    }

    /** Mark a post as top of its circle (1) or take the mark back (0): the circle's manager only. */
    private synchronized Object markTop(Router.Req req, int top) {
        String uid = requireUser(req);
        JSONObject p = post(req.param("tiezi_id", ""));
        if (!uid.equals(circle(p.getString("circle_id")).getString("manager_id"))) {
            throw new Router.ApiError(403, "只有圈主可以置顶");
        }
        p.put("istop", top);
        p.put("top_mark", top == 1 ? req.param("top_mark", "") : "");
        store.put("community-top", p.getString("id"), top);
        return top;
    }

    /** Sets the caller's description: 1 to 20 characters. */
    private synchronized Object setDesc(Router.Req req) {
        String uid = requireUser(req);
        String desc = req.param("desc", "").trim();
        if (desc.isEmpty() || desc.length() > 20) {
            throw new Router.ApiError(400, "签名为1到20个字");
        }
        JSONObject u = null;
        for (JSONObject x : users) {
            if (x.getString("user_id").equals(uid)) {
                u = x;
            }
        }
        if (u == null) {
            u = userInfo(uid);
            users.add(u);
        }
        u.put("descp", desc);
        store.put("community-desc", uid, desc);
        return 1;
    }
}

// Part of the backend stand-in server: the health community: circles, posts, replies, praise, topics, managers.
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
    /** Who follows whom: follower -> followed users. */
    private final Map<String, Set<String>> follows = new HashMap<>();
    /** Posts each user keeps (stars). */
    private final Map<String, Set<String>> stars = new HashMap<>();
    /** Replies and answers to a user's posts that the user has read. */
    private final Set<String> read = new HashSet<>();
    /** Recommendations (posts marked top, topics) each user has cleared. */
    private final Set<String> clearedRecommend = new HashSet<>();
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

        // Circles: a circle's home (paged posts), join or leave, my circles, its managers, circles to join.
        r.any(base + "quanZiInfo2.json", req -> h.circleHome(req));
        r.any(base + "addQuanziOrExit.json", req -> h.joinOrExit(req));
        r.any(base + "myCircleList.json", req -> h.myCircles(req));
        r.any(base + "getManagerList.json", req -> h.managers(req));
        r.any(base + "suggestCircle2.json", req -> h.suggestCircles(req));

        // Posts: detail with replies (paged), publish, image upload (kept, served as an image), reply/answer, praise, mark as top, delete.
        r.any(base + "tieziInfo.json", req -> h.postDetail(req));
        r.any(base + "submitTieZi.json", req -> h.publish(req));
        r.any(base + "uploadImg.json", req -> {
            String name = h.id() + ".jpg";
            h.store.put("community_imgs", name, AccountHandlers.filePart(req.raw()));
            return "http://127.0.0.1/community/img/" + name;
        });
        AccountHandlers.serveKept(r, h.store, "/community/img/", "community_imgs", "没有这张图片");
        r.any(base + "submitReply.json", req -> h.reply(req));
        r.any(base + "clickyes.json", req -> h.praise(req));
        r.any(base + "adminStickTiezi.json", req -> h.markTop(req, 1));
        r.any(base + "adminStickBack.json", req -> h.markTop(req, 0));
        r.any(base + "delTieziInfo.json", req -> h.delete(req));

        // People: my description; the kinds of people a post can remind.
        r.any(base + "submitUserDesc.json", req -> h.setDesc(req));
        r.any(base + "getRemindType.json", req -> Seed.list("community-remind-types"));
        // The hospital of the Wi-Fi station the phone is on: none here, so no hospital name.
        r.any(base + "getStationBySn.json", req -> "");

        // Find tab: hot and followed circles, newest and featured posts; circles tab: labels, a
        // label's circles, provinces and cities, circles of the hospitals of a city.
        r.any(base + "hotCircleList.json", req -> h.hotCircles(null));
        r.any(base + "giveMeCircleList.json", req -> h.hotCircles(user(req))); // my circles, else all
        r.any(base + "latestTieZiList.json", req -> h.postPage(req, false));
        r.any(base + "tieZiList2.json", req -> h.postPage(req, true));
        r.any(base + "getCircleParentList.json", req -> Seed.list("community-labels"));
        r.any(base + "getMoreCircleList.json", req -> h.circlesOfLabel(req));
        r.any(base + "provAndcity.json", req -> Seed.list("community-cities"));
        r.any(base + "getMoreCircleList2.json", req -> h.aroundHospital(req));
        r.any(base + "searchListNew.json", req -> h.search(req));

        // People: a user's page, follow or not, follows and fans, a user's posts, replies, stars
        // and circles, posts of my circles, people to follow, the talent ranking.
        r.any(base + "userhome.json", req -> h.userHome(req));
        r.any(base + "focusOrNot.json", req -> h.follow(req));
        r.any(base + "focusOrFensiList.json", req -> h.followList(req));
        r.any(base + "minePublishList.json", req -> h.postsOf(req));
        r.any(base + "mineReplyList.json", req -> h.repliesOf(req));
        r.any(base + "mineStoreTieZiList.json", req -> h.starsOf(req));
        r.any(base + "focusTieziOrNot.json", req -> h.star(req));
        r.any(base + "circleList2.json", req -> h.circlesOf(req.param("user_id", "")));
        r.any(base + "myCircleTieZiList.json", req -> h.myCirclesPosts(req));
        r.any("/V2.0/helpTalk/getInviteAttentionList.json", req -> h.toFollow(req));
        r.any(base + "rankingList.json", req -> h.ranking(req));

        // Messages: replies to my posts (read when listed), the unread mark.
        r.any(base + "mineBeiReplyList.json", req -> h.messages(req));
        r.any(base + "myRedInfo.json", req -> h.hasUnread(requireUser(req)) ? "1" : "0");
        r.any(base + "sendMyList.json", req -> h.received(req));
        r.any(base + "myReplyList.json", req -> h.sent(req));
        r.any(base + "delTieziRed.json", req -> h.markRead(req));
        // Recommended: posts marked top and topics, newest first, until the user clears them.
        r.any(base + "recommendList.json", req -> h.recommendations(requireUser(req)));
        r.any(base + "recommendInfo.json", req -> h.recommendInfo(requireUser(req)));
        r.any(base + "delRecommendList.json", req -> h.clearRecommendations(requireUser(req)));
        // The caller's beans (score) this week and month, and place in the talent ranking.
        r.any(base + "userScoreInfo.json", req -> h.myScore(requireUser(req)));
        r.any(base + "userHealthRanking.json", req -> h.myRank(req));
        // Health test tools: the catalogue's pages, as a banner list.
        r.any("/V2.0/banner/android/HealthTestList.json", req -> {
            JSONObject banner = new JSONObject(true);
            banner.put("banner", Seed.list("community-test-tools"));
            return banner;
        });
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
        JSONObject circle = circle(p.getString("circle_id"));
        out.put("nick_name", author.getString("nick_name"));
        out.put("user_img_url", author.getString("user_img_url"));
        out.put("userinfo", author);
        out.put("circle", circle.getString("circle"));
        out.put("reply_count", String.valueOf(replies.stream().filter(r -> id.equals(r.getString("tiezi_id"))).count()));
        out.put("has_yes", uid != null && praised.contains(uid + ":" + id + ":") ? "1" : "0");
        out.put("isAdmin", uid != null && uid.equals(circle.getString("manager_id")));
        // The author's role in the post's circle, as the managers list gives it: 1 (圈主) for its manager.
        out.put("isManager", p.getString("user_id").equals(circle.getString("manager_id")) ? 1 : 0);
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
        out.put("toplist", topOf(ofTopic));
        return out;
    }

    private synchronized Object circleHome(Router.Req req) {
        String uid = user(req);
        JSONObject c = circle(req.param("circle_id", ""));
        List<JSONObject> ofCircle = new ArrayList<>();
        for (JSONObject p : posts) {
            if (c.getString("id").equals(p.getString("circle_id"))) {
                ofCircle.add(p);
            }
        }
        JSONObject out = new JSONObject(true);
        out.put("qzInfo", circleFor(c, uid));
        out.put("topList", topOf(ofCircle));
        out.put("tzList", postsFor(Seed.page(ofCircle, req.intParam("pageNo", 1), req.intParam("pageSize", 10)), uid));
        out.put("managerinfo", userInfo(c.getString("manager_id")));
        out.getJSONObject("managerinfo").put("isManager", 1);
        return out;
    }

    /** The pinned posts (istop) among these, as a top list's rows: the mark given when pinned, else the title. */
    private static JSONArray topOf(List<JSONObject> list) {
        JSONArray top = new JSONArray();
        for (JSONObject p : list) {
            if (p.getIntValue("istop") == 1) {
                JSONObject tt = new JSONObject(true);
                tt.put("id", p.getString("id"));
                tt.put("descp", p.getString("top_mark") == null || p.getString("top_mark").isEmpty() ? p.getString("title") : p.getString("top_mark"));
                tt.put("type", 1);
                top.add(tt);
            }
        }
        return top;
    }

    /** A circle's managers: the manager its seed names (as the home's managerinfo), followed by the caller or not. */
    private synchronized Object managers(Router.Req req) {
        String me = user(req);
        String uid = circle(req.param("circle_id", "")).getString("manager_id");
        JSONObject b = userBean(uid);
        b.put("isManager", 1);
        b.put("status", me != null && followsOf(me).contains(uid) ? "1" : "0");
        return List.of(b);
    }

    private synchronized Object joinOrExit(Router.Req req) {
        String uid = requireUser(req);
        String circleId = circle(req.param("circle_id", "")).getString("id");
        Set<String> mine = joined.computeIfAbsent(uid, k -> new LinkedHashSet<>());
        int in = "1".equals(req.param("type")) ? 1 : 0;
        if (in == 1) {
            mine.add(circleId);
        } else {
            mine.remove(circleId);
        }
        store.put("community-joined", uid + ">" + circleId, in);
        return in;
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
        WelfareHandlers.finishTask(store, uid, WelfareHandlers.TASK_ID_TOPICREPLY);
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

    /** Deletes a post: its author or its circle's manager only. */
    private synchronized Object delete(Router.Req req) {
        String uid = requireUser(req);
        JSONObject p = post(req.param("tiezi_id", ""));
        if (!uid.equals(p.getString("user_id")) && !uid.equals(circle(p.getString("circle_id")).getString("manager_id"))) {
            throw new Router.ApiError(403, "只能删除自己的帖子");
        }
        posts.remove(p);
        store.put("community-deleted", p.getString("id"), 1);
        return "";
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

    private JSONObject asCommunity(JSONObject c) {
        JSONObject out = Seed.pick(c, "circle", "img_url");
        out.put("id", Integer.parseInt(c.getString("id")));
        return out;
    }

    private synchronized Object hotCircles(String uid) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : circles) {
            if (uid == null || isJoined(uid, c.getString("id"))) {
                list.add(c);
            }
        }
        if (list.isEmpty()) {
            list.addAll(circles);
        }
        list.sort((a, b) -> Integer.compare(b.getJSONArray("members").size(), a.getJSONArray("members").size()));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : list) {
            out.add(asCommunity(c));
        }
        return out;
    }

    /** Newest posts first; featured: the most praised first. */
    private synchronized Object postPage(Router.Req req, boolean featured) {
        List<JSONObject> list = new ArrayList<>(posts);
        if (featured) {
            list.removeIf(p -> p.getIntValue("yes_count") == 0);
            list.sort((a, b) -> Integer.compare(b.getIntValue("yes_count"), a.getIntValue("yes_count")));
        }
        return postsFor(Seed.page(list, req.intParam("pageNo", 1), req.intParam("pageSize", 10)), user(req));
    }

    private synchronized Object circlesOfLabel(Router.Req req) {
        String label = req.param("circle_id", "");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : circles) {
            if (label.equals(c.getString("type"))) {
                out.add(circleFor(c, user(req)));
            }
        }
        return Seed.page(out, req.intParam("pageNo", 1), req.intParam("pageSize", 10));
    }

    /** The hospital circles of the chosen city (by code, else by the city's name). */
    private synchronized Object aroundHospital(Router.Req req) {
        String cityCode = req.param("city_code", "");
        if (cityCode.isEmpty()) {
            String name = req.param("city_name", "");
            for (JSONObject p : Seed.list("community-cities")) {
                for (Object o : p.getJSONArray("clist")) {
                    JSONObject city = (JSONObject) o;
                    if (!name.isEmpty() && name.startsWith(city.getString("city_name").replace("市", ""))) {
                        cityCode = city.getString("city_code");
                    }
                }
            }
        }
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : circles) {
            if (!cityCode.isEmpty() && cityCode.equals(c.getString("city_code"))) {
                list.add(circleFor(c, user(req)));
            }
        }
        JSONObject out = new JSONObject(true);
        out.put("clist", Seed.page(list, req.intParam("pageNo", 1), req.intParam("pageSize", 10)));
        return out;
    }

    /** type 1: posts whose title or text holds the words; type 2: circles whose name does. */
    private synchronized Object search(Router.Req req) {
        String words = req.param("content", "").trim();
        int page = req.intParam("pageNo", 1);
        int size = req.intParam("pageSize", 10);
        JSONObject out = new JSONObject(true);
        List<JSONObject> found = new ArrayList<>();
        if ("2".equals(req.param("type"))) {
            for (JSONObject c : circles) {
                if (!words.isEmpty() && c.getString("circle").contains(words)) {
                    found.add(circleFor(c, user(req)));
                }
            }
            out.put("qzList", Seed.page(found, page, size));
            return out;
        }
        for (JSONObject p : posts) {
            if (!words.isEmpty() && (p.getString("content").contains(words) || p.getString("title").contains(words))) {
                JSONObject t = postFor(p, user(req));
                t.put("tiezi_id", p.getString("id"));
                found.add(t);
            }
        }
        out.put("tzList", Seed.page(found, page, size));
        return out;
    }

    private Set<String> followsOf(String uid) {
        return follows.computeIfAbsent(uid, k -> new LinkedHashSet<>());
    }

    private List<String> fansOf(String uid) {
        List<String> out = new ArrayList<>();
        follows.forEach((who, whom) -> {
            if (whom.contains(uid)) {
                out.add(who);
            }
        });
        return out;
    }

    private synchronized Object userHome(Router.Req req) {
        String me = user(req);
        String uid = req.param("user_id", "");
        JSONObject u = userInfo(uid);
        JSONObject out = Seed.pick(u, "user_id", "nick_name", "user_img_url", "descp");
        out.put("isDaren", u.getIntValue("isDaren"));
        out.put("fensi_count", String.valueOf(fansOf(uid).size()));
        out.put("guanzhu_count", String.valueOf(followsOf(uid).size()));
        out.put("quanzi_count", String.valueOf(joined.getOrDefault(uid, Set.of()).size()));
        out.put("tiezi_count", String.valueOf(posts.stream().filter(p -> uid.equals(p.getString("user_id"))).count()));
        out.put("reply_count", (int) replies.stream().filter(r -> uid.equals(r.getString("user_id"))).count());
        out.put("store_count", stars.getOrDefault(uid, Set.of()).size());
        out.put("status", me != null && followsOf(me).contains(uid) ? "1" : "0");
        out.put("is_me", uid.equals(me) ? "1" : "0");
        return out;
    }

    /** status is the current state: "1" (followed) unfollows, any other follows; answers the new state. */
    private synchronized Object follow(Router.Req req) {
        String me = requireUser(req);
        String uid = req.param("user_id", "");
        if (uid.isEmpty() || uid.equals(me)) {
            throw new Router.ApiError(400, "不能关注自己");
        }
        int now = "1".equals(req.param("status")) ? 0 : 1;
        if (now == 1) {
            followsOf(me).add(uid);
        } else {
            followsOf(me).remove(uid);
        }
        store.put("community-follows", me + ">" + uid, now);
        return now;
    }

    private JSONObject userBean(String uid) {
        JSONObject u = userInfo(uid);
        JSONObject out = Seed.pick(u, "user_id", "nick_name", "user_img_url", "descp");
        out.put("isDaren", u.getIntValue("isDaren"));
        out.put("fensi_count", fansOf(uid).size());
        out.put("tiezi_count", String.valueOf(posts.stream().filter(p -> uid.equals(p.getString("user_id"))).count()));
        return out;
    }

    /** type 1: whom the user follows; 2: the user's fans. */
    private synchronized Object followList(Router.Req req) {
        String uid = req.param("user_id", "");
        List<String> ids = "2".equals(req.param("type")) ? fansOf(uid) : new ArrayList<>(followsOf(uid));
        List<JSONObject> out = new ArrayList<>();
        for (String id : ids) {
            JSONObject b = userBean(id);
            b.put("status", "1");
            out.add(b);
        }
        return Seed.page(out, req.intParam("pageNo", 1), req.intParam("pageSize", 10));
    }

    private synchronized Object postsOf(Router.Req req) {
        String uid = req.param("user_id", "");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject p : posts) {
            if (uid.equals(p.getString("user_id"))) {
                list.add(p);
            }
        }
        return postsFor(Seed.page(list, req.intParam("pageNo", 1), req.intParam("pageSize", 10)), user(req));
    }

    private JSONObject feedOf(JSONObject p) {
        JSONObject f = Seed.pick(p, "content", "img_url");
        f.put("tiezi_id", p.getString("id"));
        JSONObject author = userInfo(p.getString("user_id"));
        f.put("nick_name", author.getString("nick_name"));
        f.put("user_img_url", author.getString("user_img_url"));
        return f;
    }

    private JSONObject message(JSONObject r) {
        JSONObject m = Seed.pick(r, "comment", "gmt_createtime", "user_id", "nick_name", "user_img_url");
        m.put("reply_id", r.getIntValue("id"));
        m.put("tzinfo", feedOf(post(r.getString("tiezi_id"))));
        return m;
    }

    /** The user's replies, newest first, each with the post it answers. */
    private synchronized Object repliesOf(Router.Req req) {
        String uid = req.param("user_id", "");
        List<JSONObject> out = new ArrayList<>();
        for (int i = replies.size() - 1; i >= 0; i--) {
            if (uid.equals(replies.get(i).getString("user_id"))) {
                out.add(message(replies.get(i)));
            }
        }
        return Seed.page(out, req.intParam("pageNo", 1), req.intParam("pageSize", 10));
    }

    private synchronized Object starsOf(Router.Req req) {
        List<JSONObject> list = new ArrayList<>();
        for (String id : stars.getOrDefault(req.param("user_id", ""), Set.of())) {
            list.add(post(id));
        }
        return postsFor(Seed.page(list, req.intParam("pageNo", 1), req.intParam("pageSize", 10)), user(req));
    }

    /** type 1 keeps the post among the user's stars, any other drops it. */
    private synchronized Object star(Router.Req req) {
        String uid = requireUser(req);
        String id = post(req.param("tiezi_id", "")).getString("id");
        Set<String> mine = stars.computeIfAbsent(uid, k -> new LinkedHashSet<>());
        if ("1".equals(req.param("type"))) {
            mine.add(id);
        } else {
            mine.remove(id);
        }
        return String.valueOf(mine.size());
    }

    private synchronized Object circlesOf(String uid) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : circles) {
            if (isJoined(uid, c.getString("id"))) {
                out.add(circleFor(c, uid));
            }
        }
        return out;
    }

    /** Posts of the circles I joined and of the people I follow, newest first. */
    private synchronized Object myCirclesPosts(Router.Req req) {
        String uid = requireUser(req);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject p : posts) {
            if (isJoined(uid, p.getString("circle_id")) || followsOf(uid).contains(p.getString("user_id"))) {
                list.add(p);
            }
        }
        return postsFor(Seed.page(list, req.intParam("pageNo", 1), req.intParam("pageSize", 10)), uid);
    }

    /** People to follow: everyone the caller does not follow yet, talents first. */
    private synchronized Object toFollow(Router.Req req) {
        String me = user(req);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject u : users) {
            String uid = u.getString("user_id");
            if (!uid.equals(me) && (me == null || !followsOf(me).contains(uid))) {
                out.add(userBean(uid));
            }
        }
        out.sort((a, b) -> Integer.compare(b.getIntValue("isDaren"), a.getIntValue("isDaren")));
        return Seed.page(out, req.intParam("pageNo", 1), req.intParam("pageSize", 10));
    }

    /** Score: 2 a post, 1 a reply, within the last week (type 1) or month (any other type). */
    private synchronized Object ranking(Router.Req req) {
        LocalDateTime since = LocalDateTime.now().minusDays("1".equals(req.param("type")) ? 7 : 30);
        Map<String, Integer> score = new HashMap<>();
        for (JSONObject p : posts) {
            if (!LocalDateTime.parse(p.getString("gmt_createtime"), Seed.TIME).isBefore(since)) {
                score.merge(p.getString("user_id"), 2, Integer::sum);
            }
        }
        for (JSONObject r : replies) {
            if (!LocalDateTime.parse(r.getString("gmt_createtime"), Seed.TIME).isBefore(since)) {
                score.merge(r.getString("user_id"), 1, Integer::sum);
            }
        }
        List<Map.Entry<String, Integer>> ranked = new ArrayList<>(score.entrySet());
        ranked.sort((a, b) -> b.getValue() != a.getValue().intValue() ? b.getValue() - a.getValue() : a.getKey().compareTo(b.getKey()));
        List<JSONObject> out = new ArrayList<>();
        for (Map.Entry<String, Integer> e : ranked) {
            JSONObject b = userBean(e.getKey());
            b.put("score", e.getValue());
            b.put("sort", String.valueOf(out.size() + 1));
            String me = user(req);
            b.put("status", me != null && followsOf(me).contains(e.getKey()) ? "1" : "0");
            out.add(b);
        }
        return out;
    }

    private List<JSONObject> repliesToMe(String uid) {
        List<JSONObject> out = new ArrayList<>();
        for (int i = replies.size() - 1; i >= 0; i--) {
            JSONObject r = replies.get(i);
            if (uid.equals(post(r.getString("tiezi_id")).getString("user_id")) && !uid.equals(r.getString("user_id"))) {
                out.add(r);
            }
        }
        return out;
    }

    private boolean hasUnread(String uid) {
        for (JSONObject r : repliesToMe(uid)) {
            if (!read.contains(uid + ":" + r.getString("id"))) {
                return true;
            }
        }
        return false;
    }

    /** Replies to my posts, newest first; listing a page marks its replies read. */
    private synchronized Object messages(Router.Req req) {
        String uid = requireUser(req);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : Seed.page(repliesToMe(uid), req.intParam("pageNo", 1), req.intParam("pageSize", 10))) {
            JSONObject m = message(r);
            read.add(uid + ":" + r.getString("id"));
            JSONArray answers = new JSONArray();
            int mine = 0;
            for (Object o : r.getJSONArray("ansList")) {
                JSONObject a = (JSONObject) o;
                JSONObject c = new JSONObject(true);
                c.put("nick_name", a.getString("nick_name"));
                c.put("re_nick_name", a.getString("to_nick_name"));
                c.put("answer", a.getString("comment"));
                answers.add(0, c);
                mine |= uid.equals(a.getString("user_id")) ? 1 : 0;
            }
            m.getJSONObject("tzinfo").put("ansList", answers);
            // 1 once the user has answered this reply ("continue reply").
            m.put("isChange", mine);
            out.add(m);
        }
        return out;
    }

    private JSONObject messageInfo(JSONObject r, String uid) {
        JSONObject p = post(r.getString("tiezi_id"));
        JSONObject m = Seed.pick(r, "comment", "gmt_createtime", "user_id", "nick_name", "user_img_url");
        m.put("tiezi_id", p.getString("id"));
        m.put("reply_id", r.getString("id"));
        m.put("re_comment", p.getString("content"));
        m.put("re_user_id", p.getString("user_id"));
        m.put("re_nick_name", userInfo(p.getString("user_id")).getString("nick_name"));
        m.put("ismytype", uid.equals(p.getString("user_id")) ? "1" : "0");
        m.put("has_red", read.contains(uid + ":" + r.getString("id")) ? 0 : 1);
        return m;
    }

    /** Replies to my posts, newest first, with their unread dot. */
    private synchronized Object received(Router.Req req) {
        String uid = requireUser(req);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : Seed.page(repliesToMe(uid), req.intParam("pageNo", 1), req.intParam("pageSize", 10))) {
            out.add(messageInfo(r, uid));
        }
        return out;
    }

    /** My replies, newest first. */
    private synchronized Object sent(Router.Req req) {
        String uid = requireUser(req);
        List<JSONObject> mine = new ArrayList<>();
        for (int i = replies.size() - 1; i >= 0; i--) {
            if (uid.equals(replies.get(i).getString("user_id"))) {
                mine.add(messageInfo(replies.get(i), uid));
            }
        }
        return Seed.page(mine, req.intParam("pageNo", 1), req.intParam("pageSize", 10));
    }

    private synchronized Object markRead(Router.Req req) {
        String uid = requireUser(req);
        read.add(uid + ":" + req.param("reply_id", ""));
        return hasUnread(uid) ? "1" : "0";
    }

    private List<JSONObject> recommendedFor(String uid) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : posts) {
            if (p.getIntValue("istop") == 1 && !clearedRecommend.contains(uid + ":t" + p.getString("id"))) {
                JSONObject m = new JSONObject(true);
                m.put("type", 1);
                m.put("sendtime", p.getString("gmt_createtime"));
                m.put("tieziInfo", postFor(p, uid));
                out.add(m);
            }
        }
        for (JSONObject t : topics) {
            if (!clearedRecommend.contains(uid + ":c" + t.getString("id"))) {
                JSONObject m = new JSONObject(true);
                m.put("type", 2);
                m.put("topicInfo", topicFor(t));
                out.add(m);
            }
        }
        return out;
    }

    private synchronized Object recommendations(String uid) {
        return recommendedFor(uid);
    }

    private synchronized Object recommendInfo(String uid) {
        List<JSONObject> list = recommendedFor(uid);
        JSONObject out = new JSONObject(true);
        out.put("num", list.size());
        if (!list.isEmpty()) {
            JSONObject first = list.get(0);
            out.put("content", first.getIntValue("type") == 1 ? first.getJSONObject("tieziInfo").getString("content")
                    : first.getJSONObject("topicInfo").getString("topic"));
        }
        return out;
    }

    private synchronized Object clearRecommendations(String uid) {
        for (JSONObject m : recommendedFor(uid)) {
            clearedRecommend.add(uid + (m.getIntValue("type") == 1 ? ":t" + m.getJSONObject("tieziInfo").getString("id")
                    : ":c" + m.getJSONObject("topicInfo").getString("id")));
        }
        return "1";
    }

    private int scoreSince(String uid, LocalDateTime since) {
        int score = 0;
        for (JSONObject p : posts) {
            if (uid.equals(p.getString("user_id")) && !LocalDateTime.parse(p.getString("gmt_createtime"), Seed.TIME).isBefore(since)) {
                score += 2;
            }
        }
        for (JSONObject r : replies) {
            if (uid.equals(r.getString("user_id")) && !LocalDateTime.parse(r.getString("gmt_createtime"), Seed.TIME).isBefore(since)) {
                score += 1;
            }
        }
        return score;
    }

    private synchronized Object myScore(String uid) {
        LocalDateTime now = LocalDateTime.now();
        JSONObject out = new JSONObject(true);
        out.put("today_score", scoreSince(uid, now.toLocalDate().atStartOfDay()));
        out.put("week_score", scoreSince(uid, now.minusDays(7)));
        out.put("month_score", scoreSince(uid, now.minusDays(30)));
        return out;
    }

    /** The caller's score this week and place among the week's ranking (0 when not ranked). */
    private synchronized Object myRank(Router.Req req) {
        String uid = requireUser(req);
        JSONObject out = new JSONObject(true);
        out.put("score", scoreSince(uid, LocalDateTime.now().minusDays(7)));
        int sort = 0;
        @SuppressWarnings("unchecked")
        List<JSONObject> ranked = (List<JSONObject>) ranking(req);
        for (JSONObject b : ranked) {
            if (uid.equals(b.getString("user_id"))) {
                sort = b.getIntValue("sort");
            }
        }
        out.put("sort", sort);
        return out;
    }
}

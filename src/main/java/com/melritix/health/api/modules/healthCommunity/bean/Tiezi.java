/*
 * Holds one community post as a plain data record, with nested ImgList records for attached images
 * and links and a UserBean for author details. Identity rests on id alone: equals and hashCode
 * both read only id, so two posts with the same id count as one in sets and maps, whatever their
 * other fields hold. The int constants name flag values, but no setter checks its input against
 * them. The class and every field type it holds implement Serializable, so a whole post, images
 * and author included, can be written with Java serialization.
 */
package com.melritix.health.api.modules.healthCommunity.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 健康社区帖子
 * 
 */
public class Tiezi implements Serializable {
    /**
     * HAS_FOCUS, FORM_HEALTH_COMMUNITY_FEATURED, IS_TOP and HAS_STAR_FEED all equal 1, so a raw 1
     * cannot tell which of these flags it came from; read it only through the field it was stored
     * in.
     */
    public static final int HAS_FOCUS = 1;// 已关注
    public static final int NOT_FOCUS = 0;// 未关注
    public static final int FORM_HEALTH_COMMUNITY_FEATURED = 1; // 来自圈子精华
    public static final int IS_TOP = 1;// 置顶
    public static final int NOT_TOP = 0;// 不置顶
    public static final int HAS_STAR_FEED = 1;//生活圈，已收藏
    public static final int NOT_STAR_FEED = 0;//生活圈，未收藏
    public static final int FEED_TYPE_NORMAL = 0;//普通生活圈类型
    public static final int FEED_TYPE_STREAM = 1;//信息流生活圈类型

    /**
     * from :为0时表示status中显示积分
     * */
    private int from;
    private String id;// 贴子编号
    private String circle_id;// 圈子编号
    private String user_id;// 用户编号
    private int isManager;// 是否是圈子创建人
    private int isStore;
    private int isFormat;
    private int isDaren;
    private String title;// 帖子标题
    private String content; // 帖子内容
    /**
     * Kept as text, unlike the int yes_count, so checking the like state means comparing strings,
     * and a value never set stays null.
     */
    private String has_yes;// 该帖子是否被当前用户点赞 1:已点赞 -> 0:未点赞
    /**
     * reply_count and visit_count are text as well, so arithmetic on them needs a parse first,
     * which fails on null or non-numeric content.
     */
    private String reply_count;// 帖子评论数量
    private String circle;// 所属圈子
    private String visit_count;// 帖子被浏览次数
    private int yes_count;
    
    private ArrayList<ImgList> imgList;
    /**
     * A plain int with no range check: IS_TOP and NOT_TOP name 1 and 0, and any other value is
     * stored as given.
     */
    private int istop;
    private int status;
    private String nick_name;// 用户昵称
    private String user_img_url;// 用户头像
    private String gmt_createtime;// 发帖时间

    private String topic;
    private int topic_id;
    private boolean isAdmin;
    private String address;// 地址

    private String ismytype;

    /**
     * 用户评论点击头像和帖子作者点击头像动作相反
     * 不需要点击圈子这块信息 为了区别专门加这个Type区分
     */
    private int clickNameAndAvatar;

    /**
     * Overlaps nick_name, user_id and user_img_url, which this class stores separately; setting
     * one side never updates the other.
     */
    private UserBean userinfo;

    /**
     * 标记为来自交流圈
     */
    private boolean isInCommunityDetail;
    
    /**
     * 生活圈帖子不需要显示浏览量，精彩圈显示
     */
    private boolean isShowCount = true;
    
    /**
     * The only field that starts true, so a post made with new shows its count until
     * setShowCount(false) is called; under JavaBeans naming this pair forms the property
     * showCount.
     */
    public boolean isShowCount() {
        return isShowCount;
    }

    public void setShowCount(boolean isShowCount) {
        this.isShowCount = isShowCount;
    }

    public boolean isInCommunityDetail() {
        return isInCommunityDetail;
    }

    public void setInCommunityDetail(boolean isInCommunityDetail) {
        this.isInCommunityDetail = isInCommunityDetail;
    }

    public String getAddress() {
        return address;
    }

    public String getCircle() {
        return circle;
    }

    public String getCircle_id() {
        return circle_id;
    }

    public int getClickNameAndAvatar() {
        return clickNameAndAvatar;
    }

    public String getContent() {
        return content;
    }

    public int getFrom() {
        return from;
    }

    public String getGmt_createtime() {
        return gmt_createtime;
    }

    public String getHas_yes() {
        return has_yes;
    }

    public String getId() {
        return id;
    }

    public ArrayList<ImgList> getImgList() {
        return imgList;
    }

    public int getIsDaren() {
        return isDaren;
    }

    public int getIsFormat() {
        return isFormat;
    }

    public int getIsManager() {
        return isManager;
    }

    public int getIsStore() {
        return isStore;
    }

    public String getIsmytype() {
        return ismytype;
    }

    public int getIstop() {
        return istop;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getReply_count() {
        return reply_count;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getTopic() {
        return topic;
    }

    public int getTopic_id() {
        return topic_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_img_url() {
        return user_img_url;
    }

    public UserBean getUserinfo() {
        return userinfo;
    }

    public String getVisit_count() {
        return visit_count;
    }

    public int getYes_count() {
        return yes_count;
    }

    /**
     * With setAdmin this forms the JavaBeans property admin, and the same rule turns the pair
     * above into inCommunityDetail.
     */
    public boolean isAdmin() {
        return isAdmin;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAdmin(boolean isAdmin) {
        this.isAdmin = isAdmin;
    }

    public void setCircle(String circle) {
        this.circle = circle;
    }

    public void setCircle_id(String circle_id) {
        this.circle_id = circle_id;
    }

    public void setClickNameAndAvatar(int clickNameAndAvatar) {
        this.clickNameAndAvatar = clickNameAndAvatar;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setGmt_createtime(String gmt_createtime) {
        this.gmt_createtime = gmt_createtime;
    }

    public void setHas_yes(String has_yes) {
        this.has_yes = has_yes;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgList(ArrayList<ImgList> imgList) {
        this.imgList = imgList;
    }

    public void setIsDaren(int isDaren) {
        this.isDaren = isDaren;
    }

    public void setIsFormat(int isFormat) {
        this.isFormat = isFormat;
    }

    public void setIsManager(int isManager) {
        this.isManager = isManager;
    }

    public void setIsStore(int isStore) {
        this.isStore = isStore;
    }

    public void setIsmytype(String ismytype) {
        this.ismytype = ismytype;
    }

    public void setIstop(int istop) {
        this.istop = istop;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setReply_count(String reply_count) {
        this.reply_count = reply_count;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setTopic_id(int topic_id) {
        this.topic_id = topic_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_img_url(String user_img_url) {
        this.user_img_url = user_img_url;
    }

    public void setUserinfo(UserBean userinfo) {
        this.userinfo = userinfo;
    }

    public void setVisit_count(String visit_count) {
        this.visit_count = visit_count;
    }

    public void setYes_count(int yes_count) {
        this.yes_count = yes_count;
    }

    /**
     * Derived from id alone to match equals: 17 * 31 is the constant 527, so an id of "a" (hash
     * 97) gives 624, and the sum wraps on int overflow. id must be set first, or this throws
     * NullPointerException, which also stops the post from going into a HashSet or HashMap.
     */
    @Override
    public int hashCode() {
        return 17 * 31 + id.hashCode();
    }

    /**
     * Apart from the same-object shortcut, two posts are equal exactly when they share a class and
     * their ids are equal strings; every other field is ignored. getClass rather than instanceof
     * keeps a subclass instance from equalling a plain Tiezi, which keeps the relation symmetric.
     * This object's id must be non-null, while a null id on obj just yields false.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (null == obj || this.getClass() != obj.getClass())
            return false;
        Tiezi tiezi = (Tiezi) obj;
        return id.equals(tiezi.getId());
    }

    /**
     * A non-static inner class, so building one would need an enclosing Tiezi, though its
     * constants read fine as Tiezi.Type.CLICKNAME. The values 1 to 4 are distinct, and nothing
     * here checks clickNameAndAvatar against them.
     */
    public class Type {
        public static final int CLICKNAME = 1; // 用户评论点击头像
        public static final int CLICKAVATAR = 2; // 帖子作者点击头像
        public static final int NOTCLICK = 3;// 用于交流圈帖子/个人中心，这类地方头像不需要点击有逻辑冲突就去掉了
        public static final int HIDECIRCLE = 4;// 用于帖子详情 点击头像触发的圈子荣誉榜 区别于用户信息界面的动态列表 是否显示圈子 标题及标签布局
    }

    /**
     * Static and Serializable, so it can be built without a Tiezi and serialized inside imgList.
     * height and width stay 0 until set, and img_url, url_desc and web_url may each be null on
     * their own.
     */
    public static class ImgList implements Serializable {
        private int height;
        private int width;
        private String id;
        private String img_desc;
        private String img_url;// 图片URL
        private String url_desc;// 链接标题
        private String web_url;// 链接URL

        public int getHeight() {
            return height;
        }

        public String getId() {
            return id;
        }

        public String getImg_desc() {
            return img_desc;
        }

        public String getImg_url() {
            return img_url;
        }

        public String getUrl_desc() {
            return url_desc;
        }

        public String getWeb_url() {
            return web_url;
        }

        public int getWidth() {
            return width;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImg_desc(String img_desc) {
            this.img_desc = img_desc;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public void setUrl_desc(String url_desc) {
            this.url_desc = url_desc;
        }

        public void setWeb_url(String web_url) {
            this.web_url = web_url;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }
}

/*
 * Collects the health community's server endpoints as string constants. Each one is built by
 * appending a fixed relative path to the base returned by ApiConstants.getUrl(). Interface fields
 * are implicitly public static final, so every URL is computed once, when this interface is first
 * initialized. A later change in what getUrl() returns is not reflected in these strings. Most
 * paths sit under circle/, with a few under other prefixes, and nothing here sends requests or
 * holds mutable state.
 */
package com.melritix.health.api.modules.healthCommunity;

import com.melritix.health.api.ApiConstants;

/**
 * Each value involves a method call, so none is a compile-time constant. Callers therefore read
 * the field at run time instead of having the string copied into their own code.
 */
public interface HealthCommunityApiConstants {


    /**
     * No relative path here starts with a slash, so the base from getUrl() must supply the
     * separator. A hypothetical base of .../api/ yields .../api/circle/darenList.json, while a
     * base without the trailing slash would run the two segments together.
     */
    String HEALTH_COMMUNITY_DARENLIST = ApiConstants.getUrl() + "circle/darenList.json";    //达人列表
    String HEALTH_COMMUNITY_GETCIRCLEPARENTLIST = ApiConstants.getUrl() + "circle/getCircleParentList.json";  //获取圈子标签
    String HEALTH_COMMUNITY_ATTENTION_LIST = ApiConstants.getUrl() + "circle/giveMeCircleList.json";  //推荐圈子列表
    /**
     * getMoreCircleList3, getMoreCircleList2 and getMoreCircleList are three distinct server
     * paths. The digit is part of the path, not a parameter, so swapping these constants changes
     * which endpoint is called.
     */
    String HEALTH_COMMUNITY_GETCIRCLEMORELIST = ApiConstants.getUrl() + "circle/getMoreCircleList3.json";  //全部分类圈子
    String HEALTH_COMMUNITY_AROUND_HOSPITAL_LIST = ApiConstants.getUrl() + "circle/getMoreCircleList2.json";  //附近的医院  周边圈子 全部分类的圈子
    String HEALTH_COMMUNITY_GETHOTCIRCLELIST = ApiConstants.getUrl() + "circle/getHotCircleList.json";  //热门
    /**
     * tieZiList, tieZiList3 and tieZiList2 are likewise separate paths rather than versions of one
     * call.
     */
    String HEALTH_COMMUNITY_TIEZILIST = ApiConstants.getUrl() + "circle/tieZiList.json";   //获取贴子列表
    String HEALTH_COMMUNITY_TIEZILIST3 = ApiConstants.getUrl() + "circle/tieZiList3.json";   //小组导航 贴子列表
    String HEALTH_COMMUNITY_MYCIRCLECOUNT = ApiConstants.getUrl() + "circle/myCircleCount.json";   //我关注的圈子个数
    String HEALTH_COMMUNITY_PARENTINFO = ApiConstants.getUrl() + "circle/parentInfo.json";   //小组导航 获取上层圈子的数据
    String HEALTH_COMMUNITY_MYCIRCLELIST = ApiConstants.getUrl() + "circle/myCircleList.json";   //我关注的圈子列表
    String HEALTH_COMMUNITY_USERCIRCLELIST = ApiConstants.getUrl() + "circle/circleList2.json";   //用户关注的圈子列表
    String HEALTH_COMMUNITY_SUGGESTCIRCLELIST = ApiConstants.getUrl() + "circle/suggestCircle2.json";   //搜索页推荐关注的圈子
    String HEALTH_COMMUNITY_ADDQUANZIOREXIT = ApiConstants.getUrl() + "circle/addQuanziOrExit.json";   //关注或取消圈子
    String HEALTH_COMMUNITY_FOCUSORNOT = ApiConstants.getUrl() + "circle/focusOrNot.json";   //关注或取消达人
    /**
     * Resolves to exactly the same URL as HEALTH_COMMUNITY_FEED_FOCUS_OR_CANCEL, so either
     * constant reaches the same endpoint. Editing the path in one leaves the other unchanged.
     */
    String HEALTH_COMMUNITY_STARORNOT_FEED = ApiConstants.getUrl() + "circle/focusTieziOrNot.json";   //收藏或取消话题
    String HEALTH_COMMUNITY_GETMORECIRCLELIST = ApiConstants.getUrl() + "circle/getMoreCircleList.json";   //全部分类的圈子
    String HEALTH_COMMUNITY_TIEZIINFO = ApiConstants.getUrl() + "circle/tieziInfo.json";   //话题详情
    String HEALTH_COMMUNITY_SUBMITREPLY = ApiConstants.getUrl() + "circle/submitReply.json";   //话题中评论
    String HEALTH_COMMUNITY_USERHOME = ApiConstants.getUrl() + "circle/userhome.json";   //达人主页
    String HEALTH_COMMUNITY_FOCUSORFENSILIST = ApiConstants.getUrl() + "circle/focusOrFensiList.json";   //达人主页  “某某某”关注圈子/粉丝列表
    String HEALTH_COMMUNITY_QUANZIINFO = ApiConstants.getUrl() + "circle/quanZiInfo2.json";   //圈子主页
    String HEALTH_COMMUNITY_GETREMINDTYPE = ApiConstants.getUrl() + "circle/getRemindType.json";   //提醒类型
    String HEALTH_COMMUNITY_GETCIRCLETYPE = ApiConstants.getUrl() + "circle/getCircleType.json";   //推荐圈子类型
    String HEALTH_COMMUNITY_CIRCLEUPLOADIMG = ApiConstants.getUrl() + "circle/uploadImg.json";   //话题图片字符串转码传到服务器
    String HEALTH_COMMUNITY_SUBMITTIEZI = ApiConstants.getUrl() + "circle/submitTieZi.json";   //提交发表的贴子
    String HEALTH_COMMUNITY_CLICKYES = ApiConstants.getUrl() + "circle/clickyes.json";   //点赞
    String HEALTH_COMMUNITY_REPLYINFOLIST = ApiConstants.getUrl() + "circle/replyInfolist.json";   //话题评论加载更多
    String HEALTH_COMMUNITY_TIEZILIST2 = ApiConstants.getUrl() + "circle/tieZiList2.json";  //话题列表
    /**
     * Points at searchList.json, while the next constant targets searchListNew.json; they are
     * different endpoints despite sharing a description.
     */
    String HEALTH_COMMUNITY_SEARCHLIST = ApiConstants.getUrl() + "circle/searchList.json";   //搜索
    String HEALTH_COMMUNITY_NEW_SEARCHLIST= ApiConstants.getUrl() + "circle/searchListNew.json";   //搜索
    String HEALTH_COMMUNITY_XINXIINFO = ApiConstants.getUrl() + "circle/xinxiInfo.json";  //回复我的和@的消息的详情
    /**
     * Unlike the entries around it, this path lives under helpTalk/ rather than circle/.
     */
    String HEALTH_COMMUNITY_INVITE_ATTENTION_LIST = ApiConstants.getUrl() + "helpTalk/getInviteAttentionList.json";   //邀请回答人 推荐关注
    String HEALTH_COMMUNITY_MY_RECEIVED_LIST= ApiConstants.getUrl() + "circle/sendMyList.json";//我收到的 -》达人，点赞，圈子
    String HEALTH_COMMUNITY_MY_SENT_LIST= ApiConstants.getUrl() + "circle/myReplyList.json";//我发出的 ---》我的评论
    /**
     * The received list, its tips and the tip deletion use three unrelated paths: sendMyList,
     * myRedInfo and delTieziRed.
     */
    String HEALTH_COMMUNITY_MY_RECEIVED_TIPS=ApiConstants.getUrl()+"circle/myRedInfo.json";//我收到的 -》 点赞
    String HEALTH_COMMUNITY_MY_RECEIVED_DELETE_TIPS=ApiConstants.getUrl()+"circle/delTieziRed.json";//我收到的 -》 点赞删除
    String HEALTH_COMMUNITY_FIND = ApiConstants.getUrl() + "circle/findCircle.json";//发现
    String HEALTH_COMMUNITY_ATTENTION = ApiConstants.getUrl() + "circle/guanzhuTieList.json";  //关注圈子话题
    String HEALTH_COMMUNITY_PROVINCE_AND_CITY = ApiConstants.getUrl()+"circle/provAndcity.json";//获取省级和市级
    String HEALTH_COMMUNITY_HOT_COMMUNITY =ApiConstants.getUrl()+ "circle/hotCircleList.json"; //搜索 页面热门社区
    String HEALTH_COMMUNITY_HOT_TOPIC=ApiConstants.getUrl()+"circle/getCirTopicList.json";//获取热门话题
    String HEALTH_COMMUNITY_TOPIC_LIST=ApiConstants.getUrl()+"circle/getCirTopicMoreList.json";//话题列表
    String HEALTH_COMMUNITY_TOPIC_DETAIL=ApiConstants.getUrl()+"circle/getCirTopicInfo.json";//话题详情
    /**
     * Same path as HEALTH_COMMUNITY_STARORNOT_FEED above.
     */
    String HEALTH_COMMUNITY_FEED_FOCUS_OR_CANCEL = ApiConstants.getUrl() + "circle/focusTieziOrNot.json";   //关注或取消收藏帖子
    String HOME_MY_FOLLOWING = ApiConstants.getUrl() + "circle/mineFocusInfo.json";  //“我”的关注
    String DELETE_MY_FEED = ApiConstants.getUrl() + "circle/delTieziInfo.json";  //"我"的发现-删除
    String HEALTH_COMMUNITY_MESSAGE = ApiConstants.getUrl() + "circle/mineBeiReplyList.json";  //健康社区消息提醒
    String MY_COMMUNITY_FEED_LIST = ApiConstants.getUrl() + "circle/myCircleTieZiList.json";  //我的圈子滴列表
    String GET_HOSPITAL_NAME_BY_SN = ApiConstants.getUrl() + "circle/getStationBySn.json";  //小组导航根据SN获取医院名称
    String SET_MY_CIRCLR_TOP = ApiConstants.getUrl() + "circle/stickMyCircle.json";  //小组导航 置顶或取消置顶
    String GET_HEALTH_CIRCLE_TOP_LIST = ApiConstants.getUrl() + "circle/healthCircleTopList.json";   //健康社区主页置顶大咖列表
    String GET_HIS_REPLY_LIST = ApiConstants.getUrl() + "circle/mineReplyList.json";  //“他/她”的评论列表
    String HEALTH_COMMUNITY_HOME_HOT = ApiConstants.getUrl() + "circle/appCircleTopList.json";   //健康社区首页右侧热门话题接口
    String GET_HIS_INVITATION_LIST = ApiConstants.getUrl() + "circle/minePublishList.json";  //“他/她”的发表
    String HEALTH_COMMUNITY_HIS_STARED_FEED = ApiConstants.getUrl() + "circle/mineStoreTieZiList.json";  //“他/她”的收藏
    String SET_USER_DESC = ApiConstants.getUrl() + "circle/submitUserDesc.json";  //设置个性签名
    String GET_USER_HEALTH_RANKING = ApiConstants.getUrl() + "circle/userHealthRanking.json";//获取用户在大咖榜的排名
    String GET_TARENTO_RANKING_LIST = ApiConstants.getUrl() + "circle/rankingList.json";//大咖榜
    String GET_USER_HEALTH_BEANS = ApiConstants.getUrl() + "circle/userScoreInfo.json";//获取用户健康豆
    String GET_HEALTH_COMMUNITY_NEWEST_FEED = ApiConstants.getUrl() + "circle/latestTieZiList.json";  //最新贴子列表
    String GET_MANAGER_LIST = ApiConstants.getUrl() + "circle/getManagerList.json"; //获取管理员列表
    String MARK_FEED_AS_TOP = ApiConstants.getUrl() + "circle/adminStickTiezi.json"; //将帖子标记为置顶
    String CANCLE_MARK_AS_TOP = ApiConstants.getUrl() + "circle/adminStickBack.json"; //将帖子取消置顶
    String GET_RECOMMEND_MESSAGE_LIST = ApiConstants.getUrl() + "circle/recommendList.json"; //  获取相关推荐消息列表
    String GET_RECOMMEND_MESSAGE = ApiConstants.getUrl() + "circle/recommendInfo.json"; //  获取相关推荐消息
    String CLEAR_RECOMMEND_MESSAGE_LIST = ApiConstants.getUrl() + "circle/delRecommendList.json"; //  清空相关推荐消息列表
    /**
     * Built under banner/android/ instead of circle/, so it shares only the getUrl() base with the
     * rest.
     */
    String GET_HEALTH_TEST_TOOLS = ApiConstants.getUrl() + "banner/android/HealthTestList.json";  //健康测试接口
}

/*
 * Declares the community's server requests as annotated interface methods. Each @Method names an
 * endpoint key, each @Parameter gives the field name its argument is sent under, and the trailing
 * JsonListener receives the answer typed to the bean it declares. Every method is void, so results
 * reach the caller only through that listener, and the interface keeps no state between calls.
 * Paging requests take pageNo and pageSize sometimes as String and sometimes as int, so each
 * argument must match its own declaration.
 */
package com.melritix.health.api.modules.healthCommunity;

import com.melritix.health.api.JsonListener;
import com.melritix.health.api.annotation.Method;
import com.melritix.health.api.annotation.Parameter;
import com.melritix.health.api.modules.healthCommunity.bean.CircleHomePage;
import com.melritix.health.api.modules.healthCommunity.bean.CircleLabe;
import com.melritix.health.api.modules.healthCommunity.bean.CommunityProvinceInfo;
import com.melritix.health.api.modules.healthCommunity.bean.CommunityTopic;
import com.melritix.health.api.modules.healthCommunity.bean.GetRemindType;
import com.melritix.health.api.bean.MoreMyCircle;
import com.melritix.health.api.modules.healthCommunity.bean.HealthCircleSearshData;
import com.melritix.health.api.modules.healthCommunity.bean.HealthCommunity;
import com.melritix.health.api.modules.healthCommunity.bean.HealthCommunityMessage;
import com.melritix.health.api.modules.healthCommunity.bean.InviationInfo;
import com.melritix.health.api.modules.healthCommunity.bean.InviteAttentionInfo;
import com.melritix.health.api.modules.healthCommunity.bean.MyCircle;
import com.melritix.health.api.modules.healthCommunity.bean.MyMessageInfo;
import com.melritix.health.api.modules.healthCommunity.bean.PushMessage;
import com.melritix.health.api.modules.healthCommunity.bean.RecommendMessageResponse;
import com.melritix.health.api.modules.healthCommunity.bean.ReplyContent;
import com.melritix.health.api.modules.healthCommunity.bean.Tiezi;
import com.melritix.health.api.modules.healthCommunity.bean.TopicDetail;
import com.melritix.health.api.modules.healthCommunity.bean.UserBean;
import com.melritix.health.api.modules.healthCommunity.bean.UserBeansAndRank;
import com.melritix.health.api.modules.healthCommunity.bean.UserHealthBeansResponse;
import com.melritix.health.api.modules.healthCommunity.bean.UserHome;

/**
 * The health community's requests on the Volley Api (urls in HealthCommunityApiConstants).
 */
public interface HealthCommunityApi {

    /**
     * Pages through topics; page and pageSize are text here, so a caller holding ints converts
     * them before the call.
     */
    @Method(url = "HEALTH_COMMUNITY_TOPIC_LIST")
    void requestHealthCommunityTopicList(@Parameter(name = "pageNo") String page, @Parameter(name = "pageSize") String pageSize,
            JsonListener<CommunityTopic> listener);

    /**
     * Uses the same paging pair as the topic list, scoped to one topic_id, but the listener is
     * typed to TopicDetail rather than to the list item.
     */
    @Method(url = "HEALTH_COMMUNITY_TOPIC_DETAIL")
    void requestHealthCommunityTopicDetail(@Parameter(name = "topic_id") String topicId, @Parameter(name = "pageNo") String page,
            @Parameter(name = "pageSize") String pageSize, JsonListener<TopicDetail> listener);

    /**
     * Takes no parameters, so the server alone picks which topics come back; answers reuse the
     * CommunityTopic bean of the paged list.
     */
    @Method(url = "HEALTH_COMMUNITY_HOT_TOPIC")
    void requestHealthCommunityHotTopic(JsonListener<CommunityTopic> listener);

    /**
     * Loads one tiezi_id with a page of its replies; the InviationInfo answer nests the
     * ReplyList.AnsList type that the next request also returns.
     */
    @Method(url = "HEALTH_COMMUNITY_TIEZIINFO")
    void requesHealthCommunityTieziInfo(@Parameter(name = "uid") String uid, @Parameter(name = "token") String token,
            @Parameter(name = "tiezi_id") String tieziId, @Parameter(name = "pageNo") String page,
            @Parameter(name = "pageSize") String pageSize, JsonListener<InviationInfo> listener);

    /**
     * Fetches the answers under a single reply_id, typed to the nested
     * InviationInfo.ReplyList.AnsList so they fit the object the info request returned.
     */
    @Method(url = "HEALTH_COMMUNITY_REPLYINFOLIST")
    void requestHealthCommunityReplyInfolist(@Parameter(name = "reply_id") String replyId,
            JsonListener<InviationInfo.ReplyList.AnsList> listener);

    /**
     * Sends nine named fields in declaration order; with no overloads, a caller lacking a target
     * such as answer_id or to_user_id still has to pass an argument for it.
     */
    @Method(url = "HEALTH_COMMUNITY_SUBMITREPLY")
    void requestHealthCommunitySubmitReply(@Parameter(name = "uid") String uid, @Parameter(name = "token") String token,
            @Parameter(name = "tiezi_id") String tieziId, @Parameter(name = "reply_id") String replyId,
            @Parameter(name = "content") String content, @Parameter(name = "answer_id") String answerId,
            @Parameter(name = "to_nick_name") String toNickName, @Parameter(name = "to_user_id") String toUserId,
            @Parameter(name = "type") String type, JsonListener<ReplyContent> listener);

    /**
     * Takes tiezi_id before reply_id and puts uid and token last, unlike most requests here, so
     * arguments must follow this exact order.
     */
    @Method(url = "HEALTH_COMMUNITY_CLICKYES")
    void requestHealthCommunityClickyes(@Parameter(name = "tiezi_id") String tieziId, @Parameter(name = "reply_id") String replyId,
            @Parameter(name = "uid") String uid, @Parameter(name = "token") String token, JsonListener<String> listener);

    /**
     * type is an int here, while most type fields in this interface are strings; the answer is a
     * plain String.
     */
    @Method(url = "HEALTH_COMMUNITY_STARORNOT_FEED")
    void requestStarOrNotFeed(@Parameter(name = "uid") String uid, @Parameter(name = "token") String token,
            @Parameter(name = "tiezi_id") String tieziId, @Parameter(name = "type") int isStar, JsonListener<String> listener);

    /**
     * The listener is typed to Object, so the answer reaches the caller untyped.
     */
    @Method(url = "MARK_FEED_AS_TOP")
    void requestMarkFeedAsTop(@Parameter(name = "tiezi_id") String tieziId, @Parameter(name = "top_mark") String topMark,
            @Parameter(name = "circle_id") String circleId, JsonListener<Object> listener);

    /**
     * Needs only tiezi_id, while the mark request also sends top_mark and circle_id; the answer is
     * typed as an Integer.
     */
    @Method(url = "CANCLE_MARK_AS_TOP")
    void requestCancelMarkAsTop(@Parameter(name = "tiezi_id") String tieziId, JsonListener<Integer> listener);

    /**
     * Sends tiezi_id alone; no uid or token field is declared for this call.
     */
    @Method(url = "DELETE_MY_FEED")
    void requestDeleteFeed(@Parameter(name = "tiezi_id") String tieziId, JsonListener<String> listener);

    /**
     * Sends the picture as raw bytes in the file field, next to its file_name; the answer comes
     * back as a String.
     */
    @Method(url = "HEALTH_COMMUNITY_CIRCLEUPLOADIMG")
    void requestHealthCommunityCircleUploadImg(@Parameter(name = "file_name") String fileName, @Parameter(name = "file") byte[] img,
            JsonListener<String> listener);

    /**
     * img_urls and remind are single String fields, so any several values are passed as one
     * string; topic_id, address and title travel beside the content.
     */
    @Method(url = "HEALTH_COMMUNITY_SUBMITTIEZI")
    void requestHealthCommunitySubmitTieZi(@Parameter(name = "uid") String uid, @Parameter(name = "token") String token,
            @Parameter(name = "circle_id") String circleId, @Parameter(name = "content") String content,
            @Parameter(name = "remind") String remind, @Parameter(name = "img_urls") String imgUrls,
            @Parameter(name = "topic_id") String topicId, @Parameter(name = "address") String address,
            @Parameter(name = "title") String title, JsonListener<Tiezi> listener);

    /**
     * Declares no parameter, so which name comes back is decided outside this call.
     */
    @Method(url = "GET_HOSPITAL_NAME_BY_SN")
    void requestHospitalNameBySn(JsonListener<String> listener);

    @Method(url = "HEALTH_COMMUNITY_GETREMINDTYPE")
    void requestHealthCommunityGetRemindType(JsonListener<GetRemindType> listener);

    /**
     * Pages one circle by circle_id; the CircleHomePage answer nests the TopTz type that the
     * top-list request further down uses.
     */
    @Method(url = "HEALTH_COMMUNITY_QUANZIINFO")
    void requestHealthCommunityQuanZiInfo(@Parameter(name = "circle_id") String circleId, @Parameter(name = "pageNo") String page,
            @Parameter(name = "pageSize") String pageSize, JsonListener<CircleHomePage> listener);

    /**
     * One request covers both actions in its name, told apart only by the type string; the answer
     * is an Integer.
     */
    @Method(url = "HEALTH_COMMUNITY_ADDQUANZIOREXIT")
    void requestHealthCommunityAddQuanziOrExit(@Parameter(name = "uid") String uid, @Parameter(name = "token") String token,
            @Parameter(name = "circle_id") String circleId, @Parameter(name = "type") String type, JsonListener<Integer> listener);

    /**
     * The own, suggested, per-user and more-circle lists all answer with MyCircle, so one item
     * type fits them; this one sends uid and token.
     */
    @Method(url = "HEALTH_COMMUNITY_MYCIRCLELIST")
    void requestHealthCommunityMyCircleList(@Parameter(name = "uid") String uid, @Parameter(name = "token") String token,
            JsonListener<MyCircle> listener);

    /**
     * Chooses by city_code and city_name as two separate fields; no user fields are sent.
     */
    @Method(url = "HEALTH_COMMUNITY_SUGGESTCIRCLELIST")
    void requestHealthCommunitySuggestCircleList(@Parameter(name = "city_code") String cityCode, @Parameter(name = "city_name") String cityName,
            JsonListener<MyCircle> listener);

    /**
     * Looks up another user's circles by user_id, without uid or token.
     */
    @Method(url = "HEALTH_COMMUNITY_USERCIRCLELIST")
    void requestHealthCommunityUserCircleList(@Parameter(name = "user_id") String userId, JsonListener<MyCircle> listener);

    /**
     * Like the click request, puts uid and token after the other fields; type travels as a string
     * beside circle_id.
     */
    @Method(url = "SET_MY_CIRCLR_TOP")
    void requestSetHealthCommunityTop(@Parameter(name = "circle_id") String circleId, @Parameter(name = "type") String type,
            @Parameter(name = "uid") String uid, @Parameter(name = "token") String token, JsonListener<String> listener);

    /**
     * Sends circle_id before uid and token and answers with UserBean items.
     */
    @Method(url = "GET_MANAGER_LIST")
    void requestHealthCommunityManagerList(@Parameter(name = "circle_id") String circleId, @Parameter(name = "uid") String uid,
            @Parameter(name = "token") String token, JsonListener<UserBean> listener);

    /**
     * Two distinct ids travel here, uid next to token and user_id after them, so swapping the
     * arguments sends each under the wrong field.
     */
    @Method(url = "HEALTH_COMMUNITY_USERHOME")
    void requestHealthCommunityUserHome(@Parameter(name = "uid") String uid, @Parameter(name = "token") String token,
            @Parameter(name = "user_id") String userId, JsonListener<UserHome> listener);

    /**
     * status is the only field that tells the two actions in the name apart; the answer is an
     * Integer.
     */
    @Method(url = "HEALTH_COMMUNITY_FOCUSORNOT")
    void requestHealthCommunityFocusOrNot(@Parameter(name = "uid") String uid, @Parameter(name = "token") String token,
            @Parameter(name = "user_id") String userId, @Parameter(name = "status") String status, JsonListener<Integer> listener);

    /**
     * type selects which list for user_id comes back, and both answer with UserBean.
     */
    @Method(url = "HEALTH_COMMUNITY_FOCUSORFENSILIST")
    void requestHealthCommunityFocusOrFensiList(@Parameter(name = "user_id") String userId, @Parameter(name = "type") String type,
            @Parameter(name = "pageNo") String page, @Parameter(name = "pageSize") String pageSize, JsonListener<UserBean> listener);

    /**
     * Pages with String values, while the reply and starred lists just below take int, so the same
     * paging variables cannot feed both unchanged.
     */
    @Method(url = "GET_HIS_INVITATION_LIST")
    void requestHisInvitationList(@Parameter(name = "user_id") String userId, @Parameter(name = "pageNo") String page,
            @Parameter(name = "pageSize") String pageSize, JsonListener<Tiezi> listener);

    /**
     * Answers with HealthCommunityMessage, the same bean as the message request, and sends user_id
     * together with uid and token.
     */
    @Method(url = "GET_HIS_REPLY_LIST")
    void requestHisReplyList(@Parameter(name = "user_id") String userId, @Parameter(name = "uid") String uid,
            @Parameter(name = "token") String token, @Parameter(name = "pageNo") int page, @Parameter(name = "pageSize") int pageSize,
            JsonListener<HealthCommunityMessage> listener);

    /**
     * Sends user_id with int paging and no token; items use the Tiezi bean.
     */
    @Method(url = "HEALTH_COMMUNITY_HIS_STARED_FEED")
    void requestHisStaredFeedList(@Parameter(name = "user_id") String userId, @Parameter(name = "pageNo") int page,
            @Parameter(name = "pageSize") int pageSize, JsonListener<Tiezi> listener);

    /**
     * Sends only uid and desc; no token field is declared for this write.
     */
    @Method(url = "SET_USER_DESC")
    void requestSetUserDesc(@Parameter(name = "uid") String uid, @Parameter(name = "desc") String desc, JsonListener<Integer> listener);

    /**
     * Pages the caller's own list with uid, token and String paging, answering with Tiezi like the
     * other post lists.
     */
    @Method(url = "MY_COMMUNITY_FEED_LIST")
    void requestMyCommunityFeedList(@Parameter(name = "uid") String uid, @Parameter(name = "token") String token,
            @Parameter(name = "pageNo") String page, @Parameter(name = "pageSize") String pageSize, JsonListener<Tiezi> listener);

    @Method(url = "HEALTH_COMMUNITY_INVITE_ATTENTION_LIST")
    void requestHealthCommunityInviteAttentionList(@Parameter(name = "pageNo") String page, @Parameter(name = "pageSize") String pageSize,
            JsonListener<InviteAttentionInfo> listener);

    @Method(url = "HEALTH_COMMUNITY_GETCIRCLEPARENTLIST")
    void requestHealthCommunityGetCircleParentList(JsonListener<CircleLabe> listener);

    /**
     * Pages the circles under one circle_id with int paging, answering with the shared MyCircle
     * bean.
     */
    @Method(url = "HEALTH_COMMUNITY_GETMORECIRCLELIST")
    void requestCommunityMoreList(@Parameter(name = "circle_id") String circleId, @Parameter(name = "pageNo") int page,
            @Parameter(name = "pageSize") int pageSize, JsonListener<MyCircle> listener);

    @Method(url = "HEALTH_COMMUNITY_PROVINCE_AND_CITY")
    void requestHealthCommunityProvinceAndCity(JsonListener<CommunityProvinceInfo> listener);

    /**
     * Int paging plus uid and token; items share HealthCommunityMessage with the reply-list
     * request.
     */
    @Method(url = "HEALTH_COMMUNITY_MESSAGE")
    void requestHealthCommunityMessage(@Parameter(name = "uid") String uid, @Parameter(name = "token") String token,
            @Parameter(name = "pageNo") int page, @Parameter(name = "pageSize") int pageSize,
            JsonListener<HealthCommunityMessage> listener);

    /**
     * The received and sent lists share MyMessageInfo and differ only by endpoint; neither sends
     * uid or token.
     */
    @Method(url = "HEALTH_COMMUNITY_MY_RECEIVED_LIST")
    void requestHealthCommunityMyReceivedList(@Parameter(name = "pageNo") String page, @Parameter(name = "pageSize") String pageSize,
            JsonListener<MyMessageInfo> listener);

    @Method(url = "HEALTH_COMMUNITY_MY_SENT_LIST")
    void requestHealthCommunityMySentList(@Parameter(name = "pageNo") String page, @Parameter(name = "pageSize") String pageSize,
            JsonListener<MyMessageInfo> listener);

    @Method(url = "HEALTH_COMMUNITY_MY_RECEIVED_TIPS")
    void requestHealthCommunityMyReceivedTips(JsonListener<String> listener);

    /**
     * Takes reply_id and answer_id together; the answer is a String.
     */
    @Method(url = "HEALTH_COMMUNITY_MY_RECEIVED_DELETE_TIPS")
    void requestHealthCommunityMyReceivedDeleteTips(@Parameter(name = "reply_id") String replyId,
            @Parameter(name = "answer_id") String answerId, JsonListener<String> listener);

    /**
     * Answers with PushMessage items, while the request near the end answers with
     * RecommendMessageResponse.
     */
    @Method(url = "GET_RECOMMEND_MESSAGE_LIST")
    void requestRecommendMessageList(JsonListener<PushMessage> listener);

    @Method(url = "CLEAR_RECOMMEND_MESSAGE_LIST")
    void requestClearRecommendMessage(@Parameter(name = "uid") String uid, @Parameter(name = "token") String token,
            JsonListener<String> listener);

    /**
     * rankType is an int sent under the field name type; the answer is typed to UserBean.
     */
    @Method(url = "GET_TARENTO_RANKING_LIST")
    void requestTarentoRankingList(@Parameter(name = "uid") String uid, @Parameter(name = "token") String token,
            @Parameter(name = "type") int rankType, JsonListener<UserBean> listener);

    /**
     * Beans and ranking are separate requests with the same uid and token, answering
     * UserHealthBeansResponse and UserBeansAndRank.
     */
    @Method(url = "GET_USER_HEALTH_BEANS")
    void requestUserHealthBeans(@Parameter(name = "uid") String uid, @Parameter(name = "token") String token,
            JsonListener<UserHealthBeansResponse> listener);

    @Method(url = "GET_USER_HEALTH_RANKING")
    void requestUserHealthRanking(@Parameter(name = "uid") String uid, @Parameter(name = "token") String token,
            JsonListener<UserBeansAndRank> listener);

    /**
     * The hot and attention lists both take no parameters and answer with HealthCommunity.
     */
    @Method(url = "HEALTH_COMMUNITY_HOT_COMMUNITY")
    void requestHealthCommunityHotCommunity(JsonListener<HealthCommunity> listener);

    @Method(url = "HEALTH_COMMUNITY_ATTENTION_LIST")
    void requestHealthCommunityAttentionList(JsonListener<HealthCommunity> listener);

    /** The posts of what the user follows (the older community tab's attention page). */
    @Method(url = "HEALTH_COMMUNITY_ATTENTION")
    void requestHealthCommunityAttention(@Parameter(name = "pageNo") String page, @Parameter(name = "pageSize") String pageSize,
            JsonListener<Tiezi> listener);

    /** The best posts on the older community tab's header. */
    @Method(url = "GET_HEALTH_CIRCLE_TOP_LIST")
    void requestHealthCircleTopList(@Parameter(name = "device_id") String deviceId, JsonListener<CircleHomePage.TopTz> listener);

    /**
     * Sends province and city both as codes and as names, plus String paging, and answers with
     * MoreMyCircle from the shared bean package rather than this module's beans.
     */
    @Method(url = "HEALTH_COMMUNITY_AROUND_HOSPITAL_LIST")
    void requestCommunityAroundHospitalList(@Parameter(name = "province_code") String provinceCode, @Parameter(name = "city_code") String cityCode,
            @Parameter(name = "province_name") String provinceName, @Parameter(name = "city_name") String cityName,
            @Parameter(name = "pageNo") String page, @Parameter(name = "pageSize") String pageSize, JsonListener<MoreMyCircle> listener);

    /**
     * type travels with the content being searched, paging goes as strings, and each answer is
     * typed to HealthCircleSearshData.
     */
    @Method(url = "HEALTH_COMMUNITY_NEW_SEARCHLIST")
    void requestHealthCommunityNewSearchList(@Parameter(name = "uid") String uid, @Parameter(name = "token") String token,
            @Parameter(name = "content") String content, @Parameter(name = "type") String type,
            @Parameter(name = "pageNo") String page, @Parameter(name = "pageSize") String pageSize, JsonListener<HealthCircleSearshData> listener);

    /**
     * Int paging with no user fields; answers use the Tiezi bean.
     */
    @Method(url = "GET_HEALTH_COMMUNITY_NEWEST_FEED")
    void requestHealthCommunityNewestFeed(@Parameter(name = "pageNo") int page, @Parameter(name = "pageSize") int pageSize,
            JsonListener<Tiezi> listener);

    /**
     * Sends uid with device_id and no token; page and pageSize are strings.
     */
    @Method(url = "HEALTH_COMMUNITY_TIEZILIST2")
    void requestHealthCommunityTieZiList2(@Parameter(name = "pageNo") String page, @Parameter(name = "pageSize") String pageSize,
            @Parameter(name = "uid") String uid, @Parameter(name = "device_id") String deviceId, JsonListener<Tiezi> listener);

    /**
     * Answers with RecommendMessageResponse, unlike the PushMessage list request.
     */
    @Method(url = "GET_RECOMMEND_MESSAGE")
    void requestRecommendMessage(@Parameter(name = "uid") String uid, @Parameter(name = "token") String token,
            JsonListener<RecommendMessageResponse> listener);

    /** 健康测试工具(banner 列表) */
    @Method(url = "GET_HEALTH_TEST_TOOLS")
    void requestHealthTestTools(JsonListener<com.melritix.health.api.modules.banner.bean.Banner> listener);
}

/*
 * Declares the server calls behind the health mutual-help questions and answers: statistics, topic
 * tags, question lists, a question with its replies, asking, replying, liking, rewarding, and the
 * user's own questions and replies. Each call is a void method marked with @Method, whose url
 * value is a key name, while @Parameter binds each argument to a request key. Lists page in two
 * ways: most pass a cursor id, a slide direction and pageSize, while the recommend list and the
 * reply-me list pass pageNo. Asking, replying, liking, rewarding, deleting, the detail call and
 * the two "my" lists pass userid and token as parameters.
 */
package com.melritix.health.api.modules.mutualHelp;

import com.melritix.health.api.JsonListener;
import com.melritix.health.api.annotation.Method;
import com.melritix.health.api.annotation.Parameter;
import com.melritix.health.api.bean.QuestionTag;
import com.melritix.health.api.modules.mutualHelp.bean.HealthMutualHelpDetailInfo;
import com.melritix.health.api.modules.mutualHelp.bean.HealthMutualHelpInfo;
import com.melritix.health.api.modules.mutualHelp.bean.HealthMutualHelpLabelInfo;
import com.melritix.health.api.modules.mutualHelp.bean.HealthMutualHelpReplyInfo;
import com.melritix.health.api.modules.mutualHelp.bean.HealthMutualHelpResultInfo;

/**
 * Every method returns nothing and takes its listener last, so results can come back only through
 * that listener; Java argument names can differ from the keys sent, e.g. targetId goes out as
 * topic_id, startId as id and photos as imgs.
 */
public interface MutualHelpApi {

    /**
     * 获取健康互助统计结果
     */
    @Method(url = "HEALTH_MUTUAL_HELP_RESULT")
    void requestHealthMutualHelpResult(JsonListener<HealthMutualHelpResultInfo> listener);

    // ---- the mutual-help Q&A screens (uid and token also travel as headers) ----

    /** 问题的主题 (标签页) */
    @Method(url = "HEALTH_MUTUAL_HELP_TAG_LIST")
    void requestHealthMutualHelpTagList(JsonListener<HealthMutualHelpLabelInfo> listener);

    /** 提问时可选的主题 */
    @Method(url = "QUESTION_TAGS")
    void requestQuestionTags(JsonListener<QuestionTag> listener);

    /** type: 默认标签的序号 (最新 1, 悬赏 2, 待回答 3), targetId: 主题; id 为游标, slide 方向 */
    @Method(url = "HEALTH_MUTUAL_HELP_LIST")
    void requestHealthMutualHelpList(@Parameter(name = "id") String id, @Parameter(name = "type") String type,
                                     @Parameter(name = "topic_id") String targetId, @Parameter(name = "slide") String slide,
                                     @Parameter(name = "pageSize") String pageSize, @Parameter(name = "keyword") String keyword,
                                     JsonListener<HealthMutualHelpInfo> listener);

    /**
     * Numbered paging rather than a cursor: pageNo and pageSize are Strings here, whereas
     * requestHealthMutualQAReplyMeList sends the same two keys as ints.
     */
    @Method(url = "HEALTH_MUTUAL_HELP_RECOMMEND_LIST")
    void requestHealthMutualHelpRecommedList(@Parameter(name = "pageNo") String page, @Parameter(name = "pageSize") String pageSize,
                                             JsonListener<HealthMutualHelpInfo> listener);

    /**
     * Identifies the caller by device_id, platform_os and version instead of userid and token, and
     * types its listener with the detail bean rather than the list bean used by the other
     * recommend call.
     */
    @Method(url = "HEALTH_MUTUAL_HELP_TODAY_RECOMMEND_LIST")
    void requestHealthMutualHelpTodayRecommendList(@Parameter(name = "device_id") String deviceId, @Parameter(name = "platform_os") String platform,
                                                   @Parameter(name = "version") String version,
                                                   JsonListener<HealthMutualHelpDetailInfo> listener);

    /** 问题详情及回复 (分页游标 startId, 方向 slide; replyId 定位到某条回复) */
    @Method(url = "HEALTH_MUTUAL_HELP_DETAIL")
    void requestHealthMutualHelpDetail(@Parameter(name = "userid") String userId, @Parameter(name = "token") String token,
                                       @Parameter(name = "title_id") String titleId, @Parameter(name = "id") String startId,
                                       @Parameter(name = "slide") String slide, @Parameter(name = "pageSize") String pageSize,
                                       @Parameter(name = "from") String from, @Parameter(name = "reply_id") String replyId,
                                       JsonListener<HealthMutualHelpDetailInfo> listener);

    /** 提问: 图片为逗号分隔的上传名, is_anonymous 1/0, reward_score 悬赏积分 */
    @Method(url = "TALK_SUBMIT")
    void requestTalkSubmit(@Parameter(name = "title") String title, @Parameter(name = "userid") String userId,
                           @Parameter(name = "token") String token, @Parameter(name = "content") String content,
                           @Parameter(name = "topic_id") String topicId, @Parameter(name = "is_anonymous") String anonymous,
                           @Parameter(name = "reward_score") String reward, @Parameter(name = "imgs") String photos,
                           JsonListener<HealthMutualHelpInfo> listener);

    /** 回复问题或回复: reply_id 被回复的回复, re_user_id 被回复的人 */
    @Method(url = "HEALTH_MUTUAL_HELP_REPLY_SUBMIT")
    void requestHealthMutualHelpReplySubmit(@Parameter(name = "userid") String userId, @Parameter(name = "token") String token,
                                            @Parameter(name = "title_id") String titleId, @Parameter(name = "reply_id") String replyId,
                                            @Parameter(name = "re_user_id") String reUserId, @Parameter(name = "comment") String comment,
                                            @Parameter(name = "from") String from,
                                            JsonListener<HealthMutualHelpReplyInfo> listener);

    /**
     * Likes one reply named by reply_id alone, without the title_id that the reward call sends;
     * the raw JsonListener declares no bean type for the response.
     */
    @Method(url = "HEALTH_MUTUAL_HELP_REPLY_PRAISE")
    void requestHealthMutualHelpReplyPraise(@Parameter(name = "userid") String userId, @Parameter(name = "token") String token,
                                            @Parameter(name = "reply_id") String replyId, JsonListener listener);

    /** 采纳 (无悬赏) 或打赏 (有悬赏) 一条回复 */
    @Method(url = "HEALTH_MUTUAL_HELP_REPLY_REWARD")
    void requestHealthMutualHelpReplyReward(@Parameter(name = "userid") String userId, @Parameter(name = "token") String token,
                                            @Parameter(name = "title_id") String titleId, @Parameter(name = "reply_id") String replyId,
                                            JsonListener listener);

    /**
     * Same cursor paging as requestHealthMutualHelpList, with id as the cursor and slide as the
     * direction, but it sends no type, topic or keyword filter, only the caller's userid and
     * token.
     */
    @Method(url = "HEALTH_MY_MUTUAL_HELP_QUESTION_LIST")
    void requestHealthMyMutualHelpQuestionList(@Parameter(name = "userid") String userId, @Parameter(name = "token") String token,
                                               @Parameter(name = "id") String id, @Parameter(name = "slide") String slide,
                                               @Parameter(name = "pageSize") String pageSize,
                                               JsonListener<HealthMutualHelpInfo> listener);

    /** ids: 逗号分隔 */
    @Method(url = "HEALTH_MY_MUTUAL_HELP_QUESTION_DELETE")
    void requestHealthMyMutualHelpQuestionDelete(@Parameter(name = "userid") String userId, @Parameter(name = "token") String token,
                                                 @Parameter(name = "ids") String ids, JsonListener listener);

    /** type: 1 回复我的, 2 我的回复 */
    @Method(url = "HEALTH_MY_MUTUAL_HELP_REPLY_LIST")
    void requestHealthMyMutualHelpReplyList(@Parameter(name = "userid") String userId, @Parameter(name = "token") String token,
                                            @Parameter(name = "id") String id, @Parameter(name = "slide") String slide,
                                            @Parameter(name = "pageSize") String pageSize, @Parameter(name = "type") String type,
                                            JsonListener<HealthMutualHelpReplyInfo> listener);

    /**
     * The only call here that sends paging values as ints, and unlike
     * requestHealthMyMutualHelpReplyList it passes no userid or token parameter.
     */
    @Method(url = "HEALTH_MUTUAL_QA_REPLY_ME_LIST")
    void requestHealthMutualQAReplyMeList(@Parameter(name = "pageNo") int page, @Parameter(name = "pageSize") int pageSize,
                                          JsonListener<HealthMutualHelpReplyInfo> listener);
}

/*
 * Builds each endpoint URL by appending a path to a base URL from ApiConstants. The two medal
 * fields use getHealthNewUrl(); every other field uses getUrl().
 */
package com.melritix.health.api.modules.user;

import com.melritix.health.api.ApiConstants;

/**
 * Interface fields are implicitly public static final, and these are not compile-time constants.
 * Each base-URL call therefore runs once, when the interface is first initialised, and a base URL
 * changed after that is not reflected in these strings.
 */
public interface UserApiConstants {
    String LOGIN = ApiConstants.getUrl() + "user/login.html";
    String LOGOUT = ApiConstants.getUrl() + "user/logout.html";
    String QUICK_LOGIN = ApiConstants.getUrl() + "user/fast_register.html";
    String REGISTER = ApiConstants.getUrl() + "user/register.html";
    String RESET_PASSWORD = ApiConstants.getUrl() + "user/resetpwd.html";
    String GET_SMS_CODE = ApiConstants.getUrl() + "valicode/getMessageCode.json";
    String GET_IMAGE_AUTH_CODE = ApiConstants.getUrl() + "user/getValidateCode.json";
    String UPLOAD_AVATAR = ApiConstants.getUrl() + "user/uploadImg.html";
    String GET_ACHIEVEMENT_MEDAL = ApiConstants.getHealthNewUrl() + "honor/getHonor.json";
    String GET_ACHIEVEMENT_MEDAL_DETAIL = ApiConstants.getHealthNewUrl() + "honor/honorInfoById.json";
    String GET_FETCH_TINKER_UPDATE = ApiConstants.getUrl() + "get_isRepair.json";
    // The first-login page.
    String GET_NEW_USER_GUIDE = ApiConstants.getUrl() + "user/guide_tags.json";
    String GET_RANDOM_NICK_NAME = ApiConstants.getUrl() + "user/random_nick_name.json";
    String UPDATE_SEX = ApiConstants.getUrl() + "user/update_sex.json";
    String SAVE_USER_GUIDE_TAG = ApiConstants.getUrl() + "user/save_guide_tags.json";
    // The older mine tab: the unread messages of the message centre, all kinds together.
    String HOME_MESSAGE_COUNT = ApiConstants.getUrl() + "message/messageCount.json";
}

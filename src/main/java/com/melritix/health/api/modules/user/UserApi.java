/*
 * Declares the account, login and new-user requests as annotated method signatures, with no
 * bodies. Each @Method url is the name of a field in UserApiConstants, and each @Parameter gives
 * its argument a name. Every method returns void and takes a listener last. Most of these
 * listeners are JsonListener, typed with a bean such as User or UserGuideTagInfo; the image-code
 * call takes a Volley Response.Listener instead.
 */
package com.melritix.health.api.modules.user;

import com.android.volley.Response;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.annotation.Method;
import com.melritix.health.api.annotation.Parameter;
import com.melritix.health.api.modules.user.bean.AchievementMedalResponse;
import com.melritix.health.api.modules.user.bean.User;
import com.melritix.health.api.modules.user.bean.UserGuideTagInfo;
import com.melritix.health.api.modules.user.bean.UserNameInfo;

import java.util.Map;

/**
 * Every url string matches a field name in UserApiConstants exactly, but as a plain string, so
 * renaming a constant there means renaming the string here too; the compiler checks neither side.
 */
public interface UserApi {
    /**
     * Takes seven named values plus the listener. timestamp is a long and sign is passed in
     * ready-made, so the caller computes both before the call. The raw JsonListener leaves the
     * reply untyped.
     */
    @Method(url = "GET_SMS_CODE")
    void requestSmsCode(@Parameter(name = "cellnumber") String phone,
                        @Parameter(name = "from") String from,
                        @Parameter(name = "type") String type,
                        @Parameter(name = "timestamp") long timestamp,
                        @Parameter(name = "sign") String sign,
                        @Parameter(name = "deviceId") String deviceId,
                        @Parameter(name = "valicode") String verifyCode,
                        JsonListener listener);

    /**
     * 获取图片验证码
     */
    @Method(url = "GET_IMAGE_AUTH_CODE")
    void requestImageAuthCode(@Parameter(name = "device_id") String deviceId,
                              Response.Listener listener);


    // The older login screens: password login and SMS-code quick login.
    @Method(url = "LOGIN")
    void requestLogin(@Parameter(name = "cellnumber") String phone,
                      @Parameter(name = "password") String password,
                      @Parameter(name = "deviceid") String deviceId,
                      @Parameter(name = "params_map_key") Map<String, String> params,
                      JsonListener<User> jsonListener);

    /**
     * Uses the same cellnumber, valicode and from names as requestSmsCode, and the same
     * params_map_key map name as requestLogin.
     */
    @Method(url = "QUICK_LOGIN")
    void requestQucikLogin(@Parameter(name = "deviceid") String deviceId,
                           @Parameter(name = "cellnumber") String phone,
                           @Parameter(name = "valicode") String smsCode,
                           @Parameter(name = "device_info") String deviceInfo,
                           @Parameter(name = "from") String from,
                           @Parameter(name = "params_map_key") Map<String, String> params,
                           JsonListener<User> jsonListener);

    /**
     * The register, reset-password and login calls each pass a String map under params_map_key.
     * Here and in requestResetPassword the Java name is headerMap, elsewhere it is params, but the
     * annotated name is the same.
     */
    @Method(url = "REGISTER")
    void requestRegister(@Parameter(name = "cellnumber") String phone,
                         @Parameter(name = "password") String password,
                         @Parameter(name = "merchantid") String merchantId,
                         @Parameter(name = "valicode") String smsCode,
                         @Parameter(name = "invitation_code") String invitationCode,
                         @Parameter(name = "deviceid") String deviceId,
                         @Parameter(name = "cityid") String cityId,
                         @Parameter(name = "params_map_key") Map<String, String> headerMap,
                         JsonListener<User> jsonListener);

    @Method(url = "RESET_PASSWORD")
    void requestResetPassword(@Parameter(name = "cellnumber") String phone,
                              @Parameter(name = "password") String newPassword,
                              @Parameter(name = "valicode") String smsCode,
                              @Parameter(name = "params_map_key") Map<String, String> headerMap,
                              JsonListener<User> jsonListener);

    /**
     * Passes the avatar as a raw byte array named file, together with file_name and the userid and
     * token pair; the listener is typed as a plain String.
     */
    @Method(url = "UPLOAD_AVATAR")
    void requestUploadAvatar(@Parameter(name = "userid") String userId,
                             @Parameter(name = "token") String token,
                             @Parameter(name = "file_name") String fileName,
                             @Parameter(name = "file") byte[] bytes,
                             JsonListener<String> jsonListener);

    /**
     * Both medal calls use AchievementMedalResponse as the reply type; the detail call adds only
     * the medal id.
     */
    @Method(url = "GET_ACHIEVEMENT_MEDAL")
    void requestAchievementMedal(JsonListener<AchievementMedalResponse> jsonListener);

    @Method(url = "GET_ACHIEVEMENT_MEDAL_DETAIL")
    void requestAchievementMedalDetail(@Parameter(name = "id") String medalId,
                                          JsonListener<AchievementMedalResponse> jsonListener);

    /**
     * Takes no parameters and an untyped listener.
     */
    @Method(url = "GET_FETCH_TINKER_UPDATE")
    void requestFetchTinkerUpdate(JsonListener jsonListener);

    // The first-login page: tags to pick, a random nickname, the user's sex and tags.
    @Method(url = "GET_NEW_USER_GUIDE")
    void requestNewUserGuide(JsonListener<UserGuideTagInfo> jsonListener);

    @Method(url = "GET_RANDOM_NICK_NAME")
    void requestRandomNickName(JsonListener<UserNameInfo> jsonListener);

    /**
     * sex is passed as an int, and nothing here limits which numbers are allowed.
     */
    @Method(url = "UPDATE_SEX")
    void requestUpdateSex(@Parameter(name = "sex") int sex, JsonListener<String> jsonListener);

    /**
     * Tag ids go as one String, so a caller with several ids has to join them into that single
     * value first.
     */
    @Method(url = "SAVE_USER_GUIDE_TAG")
    void requestSaveUserGuideTag(@Parameter(name = "tag_ids") String tagIds, JsonListener jsonListener);

    /**
     * The count's type is given only by the listener's Integer type argument.
     */
    @Method(url = "HOME_MESSAGE_COUNT")
    void requestHomeMessageCount(JsonListener<Integer> jsonListener);
}

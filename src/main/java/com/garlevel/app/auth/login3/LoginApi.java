package com.garlevel.app.auth.login3;

import com.melritix.health.api.bean.ArchivesInfo;
import com.melritix.health.api.bean.ImageResult;
import com.melritix.health.api.modules.user.bean.User;
import com.garlevel.app.auth.bean.SanYanRequest;
import com.garlevel.app.common.http.HttpResult;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

import rx.Observable;

/**
 * 登录、验证码、登出与用户资料接口 (健康管理地址, apiType 2)
 */
public interface LoginApi {

    // 密码登录
    @FormUrlEncoded
    @POST("app/user/login")
    Observable<HttpResult<User>> accountLogin(@Field("cellnumber") String account, @Field("password") String password);

    // 短信验证码登录 (新手机号即注册)
    @FormUrlEncoded
    @POST("app/user/login/fast")
    Observable<HttpResult<User>> fastLogin(@Field("cellnumber") String account, @Field("code") String smsCode);

    // 一键登录
    @POST("app/user/login/oneKey")
    Observable<HttpResult<User>> authLogin(@Body SanYanRequest request);

    // 发送短信验证码, type 2 登录
    @FormUrlEncoded
    @POST("app/user/sms/send")
    Observable<HttpResult<String>> getMessageCode(@Field("cellnumber") String account, @Field("type") String type, @Field("imageCode") String imageCode);

    // 图形验证码图片
    @GET("app/user/imageCode/{deviceId}")
    Observable<ResponseBody> getImageCode(@Path("deviceId") String deviceId);

    // 登出
    @POST("app/user/logout")
    Observable<HttpResult<String>> logout();

    // 用户档案
    @GET("app/user/archives")
    Observable<HttpResult<ArchivesInfo>> getArchivesInfo();

    // 登录日志
    @POST("app/user/loginLog")
    Observable<HttpResult<String>> reportLoginSuccess();

    // 修改昵称
    @FormUrlEncoded
    @POST("app/user/nickname")
    Observable<HttpResult<String>> updateNickName(@Field("nick_name") String nickname);

    // 上传头像
    @Multipart
    @POST("app/user/avatar")
    Observable<HttpResult<ImageResult>> uploadImage(@Part MultipartBody.Part file);
}

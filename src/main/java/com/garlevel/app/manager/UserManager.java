/*
 * Drives the avatar change flow and a nickname update. showAvatarDialog lets the user pick the
 * gallery or, after a camera permission check, the camera. The host Activity must pass its results
 * to onAvatarActivityResult, which sends camera and gallery images to a crop screen and uploads
 * the cropped file once the crop returns. A successful upload stores the new image URL on the
 * saved user, deletes both temporary files, posts UserStatusChangeEvent and hands the URL to the
 * callback. The three request codes tie each returned result to its step.
 */
package com.garlevel.app.manager;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.melritix.app.health.base.activity.BaseActivity;
import com.melritix.app.health.base.event.UserStatusChangeEvent;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.manager.RxPermissionsBuilder;
import com.melritix.app.health.base.utils.CacheFileUtils;
import com.melritix.app.health.base.utils.FileUriUtils;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.ImageResult;
import com.melritix.health.api.modules.user.bean.User;
import com.melritix.third.manager.EventBusManager;
import com.garlevel.app.R;
import com.garlevel.app.auth.login3.LoginApi;
import com.garlevel.app.common.baserx.RxHelper;
import com.garlevel.app.common.baserx.RxSchedulers;
import com.garlevel.app.common.baserx.RxSubscriber;
import com.garlevel.app.common.http.Api;
import com.garlevel.app.common.http.ApiException;
import com.garlevel.app.session.UserManager2;

import java.io.File;
import java.lang.ref.WeakReference;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UserManager {
    /**
     * The name is taken from the clock once, when the class is first loaded, so every camera
     * capture in the same process writes to this one path.
     */
    private static final File TEMP_AVATAR_FILE = new File(CacheFileUtils.getCacheJpgPath(String.valueOf(System.currentTimeMillis())));
    private static final String AVATAR_NAME = "avatar";
    private static final String AVATAR_NAME_ALL = "avatar.jpg";
    /**
     * Fixed crop output path. TEMP_CROP_URI points at the same file, so the crop screen writes
     * where the CROP_REQUEST_CODE branch later reads.
     */
    private static final String TEMP_CROP_PATH = CacheFileUtils.getCacheJpgPath(AVATAR_NAME);
    private static final Uri TEMP_CROP_URI = Uri.fromFile(new File(TEMP_CROP_PATH));

    /**
     * 相册请求码
     */
    private static final int IMAGE_REQUEST_CODE = 16;
    /**
     * 相机请求码
     */
    private static final int CAMERA_REQUEST_CODE = 17;
    /**
     * 裁剪请求码
     */
    private static final int CROP_REQUEST_CODE = 18;

    /**
     * Requests CAMERA at runtime and opens the camera only when it is granted, with
     * TEMP_AVATAR_FILE as the output. A refusal only shows a toast, and a null activity returns at
     * once.
     */
    private static void checkCameraPermissions(Activity activity) {
        if (activity == null) { return; }

        new RxPermissionsBuilder(activity).setCallback(granted -> {
            if (granted) {
                IntentManager.startCameraActivity(activity, TEMP_AVATAR_FILE, CAMERA_REQUEST_CODE);
            } else {
                ToastUtils.showShort(R.string.please_grant_camera_permission);
            }
        }).request(Manifest.permission.CAMERA);
    }

    /**
     * 获取图片回调
     */
    public static void onAvatarActivityResult(Context context, int requestCode, int resultCode, Intent data, JsonListener<String> callback) {
        WeakReference<Context> activityRef = new WeakReference<>(context);
        // Any result other than RESULT_OK, such as a cancelled picker, leaves everything
        // untouched.
        if (resultCode == Activity.RESULT_OK) {
            Uri uri;
            switch (requestCode) {
                case CAMERA_REQUEST_CODE:
                    // The camera wrote to TEMP_AVATAR_FILE, so that file's Uri is the crop input,
                    // and the crop result comes back with CROP_REQUEST_CODE.
                    uri = FileUriUtils.getFileUri(TEMP_AVATAR_FILE);
                    IntentManager.startImageCropActivity(activityRef.get(), uri, TEMP_CROP_URI, CROP_REQUEST_CODE);
                    break;
                case IMAGE_REQUEST_CODE:
                    // A gallery result with no Intent does nothing; otherwise the picked Uri is
                    // cropped into the same TEMP_CROP_URI.
                    if (data != null) {
                        uri = data.getData();
                        IntentManager.startImageCropActivity(activityRef.get(), uri, TEMP_CROP_URI, CROP_REQUEST_CODE);
                    }
                    break;
                case CROP_REQUEST_CODE: {
                    File file = new File(TEMP_CROP_PATH);
                    // If the crop produced no file, nothing is uploaded and no loading indicator
                    // is shown.
                    if (file.exists()) {
                        ((BaseActivity) activityRef.get()).showLoading();

                        RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                        // The form part is named "file" and carries the file's own name, and the
                        // body is sent as application/octet-stream.
                        MultipartBody.Part fileBody = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
                        LoginApi loginApi = Api.initService(LoginApi.class, 2);
                        loginApi.uploadImage(fileBody).compose(RxHelper.<ImageResult>handleResult()).compose(RxSchedulers.<ImageResult>io_main())
                                .subscribe(new RxSubscriber<ImageResult>() {
                                    @Override
                                    protected void _onError(ApiException e) {
                                        super._onError(e);
                                        // Forwards to the String overload, so an ApiException is
                                        // shown as one toast of its message.
                                        _onError(e.getMessage());
                                    }

                                    @Override
                                    protected void _onError(String message) {
                                        super._onError(message);
                                        ToastUtils.showShort(message);
                                    }

                                    private void hideLoadingIfAlive() {
                                        Context ctx = activityRef.get();
                                        if (ctx instanceof BaseActivity) {
                                            ((BaseActivity) ctx).hideLoading();
                                        }
                                    }

                                    @Override
                                    protected void _onNext(ImageResult result) {
                                        handleUploadResult(result);
                                    }

                                    // Runs in this order: hide the loading view, put the returned
                                    // URL on the current user and save it through
                                    // UserManager2.login, delete the temporary files, post the
                                    // event, then pass the URL to the callback, which may be null.
                                    protected void handleUploadResult(ImageResult result) {
                                        hideLoadingIfAlive();
                                        User user = UserManager2.getInstance().getUser();
                                        user.setImg_url(result.getUrl());
                                        UserManager2.login(user);
                                        cleanTempFiles();
                                        EventBusManager.post(new UserStatusChangeEvent());
                                        if (callback != null) {
                                            callback.onSuccess(result.getUrl());
                                        }
                                    }

                                    private void cleanTempFiles() {
                                        // Both the camera file and the crop file are removed, so a
                                        // later crop check only finds a file written by a new
                                        // crop.
                                        FileUtils.delete(TEMP_AVATAR_FILE);
                                        FileUtils.delete(TEMP_CROP_PATH);
                                    }

                                    @Override
                                    public void onCompleted() {
                                        super.onCompleted();
                                        // Hides the loading view again when the stream completes.
                                        // The instanceof check skips this when the weak reference
                                        // is cleared or the context is not a BaseActivity.
                                        hideLoadingIfAlive();
                                    }
                                });
                    }
                    break;
                }
            }
        }
    }

    public static void showAvatarDialog(Context context) {
        WeakReference<Context> contextRef = new WeakReference<>(context);
        final AlertDialog dialog = new AlertDialog.Builder(contextRef.get())
                .setItems(R.array.get_image, (dialog1, which) -> {
                    // which is the index of the tapped entry in R.array.get_image. Index 0 opens
                    // the gallery, 1 goes through the camera permission check, and any other index
                    // only closes the dialog.
                    switch (which) {
                        case 0:
                            // 选择图片
                            IntentManager.startImageActivity(contextRef.get(), IMAGE_REQUEST_CODE);
                            break;
                        case 1:
                            //拍照
                            checkCameraPermissions(((Activity) contextRef.get()));
                            break;
                    }
                    dialog1.dismiss();
                })
                .create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Sends the new nickname (the profile's call); the listener gets the server's message, or a
     * failure with its message shown.
     */
    public static void changeNickname(Context context, String nickName, final JsonListener<String> listener) {
        // Uses the same LoginApi service, set up with 2, as the avatar upload, unwrapped by
        // RxHelper.handleResult and scheduled with io_main.
        Api.initService(LoginApi.class, 2).updateNickName(nickName)
                .compose(RxHelper.<String>handleResult()).compose(RxSchedulers.<String>io_main())
                .subscribe(new RxSubscriber<String>() {
                    @Override
                    protected void _onError(ApiException e) {
                        super._onError(e);
                        _onError(e.getMessage());
                    }

                    @Override
                    protected void _onError(String message) {
                        super._onError(message);
                        ToastUtils.showShort(message);
                        // onFail receives null, not the message, so callers learn of the failure
                        // but its text appears only in the toast.
                        listener.onFail(null);
                    }

                    @Override
                    protected void _onNext(String message) {
                        listener.onSuccess(message);
                    }
                });
    }
}

/*
 * Shows a one-time explanation dialog before runtime permissions are requested, then hands control
 * back through Callback.onStartRequest. The dialog appears only below API level M, with an
 * Activity context and a non-empty permission list; every other case calls the callback at once.
 * Explained permissions are persisted in SPManager, keyed by the permission string, so each
 * description is shown at most once across launches.
 */
package com.melritix.app.health.base.protocol;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;

import com.melritix.app.health.base.manager.SPManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 权限帮助类<br/>
 * Android 6.0 以下首次申请权限时，先弹窗说明各权限的用途
 */
public class PermissionHelper {
    /**
     * Maps a permission name to the text shown for it; permissions missing here are never
     * explained or marked, so they pass straight through.
     */
    private static Map<String, String> permissionDescriptions = new HashMap<>();

    static {
        permissionDescriptions.put(Manifest.permission.READ_PHONE_STATE, "电话：获取设备唯一标识，确定账号唯一性");
        permissionDescriptions.put(Manifest.permission.READ_EXTERNAL_STORAGE, "存储：读取相册图片用于上传头像或上传图片资料");
        permissionDescriptions.put(Manifest.permission.CAMERA, "拍照：获取相机拍照权限用于上传头像或上传图片资料");
        permissionDescriptions.put(Manifest.permission.ACCESS_FINE_LOCATION, "位置：获取当前位置信息用于确定当前位置");
    }

    public static void requestPermissions(Context context, Callback cabllback, String... permissions) {
        if (cabllback == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            cabllback.onStartRequest();
            return;
        }

        if (context == null || !(context instanceof Activity)) {
            cabllback.onStartRequest();
            return;
        }

        if (permissions == null || permissions.length <= 0) {
            cabllback.onStartRequest();
            return;
        }

        StringBuilder stringBuilder = new StringBuilder("即将获取以下权限:");
        boolean hasDesc = false;
        // Example: a first call with CAMERA and READ_PHONE_STATE adds two lines, while a second
        // call with the same pair adds none and goes straight to the callback.
        for (int i = 0; i < permissions.length; i++) {
            String description = permissionDescriptions.get(permissions[i]);
            if (isPermissionRequested(permissions[i])) {
                continue;
            }

            if (!TextUtils.isEmpty(description)) {
                // Marked as soon as it is added to the message, before the user has seen the
                // dialog.
                markPermissionRequested(permissions[i]);
                stringBuilder.append("\n").append(description);
                hasDesc = true;
            }
        }

        if (hasDesc) {
            // Only the positive button calls onStartRequest, so the request starts after the user
            // acknowledges the text.
            new AlertDialog.Builder(context)
                    .setTitle("权限申请说明")
                    .setMessage(stringBuilder.toString())
                    .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            cabllback.onStartRequest();
                        }
                    })
                    .show();
        } else {
            cabllback.onStartRequest();
        }
    }

    private static void markPermissionRequested(String permission) {
        if (TextUtils.isEmpty(permission)) {
            return;
        }

        SPManager.getInitialize().saveObject(permission, true);
    }

    private static boolean isPermissionRequested(String permission) {
        Object object = SPManager.getInitialize().readObject(permission);
        // Anything other than a stored Boolean true, including a missing key, counts as not yet
        // explained.
        return object != null && object instanceof Boolean && ((boolean) ((Boolean) object));
    }

    public interface Callback {
        void onStartRequest();
    }
}

/*
 * Asks Permissions4M for external storage write and read permission together, each with its own
 * request code.
 */
package com.meltadex.product.utils;

import android.Manifest;
import android.app.Activity;

import com.joker.api.Permissions4M;

/**
 * 权限管理
 */
public class PermissionsUtil {
    /**
     * 读写文件权限请求码
     */
    public static final int READ_EXTERNAL_STORAGE = 1;
    public static final int WRITE_EXTERNAL_STORAGE = 2;

    /**
     * 读写文件权限
     *
     * @param activity
     */
    public static void getFilePermission(Activity activity) {
        // The codes are given in the same order as the permissions, write then read.
        Permissions4M.get(activity).requestPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).requestCodes(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE).request();
    }

}

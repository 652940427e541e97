/*
 * Wraps runtime permission requests: each shortcut method hands one fixed group of Android
 * permissions to request, which asks through AndPermission and reports the outcome through an
 * OnResult callback. The camera and audio groups also carry both storage permissions, so one grant
 * covers capturing and saving files. OnResult is a class with empty methods rather than an
 * interface, so callers override only the branch they need.
 */
package cn.sytevan.uapp.util;

import android.Manifest;
import android.content.Context;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

/**
 * 权限工具类
 */
public class PermissionUtils {

    /**
     * The widest group: storage, camera, both location levels and phone state, asked for in a
     * single request.
     */
    private static String[]
            PERMISSIONS_All_NEED = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE};

    private static String[]
            PERMISSIONS_SD_NEED = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private static String[]
            PERMISSIONS_CAMERA_NEED = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Coarse and fine location are asked for together, so onSuccess means both were granted.
     */
    private static String[]
            PERMISSIONS_LOCATION_NEED = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};

    private static String[]
            PERMISSIONS_AUDIO_NEED = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static void all(Context context, OnResult onResult) {
        request(context, PERMISSIONS_All_NEED, onResult);
    }

    public static void sd(Context context, OnResult onResult) {
        request(context, PERMISSIONS_SD_NEED, onResult);
    }

    public static void camera(Context context, OnResult onResult) {
        request(context, PERMISSIONS_CAMERA_NEED, onResult);
    }

    public static void location(Context context, OnResult onResult) {
        request(context, PERMISSIONS_LOCATION_NEED, onResult);
    }

    public static void record_audio(Context context, OnResult onResult) {
        request(context, PERMISSIONS_AUDIO_NEED, onResult);
    }

    /**
     * Both callbacks receive the whole requested array, not the list the library passes in, so a
     * caller cannot tell which single permission was refused. A null onResult is allowed: the
     * request still runs and its result is dropped.
     */
    public static void request(final Context context, final String[] requested, final OnResult onResult) {
        AndPermission.with(context)
                .runtime()
                .permission(requested)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        if (onResult != null) onResult.onSuccess(requested);
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        if (onResult != null) onResult.onFail(requested);
                    }
                })
                .start();
    }

    /**
     * Meant to be subclassed, often anonymously, with onSuccess and/or onFail overridden; the
     * defaults do nothing.
     */
    public static class OnResult {
        public void onSuccess(String[] name) {

        }

        public void onFail(String[] name) {

        }
    }
}

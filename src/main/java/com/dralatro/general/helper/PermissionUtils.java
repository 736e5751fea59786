/*
 * Asks for Android runtime permissions through PermissionLauncher and can show a dialog that sends
 * the user to this app's system details page. Every single-permission overload wraps its
 * permission in a one-element array and ends in the array overload, which turns the launcher's
 * granted and denied callbacks into one OnRequestResultListener call. createTipsDialog keeps at
 * most one dialog in the static tipsDialog field, dismissing the previous one before it builds a
 * new one.
 */
package com.dralatro.general.helper;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

import com.dralatro.dialog.TipsDialog;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.permission.PermissionLauncher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionUtils {

    private static final String TAG = "PermissionUtils";

    /**
     * Shared by all callers; it holds the most recently created dialog, and with it that dialog's
     * activity, until the next createTipsDialog call replaces it.
     */
    private static TipsDialog tipsDialog;

    /**
     * 创建提示弹窗
     */
    public static void createTipsDialog(FragmentActivity activity, String title, String tips) {
        // Dismissing first keeps a second call from stacking a new dialog over one this class
        // already shows.
        if (tipsDialog != null) {
            tipsDialog.dismiss();
        }

        tipsDialog = null;
        tipsDialog = new TipsDialog(activity);
        tipsDialog.setTitle(title);
        tipsDialog.setTips(tips);
        tipsDialog.setPositive("去设置");
        tipsDialog.setNegative("暂不");
        tipsDialog.setListener(new TipsDialog.OnButtonClickListener() {
            @Override
            public void OnNegativeClick() {
                // The listener reads the static field when the button is clicked, so it dismisses
                // whichever dialog the field holds at that moment.
                tipsDialog.dismiss();
            }

            @Override
            public void OnPositiveClick() {
                tipsDialog.dismiss();

                try{
                    // Builds a "package:<name>" Uri from the application's package so the system
                    // opens this app's own details page, where permissions can be switched on by
                    // hand.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + BaseApplication.getInstance().getPackageName()));
                    // The activity is started from the application context, not an activity, and
                    // Android requires FLAG_ACTIVITY_NEW_TASK in that case.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    BaseApplication.getInstance().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showShortTip("跳转应用详情失败，请手动进入设置");
                }
            }
        });

        tipsDialog.show();
    }


    /**
     * 请求录音权限
     * @param activity context
     */
    public static void requestRecordPermission(FragmentActivity activity) {
        // Default listener: only a denial produces feedback, a long toast; a grant does nothing
        // further.
        requestRecordPermission(activity, new OnRequestResultListener() {
            @Override
            public void onResult(boolean result, List<String> querySuccessList, List<String> deniedList) {
                if (!result) {
                    ToastUtil.showLongTip("无麦克风权限无法进行录音测评");
                }
            }
        });
    }


    /**
     * 请求录音权限
     * @param activity context
     * @param listener 权限校验结果监听
     */
    public static void requestRecordPermission(FragmentActivity activity, OnRequestResultListener listener) {
        // Passes false for jumpPermissionSettings, while the install-packages request passes true;
        // the flag goes unchanged into PermissionLauncher.request.
        requestPermission(activity, Manifest.permission.RECORD_AUDIO, "麦克风授权告知",
                "小郎英语听说需要访问您的麦克风权限进行录音测评。", false, listener);
    }


    /**
     * 请求安装权限
     * @param activity context
     * @param listener 权限结果监听
     */
    public static void requestInstallPackagesPermission(FragmentActivity activity, OnRequestResultListener listener) {
        requestPermission(activity, Manifest.permission.REQUEST_INSTALL_PACKAGES, "安装应用授权告知",
                "小郎英语听说需要安装应用权限来更新应用。", true, listener);
    }


    /**
     * 请求权限
     * @param activity context
     * @param permission 权限
     * @param permissionTip 权限标题
     * @param permissionDescribe 权限说明
     * @param listener 权限校验结果监听
     */
    public static void requestPermission(FragmentActivity activity, String permission, String permissionTip,
                                         String permissionDescribe, OnRequestResultListener listener) {
        // This five-argument overload always passes true for jumpPermissionSettings.
        requestPermission(activity, new String[]{permission}, permissionTip, permissionDescribe, true, listener);
    }


    /**
     * 请求权限
     * @param activity context
     * @param permission 权限
     * @param permissionTip 权限标题
     * @param permissionDescribe 权限说明
     * @param jumpPermissionSettings 是否需要引导权限设置
     * @param listener 权限校验结果监听
     */
    public static void requestPermission(FragmentActivity activity, String permission, String permissionTip,
                                         String permissionDescribe, boolean jumpPermissionSettings,
                                         OnRequestResultListener listener) {
        requestPermission(activity, new String[]{ permission }, permissionTip,
                permissionDescribe, jumpPermissionSettings, listener);
    }


    /**
     * 请求权限
     * @param activity context
     * @param permissions 权限数组
     * @param permissionTip 权限标题
     * @param permissionDescribe 权限说明
     * @param jumpPermissionSettings 是否需要引导权限设置
     * @param listener 权限校验结果监听
     */
    public static void requestPermission(FragmentActivity activity, String[] permissions, String permissionTip,
                                         String permissionDescribe, boolean jumpPermissionSettings,
                                         OnRequestResultListener listener) {
        // A new launcher is built per call, so separate requests share no state. On grant the
        // listener gets true, the full requested list as queryList and an empty denied list. On
        // denial it gets false, the full requested list and the launcher's denied list. A null
        // listener makes both outcomes silent. The title and description are each wrapped in a
        // one-element array, even when several permissions are requested.
        new PermissionLauncher()
                .with(activity)
                .granted(() -> {
                    if (listener != null) {
                        listener.onResult(true, Arrays.asList(permissions), new ArrayList<>());
                    }
                })
                .denied(deniedList -> {
                    if (listener != null) {
                        listener.onResult(false, Arrays.asList(permissions), deniedList);
                    }
                })
                .request(permissions, new String[]{ permissionTip }, new String[]{ permissionDescribe },
                        jumpPermissionSettings);
    }


    /**
     * 权限结果获取监听
     */
    public interface OnRequestResultListener {
        /**
         * queryList is always everything that was requested, whatever the outcome; deniedList is
         * empty whenever allGranted is true.
         */
        void onResult(boolean allGranted, List<String> queryList, List<String> deniedList);
    }

}

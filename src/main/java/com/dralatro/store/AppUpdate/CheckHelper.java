/*
 * Checks whether a newer build of the app is available and walks the user through installing it.
 * startCheck fills in missing ApInfo values, then, if the network is up, isNeedUpdate runs a
 * ReCheckUpdate on a new thread. Its results come back through the BaseCheck listener, which posts
 * each one onto mHandler before touching dialogs or state. A found update goes to showUpdateDialog
 * and then startUpdate, which installs an existing file, hands off to DownloadService, or drives
 * an UpdateHelper in the foreground. Errors go to checkError, which reports to the OnCheckListener
 * and releases everything; the shared cancelCheck flag makes late callbacks do nothing.
 */
package com.dralatro.store.AppUpdate;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.orhanobut.logger.Logger;
import com.dralatro.general.helper.PermissionUtils;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.store.dialogs.UpdateTipDialog;
import com.dralatro.store.download.DownloadService;

import java.io.File;

/**
 * 更新检测实现类
 */
public class CheckHelper implements CheckImpl {

    private static final String TAG = "CheckHelper";


    /**
     * Set by startCheck and cleared by onDestroy; isFinish treats null as finished, so once
     * released, no dialog, install or download step runs.
     */
    private Activity context;
    //更新信息bean
    private UpdateInfoBean mUpdateInfo;
    //弹出更新dialog
    private UpdateTipDialog mDialog;
    //更新实现类
    private UpdateHelper mUpdateImpl;
    //检测更新的runnable
    private ReCheckUpdate runnable;
    /**
     * When false, showUpdateDialog drops any update whose isAppForce is not 1, so optional updates
     * end silently.
     */
    private boolean isShowWhenNormalUpdate = false;

    /**
     * Copied into ApInfo at each startCheck; startUpdate and onDestroy later read the choice back
     * through info.getDoBackground().
     */
    private int doBackground = 0;
    /**
     * Set by releaseUpdate and by the dialog's negative button, and cleared by resetCheck before
     * each new check; every posted callback tests it first, so results that arrive after
     * cancellation are dropped.
     */
    private boolean cancelCheck = false;

    /**
     * Bound to the looper of the thread that builds this object; check results from the worker
     * thread are posted through it.
     */
    Handler mHandler = new Handler();

    /**
     * ApInfo设置了传值进来，保证其不为null;
     * 包名和域名不可以为null
     */
    private ApInfo info;
    public CheckHelper() {
    }
    //start with this constructer
    public CheckHelper(ApInfo info) {
        this.info = info;
    }

    @Override
    public void initApUpdateInfo(ApInfo apUpdateInfo) {
        // Unlike the no-arg path in startCheck, a null ApInfo here is rejected with an exception
        // rather than replaced by defaults.
        if (apUpdateInfo == null) {
            Log.e(TAG, "info is null or packageName is null");
            throw new NullPointerException();
        }
        this.info = apUpdateInfo;
    }

    @Override
    public void startCheck(Activity context) {
        this.context = context;
        // Without a constructor or initApUpdateInfo value, a default ApInfo is created and filled
        // from the activity below.
        if (info == null) {
            info = new ApInfo();
        }
        // Done before the check so a policy set through setDoBackground applies to this run's
        // download choice.
        info.setDoBackground(getDoBackground());
        if (info.getPackageName() == null) {
            info.setDefaultValue(context);
        }
        // A version code of 0 means unset, so it is read from the installed package named in info.
        if (info.getVersionCode() == 0) {
            info.setVersionCode(Utils.getAPKVersion(context, info.getPackageName()));
        }
        // Offline, error 4 is reported; checkError maps it to onCheckFinish(1) and then releases.
        if (Utils.getNetWorkStatus(context)) {
            //有网络
            isNeedUpdate();
        } else {
            //没有网络
            checkError(4);
            Log.e(TAG, "net is unconnected");
        }
    }

    /**
     * 目标app更新，将其无关的控件、回调全部释放、或去结束当前activity。
     */
    @Override
    public void releaseUpdate() {
        // Passes false, so an enforced UpdateHelper is released without finishing the activity.
        releaseUpdate(false);
    }

    @Override
    public void isShowDialogWhenNormalUpdate(boolean isShow) {
        this.isShowWhenNormalUpdate = isShow;
    }

    @Override
    public void releaseUpdate(boolean active) {
        // Set first so that callbacks already queued on mHandler see the cancellation and return.
        cancelCheck = true;
        if (runnable!=null){
            runnable.setCancel(true);
        }
        if (!Utils.isNull(mDialog) && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // onDestroy reads info.getDoBackground(), hence the guard.
        if (info != null) {
            onDestroy(active);
        }

    }

    private OnCheckListener onCheckListener;

    @Override
    public void setOnCheckListener(OnCheckListener listener) {
        this.onCheckListener = listener;
    }

    /**
     * Called from the check thread; each method posts to mHandler and re-checks cancelCheck on
     * arrival, because a release may happen between posting and running.
     */
    BaseCheck.CheckListener listener = new BaseCheck.CheckListener() {
        @Override
        public void fileExist(final Object bean) {
            if (Utils.isNull(mHandler)) {
                return;
            }
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (cancelCheck) {
                        return;
                    }
                    mUpdateInfo = (UpdateInfoBean) bean;
                    // The download URL and MD5 are copied into info so that a later download or
                    // install uses this response.
                    if (!Utils.isNull(info) && mUpdateInfo.getFile() != null) {
                        info.setDownloadUrl(mUpdateInfo.getFile());
                        info.setMd5(mUpdateInfo.getMd5());
                    }
                    String file = mUpdateInfo.getFile();
                    if (!Utils.isNull(file)) {
                        // Stores the name derived from the URL so startUpdate builds the same
                        // local path that ReCheckUpdate verified.
                        info.setFileName(Utils.getFileNameFromUrl(file, null));
                    }
                    // fileExist is true here, so startUpdate will try installing the local file
                    // before downloading.
                    showUpdateDialog(true, mUpdateInfo.getIsForce() == 1, mUpdateInfo.getIsAppForce() == 1);
                }
            });

        }

        @Override
        public void needUpdate(final Object bean) {
            if (Utils.isNull(mHandler)) {
                return;
            }
            mHandler.post(new Runnable() {

                public void run() {
                    if (cancelCheck) {
                        return;
                    }
                    mUpdateInfo = (UpdateInfoBean) bean;

                    // A missing bean or file URL is treated as bad data and reported as error 3.
                    if (!Utils.isNull(info) && !Utils.isNull(mUpdateInfo) && !Utils.isNull(mUpdateInfo.getFile())) {
                        info.setDownloadUrl(mUpdateInfo.getFile());
                        info.setMd5(mUpdateInfo.getMd5());
                        showUpdateDialog(false, mUpdateInfo.getIsForce() == 1, mUpdateInfo.getIsAppForce() == 1);
                    } else {
                        //信息有异常
                        checkError(3);
                    }

                }
            });

        }

        @Override
        public void onError(final int error) {
            if (Utils.isNull(mHandler)) {
                return;
            }
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (cancelCheck) {
                        return;
                    }
                    checkError(error);
                }
            });

        }

    };

    /**
     * Decides whether and how to present an update. It returns early when the activity is gone, or
     * when the update is not app-forced and normal updates are hidden. Otherwise it reports
     * onCheckFinish(2) and either starts directly or shows the confirm dialog.
     */
    private void showUpdateDialog(final boolean fileExist, final boolean isForce, final boolean isAppForce) {
        if (isFinish()) {
            return;
        }
        if (!isAppForce&&!isShowWhenNormalUpdate){
            return;
        }
        if (onCheckListener != null) {
            onCheckListener.onCheckFinish(2);
        }
        // When enforceCheck() is false, the dialog is skipped and the update starts straight away.
        if (!info.enforceCheck()) {
            startUpdate(fileExist);
            return;
        }

        // The dialog is built once and reused, so its buttons keep the isForce and fileExist
        // values from the first call.
        if (mDialog == null) {
            String infoContent = mUpdateInfo != null ? mUpdateInfo.getContent() : "";
            String title = mUpdateInfo != null ? mUpdateInfo.getTitle() : "";
            String verName = mUpdateInfo != null ? mUpdateInfo.getVerName() : "";
            // Falls back to fixed text when the server sent no content.
            String text = infoContent != null ? infoContent : "rb_app_update_update info";
            mDialog = new UpdateTipDialog(context, R.style.rb_app_update_MyDialog);
            mDialog.setAppName(String.valueOf(context.getPackageManager().getApplicationLabel(context.getApplicationInfo())));
            mDialog.setAppVersionName(mUpdateInfo.getVerName());
            mDialog.setIconId(context.getApplicationInfo().icon);
            mDialog.setUpdataConent(text);

            // For a forced update the negative button exits the activity instead of only
            // dismissing.
            mDialog.setNegativeButton(isForce ? context.getString(R.string.rb_app_update_exit) : context.getString(R.string.rb_app_update_next), new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Marks the session cancelled so a pending install-permission result or posted
                    // callback does not start an update.
                    cancelCheck = true;
                    if (isForce && !isFinish()) {
                        context.finish();
                    } else {
                        mDialog.dismiss();
                    }
                }
            });


            // From Android O the app needs the install-unknown-apps permission; with it the update
            // starts at once, otherwise the permission screen is requested first.
            mDialog.setPositiveButton(isForce ? context.getString(R.string.rb_app_update_enforce_sure) : context.getString(R.string.rb_app_update_sure), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //如果当前系统版本是8.0以上
                    if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
                        Logger.d(TAG,"手机版本O以上");
                        boolean installAllowed = context.getPackageManager().canRequestPackageInstalls();
                        //如果当前apk有[安装应用权限]，直接进入下载安装
                        if (installAllowed){
                            Logger.d(TAG,"可以下载安装");
                            mDialog.dismiss();
                            //开始更新
                            if (!cancelCheck){
                                startUpdate(fileExist);
                            }


                            return;
                        }else {//否则跳转系统[安装应用权限]页面
                            mDialog.dismiss();
                            // Requires the activity to be a FragmentActivity; any other type fails
                            // the cast.
                            PermissionUtils.requestInstallPackagesPermission((FragmentActivity) context, (isGranted, grantedList, deniedList) -> {
                                Logger.i("initForceUpdate: "+isGranted);
                                if (isGranted){
                                    //授权了才进行下载
                                    if (!cancelCheck){
                                        startUpdate(fileExist);
                                    }

                                }else {
                                    ToastUtil.showShortTip("您拒绝了安装权限");
                                    // On denial the same dialog is shown again, so the user can
                                    // retry or choose the negative button.
                                    mDialog.show();
                                }
                            });

                        }

                    }else {
                        startUpdate(fileExist);
                    }
                }
            });

            // A forced dialog cannot be closed with the back key or an outside touch.
            mDialog.setCancelable(!isForce);

        }

        mDialog.show();

    }

    /**
     * Maps an error to a listener result and ends the session: 0 gives onCheckFinish(3), any other
     * code gives 1. For example, a server "no_update" reply becomes onError(0) and then
     * onCheckFinish(3); no network (4) gives 1.
     */
    protected void checkError(int error) {
        Log.e(TAG, "check Error" + error);
        // A null context means the session was already released, so nothing is reported a second
        // time.
        if (context == null) {
            //activity被销毁了
            return;
        }
        if (onCheckListener != null) {
            if (error == 0) {
                onCheckListener.onCheckFinish(3);
            } else {
                onCheckListener.onCheckFinish(1);
            }
        }
        releaseUpdate();
    }

    protected void isNeedUpdate() {
        // Marks any earlier check cancelled before starting another, so two workers do not report
        // at once.
        if (runnable!=null){
            runnable.setCancel(true);
            runnable = null;
        }
        // Re-enables callbacks after an earlier release or dismiss set cancelCheck.
        resetCheck();
        String updateUrl = info.getUrl();
        runnable = new ReCheckUpdate(updateUrl, info.getFilePath());
        runnable.setOnCheckListener(listener);
        // The network check runs off the calling thread; its results return through listener.
        new Thread(runnable).start();
    }

    private void resetCheck() {
        cancelCheck = false;
    }

    protected void startUpdate(boolean fileExist) {
        if (isFinish()) {
            return;
        }
        // A file already verified by ReCheckUpdate is installed directly, and for an app-forced
        // update the activity is finished first.
        if (fileExist) {
            File file = new File(info.getFilePath(), info.getFileName());
            if (file.exists() && file.isFile()) {
                if (mUpdateInfo.getIsAppForce() == 1 && !Utils.isNull(context)) {
                    context.finish();
                }
                Utils.install(file, context);
                return;
            }
        }
        // In background mode the download is handed to DownloadService, and no UpdateHelper is
        // created.
        if (info.getDoBackground()) {
            DownloadService.startActionReCheck(context,info,info.getPackageName());
        } else {
            // The first foreground call builds an UpdateHelper, whose constructor starts the
            // download; later calls rerun that download against the current activity.
            if (mUpdateImpl == null) {
                mUpdateImpl = new UpdateHelper(context, info, mUpdateInfo.getTitle(), mUpdateInfo.getVerName(),
                        mUpdateInfo.getIsForce() == 1);
            } else {
                Log.e(TAG, "update info is null");
                mUpdateImpl.restartDownload(context);
            }

        }
    }

    private boolean isFinish() {
        return context==null||context.isFinishing();
    }

    /**
     * Only a foreground UpdateHelper is released; a DownloadService download is left running.
     * Clearing context and the listener makes later callbacks and dialog steps no-ops.
     */
    private void onDestroy(boolean active) {
        if (!info.getDoBackground()) {
            if (mUpdateImpl != null) {
                mUpdateImpl.release(active);
                mUpdateImpl = null;
            }
        }
        this.context = null;
        this.onCheckListener = null;
    }

    /**
     * Returns this for chaining; it takes effect only if called before startCheck, which copies it
     * into ApInfo.
     */
    public CheckImpl setDoBackground(int backgroundPolicy) {
        this.doBackground = backgroundPolicy;
        return this;
    }
    public int getDoBackground(){
        return this.doBackground;
    }
}

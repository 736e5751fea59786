/*
 * Runs queued download and update-recheck requests as an IntentService: startActionDownload and
 * startActionReCheck wrap a DownloadBean or ApInfo plus a tag in an Intent, onStart drops a
 * request whose action and tag equal those of the last accepted one, and onHandleIntent dispatches
 * by action. The download path wires a DownloadRunnable's callbacks to an optional progress
 * notification, APK installation and empty public hooks a subclass can override. The recheck path
 * runs ReCheckUpdate, copies the found URL and MD5 into the ApInfo, then installs a file already
 * on disk or starts a download.
 */
package com.dralatro.store.download;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.dralatro.store.AppUpdate.ApInfo;
import com.dralatro.store.AppUpdate.BaseCheck;
import com.dralatro.store.AppUpdate.ReCheckUpdate;
import com.dralatro.store.AppUpdate.UpdateInfoBean;
import com.dralatro.store.AppUpdate.Utils;

import java.io.File;

/**
 * 下载文件.继承{@link IntentService}
 */
public class DownloadService extends IntentService {

    private static final String TAG = "DownloadService";

    private static final String ACTION_DOWNLOAD = "com.dralatro.lee.download.action.DOWNLOAD";
    private static final String ACTION_APP_INFO = "com.dralatro.lee.download.action.APPINFO";

    private static final String EXTRA_DOWNLOAD = "com.dralatro.lee.download.extra.PARAM1";
    private static final String EXTRA_APP_INFO = "com.dralatro.lee.download.extra.PARAM2";
    /**
     * 请求的标记名.用于过滤相同的任务,并回传给回调
     */
    public static final String EXTRA_TAG = "com.dralatro.lee.download.extra.PARAM3";

    /**
     * 是否允许重复的intent进入服务,达到允许相同下载对象重复下载的目的
     */
    private boolean mRepeatRedelivery = false;


    public DownloadService() {
        super("DownloadService");
    }

    /**
     * 启动下载任务. 如果服务正在执行任务,则此任务进入队列.
     *
     * @see IntentService
     */
    public static void startActionDownload(Context context, Parcelable bean,String tag) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.setAction(ACTION_DOWNLOAD);
        intent.putExtra(EXTRA_DOWNLOAD, bean);
        intent.putExtra(EXTRA_TAG,tag);
        context.startService(intent);
    }

    /**
     * 启动重新检查任务
     *
     * @param context   上下文
     * @param apInfo    检查的apk信息
     * @param tag       标记名
     */
    public static void startActionReCheck(Context context, Parcelable apInfo,String tag) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.setAction(ACTION_APP_INFO);
        intent.putExtra(EXTRA_APP_INFO, apInfo);
        intent.putExtra(EXTRA_TAG,tag);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Last intent that passed the duplicate check; it is replaced on each accepted start and
     * cleared only in onDestroy, so a tag stays blocked while this service instance lives, even
     * after its work ended.
     */
    private Intent runningIntent;

    @Override
    public void onStart(Intent intent, int startId) {
        // A request is dropped only when redelivery is off and both intents have the same action
        // and the same non-null tag; a different tag or action, or no tag, always goes through.
        if(!mRepeatRedelivery && !Utils.isNull(runningIntent) && !Utils.isNull(intent)
                && runningIntent.getAction().equals(intent.getAction())
                && runningIntent.hasExtra(EXTRA_TAG)
                && intent.hasExtra(EXTRA_TAG)
                && intent.getStringExtra(EXTRA_TAG) != null
                && intent.getStringExtra(EXTRA_TAG).equals(runningIntent.getStringExtra(EXTRA_TAG))
                ){
            // IntentService still counts this startId toward stopping, and onHandleIntent returns
            // at once for the null intent.
            super.onStart(null, startId);//空任务,仅让工作线程处理此startId
            return;//进入相同任务的intent.不处理
        }

        runningIntent = intent;
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        runningIntent = null;
    }

    /**
     * Returns this for chaining; with true, repeated action-and-tag pairs are no longer dropped.
     */
    public DownloadService setRepeatIntentRedelivery(boolean repeatRedelivery){
        mRepeatRedelivery = repeatRedelivery;
        return this;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_DOWNLOAD.equals(action)) {
                // The type of the extra is checked in handleActionDownload; the tag travels to
                // every hook as userData.
                Parcelable bean = intent.getParcelableExtra(EXTRA_DOWNLOAD);
                String userData = intent.getStringExtra(EXTRA_TAG);
                handleActionDownload(bean,userData);
            } else if (ACTION_APP_INFO.equals(action)) {
                Parcelable bean = intent.getParcelableExtra(EXTRA_APP_INFO);
                // The recheck path carries no tag, so its downloads use the tag "default".
                handleActionReCheck(bean);
            }
        }
    }

    /**
     * Stays null unless handleActionDownloadWithNotify ran, and every notification call in the
     * listener checks it, so plain downloads show no notification.
     */
    NotificationCompat.Builder builder;
    NotificationManager mNotificationManager;

    /**
     * 进入下载,并在通知栏显示下载进度
     * @param bean 下载文件信息
     */
    protected void handleActionDownloadWithNotify(Parcelable bean){
        // The builder is made once per service instance, so its text keeps the name of the first
        // file even for later downloads.
        if(builder == null) {
            builder =
                    new NotificationCompat.Builder(this)
                            .setSmallIcon(android.R.drawable.stat_sys_download);
            DownloadBean downloadBean = (DownloadBean) bean;
            builder.setContentText(Utils.getFileNameFromUrl(downloadBean.getUrl(),downloadBean.getFileName()))
                    .setProgress(100, 0, false);
        }
        handleActionDownload(bean);
    }

    protected void handleActionDownload(final Parcelable bean) {
        handleActionDownload(bean,"default");
    }

    protected void handleActionDownload(Parcelable bean,final String userData) {
        if (bean == null || !(bean instanceof DownloadBean)) {
            return;
        }

        DownloadRunnable downloadRunnable = new DownloadRunnable((DownloadBean) bean);
        downloadRunnable.setOnDownloadStateChanged(new DownloadRunnable.DownloadStateChanged() {
            @Override
            public void onError(int what, String error) {
                if(!Utils.isNull(mNotificationManager) && !Utils.isNull(builder)){
                    // cancelAll removes every notification this app posted, not only id 1024.
                    mNotificationManager.cancelAll();
                }
                downloadFail(userData,what);
                Log.d(TAG,"download onError");
            }

            @Override
            public void onStart() {
                Log.d(TAG,"download onStart");
                if(!Utils.isNull(mNotificationManager) && !Utils.isNull(builder)){
                    // Id 1024 is shared by start, progress and success, so each update replaces
                    // the same notification.
                    mNotificationManager.notify(1024,builder.build());
                }
                downloadStart(userData);
            }

            @Override
            public void onSuccess(File file) {
                Log.d(TAG,"download onSuccess");

                // Only an existing file whose lower-cased path ends in "apk" goes to
                // Utils.install; any other file is just reported.
                if (!Utils.isNull(file) && file.exists()
                        && file.getAbsolutePath().toLowerCase().trim().endsWith("apk")){
                    Utils.install(file,DownloadService.this);
                }

                // Both success hooks run, the one-argument form first.
                downloadSuccess(file);
                downloadSuccess(userData,file);
                if(!Utils.isNull(mNotificationManager) && !Utils.isNull(builder)){
                    mNotificationManager.cancel(1024);
                }
            }

            @Override
            public void onProgress(int progress) {
                if(!Utils.isNull(mNotificationManager) && !Utils.isNull(builder)){
                    builder.setProgress(100, progress, false);
                    mNotificationManager.notify(1024, builder.build());
                }
            }
        });

        // On the main thread run is moved to a new thread; otherwise it is called directly, and
        // since run only queues work on the runnable's executor, this returns before the download
        // finishes.
        if (getMainLooper().equals(Looper.myLooper())) {//当前为主线程,新开线程启动
            new Thread(downloadRunnable).start();
        } else {//已经是非主线程
            downloadRunnable.run();
        }
    }

    private void handleActionReCheck(Parcelable appInfo) {
        if (Utils.isNull(appInfo) || !(appInfo instanceof ApInfo)) {
            return;
        }

        final ApInfo info = (ApInfo) appInfo;

        BaseCheck baseCheck = new ReCheckUpdate(info.getUrl(), info.getFilePath());

        baseCheck.setOnCheckListener(new BaseCheck.CheckListener() {

            // needUpdate and fileExist differ only in whether startUpdate may reuse a file already
            // on disk.
            @Override
            public void needUpdate(Object bean) {
                addUpdateInfo(info, (UpdateInfoBean) bean, false);
            }

            @Override
            public void fileExist(Object bean) {
                addUpdateInfo(info, (UpdateInfoBean) bean, true);
            }

            @Override
            public void onError(int error) {
                Log.d(TAG, "recheck onError");
            }
        });
        baseCheck.run();
    }

    private void addUpdateInfo(ApInfo info, UpdateInfoBean bean, boolean fileExist) {
        // URL and MD5 are copied only when the check found a file URL; otherwise the ApInfo keeps
        // its earlier values.
        if (!Utils.isNull(info) && !Utils.isNull(bean.getFile())) {
            info.setDownloadUrl(bean.getFile());
            info.setMd5(bean.getMd5());
        }
        String url = bean.getFile();
        if (!Utils.isNull(url)) {
            // The name is derived from the URL with no fallback name given.
            info.setFileName(Utils.getFileNameFromUrl(url, null));
        }
        startUpdate(info, fileExist);
    }

    private void startUpdate(final ApInfo info, boolean fileExist) {
        if (fileExist) {
            // fileExist alone does not skip the download: the file must also exist as a regular
            // file under the name just derived.
            File file = new File(info.getFilePath(), info.getFileName());
            if (!Utils.isNull(file) && file.exists() && file.isFile()) {
                Utils.install(file, this);//安装更新
                return;
            }
        }

        // Otherwise a new DownloadBean built from the updated ApInfo goes through the same
        // download path as startActionDownload, without a notification.
        DownloadBean bean = new DownloadBean(info.getDownloadUrl()
                , info.getFilePath(), info.getMd5(), info.isDeleteLast(), info.getFileName());
        handleActionDownload(bean);
    }

    /**
     * 添加任务成功回调.便于监听后台任务是否开启
     * @param userData 请求的标记名称{@link DownloadService#EXTRA_TAG}
     */
    public void downloadStart( String userData){

    }

    /**
     * 文件下载成功
     * @param downloadTemp 下载成功的文件
     */
    public void downloadSuccess(File downloadTemp){

    }

    /**
     * 文件下载成功回调
     * @param userData 请求的标记名称{@link DownloadService#EXTRA_TAG}
     * @param downloadTemp 下载成功的文件
     */
    public void downloadSuccess( String userData,File downloadTemp){

    }

    /**
     * 下载异常后调用
     * @param userData 请求的标记名称{@link DownloadService#EXTRA_TAG}
     * @param what 后台定义错误码
     */
    public void downloadFail(String userData,int what){

    }
}

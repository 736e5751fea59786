/*
 * Downloads an update in the foreground while showing a progress dialog, then installs it. The
 * constructor sets up a non-cancelable UpdatingDialog, builds a DownloadBean from ApInfo and
 * starts the download at once. Download callbacks show the dialog on start, update progress,
 * install on success, and show a toast and dismiss on error. The dialog's dismiss listener calls
 * release(true), which cancels the download and, for an enforced update, finishes the activity.
 * restartDownload attaches a new activity and runs the same DownloadBean again.
 */
package com.dralatro.store.AppUpdate;

import android.app.Activity;
import android.os.Looper;
import android.os.Parcelable;
import android.util.Log;
import android.widget.Toast;

import com.dralatro.store.dialogs.BaseDialog;
import com.dralatro.store.dialogs.UpdatingDialog;
import com.dralatro.store.download.DownloadBean;
import com.dralatro.store.download.DownloadRunnable;

import java.io.File;

/**
 * 下载更新
 */
public class UpdateHelper {

    private static final String TAG = "UpdateHelper";

    private final DownloadBean downloadInfo;
    private final UpdatingDialog updatingDialog;
    private final boolean enforceUpdate;
    private Activity context;
    private DownloadRunnable runnable;

    public UpdateHelper(Activity context, ApInfo info, String appName, String versionName, boolean enforceUpdate) {
        this.context = context;
        this.enforceUpdate = enforceUpdate;
        // Not cancelable, so the user cannot close it with back while the download runs.
        updatingDialog = new UpdatingDialog(context, R.style.rb_app_update_MyDialog);
        updatingDialog.setAppName(appName+context.getString(R.string.rb_app_update_upgrade));
        updatingDialog.setVersionName(versionName);
        updatingDialog.setCancelable(false);
        updatingDialog.setOnDismissListener(new BaseDialog.DialogDismissListener() {
            @Override
            public void onDismiss() {
                release(true);
            }
        });
        downloadInfo = new DownloadBean(info.getDownloadUrl(), info.getFilePath(), info.getMd5(), info.isDeleteLast());
        handleActionDownload();
    }

    private void handleActionDownload() {
        handleActionDownload(downloadInfo);
    }

    private void handleActionDownload(Parcelable parcel) {
        // Anything other than a DownloadBean is ignored.
        if (parcel==null||!(parcel instanceof DownloadBean)) {
            return;
        }
        // The runnable is reused while it exists; release sets it to null, so the next download
        // after a release gets a fresh one.
        if (runnable==null){
            runnable = new DownloadRunnable((DownloadBean) parcel);
            runnable.setOnDownloadStateChanged(new DownloadRunnable.DownloadStateChanged() {
                @Override
                public void onError(int code, String error) {
                    Log.i(TAG, "onError: " + code);
                    if (context != null) {
                        Toast.makeText(context, error, Toast.LENGTH_LONG).show();
                    }
                    if (!Utils.isNull(updatingDialog)) {
                        updatingDialog.dismiss();
                    }
                }

                @Override
                public void onStart() {
                    if (!Utils.isNull(updatingDialog)) {
                        updatingDialog.show();
                    }
                }

                @Override
                public void onSuccess(File file) {
                    if (!Utils.isNull(updatingDialog)) {
                        updatingDialog.dismiss();
                    }
                    if (context != null) {
                        Utils.install(file, context);
                    }
                }

                @Override
                public void onProgress(int present) {
                    if (context != null) {
                        updatingDialog.setProgress(present);
                    }
                }
            });
        }


        // On the main thread the download moves to a new thread; on any other thread it runs
        // synchronously on the caller.
        if (context.getMainLooper().equals(Looper.myLooper())) {
            new Thread(runnable).start();
        } else {
            runnable.run();
        }

    }

    /**
     * Rebinds the activity, since release clears context and the next step dereferences it.
     */
    public void restartDownload(Activity context) {
        this.context = context;
        handleActionDownload();
    }

    /**
     * Cancels the download, closes the dialog, and, only when both enforceUpdate and active are
     * true, finishes the activity.
     */
    public void release(boolean active) {
        if (!Utils.isNull(runnable)) {
            runnable.cancel();
            runnable = null;
        }
        if (!Utils.isNull(updatingDialog) && updatingDialog.isShowing()) {
            updatingDialog.dismiss();
        }
        if (enforceUpdate && !Utils.isNull(context)) {
            if (active){
                context.finish();
            }
        }
        // With context null, later callbacks skip the toast and install.
        context = null;
    }



}

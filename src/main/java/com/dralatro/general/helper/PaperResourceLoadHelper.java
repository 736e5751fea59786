/*
 * Downloads every resource file of a test paper into app storage and, in parallel, requests the
 * paper's flows through PaperFlowHelper, then reports both outcomes together through
 * OnPaperResourceLoadListener. loadPaperResource resets the per-load state and starts the file
 * download on a background thread. It also starts the flow request, or marks flows done at once
 * when they are not needed. Each branch sets its done flag and state, then calls checkComplete,
 * which fires the listener only once both flags are set. Download targets come from
 * PaperResourceHelper's URL map, mirrored under PARENT_PATH. A static weak reference tracks one
 * shared loading dialog.
 */
package com.dralatro.general.helper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.assist.Listener4Assist;
import com.orhanobut.logger.Logger;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.DataCell.ResInfo;
import com.dralatro.general.DataCell.TestPaperDetail;
import com.dralatro.general.dialog.LoadingDialog;
import com.dralatro.general.manger.SnackBarPopWinManager;
import com.dralatro.general.utils.FileDownloadUtil;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class PaperResourceLoadHelper {
    private final static String TAG = "PaperResourceLoadHelper";

    /**
     * Per-branch outcome codes passed to onComplete; INIT means the branch has not finished.
     */
    public static final int INIT = 0;
    public static final int FAIL = 1;
    public static final int SUCCESS = 2;

    /**
     * Local root for downloaded files; a resource URL path is appended to it, so
     * /resources/a/b.png is stored in PARENT_PATH/resources/a.
     */
    public static final String PARENT_PATH = BaseApplication.getInstance().getFilesDir().getAbsolutePath() + File.separator + "paper_file";
    /**
     * Prefixed to each resource URL to form its download address.
     */
    public static final String HOST = "https://content-res.example";

    /**
     * Done flags: each marks that a branch finished, whether it worked or not; the outcome is kept
     * in the matching state field.
     */
    private boolean isFileResourceOk = false;
    private boolean isFlowResourceOk = false;

    private int fileResourceState = INIT;
    private int flowResourceState = INIT;

    /**
     * One downloader per helper; each load sets a new listener on it, which is removed when that
     * download completes.
     */
    FileDownloadUtil fileDownloadUtil;
    /**
     * Static, so a single loading dialog is tracked across all helper instances, and the weak
     * reference does not keep a closed dialog alive.
     */
    private static WeakReference<LoadingDialog> loadingDialogWeakReference;

    /**
     * Resets the state and creates PARENT_PATH if it does not exist.
     */
    public PaperResourceLoadHelper(Context context) {
        isFileResourceOk = false;
        isFlowResourceOk = false;
        fileResourceState = INIT;
        flowResourceState = INIT;
        fileDownloadUtil = new FileDownloadUtil();
        File file = new File(PARENT_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    public void getPaperDetailAndLoadResource(long paperId, OnPaperResourceLoadListener loadListener) {
        getPaperDetailAndLoadResource(null, paperId, loadListener);
    }

    public void getPaperDetailAndLoadResource(Activity activity, long paperId, OnPaperResourceLoadListener loadListener) {
    }

    /**
     * These overloads pass no activity, so no dialog is shown, and the two-argument form also
     * requests flows.
     */
    public void loadPaperResource(TestPaperDetail testPaperDetail, OnPaperResourceLoadListener loadListener) {
        loadPaperResource(null, testPaperDetail, true, loadListener);
    }

    public void loadPaperResource(TestPaperDetail testPaperDetail, boolean needFlow, OnPaperResourceLoadListener loadListener) {
        loadPaperResource(null, testPaperDetail, needFlow, loadListener);
    }

    public void loadPaperResource(Activity activity, TestPaperDetail testPaperDetail, boolean needFlow, OnPaperResourceLoadListener loadListener) {
        // A null paper is reported at once as failure of both branches, with a null paper.
        if (testPaperDetail == null && loadListener != null) {
            Logger.w(TAG, "loadPaperResource: onComplete null, FAIL, FAIL");
            loadListener.onComplete(null, FAIL, FAIL);
            return;
        }

        if (activity != null) {
            showProgressDialog(activity, true);
        }

        // Reset before starting either branch so that flags left over from an earlier load cannot
        // complete this one early.
        isFileResourceOk = false;
        isFlowResourceOk = false;
        fileResourceState = INIT;
        flowResourceState = INIT;

        // load file
        Executors.newSingleThreadExecutor().execute(() -> {
            fileDownloadUtil.setListener(new FileDownloadUtil.OnDownloadListener() {
                @Override
                public void onDownloadStart() {
                }

                @Override
                public void onTaskStart(DownloadTask task) {
                }

                @Override
                public void onTaskEnd(DownloadTask task, EndCause endCause, Exception e, Listener4Assist.Listener4Model model) {
                }

                @Override
                public void onDownloadComplete(List<DownloadTask> completeList, List<DownloadTask> errorList) {
                    // Finishing counts as done even with errors; any entry in errorList makes the
                    // file state FAIL.
                    isFileResourceOk = true;
                    if (errorList == null || errorList.isEmpty()) {
                        fileResourceState = SUCCESS;
                    } else {
                        fileResourceState = FAIL;
                    }
                    fileDownloadUtil.removeListener();
                    checkComplete(testPaperDetail, loadListener);
                }

                @Override
                public void progress(float progress) {
                    // Progress is truncated to an int, so 42.7 becomes 42, and posted on EventBus
                    // as a LoadingDialog.UpdateProgress event.
                    EventBus.getDefault().post(new LoadingDialog.UpdateProgress((int) progress));
                }
            });

            fileDownloadUtil.startDownload(
                    getFileDownloadsFromPaper(testPaperDetail));
        });

        // load flow
        if (needFlow) {
            // Both outcomes of the flow request mark the flow branch done; onFail only changes the
            // reported state.
            PaperFlowHelper.requestTestPaperFlows(testPaperDetail, new PaperFlowHelper.OnLoadFlowListener() {

                @Override
                public void onSuccess() {
                    isFlowResourceOk = true;
                    flowResourceState = SUCCESS;
                    checkComplete(testPaperDetail, loadListener);
                }

                @Override
                public void onFail(String msg) {
                    isFlowResourceOk = true;
                    flowResourceState = FAIL;
                    checkComplete(testPaperDetail, loadListener);
                }
            });
        } else {
            // Without flows this branch is done at once on the calling thread, and the listener
            // then fires when the file branch finishes.
            isFlowResourceOk = true;
            flowResourceState = SUCCESS;
            checkComplete(testPaperDetail, loadListener);
        }
    }

    /**
     * Synchronized because the branches finish on different threads. The first caller to see both
     * flags set clears them before notifying, so the listener fires once per load, while the state
     * fields keep the final codes for onComplete.
     */
    private synchronized void checkComplete(TestPaperDetail testPaperDetail, OnPaperResourceLoadListener loadListener) {
        if (isFileResourceOk && isFlowResourceOk && loadListener != null) {
            isFileResourceOk = false;
            isFlowResourceOk = false;
            Logger.i("loadPaperResource: onComplete testPaperDetail," + fileResourceState + ", "
                    + flowResourceState);
            loadListener.onComplete(testPaperDetail, fileResourceState, flowResourceState);
        }
    }

    /**
     * Turns each resource URL into a download of HOST + URL into a folder under PARENT_PATH.
     * Example: /resources/a/b.png gives file name b.png and folder PARENT_PATH/resources/a.
     */
    public List<FileDownloadUtil.FileDownload> getFileDownloadsFromPaper(TestPaperDetail testPaperDetail) {
        List<FileDownloadUtil.FileDownload> fileDownloadList = new ArrayList<>();

        JSONObject jsonObject = PaperResourceHelper.getOnePaperAllResInfo(testPaperDetail);
        Iterator<String> iterator = jsonObject.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            ResInfo tempResInfo = null;
            try {
                // Entries from getOnePaperAllResInfo are ResInfo objects. A value of another type
                // is parsed from its string form with Gson, and the key is skipped if that fails.
                tempResInfo = (ResInfo) jsonObject.opt(key);
            } catch (ClassCastException e) {
                try {
                    String tempSource = jsonObject.optString(key);
                    tempResInfo = BaseApplication.getInstance().disableHtmlGson().fromJson(tempSource, ResInfo.class);
                } catch (Exception e1) {
                    Logger.e(e1, "Failed to parse JSON for key: " + key);
                    continue;
                }
            }

            if (tempResInfo != null && !TextUtil.isEmpty(tempResInfo.getUrl())) {
                String url = tempResInfo.getUrl();
                String path = getResFullNotContainFileName(url);
                String filename = getFileName(url);

                // Canonical paths are compared, so a URL whose .. segments resolve outside
                // PARENT_PATH is skipped and not downloaded.
                if (!isInsideParentPath(path, filename)) {
                    Logger.w(TAG, "loadPaperResource: resource path outside paper folder for key: " + key);
                    continue;
                }

                FileDownloadUtil.FileDownload fileDownload =
                        new FileDownloadUtil.FileDownload(HOST + url, filename, path);
                fileDownloadList.add(fileDownload);
            } else {
                Logger.i("loadPaperResource: tempResInfo is null or URL is empty for key: " + key);
            }
        }
        return fileDownloadList;
    }

    private static boolean isInsideParentPath(String dir, String filename) {
        try {
            // The trailing separator makes a sibling folder whose name only begins with paper_file
            // fail the prefix test; an IOException while resolving counts as outside.
            String base = new File(PARENT_PATH).getCanonicalPath() + File.separator;
            String target = new File(dir, filename).getCanonicalPath();
            return target.startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 获取文件名
     */
    public static String getFileName(String url) {
        // Returns the text after the last slash, or the whole URL when it has no slash.
        return url.substring(url.lastIndexOf('/') + 1);
    }

    public static String getResFullPath(String url) {
        // Plain concatenation, so the URL is expected to begin with a separator.
        return PARENT_PATH + url;
    }

    public static String getResFullNotContainFileName(String url) {
        String urltemp = getResFullPath(url);
        String filename = getFileName(url);
        // String.replace removes each occurrence of the separator followed by the file name, which
        // leaves the containing folder when that text appears only at the end.
        return urltemp.replace(File.separator + filename, "");
    }

    public static void showProgressDialog(Activity activity, boolean showProgress) {
        showProgressDialog(activity, null, showProgress);
    }

    /**
     * Runs on the SnackBarPopWinManager work handler. A dialog already showing for the same
     * activity is reused, with only its title and mode updated; otherwise any old dialog is
     * dismissed and a new one is shown and tracked.
     */
    public static void showProgressDialog(Activity activity, String title, boolean showProgress) {
        if (activity == null) {
            return;
        }
        SnackBarPopWinManager.getInstance().getSnackbarWorkHandler().post(() -> {
            LoadingDialog loadingDialog = loadingDialogWeakReference != null ? loadingDialogWeakReference.get() : null;
            if (loadingDialog != null && activity == loadingDialog.getOwnerActivity() && loadingDialog.isShowing()) {
                if (TextUtil.isNotEmpty(title)) {
                    loadingDialog.setTitle(title);
                }
                // Passes -1 when showProgress is false and 0 when it is true.
                loadingDialog.upDateProcess(!showProgress ? -1 : 0);
                return;
            }
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            LoadingDialog newDialog = new LoadingDialog(activity);
            loadingDialogWeakReference = new WeakReference<>(newDialog);
            newDialog.show();
            if (TextUtil.isNotEmpty(title)) {
                newDialog.setTitle(title);
            }
            newDialog.upDateProcess(!showProgress ? -1 : 0);
            // Activity.registerActivityLifecycleCallbacks exists from API 29 (Q), so only there is
            // the dialog dismissed automatically when its owner activity is destroyed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                activity.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

                    }

                    @Override
                    public void onActivityStarted(Activity activity) {

                    }

                    @Override
                    public void onActivityResumed(Activity activity) {

                    }

                    @Override
                    public void onActivityPaused(Activity activity) {

                    }

                    @Override
                    public void onActivityStopped(Activity activity) {

                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                        if (activity.equals(newDialog.getOwnerActivity())) {
                            dismissDialog();
                        }
                    }
                });
            }
        });
    }

    /**
     * Dismisses whichever dialog is tracked at that moment and clears the reference.
     */
    private static void dismissDialog() {
        if (loadingDialogWeakReference != null) {
            LoadingDialog loadingDialog = loadingDialogWeakReference.get();
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            loadingDialogWeakReference = null;
        }
    }

    /**
     * onComplete runs on whichever thread finishes the second branch, once per load, or directly
     * from loadPaperResource for a null paper.
     */
    public interface OnPaperResourceLoadListener {

        /**
         * @param testPaperDetail the paper loaded
         * @param fileMode what the file load state is in setting.
         * @param flowMode what the flow load state is in setting.
         *                 {@link #INIT}, {@link #SUCCESS} or {@link #FAIL}
         */
        void onComplete(TestPaperDetail testPaperDetail, int fileMode, int flowMode);
    }
}

/*
 * Drives OkDownload to fetch one or more files as a batch and reports batch-level events to one
 * OnDownloadListener. startDownload resets the per-batch counters and task lists, builds one
 * single-connection DownloadTask per FileDownload, and enqueues them with one DownloadListener4
 * whose callbacks update that shared state. With one file, progress is bytes received over the
 * length captured in infoReady; with several, it is the share of tasks that have ended. When the
 * ended count reaches the batch size, onComplete cancels dispatcher work and hands both lists to
 * the listener. Each startDownload clears the previous batch's state, so an instance tracks one
 * batch at a time.
 */
package com.dralatro.general.utils;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.OkDownload;
import com.liulishuo.okdownload.core.breakpoint.BlockInfo;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.dispatcher.DownloadDispatcher;
import com.liulishuo.okdownload.core.listener.DownloadListener4;
import com.liulishuo.okdownload.core.listener.assist.Listener4Assist;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 文件下载，可同时下载多个文件，可查询进度，包含下载完成和下载出错的文件
 */
public class FileDownloadUtil {

    private static final String TAG = "FileDownloadUtil";

    private OnDownloadListener listener;
    /**
     * Chosen per batch; selects byte-based progress in progress() or task-count progress in
     * taskEnd.
     */
    private boolean isDownloadSingleFile;
    /**
     * Set by onComplete; progressBlock checks it to stop downloads that keep reporting after the
     * batch has finished.
     */
    private boolean isCompleted = false;

    /**
     * A one-element list gives totalCount 1, so this path always reports byte progress.
     */
    public void startDownload(FileDownload fileDownload) {
        List<FileDownload> fileDownloadList = new ArrayList<>();
        fileDownloadList.add(fileDownload);
        startDownload(fileDownloadList);
    }

    /**
     * These same list objects are passed to onDownloadComplete and cleared at the next
     * startDownload, so a listener that keeps them will see them emptied.
     */
    CopyOnWriteArrayList<DownloadTask> completeTask = new CopyOnWriteArrayList<>();
    CopyOnWriteArrayList<DownloadTask> errorTask = new CopyOnWriteArrayList<>();
    /**
     * Set only in single-file mode and used as the divisor for byte progress.
     */
    private long totalFileLength;
    private float progress = 0;
    private int startCount;
    /**
     * Counts every ended task, whatever its EndCause, and is compared with totalCount to detect
     * the end of the batch.
     */
    private int successCount;
    private int totalCount;

    /**
     * 开始下载文件
     *
     * @param fileDownloadList 要下载的文件
     */
    public void startDownload(List<FileDownload> fileDownloadList) {
        // Null or empty input finishes at once through onComplete, so the listener still gets
        // onDownloadComplete, with no onDownloadStart before it.
        if (fileDownloadList == null || fileDownloadList.size() == 0) {
            Logger.e("startDownload: fileDownloadList is null");
            onComplete();
            return;
        }
        if (completeTask == null) {
            completeTask = new CopyOnWriteArrayList<>();
        } else {
            completeTask.clear();
        }
        if (errorTask == null) {
            errorTask = new CopyOnWriteArrayList<>();
        } else {
            errorTask.clear();
        }
        isCompleted = false;
        progress = 0;
        startCount = 0;
        successCount = 0;
        totalCount = fileDownloadList.size();
        Logger.i("startDownload: totalCount " + totalCount);
        isDownloadSingleFile = totalCount == 1;
        List<DownloadTask> list = new ArrayList<>();
        for (FileDownload file : fileDownloadList) {
            // Callbacks come at most every 500 ms. One connection means one block per task. An
            // existing, fully downloaded file is passed without downloading unless reDownLoad is
            // set. The builder takes parentPath before fileName.
            list.add(new DownloadTask.Builder(file.url, file.parentPath, file.fileName)
                    .setMinIntervalMillisCallbackProcess(500)
                    .setPassIfAlreadyCompleted(!file.reDownLoad)
                    .setConnectionCount(1)
                    .build());
        }
        // All tasks are queued together; how many run at once follows the dispatcher limit set by
        // setMaxParallelRunningCount.
        DownloadTask.enqueue(list.toArray(new DownloadTask[0]), new DownloadListener4() {
            @Override
            public void taskStart(DownloadTask task) {
                Logger.i("taskStart: " + task.getId() + "  " + task.getUrl());
                startCount++;
                // onDownloadStart fires once per batch, on the first task start; onTaskStart fires
                // for every task.
                if (startCount == 1 && listener != null) {
                    listener.onDownloadStart();
                }
                if (listener != null) {
                    listener.onTaskStart(task);
                }
            }

            @Override
            public void connectStart(DownloadTask task, int blockIndex, Map<String, List<String>> requestHeaderFields) {
                Logger.d("connectStart: " + task.getId());
            }

            @Override
            public void connectEnd(DownloadTask task, int blockIndex, int responseCode, Map<String, List<String>> responseHeaderFields) {
                Logger.d("connectEnd: " + task.getId());
            }

            @Override
            public void infoReady(DownloadTask task, BreakpointInfo info, boolean fromBreakpoint, Listener4Assist.Listener4Model model) {
                Logger.d("infoReady: " + task.getId());
                if (isDownloadSingleFile) {
                    totalFileLength = info.getTotalLength();
                }

            }

            @Override
            public void progressBlock(DownloadTask task, int blockIndex, long currentBlockOffset) {
                Logger.d("progressBlock: " + task.getId() + "    blockIndex: " + blockIndex);
                if (isCompleted) {
                    Logger.w("progressBlock isCompleted but running");
                    // cancelAll acts on the shared OkDownload dispatcher, so it stops every task
                    // queued there, not only this batch's.
                    OkDownload.with().downloadDispatcher().cancelAll();
                }
            }

            @Override
            public void progress(DownloadTask task, long currentOffset) {
                Logger.d("progress: " + task.getId());
                if (listener != null && isDownloadSingleFile) {
                    // Example: offset 2,500,000 of 10,000,000 gives 25.0. Division is in float, so
                    // a zero total length yields Infinity or NaN rather than an exception.
                    progress = (float) currentOffset / totalFileLength * 100;
                    listener.progress(progress);
                }
            }

            @Override
            public void blockEnd(DownloadTask task, int blockIndex, BlockInfo info) {
                Logger.d("blockEnd: " + task.getId() + "   getContentLength: " + info.getContentLength() + "   getCurrentOffset: " + info.getCurrentOffset());
            }

            @Override
            public void taskEnd(DownloadTask task, EndCause cause, Exception realCause, Listener4Assist.Listener4Model model) {
                Logger.i("taskEnd: " + successCount + "  taskId: " + task.getId() + "  endCause: " + cause);
                successCount++;

                // Only COMPLETED counts as success; any other cause, including cancellation, puts
                // the task in errorTask.
                if (cause == EndCause.COMPLETED) {
                    completeTask.add(task);
                } else {
                    errorTask.add(task);
                    Logger.e(realCause, "文件下载失败  " + cause);
                }

                if (listener != null) {
                    listener.onTaskEnd(task, cause, realCause, model);
                    if (!isDownloadSingleFile) {
                        // Example: 3 of 4 tasks ended gives 75.0, counting failed tasks as done.
                        progress = (float) successCount / totalCount * 100;
                        listener.progress(progress);
                    }
                    // This check sits inside the listener branch, so with no listener set,
                    // onComplete never runs for the batch and isCompleted stays false.
                    if (successCount == totalCount) {
                        onComplete();
                    }
                }
            }
        });
    }

    /**
     * 取消所有下载任务
     */
    public static void cancelAll() {
        OkDownload.with().downloadDispatcher().cancelAll();
    }

    private void onComplete() {
        Logger.i("onDownloadComplete");
        // Cancels first, then sets isCompleted, so any block still reporting afterwards triggers a
        // second cancelAll in progressBlock.
        OkDownload.with().downloadDispatcher().cancelAll();
        isCompleted = true;
        if (listener != null) {
            listener.onDownloadComplete(completeTask, errorTask);
        }
    }

    public interface OnDownloadListener {
        /**
         * 开始下载
         */
        void onDownloadStart();

        /**
         * 下载任务开始
         */
        void onTaskStart(DownloadTask task);

        /**
         * 下载任务结束
         */
        void onTaskEnd(DownloadTask task, EndCause endCause, Exception realCause, Listener4Assist.Listener4Model model);

        /**
         * 下载进度
         * 下载单个文件时返回下载进度
         * 下载多个文件时返回下载完成文件百分比
         */
        void progress(float percentage);

        /**
         * 下载完成
         */
        void onDownloadComplete(List<DownloadTask> completeTask, List<DownloadTask> errorTask);
    }

    /**
     * Sets a static limit on DownloadDispatcher, so it affects every download in the process, not
     * just this instance.
     */
    public void setMaxParallelRunningCount(int count) {
        DownloadDispatcher.setMaxParallelRunningCount(count);
    }

    public void setListener(OnDownloadListener listener) {
        this.listener = listener;
    }

    /**
     * Besides muting callbacks, this also stops completion handling, since taskEnd only calls
     * onComplete when a listener is present.
     */
    public void removeListener() {
        listener = null;
    }

    /**
     * Each file is saved as fileName inside parentPath; note the constructors take fileName before
     * parentPath, unlike DownloadTask.Builder.
     */
    public static class FileDownload {
        public String url;
        public String fileName;
        public String parentPath;
        /**
         * When false, a file that is already fully downloaded is passed instead of fetched again.
         */
        public boolean reDownLoad = false;

        public FileDownload() {
        }

        public FileDownload(String url, String fileName, String parentPath) {
            this.url = url;
            this.fileName = fileName;
            this.parentPath = parentPath;
        }

        public FileDownload(String url, String fileName, String parentPath, boolean reDownLoad) {
            this.url = url;
            this.fileName = fileName;
            this.parentPath = parentPath;
            this.reDownLoad = reDownLoad;
        }
    }

}

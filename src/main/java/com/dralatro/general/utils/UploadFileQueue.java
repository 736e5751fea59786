/*
 * Uploads queued files with at most maxUploadNumber in flight and reports progress through a
 * listener. startUploadFile marks INIT tasks UPLOADING and hands them to the thread pool.
 * uploadTask reuses a recorded upload found by path and MD5, or else sends a multipart request
 * with retries. finalizeTask records the result, removes the task and starts the next one. Once
 * the queue drains, onAllComplete notifies the listener and calls release, which unsubscribes,
 * shuts the pool down and unregisters from EventBus, so an instance serves one batch. Instances
 * also cancel each other through CancelUploadFileEvent.
 */
package com.dralatro.general.utils;

import com.orhanobut.logger.Logger;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.DataHelper.MD5Utils;
import com.dralatro.general.eventbus.CancelUploadFileEvent;
import com.dralatro.general.retrofit.EnglishListening.MyRetrofit;
import com.dralatro.general.retrofit.EnglishListening.RequestPaper;
import com.dralatro.general.retrofit.backdata.BackData;
import com.dralatro.general.retrofit.backdata.FileUrl;
import com.dralatro.general.room.localfile.UploadFileHistory;
import com.dralatro.general.room.localfile.UploadFileHistoryHelper;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class UploadFileQueue {
    private static final String TAG = "UploadFileQueue";

    /**
     * One file's upload. state moves from INIT to UPLOADING when startUploadFile submits it, then
     * to COMPLETE or ERROR in finalizeTask, which also fills url and msg.
     */
    public static class TaskInfo {
        public static int INIT = 0;
        public static int UPLOADING = 1;
        public static int COMPLETE = 2;
        public static int ERROR = 3;

        private Subscription subscription;  // 与该任务相关的订阅对象
        private String id;  // 文件标识
        private String tag;  // 用于标识特定组的标签
        private File file;  // 要上传的文件
        private String url;  // 保存上传成功后返回的URL
        private int state = INIT;  // 当前任务的状态（初始、上传中、完成、错误）
        private String msg = "";  // 错误信息（如果有）
        /**
         * Counts total attempts, not extra retries: with 2, the first failure waits and
         * resubscribes and the second failure ends in onError. With 1, the first failure ends in
         * onError.
         */
        private int retryCount = 2;  // 重试次数

        public TaskInfo(String id, File file) {
            this.id = id;
            this.file = file;
        }

        public TaskInfo(String id, String file) {
            this.id = id;
            this.file = new File(file);
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public File getFile() {
            return file;
        }

        public void setFile(File file) {
            this.file = file;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public int getRetryCount() {
            return retryCount;
        }

        public void setRetryCount(int retryCount) {
            this.retryCount = retryCount;
        }

        public Subscription getSubscription() {
            return subscription;
        }

        public void setSubscription(Subscription subscription) {
            this.subscription = subscription;
        }
    }

    /**
     * Callbacks run off the main thread. onStartUploading runs on a pool thread; onComplete runs
     * on an io thread, or on a pool thread when a stored upload record is reused.
     */
    public interface onUploadStateListener {
        void onStartUploading(TaskInfo taskInfo);
        void onComplete(TaskInfo taskInfo);
        void onAllComplete();
    }

    private final CopyOnWriteArrayList<TaskInfo> taskInfoQueue = new CopyOnWriteArrayList<>();  // 上传任务队列
    private final int maxUploadNumber;  // 允许同时进行的最大上传数量
    private final ExecutorService executorService;  // 执行上传任务的线程池
    private onUploadStateListener listener;  // 上传状态监听器
    /**
     * Set from the clock when the instance is created, before either constructor body runs, so it
     * is already set when the cancel event is posted.
     */
    private String tag = String.valueOf(System.currentTimeMillis());  // 任务标识

    public UploadFileQueue() {
        this.maxUploadNumber = 1;
        executorService = Executors.newFixedThreadPool(maxUploadNumber);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * The event is posted before this instance registers, so only other registered queues receive
     * it; values below 1 for maxUploadNumber become 1.
     */
    public UploadFileQueue(int maxUploadNumber, boolean cancelOtherTask) {
        if (cancelOtherTask) {
            EventBus.getDefault().post(new CancelUploadFileEvent(tag));
        }
        this.maxUploadNumber = Math.max(maxUploadNumber, 1);
        executorService = Executors.newFixedThreadPool(this.maxUploadNumber);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * A rejected task ends the whole queue: onAllComplete notifies the listener and calls release,
     * which also drops tasks already queued.
     */
    public synchronized void addTask(TaskInfo taskInfo) {
        if (!isTaskInfoComplete(taskInfo)) {
            onAllComplete();
            return;
        }
        this.taskInfoQueue.add(taskInfo);
        startUploadFile();
    }

    public synchronized void addTaskList(List<TaskInfo> taskInfoList) {
        if (taskInfoList == null || taskInfoList.isEmpty()) {
            Logger.i("addTaskList: taskInfoList is null");
            onAllComplete();
            return;
        }
        // Filters the caller's list in place, so it must support removal when any item is invalid.
        // If every item is dropped, startUploadFile finds an empty queue and calls onAllComplete.
        taskInfoList.removeIf(item -> !isTaskInfoComplete(item));
        this.taskInfoQueue.addAll(taskInfoList);
        startUploadFile();
    }

    /**
     * 检查任务信息是否完整（如文件存在等）
     */
    private boolean isTaskInfoComplete(TaskInfo taskInfo) {
        if (taskInfo == null) {
            Logger.i("addTask: taskInfo is null");
            return false;
        }
        if (TextUtil.isEmpty(taskInfo.id)) {
            Logger.i("addTask: taskInfo.id is empty");
            return false;
        }
        if (taskInfo.file == null) {
            Logger.i("addTask: " + taskInfo.id + "  taskInfo.file is null");
            return false;
        }
        if (!taskInfo.file.exists()) {
            Logger.i("addTask: " + taskInfo.id + "  taskInfo.file no exists");
            return false;
        }
        return true;
    }

    /**
     * 开始上传任务
     * 如果任务队列为空并且没有正在上传的任务，则通知所有任务完成
     * 如果有新的上传任务，控制并发上传数量
     */
    private synchronized void startUploadFile() {
        Logger.i("startUploadFile: taskInfoQueue.size() == " + taskInfoQueue.size());
        // 如果任务队列为空并且没有任务在上传，则通知所有任务完成
        if (taskInfoQueue.isEmpty() && !hasUploadingTasks()) {
            Logger.i("startUploadFile: taskInfoQueue isEmpty");
            onAllComplete();
            return;
        }

        // 如果线程池已经关闭，直接返回
        if (executorService.isShutdown()) {
            Logger.e("Executor service already shut down.");
            return;
        }

        // Tasks count here once submitted. A task is marked UPLOADING when it is handed to the
        // pool, before uploadTask runs.
        int currentUploadCount = (int) taskInfoQueue.stream()
                .filter(it -> it.state == TaskInfo.UPLOADING)
                .count();

        // 逐个提交待上传的任务，控制最大并发数
        for (TaskInfo currentTaskInfo : taskInfoQueue) {
            // Example: with a maximum of 2 and one task already UPLOADING, one more INIT task is
            // submitted and the loop stops. The rest wait until a finalizeTask calls
            // startUploadFile again. The list iterates over a snapshot, so removals during the
            // loop do not disturb it.
            if (currentUploadCount >= maxUploadNumber) {
                break;  // 如果已经达到最大上传数，则停止继续提交
            }

            // 仅提交初始状态的任务
            if (currentTaskInfo.state != TaskInfo.INIT) {
                continue;
            }

            currentTaskInfo.state = TaskInfo.UPLOADING;
            // uploadTask returns once the request is subscribed on the io scheduler, so pool
            // threads are freed early. The UPLOADING count, not the pool size, is what caps
            // concurrent uploads.
            executorService.submit(() -> uploadTask(currentTaskInfo));
            currentUploadCount++;
        }
    }

    /**
     * 判断是否有正在上传的任务
     */
    private boolean hasUploadingTasks() {
        return taskInfoQueue.stream().anyMatch(it -> it.state == TaskInfo.UPLOADING);
    }

    /**
     * 保存上传历史至本地数据库
     */
    private static void saveLocal(TaskInfo taskInfo) {
        try {
            UploadFileHistory uploadFileHistory = new UploadFileHistory();
            uploadFileHistory.setFileName(taskInfo.file.getName());  // 上传后的文件
            uploadFileHistory.setLocalPath(taskInfo.file.getAbsolutePath());  // 本地文件路径
            uploadFileHistory.setNetworkPath(taskInfo.getUrl());  // 上传成功后的文件URL
            uploadFileHistory.setMd5(MD5Utils.getFileMD5(taskInfo.file));  // 文件MD5
            uploadFileHistory.setUploadTime(System.currentTimeMillis());  // 上传时间
            UploadFileHistoryHelper.insertUploadFileHistory(uploadFileHistory);
        } catch (Exception e) {
            Logger.e(e, "Failed to save upload history locally");
        }
    }

    /**
     * 上传文件任务
     */
    private void uploadTask(TaskInfo taskInfo) {
        taskInfo.state = TaskInfo.UPLOADING;
        Logger.i("Uploading file with id: " + taskInfo.id);

        // 如果本地已有历史记录，直接完成任务
        UploadFileHistory uploadFileHistory = UploadFileHistoryHelper.getUploadFileHistoryFromLocalPathAndMd5(
                taskInfo.file.getAbsolutePath(), MD5Utils.getFileMD5(taskInfo.file));
        // A stored network path finishes the task as a success without a request and without
        // calling onStartUploading.
        if (uploadFileHistory != null && uploadFileHistory.getNetworkPath() != null) {
            Logger.i("Found existing upload history for file: " + taskInfo.id);
            finalizeTask(taskInfo, true, uploadFileHistory.getNetworkPath(), null);
            return;
        }

        if(listener != null) {
            listener.onStartUploading(taskInfo);
        }

        // 调用上传文件的接口
        uploadFile(taskInfo, new Subscriber<BackData<FileUrl>>() {
            @Override
            public void onCompleted() {
                // 空方法 可能不需要实现
            }

            @Override
            public void onError(Throwable e) {
                // msg becomes whatever getMessage returns, which can be null.
                finalizeTask(taskInfo, false, null, e.getMessage());
            }

            @Override
            public void onNext(BackData<FileUrl> fileUrlBackData) {
                // 处理结果
                if (fileUrlBackData.getErrno() == 0) {
                    finalizeTask(taskInfo, true, fileUrlBackData.getData().getFile_url(), null);
                } else {
                    finalizeTask(taskInfo, false, null, fileUrlBackData.getErrmsg());
                }
            }
        });
    }

    /**
     * 完成任务并更新任务状态
     */
    private void finalizeTask(TaskInfo taskInfo, boolean success, String url, String msg) {
        // Order matters: state is set before removeTask so hasUploadingTasks no longer counts this
        // task. The record is saved and the task removed before onComplete. The next upload starts
        // only after the listener has seen this result.
        taskInfo.state = success ? TaskInfo.COMPLETE : TaskInfo.ERROR;
        taskInfo.url = url;
        taskInfo.msg = msg;

        if(success) {
            saveLocal(taskInfo);
        }

        removeTask(taskInfo);

        if(listener != null) {
            Logger.i(TAG + " onComplete");
            listener.onComplete(taskInfo);
        }

        // 如果仍有任务在队列中，继续上传
        if (!taskInfoQueue.isEmpty()) {
            startUploadFile();
        }

        // 如果所有任务都已完成，通知 onAllComplete
        if (taskInfoQueue.isEmpty() && !hasUploadingTasks()) {
            onAllComplete();
        }
    }

    /**
     * 文件上传实际操作
     */
    private static void uploadFile(TaskInfo taskInfo, Subscriber<BackData<FileUrl>> subscriber) {
        if (taskInfo == null || taskInfo.file == null) {
            return;
        }
        // 保存文件到服务器
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data;charset=UTF-8"), taskInfo.file);
        MultipartBody multipartBody = new MultipartBody.Builder()
                .addFormDataPart("file", taskInfo.file.getName(), requestBody)
                .setType(MultipartBody.FORM)
                .build();

        taskInfo.setSubscription(MyRetrofit.getInstance()
                .createRequest(RequestPaper.class)
                .upLoadFile(multipartBody.parts())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .retryWhen(errors ->
                        errors.zipWith(Observable.range(1, taskInfo.retryCount), (throwable, retryAttempt) -> {
                            if (retryAttempt < taskInfo.retryCount) {
                                // 指数退避（底数1.5）加随机抖动
                                long retryDelay = (long) Math.pow(1.5, retryAttempt) * 100;
                                return Observable.timer(retryDelay + (long) (Math.random() * 100), TimeUnit.MILLISECONDS);
                            }
                            return Observable.error(throwable);  // 如果超过最大重试次数，返回错误
                        }).flatMap(observable -> observable)
                )
                .subscribe(subscriber));
    }

    public void release() {
        removeAllTasks();
    }

    /**
     * 移除所有任务并取消订阅
     */
    public void removeAllTasks() {
        Logger.i("Removing all tasks from queue");
        // After this the instance cannot upload again. The pool is shut down, so startUploadFile
        // stops at its shutdown check, and the listener is cleared, so no onAllComplete is
        // delivered.
        taskInfoQueue.forEach(taskInfo -> {
            if (taskInfo.getSubscription() != null && !taskInfo.getSubscription().isUnsubscribed()) {
                taskInfo.getSubscription().unsubscribe();
            }
        });
        listener = null;
        taskInfoQueue.clear();
        executorService.shutdownNow();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 移除指定的任务
     */
    public synchronized void removeTask(TaskInfo taskInfo) {
        Logger.i("Removing task from queue: " + (taskInfo != null ? taskInfo.id : "null"));
        if (taskInfo != null) {
            if (taskInfo.getSubscription() != null && !taskInfo.getSubscription().isUnsubscribed()) {
                taskInfo.getSubscription().unsubscribe();
            }
            taskInfoQueue.remove(taskInfo);
        }
    }

    /**
     * 当所有任务完成时调用，清理资源
     */
    private void onAllComplete() {
        // The listener is cleared after its one call, and release runs even when no listener was
        // set.
        if(listener != null) {
            Logger.i(TAG + " onAllComplete");
            listener.onAllComplete();
            listener = null;
        }
        release();
    }

    public void setListener(onUploadStateListener listener) {
        this.listener = listener;
    }

    /**
     * 处理取消上传任务的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cancelUploadFile(CancelUploadFileEvent event) {
        // Events carrying this queue's own tag are ignored. Any other non-matching event,
        // including one with an empty tag, cancels every task here, and no listener callback is
        // made.
        if (TextUtil.isNotEmpty(tag) && TextUtil.isNotEmpty(event.getTag()) && tag.equals(event.getTag())) {
            return;
        }
        Logger.i("cancelUploadFile: ");
        removeAllTasks();
    }
}

/*
 * Collects a problem description plus optional images and short videos from the user, then
 * packages them with the app's log files and uploads everything as one multipart request. Picked
 * media flow from the picker result into the adapter and are copied on the shared thread pool into
 * a per-user cache folder. Submitting waits for those copies, zips the logs into that folder, zips
 * the folder, then uploads it. Progress, dialog titles and completion are only posted as EventBus
 * messages tagged with QuestionUploadComplaintFragment.TAG; this class receives none.
 */
package com.dralatro.readboyenglishlisteningandspeaking.userlogin.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.orhanobut.logger.Logger;
import com.dralatro.baselibrary.logger.LoggerUtil;
import com.dralatro.baselibrary.utils.FileUtil;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.event.EventMessage;
import com.dralatro.general.fragment.BaseFragment;
import com.dralatro.general.helper.PermissionUtils;
import com.dralatro.general.retrofit.EnglishListening.MyRetrofit;
import com.dralatro.general.retrofit.EnglishListening.RequestUser;
import com.dralatro.general.retrofit.backdata.BackData;
import com.dralatro.general.utils.CompressUtil;
import com.dralatro.general.utils.DensityUtil;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.general.utils.UriUtil;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentQuestionUploadBinding;
import com.dralatro.readboyenglishlisteningandspeaking.userlogin.adapter.MediaUploadAdapter;
import com.dralatro.readboyenglishlisteningandspeaking.userlogin.bean.MediaUploadItem;
import com.dralatro.user.UserInfo;
import com.dralatro.user.UserInfoHelper;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import net.lingala.zip4j.model.enums.CompressionLevel;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class QuestionUploadFragment extends BaseFragment<FragmentQuestionUploadBinding> {

    public static QuestionUploadFragment newInstance() {
        return new QuestionUploadFragment();
    }

    public final String TAG = QuestionUploadFragment.class.getName();
    /**
     * Holds the media tiles; the first item pushed in init is the type-0 tile that opens the
     * picker.
     */
    private MediaUploadAdapter mAdapter;
    /**
     * Per-user staging folder that every copied media file and logs.zip are written into, and
     * whose contents become the uploaded archive.
     */
    private String mCacheDir;

    private ActivityResultLauncher<Intent> mPickLauncher;
    /**
     * Guards mPendingCopies and is the monitor submit waits on until background copies finish.
     */
    private final Object mCopyLock = new Object();
    /**
     * Number of media copies started but not yet finished. It is raised on the calling thread and
     * lowered in the copy task's finally block, so it returns to zero even when a copy fails.
     */
    private int mPendingCopies;

    @Override
    public void init(LayoutInflater inflater, View view, Bundle savedInstanceState) {
        // Runs before anything can be picked, so the folder is emptied before new copies land in
        // it.
        initCacheDir();
        // The launcher is registered here, during fragment setup, and is used later from the
        // permission callback.
        mPickLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                Logger.d(TAG + "pick media result code=" + result.getResultCode());
                if (result.getResultCode() == Activity.RESULT_OK){
                    Uri uri = result.getData().getData();
                    // The picker allows both images and videos, so the result is sorted by content
                    // type. A URI that is neither image nor video is silently ignored.
                    if (UriUtil.isImageUri(requireContext(), uri)){
                        addImageItem(uri);
                    } else if (UriUtil.isVideoUri(requireContext(), uri)){
                        addVideoItem(uri);
                    }
                }
            }
        });
        mAdapter = new MediaUploadAdapter(requireContext(), new ArrayList<>());
        // Tapping the add tile first requests storage or media permission; the picker opens only
        // if every requested permission is granted.
        mAdapter.setOnRequestMediaPickListener(unused -> {
            try {
                String permission;
                String permissionName;
                // Android 13 (TIRAMISU) and above use the media-image permission in place of the
                // older external-storage read permission.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                    permission = Manifest.permission.READ_MEDIA_IMAGES;
                    permissionName = "多媒体文件访问授权告知";
                } else {
                    permission = Manifest.permission.READ_EXTERNAL_STORAGE;
                    permissionName = "存储文件访问授权告知";
                }
                PermissionUtils.requestPermission(getActivity(), permission,
                            permissionName,
                            "小郎英语听说需要访问图片识别",
                            (isAllGranted, grantedList, deniedList) -> {
                                if (isAllGranted) {
                                    Intent intent = new Intent(Intent.ACTION_PICK);
                                    // Both MIME families are put in one type string so the gallery
                                    // can offer images and videos together.
                                    intent.setType("image/* video/*");
                                    mPickLauncher.launch(intent);
                                }
                            });
            } catch (Exception e) {
                Logger.e(TAG + "pick media error " + e.getMessage());
                ToastUtil.showShortTip("打开图库失败");
            }
        });
        // Type 0 marks the add tile, and type 1 and 2 mark images and videos.
        MediaUploadItem itemAdd = new MediaUploadItem();
        itemAdd.type = 0;
        mAdapter.pushItem(itemAdd);
        binding.listMedia.setAdapter(mAdapter);
        FlexboxLayoutManager manager = new FlexboxLayoutManager(requireContext());
        // SPACE_BETWEEN spreads the tiles across each flex line; the decoration below only adds
        // bottom spacing, so horizontal gaps come from this setting.
        manager.setJustifyContent(JustifyContent.SPACE_BETWEEN);
        binding.listMedia.setLayoutManager(manager);


        binding.listMedia.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.bottom = DensityUtil.dpToPx(13);
            }
        });

        binding.btnSubmit.setOnClickListener((btnView) -> {
            // Ignores rapid repeat taps so a second submit cannot start while the first is still
            // being set up.
            if (BaseApplication.getInstance().isFastClick(TAG)) {
                return;
            }

            // A description is required, but media are not; with no media the archive holds only
            // logs.zip.
            if (TextUtil.isEmpty(binding.inputDescribe.getText().toString())) {
                ToastUtil.showShortTip("问题描述不能为空");
                return;
            }
            submit();
        });
    }

    private void initCacheDir(){
        try {
            // Path is the app cache directory, then question, then the current user id, so each
            // user gets a separate folder.
            mCacheDir = BaseApplication.getInstance().getCacheDir() + File.separator + "question"
                    + File.separator + UserInfoHelper.getInstance().getUserId();
            File dir = new File(mCacheDir);
            // Anything already at that path is removed, whether it is a leftover folder from an
            // earlier session or a plain file, and then the folder is recreated empty.
            if (dir.exists()){
                if (dir.isDirectory()){
                    FileUtil.deleteDirectory(dir);
                } else {
                    dir.getAbsoluteFile().delete();
                }
            }
            dir.mkdirs();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void addImageItem(Uri imageUri){
        MediaUploadItem item = new MediaUploadItem();
        item.type = 1;
        item.uri = imageUri;
        // The copy starts only when the adapter accepts the item.
        if (mAdapter.pushItem(item)){
            copyToCache(item);
        }
    }
    /**
     * Videos are checked by duration before they are added. With the value read as milliseconds,
     * 1000 through 20999 pass. For example, 20500 is accepted, while 999 and 21000 show the tip
     * and return.
     */
    private void addVideoItem(Uri videoUri){
        long duration = UriUtil.getVideoUriDuration(requireContext(), videoUri);
        if (duration < 1000 || duration >= 21 * 1000){
            ToastUtil.showShortTip("请选择时长1-20s的视频文件");
            return;
        }
        MediaUploadItem item = new MediaUploadItem();
        item.type = 2;
        item.uri = videoUri;
        if (mAdapter.pushItem(item)){
            copyToCache(item);
        }
    }

    private void copyToCache(final MediaUploadItem item){
        // The counter is raised before the task is queued, so a submit that runs right after sees
        // the copy as pending and does not zip a half-written folder.
        synchronized (mCopyLock) {
            mPendingCopies++;
        }
        BaseApplication.THREAD_POOL.execute(() -> {
            try {
                // The source URI's display name becomes the file name inside the cache folder; a
                // null result from resolveCacheFile skips the copy but still reaches the finally
                // block.
                File target = resolveCacheFile(UriUtil.getFileNameFromUri(BaseApplication.getInstance(), item.uri));
                if (target == null) {
                    return;
                }
                String outputFile = target.getPath();
                // item.cache is set only after a successful copy, so a failed copy leaves it
                // unset.
                if (FileUtil.copyFile(BaseApplication.getInstance(), item.uri, new File(outputFile))) {
                    item.cache = outputFile;
                }
            } finally {
                synchronized (mCopyLock) {
                    mPendingCopies--;
                    // notifyAll wakes the submit thread so it can check the count again; it waits
                    // again unless the count is zero.
                    mCopyLock.notifyAll();
                }
            }
        });
    }

    /**
     * Maps a file name to a file directly inside mCacheDir, or returns null when that cannot be
     * confirmed.
     */
    private File resolveCacheFile(String name) {
        try {
            File dir = new File(mCacheDir);
            // String.valueOf turns a null name into the text null, and getName drops any directory
            // parts, so a name like a/b.jpg becomes b.jpg.
            File file = new File(dir, new File(String.valueOf(name)).getName());
            // The canonical parent must equal the canonical cache folder. Names such as .. resolve
            // elsewhere and yield null.
            if (dir.getCanonicalFile().equals(file.getCanonicalFile().getParentFile())) {
                return file;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Runs entirely on the thread pool after posting the first dialog title, so waiting and
     * compressing do not block the UI thread.
     */
    private void submit(){
        updateDialogTitle("正在处理文件，请稍等...");
        // The description is read on the UI thread before the background task starts.
        final String description = binding.inputDescribe.getText().toString();
        BaseApplication.THREAD_POOL.execute(() -> {
            // logs.zip is written inside mCacheDir, so the second compression below packs it
            // together with the media copies.
            String logPath = mCacheDir + File.separator + "logs.zip";
            // The final archive sits next to the folder, not inside it, so it is not zipped into
            // itself.
            String resultPath = mCacheDir + ".zip";
            try {
                // Wait until every pending copy into the cache folder has finished.
                synchronized (mCopyLock) {
                    while (mPendingCopies > 0) {
                        mCopyLock.wait();
                    }
                }
                // Each of the two archives fills half of the progress bar
                CompressUtil.compressFile(LoggerUtil.logSavePath, logPath, CompressionLevel.ULTRA,
                        new androidx.core.util.Consumer<Integer>() {
                    @Override
                    public void accept(Integer result) {
                        EventMessage message = new EventMessage(QuestionUploadComplaintFragment.TAG);
                        message.code = 2;
                        // The log archive fills the first half of the bar. With integer division,
                        // a callback value of 100 maps to 50 and 99 maps to 49.
                        message.data = result / 2;
                        EventBus.getDefault().post(message);
                    }
                });
                CompressUtil.compressFile(mCacheDir, resultPath, CompressionLevel.ULTRA,
                        new androidx.core.util.Consumer<Integer>() {
                    @Override
                    public void accept(Integer result) {
                        EventMessage message = new EventMessage(QuestionUploadComplaintFragment.TAG);
                        message.code = 2;
                        // The folder archive fills the second half. A callback value of 40 maps to
                        // 50 + 20 = 70, and 100 maps to 100.
                        message.data = 50 + result / 2;
                        EventBus.getDefault().post(message);
                    }
                });

                updateDialogTitle("正在上传，请稍等...");
                File file = new File(resultPath);
                Map<String, RequestBody> dataMap = new HashMap<>();
                // The whole folder archive is the single file part named file. The fields below go
                // in the data map.
                RequestBody requestBody = RequestBody.create(file, MediaType.parse("multipart/form-data"));
                MultipartBody.Part multipartBody = MultipartBody.Part.createFormData("file", file.getName(), requestBody);

                // User fields are sent only when user info is present; class_name is added only
                // when it is not empty.
                if (UserInfoHelper.getInstance().getUserInfo() != null) {
                    UserInfo userInfo = UserInfoHelper.getInstance().getUserInfo();
                    dataMap.put("user_id", RequestBody.create(userInfo.getUserId(),
                            MediaType.parse("multipart/form-data")));
                    dataMap.put("user_name", RequestBody.create(userInfo.getUserName(),
                            MediaType.parse("multipart/form-data")));
                    dataMap.put("school_name", RequestBody.create(userInfo.getUserSchoolName(),
                            MediaType.parse("multipart/form-data")));
                    dataMap.put("school_id", RequestBody.create(String.valueOf(userInfo.getUserSchoolId()),
                            MediaType.parse("multipart/form-data")));
                    dataMap.put("grade_id", RequestBody.create(String.valueOf(userInfo.getUserGradeId()),
                            MediaType.parse("multipart/form-data")));
                    dataMap.put("class_id", RequestBody.create(String.valueOf(userInfo.getUserClassId()),
                            MediaType.parse("multipart/form-data")));
                    // log_time is the device's local time at upload, formatted as year-month-day
                    // hour:minute:second.
                    dataMap.put("log_time", RequestBody.create(
                            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").
                                    format(new Date(System.currentTimeMillis())),
                            MediaType.parse("multipart/form-data")));
                    if (TextUtil.isNotEmpty(userInfo.getUserClassName())) {
                        dataMap.put("class_name", RequestBody.create(userInfo.getUserClassName(),
                                MediaType.parse("multipart/form-data")));
                    }
                }
                dataMap.put("app_id", RequestBody.create("com.dralatro.readboyenglishlisteningandspeaking",
                        MediaType.parse("multipart/form-data")));
                dataMap.put("app_version", RequestBody.create("1.8.22",
                        MediaType.parse("multipart/form-data")));
                dataMap.put("question_description", RequestBody.create(description, MediaType.parse("multipart/form-data")));
                // The request runs on the io scheduler and its callbacks run on the main thread,
                // so the binding and toasts can be touched there.
                MyRetrofit.getInstance().
                        createRequest(RequestUser.class).
                        uploadQuestion(multipartBody, dataMap).
                        subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread()).
                        subscribe(new Subscriber<BackData>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                Logger.e(e, "onError: ");
                                EventMessage message = new EventMessage(QuestionUploadComplaintFragment.TAG);
                                // Code 4 signals completion for both failure and success; only the
                                // exception path below also sets data to false.
                                message.code = 4;
                                EventBus.getDefault().post(message);
                                // The uploaded archive is deleted whether the request fails or the
                                // server replies.
                                file.delete();
                            }

                            @Override
                            public void onNext(BackData aVoid) {
                                Logger.i(TAG + "onNext: " + aVoid.getErrmsg());
                                EventMessage message = new EventMessage(QuestionUploadComplaintFragment.TAG);
                                message.code = 4;

                                // An errno of 0 means success, and the submit button is then
                                // hidden. Any other errno shows the server's errmsg and keeps the
                                // button visible. The null check covers a view that was destroyed
                                // before the reply arrived.
                                if (aVoid.getErrno() == 0){
                                    if (binding != null) {
                                        binding.btnSubmit.setVisibility(View.GONE);
                                    }
                                    ToastUtil.showLongTip("提交成功");
                                } else {
                                    if (binding != null) {
                                        binding.btnSubmit.setVisibility(View.VISIBLE);
                                    }
                                    ToastUtil.showLongTip("提交失败，" + aVoid.getErrmsg());
                                }
                                EventBus.getDefault().post(message);
                                file.delete();
                            }
                        });
            } catch (Exception e) {
                // Covers interruption while waiting, compression failures and request-building
                // errors; a completion event with data false is posted in that case.
                e.printStackTrace();
                EventMessage message = new EventMessage(QuestionUploadComplaintFragment.TAG);
                message.code = 4;
                message.data = false;
                EventBus.getDefault().post(message);
                ToastUtil.showShortTip("提交异常，文件处理异常");
            }
        });
    }

    /**
     * Code 3 carries a new dialog title as its data. Code 2 carries progress from 0 to 100.
     */
    private void updateDialogTitle(String title){
        EventMessage message = new EventMessage(QuestionUploadComplaintFragment.TAG);
        message.code = 3;
        message.data = title;
        EventBus.getDefault().post(message);
    }

    @Override
    public FragmentQuestionUploadBinding bindingInflater(LayoutInflater inflater, ViewGroup container) {
        return FragmentQuestionUploadBinding.inflate(inflater);
    }

    @Override
    public boolean needEventBus() {
        return false;
    }
}

/*
 * Runs the complaint page: it loads complaint categories from the server into a selectable list,
 * lets the user pick images or short videos from the gallery, and uploads them with a description
 * as one zip archive. Each accepted pick is pushed into the media adapter and copied on a pool
 * thread into a per-user cache folder, with mPendingCopies counting copies still running under
 * mCopyLock. Submitting waits on that lock until the count is zero, zips the whole folder, then
 * sends the archive with user and form fields as one multipart request. Dialog progress and state
 * are posted over EventBus under QuestionUploadComplaintFragment's TAG, which only that page's
 * handler accepts.
 */
package com.dralatro.readboyenglishlisteningandspeaking.userlogin.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.util.Consumer;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.orhanobut.logger.Logger;
import com.dralatro.baselibrary.utils.FileUtil;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.event.EventMessage;
import com.dralatro.general.fragment.BaseFragment;
import com.dralatro.general.helper.PermissionUtils;
import com.dralatro.general.retrofit.EnglishListening.MyRetrofit;
import com.dralatro.general.retrofit.EnglishListening.RequestUser;
import com.dralatro.general.retrofit.backdata.BackData;
import com.dralatro.general.retrofit.result.ComplaintTypeResult;
import com.dralatro.general.utils.CompressUtil;
import com.dralatro.general.utils.DensityUtil;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.general.utils.UriUtil;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentQuestionComplaintBinding;
import com.dralatro.readboyenglishlisteningandspeaking.userlogin.adapter.ComplaintTypeAdapter;
import com.dralatro.readboyenglishlisteningandspeaking.userlogin.adapter.MediaUploadAdapter;
import com.dralatro.readboyenglishlisteningandspeaking.userlogin.bean.MediaUploadItem;
import com.dralatro.user.UserInfo;
import com.dralatro.user.UserInfoHelper;
import com.trello.rxlifecycle.android.FragmentEvent;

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

/**
 * 问题投诉提交页
 */
public class QuestionComplaintFragment extends BaseFragment<FragmentQuestionComplaintBinding> {

    public final String TAG = QuestionComplaintFragment.class.getName();

    /**
     * Set only in initTypeList, which runs just before the type request's onNext makes the submit
     * button visible; submit reads the selected category from it.
     */
    private ComplaintTypeAdapter mTypeAdapter;
    private MediaUploadAdapter mMediaAdapter;

    /**
     * Per-user folder under the app cache whose whole content becomes the upload archive, so
     * initCacheDir empties it on every init to keep files from an earlier visit out of the zip.
     */
    private String mCacheDir;

    /**
     * Registered in init and launched from the media-pick listener only after the storage or media
     * permission is granted.
     */
    private ActivityResultLauncher<Intent> mPickLauncher;

    /**
     * Number of copies into the cache folder that have not finished yet, guarded by mCopyLock.
     */
    private final Object mCopyLock = new Object();
    /**
     * Incremented on the calling thread before the copy task is queued, so a submit right after a
     * pick cannot see zero before the task starts; decremented in the task's finally block, so a
     * rejected or failed copy still releases a waiting submit.
     */
    private int mPendingCopies;

    @Override
    public void init(LayoutInflater inflater, View view, Bundle savedInstanceState) {
        initCacheDir();
        mPickLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        Logger.d(TAG + "pick media result code=" + result.getResultCode());
                        // Only RESULT_OK is handled, so a cancelled pick does nothing; a Uri that
                        // is neither image nor video is ignored.
                        if (result.getResultCode() == requireActivity().RESULT_OK) {
                            // 回调中接收的data数据为我们选择的文件的ContentProvider路径，可通过路径按字节读取转换为文件
                            Uri fileUri = result.getData().getData();
                            if (UriUtil.isImageUri(requireContext(), fileUri)) {
                                addImageItem(fileUri);
                            } else if (UriUtil.isVideoUri(requireContext(), fileUri)) {
                                addVideoItem(fileUri);
                            }
                        }
                    }
                });
        initMediaList();
        binding.btnSubmit.setOnClickListener(v -> {
            // Taps for which isFastClick reports true are dropped before any validation.
            if (BaseApplication.getInstance().isFastClick(TAG)) {
                return;
            }
            if (TextUtil.isEmpty(binding.inputDescribe.getText().toString().trim())) {
                ToastUtil.showShortTip("问题描述不能为空");
                return;
            }
            if (mMediaAdapter.getImageCount() < 1 && mMediaAdapter.getVideoCount() < 1) {
                ToastUtil.showShortTip("请添加图片或者视频说明");
                return;
            }
            submit();
        });
        getComplaintTypes();
    }

    @Override
    public boolean needEventBus() {
        return false;
    }

    /**
     * Builds cache/complaint/<userId>; an existing folder there is deleted recursively and a plain
     * file at that path is deleted, then the folder is recreated empty. Any exception is printed
     * and swallowed, so mCacheDir can be set while the folder is missing.
     */
    private void initCacheDir() {
        try {
            mCacheDir = BaseApplication.getInstance().getCacheDir()
                    + File.separator + "complaint"
                    + File.separator + UserInfoHelper.getInstance().getUserId();
            File directory = new File(mCacheDir);
            if (directory.exists()) {
                if (directory.isDirectory()) {
                    FileUtil.deleteDirectory(directory);
                } else {
                    directory.getAbsoluteFile().delete();
                }
            }
            directory.mkdirs();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加图片
     */
    private void addImageItem(Uri uri) {
        MediaUploadItem item = new MediaUploadItem();
        // Type 1 marks an image; the copy starts only when pushItem returns true, so an item the
        // adapter rejects is never cached.
        item.type = 1;
        item.uri = uri;
        if (mMediaAdapter.pushItem(item)) {
            copyToCache(item);
        }
    }


    /**
     * 添加视频
     */
    private void addVideoItem(Uri uri) {
        long duration = UriUtil.getVideoUriDuration(requireContext(), uri);
        // Accepted durations run from 1000 up to but not including 21000, read as milliseconds to
        // match the 1–20 s tip: 20500 passes, 21000 and 800 are rejected with the tip.
        if (duration < 1000 || duration >= 21000) {
            ToastUtil.showShortTip("请选择时长1-20s的视频文件");
            return;
        }
        MediaUploadItem item = new MediaUploadItem();
        // Type 2 marks a video; as with images, only an item pushItem accepts is copied.
        item.type = 2;
        item.uri = uri;
        if (mMediaAdapter.pushItem(item)) {
            copyToCache(item);
        }
    }

    /**
     * The counter is raised under the lock before the task is queued and lowered in finally, so
     * submit's wait ends only after every queued copy has finished.
     */
    private void copyToCache(final MediaUploadItem item) {
        synchronized (mCopyLock) {
            mPendingCopies++;
        }
        BaseApplication.THREAD_POOL.execute(() -> {
            try {
                // getName keeps only the last path segment of the name read from the Uri, and
                // String.valueOf turns a null name into the text "null" instead of throwing.
                String fileName = new File(String.valueOf(
                        UriUtil.getFileNameFromUri(BaseApplication.getInstance(), item.uri))).getName();
                File target = new File(mCacheDir, fileName);
                // Rejects names that would leave the folder: for "..", the target canonicalises to
                // the folder's parent, whose own parent is not the cache folder, so the copy is
                // skipped and logged.
                if (!isInCacheDir(target)) {
                    Logger.e(TAG + "invalid media file name " + fileName);
                    return;
                }
                String cacheFile = target.getPath();
                // item.cache is set only when the copy succeeds; two picks with the same file name
                // share one target file.
                if (FileUtil.copyFile(BaseApplication.getInstance(), item.uri, target)) {
                    item.cache = cacheFile;
                }
            } finally {
                synchronized (mCopyLock) {
                    mPendingCopies--;
                    mCopyLock.notifyAll();
                }
            }
        });
    }

    /**
     * Compares the canonical cache folder with the canonical parent of the file, so "a/../b" style
     * names resolve before comparing; an IOException counts as outside.
     */
    private boolean isInCacheDir(File file) {
        try {
            File dir = new File(mCacheDir).getCanonicalFile();
            return dir.equals(file.getCanonicalFile().getParentFile());
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 初始化类型列表
     */
    private void initTypeList(String[] types) {
        // Flexbox with SPACE_BETWEEN wraps the category chips into rows spread across the width,
        // and the decoration adds an 8 dp gap below each chip.
        mTypeAdapter = new ComplaintTypeAdapter(requireContext(), types);
        binding.listType.setAdapter(mTypeAdapter);
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(requireContext());
        layoutManager.setJustifyContent(JustifyContent.SPACE_BETWEEN);
        binding.listType.setLayoutManager(layoutManager);
        binding.listType.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.bottom = DensityUtil.dpToPx(8f);
            }
        });
    }

    /**
     * 初始化图片和视频列表
     */
    private void initMediaList() {
        // The pick listener requests READ_MEDIA_IMAGES on API 33 and above and
        // READ_EXTERNAL_STORAGE below it, and launches an ACTION_PICK for images and videos only
        // when every requested permission is granted; errors while requesting show a failure
        // toast.
        mMediaAdapter = new MediaUploadAdapter(requireContext(), new ArrayList<>());
        mMediaAdapter.setOnRequestMediaPickListener(o -> {
            try {
                String permission;
                String permissionTip;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    permission = Manifest.permission.READ_MEDIA_IMAGES;
                    permissionTip = "多媒体文件访问授权告知";
                } else {
                    permission = Manifest.permission.READ_EXTERNAL_STORAGE;
                    permissionTip = "存储文件访问授权告知";
                }
                PermissionUtils.requestPermission(getActivity(),
                        permission, permissionTip,
                        "小郎英语听说需要访问图片识别",
                        (allGranted, grantedList, deniedList) -> {
                            if (allGranted) {
                                Intent getAlbum = new Intent(Intent.ACTION_PICK);
                                getAlbum.setType("image/* video/*");
                                mPickLauncher.launch(getAlbum);  // 发起跳转并接收返回值
                            }
                        });
            } catch (Exception e) {
                Logger.e(TAG + "pick media error " + e.getMessage());
                ToastUtil.showShortTip("打开图库失败");
            }
        });
        // A type-0 item, neither image (1) nor video (2), is pushed before any pick.
        MediaUploadItem item = new MediaUploadItem();
        item.type = 0;
        mMediaAdapter.pushItem(item);
        binding.listMedia.setAdapter(mMediaAdapter);
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(requireContext());
        layoutManager.setJustifyContent(JustifyContent.SPACE_BETWEEN);
        binding.listMedia.setLayoutManager(layoutManager);
        binding.listMedia.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Media tiles get a 13 dp bottom gap, larger than the 8 dp used for category
                // chips.
                outRect.bottom = DensityUtil.dpToPx(13f);
            }
        });
    }

    /**
     * 获取问题投诉类型列表
     */
    private void getComplaintTypes() {
        // The request runs on the IO scheduler, delivers on the main thread and is unsubscribed
        // when the fragment is destroyed.
        MyRetrofit.getInstance().
                createRequest(RequestUser.class).
                getComplaintTypes().
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                compose(this.bindUntilEvent(FragmentEvent.DESTROY)).
                subscribe(new Subscriber<BackData<ComplaintTypeResult>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e, "请求投诉类型失败");
                        ToastUtil.showShortTip("加载数据失败：" + e.getMessage());
                    }

                    @Override
                    public void onNext(BackData<ComplaintTypeResult> result) {
                        Logger.i("请求投诉类型返回码：" + result.getErrno() + "，返回信息：" + result.getErrmsg());
                        // The view can be gone by the time the reply arrives, so nothing is
                        // touched without a binding.
                        if (binding == null) {
                            return;
                        }
                        // Only errno 0 with a non-empty category list builds the list and reveals
                        // the submit button; an empty list or a server error just shows a toast,
                        // leaving submit hidden.
                        if (result.getErrno() == 0 && result.getData() != null) {
                            String[] types = result.getData().complaint_type_list;
                            if (types == null || types.length < 1) {
                                ToastUtil.showShortTip("类型数据为空");
                                return;
                            }
                            initTypeList(types);
                            // 显示提交按钮
                            binding.btnSubmit.setVisibility(View.VISIBLE);
                        } else {
                            ToastUtil.showShortTip("加载数据失败：" + result.getErrmsg());
                        }
                    }
                });
    }

    /**
     * 提交问题描述、联系信息、问题资源
     */
    private void submit() {
        // The description and contact text are read here on the main thread, before handing work
        // to the pool thread, since the views are read only from this thread.
        updateDialogTitle("正在处理文件，请稍等...");

        final String describe = binding.inputDescribe.getText().toString().trim();
        final String contact = binding.inputContact.getText().toString().trim();

        BaseApplication.THREAD_POOL.execute(() -> {
            // The archive is named after the folder plus ".zip", a sibling of the folder, so it is
            // never inside the folder being compressed.
            String zipName = mCacheDir + ".zip";
            try {
                // Wait until every pending copy into the cache folder has finished.
                synchronized (mCopyLock) {
                    // Blocks the pool thread until copyToCache's finally blocks bring the count to
                    // zero; each decrement calls notifyAll, and the loop rechecks the count after
                    // every wake.
                    while (mPendingCopies > 0) {
                        mCopyLock.wait();
                    }
                }
                // Compresses the whole cache folder at ULTRA level; each Integer progress value is
                // forwarded to the parent page's dialog.
                CompressUtil.compressFile(mCacheDir,
                        zipName,
                        CompressionLevel.ULTRA,
                        new Consumer<Integer>() {
                            @Override
                            public void accept(Integer value) {
                                EventMessage message = new EventMessage(QuestionUploadComplaintFragment.TAG);
                                message.code = QuestionUploadComplaintFragment.ACTION_UPDATE_DIALOG_PROGRESS;
                                message.data = value;
                                EventBus.getDefault().post(message);
                            }
                        });
                updateDialogTitle("正在上传，请稍等...");

                File uploadFile = new File(zipName);
                Map<String, RequestBody> params = new HashMap<>();
                RequestBody file =
                        RequestBody.create(MediaType.parse("multipart/form-data"), // 设置文件类型
                                uploadFile);
                MultipartBody.Part filePart = MultipartBody.Part
                        .createFormData("file", uploadFile.getName(), file);

                // User fields are sent only when user info exists, and class_name only when it is
                // non-empty; the remaining fields are always sent.
                if (UserInfoHelper.getInstance().getUserInfo() != null) {
                    UserInfo userInfo = UserInfoHelper.getInstance().getUserInfo();
                    params.put("user_id", RequestBody
                            .create(MediaType.parse("multipart/form-data"), userInfo.getUserId()));
                    params.put("user_name", RequestBody
                            .create(MediaType.parse("multipart/form-data"), userInfo.getUserName()));
                    params.put("school_name", RequestBody
                            .create(MediaType.parse("multipart/form-data"), userInfo.getUserSchoolName()));
                    params.put("school_id", RequestBody
                            .create(MediaType.parse("multipart/form-data"), String.valueOf(userInfo.getUserSchoolId())));
                    params.put("grade_id", RequestBody
                            .create(MediaType.parse("multipart/form-data"), String.valueOf(userInfo.getUserGradeId())));
                    params.put("class_id", RequestBody
                            .create(MediaType.parse("multipart/form-data"), String.valueOf(userInfo.getUserClassId())));
                    @SuppressLint("SimpleDateFormat")
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    params.put("log_time", RequestBody
                            .create(MediaType.parse("multipart/form-data"), formatter.format(new Date(System.currentTimeMillis()))));
                    if (TextUtil.isNotEmpty(userInfo.getUserClassName())) {
                        params.put("class_name", RequestBody
                                .create(MediaType.parse("multipart/form-data"), userInfo.getUserClassName()));
                    }
                }
                params.put("app_id", RequestBody
                        .create(MediaType.parse("multipart/form-data"), "com.dralatro.readboyenglishlisteningandspeaking"));
                params.put("app_version", RequestBody
                        .create(MediaType.parse("multipart/form-data"), "1.8.22"));
                // 反馈类型，2，投诉
                params.put("feedback_type", RequestBody
                        .create(MediaType.parse("multipart/form-data"), "2"));
                // 投诉类型
                params.put("complaint_type", RequestBody
                        .create(MediaType.parse("multipart/form-data"), mTypeAdapter.getSelectItem()));
                // 联系信息
                params.put("contact_info", RequestBody
                        .create(MediaType.parse("multipart/form-data"), contact));
                // 问题描述
                params.put("question_description", RequestBody
                        .create(MediaType.parse("multipart/form-data"), describe));
                // The upload is not bound to the fragment lifecycle, so its callbacks check
                // binding before touching views. Both onError and onNext post ACTION_CANCEL_DIALOG
                // and delete the zip.
                MyRetrofit
                        .getInstance()
                        .createRequest(RequestUser.class)
                        .uploadQuestion(filePart, params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<BackData>() {

                            public void onCompleted() {
                            }

                            public void onError(Throwable e) {
                                Logger.e(e, "onError: ");
                                EventMessage message = new EventMessage(QuestionUploadComplaintFragment.TAG);
                                message.code = QuestionUploadComplaintFragment.ACTION_CANCEL_DIALOG;
                                EventBus.getDefault().post(message);
                                uploadFile.delete();
                            }

                            public void onNext(BackData result) {
                                Logger.i(TAG + "onNext: " + result.getErrmsg());
                                EventMessage message = new EventMessage(QuestionUploadComplaintFragment.TAG);
                                message.code = QuestionUploadComplaintFragment.ACTION_CANCEL_DIALOG;
                                // On success the submit button is hidden so the same complaint
                                // cannot be sent again; on a server error it is shown so the user
                                // can retry.
                                if (result.getErrno() == 0) {
                                    if (binding != null) {
                                        binding.btnSubmit.setVisibility(View.GONE);
                                    }
                                    ToastUtil.showLongTip("提交成功");
                                } else {
                                    if (binding != null) {
                                        binding.btnSubmit.setVisibility(View.VISIBLE);
                                    }
                                    ToastUtil.showLongTip("提交失败，" + result.getErrmsg());
                                }
                                EventBus.getDefault().post(message);
                                uploadFile.delete();
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
                EventMessage message = new EventMessage(QuestionUploadComplaintFragment.TAG);
                message.code = QuestionUploadComplaintFragment.ACTION_CANCEL_DIALOG;
                message.data = false;
                EventBus.getDefault().post(message);
                ToastUtil.showShortTip("提交异常，文件处理异常");
            }
        });
    }

    /**
     * Posts ACTION_UPDATE_DIALOG_TITLE under the parent's TAG; the parent's handler shows the
     * dialog, sets its title and resets its progress.
     */
    private void updateDialogTitle(String title) {
        EventMessage message = new EventMessage(QuestionUploadComplaintFragment.TAG);
        message.code = QuestionUploadComplaintFragment.ACTION_UPDATE_DIALOG_TITLE;
        message.data = "正在处理文件，请稍等...";
        EventBus.getDefault().post(message);
    }
}

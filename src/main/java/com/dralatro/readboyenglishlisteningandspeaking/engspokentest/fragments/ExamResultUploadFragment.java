/*
 * Shows a waiting screen while exam or homework answers upload and holds the user there until the
 * upload ends or they give up. init starts the upload and arms a one-shot 20-second timer that
 * offers a cancel dialog. Results come back as HomeworkAnswerUploadCompleteEvent on the main
 * thread. Success closes every dialog and leaves the screen. Failure shows a reusable retry dialog
 * that calls updateExamResult again, first logging in anew when the error code says the session is
 * gone. canBack is the flag all exit paths set before calling onBackPressed, since
 * onBackPressedEvent returns true only while it is false.
 */
package com.dralatro.readboyenglishlisteningandspeaking.engspokentest.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.orhanobut.logger.Logger;
import com.dralatro.dialog.TipsDialog;
import com.dralatro.general.DataCell.TestPaperDetail;
import com.dralatro.general.bean.homework.HomeWorkAnswer;
import com.dralatro.general.dialog.LoadingDialog;
import com.dralatro.general.eventbus.CancelUploadFileEvent;
import com.dralatro.general.fragment.BaseFragment;
import com.dralatro.general.helper.PaperCacheDataHelper;
import com.dralatro.general.helper.UploadHomeworkHelper;
import com.dralatro.general.retrofit.backdata.FBackData;
import com.dralatro.homework.HomeWorkHelper;
import com.dralatro.homework.HomeworkAnswerUploadCompleteEvent;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentLoadingBinding;
import com.dralatro.user.UserInfo;
import com.dralatro.user.UserInfoHelper;
import com.dralatro.user.UserInfoServiceManager;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 考试结果上传
 */
public class ExamResultUploadFragment extends BaseFragment<FragmentLoadingBinding> {

    private TestPaperDetail testPaperDetail;
    private int partCount;
    private int nodeCount;
    private int subjectCount;
    private HomeWorkAnswer homeWorkAnswer;
    /**
     * Stays true for the homework factory; the exam factory clears it, which hides the animation
     * view in init.
     */
    private boolean showAnim = true;//是否显示上传动画
    //0:课本习题
    //1:作业
    private int type = 0;
    TipsDialog uploadCancelDialog;
    TipsDialog uploadWrongDialog;
    /**
     * Set to true right before every programmatic onBackPressed call; while it is false,
     * onBackPressedEvent returns true.
     */
    boolean canBack = false;
    /**
     * The most recent failed completion event; the retry button reads its error code.
     */
    private HomeworkAnswerUploadCompleteEvent lastFailEvent;

    /**
     * Builds the exam variant (type 0); the part, node and subject counts are handed unchanged to
     * upLoadProcess.
     */
    public static ExamResultUploadFragment getInstance(TestPaperDetail testPaperDetail,
                                                       int partCount, int nodeCount, int subjectCount) {
        ExamResultUploadFragment mFragment = new ExamResultUploadFragment();
        mFragment.showAnim = false;
        mFragment.testPaperDetail = testPaperDetail;
        mFragment.partCount = partCount;
        mFragment.nodeCount = nodeCount;
        mFragment.subjectCount = subjectCount;
        mFragment.type = 0;
        return mFragment;
    }

    /**
     * Builds the homework variant (type 1); showAnim keeps its default true.
     */
    public static ExamResultUploadFragment getInstance(HomeWorkAnswer homeWorkAnswer) {
        ExamResultUploadFragment mFragment = new ExamResultUploadFragment();
        mFragment.homeWorkAnswer = homeWorkAnswer;
        mFragment.type = 1;
        return mFragment;
    }

    @Override
    public FragmentLoadingBinding bindingInflater(LayoutInflater inflater, ViewGroup container) {
        return FragmentLoadingBinding.inflate(inflater, container, false);
    }

    @Override
    public void init(LayoutInflater inflater, View view, Bundle savedInstanceState) {
        // The upload starts before the timer is armed, so the 20-second limit is counted from this
        // moment.
        updateExamResult();
        Timer timer = new Timer();
        // TimerTask runs on the Timer's own thread, which is why the dialog is built inside
        // runOnUiThread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Skips the dialog when the fragment is detached or has no view or context left.
                if (!isDetached() && binding != null && getContext() != null) {
                    //        上传超时
                    Logger.i("run: show uploadCancelDialog");
                    requireActivity().runOnUiThread(() -> {
                        uploadCancelDialog = new TipsDialog(requireContext());
                        uploadCancelDialog.setCancelable(false);
                        uploadCancelDialog.setTips("网络状态不佳，上传时间过长。您可以先点击取消上传退出该界面，待网络良好后再打开该作业提交");
                        uploadCancelDialog.setNegativeVisibility(View.GONE);
                        uploadCancelDialog.setPositive("取消上传");
                        uploadCancelDialog.setListener(new TipsDialog.OnButtonClickListener() {
                            @Override
                            public void OnPositiveClick() {
                                Logger.i("uploadCancelDialog OnPositiveClick: ");
                                // canBack must be true before onBackPressed, or onBackPressedEvent
                                // would keep the user on the screen; the two events that follow
                                // cancel the file upload and close any loading dialog.
                                canBack = true;
                                requireActivity().onBackPressed();
                                EventBus.getDefault().post(new CancelUploadFileEvent());
                                EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                                if (uploadCancelDialog != null) {
                                    uploadCancelDialog.dismiss();
                                }
                                if (uploadWrongDialog != null) {
                                    uploadWrongDialog.dismiss();
                                }
                            }

                            @Override
                            public void OnNegativeClick() {

                            }
                        });
                        uploadCancelDialog.show();
                    });
                }
            }
        }, 20 * 1000);
        if (showAnim) {
            // The homework path shows its own animation, so any LoadingDialog still open is closed
            // first.
            EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
            binding.animView.setVisibility(View.VISIBLE);
        } else
            binding.animView.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void homeworkAnswerUploadComplete(HomeworkAnswerUploadCompleteEvent event) {
        // Both exits from this handler that leave the screen set canBack before calling
        // onBackPressed.
        if (event.isSuccess()) {
            EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
            if (uploadCancelDialog != null) {
                uploadCancelDialog.dismiss();
            }
            if (uploadWrongDialog != null) {
                uploadWrongDialog.dismiss();
            }
            canBack = true;
            requireActivity().onBackPressed();
        } else {
            // Stored before the dialog is reused, because the retry listener is created only once
            // and must read the latest error code, not the one from the first failure.
            lastFailEvent = event;
            // The dialog is built on the first failure only; later failures only replace its text
            // and show it again if it is hidden.
            if (uploadWrongDialog == null) {
                uploadWrongDialog = new TipsDialog(requireActivity());
                uploadWrongDialog.setNegativeVisibility(View.VISIBLE);
                uploadWrongDialog.setNegative("取消");
                uploadWrongDialog.setPositive("重新上传");
                uploadWrongDialog.setCancelable(false);
                uploadWrongDialog.setListener(new TipsDialog.OnButtonClickListener() {
                    @Override
                    public void OnPositiveClick() {
                        // hide rather than dismiss keeps the same dialog ready for the next
                        // failure.
                        uploadWrongDialog.hide();
                        // 登录失效时先重新登录再上传
                        if (lastFailEvent.getErrCode() == FBackData.Not_Logged_In||
                                lastFailEvent.getErrCode() == FBackData.Already_Logged_In_Elsewhere){
                            UserInfoServiceManager.fakeLogin(new UserInfoServiceManager.OnResultListener() {
                                @Override
                                public void onFail(String msg) {
                                    // A failed re-login still retries the upload, which will fail
                                    // again and bring this dialog back with the new message.
                                    updateExamResult();
                                }

                                @Override
                                public void onSuccess(String newToken) {
                                    // The new token is saved to HomeWorkHelper.ebag_token before
                                    // the retry.
                                    HomeWorkHelper.ebag_token=newToken;
                                    updateExamResult();
                                }
                            });
                        }else
                            updateExamResult();
                    }

                    @Override
                    public void OnNegativeClick() {
                        // Giving up closes the loading dialog and leaves the screen without
                        // retrying.
                        EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                        canBack = true;
                        requireActivity().onBackPressed();
                    }

                });
            }
            uploadWrongDialog.setTips("考试结果上传错误\n" + event.getMsg());
            if (!uploadWrongDialog.isShowing()) {
                uploadWrongDialog.show();
            }
        }
    }

    /**
     * type 0 sends the exam progress with the stored counts; type 1 uploads the homework
     * recordings with the current user's id and session id.
     */
    private void updateExamResult() {
        try {
            if (type == 0) {
                PaperCacheDataHelper.getInstance().upLoadProcess(requireActivity(),
                        testPaperDetail, true, partCount, nodeCount, subjectCount,null);
            } else {
                UserInfo userInfo = UserInfoHelper.getInstance().getUserInfoForHomeWork();
                String eBagAccount = userInfo.getUserId();
                String eBagToken = userInfo.getSessionId();
                UploadHomeworkHelper.uploadRecordFiles(requireActivity(),
                        homeWorkAnswer, HomeWorkHelper.ebag_resId, eBagAccount, eBagToken,null);
            }
        } catch (Exception e) {
            Logger.e(e,TAG);
            // An exception thrown here is turned into a failed completion event, so it reaches the
            // same retry dialog as a failure reported by the upload itself.
            EventBus.getDefault().post(new HomeworkAnswerUploadCompleteEvent(false, e.getMessage()));
        }
    }

    @Override
    public boolean onBackPressedEvent() {
        return !canBack;
    }

    /**
     * homeworkAnswerUploadComplete is the only route by which upload results reach this fragment,
     * so this must stay true.
     */
    @Override
    public boolean needEventBus() {
        return true;
    }
}

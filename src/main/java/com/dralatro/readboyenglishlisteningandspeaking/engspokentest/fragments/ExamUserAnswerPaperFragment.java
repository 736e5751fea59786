/*
 * Runs one answering session over a paper: a factory method packs a deep clone of the cached paper
 * into the arguments, plus a resume position when saved answers resolve to one, and init copies
 * these into the static working paper and the partCount/nodeCount/subjectCount cursors. Question
 * fragments in the left container report back through EventBus. ToNextPartEvent and
 * ToNextNodeEvent move the cursors and load the next fragment, while ToNextSubjectEvent and
 * UpdateQstDetailEvent write answers into the working paper and snapshot it. Once partCount
 * reaches partSize, toEnd uploads the result and routes to a result screen chosen by the exam and
 * homework flags. OperationEvent sets bottomMode, and the countdown, playback and recording
 * handlers all read it to pick which bottom-bar view to update.
 */
package com.dralatro.readboyenglishlisteningandspeaking.engspokentest.fragments;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.orhanobut.logger.Logger;
import com.dralatro.dialog.TipsDialog;
import com.dralatro.examprocess.ProcessAnalysis;
import com.dralatro.examprocess.eventbus.AfterResumeContinueEvent;
import com.dralatro.examprocess.eventbus.ExamBottomViewEvent;
import com.dralatro.examprocess.eventbus.PauseCountDownEvent;
import com.dralatro.examprocess.eventbus.ToNextNodeEvent;
import com.dralatro.examprocess.eventbus.ToNextPartEvent;
import com.dralatro.examprocess.eventbus.ToNextSubjectEvent;
import com.dralatro.examprocess.eventbus.UpdateQstDetailEvent;
import com.dralatro.examprocess.fragment.ExamBaseFragment;
import com.dralatro.examprocess.fragment.NodeFragment;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.DataBase.DatabaseManager;
import com.dralatro.general.DataCell.TestPaperAnswerResultLocal;
import com.dralatro.general.DataCell.TestPaperDetail;
import com.dralatro.general.DataCell.TestPaperNetAnswerDetail;
import com.dralatro.general.DataPaperCell.QstDetailLevel1;
import com.dralatro.general.DataPaperCell.SecDetail;
import com.dralatro.general.GlobalSettings;
import com.dralatro.general.bean.homework.HomeWorkUnFinishAnswer;
import com.dralatro.general.bean.homework.ProgressList;
import com.dralatro.general.dialog.LoadingDialog;
import com.dralatro.general.eventbus.KeyboardStateEvent;
import com.dralatro.general.fragment.BaseFragment;
import com.dralatro.general.helper.AppSharedPreferencesHelper;
import com.dralatro.general.helper.EngTestHomeWorkHelper;
import com.dralatro.general.helper.GsonInstance;
import com.dralatro.general.helper.PaperCacheDataHelper;
import com.dralatro.general.helper.PaperResourceLoadHelper;
import com.dralatro.general.helper.PermissionUtils;
import com.dralatro.general.helper.RequestSharedContentProvider;
import com.dralatro.general.helper.UploadHomeworkHelper;
import com.dralatro.general.manger.MediaPlayerManger;
import com.dralatro.general.utils.DensityUtil;
import com.dralatro.general.utils.MyUtils;
import com.dralatro.general.utils.SingEngineUtils;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.general.widget.MyVideoPlayerView;
import com.dralatro.general.widget.TimingCircleProgressBar;
import com.dralatro.homework.HomeWorkHelper;
import com.dralatro.homework.HomeworkAnswerUploadCompleteEvent;
import com.dralatro.practicemode.eventbus.CancelRecordEvent;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.SettingsApp;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.ContentExamUserAnswerPaperBinding;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.ExamActivity;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.eventbus.UpdateProgressToLocalEvent;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.helper.LoadAnswerHelper;
import com.dralatro.user.ModuleControlHelper;
import com.dralatro.user.UserInfoHelper;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExamUserAnswerPaperFragment extends BaseFragment<ContentExamUserAnswerPaperBinding>
        implements View.OnClickListener, MediaPlayerManger.OnMediaPlayerListener {

    private static final String TAG = "ExamUserAnswerPaper";

    /**
     * Overwritten from the "module" argument in init. It is passed unchanged to
     * ModuleControlHelper.canUseFunction and to the result screens.
     */
    protected int module = 6;

    /**
     * Stored under "startMode". Start_Midway means the partCount, nodeCount and subjectCount
     * arguments are also present; Starting_From_Zero means they are not.
     */
    private static final int Starting_From_Zero = 0;
    private static final int Start_Midway = 1;

    /**
     * Number of top-level parts in the paper. toNextPart ends the session once partCount reaches
     * this value.
     */
    private int partSize;

    /**
     * Cursor values of -1 mean "not yet entered". toNextPart increments partCount before using it,
     * so the first ToNextPartEvent turns -1 into part 0. nodeCount returns to -1 whenever a
     * node-type part finishes.
     */
    private int partCount = -1;
    private int subjectCount = -1;
    private int nodeCount = -1;

    /**
     * Working copy that the answer events mutate in place. It is static, so each init overwrites
     * whatever value the previous instance left.
     */
    private static TestPaperDetail testPaperDetail;

    /**
     * Ids of parts already reported finished. A second ToNextPartEvent carrying the same part id
     * is dropped, so partCount cannot advance twice for one part.
     */
    private final Set<Long> completeQstSet = new LinkedHashSet<>();
    /**
     * While false, onBackPressedEvent intercepts back and shows the exit confirmation instead.
     * Every programmatic exit sets it to true before calling onBackPressed, so that call goes
     * straight through.
     */
    private boolean isExitExamEnabled = false;

    private int startMode;
    /**
     * Created lazily on the first exit request and reused for every later one.
     */
    private TipsDialog tipsDialog;
    /**
     * Shared player manager. It is obtained in initAllView and released in onDestroyView; the
     * media callbacks use this field rather than their MediaPlayer parameter.
     */
    private MediaPlayerManger mp;


    /**
     * Builds a session from the locally stored answer record for this paper and the current user.
     * The saved answers are loaded into the clone only when the record is marked unfinished. Any
     * missing piece falls back to Starting_From_Zero: no record, no answer data, a finished
     * record, or a last question that cannot be located.
     */
    public static ExamUserAnswerPaperFragment getInstance(int module, boolean isLoadLastAnswer) {
        ExamUserAnswerPaperFragment fragment = new ExamUserAnswerPaperFragment();
        Bundle args = new Bundle();
        args.putInt("module", module);
        // Cloned so that answering mutates a private copy. The shared cache is refreshed
        // explicitly in toNextSubject.
        TestPaperDetail testPaperDetail = PaperCacheDataHelper.getInstance().getTestPaperDetail().deepClone();

        args.putSerializable("testPaperDetail", testPaperDetail);
        if (isLoadLastAnswer) {//继续上次做题
            TestPaperAnswerResultLocal local = DatabaseManager.getInstance().queryAnswerResultLocal(testPaperDetail.getId(), UserInfoHelper.getInstance().getUserId());
            if (local != null && local.getExamAnsRet() != null) {
                TestPaperNetAnswerDetail answerDetail = local.getExamAnsRet();
                // An unfinished value of 1 marks an interrupted attempt. Any other value starts
                // the paper from the beginning.
                if (answerDetail.getUnfinished() == 1) {//未做完
                    LoadAnswerHelper.LastQidPosition lastQidPosition = LoadAnswerHelper
                            .loadLastAnswer(testPaperDetail, answerDetail.getDetail_data(), answerDetail.getLast_qid());
                    if (lastQidPosition != null) {
                        args.putInt("startMode", Start_Midway);
                        // LastQidPosition.subject is stored as partCount and LastQidPosition.qst
                        // as subjectCount; init reads these keys back under the same names.
                        args.putInt("partCount", lastQidPosition.subject);
                        args.putInt("nodeCount", lastQidPosition.node);
                        args.putInt("subjectCount", lastQidPosition.qst);
                        fragment.setArguments(args);
                        return fragment;
                    }
                }
            }
        }
        args.putInt("startMode", Starting_From_Zero);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as the local-record variant, except the answer data comes from the caller. A null
     * detail, or one not marked unfinished, starts from zero.
     */
    public static ExamUserAnswerPaperFragment getInstance(int module, TestPaperNetAnswerDetail detail) {
        ExamUserAnswerPaperFragment fragment = new ExamUserAnswerPaperFragment();
        Bundle args = new Bundle();
        args.putInt("module", module);
        TestPaperDetail testPaperDetail = PaperCacheDataHelper.getInstance().getTestPaperDetail().deepClone();

        args.putSerializable("testPaperDetail", testPaperDetail);

        if (detail != null && detail.getUnfinished() == 1) {//未做完
            LoadAnswerHelper.LastQidPosition lastQidPosition = LoadAnswerHelper
                    .loadLastAnswer(testPaperDetail, detail.getDetail_data(), detail.getLast_qid());
            if (lastQidPosition != null) {
                args.putInt("startMode", Start_Midway);
                args.putInt("partCount", lastQidPosition.subject);
                args.putInt("nodeCount", lastQidPosition.node);
                args.putInt("subjectCount", lastQidPosition.qst);
                fragment.setArguments(args);
                return fragment;
            }
        }

        args.putInt("startMode", Starting_From_Zero);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Resumes from homework progress. The progress answer is first converted into a
     * TestPaperNetAnswerDetail against the fresh clone, then loaded the same way as the other
     * variants. Unlike them, this path does not check an unfinished flag; it resumes whenever a
     * last-question position resolves.
     */
    public static ExamUserAnswerPaperFragment getInstance(int module, ProgressList.Progress progress) {
        ExamUserAnswerPaperFragment fragment = new ExamUserAnswerPaperFragment();
        Bundle args = new Bundle();
        args.putInt("module", module);
        TestPaperDetail testPaperDetail = PaperCacheDataHelper.getInstance().getTestPaperDetail().deepClone();

        args.putSerializable("testPaperDetail", testPaperDetail);
        if (progress != null && progress.getDetail_data() != null) {
            Logger.i("have progress");
            TestPaperNetAnswerDetail answerDetail = progress.getDetail_data().homeworkAnswer2TestPaperNetAnswerDetail(testPaperDetail);
            LoadAnswerHelper.LastQidPosition lastQidPosition = LoadAnswerHelper
                    .loadLastAnswer(testPaperDetail, answerDetail.getDetail_data(), answerDetail.getLast_qid());
            if (lastQidPosition != null) {
                Logger.i("getInstance " + "Start_Midway " +  "lastQid:" + progress.getDetail_data().getLastQid()
                        + "   subject: " + lastQidPosition.subject
                        + "   qst: " + lastQidPosition.qst
                        + "   resId: " + progress.getResource_id());
            } else {
                Logger.i("getInstance " + "lastQidPosition == null");
            }
            // Dumps the whole progress object as JSON to the log.
            Logger.json(GsonInstance.getInstance().getGson().toJson(progress));
            if (lastQidPosition != null) {
                args.putInt("startMode", Start_Midway);
                args.putInt("partCount", lastQidPosition.subject);
                args.putInt("nodeCount", lastQidPosition.node);
                args.putInt("subjectCount", lastQidPosition.qst);
                fragment.setArguments(args);
                return fragment;
            }
        } else {
            Logger.i("progress == null");
        }

        args.putInt("startMode", Starting_From_Zero);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Copies the arguments into fields, then builds the view. When the arguments or the paper are
     * missing, it enables exit, backs out of the activity and shows a failure toast.
     */
    @Override
    public void init(LayoutInflater inflater, View view, Bundle savedInstanceState) {
        if (getArguments() != null) {
            module = getArguments().getInt("module", module);
            testPaperDetail = (TestPaperDetail) getArguments().getSerializable("testPaperDetail");
            if (testPaperDetail == null) {
                isExitExamEnabled = true;
                requireActivity().onBackPressed();
                ToastUtil.showLongTip("获取数据失败！");
                return;
            }
            // Must be set before any ToNextPartEvent is handled, because toNextPart compares
            // against it.
            partSize = testPaperDetail.getChildren().size();
            startMode = getArguments().getInt("startMode");
            if (startMode == Start_Midway) {
                partCount = getArguments().getInt("partCount");
                nodeCount = getArguments().getInt("nodeCount");
                subjectCount = getArguments().getInt("subjectCount");
            } else {
                // Resets to -1 so that the ToNextPartEvent posted from initAllView lands on part
                // 0.
                partCount = -1;
                nodeCount = -1;
                subjectCount = -1;
            }
        } else {
            isExitExamEnabled = true;
            requireActivity().onBackPressed();
            ToastUtil.showLongTip("获取数据失败！");
        }
        // Closes any loading dialog left over from preparing the paper.
        EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
        initAllView();
        ((ExamActivity) requireActivity()).isShowButton(true);
    }

    /**
     * Order of setup: register the media listener, wire the skip-record buttons, clear the process
     * record, stamp the start time, then request microphone permission. The first question
     * fragment loads only after permission is granted. A denial backs out with exit already
     * enabled, so no confirmation appears.
     */
    public void initAllView() {
        if (testPaperDetail == null) {
            isExitExamEnabled = true;
            requireActivity().onBackPressed();
            ToastUtil.showLongTip("获取数据失败！");
            return;
        }
        RequestSharedContentProvider.banMultiHandedGestures(getContext());
        binding.paperName.setText(testPaperDetail.getName());
        binding.examExit.setOnClickListener(this);

        mp = MediaPlayerManger.getInstance();
        mp.addOnMediaPlayerListener(this);
        // Re-applies the flag now that binding exists. An earlier setCanSkipRecord call would only
        // have stored the value.
        setCanSkipRecord(canSkipRecord);
        PaperCacheDataHelper.cleanProcessRecord();
        // UpdateProgressToLocalEvent later measures this session's elapsed time from this stamp.
        PaperCacheDataHelper.getInstance().setStartExamTime();
        PermissionUtils.requestRecordPermission(requireActivity(), (granted, denied, permissionsDenied) -> {
            if (granted) {
                Logger.i("initAllView: startMode " + startMode);
                if (startMode == Starting_From_Zero) {
                    // A null payload skips both the write-back and the duplicate check in
                    // toNextPart. The handler only moves partCount from -1 to 0 and loads part 0.
                    EventBus.getDefault().post(new ToNextPartEvent(null));
                } else {
                    // A resumed session loads the fragment for the stored part/node/question
                    // directly. This bypasses toNextPart, so partCount keeps its resumed value.
                    replaceFragment(R.id.rl_left_exam_answer_checker_container,
                            ProcessAnalysis.getTypeCorrespondFragmentStartMidway(
                            testPaperDetail, partCount, nodeCount, subjectCount), false);
                }
            } else {
                Logger.i("initAllView: requestRecordPermission denied");
                ToastUtil.showLongTip("未获取录音权限无法使用该功能");
                isExitExamEnabled = true;
                requireActivity().onBackPressed();
            }
        });
    }

    @Override
    public boolean needEventBus() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // Clicks arriving within 300 ms of the previous one under the "ExamAnswer" key are
        // ignored, which keeps the exit dialog from being requested twice.
        if (SettingsApp.getInstance().isFastClick("ExamAnswer", 300L)) {
            return;
        }
        if (v.getId() == R.id.exam_exit) {
            showCheckExitDialog(requireActivity());
        }
    }

    @Override
    public ContentExamUserAnswerPaperBinding bindingInflater(LayoutInflater inflater, ViewGroup container) {
        return ContentExamUserAnswerPaperBinding.inflate(inflater, container, false);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Returns true to consume the back press and ask for confirmation. Returns false once exit is
     * enabled, letting the press close the screen.
     */
    @Override
    public boolean onBackPressedEvent() {
        if (!isExitExamEnabled) {
            showCheckExitDialog(requireActivity());
            return true;
        }
        return false;
    }

    /**
     * Restores gestures, cancels any recording and clears web views before calling super. Player
     * teardown follows inside a try, so an exception there is logged and does not propagate. For
     * example, mp is null if initAllView returned early, and requireActivity throws when the
     * fragment is detached.
     */
    @Override
    public void onDestroyView() {
        RequestSharedContentProvider.openMultiHandedGestures(getContext());
        SingEngineUtils.getInstance().cancelRecord();
        BaseApplication.getInstance().clearAllWebView();
        super.onDestroyView();
        try {
            MyVideoPlayerView.releaseAllVideos();
            mp.removeOnMediaPlayerListener(this);
            mp.release();
            mp = null;
            ((ExamActivity) requireActivity()).isShowButton(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Handles a finished part, or the session start when the payload is null. The reported part is
     * written back: directly at partCount when the ids match, otherwise at the index whose
     * sec_detail id equals the reported id. Repeated reports of the same part are dropped. The
     * cursor then moves on. Example: with partSize 3, a report while partCount is 2 makes it 3,
     * and the session ends.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void toNextPart(ToNextPartEvent event) {
        try {
            Logger.i("ExamUserAnswerPapertoNextPart: " + partCount);
            // The partCount >= 0 guard skips the write-back when no part has been entered yet.
            if (event.qstDetailLevel1 != null && partCount >= 0) {
                if (testPaperDetail.getChildren().get(partCount).getId() != event.qstDetailLevel1.getId()) {
                    for (int i = 0; i < testPaperDetail.getChildren().size(); i++) {
                        if (testPaperDetail.getChildren().get(i).getSec_detail().getId() == event.qstDetailLevel1.getId()) {
                            testPaperDetail.getChildren().set(i, event.qstDetailLevel1);
                            break;
                        }
                    }
                } else {
                    testPaperDetail.getChildren().set(partCount, event.qstDetailLevel1);
                }
            }

            if (event.qstDetailLevel1 != null) {
                // Placed after the write-back, so a duplicate report still refreshes the stored
                // part but never advances the cursor.
                if (completeQstSet.contains(event.qstDetailLevel1.getId())) {
                    Logger.w("ExamUserAnswerPapertoNextPart: duplicate message " + event.qstDetailLevel1.getId());
                    return;
                }
                completeQstSet.add(event.qstDetailLevel1.getId());
            }

            partCount++;
            if (partCount >= partSize) {
                // A true return means a dialog is showing, and its button calls toEnd later.
                if (checkShowTips(testPaperDetail, partCount, nodeCount, subjectCount)) {
                    return;
                }
                toEnd(testPaperDetail, partCount, nodeCount, subjectCount);
            } else {
                ExamBaseFragment fragment = ProcessAnalysis.getTypeCorrespondFragment(partCount, testPaperDetail);
                // A node-type part starts at its first node. toNextNode then walks the remaining
                // nodes.
                if (fragment instanceof NodeFragment) {
                    nodeCount = 0;
                }
                // The current question fragment is removed before the replacement is added to the
                // same container.
                removeFragment(R.id.rl_left_exam_answer_checker_container);
                replaceFragment(R.id.rl_left_exam_answer_checker_container, fragment, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finishes the session. The parameters shadow the cursor fields. In exam mode, the position is
     * handed to ExamResultUploadFragment. Otherwise progress is uploaded here with true, where the
     * exit dialog passes false, and the result screen follows.
     */
    private void toEnd(TestPaperDetail testPaperDetail, int partCount, int nodeCount, int subjectCount) {
        // When the homework cannot be answered, the session just backs out without uploading.
        if (!GlobalSettings.homeworkCanAnswer()) {
            requireActivity().onBackPressed();
            return;
        }
        isExitExamEnabled = true;
        if (GlobalSettings.isExam) {
            // Clears the question container and pops this fragment before the upload screen is
            // switched in.
            removeFragment(R.id.rl_left_exam_answer_checker_container);
            getParentFragmentManager().popBackStack();
            PaperResourceLoadHelper.showProgressDialog(requireActivity(), "考试结果上传中", false);
            ExamResultUploadFragment fragment = ExamResultUploadFragment.getInstance(testPaperDetail, partCount, nodeCount, subjectCount);
            ((ExamActivity) requireActivity()).switchFragment(fragment, false, true);
        } else {
            if (GlobalSettings.isHomeWork) {
                PaperResourceLoadHelper.showProgressDialog(requireActivity(), "提交作业中，请稍后", false);
            } else {
                PaperResourceLoadHelper.showProgressDialog(requireActivity(), false);
            }

            if (GlobalSettings.isHomeWork) {
                // Homework waits for the upload callback before leaving. With saveToLoad true it
                // exits the screen; otherwise it goes to the result.
                HomeWorkHelper.UploadListener uploadListener = new HomeWorkHelper.UploadListener() {
                    @Override
                    public void onSuccess(boolean saveToLoad) {
                        if (saveToLoad) {
                            isExitExamEnabled = true;
                            requireActivity().onBackPressed();
                            return;
                        }
                        PaperResourceLoadHelper.showProgressDialog(requireActivity(), false);
                        jumpToResult();
                    }

                    @Override
                    public void onFail(String msg) {
                    }
                };
                PaperCacheDataHelper.getInstance()
                        .upLoadProcess(requireActivity(), testPaperDetail, true, partCount, nodeCount, subjectCount, uploadListener);
            } else {
                // Outside homework, the upload is started with no listener, and the result screen
                // opens without waiting for it.
                PaperCacheDataHelper.getInstance()
                        .upLoadProcess(requireActivity(), testPaperDetail, true, partCount, nodeCount, subjectCount, null);
                jumpToResult();
            }
        }
    }

    /**
     * Shows the result. Nothing happens when the view is gone or the activity is finishing.
     * Homework whose answers may not be shown exits instead. When canUseFunction(module, 2) allows
     * it, ExamAnswerDetailFragment replaces this fragment in test_content_fragment. Otherwise the
     * result activity is launched, and its callback clears the container and then exits (homework)
     * or pops this fragment.
     */
    public void jumpToResult() {
        if (getView() == null || requireActivity().isFinishing()) {
            return;
        }
        // Read once, so the activity callback acts on the mode that was in effect when the result
        // was requested.
        boolean isHomework = GlobalSettings.isHomeWork;
        if (isHomework) {
            if (!HomeWorkHelper.isShowAnswer()) {
                isExitExamEnabled = true;
                requireActivity().onBackPressed();
                return;
            }
        }
        if (ModuleControlHelper.canUseFunction(module, 2)) {
            getParentFragmentManager().popBackStack();
            switchFragment(R.id.test_content_fragment, ExamAnswerDetailFragment.getInstance(module, false, -1), !isHomework, isHomework);
        } else {
            ExamActivity.startPaperExerciseResultActivity((AppCompatActivity) requireActivity(), module, -1,
                    R.id.test_content_fragment, false, !isHomework, isHomework, new ActivityResultCallback<ActivityResult>() {
                        @Override
                        public void onActivityResult(ActivityResult result) {
                            removeFragment(R.id.rl_left_exam_answer_checker_container);
                            if (isHomework) {
                                requireActivity().onBackPressed();
                            } else {
                                if (getView() != null) {
                                    getParentFragmentManager().popBackStack();
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Advances within a node-type part. The next node index is the reported one plus one. Example:
     * with 3 nodes, a report for node 2 gives 3, which is at least the size, so the part is
     * complete. Completion resets nodeCount to -1 and forwards the part to toNextPart. Otherwise
     * the fragment for the next node of part partCount is loaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void toNextNode(ToNextNodeEvent event) {
        try {
            nodeCount = event.nodeCount + 1;
            int size = event.qstDetailLevel1.getSec_detail().getChildren().size();

            if (nodeCount >= size) {
                nodeCount = -1;

                // 如果是总线题 需要自己添加用户得分
                float score = 0;
                // The part score is the sum of its nodes' user scores. Example: node scores 1.5, 2
                // and 0 give a part score of 3.5.
                List<SecDetail> list = event.qstDetailLevel1.getSec_detail().getChildren();
                for (SecDetail detail : list) {
                    score += detail.getUserScore();
                }

                event.qstDetailLevel1.setUserScore(score);
                EventBus.getDefault().post(new ToNextPartEvent(event.qstDetailLevel1));
            } else {
                ExamBaseFragment fragment = ProcessAnalysis.getTypeCorrespondFragmentHasNode(nodeCount, testPaperDetail.getId(), event.qstDetailLevel1, partCount);
                removeFragment(R.id.rl_left_exam_answer_checker_container);
                replaceFragment(R.id.rl_left_exam_answer_checker_container, fragment, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the answered question into the working paper at the reported part, node and question.
     * Node-type parts index through the node first. A null question, or a negative index, only
     * updates the cursors and the snapshot.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void toNextSubject(ToNextSubjectEvent subjectEvent) {
        try {
            subjectCount = subjectEvent.questionCount;
            nodeCount = subjectEvent.nodeCount;
            if (subjectEvent.qstDetailLevel2 != null && subjectEvent.questionCount >= 0) {
                if (MyUtils.isNodeSubject(testPaperDetail, subjectEvent.partCount)) {
                    QstDetailLevel1 level1 = testPaperDetail.getChildren().get(subjectEvent.partCount);
                    SecDetail secDetail = level1.getSec_detail().getChildren().get(subjectEvent.nodeCount);
                    secDetail.getQst().set(subjectEvent.questionCount, subjectEvent.qstDetailLevel2);
                } else {
                    QstDetailLevel1 level1 = testPaperDetail.getChildren().get(subjectEvent.partCount);
                    level1.getSec_detail().getQst().set(subjectEvent.questionCount, subjectEvent.qstDetailLevel2);
                }
            }

            // 缓存当前答题数据
            PaperCacheDataHelper.getInstance().setTestPaperDetail(testPaperDetail.deepClone());


            // Homework also posts its own clone and position. The event is queued on the main
            // thread and handled by UpdateProgressToLocalEvent below.
            if (GlobalSettings.isHomeWork) {
                // 发送更新进度数据
                EventBus.getDefault().post(new UpdateProgressToLocalEvent(testPaperDetail.deepClone(),
                        subjectEvent.questionCount, subjectEvent.partCount, subjectEvent.nodeCount));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves homework progress locally. It resolves the qid of the last answered question, taking
     * the node path only for a node-type part with nodeCount != -1. Time spent is the stored total
     * plus the elapsed time since the session's start stamp. Example: stored 120000 ms plus 60000
     * ms elapsed gives 180000. Exceptions, such as an index out of range, are logged and the save
     * is skipped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void UpdateProgressToLocalEvent(UpdateProgressToLocalEvent event) {
        try {
            // This local shadows the static field. The event's clone is what gets saved.
            TestPaperDetail testPaperDetail = event.testPaperDetail;
            long qid;
            if (MyUtils.isNodeSubject(testPaperDetail.getChildren().get(event.partCount)) && event.nodeCount != -1) {
                // 总线题
                SecDetail secDetail = testPaperDetail.getChildren().get(event.partCount)
                        .getSec_detail().getChildren().get(event.nodeCount);
                qid = secDetail.getQst().get(event.questionCount).getQid();
            } else {
                // 常规题
                qid = testPaperDetail.getChildren().get(event.partCount)
                        .getSec_detail().getQst().get(event.questionCount).getQid();
            }

            ProgressList.Progress progress = EngTestHomeWorkHelper.getInstance().getProgress();
            long totalTime = progress != null && progress.getDetail_data() != null
                    ? progress.getDetail_data().getTimeConsumingTotal() : 0;
            // A start time of 0 or less adds nothing, so only the stored total is kept.
            totalTime += PaperCacheDataHelper.getInstance().getStartTime() > 0 ?
                    System.currentTimeMillis() - PaperCacheDataHelper.getInstance().getStartTime() : 0;
            // testPaperDetail 设置此本次考试的投入时间
            testPaperDetail.setExamDuration(totalTime);
            Logger.i("UpdateProgressToLocalEvent " + "lastQid " + qid);

            // The save is keyed by HomeWorkHelper.ebag_resId.
            HomeWorkUnFinishAnswer unFinishAnswer = new HomeWorkUnFinishAnswer(testPaperDetail, qid);
            UploadHomeworkHelper.saveUnFinishProgress(HomeWorkHelper.ebag_resId, unFinishAnswer);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Writes an edited question back into the working paper. When the question at the subject
     * index is not general, the element at the trivia index of its role1Qst list is replaced.
     * Otherwise the whole question at the subject index is replaced. Node-type parts add the node
     * index to the path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void updateQstDetail(UpdateQstDetailEvent event) {
        try {
            if (MyUtils.isNodeSubject(testPaperDetail, event.getPart())) {
                if (!MyUtils.isGeneral(testPaperDetail.getChildren().get(event.getPart()).getSec_detail().getChildren().get(event.getNode()).getQst().get(event.getSubject()))) {
                    // qst下面是小题子
                    testPaperDetail.getChildren().get(event.getPart()).getSec_detail().getChildren().get(event.getNode()).getQst().get(event.getSubject()).getQst_detail().getRole1Qst().set(event.getTrivia(), event.getQstDetailLevel2());
                } else {
                    testPaperDetail.getChildren().get(event.getPart()).getSec_detail().getChildren().get(event.getNode()).getQst().set(event.getSubject(), event.getQstDetailLevel2());
                }
            } else {
                if (!MyUtils.isGeneral(testPaperDetail.getChildren().get(event.getPart()).getSec_detail().getQst().get(event.getSubject()))) {
                    // qst下面是小题子
                    testPaperDetail.getChildren().get(event.getPart()).getSec_detail().getQst().get(event.getSubject()).getQst_detail().getRole1Qst().set(event.getTrivia(), event.getQstDetailLevel2());
                } else {
                    testPaperDetail.getChildren().get(event.getPart()).getSec_detail().getQst().set(event.getSubject(), event.getQstDetailLevel2());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the exit confirmation. Cancel only dismisses. Confirm stops any recording, uploads
     * progress at the cursor values current at click time, and leaves the screen. The dialog and
     * its listener are built once. The tip text is reset on every call from isSpecialSubject,
     * after show.
     */
    public void showCheckExitDialog(final Activity activity) {
        try {
            if (tipsDialog == null) {
                tipsDialog = new TipsDialog(requireContext());
                tipsDialog.setListener(new TipsDialog.OnButtonClickListener() {
                    @Override
                    public void OnNegativeClick() {
                        tipsDialog.dismiss();
                    }

                    @Override
                    public void OnPositiveClick() {
                        EventBus.getDefault().post(new CancelRecordEvent());
                        tipsDialog.dismiss();
                        PaperCacheDataHelper.getInstance().upLoadProcess(requireActivity(), testPaperDetail,
                                false, partCount, nodeCount, subjectCount, null);
                        onExamShowCheckExitDialogRealExitEvent();
                    }
                });
            }
            if (!activity.isFinishing() && !tipsDialog.isShowing()) {
                tipsDialog.show();
            }
            if (GlobalSettings.isSpecialSubject) {
                tipsDialog.setTips("正在进行模拟考试，退出后不保存记录，确定退出么?");
            } else {
                tipsDialog.setTips("正在进行模拟考试，退出后自动保存记录，下次可继续答题。");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Swaps in an empty Fragment so the question fragment is torn down, then releases the shared
     * player. Exit is enabled before onBackPressed so the confirmation is not reopened.
     */
    public void onExamShowCheckExitDialogRealExitEvent() {
        try {
            replaceFragment(R.id.rl_left_exam_answer_checker_container, new Fragment(), false);
            MediaPlayerManger.getInstance().release();
            isExitExamEnabled = true;
            requireActivity().onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 恢复被暂停的播放动画和倒计时
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void realOnResume(AfterResumeContinueEvent event) {
        if (binding.playAnima.getVisibility() == View.VISIBLE) {
            binding.playAnima.resumeAnimation();
        }
        if (binding.progress2.getVisibility() == View.VISIBLE && binding.progress2.isPause()) {
            binding.progress2.resume();
        }

        if (binding.progress3.getVisibility() == View.VISIBLE && binding.progress3.isPause()) {
            binding.progress3.resume();
        }
    }

    /**
     * Pauses both progress bars whether or not they are visible or running.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pauseCountDownAnim(PauseCountDownEvent event) {
        if (binding != null) {
            // 倒计时的动画
            binding.progress2.pause();
            binding.progress3.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
    }

    /**
     * Nothing is paused while recording, so the record countdown keeps going. Otherwise visible,
     * running animations are paused, and they resume on AfterResumeContinueEvent rather than in
     * onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (SingEngineUtils.getInstance().isRecording()) {
            return;
        }
        if (binding.playAnima.getVisibility() == View.VISIBLE) {
            binding.playAnima.pauseAnimation();
        }
        if (binding.progress2.getVisibility() == View.VISIBLE && binding.progress2.isStart()) {
            // 听力题播放
            binding.progress2.pause();
        }
        if (binding.progress3.getVisibility() == View.VISIBLE && binding.progress3.isStart()) {
            // 录音的倒计时
            binding.progress3.pause();
        }
    }

    /**
     * Defaults to true and is applied to the buttons by initAllView.
     */
    private boolean canSkipRecord = true;
    /**
     * Last mode set by setOperation. The countdown handlers, onMediaPlayPrepared and the record
     * button all read it to decide what to update.
     */
    private int bottomMode;

    /**
     * Cancels both progress bars first, so an animation from the previous mode does not keep
     * running. Modes -1 and 0 show the countdown view, with only 0 showing its timer. Modes 1 and
     * 3 show playback. Mode 2 shows the record view outside exams and the volume view in exams.
     * Any other value only cancels the bars.
     */
    private void updateMode(int mode) {
        bottomMode = mode;
        binding.progress2.cancel();
        binding.progress3.cancel();

        switch (mode) {
            case -1: {
                binding.countdownView.setVisibility(View.VISIBLE);
                binding.countDown1.setVisibility(View.GONE);
                binding.playView.setVisibility(View.GONE);
                binding.recordView.setVisibility(View.GONE);
                binding.recordVolumeView.setVisibility(View.GONE);
                break;
            }
            case 0:
                binding.countdownView.setVisibility(View.VISIBLE);
                binding.countDown1.setVisibility(View.VISIBLE);
                binding.playView.setVisibility(View.GONE);
                binding.recordView.setVisibility(View.GONE);
                binding.recordVolumeView.setVisibility(View.GONE);
                break;
            case 1:
            case 3:
                binding.countdownView.setVisibility(View.GONE);
                binding.playView.setVisibility(View.VISIBLE);
                binding.recordView.setVisibility(View.GONE);
                binding.recordVolumeView.setVisibility(View.GONE);
                break;
            case 2:
                if (!GlobalSettings.isExam) {
                    binding.countdownView.setVisibility(View.GONE);
                    binding.playView.setVisibility(View.GONE);
                    binding.recordView.setVisibility(View.VISIBLE);
                    binding.recordVolumeView.setVisibility(View.GONE);
                    break;
                } else {
                    binding.countdownView.setVisibility(View.GONE);
                    binding.playView.setVisibility(View.GONE);
                    binding.recordView.setVisibility(View.GONE);
                    binding.recordVolumeView.setVisibility(View.VISIBLE);
                    // The waveform is cleared so the new recording starts from an empty trace.
                    binding.recordVolume.clear();
                    break;
                }
        }
    }

    /**
     * 按模式设置底部操作提示和时间
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setOperation(ExamBottomViewEvent.OperationEvent event) {
        Logger.i("setOperation: " + event.getOperation() + "  " + event.getMode() + " " + event.getTime());
        updateMode(event.getMode());
        switch (event.getMode()) {
            case -1:
                binding.operation1.setText(event.getOperation());
                break;
            case 0:
                binding.operation1.setText(event.getOperation());
                binding.countDown1.setText(MyUtils.calculateTime((int) event.getTime()));
                break;
            case 3:
                resetProgress2(event.getTime());
            case 1:
                binding.operation2.setText(event.getOperation());
                binding.countDown2.setText(MyUtils.calculateTime((int) event.getTime()));
                break;
            case 2:
                if (!GlobalSettings.isExam) {
                    binding.operation3.setText(event.getOperation());
                    binding.buttonRecord.setSelected(false);

                    binding.progress3.startProgress(event.getTime(), 360, 0);
                    binding.countDown3.setText(MyUtils.calculateTime((int) event.getTime()));
                } else {
                    binding.operation4.setText(event.getOperation());
                    binding.countDown4.setText(MyUtils.calculateTime((int) event.getTime()));
                }
                break;
        }
    }

    /**
     * 更新倒计时显示
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateCountDown(ExamBottomViewEvent.UpdateCountDownEvent event) {
        Logger.i("ExamUserAnswerPaperupdateCountDown: " + event.getCountDown() + "  " + bottomMode + " ");
        switch (bottomMode) {
            case 0:
                binding.countDown1.setText(MyUtils.calculateTime(event.getCountDown() * 1000L));
                break;
            case 1:
            case 3:
                binding.countDown2.setText(MyUtils.calculateTime(event.getCountDown() * 1000L));
                break;
            case 2:
                if (!GlobalSettings.isExam) {
                    binding.countDown3.setText(MyUtils.calculateTime(event.getCountDown() * 1000L));
                } else {
                    binding.countDown4.setText(MyUtils.calculateTime(event.getCountDown() * 1000L));
                }
                break;
        }
    }

    /**
     * 更新录音倒计时
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateRecordCountDown(ExamBottomViewEvent.UpdateRecordCountDownEvent event) {
        Logger.i("ExamUserAnswerPaperupdateRecordCountDown: " + event.getCurrentTime() + " " + event.getTargetTime());
        if (bottomMode == 2) {
            if (!GlobalSettings.isExam) {
                binding.countDown3.setText(MyUtils.calculateTime(event.getCurrentTime() * 1000L));
                if (event.getResetProgress()) {
                    binding.progress3.cancel();
                    binding.progress3.startProgress(event.getTargetTime() * 1000L, 360, 0);
                }
            } else {
                binding.countDown4.setText(MyUtils.calculateTime(event.getCurrentTime() * 1000L));
            }
        }
    }

    /**
     * 录音动画
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateVolume(ExamBottomViewEvent.UpdateVolumeEvent event) {
        if (binding == null) {
            return;
        }
        binding.recordVolume.addAmplitude((float) event.getVolume());
    }

    /**
     * Releases the shared manager held in the field, not the MediaPlayer passed in.
     */
    @Override
    public void onMediaPlayCompletion(int tag, MediaPlayer mp) {
        this.mp.release();
    }

    /**
     * Starts the playback circle only in mode 1, using the duration read from the manager. If the
     * view is already gone, the listener is removed instead.
     */
    @Override
    public void onMediaPlayPrepared(int tag, MediaPlayer mp) {
        // 获取音频时长
        long duration = this.mp.getDuration();
        Logger.i("onMediaPlayPrepared: duration " + duration + "  bottomMode " + bottomMode);
        if (bottomMode == 1) {
            if (binding == null) {
                if (this.mp != null) {
                    this.mp.removeOnMediaPlayerListener(this);
                }
                return;
            }
            resetProgress2(duration);
        }
    }

    /**
     * Runs progress2 through a full 360 over the duration and replaces any earlier listener. Each
     * update maps the angle to elapsed time. Example: duration 30000 at value 180 gives 15000,
     * which is shown in countDown2.
     */
    private void resetProgress2(long duration) {
        if (binding == null) {
            return;
        }
        // 在音频播放时启动进度条动画
        binding.progress2.startProgress(duration, 360, 0);
        binding.progress2.setAnimaListener(new TimingCircleProgressBar.AnimaListener() {
            @Override
            public void start() {
            }

            @Override
            public void pause() {
            }

            @Override
            public void resume() {
            }

            @Override
            public void update(int value) {
                int time = (int) (duration * (value / 360f));
                binding.countDown2.setText(MyUtils.calculateTime(time));
            }

            @Override
            public void cancel() {
            }

            @Override
            public void end() {
            }
        });
    }

    @Override
    public void onMediaPlayError(String msg) {
        ToastUtil.showShortTip(msg);
    }


    /**
     * Priority 99 makes this handler run before lower-priority MAIN subscribers to the same event.
     * With the keyboard shown, the bottom bar hides and the container's bottom margin drops to 0.
     * With it hidden, both are restored with a 75 dp margin. The cast requires the container's
     * parent to be a ConstraintLayout.
     */
    @Subscribe(priority = 99, threadMode = ThreadMode.MAIN)
    public void onKeyBoardStateChange(KeyboardStateEvent event) {
        if (binding == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = binding.rlLeftExamAnswerCheckerContainer.getLayoutParams();
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) layoutParams;
        if (event.isShow()) {
            binding.rlBottomExamAnswerCmdContainer.setVisibility(View.GONE);
            params.bottomMargin = 0;
        } else {
            binding.rlBottomExamAnswerCmdContainer.setVisibility(View.VISIBLE);
            params.bottomMargin = DensityUtil.dpToPx(requireContext(), 75.0F);
        }
        binding.rlLeftExamAnswerCheckerContainer.setLayoutParams(params);
    }

    public boolean isCanSkipRecord() {
        return canSkipRecord;
    }

    /**
     * With binding present, true makes the volume trace and the record button post
     * ClickSubmitButtonEvent, while false clears both actions. The record button ignores clicks
     * unless bottomMode is 2. Without binding, only the flag is stored.
     */
    public void setCanSkipRecord(boolean canSkipRecord) {
        this.canSkipRecord = canSkipRecord;
        if (binding != null) {
            if (canSkipRecord) {
                binding.recordVolume.setOnClickListener(() -> {
                    binding.recordVolumeView.setVisibility(View.GONE);
                    EventBus.getDefault().post(new ExamBottomViewEvent.ClickSubmitButtonEvent());
                });
                binding.buttonRecord.setOnClickListener(v -> {
                    if (bottomMode != 2) {
                        return;
                    }
                    binding.recordView.setVisibility(View.GONE);
                    binding.progress3.cancel();
                    EventBus.getDefault().post(new ExamBottomViewEvent.ClickSubmitButtonEvent());
                });
            } else {
                binding.recordVolume.setOnClickListener(() -> {
                });
                binding.buttonRecord.setOnClickListener(null);
            }
        }
    }

    /**
     * In scan mode, the first completed session shows a one-button tip and returns true, so
     * toNextPart stops. toEnd then runs from the button. The preference is saved at once, so the
     * tip shows only once.
     */
    private boolean checkShowTips(TestPaperDetail testPaperDetail, int partCount, int nodeCount, int subjectCount) {
        if (GlobalSettings.isScan && !AppSharedPreferencesHelper.getBoolean("scan_record_dialog_show", false)) {
            TipsDialog tipDialog = new TipsDialog(requireContext(), "扫码做题记录可在学习中心-扫码练习里查看。");
            tipDialog.setDefaultWidth(false);
            tipDialog.setNegativeVisibility(View.GONE);
            tipDialog.setPositive("我知道了");
            tipDialog.setListener(new TipsDialog.OnButtonClickListener() {
                @Override
                public void OnPositiveClick() {
                    toEnd(testPaperDetail, partCount, nodeCount, subjectCount);
                    tipDialog.dismiss();
                }

                @Override
                public void OnNegativeClick() {
                }
            });
            tipDialog.show();
            AppSharedPreferencesHelper.saveBoolean("scan_record_dialog_show", true);
            return true;
        }
        return false;
    }

    /**
     * A failed upload is handed to MyUtils.handleRetryUpload. A successful one only closes the
     * loading dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void homeworkAnswerUploadComplete(HomeworkAnswerUploadCompleteEvent event) {
        if (!event.isSuccess()) {
            MyUtils.handleRetryUpload(requireActivity(), event, null);
        } else {
            EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
        }
    }
}

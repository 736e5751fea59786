/*
 * Lists a student's machine-exam papers in a RecyclerView and, when a row is tapped, fetches that
 * exam's answer records and paper structure so the exam result view can be opened.
 * onBindViewHolder fills each row from a MachineExamPaper and picks its status label and colours
 * from examStatus and, for status 0, from whether the deadline has passed. A tap shows a loading
 * dialog and starts a chain of background requests: getExamDetailJump fetches per-question answer
 * records, jump picks a full-paper or question-set request by paper type, and toExamResult merges
 * paper and records into a TestPaperNetAnswerDetail. That result goes through the
 * PaperCacheDataHelper singleton before ExamActivity opens the result view, while the failure
 * branches close the dialog through an EventBus event. Four float fields serve as running score
 * sums shared by the conversion method and calculateScores.
 */
package com.dralatro.readboyenglishlisteningandspeaking.engspokentest.widget;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.orhanobut.logger.Logger;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.DataCell.TestPaperDetail;
import com.dralatro.general.DataCell.TestPaperNetAnswerDetail;
import com.dralatro.general.DataHelper.Constant;
import com.dralatro.general.DataPaperCell.AnsResultDetailData;
import com.dralatro.general.DataPaperCell.AnsResultScoreData;
import com.dralatro.general.DataPaperCell.QstDetailLevel1;
import com.dralatro.general.DataPaperCell.QstDetailLevel2;
import com.dralatro.general.DataPaperCell.SecDetail;
import com.dralatro.general.adapter.BaseBindingAdapter;
import com.dralatro.general.adapter.BindingViewHolder;
import com.dralatro.general.bean.homework.HomeWorkQuestionsBean;
import com.dralatro.general.dialog.LoadingDialog;
import com.dralatro.general.helper.GsonInstance;
import com.dralatro.general.helper.PaperCacheDataHelper;
import com.dralatro.general.manger.SnackBarPopWinManager;
import com.dralatro.general.retrofit.EnglishListening.MachineExamApi;
import com.dralatro.general.retrofit.SpeakRetrofit;
import com.dralatro.general.retrofit.backdata.BackData;
import com.dralatro.general.retrofit.backdata.MachineExamPaper;
import com.dralatro.general.retrofit.backdata.MachineExamPaperDetail;
import com.dralatro.general.utils.MyUtils;
import com.dralatro.general.utils.NetWorkUtil;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.ItemMachineScoreBinding;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.ExamActivity;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class MachineExamScoreAdapter extends BaseBindingAdapter {
    public static final String TAG = MachineExamScoreAdapter.class.getName();

    /**
     * Used only by onBindViewHolder for the status-0 deadline check; there a deadline that fails
     * to parse becomes the current moment.
     */
    private final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
    /** The result screen's exam time and duration read the same dates on the 24-hour clock. */
    private final DateFormat examTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Inflates rows, hosts the LoadingDialog and is passed to ExamActivity.toPaperExerciseResult
     * when the result view is opened.
     */
    private final AppCompatActivity context;
    /**
     * May be null, in which case getItemCount reports zero; setData replaces the whole reference.
     */
    private List<MachineExamPaper> data;

    public MachineExamScoreAdapter(AppCompatActivity context, List<MachineExamPaper> data) {
        this.context = context;
        this.data = data;
    }

    @NonNull
    @Override
    public BindingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the layout params resolve.
        View view = LayoutInflater.from(context).inflate(R.layout.item_machine_score, parent,false);
        return new BindingViewHolder(ItemMachineScoreBinding.bind(view));
    }

    @Override
    public void onBindViewHolder(@NonNull BindingViewHolder holder, int position) {
        ItemMachineScoreBinding binding = (ItemMachineScoreBinding) holder.binding;
        MachineExamPaper machineExamPaper = data.get(position);
        // The tag holds this row's adapter position and is overwritten whenever the holder is
        // rebound.
        binding.getRoot().setTag(position);
        binding.tvExamTitle.setText(machineExamPaper.examName);
        binding.tvPaperTitle.setText(machineExamPaper.paperName);
        binding.tvDeadline.setText(machineExamPaper.examEndDate);
        // The stored value is divided by ten and shown with one decimal, so 875 becomes "87.5";
        // the text is set for every row but made visible only in the finished branch below.
        binding.tvScore.setText(String.format("%.1f", machineExamPaper.examScore.doubleValue() / 10.0));
        if (machineExamPaper.examStatus == 0) {
            Date date;
            try {
                // On a parse failure the fallback is the current moment, which the comparison
                // below usually finds already past, so an unreadable deadline normally shows as
                // expired.
                date = dateFormat.parse(machineExamPaper.examEndDate);
            } catch (ParseException e) {
                e.printStackTrace();
                date = new Date();
            }

            // Every branch sets colour and visibility explicitly, since a recycled holder keeps
            // whatever the previous row set.
            if (date.getTime() < System.currentTimeMillis()) {
                binding.tvStatus.setText(context.getString(R.string.expired));
                binding.tvStatus.setTextColor(Color.parseColor("#BDBDBD"));
                binding.tvPaperTitle.setTextColor(Color.parseColor("#999999"));
                binding.tvStatus.setVisibility(View.VISIBLE);
            } else {
                binding.tvPaperTitle.setTextColor(context.getColor(R.color.primaryTextColorBlack));
                binding.tvStatus.setVisibility(View.GONE);
            }
            binding.tvScore.setVisibility(View.GONE);
        } else if (machineExamPaper.examStatus == 40) {
            binding.tvStatus.setText(context.getString(R.string.missing_exam));
            binding.tvStatus.setTextColor(Color.parseColor("#BDBDBD"));
            binding.tvPaperTitle.setTextColor(context.getColor(R.color.primaryTextColorBlack));
            binding.tvScore.setVisibility(View.GONE);
            binding.tvStatus.setVisibility(View.VISIBLE);
        } else {
            binding.tvStatus.setText(context.getString(R.string.has_finish));
            binding.tvStatus.setTextColor(Color.parseColor("#BDBDBD"));
            binding.tvPaperTitle.setTextColor(context.getColor(R.color.primaryTextColorBlack));
            binding.tvScore.setVisibility(View.VISIBLE);
            binding.tvStatus.setVisibility(View.GONE);
        }

        binding.getRoot().setOnClickListener(v -> {
            // Taps that isFastClick reports as too quick are dropped, keyed on this adapter's TAG
            // rather than the row.
            if (BaseApplication.getInstance().isFastClick(TAG)) {
                return;
            }

            // Checked before the dialog exists, so this early return needs no dismiss event.
            if (!NetWorkUtil.isNetworkAvailable()) {
                ToastUtil.showShortTip("网络不可用,请检查网络后再试");
                return;
            }

            // The dialog is built and shown on the snackbar work handler; no reference is kept, so
            // the later steps close it by posting LoadingDialog.DisMissDialog on EventBus.
            SnackBarPopWinManager.getInstance().getSnackbarWorkHandler().post(() -> {
                LoadingDialog loadingDialog = new LoadingDialog(context);
                loadingDialog.show();
                loadingDialog.upDateProcess(-1);
            });
            // Runs straight after the post above without waiting for the dialog to appear.
            getExamDetailJump(machineExamPaper);
        });
    }

    /**
     * First request of the tap chain: fetches the student's per-question answer records for this
     * exam from ORAL_HOST. Subscription and callbacks both use the io scheduler, so this callback
     * and every later step, toExamResult included, run off the main thread.
     */
    private void getExamDetailJump(MachineExamPaper machineExamPaper) {
        SpeakRetrofit.getInstance().createRequest(Constant.ORAL_HOST, MachineExamApi.class)
                .getExamDetail(
                machineExamPaper.studentId,
                String.valueOf(machineExamPaper.examId),
                SpeakRetrofit.getOralApiSignature())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<BackData<List<MachineExamPaperDetail>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport or parsing error ends the chain here; the dismiss event
                        // closes the dialog shown on tap.
                        Logger.e(TAG + "onError: ", e);
                        e.printStackTrace();
                        ToastUtil.showShortTip("跳转失败，" + e.getMessage());
                        EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                    }

                    @Override
                    public void onNext(BackData<List<MachineExamPaperDetail>> result) {
                        Logger.i(TAG + "onNext: " + result.getMsg());
                        // Success needs ok == 1 and a non-empty list, because getTotalPaperData
                        // and the conversion read the first record; anything else stops the chain
                        // with a toast.
                        if (result.getOk() == 1) {
                            if (result.getData() != null && result.getData().size() > 0) {
                                jump(machineExamPaper, result.getData());
                            } else {
                                EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                                ToastUtil.showShortTip("请求考试详情失败");
                            }
                        } else {
                            EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                            ToastUtil.showShortTip("请求考试详情失败，" + result.getMsg());
                        }
                    }
                });
    }

    /**
     * Question-set path: fetches the paper by machineExamPaper.paperId through createRequest
     * without a host argument, signs with the speak-record signature, and judges success by errno
     * == 0 rather than ok == 1.
     */
    private void getQstSetData(MachineExamPaper machineExamPaper, List<MachineExamPaperDetail> data) {
        SpeakRetrofit.getInstance().createRequest(MachineExamApi.class)
                .getQstSetDetail(
                        machineExamPaper.paperId,
                        SpeakRetrofit.getSpeakRecordApiSignature())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<BackData<HomeWorkQuestionsBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e, "onError: ", e);
                        e.printStackTrace();
                        ToastUtil.showShortTip("跳转失败，" + e.getMessage());
                        EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                    }

                    @Override
                    public void onNext(BackData<HomeWorkQuestionsBean> result) {
                        Logger.i(TAG + "onNext: " + result.getMsg());
                        if (result.getErrno() == 0) {
                            if (result.getData() != null && result.getData() != null) {
                                try {
                                    // toTestPaperDetail turns the bean into the same
                                    // TestPaperDetail shape the full-paper path receives, so
                                    // toExamResult serves both; exceptions from either call are
                                    // caught here and close the dialog.
                                    TestPaperDetail testPaperDetail = result.getData().toTestPaperDetail();
                                    toExamResult(testPaperDetail, machineExamPaper, data);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                                    ToastUtil.showShortTip("跳转失败，" + e.getMessage());
                                }
                            } else {
                                EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                                ToastUtil.showShortTip("请求试卷详情失败");
                            }
                        } else {
                            EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                            ToastUtil.showShortTip("请求考试详情失败，" + result.getMsg());
                        }
                    }
                });
    }

    /**
     * Final step of both paths: stamps time and duration on the paper, builds the answer detail,
     * stores all three values in PaperCacheDataHelper and only then opens the result view inside
     * test_content_fragment.
     */
    private void toExamResult(TestPaperDetail testPaperDetail, MachineExamPaper machineExamPaper, List<MachineExamPaperDetail> data) {
        Date start;
        try {
            // A date that fails to parse becomes the current moment, so a bad start date against a
            // past end date yields a negative duration.
            start = examTimeFormat.parse(machineExamPaper.examStartDate);
        } catch (ParseException e) {
            e.printStackTrace();
            start = new Date();
        }
        Date end;
        try {
            end = examTimeFormat.parse(machineExamPaper.examEndDate);
        } catch (ParseException e) {
            e.printStackTrace();
            end = new Date();
        }

        long startTime = start != null ? start.getTime() : 0;
        long endTime = end != null ? end.getTime() : 0;
        // Duration is in milliseconds: an exam ending 90 minutes after its start gives 5,400,000.
        // Exam time on the next line is the end moment in epoch seconds.
        testPaperDetail.setExamDuration(endTime - startTime);
        testPaperDetail.setExamTime(endTime / 1000);
        // Must come after the two setters above, because the conversion copies exam time and
        // duration from testPaperDetail.
        TestPaperNetAnswerDetail testPaperNetAnswerDetail = machineExamPaperDetailToTestPaperNetAnswerDetail(data, testPaperDetail);

        PaperCacheDataHelper.getInstance().setTestPaperDetail(testPaperDetail);
        PaperCacheDataHelper.getInstance().setCurrentMode(0);
        PaperCacheDataHelper.getInstance().setAnswerDetail(testPaperNetAnswerDetail);
        ExamActivity.toPaperExerciseResult(context, R.id.test_content_fragment, 0x3BD3, true, -1, true, false);
    }

    /**
     * Full or part paper path: looks the paper up by the paper_id of the first answer record, not
     * by machineExamPaper.paperId; getExamDetailJump only reaches jump with a non-empty list.
     */
    private void getTotalPaperData(MachineExamPaper machineExamPaper, List<MachineExamPaperDetail> data) {
        getPaperDetail(data.get(0).paper_id, new Subscriber<BackData<List<TestPaperDetail>>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Logger.e(e, "onError: ", e);
                e.printStackTrace();
                ToastUtil.showShortTip("获取试卷详情错误，" + e.getMessage());
                EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
            }

            @Override
            public void onNext(BackData<List<TestPaperDetail>> result) {
                Logger.i(TAG + "onNext: " + result.getMsg());
                if (result.getOk() == 1) {
                    if (result.getData() != null && result.getData().get(0) != null) {
                        try {
                            TestPaperDetail testPaperDetail = result.getData().get(0);
                            // initReset is applied to the fetched paper before use; the
                            // question-set path does not call it.
                            testPaperDetail.initReset();
                            toExamResult(testPaperDetail, machineExamPaper, data);
                        } catch (Exception e) {
                            e.printStackTrace();
                            EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                            ToastUtil.showShortTip("跳转失败，" + e.getMessage());
                        }
                    } else {
                        EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                        ToastUtil.showShortTip("请求试卷详情失败");
                    }
                } else {
                    EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                    ToastUtil.showShortTip("请求考试详情失败，" + result.getMsg());
                }
            }
        });
    }

    /**
     * Routes on paper type: 0 (TYPE_TOTAL) and 1 (TYPE_PART) fetch the full paper, any other value
     * uses the question-set request; both branches end in toExamResult.
     */
    public void jump(MachineExamPaper machineExamPaper, List<MachineExamPaperDetail> data) {
        final int TYPE_TOTAL = 0;
        final int TYPE_PART = 1;
        int paperType = machineExamPaper.getPaperType();
        if (paperType == TYPE_TOTAL || paperType == TYPE_PART) {
            getTotalPaperData(machineExamPaper, data);
        } else {
            getQstSetData(machineExamPaper, data);
        }
    }

    /**
     * Takes a raw Subscriber, so the element type is unchecked; getTotalPaperData supplies one
     * typed for BackData<List<TestPaperDetail>>.
     */
    private void getPaperDetail(long paperId, Subscriber subscriber) {
        SpeakRetrofit.getInstance().createRequest(Constant.ORAL_HOST, MachineExamApi.class)
                .getPaperDetail(paperId, SpeakRetrofit.getOralApiSignature())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Merges answer records with the paper tree. Header fields come from the first record, and
     * detail_data holds one summary entry per top-level section in paper order, followed by one
     * entry per record in the order received. Returns null for null or empty data.
     */
    private TestPaperNetAnswerDetail machineExamPaperDetailToTestPaperNetAnswerDetail(List<MachineExamPaperDetail> data, TestPaperDetail testPaperDetail) {
        if (data == null || data.isEmpty()) {
            return null;
        }

        MachineExamPaperDetail machineExamPaperDetail = data.get(0);
        TestPaperNetAnswerDetail netAnswerDetail = new TestPaperNetAnswerDetail();
        netAnswerDetail.setExam_no(machineExamPaperDetail.examinee_number);
        netAnswerDetail.setId(machineExamPaperDetail.exam_id);
        netAnswerDetail.setUid(String.valueOf(machineExamPaperDetail.student_id));
        netAnswerDetail.setPaper_id(machineExamPaperDetail.paper_id);
        netAnswerDetail.setExam_time(testPaperDetail.getExamTime());
        netAnswerDetail.setExam_duration(testPaperDetail.getExamDuration());

        AnsResultScoreData scoreData = new AnsResultScoreData();
        scoreData.setTotalScore(0);
        scoreData.setExamTotalScore(0);
        scoreData.setShow_exam_total_score(0);
        // calculateScores only adds to these shared fields, which keep their values between taps,
        // so the paper totals must be zeroed before the section loop.
        totalScore = 0;examTotalScore = 0;
        List<AnsResultDetailData> detailData = new ArrayList<>();
        for (int i = 0; i < testPaperDetail.getChildren().size(); i++) {
            QstDetailLevel1 qstDetailLevel1 = testPaperDetail.getChildren().get(i);
            AnsResultDetailData child = new AnsResultDetailData();
            child.setQid(qstDetailLevel1.getId());
            child.setRight(8);
            // Section sums restart for each top-level section; every match in calculateScores adds
            // to both these and the paper totals.
            score = 0;
            examScore = 0;
            // When MyUtils.isNodeSubject holds, questions sit one level deeper under the
            // sec_detail children; both shapes end up passing each QstDetailLevel2 to
            // calculateScores.
            if (MyUtils.isNodeSubject(qstDetailLevel1)) {
                for (SecDetail secDetail : qstDetailLevel1.getSec_detail().getChildren()) {
                    for (QstDetailLevel2 qstDetailLevel2 : secDetail.getQst()) {
                        calculateScores(data, qstDetailLevel2);
                    }
                }
            } else {
                for (QstDetailLevel2 qstDetailLevel2 : qstDetailLevel1.getSec_detail().getQst()) {
                    calculateScores(data, qstDetailLevel2);
                }
            }
            // Captures the sums for this section before the next iteration resets them.
            child.setScore(score);
            child.setExam_score(examScore);
            detailData.add(child);
        }

        // Paper totals are the sums over all sections: sections scoring 7 and 5 give totalScore
        // 12; show_exam_total_score mirrors examTotalScore.
        scoreData.setTotalScore(totalScore);
        scoreData.setExamTotalScore(examTotalScore);
        scoreData.setShow_exam_total_score(examTotalScore);
        // These per-record entries are not filtered by question_role, unlike the sums in
        // calculateScores.
        for (MachineExamPaperDetail examPaperDetail : data) {
            AnsResultDetailData child = new AnsResultDetailData();
            child.setQid(examPaperDetail.question_id);
            child.setScore(examPaperDetail.score);
            child.setExam_score(examPaperDetail.exam_score);
            if (examPaperDetail.answer != null) {
                child.setAnswerList(examPaperDetail.answer);
                // Answers are prefixed with ORAL_RES_HOST when question_right is 9 or
                // correct_result is non-empty; otherwise they stay as received.
                if (examPaperDetail.question_right == 9 ||
                        (examPaperDetail.correct_result != null && !examPaperDetail.correct_result.isEmpty())) {
                    child.getAnswerList().replaceAll(s -> Constant.ORAL_RES_HOST + s);
                }
                // Runs after any prefixing, so it sees the final answer strings.
                child.resetAnswer();
            }
            // Serialised even when correct_result is null, in which case Gson produces the JSON
            // literal null.
            child.setRecordResult(GsonInstance.getInstance().getGson().toJson(examPaperDetail.correct_result));
            detailData.add(child);
        }

        netAnswerDetail.setScore_data(scoreData);
        netAnswerDetail.setDetail_data(detailData);
        return netAnswerDetail;
    }

    /**
     * Running sums shared with calculateScores: the totals cover the whole paper, score and
     * examScore one section. Only the conversion method resets them.
     */
    float totalScore = 0;
    float examTotalScore = 0;
    float score = 0;
    float examScore = 0;
    /**
     * For each question adds the first record whose question_id matches and whose question_role is
     * 0 or 2; records with other roles add nothing. A role-1 question is matched through each of
     * its getRole1Qst sub-questions instead of itself. Sub-questions matching records scored 3 and
     * 4 add 7 to score and totalScore.
     */
    private void calculateScores(List<MachineExamPaperDetail> data, QstDetailLevel2 qstDetailLevel2) {
        if (qstDetailLevel2.getQst_detail().getRole() == 1) {
            for (QstDetailLevel2 qstDetailLevel22 : qstDetailLevel2.getQst_detail().getRole1Qst()) {
                for (MachineExamPaperDetail machineExamPaperDetail : data) {
                    if (qstDetailLevel22.getQid() == machineExamPaperDetail.getQuestion_id() && (machineExamPaperDetail.getQuestion_role() == 0 || machineExamPaperDetail.getQuestion_role() == 2)) {
                        score += machineExamPaperDetail.score;
                        totalScore += machineExamPaperDetail.score;
                        examScore += machineExamPaperDetail.exam_score;
                        examTotalScore += machineExamPaperDetail.exam_score;
                        // Stops at the first match, so a later record with the same question and
                        // an accepted role is not counted.
                        break;
                    }
                }
            }
        } else {
            // Non-role-1 question: matched directly by its own qid with the same role filter and
            // first-match rule.
            for (MachineExamPaperDetail machineExamPaperDetail : data) {
                if (qstDetailLevel2.getQid() == machineExamPaperDetail.getQuestion_id() && (machineExamPaperDetail.getQuestion_role() == 0 || machineExamPaperDetail.getQuestion_role() == 2)) {
                    score += machineExamPaperDetail.score;
                    totalScore += machineExamPaperDetail.score;
                    examScore += machineExamPaperDetail.exam_score;
                    examTotalScore += machineExamPaperDetail.exam_score;
                    break;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty, so onBindViewHolder is never reached with null data.
        return data == null ? 0 : data.size();
    }

    /**
     * Swaps the list reference without copying and redraws every row; a null list is allowed.
     */
    public void setData(List<MachineExamPaper> data) {
        this.data = data;
        notifyDataSetChanged();
    }
}

/*
 * Captures an unfinished homework attempt as a flat list of per-question results plus totals. It
 * is built from a TestPaperDetail and turned back into a TestPaperNetAnswerDetail. The paper
 * constructor walks every first-level item and its second-level questions through
 * addQstDetailLevel2Answer and addAnswer. These append HomeWorkResult entries to one shared list
 * and raise the answered and total counters, which initProgress then divides. toProgress wraps the
 * object in a progress record keyed by the current user and the ids held in HomeWorkHelper, and
 * the object and its nested results also travel as Parcelables.
 */
package com.dralatro.general.bean.homework;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.dralatro.general.DataCell.TestPaperDetail;
import com.dralatro.general.DataCell.TestPaperNetAnswerDetail;
import com.dralatro.general.DataPaperCell.AnsResultDetailData;
import com.dralatro.general.DataPaperCell.AnsResultScoreData;
import com.dralatro.general.DataPaperCell.QstDetailLevel1;
import com.dralatro.general.DataPaperCell.QstDetailLevel2;
import com.dralatro.general.DataPaperCell.SecDetail;
import com.dralatro.general.bean.paper.ProcessRecord;
import com.dralatro.general.utils.MyUtils;
import com.dralatro.homework.HomeWorkHelper;
import com.dralatro.user.UserInfoHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 未完成的冗余信息
 */

public class HomeWorkUnFinishAnswer implements Parcelable{
    ArrayList<HomeWorkResult> result; // 作答结果
    long timeConsumingTotal;                           // 用时总时间
    float totalScore;                                 // 得分
    float progress;                                   // 答题进度
    long lastQid;                                     // 最后看的题目
    long updateTime;
    private ArrayList<ProcessRecord> processRecordList; // 进程记录列表

    /**
     * Counts only entries added with bigQuestion false, so grouped-question parents and
     * first-level entries are never included.
     */
    @Expose
    float totalQuestionCount = 0;
    @Expose
    float answerQuestionCount = 0;

    public HomeWorkUnFinishAnswer() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; processRecordList is neither
     * written nor read, so it is null after unparceling.
     */
    protected HomeWorkUnFinishAnswer(Parcel in) {
        result = in.readArrayList(ProgressList.Progress.class.getClassLoader());
        timeConsumingTotal = in.readLong();
        totalScore = in.readFloat();
        progress = in.readFloat();
        totalQuestionCount = in.readFloat();
        answerQuestionCount = in.readFloat();
        lastQid = in.readLong();
        updateTime = in.readLong();
    }

    /**
     * Entries are appended depth-first, each item's questions before the item itself and a grouped
     * parent before its role1 children. totalScore sums only first-level user scores, not
     * per-question scores.
     */
    public HomeWorkUnFinishAnswer(TestPaperDetail testPaperDetail, long lastQid) {
        totalQuestionCount = 0;
        answerQuestionCount = 0;
        totalQuestionCount = 0;
        answerQuestionCount = 0;
        updateTime = System.currentTimeMillis();
        setLastQid(lastQid);
        // The paper's exam duration becomes the total time spent.
        setTimeConsumingTotal(testPaperDetail.getExamDuration());
        float score = 0;

        ArrayList<HomeWorkResult> resultList = new ArrayList<>();
        for (QstDetailLevel1 level1 : testPaperDetail.getChildren()) {
            score += level1.getUserScore();
            // Reassigned on each question, so the first-level entry gets the value returned for
            // the last question visited in that item.
            boolean haveRecord = false;

            // Subject nodes hold sections that each hold questions; other nodes keep their
            // questions directly under sec_detail.
            if (MyUtils.isNodeSubject(level1)) {
                for (SecDetail secDetail : level1.getSec_detail().getChildren()) {
                    for (QstDetailLevel2 qstDetailLevel2 : secDetail.getQst()) {
                        haveRecord = addQstDetailLevel2Answer(qstDetailLevel2, resultList);
                    }
                }
            } else {
                for (QstDetailLevel2 qstDetailLevel2 : level1.getSec_detail().getQst()) {
                    haveRecord = addQstDetailLevel2Answer(qstDetailLevel2, resultList);
                }
            }

            // The first-level entry has no answer and is flagged as a big question, so it never
            // affects progress.
            HomeWorkResult homeWorkResult = new HomeWorkResult();
            homeWorkResult.setId(level1.getId());
            homeWorkResult.setResult(null);
            homeWorkResult.setScore(level1.getUserScore());
            homeWorkResult.setQuestionScores(level1.getScore());
            homeWorkResult.setBigQuestion(true);
            setCorrect(homeWorkResult, haveRecord);
            resultList.add(homeWorkResult);
        }
        setResult(resultList);
        setTotalScore(score);
        // Must run after every addAnswer call, since it reads the finished counters.
        initProgress();
    }

    /**
     * The new record has id 0, and detail_data refers to this same object rather than a copy. Its
     * uid, homework_id and resource_id come from the current user and HomeWorkHelper's static
     * fields at call time.
     */
    public ProgressList.Progress toProgress() {
        ProgressList.Progress progress = new ProgressList.Progress();
        progress.id = 0L;
        progress.uid = UserInfoHelper.getInstance().getUserId();
        progress.homework_id = HomeWorkHelper.ebag_homeworkId;
        progress.resource_id = HomeWorkHelper.ebag_resId;
        progress.progress = this.progress;
        progress.detail_data = this;
        return progress;
    }

    /**
     * General questions get one counted entry. Other questions first add the parent as an
     * uncounted big question, then one entry per role1 child; the result is true if any child has
     * a non-zero evaluation type.
     */
    private boolean addQstDetailLevel2Answer(QstDetailLevel2 qstDetailLevel2, ArrayList<HomeWorkResult> resultList) {
        boolean haveRecord = false;
        if (MyUtils.isGeneral(qstDetailLevel2)) {
            haveRecord = addAnswer(qstDetailLevel2, resultList, false);
        } else {
            addAnswer(qstDetailLevel2, resultList, true);
            haveRecord = addRole1QstAnswer(qstDetailLevel2, resultList);
        }
        return haveRecord;
    }

    private boolean addRole1QstAnswer(QstDetailLevel2 qstDetailLevel2, ArrayList<HomeWorkResult> resultList) {
        boolean haveRecord = false;
        for (QstDetailLevel2 qstDetailLevel22 : qstDetailLevel2.getQst_detail().getRole1Qst()) {
            if (addAnswer(qstDetailLevel22, resultList, false)) {
                haveRecord = true;
            }
        }
        return haveRecord;
    }

    /**
     * Appends one entry holding the question's id, score, full score and user answer, then sets
     * its correctness and updates the progress counters. It returns true when the question carries
     * a non-zero evaluation type.
     */
    private boolean addAnswer(QstDetailLevel2 qstDetailLevel2, ArrayList<HomeWorkResult> resultList, boolean bigQuestion) {
        boolean haveRecord = false;
        HomeWorkResult homeWorkResult = new HomeWorkResult();
        homeWorkResult.setId(qstDetailLevel2.getQid());
        homeWorkResult.setResult(qstDetailLevel2.getQst_detail().getUserAnswer());
        homeWorkResult.setScore(qstDetailLevel2.getUserScore());
        homeWorkResult.setQuestionScores(qstDetailLevel2.getScore());
        homeWorkResult.setBigQuestion(bigQuestion);
        resultList.add(homeWorkResult);

        // Any non-zero evaluation type replaces the answer list with the single record result and
        // moves the first user answer, if any, into path.
        if (qstDetailLevel2.getQst_detail().getEvaluationType() != 0) {
            haveRecord = true;
        }

        if (haveRecord) {
            ArrayList<String> list = new ArrayList<>();
            list.add(qstDetailLevel2.getQst_detail().getRecordResult());
            homeWorkResult.setResult(list);
            if (qstDetailLevel2.getQst_detail().getUserAnswer() != null && qstDetailLevel2.getQst_detail().getUserAnswer().size() > 0) {
                homeWorkResult.setPath(qstDetailLevel2.getQst_detail().getUserAnswer().get(0));
            }
        }

        setCorrect(homeWorkResult, haveRecord);

        /**
         * 进度计算
         */
        if (!bigQuestion) {
            // A non-empty path always counts as answered; otherwise at least one non-empty answer
            // string is needed. For example, ["", "B"] gives len 2 and count 1, so it counts,
            // while ["", ""] gives 2 and 2 and does not.
            totalQuestionCount += 1;
            if (!TextUtils.isEmpty(homeWorkResult.getPath())) {
                answerQuestionCount += 1;
            } else if (homeWorkResult.getResult() != null && homeWorkResult.getResult().size() > 0) {
                int len = homeWorkResult.getResult().size();
                int count = 0;
                for (String answer : homeWorkResult.getResult()) {
                    if (TextUtils.isEmpty(answer)) {
                        count++;
                    }
                }
                if (len != count) {
                    answerQuestionCount += 1;
                }
            }
        }
        return haveRecord;
    }

    /**
     * Sets correct to 1 when score equals full score; for example 5 of 5 gives 1. A score of 0
     * gives 2, and 3 of 5 gives 0 with haveRecord or 2 without. The full-score test runs first, so
     * a zero-point question scored 0 gets 1.
     */
    private static void setCorrect(HomeWorkResult homeWorkResult, boolean haveRecord) {
        if (homeWorkResult.getScore() == homeWorkResult.getQuestionScores()) {
            homeWorkResult.setCorrect(1);
        } else if (homeWorkResult.getScore() == 0) {
            homeWorkResult.setCorrect(2);
        } else {
            if (haveRecord) {
                homeWorkResult.setCorrect(0);
            } else {
                homeWorkResult.setCorrect(2);
            }
        }
    }

    /**
     * Also writes the stored time back into the given paper as its exam duration. result must be
     * set, because the loop dereferences it.
     */
    public TestPaperNetAnswerDetail homeworkAnswer2TestPaperNetAnswerDetail(TestPaperDetail testPaperDetail) {
        testPaperDetail.setExamDuration(getTimeConsumingTotal());
        TestPaperNetAnswerDetail bean = new TestPaperNetAnswerDetail();
        // A fixed literal is sent as the exam number.
        bean.setExam_no("12345678");
        AnsResultScoreData score = new AnsResultScoreData();
        score.setTotalScore(totalScore);
        score.setExamTotalScore(testPaperDetail.getScore());
        bean.setScore_data(score);
        bean.setLast_qid(getLastQid());

        List<AnsResultDetailData> detailDataList = new ArrayList<>();
        for (HomeWorkResult homeworkResult : result) {
            AnsResultDetailData detailData = new AnsResultDetailData();
            detailData.setQid(homeworkResult.getId());
            detailData.setScore(homeworkResult.getScore());
            detailData.setExam_score(homeworkResult.getQuestionScores());

            // Entries with a path send the path as their only answer and the first result string
            // as the record result; the others send their result list unchanged.
            if (!TextUtils.isEmpty(homeworkResult.getPath())) {
                ArrayList<String> answer = new ArrayList<>();
                answer.add(homeworkResult.getPath());
                detailData.setAnswerList(answer);
                if (homeworkResult.getResult() != null && !homeworkResult.getResult().isEmpty()) {
                    detailData.setRecordResult(homeworkResult.getResult().get(0));
                }
            } else {
                detailData.setAnswerList(homeworkResult.getResult());
            }

            // Entries whose id matches a first-level item id get right set to 8.
            for (QstDetailLevel1 qst1 : testPaperDetail.getChildren()) {
                if (qst1.getId() == detailData.getQid()) {
                    detailData.setRight(8);
                }
            }
            detailDataList.add(detailData);
        }
        bean.setDetail_data(detailDataList);
        return bean;
    }

    private void initProgress() {
        // With no counted questions this is 0f/0f, which gives NaN.
        progress = answerQuestionCount / totalQuestionCount;
    }

    public ArrayList<HomeWorkResult> getResult() {
        return result;
    }

    public void setResult(ArrayList<HomeWorkResult> result) {
        this.result = result;
    }

    public long getTimeConsumingTotal() {
        return timeConsumingTotal;
    }

    public void setTimeConsumingTotal(long timeConsumingTotal) {
        this.timeConsumingTotal = timeConsumingTotal;
    }

    public float getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(float totalScore) {
        this.totalScore = totalScore;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public long getLastQid() {
        return lastQid;
    }

    public void setLastQid(long lastQid) {
        this.lastQid = lastQid;
    }

    public ArrayList<ProcessRecord> getProcessRecordList() {
        return processRecordList;
    }

    public void setProcessRecordList(ArrayList<ProcessRecord> processRecordList) {
        this.processRecordList = processRecordList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Order must match the Parcel constructor; result is written as a generic list.
        parcel.writeList(result);
        parcel.writeLong(timeConsumingTotal);
        parcel.writeFloat(totalScore);
        parcel.writeFloat(progress);
        parcel.writeFloat(totalQuestionCount);
        parcel.writeFloat(answerQuestionCount);
        parcel.writeLong(lastQid);
        parcel.writeLong(updateTime);
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public static final Parcelable.Creator<HomeWorkUnFinishAnswer> CREATOR = new Parcelable.Creator<HomeWorkUnFinishAnswer>() {
        @Override
        public HomeWorkUnFinishAnswer createFromParcel(Parcel in) {
            return new HomeWorkUnFinishAnswer(in);
        }

        @Override
        public HomeWorkUnFinishAnswer[] newArray(int size) {
            return new HomeWorkUnFinishAnswer[size];
        }
    };

    /**
     * One answer row, either a single question or a first-level item or grouped parent flagged as
     * big.
     */
    public static class HomeWorkResult implements Parcelable{
        long id;
        List<String> result;
        int correct; //0 半对或未知 1 对  2 错
        long timeConsuming;
        float score;
        int study;
        String path;
        float questionScores;
        boolean isBigQuestion;

        public HomeWorkResult() {
        }

        /**
         * Reads in writeToParcel's order.
         */
        protected HomeWorkResult(Parcel in) {
            id = in.readLong();
            result = in.createStringArrayList();
            correct = in.readInt();
            timeConsuming = in.readLong();
            score = in.readFloat();
            study = in.readInt();
            path = in.readString();
            questionScores = in.readFloat();
            // The boolean travels as a byte, 1 for true and 0 otherwise.
            isBigQuestion = in.readByte() != 0;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public List<String> getResult() {
            return result;
        }

        public void setResult(List<String> result) {
            this.result = result;
        }

        public int getCorrect() {
            return correct;
        }

        public void setCorrect(int correct) {
            this.correct = correct;
        }

        public long getTimeConsuming() {
            return timeConsuming;
        }

        public void setTimeConsuming(long timeConsuming) {
            this.timeConsuming = timeConsuming;
        }

        public float getScore() {
            return score;
        }

        public void setScore(float score) {
            this.score = score;
        }

        public int getStudy() {
            return study;
        }

        public void setStudy(int study) {
            this.study = study;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public float getQuestionScores() {
            return questionScores;
        }

        public void setQuestionScores(float questionScores) {
            this.questionScores = questionScores;
        }

        public boolean isBigQuestion() {
            return isBigQuestion;
        }

        public void setBigQuestion(boolean bigQuestion) {
            isBigQuestion = bigQuestion;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeLong(id);
            parcel.writeStringList(result);
            parcel.writeInt(correct);
            parcel.writeLong(timeConsuming);
            parcel.writeFloat(score);
            parcel.writeInt(study);
            parcel.writeString(path);
            parcel.writeFloat(questionScores);
            parcel.writeByte((byte) (isBigQuestion ? 1 : 0));
        }

        public static final Creator<HomeWorkResult> CREATOR = new Creator<HomeWorkResult>() {
            @Override
            public HomeWorkResult createFromParcel(Parcel in) {
                return new HomeWorkResult(in);
            }

            @Override
            public HomeWorkResult[] newArray(int size) {
                return new HomeWorkResult[size];
            }
        };
    }
}

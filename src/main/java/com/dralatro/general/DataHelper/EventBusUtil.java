/*
 * Groups the payload classes posted through the greenrobot EventBus, so a poster and its
 * subscribers share one type per kind of notification. The nested classes hold data and no logic.
 * Most fields are final, while EngSpkRefreshTag and StreamMusicVolumeRefresh can also be changed
 * through setters. ZipAsyncTask posts ZipFolderToUploadEvent and UnzipAsyncTask posts
 * UnzipFolderToUploadEvent to report how their background archive work ended.
 */
package com.dralatro.general.DataHelper;

import com.dralatro.general.DataCell.TestPaperDetail;
import com.dralatro.general.DataCell.TestPaperNetAnswerDetail;
import com.dralatro.general.DataCell.TestPaperUpload;
import com.dralatro.general.retrofit.backdata.ProgressResult;

public class EventBusUtil {

    public static class UnitUpdateEvent{
        private final boolean unitChange;
        private final boolean isMain;

        public UnitUpdateEvent(boolean unitChange, boolean isMain) {
            this.unitChange = unitChange;
            this.isMain = isMain;
        }

        public boolean isUnitChange() {
            return unitChange;
        }

        public boolean isMain() {
            return isMain;
        }
    }

    /**
     * Pairs a keyword with a grade number as filter criteria; neither is checked here, so a null
     * keyword reaches subscribers as is.
     */
    public static class BookFilterEvent
    {
        private final String keyWord;
        private final int grade;

        public BookFilterEvent(String keyWord, int grade) {
            this.keyWord = keyWord;
            this.grade = grade;
        }

        public String getKeyWord() {
            return keyWord;
        }

        public int getGrade() {
            return grade;
        }
    }

    /**
     * Bundles a paper id with an add-mode flag and a progress value that is passed through
     * unchanged, with no range check here.
     */
    public static class DownloadResourceEvent{
        private final boolean isAddMode;
        private final long paper_id;
        private final int progress;

        public DownloadResourceEvent(boolean isAddMode, long paper_id, int progress) {
            this.isAddMode = isAddMode;
            this.paper_id = paper_id;
            this.progress = progress;
        }

        public boolean isAddMode() {
            return isAddMode;
        }

        public long getPaper_id() {
            return paper_id;
        }

        public int getProgress() {
            return progress;
        }
    }

    /**
     * Carries only a paper id; the class type alone tells subscribers this apart from
     * DownloadResourceEvent.
     */
    public static class FlowDownloadOkNextStep {
        private final long paper_id;

        public FlowDownloadOkNextStep(long mPaper_id) {
            paper_id = mPaper_id;
        }

        public long getPaper_id()
        {
            return paper_id;
        }


    }

    /**
     * Unlike most events here, this one is mutable. The one-argument constructor leaves toResult
     * false, testPaperDetail null, and unfinished, is_exercise and last_qid at 0, so subscribers
     * receiving that form must not assume a paper detail is present.
     */
    public static class EngSpkRefreshTag{
        /**
         * Package-private with no getter, so only code in this package can read it.
         */
        boolean toResult;
        private String refreshTag;
        private TestPaperDetail testPaperDetail;
        private int unfinished = 0;
        private int is_exercise = 0;
        private long last_qid;

        public EngSpkRefreshTag(String refreshTag)
        {
            this.refreshTag = refreshTag;
        }
        public EngSpkRefreshTag(boolean toResult, String refreshTag, TestPaperDetail _testPaperDetail, int unfinished, int is_exercise, long last_qid) {
            this.toResult=toResult;
            this.testPaperDetail=_testPaperDetail;
            this.refreshTag=refreshTag;
            this.unfinished = unfinished;
            this.is_exercise= is_exercise;
            this. last_qid = last_qid;
        }

        public long getLast_qid() {
            return last_qid;
        }

        /**
         * Together with the long overload below, a call passing an int picks this version; both
         * store the value in the same long field.
         */
        public void setLast_qid(int last_qid) {
            this.last_qid = last_qid;
        }

        public String getRefreshTag() {
            return refreshTag;
        }

        public void setRefreshTag(String refreshTag) {
            this.refreshTag = refreshTag;
        }

        public int getUnfinished() {
            return unfinished;
        }

        public void setUnfinished(int unfinished) {
            this.unfinished = unfinished;
        }

        public int getIs_exercise() {
            return is_exercise;
        }

        public void setIs_exercise(int is_exercise) {
            this.is_exercise = is_exercise;
        }

        public void setLast_qid(long mLast_qid)
        {
            last_qid = mLast_qid;
        }

        public TestPaperDetail getTestPaperDetail() {
            return testPaperDetail;
        }

        public void setTestPaperDetail(TestPaperDetail testPaperDetail) {
            this.testPaperDetail = testPaperDetail;
        }
    }

    /**
     * Wraps one int that, unlike the final fields elsewhere, can be replaced through the setter.
     */
    public static class StreamMusicVolumeRefresh {
        private int mStreamMusic;
        public StreamMusicVolumeRefresh(int streamMusic) {
            mStreamMusic = streamMusic;
        }

        public int getStreamMusic() {
            return mStreamMusic;
        }

        public void setmStreamMusic(int streamMusic) {
            mStreamMusic = streamMusic;
        }
    }

    /**
     * As posted by ZipAsyncTask, retStatus is 1 when zipping returned normally and -1 when it
     * threw. The two-argument constructor leaves progressResult null, so getProgressResult needs a
     * null check.
     */
    public static class ZipFolderToUploadEvent
    {
        private final int retStatus;
        private final TestPaperUpload testPaperUpload;
        private final ProgressResult progressResult;

        public ZipFolderToUploadEvent(int retStatus, TestPaperUpload testPaperUpload)
        {
            this.retStatus = retStatus;
            this.testPaperUpload=testPaperUpload;
            progressResult = null;
        }
        public ZipFolderToUploadEvent(int retStatus, TestPaperUpload testPaperUpload,ProgressResult progressResult)
        {
            this.retStatus = retStatus;
            this.testPaperUpload=testPaperUpload;
            this.progressResult = progressResult;
        }

        public ProgressResult getProgressResult() {
            return progressResult;
        }

        public int getRetStatus() {
            return retStatus;
        }

        public TestPaperUpload getTestPaperUpload() {
            return testPaperUpload;
        }
    }

    /**
     * As posted by UnzipAsyncTask, retStatus is true only for a positive unzip result code. Module
     * echoes the task's second argument so subscribers can tell requests apart, and
     * netAnswerDetail may be null.
     */
    public static class UnzipFolderToUploadEvent
    {
        private int module;
        private final boolean retStatus;
        private final TestPaperNetAnswerDetail netAnswerDetail;

        public UnzipFolderToUploadEvent(int module,boolean retStatus,TestPaperNetAnswerDetail netAnswerDetail)
        {
            this.module = module;
            this.retStatus=retStatus;
            this.netAnswerDetail=netAnswerDetail;
        }

        public boolean getRetStatus()
        {
            return retStatus;
        }

        public TestPaperNetAnswerDetail getNetAnswerDetail() {
            return netAnswerDetail;
        }

        public int getModule() {
            return module;
        }
    }

    /**
     * Pairs a success flag with a progress result; both fields are package-private and not final.
     */
    public static class ProgressUploadResult{
        ProgressResult progressResult;
        boolean isSuccess;
        public ProgressUploadResult(boolean isSuccess,ProgressResult progressResult) {
            this.isSuccess = isSuccess;
            this.progressResult = progressResult;
        }

        public ProgressResult getProgressResult() {
            return progressResult;
        }

        public boolean isSuccess() {
            return isSuccess;
        }
    }
}

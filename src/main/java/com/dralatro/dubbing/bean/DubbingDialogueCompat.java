/*
 * Builds one dubbing line from either a VideoDialogue or a VideoCaption through a shared private
 * constructor. It then carries the user's recording and evaluation results, set afterwards through
 * setters or public fields. toPracticeContent and toHomeworkAnswer copy those results into
 * DubbingPracticeContent and DubbingHomeworkAnswer objects, and hasScore decides whether the line
 * counts as evaluated.
 */
package com.dralatro.dubbing.bean;

import org.json.JSONObject;

/**
 * One dubbing line, made from a hot-video dialogue or a sprog-video caption, with the user's
 * evaluation of it. Times are in milliseconds. enTextTrim is the text sent for evaluation.
 */
public class DubbingDialogueCompat {
    /**
     * Taken from dialog_id or caption_id, depending on the source.
     */
    public long id;
    /** 3: hot-video line, 4: sprog-video line. */
    public int type;
    public String enText;
    public String enTextTrim;
    public String cnText;
    public String role;
    public long beginTime;
    public long endTime;

    /**
     * Evaluation results start at 0 and are set after the user records the line.
     */
    public int score;
    public int fluency;
    public int accuracy;
    public int completion;
    public long userVoiceTime;
    public String userVoicePath;
    public String userVoiceUrl;
    public boolean isShowMine;
    /** Raw evaluation result; not saved with the line. */
    public transient JSONObject mJSONObject;

    public DubbingDialogueCompat(VideoDialogue dialogue) {
        this(dialogue.dialog_id, dialogue.en_txt, dialogue.check_txt, dialogue.cn_txt, dialogue.role,
                dialogue.begin_time, dialogue.end_time);
    }

    public DubbingDialogueCompat(VideoCaption caption) {
        this(caption.caption_id, caption.en_txt, caption.check_txt, caption.cn_txt, caption.role,
                caption.begin_time, caption.end_time);
    }

    private DubbingDialogueCompat(long id, String enText, String checkText, String cnText, String role,
                                  long beginTime, long endTime) {
        this.id = id;
        this.enText = enText;
        // A check text that is not blank wins, trimmed; otherwise the trimmed English text is
        // used, or an empty string when that is null. E.g. check " Hi " gives "Hi", while check "
        // " with English " Go " gives "Go".
        this.enTextTrim = checkText != null && !checkText.trim().isEmpty() ? checkText.trim()
                : (enText == null ? "" : enText.trim());
        this.cnText = cnText;
        this.role = role;
        this.beginTime = beginTime;
        this.endTime = endTime;
    }

    public boolean hasScore() {
        // Because the test is score > 0, a line scored 0 also counts as not evaluated.
        return score > 0;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setFluency(int fluency) {
        this.fluency = fluency;
    }

    public void setAccuracy(int accuracy) {
        this.accuracy = accuracy;
    }

    public void setCompletion(int completion) {
        this.completion = completion;
    }

    public void setUserVoiceTime(long userVoiceTime) {
        this.userVoiceTime = userVoiceTime;
    }

    public void setUserVoicePath(String userVoicePath) {
        this.userVoicePath = userVoicePath;
    }

    public void setmJSONObject(JSONObject jsonObject) {
        this.mJSONObject = jsonObject;
    }

    public DubbingPracticeContent toPracticeContent() {
        DubbingPracticeContent content = new DubbingPracticeContent();
        content.F_id = id;
        content.F_score = score;
        content.F_fluency = fluency;
        content.F_accuracy = accuracy;
        content.F_completion = completion;
        // The practice record stores the uploaded URL, not the local path.
        content.F_path = userVoiceUrl;
        content.F_time = userVoiceTime;
        return content;
    }

    public DubbingHomeworkAnswer toHomeworkAnswer() {
        DubbingHomeworkMsg msg = new DubbingHomeworkMsg();
        msg.mEntiretyScore = score;
        msg.mFluency = fluency;
        msg.mPron = accuracy;
        msg.mIntegrity = completion;
        // Null when no raw result was set; the same string goes into both the message and the
        // answer.
        msg.mJSONObjectStr = mJSONObject != null ? mJSONObject.toString() : null;

        DubbingHomeworkAnswer answer = new DubbingHomeworkAnswer();
        answer.id = id;
        answer.mEngSentence = enText;
        answer.mChiSentence = cnText;
        answer.mEntiretyScore = score;
        answer.mIsEvaluated = hasScore();
        answer.mEvaluateSuccessMsg = msg;
        answer.mJSONObjectStr = msg.mJSONObjectStr;
        // The answer keeps both the local file path and the URL, and also uses the URL as its
        // upload address.
        answer.mFilePath = userVoicePath;
        answer.mFileUrl = userVoiceUrl;
        answer.upLoadUrl = userVoiceUrl;
        answer.mSentenceDuration = userVoiceTime;
        return answer;
    }
}

/*
 * Holds one question's graded answer (question id, a result code, the user's score, the full score
 * and the user's answer) and moves between Android components as a Parcelable. The answer lives in
 * two forms, a JSON string and a string list, and resetAnswer keeps them in step. The answer
 * getters, setAnswerList and the QstDetailLevel2 constructor all run it, so when both forms are
 * set the list overwrites the string. Copies are made by a JSON round trip through the
 * application's Gson.
 */
package com.dralatro.general.DataPaperCell;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.BaseApplication;

import java.util.List;

public class AnsResultDetailData implements Parcelable {

    private String attached;
    private long qid;
    /**
     * Result code set by updateRight: 1, 2, 4 or 8.
     */
    private int right;
    private float score;
    private float exam_score;

    /**
     * JSON text of answerList, which resetAnswer either rebuilds from the list or parses into it.
     */
    private String answer;
    private List<String> answerList;
    private String recordResult;

    public AnsResultDetailData() { }

    /**
     * Reads qid and both scores from the question, so the argument and its qst_detail must be
     * non-null. setAnswerList then fills answer with the JSON of the user's answer.
     */
    public AnsResultDetailData(QstDetailLevel2 qstDetailLevel2) {
        this.qid = qstDetailLevel2.getQid();
        this.updateRight(qstDetailLevel2);
        this.score = qstDetailLevel2.getUserScore();
        this.exam_score = qstDetailLevel2.getScore();
        this.setAnswerList(qstDetailLevel2.getQst_detail().getUserAnswer());
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Changing one side without the
     * other shifts every later value.
     */
    protected AnsResultDetailData(Parcel in) {
        attached = in.readString();
        qid = in.readLong();
        right = in.readInt();
        score = in.readFloat();
        exam_score = in.readFloat();
        answer = in.readString();
        answerList = in.createStringArrayList();
        recordResult = in.readString();
    }

    public String getAttached() {
        return attached;
    }

    public void setAttached(String attached) {
        this.attached = attached;
    }

    public long getQid() {
        return qid;
    }

    public void setQid(long qid) {
        this.qid = qid;
    }

    public int getRight() {
        return right;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public float getExam_score() {
        return exam_score;
    }

    public void setExam_score(float exam_score) {
        this.exam_score = exam_score;
    }

    public String getAnswer() {
        resetAnswer();
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public List<String> getAnswerList() {
        resetAnswer();
        return answerList;
    }

    public void setAnswerList(List<String> answerList) {
        this.answerList = answerList;
        resetAnswer();
    }

    /**
     * A non-null list wins: the list A, C becomes the JSON array string holding A and C. The
     * string is parsed back into a list only when the list is null and the string is non-empty. A
     * parse failure is logged and leaves both fields unchanged.
     */
    public void resetAnswer() {
        if (answerList != null) {
            setAnswer(BaseApplication.getInstance().disableHtmlGson().toJson(answerList));
        } else if(TextUtil.isNotEmpty(answer)) {
            try {
                setAnswerList(BaseApplication.getInstance().disableHtmlGson().fromJson(answer, new TypeToken<List<String>>() {
                }.getType()));
            } catch (Exception e) {
                Logger.e(e, "");
            }
        }
    }

    /**
     * 只清楚内存中的数据，保留存储的数据
     */
    public void cleanAnswerListOnly() {
        // The answer string is kept, so when it is non-empty the next getAnswer or getAnswerList
        // call parses it back into a list.
        this.answerList = null;
    }

    public AnsResultDetailData clonePart() {
        String json = BaseApplication.getInstance().disableHtmlGson().toJson(this);
        AnsResultDetailData result = BaseApplication.getInstance().disableHtmlGson().fromJson(json, AnsResultDetailData.class);
        // The copy keeps only the answer string, and its list is rebuilt from that string on first
        // access.
        result.answerList = null;
        return result;
    }

    public AnsResultDetailData cloneFull() {
        String json = BaseApplication.getInstance().disableHtmlGson().toJson(this);
        return BaseApplication.getInstance().disableHtmlGson().fromJson(json, AnsResultDetailData.class);
    }

    /**
     * 更新 提交 答案结果
     */
    public void updateRight(QstDetailLevel2 qstDetailLevel2) {
        // The comparisons use exact float equality and run in order. With a full score of 5, a
        // user score of 5 gives 1, 0 gives 2 and 3 gives 4. A question worth 0 with a user score
        // of 0 gives 1, because the first test wins.
        if (qstDetailLevel2.getQst_detail().getRole() == 1) {// 录音题不参与判断
            right = 8;
        } else{
            if (qstDetailLevel2.getUserScore() == qstDetailLevel2.getScore()) {
                right = 1;//正确得分
            } else if (qstDetailLevel2.getUserScore() == 0) {
                right = 2;//错误
            } else {
                right = 4;//部分正确
            }
        }
    }

    public String getRecordResult() {
        return recordResult;
    }

    public void setRecordResult(String recordResult) {
        this.recordResult = recordResult;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(attached);
        dest.writeLong(qid);
        dest.writeInt(right);
        dest.writeFloat(score);
        dest.writeFloat(exam_score);
        dest.writeString(answer);
        dest.writeStringList(answerList);
        dest.writeString(recordResult);
    }

    public static final Creator<AnsResultDetailData> CREATOR = new Creator<AnsResultDetailData>() {
        @Override
        public AnsResultDetailData createFromParcel(Parcel in) {
            return new AnsResultDetailData(in);
        }

        @Override
        public AnsResultDetailData[] newArray(int size) {
            return new AnsResultDetailData[size];
        }
    };
}

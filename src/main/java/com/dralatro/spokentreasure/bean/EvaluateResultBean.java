/*
 * Holds the state of one recorded sentence and its evaluation: the Chinese and English text, the
 * recording's file name and full path, the sentence position, and the scoring result message.
 * setEvaluateSuccessMsg is the only method that fills the result fields. It marks the bean
 * evaluated and copies the JSON text and overall score out of the message. The per-dimension
 * getters read straight from the stored message and fall back to 0 until one is set. Most setters
 * return this, so calls can be chained when building an instance. Because the class implements
 * Serializable, any non-null message held here must itself be serializable for the bean to be
 * written out.
 */
package com.dralatro.spokentreasure.bean;

import android.content.Context;

import com.dralatro.aisoundtest.msg.EvaluateSuccessMsg;
import com.dralatro.spokentreasure.util.FilePathUtil;

import java.io.File;
import java.io.Serializable;

public class EvaluateResultBean implements Serializable {
    private String mFileUrl;
    private String mFilePath;
    private int id;
    private int roleId;
    private String md5;
    /**
     * Stays -1 until setIndex is called.
     */
    private int mIndex = -1;                // 标记这是第几条句子
    /**
     * A new bean carries these sample sentences until setEngSentence and setChiSentence replace
     * them.
     */
    private String mEngSentence = "Is it yellow?";              // 英语句子内容
    private String mChiSentence = "它是黄色吗？";              // 汉语句子内容
    private EvaluateSuccessMsg mEvaluateSuccessMsg; // 评测结果


    private String mJSONObjectStr;          // 评分结果json
    private int mSentenceDuration = 0;      // 录音句子时长
    private boolean mIsEvaluated = false;   // 是否完成评测
    private int mEntiretyScore = 0;         // 句子总评分
    private String upLoadUrl;
    private int progress = 0;

    public void setmJSONObjectStr(String mJSONObjectStr) {
        this.mJSONObjectStr = mJSONObjectStr;
    }

    public String getUpLoadUrl() {
        return upLoadUrl;
    }

    public void setUpLoadUrl(String upLoadUrl) {
        this.upLoadUrl = upLoadUrl;
    }

    public int getId() {
        return id;
    }

    public EvaluateResultBean setId(int id) {
        this.id = id;
        return this;
    }

    public String getmFileUrl() {
        return mFileUrl;
    }

    /**
     * Stores the bare name as mFileUrl and builds mFilePath by joining the name under
     * FilePathUtil's recording directory with the platform separator. For example, "a.wav" becomes
     * recordDir + "/" + "a.wav" on Android. The two fields only stay consistent if later path
     * changes also go through this method rather than setmFilePath alone.
     */
    public EvaluateResultBean setmFileUrl(String name, Context context) {
        this.mFileUrl = name;
        setmFilePath(FilePathUtil.getRecordDir(context) + File.separator + name);
        return this;
    }

    public String getmFilePath() {
        return mFilePath;
    }

    public EvaluateResultBean setmFilePath(String mFilePath) {
        this.mFilePath = mFilePath;
        return this;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public int getRoleId() {
        return roleId;
    }

    public EvaluateResultBean setRoleId(int roleId) {
        this.roleId = roleId;
        return this;
    }

    public int getIndex() {
        return mIndex;
    }

    public EvaluateResultBean setIndex(int mIndex) {
        this.mIndex = mIndex;
        return this;
    }

    public String getChiSentence() {
        return mChiSentence;
    }

    public EvaluateResultBean setChiSentence(String mChiSentence) {
        this.mChiSentence = mChiSentence;
        return this;
    }

    public String getEngSentence() {
        return mEngSentence;
    }

    public EvaluateResultBean setEngSentence(String mEngSentence) {
        this.mEngSentence = mEngSentence;
        return this;
    }

    /**
     * A null message is ignored, so earlier results and the evaluated flag stay as they were.
     * Otherwise the bean is flagged evaluated and takes this message's JSON text and overall
     * score. A later setEntiretyScore call can overwrite that score without touching the stored
     * message.
     */
    public EvaluateResultBean setEvaluateSuccessMsg(EvaluateSuccessMsg msg) {
        if (msg != null) {
            setEvaluated(true);
            mEvaluateSuccessMsg = msg;
            setmJSONObjectStr(msg.getmJSONObjectArr());
            setEntiretyScore(mEvaluateSuccessMsg.getEntiretyScore());
        }

        return this;
    }

    public EvaluateSuccessMsg getEvaluateSuccessMsg() {
        return mEvaluateSuccessMsg;
    }

    public int getSentenceDuration() {
        return mSentenceDuration;
    }

    public EvaluateResultBean setSentenceDuration(int mSentenceDuration) {
        this.mSentenceDuration = mSentenceDuration;
        return this;
    }

    public EvaluateResultBean setEvaluated(boolean mIsEvaluated) {
        this.mIsEvaluated = mIsEvaluated;
        return this;
    }

    public boolean isEvaluated() {
        return mIsEvaluated;
    }

    public EvaluateResultBean setEntiretyScore(int mEntiretyScore) {
        this.mEntiretyScore = mEntiretyScore;
        return this;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getEntiretyScore() {
        return mEntiretyScore;
    }

    /**
     * This getter and the five below it each delegate to the stored message and return 0 when none
     * has been set, so an unevaluated sentence reads as zero in every dimension instead of
     * failing.
     */
    public int getFluency() {
        if (mEvaluateSuccessMsg != null) {
            return mEvaluateSuccessMsg.getFluency();
        }
        return 0;
    }

    public int getFluencyStar() {
        if (mEvaluateSuccessMsg != null) {
            return mEvaluateSuccessMsg.getFluencyStar();
        }
        return 0;
    }

    public int getIntegrity() {
        if (mEvaluateSuccessMsg != null) {
            return mEvaluateSuccessMsg.getIntegrity();
        }
        return 0;
    }

    public int getIntegrityStar() {
        if (mEvaluateSuccessMsg != null) {
            return mEvaluateSuccessMsg.getIntegrityStar();
        }
        return 0;
    }

    public int getPron() {
        if (mEvaluateSuccessMsg != null) {
            return mEvaluateSuccessMsg.getPron();
        }
        return 0;
    }

    public int getPronStar() {
        if(mEvaluateSuccessMsg != null) {
            return mEvaluateSuccessMsg.getPronStar();
        }
        return 0;
    }

}

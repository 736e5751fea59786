/*
 * Holds the state of one sentence in a dubbing homework exercise: its Chinese and English text,
 * the local path and URL of the recording, the evaluation result and score, and the upload fields.
 * Every field is public and also has a plain getter and setter, so callers may read or write it
 * either way. Nothing here checks, derives or syncs values; the object holds only what callers put
 * into it.
 */
package com.dralatro.dubbing.bean;

public class DubbingHomeworkAnswer {

    //本句中文句子
    public String mChiSentence;
    //本句英文句子
    public String mEngSentence;
    //本句评测成绩
    public int mEntiretyScore;
    //当前句子是否评测过
    public boolean mIsEvaluated;
    //本句评测成功后消息
    public DubbingHomeworkMsg mEvaluateSuccessMsg;
    //本句的评测结果
    public String mJSONObjectStr;
    //本条句子对应的音频音频路径(读句子获取音频路径)
    public String mFilePath;
    //句子音频的URL地址
    public String mFileUrl;
    //本句是第几句句子
    public int mIndex;
    //本句的时长
    public long mSentenceDuration;

    /**
     * Plain String with no check on its format; null until set.
     */
    public String md5;
    /**
     * An int that defaults to 0; no range is enforced here.
     */
    public int progress;
    public String upLoadUrl;
    /**
     * id and roleId are longs that default to 0, so 0 cannot be told apart from "never set".
     */
    public long id;
    public long roleId;

    //获取句子ID
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    //获取中文句子
    public String getmChiSentence() {
        return mChiSentence;
    }
    //设置中文句子
    public void setmChiSentence(String mChiSentence) {
        this.mChiSentence = mChiSentence;
    }

    //获取英文句子
    public String getmEngSentence() {
        return mEngSentence;
    }
    //设置英文句子
    public void setmEngSentence(String mEngSentence) {
        this.mEngSentence = mEngSentence;
    }

    //获取句子评测成绩
    public int getmEntiretyScore() {
        return mEntiretyScore;
    }
    //评测成绩
    public void setmEntiretyScore(int mEntiretyScore) {
        this.mEntiretyScore = mEntiretyScore;
    }

    //获取评测消息
    public DubbingHomeworkMsg getmEvaluateSuccessMsg() {
        return mEvaluateSuccessMsg;
    }
    //设置评测消息
    public void setmEvaluateSuccessMsg(DubbingHomeworkMsg mEvaluateSuccessMsg) {
        this.mEvaluateSuccessMsg = mEvaluateSuccessMsg;
    }

    //获取本地音频路径
    public String getmFilePath() {
        return mFilePath;
    }
    //设置本地音频路径
    public void setmFilePath(String mFilePath) {
        this.mFilePath = mFilePath;
    }

    //获取服务器音频路径
    public String getmFileUrl() {
        return mFileUrl;
    }
    //设置服务器音频路径
    public void setmFileUrl(String mFileUrl) {
        this.mFileUrl = mFileUrl;
    }

    //获取评测句子index 也就是第几个评测
    public int getmIndex() {
        return mIndex;
    }
    //设置评测句子index
    public void setmIndex(int mIndex) {
        this.mIndex = mIndex;
    }

    //是否已经评测过音频
    public boolean ismIsEvaluated() {
        return mIsEvaluated;
    }
    //设置是否已经评测过音频
    public void setmIsEvaluated(boolean mIsEvaluated) {
        this.mIsEvaluated = mIsEvaluated;
    }

    //获取JSON结构体评测结果
    public String getmJSONObjectStr() {
        return mJSONObjectStr;
    }
    //设置评测JSON评测结果
    public void setmJSONObjectStr(String mJSONObjectStr) {
        this.mJSONObjectStr = mJSONObjectStr;
    }

    //获取句子的时长
    public long getmSentenceDuration() {
        return mSentenceDuration;
    }
    //设置句子的时长
    public void setmSentenceDuration(long mSentenceDuration) {
        this.mSentenceDuration = mSentenceDuration;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public long getRoleId() {
        return roleId;
    }

    public void setRoleId(long roleId) {
        this.roleId = roleId;
    }

    public String getUpLoadUrl() {
        return upLoadUrl;
    }

    public void setUpLoadUrl(String upLoadUrl) {
        this.upLoadUrl = upLoadUrl;
    }
}

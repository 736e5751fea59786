/*
 * Static helpers for a homework and exam client. They map option letters to indexes, format
 * durations, read files and decode little-endian numbers. They also walk a test paper tree, where
 * each first-level item holds a SecDetail that lists either child sections or its questions
 * directly, and a question's role picks whether it is judged by itself or by its first role-1
 * sub-question. The scoring methods write totals back into that tree, and the fill-blank checks
 * normalize both answer strings before comparing them. The only state outside the tree that they
 * write is the login token, set in HomeWorkHelper when a failed upload is retried and a fresh
 * login succeeds.
 */
package com.dralatro.general.utils;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.dialog.TipsDialog;
import com.dralatro.general.DataCell.TestPaperDetail;
import com.dralatro.general.DataHelper.Constant;
import com.dralatro.general.DataPaperCell.QstDetail;
import com.dralatro.general.DataPaperCell.QstDetailLevel1;
import com.dralatro.general.DataPaperCell.QstDetailLevel2;
import com.dralatro.general.DataPaperCell.SecDetail;
import com.dralatro.general.bean.homework.HomeWorkAnswer;
import com.dralatro.general.dialog.LoadingDialog;
import com.dralatro.general.helper.GsonInstance;
import com.dralatro.general.helper.PaperResourceLoadHelper;
import com.dralatro.general.helper.UploadHomeworkHelper;
import com.dralatro.homework.HomeWorkHelper;
import com.dralatro.homework.HomeworkAnswerUploadCompleteEvent;
import com.dralatro.rbvoicereview.RBVoiceReviewUtil;
import com.dralatro.rbvoicereview.constraint.RBReviewType;
import com.dralatro.user.UserInfo;
import com.dralatro.user.UserInfoHelper;
import com.dralatro.user.UserInfoServiceManager;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MyUtils {    
    
    /**
     * Option letters indexed by position: positionToLetter accepts 0 to 25 and returns "" outside
     * that range, while letterToPosition returns the first index whose entry equals the argument
     * or its lower-case form (so "C" and "c" both give 2), and returns -1 for anything else,
     * including null.
     */
    private static final String[] Letters = {"A","B","C","D","E","F","G","H","I","J","K","L","N","M","O","P","Q","R","S","T","U","V","W","X","Y","Z"};

    public static String positionToLetter(int position) {
        if (position + 1 > Letters.length || position < 0) {
            return "";
        }
        return Letters[position];
    }

    public static int letterToPosition(String letter) {
        for (int i = 0; i < Letters.length; i ++) {
            if (Letters[i].equals(letter) || Letters[i].toLowerCase().equals(letter)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Rounds to the nearest second, rounding up only when the remainder exceeds 500 ms, so exactly
     * 500 rounds down. For example, 3725600 ms is 3725 s with remainder 600, which becomes 3726 s
     * and formats as 1 h, 2 min, 6 s, giving "01:02:06". A duration under an hour drops the hour
     * field, so 61500 ms gives "01:01".
     */
    public static String calculateTime(long milliseconds) {
        int totalSeconds = (int) (milliseconds / 1000);
        if ((milliseconds % 1000) > 500) {
            totalSeconds ++;
        }
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        if (hours != 0) {
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            return String.format("%02d:%02d", minutes, seconds);
        }

    }

    /**
     * Returns the whole file as a byte array, or null when the file does not exist or a read
     * fails. The output buffer is presized to the file length.
     */
    public static byte[] getBytes(String path){
        File file = new File(path);
        if(!file.exists()) return null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream((int) file.length());
        BufferedInputStream in = null;
        try{
            in = new BufferedInputStream(new FileInputStream(file));
            short bufSize = 1024;
            byte[] buffer = new byte[bufSize];
            int len1;
            // read returns -1 at end of stream. It never returns 0 here because the buffer is
            // non-empty, so the loop copies every chunk.
            while ((len1 = in.read(buffer)) > 0) {
                baos.write(buffer, 0, len1);
            }
            return baos.toByteArray();
        }catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                baos.close();
                if(in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * ByteBuffer.wrap takes an offset and a length, so reading starts at start and may span at
     * most end bytes. getInt consumes four bytes in little-endian order, so bytes 01 00 00 00 at
     * start give 1. Fewer than four readable bytes throw BufferUnderflowException.
     */
    public static int byteArrayToInt (byte[] b, int start,int end) {
        ByteBuffer byteBuffer = ByteBuffer.wrap(b,start,end);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);

        return byteBuffer.getInt();
    }

    /**
     * Same as byteArrayToInt, but getLong consumes eight little-endian bytes from start.
     */
    public static long byteArrayToLong (byte[] b, int start, int end) {
        ByteBuffer byteBuffer = ByteBuffer.wrap(b,start,end);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);

        return byteBuffer.getLong();
    }
    
    /**
     * Truncates to whole seconds and prints only the non-zero units, clamping negatives to 0. For
     * example, 3725600 ms is 3725 s, which splits into 1 h, 2 min and 5 s and gives "1h2min5s".
     */
    public static String calculateTimeMinutes (long milliseconds) {
        if (milliseconds < 0) milliseconds = 0;
        long second = milliseconds / 1000;
        long minute = second / 60;
        long hour = minute / 60;
        minute = minute % 60;
        second = second % 60;
        StringBuilder stringBuilder = new StringBuilder();
        if (hour > 0) {
            stringBuilder.append(hour).append("h");
        }
        if (minute > 0) {
            stringBuilder.append(minute).append("min");
        }
        // Seconds are shown when non-zero, or when the whole duration is under a minute, so 0 to
        // 999 ms yields "0s" rather than an empty string. 120000 ms yields "2min" with no seconds
        // part.
        if (second > 0 || (milliseconds < 60 * 1000 && hour == 0 && minute == 0)) {
            stringBuilder.append(second).append("s");
        }
        return stringBuilder.toString();
    }

    /**
     * Goes through the float's string form, so 3.0f becomes "3.0" and counts as whole, while 3.5f
     * becomes "3.5" and does not.
     */
    public static boolean isInteger(float score) {
        return isInteger(String.valueOf(score));
    }

    /**
     * 判断分数是否是整
     * @return true:是整数
     *         false:不是整数
     */
    public static boolean isInteger(String score) {
        // The argument must contain a literal dot followed by digits, or the index or the parse
        // throws. The fractional digits are parsed as a number, so "2.00" counts as whole.
        String values[] = score.split("\\.");
        long d = Long.parseLong(values[1]);
        return d == 0;
    }

    /**
     * 根据题目卷子的结构判断是否为树结点
     * @param position 第几道大题
     * @return true:是树结点
     *         false:不是树结点
     */
    public static boolean isNodeSubject(TestPaperDetail myTestPaperDetail, int position) {
        // position indexes the paper's first-level children directly and throws when it is out of
        // range.
        return isNodeSubject(myTestPaperDetail.getChildren().get(position));
    }

    /**
     * 根据题目卷子的结构判断是否为树结点
     * @return true:是树结点
     *         false:不是树结点
     */
    public static boolean isNodeSubject(QstDetailLevel1 qstDetailLevel1) {
        // A first-level item is a node when its SecDetail has a non-empty list of child sections.
        // Otherwise its questions sit directly in getQst().
        return qstDetailLevel1.getSec_detail().getChildren() != null
                && qstDetailLevel1.getSec_detail().getChildren().size() > 0;
    }

    /**
     * 是否为看图写话题目
     */
    public static boolean isImageDescription(QstDetailLevel1 qstDetailLevel1) {
        // Node items are never image descriptions. Otherwise only the first question's type is
        // compared with 409.
        if (isNodeSubject(qstDetailLevel1)) return false;
        return qstDetailLevel1.getSec_detail()
                .getQst().get(0)
                .getQst_detail()
                .getType() == 409;
    }

    /**
     * Inspects the first question, or, when that is not an ordinary question, the first of its
     * role-1 sub-questions. It returns true for any non-zero evaluation type. isGeneral treats
     * lookup failures as ordinary, so such items take the first branch.
     */
    public static boolean isRecordSelect(QstDetailLevel1 qstDetailLevel1) {
        QstDetailLevel2 qstDetailLevel2;
        if (isGeneral(qstDetailLevel1, 0)) {
            qstDetailLevel2 = qstDetailLevel1.getSec_detail().getQst().get(0);
        } else {
            qstDetailLevel2 = qstDetailLevel1.getSec_detail().getQst().get(0)
                    .getQst_detail()
                    .getRole1Qst()
                    .get(0);
        }
        return qstDetailLevel2.getQst_detail().getEvaluationType() != 0;
    }

    public static boolean isRecordSelect(QstDetailLevel2 qstDetailLevel2) {
        // Ordinary (role 0) and semi-open (role 2) questions qualify on their own type 402 with a
        // non-zero evaluation type. Composite ones are judged by their first role-1 sub-question.
        if (isGeneral(qstDetailLevel2) || qstDetailLevel2.getQst_detail().getRole() == 2) {
            if (qstDetailLevel2.getQst_detail().getType() == 402
                    && qstDetailLevel2.getQst_detail().getEvaluationType() != 0) {
                return true;
            }
        } else {
            return qstDetailLevel2.getQst_detail()
                    .getRole1Qst()
                    .get(0)
                    .getQst_detail()
                    .getType() == 402
                && qstDetailLevel2.getQst_detail().getRole1Qst().get(0)
                    .getQst_detail()
                    .getEvaluationType() != 0;
        }
        return false;
    }
    
    public static boolean isGeneral(QstDetailLevel1 qstDetailLevel1, int position) {
        // Any exception from the lookup chain, such as a missing section or an index past the
        // list, is printed and the question is treated as ordinary by returning true.
        try {
            return qstDetailLevel1.getSec_detail()
                    .getQst().get(position)
                    .getQst_detail()
                    .getRole() == 0;      // 0-普通题 1-复合题部分 2-半开题
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 判断是否是普通题
     * @return true : 是普通题
     *         false : 不是普通题
     */
    public static boolean isGeneral(QstDetailLevel2 qstDetail) {
        return qstDetail.getQst_detail().getRole() == 0; // 0-普通题 1-复合题部分 2-半开题
    }

    public static boolean isGeneral(QstDetail qstDetail) {
        return qstDetail.getRole() == 0; // 0-普通题 1-复合题部分 2-半开题
    }

    /** 计算整张卷子的分数 */
    public static TestPaperDetail calculatePaperScore(TestPaperDetail myTestPaperDetail) {
        // Rewrites scores into the given tree in place and returns the same object. Node items get
        // per-section totals first, while flat items get the sum of their questions. The paper
        // total is the sum of all first-level totals.
        float paperTotalScore = 0;
        QstDetailLevel1 qstDetailLevel1;
        float subjectTotalScore;  // 一级小大题总分
        for (int i = 0; i < myTestPaperDetail.getChildren().size(); i ++) {
            qstDetailLevel1 = myTestPaperDetail.getChildren().get(i);
            if (isNodeSubject(qstDetailLevel1)) {
                // calculateNodeScore returns the same instance it was given, so this set stores
                // the updated item at its own index.
                myTestPaperDetail.getChildren().set(i, calculateNodeScore(qstDetailLevel1));
                subjectTotalScore = myTestPaperDetail.getChildren().get(i).getUserScore();
            } else {
                subjectTotalScore = calculateQstScore(qstDetailLevel1.getSec_detail());
                myTestPaperDetail.getChildren().get(i).setUserScore(subjectTotalScore);
            }
            paperTotalScore += subjectTotalScore + 0f;
        }
        myTestPaperDetail.setUserScore(paperTotalScore);
        return myTestPaperDetail;
    }

    /** 计算节点(树结构)题目的分数 */
    private static QstDetailLevel1 calculateNodeScore(QstDetailLevel1 qstDetailLevel1) {
        float subjectTotalScore = 0;  // 一级小题总分
        SecDetail secDetail;      // 二级小题
        for (int i = 0; i < qstDetailLevel1.getSec_detail().getChildren().size(); i ++) {
            secDetail = qstDetailLevel1.getSec_detail().getChildren().get(i);
            float qstTotalScore = calculateQstScore(secDetail);
            qstDetailLevel1.getSec_detail().getChildren().get(i).setUserScore(qstTotalScore);
            subjectTotalScore += qstTotalScore;
        }
        qstDetailLevel1.setUserScore(subjectTotalScore);
        return qstDetailLevel1;
    }

    /** 计算题目的分数 */
    private static float calculateQstScore(SecDetail secDetail) {
        float qstTotalScore = 0;        // 普通题分数 + 复合题总分 + 半开题

        QstDetailLevel2 qstDetailLevel2;
        QstDetailLevel2 roleOneQuestionQstDetailLevel2;
        // For example, an ordinary question scored 2, a composite whose sub-questions scored 1 and
        // 3, and a semi-open question scored 4 give 2 + 4 + 4 = 10.
        for (int j = 0; j < secDetail.getQst().size(); j++) {
            qstDetailLevel2 = secDetail.getQst().get(j);
            // A composite question (role 1) first has its own user score overwritten by
            // the sum of its role-1 sub-questions. Only after that is it added, so it counts once.
            if (!isGeneral(qstDetailLevel2) && qstDetailLevel2.getQst_detail().getRole() != 2) {
                float compositeTotalScore = 0;        // 复合题得分
                for (int k = 0; k < qstDetailLevel2.getQst_detail().getRole1Qst().size(); k++) {
                    roleOneQuestionQstDetailLevel2 = qstDetailLevel2.getQst_detail().getRole1Qst().get(k);
                    compositeTotalScore += roleOneQuestionQstDetailLevel2.getUserScore();
                }
                qstDetailLevel2.setUserScore(compositeTotalScore);
            }
            qstTotalScore += qstDetailLevel2.getUserScore();
        }
        return qstTotalScore;
    }

    /**
     * 获取字符串尾部的数字
     */
    public static String getStringEndNumber(String str) {
        char[] strArray = str.toCharArray();
        StringBuilder idBuilder = new StringBuilder();
        for (int idx = strArray.length - 1; idx >= 0; idx -- ) {
            if (strArray[idx] >= '0' && strArray[idx] <= '9') {
                idBuilder.insert(0, strArray[idx]);
            } else {
                return idBuilder.toString();
            }
        }
        return idBuilder.toString();
    }

    /** 增加序号 */
    public static String addSerialNumber(String text, String serialNumber) {
        if (TextUtil.isEmpty(text)) text = "";
        if (!TextUtils.isEmpty(serialNumber)) {
            if (!serialNumber.trim().endsWith("、") && !serialNumber.trim().endsWith(".")) {
                serialNumber += "、";
            }
            if (!text.contains("<p>")) {
                text = "<p>" + text + "</p>";
            }
            text = text.replaceFirst("<p>", "<p>" + serialNumber);
        }
        return text;
    }

    public static boolean isEssay(int firstLevelPosition, int secondLevelPosition, int thirdLevelPosition, TestPaperDetail paperDetail) {
        return isEssay(secondLevelPosition, thirdLevelPosition, paperDetail.getChildren().get(firstLevelPosition));
    }
    
    /**
     * An image-description item is judged by its last question whatever the positions passed in. A
     * node item uses secondLevelPosition to pick the section and thirdLevelPosition to pick the
     * question. A flat item uses only thirdLevelPosition.
     */
    public static boolean isEssay(int secondLevelPosition, int thirdLevelPosition, QstDetailLevel1 qstDetailLevel1) {
        QstDetailLevel2 qstDetailLevel2;
        if (isImageDescription(qstDetailLevel1)) {
            qstDetailLevel2 = qstDetailLevel1.getSec_detail().getQst().get(qstDetailLevel1.getSec_detail().getQst().size() - 1);
        } else if (isNodeSubject(qstDetailLevel1)) {
            qstDetailLevel2 = qstDetailLevel1.getSec_detail().getChildren().get(secondLevelPosition).getQst().get(thirdLevelPosition);
        } else  {
            qstDetailLevel2 = qstDetailLevel1.getSec_detail().getQst().get(thirdLevelPosition);
        }
        return isEssay(qstDetailLevel2);
    }

    /**
     * A composite is judged by its first role-1 sub-question. A role outside 0 to 2 keeps type 0
     * and so returns false. Lookup failures are logged and also return false.
     */
    public static boolean isEssay(QstDetailLevel2 qstDetailLevel2) {
        try {
            int type = 0;
            long category = 0;
            switch (qstDetailLevel2.getQst_detail().getRole()) {
                case 0:     // 普通题
                case 2:     // 半开题
                    type = qstDetailLevel2.getQst_detail().getType();
                    category = qstDetailLevel2.getQst_detail().getCategory();
                    break;
                case 1:     // 复合题
                    type = qstDetailLevel2.getQst_detail().getRole1Qst().get(0).getQst_detail().getType();
                    category = qstDetailLevel2.getQst_detail().getRole1Qst().get(0).getQst_detail().getCategory();
                    break;
            }
            //type: 202-作文 category: 21-中文作文
            return type == 202 && category == 21;
        } catch (Exception e) {
            Logger.e(e, "isEssay");
        }
        return false;
    }

    /**
     * 是否有作文
     * @return Map<Integer, QstDetailLevel1> 返回的key是一级大题序号，如果为空则没有作文
     */
    public static Map<Integer, QstDetailLevel1> haveEssay(TestPaperDetail myTestPaperDetail) {
        Map<Integer, QstDetailLevel1> map = new HashMap<>();
        if (myTestPaperDetail != null
                && myTestPaperDetail.getChildren() != null
                && !myTestPaperDetail.getChildren().isEmpty()) {
            QstDetailLevel1 mQstDetailLevel1;
            for (int i = 0; i < myTestPaperDetail.getChildren().size(); i ++) {
                mQstDetailLevel1 = myTestPaperDetail.getChildren().get(i);
                if (isNodeSubject(mQstDetailLevel1)) {      //是树结点
                    for (int j = 0; j < mQstDetailLevel1.getSec_detail().getChildren().size(); j ++) {
                        List<QstDetailLevel2> qstDetailLevel2List = mQstDetailLevel1.getSec_detail()
                                .getChildren().get(j)
                                .getQst();
                        for (int k = 0; k < qstDetailLevel2List.size(); k ++) {
                            QstDetailLevel2 mQstDetailLevel2 = qstDetailLevel2List.get(k);
                            if (isEssay(mQstDetailLevel2)) {
                                map.put(i, myTestPaperDetail.getChildren().get(i));
                            }
                        }
                    }
                } else {
                    List<QstDetailLevel2> qstDetailLevel2List = mQstDetailLevel1.getSec_detail().getQst();
                    for (int j = 0; j < qstDetailLevel2List.size(); j ++) {
                        QstDetailLevel2 mQstDetailLevel2 = qstDetailLevel2List.get(j);
                        if (isEssay(mQstDetailLevel2)) {
                            map.put(i, myTestPaperDetail.getChildren().get(i));
                        }
                    }
                }
            }
        }
        return map;
    }

    /**
     * 将评语纬度的分数重新计算成纬度
     *
     * @param isSemiOpenQuestion true:半开题
     * @param qstScore 卷子题目分数
     */
    public static int recalculateScoreDimension(boolean isSemiOpenQuestion,
                                                double scoreDimension, float qstScore) {
         if (isSemiOpenQuestion) {
             return (int) scoreDimension;
         }
        return recalculateScoreDimension(scoreDimension, qstScore);
    }

    /** 根据分数区间显示颜色 */
    public static int getScoreColor(float score, float totalScore) {
        if (totalScore < 0 || score < 0 || score > totalScore) {
            return Constant.COLOR_BAD;
        }
        if (score < totalScore * 0.6) {
            return Constant.COLOR_BAD;
        } else if (score < totalScore * 0.8) {
            return Constant.COLOR_NORMAL;
        } else {
            return Constant.COLOR_GREAT;
        }
    }

    /** 根据分数等级显示颜色 */
    public static int getScoreColor(int scoreLevel) {
        if (scoreLevel == 0) {
            return Constant.COLOR_BAD;
        } else if (scoreLevel == 1) {
            return Constant.COLOR_NORMAL;
        } else {
            return Constant.COLOR_GREAT;
        }
    }

    /**
     * Colour and text are both derived from one computed level, so they always agree.
     */
    public static void setViewByScoreLevel(TextView textView, float score, float totalScore) {
        int scoreLevel = getScoreLevel(score, totalScore);
        textView.setTextColor(MyUtils.getScoreColor(scoreLevel));
        textView.setText(getScoreText(scoreLevel));
    }

    public static void setViewByScoreLevel(TextView textView, int scoreLevel) {
        textView.setTextColor(getScoreColor(scoreLevel));
        textView.setText(getScoreText(scoreLevel));
    }

    /**
     * 重新格式化我的班级与大家班题目分数
     */
    public static String formatMyScore(float score) {
        return score % 10 == 0 ? String.format("%d", (int) (score / 10)) : String.format("%.1f", score / 10);
    }

    /**
     * 获取评语纬度描述
     *
     * @param isSemiOpenQuestion true:半开题
     * @param score 小题实际得分
     * @param qstScore 小题原始分数
     */
    public static String getEvaluationText(boolean isSemiOpenQuestion, int score, float qstScore) {
        if (!isSemiOpenQuestion) {
            return String.format("%d", score);
        }
        if (qstScore > 100) {
            qstScore = 100;
        }
        if (score >= qstScore * 0.8f) {
            return "优秀";
        } else if (score >= qstScore * 0.6) {
            return "良好";
        } else {
            return "差";
        }
    }

    /**
     * 获取评语纬度描述
     *
     * @param score 小题实际得分
     * @param qstScore 小题原始分数
     */
    public static String getEvaluationText(RBReviewType rbReviewType, int score, float qstScore) {
        // Only decides from the review type whether the question is semi-open, then uses the
        // boolean overload.
        boolean isSemiOpenQuestion = RBVoiceReviewUtil.isSemiOpenQuestion(rbReviewType);
        return getEvaluationText(isSemiOpenQuestion, score, qstScore);
    }

    /**
     * 处理填空题中的正确答案字符串
     * 修删字符串两头空格 双空格改为单空格
     * @param possibleAnswer 正确答案
     */
    public static String handleFillBlankPossibleAnswer(String possibleAnswer) {
        if (possibleAnswer == null) return null;
        // Collapses any run of whitespace, including tabs and newlines, to a single space after
        // trimming.
        return possibleAnswer.trim().replaceAll("\\s+", " ");
    }

    /**
     * 处理填空题中的用户答案字符串
     * 修删字符串两头空格 双空格改为单空格 中文单引号等改为英文单引号
     * @param userAnswer 学生答案
     */
    public static String handleFillBlankUserAnswer(String userAnswer) {
        if (userAnswer == null) return null;
        // Normalized like the possible answer, then curly, full-width and backtick apostrophes all
        // become ' so they match answers typed with a plain apostrophe.
        return userAnswer.trim().replaceAll("\\s+", " ").replaceAll("[’＇`‘]", "'");
    }

    /**
     * 计算填空题, 并且将计算结果放置到指定的list中
     * @param possibleAnswers 正确答案
     * @param rightList 如果不为空, 则将计算结果为正确的下标放置到此中
     * @param wrongList 如果不为空, 则将计算结果为错误答案的下标放置到此中
     * @return 正确答案的数量
     */
    public static int handleFillBlank(List<String> possibleAnswers, List<String> userAnswers,
                                      List<Integer> rightList, List<Integer> wrongList) {
        int rightCount = 0;
        if (possibleAnswers == null || userAnswers == null) {
            return rightCount;
        }
        try {
            for (int i = 0; i < possibleAnswers.size() && i < userAnswers.size(); i ++) {
                if (handleFillBlankAnswer(possibleAnswers.get(i), userAnswers.get(i))) {
                    rightCount ++;
                    if (rightList != null) {
                        rightList.add(i);
                    }
                } else {
                    if (wrongList != null) {
                        wrongList.add(i);
                    }
                }

            }
        } catch (Exception e) {
            Logger.e(e, "handleFillBlank");
        }
        return rightCount;
    }

    /**
     * 计算填空题正确答案的数量
     * @param possibleAnswers 正确答案
     */
    public static int getFillBlankAnswerRightCount(List<String> possibleAnswers, List<String> userAnswers) {
        return handleFillBlank(possibleAnswers, userAnswers, null, null);
    }

    /**
     * 判断填空题用户答案是否正确
     * @param possibleAnswers 正确答案
     */
    public static boolean handleFillBlankAnswer(String possibleAnswers, String userAnswer) {
        if (!TextUtil.isEmpty(possibleAnswers) && !TextUtil.isEmpty(userAnswer)) {
            String[] answers = possibleAnswers.split("/");
            for (String mAnswer : answers) {
                mAnswer = handleFillBlankPossibleAnswer(mAnswer);
                userAnswer = handleFillBlankUserAnswer(userAnswer);
                if (userAnswer.equalsIgnoreCase(mAnswer)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 处理上传失败选择框
     *
     * @param activity 作业页面
     * @param event 上传失败事件
     * @param listener 回调
     */
    public static void handleRetryUpload(final Activity activity, final HomeworkAnswerUploadCompleteEvent event,
                                         final HomeWorkHelper.UploadListener listener) {
        EventBus.getDefault().post(new LoadingDialog.DisMissDialog());

        final TipsDialog tipsDialog = new TipsDialog(activity);
        tipsDialog.setNegativeVisibility(View.VISIBLE);
        tipsDialog.setNegative("取消");
        tipsDialog.setPositive("重新上传");
        tipsDialog.setCancelable(false);
        tipsDialog.setListener(new TipsDialog.OnButtonClickListener() {
            @Override
            public void OnNegativeClick() {
                tipsDialog.dismiss();
            }

            @Override
            public void OnPositiveClick() {
                //重新上传
                PaperResourceLoadHelper.showProgressDialog(activity, "重新上传中，请稍后", false);
                tipsDialog.hide();

                // For the two codes marked as needing login, a login runs first. The retry happens
                // whether it succeeds or fails, and on success the new token is stored before
                // retrying.
                if (event.getErrCode() == 12100 || event.getErrCode() == 12105) {   //需要登录
                    UserInfoServiceManager.fakeLogin(new UserInfoServiceManager.OnResultListener() {
                        @Override
                        public void onFail(String err) {
                            MyUtils.retryUploadResult(activity, event.getData(), listener);
                        }

                        @Override
                        public void onSuccess(String token) {
                            HomeWorkHelper.ebag_token = token;
                            MyUtils.retryUploadResult(activity, event.getData(), listener);
                        }
                    });
                } else {
                    MyUtils.retryUploadResult(activity, event.getData(), listener);
                }
            }
        });
        tipsDialog.setTips("考试结果上传错误" + event.getMsg());
        if (!tipsDialog.isShowing()) {
            tipsDialog.show();
        }
    }

    public static void retryUploadResult(Activity activity, Object data, HomeWorkHelper.UploadListener listener) {
        try {
            // The event data must be a Map holding the answer JSON under F_answer and the resource
            // id under F_homework_resource_id. A wrong type, missing user info or bad JSON is
            // caught, and a failed upload-complete event carrying the exception message is posted
            // instead.
            Map<String, String> map = (Map<String, String>) data;
            UserInfo userInfo = UserInfoHelper.getInstance().getUserInfoForHomeWork();
            String userId = userInfo.getUserId();
            String session = userInfo.getSessionId();

            String answerJson = map.get("F_answer");
            String resourceId = map.get("F_homework_resource_id");
            HomeWorkAnswer homeWorkAnswer = new GsonInstance().getGson()
                    .fromJson(answerJson, HomeWorkAnswer.class);
            UploadHomeworkHelper.uploadRecordFiles(activity, homeWorkAnswer, resourceId, userId,
                    session, listener);
        } catch (Exception e) {
            e.printStackTrace();
            EventBus.getDefault().post(new HomeworkAnswerUploadCompleteEvent(false, e.getMessage()));
        }
    }

    /**
     * True only when called on the thread that owns the main Looper.
     */
    public static boolean isOnMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    /** 获取分数等级 */
    public static int getScoreLevel(float score, float totalScore) {
        if (totalScore < 0 || score < 0 || score > totalScore) {
            return 0;
        }
        if (score < totalScore * 0.6) {
            return 0;
        } else if (score < totalScore * 0.8) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * Any level other than 0 or 1 gives 优秀, so it matches getScoreColor(int) for the same level.
     */
    public static String getScoreText(int scoreLevel) {
        if (scoreLevel == 0) {
            return "不及格";
        } else if (scoreLevel == 1) {
            return "良好";
        } else {
            return "优秀";
        }
    }
    
    /** 重新计算分数 */
    public static float recalculateScore(float score, float totalScore) {
         if (totalScore > 100) {
            return score * totalScore / 100;
        } else {
            return score;
        }
    }

    /**
     * 将评语纬度的分数重新计算成纬度
     *
     * @param qstScore 卷子题目分数
     */
    public static int recalculateScoreDimension(double scoreDimension,
                                                float qstScore) {
        // Rescales to a percentage of the question's score and truncates, so 8 out of 10 gives 80.
        // A qstScore of 0 makes the double division infinite (or NaN for a zero dimension), which
        // the int cast turns into Integer.MAX_VALUE (or 0). Scores above 100 keep the dimension
        // value as is.
        if (qstScore <= 100) {
            return (int) (scoreDimension * 100 / qstScore);
        }
        return (int) scoreDimension;
    }
}

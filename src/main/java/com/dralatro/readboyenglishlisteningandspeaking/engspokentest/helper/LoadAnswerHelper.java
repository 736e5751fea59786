/*
 * Restores a student's saved answers into a loaded test paper and finds the position of a given
 * question id within it. loadLastAnswer walks every level-1 subject and, for node subjects, each
 * section inside it. It hands each section's questions to loadQstDetailLevel2, which fills their
 * answers through loadRoleQstAnswer and reports the index of the wanted question. A working copy
 * of the answer list is shared by all these calls and shrinks as entries are applied.
 */
package com.dralatro.readboyenglishlisteningandspeaking.engspokentest.helper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.DataBase.DatabaseHelper;
import com.dralatro.general.DataCell.TestPaperDetail;
import com.dralatro.general.DataHelper.Constant;
import com.dralatro.general.DataPaperCell.AnsResultDetailData;
import com.dralatro.general.DataPaperCell.QstDetailLevel1;
import com.dralatro.general.DataPaperCell.QstDetailLevel2;
import com.dralatro.general.DataPaperCell.SecDetail;
import com.dralatro.general.helper.PaperCacheDataHelper;
import com.dralatro.general.utils.MyUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LoadAnswerHelper {

    /**
     * Position of a question: subject index, section index inside a node subject (-1 when the
     * subject has no nodes), and question index inside its section.
     */
    public static class LastQidPosition {
        public int subject = -1;     //科目
        public int node = -1;        //挖空节点
        public int qst = -1;         //题号

        public LastQidPosition(int subject, int node, int qst) {
            this.subject = subject;
            this.node = node;
            this.qst = qst;
        }
    }

    /**
     * Returns null for a null paper, a null or empty answer list, a non-positive qid, or a qid
     * that is not found; past the first three checks, answers are filled into the paper even when
     * qid is absent.
     */
    public static LastQidPosition loadLastAnswer(TestPaperDetail testPaperDetail, List<AnsResultDetailData> ansResultDetailDataList, long qid) {
        LastQidPosition lastQidPosition = null;
        if (testPaperDetail == null) {
            return null;
        } else if (ansResultDetailDataList == null || ansResultDetailDataList.size() < 1) {
            return null;
        } else if (qid <= 0) {
            return null;
        }
        // Works on a copy because loadRoleQstAnswer removes applied entries; the caller's list
        // keeps all of its entries.
        ArrayList<AnsResultDetailData> ansResultDetailDataArrayList = new ArrayList<>(ansResultDetailDataList);
        int subject = -1;
        for (int j = 0; j < testPaperDetail.getChildren().size(); j++) {
            // Counts every level-1 item, node or not, so subject always equals j.
            subject ++;
            QstDetailLevel1 qstDetailLevel1 = testPaperDetail.getChildren().get(j);
            if (MyUtils.isNodeSubject(qstDetailLevel1)) {
                int node = -1;
                for (SecDetail secDetail : qstDetailLevel1.getSec_detail().getChildren()) {
                    node ++;
                    // Passing -1 makes the first question index 0, and numbering restarts in each
                    // section. A later match overwrites an earlier one, so the last occurrence of
                    // qid wins. For example, qid as the third question in the second section of
                    // the first subject gives (0, 1, 2).
                    int qst = loadQstDetailLevel2(testPaperDetail.getId(), secDetail.getQst(), ansResultDetailDataArrayList, -1, qid);
                    if (qst != -1) {
                        lastQidPosition = new LastQidPosition(subject, node, qst);
                    }
                }
            } else {
                SecDetail secDetail = qstDetailLevel1.getSec_detail();
                int qst = loadQstDetailLevel2(testPaperDetail.getId(), secDetail.getQst(), ansResultDetailDataArrayList, -1, qid);
                if (qst != -1) {
                    lastQidPosition = new LastQidPosition(subject, -1, qst);
                }
            }
        }
        return lastQidPosition;
    }

    /**
     * 填充本地保存的答案数据到 testPaperDetail
     */
    private static int loadQstDetailLevel2(long testPaperId, List<QstDetailLevel2> qstDetailLevel2ArrayList, List<AnsResultDetailData> ansResultDetailDataList
            , int qst, long qid) {
        // Returns the index of the last question whose id equals qid, counted from qst + 1, or -1
        // if there is none; position's starting 0 is returned only when isLast has been set.
        int position = 0;
        boolean isLast = false;
        for (QstDetailLevel2 qstDetailLevel2 : qstDetailLevel2ArrayList) {
            qst++;
            if (qstDetailLevel2.getQid() == qid) {
                position = qst;
                isLast = true;
            }
            // General questions get their own answer; otherwise each role1Qst sub-question is
            // filled, and those sub-questions do not count toward the returned index.
            if (MyUtils.isGeneral(qstDetailLevel2)) {
                loadRoleQstAnswer(testPaperId, qstDetailLevel2, ansResultDetailDataList);
            } else {
                for (QstDetailLevel2 role1Qst : qstDetailLevel2.getQst_detail().getRole1Qst()) {
                    loadRoleQstAnswer(testPaperId, role1Qst, ansResultDetailDataList);
                }
            }
        }
        if (isLast) {
            return position;
        }
        return -1;
    }

    /**
     * Applies every answer entry whose qid matches: the score, the answer list and the record
     * result, and, for audio answers, a local recording path when one exists.
     */
    private static void loadRoleQstAnswer(long testPaperId, QstDetailLevel2 qstDetailLevel2, List<AnsResultDetailData> ansResultDetailDataList) {
        List<AnsResultDetailData> fillData = new ArrayList<>();
        for (AnsResultDetailData ansResultDetailData : ansResultDetailDataList) {
            if (ansResultDetailData.getQid() == qstDetailLevel2.getQid()) {
                qstDetailLevel2.setUserScore(ansResultDetailData.getScore());
                // A non-empty answer list is used as is; otherwise the answer string is parsed as
                // a JSON array of strings. A string that fails to parse becomes a one-element list
                // of itself, so plain hello gives ["hello"].
                if (ansResultDetailData.getAnswerList() != null && ansResultDetailData.getAnswerList().size() > 0) {
                    qstDetailLevel2.getQst_detail().setUserAnswer(ansResultDetailData.getAnswerList());
                } else {
                    List<String> user_answers;
                    try {
                        user_answers = new Gson().fromJson(ansResultDetailData.getAnswer(), new TypeToken<List<String>>(){}.getType());
                    } catch (Exception e) {
                        Logger.e(e, "TAG");
                        user_answers = new ArrayList<>();
                        user_answers.add(ansResultDetailData.getAnswer());
                    }
                    qstDetailLevel2.getQst_detail().setUserAnswer(user_answers);
                }
                qstDetailLevel2.getQst_detail().setRecordResult(ansResultDetailData.getRecordResult());
                //获取本地录音答案
                if (qstDetailLevel2.getQst_detail().getUserAnswer() != null && qstDetailLevel2.getQst_detail().getUserAnswer().size() > 0) {
                     String user_answer = qstDetailLevel2.getQst_detail().getUserAnswer().get(0);
                    // Only a first answer ending in wav or mp3, in any letter case, is considered;
                    // one that both starts with http and contains BASE_PATH keeps its URL.
                    if (!TextUtil.isEmpty(user_answer) &&
                            (user_answer.toLowerCase().endsWith("wav") || user_answer.toLowerCase().endsWith("mp3")) &&
                            !(user_answer.contains(DatabaseHelper.BASE_PATH) && user_answer.startsWith("http"))) {
                        // The local path is built from the paper id, the question id and whether
                        // the current mode is 0; it replaces the answer only if that file exists
                        // and is not empty.
                        String userAnswerFilePath = Constant.getTestPaperDataPaperRecordResPath(testPaperId, qstDetailLevel2.getQid(),
                                PaperCacheDataHelper.getInstance().getCurrentMode() == 0);
                        if (new File(userAnswerFilePath).exists() && new File(userAnswerFilePath).length() > 0) {
                            qstDetailLevel2.getQst_detail().setUserAnswer(userAnswerFilePath);
                        }
                    }
                }
                // Matches are collected and removed after the loop, because removing while
                // iterating would throw ConcurrentModificationException; removing them keeps them
                // from matching later questions with the same qid and shortens later scans.
                fillData.add(ansResultDetailData);
            }
        }
        ansResultDetailDataList.removeAll(fillData);
    }
}

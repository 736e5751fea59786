/*
 * Maps one question of a test paper to the practice fragment that shows it. The single static
 * method first picks a section from the paper by index. It then picks a question in that section
 * by one of three routes, depending on the section's kind. Next it reads a numeric question type
 * plus a small and a big category code, with role questions taking these from their first role-1
 * sub-question. A switch on the type then builds the fragment, and some types produce null.
 */
package com.dralatro.practicemode;

import android.util.Log;

import com.dralatro.general.DataCell.TestPaperDetail;
import com.dralatro.general.DataPaperCell.QstDetailLevel1;
import com.dralatro.general.DataPaperCell.QstDetailLevel2;
import com.dralatro.general.DataPaperCell.SecDetail;
import com.dralatro.general.utils.MyUtils;
import com.dralatro.practicemode.fragment.CompleteBlanksFragment;
import com.dralatro.practicemode.fragment.ConversationFragment;
import com.dralatro.practicemode.fragment.EssayFragment;
import com.dralatro.practicemode.fragment.FillBlankFragment;
import com.dralatro.practicemode.fragment.PracticeQuestionFragment;
import com.dralatro.practicemode.fragment.ReadComprehensionFragment;
import com.dralatro.practicemode.fragment.SelectFillBlankFragment;
import com.dralatro.practicemode.fragment.SelectFragment;
import com.dralatro.practicemode.fragment.SortFragment;

public class QuestionTypeAnalysis {
    private static final String TAG = QuestionTypeAnalysis.class.getSimpleName();

    /**
     * 根据题目类型展示相应的fragment
     */
    public static PracticeQuestionFragment getTypeCorrespondFragment(int subjectCount, int nodeCount,
                                                                     int qstCount, int rolePosition,
                                                                     TestPaperDetail testPaperDetail, boolean showSubtitle) {
        // subjectCount indexes the paper's sections. nodeCount and qstCount index into the chosen
        // section, and an out-of-range index makes List.get throw.
        QstDetailLevel1 qstDetailLevel1 = testPaperDetail.getChildren().get(subjectCount);
        PracticeQuestionFragment fragment = null;
        QstDetailLevel2 qstDetailLevel2;
        // Image-description sections ignore nodeCount and qstCount and always take the section's
        // last question. Node sections pick a child with nodeCount and then a question with
        // qstCount. All other sections use qstCount directly.
        if (MyUtils.isImageDescription(qstDetailLevel1)) {
            qstDetailLevel2 = qstDetailLevel1.getSec_detail().getQst().get(qstDetailLevel1.getSec_detail().getQst().size() - 1);
        } else if (MyUtils.isNodeSubject(qstDetailLevel1)) {
            qstDetailLevel2 = qstDetailLevel1.getSec_detail().getChildren().get(nodeCount).getQst().get(qstCount);
        } else {
            qstDetailLevel2 = qstDetailLevel1.getSec_detail().getQst().get(qstCount);
        }
        int type;
        long bigTpye;
        long littleType;
        // A nonzero role marks a role question. Its type and small category come from its first
        // role-1 sub-question, and its own category becomes the big category. For any other
        // question the big category is -1, so the 27 and 28 checks under case 101 cannot match.
        if (qstDetailLevel2.getQst_detail().getRole() != 0) {
            type = qstDetailLevel2.getQst_detail().getRole1Qst().get(0).getQst_detail().getType();
            bigTpye = qstDetailLevel2.getQst_detail().getCategory();
            littleType = qstDetailLevel2.getQst_detail().getRole1Qst().get(0).getQst_detail().getCategory();
        } else {
            type = qstDetailLevel2.getQst_detail().getType();
            bigTpye = -1;
            littleType = qstDetailLevel2.getQst_detail().getCategory();
        }
        Log.i(TAG, "getTypeCorrespondFragment: type " + type + "   category " + littleType + "   bigCategory " + bigTpye);
        // Cases 201 and 202 fall through when their category test fails. Type 201 with category 69
        // gives the select-fill-blank fragment. Type 201 with category 21 skips the 69 test and
        // reaches the essay test in case 202. Type 202 with category 5 falls on to case 203 and
        // gives the plain fill-blank fragment.
        switch (type) {
            //判断题
            case 102:
                fragment = SelectFragment.newInstance(qstDetailLevel1, rolePosition, subjectCount, nodeCount, qstCount, showSubtitle);
                break;
            case 103:
                // Type 103 yields null, as do 403, 404 and any type not listed, so the caller
                // receives null for these.
                fragment = null;
                break;
            //等级排序题
            case 301:
                fragment = SortFragment.newInstance(qstDetailLevel1, subjectCount, nodeCount, qstCount, showSubtitle);
                break;
            //填空题 判断填空题
            case 201:
                // When the category is not 69 there is no break, so execution continues into the
                // category-21 test of case 202.
                if (littleType == 69) {
                    fragment = SelectFillBlankFragment.newInstance(qstDetailLevel1, subjectCount, nodeCount, qstCount, showSubtitle);
                    break;
                }
            case 202:
                //口头表达
                if (littleType == 21) {
                    // When the category is not 21, execution continues into case 203.
                    fragment = EssayFragment.newInstance(qstDetailLevel1, subjectCount, nodeCount, qstCount, showSubtitle);
                    break;
                }
            case 203:
                fragment = FillBlankFragment.newInstance(qstDetailLevel1, subjectCount, nodeCount, qstCount, showSubtitle);
                break;
            case 402:
                fragment = SelectFragment.newInstance(qstDetailLevel1, rolePosition, subjectCount, nodeCount, qstCount, showSubtitle);
                break;
            //连词成句
            case 405:
                fragment = FillBlankFragment.newInstance(qstDetailLevel1, subjectCount, nodeCount, qstCount, showSubtitle);
                break;
            //排序抽屉式
            case 406:
                fragment = SortFragment.newInstance(qstDetailLevel1, subjectCount, nodeCount, qstCount, showSubtitle);
                break;
            case 403:
            case 404:
                fragment = null;
                break;
            case 407:
            case 408:
            case 409:
                // Only the conversation fragments also receive the paper's id.
                fragment = ConversationFragment.newInstance(testPaperDetail.getId(), qstDetailLevel1, rolePosition, subjectCount, nodeCount, qstCount, showSubtitle);
                break;
            //选择题
            case 101: {
                //完型填空
                if (bigTpye == 27) {
                    fragment = CompleteBlanksFragment.newInstance(qstDetailLevel1, rolePosition, subjectCount, nodeCount, qstCount, showSubtitle);
                } else if (bigTpye == 28) {
                    fragment = ReadComprehensionFragment.newInstance(qstDetailLevel1, rolePosition, subjectCount, nodeCount, qstCount, showSubtitle);
                } else {
                    fragment = SelectFragment.newInstance(qstDetailLevel1, rolePosition, subjectCount, nodeCount, qstCount, showSubtitle);
                }
                break;
            }
            default:
                // Logs under the literal tag "TAG" and leaves the fragment null.
                Log.d("TAG", "getTypeCorrespondFragment: " + type);
        }

        return fragment;
    }

}

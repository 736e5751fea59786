/*
 * Chooses and constructs the answer-screen fragment for a position in a test paper. Each method
 * reads a type code from a qst of the section, or from the first role1 qst when the role field is
 * nonzero. It maps codes 402, 403, 405, 406, 407, 408 and 409 to select, fill-blank, sort and
 * read-aloud fragments, and any other code yields null. getTypeCorrespondFragment starts a part,
 * getTypeCorrespondFragmentHasNode opens a child of a comprehensive part, and
 * getTypeCorrespondFragmentStartMidway resumes at a saved position, routing comprehensive parts to
 * NodeFragment or to getTypeCorrespondFragmentHasNode.
 */
package com.dralatro.examprocess;

import com.dralatro.examprocess.fragment.ExamBaseFragment;
import com.dralatro.examprocess.fragment.FillBlankFragment;
import com.dralatro.examprocess.fragment.NodeFragment;
import com.dralatro.examprocess.fragment.ReadAloudFragment;
import com.dralatro.examprocess.fragment.SelectFragment;
import com.dralatro.examprocess.fragment.SortFragment;
import com.dralatro.general.DataCell.TestPaperDetail;
import com.dralatro.general.DataPaperCell.QstDetailLevel1;
import com.dralatro.general.utils.MyUtils;

/**
 * 流程分析。
 */
public class ProcessAnalysis {

    /**
     * 根据试题类型选择对应的答题界面
     *
     * @param currentNodeCount 当前测试题在页面的索引值。
     * @param testPaperDetail  整个测试题的信息对象。
     * @return 创建相应的答题界面片段。
     */
    public static ExamBaseFragment getTypeCorrespondFragment( int currentNodeCount, TestPaperDetail testPaperDetail ) {
        // A part whose sec_detail has a non-empty children list counts as comprehensive and gets
        // NodeFragment at once. A null or empty list falls through to the type dispatch below.
        if ( testPaperDetail.getChildren().get( currentNodeCount ).getSec_detail().getChildren() != null && testPaperDetail.getChildren().get( currentNodeCount ).getSec_detail().getChildren().size() > 0 ) {//如果存在综合题，则是综合题类型

            return new NodeFragment( testPaperDetail.getId(), testPaperDetail.getChildren().get( currentNodeCount ), currentNodeCount );

        }

        ExamBaseFragment examBaseFragment = null;
        //根据不同的答题类型展示不同类型的答题界面
        int type;
        // Role 0 means the qst's own type applies. Any other role value takes the type from the
        // first entry of getRole1Qst, so that list must have at least one element in that case.
        if ( testPaperDetail.getChildren().get( currentNodeCount ).getSec_detail().getQst().get( 0 ).getQst_detail().getRole() == 0 ) {
            //该题不存在role1的qst
            type = testPaperDetail.getChildren().get( currentNodeCount ).getSec_detail().getQst().get( 0 ).getQst_detail().getType();

        } else {
            //该题存在role1的qst,获取qst的type
            type = ( testPaperDetail.getChildren().get( currentNodeCount ).getSec_detail().getQst().get( 0 ).getQst_detail().getRole1Qst().get( 0 ).getQst_detail().getType() );

        }
        switch ( type ) {
            //选择题
            case 402:
                // 402 passes 0 and 403 passes 1 to SelectFragment; that flag is the only
                // difference between the two cases.
                examBaseFragment = new SelectFragment( testPaperDetail.getId(), testPaperDetail.getChildren().get( currentNodeCount ), 0, currentNodeCount );
                break;
            //多选题
            case 403:
                examBaseFragment = new SelectFragment( testPaperDetail.getId(), testPaperDetail.getChildren().get( currentNodeCount ), 1, currentNodeCount );
                break;
            //填空题
            case 405:
                examBaseFragment = new FillBlankFragment( testPaperDetail.getId(), testPaperDetail.getChildren().get( currentNodeCount ), currentNodeCount );
                break;
            //排序题
            case 406:
                examBaseFragment = new SortFragment( testPaperDetail.getId(), testPaperDetail.getChildren().get( currentNodeCount ), currentNodeCount );
                break;
            //看图说话
            case 407:
                // 407 and 409 build the same ReadAloudFragment with false, while 408 below passes
                // true.
                examBaseFragment = new ReadAloudFragment( testPaperDetail.getId(), testPaperDetail.getChildren().get( currentNodeCount ), false, currentNodeCount );
                break;
            case 409:
                //朗读句子、翻译句子
                examBaseFragment = new ReadAloudFragment( testPaperDetail.getId(), testPaperDetail.getChildren().get( currentNodeCount ), false, currentNodeCount );
                break;
            //听力选题
            case 408:
                examBaseFragment = new ReadAloudFragment( testPaperDetail.getId(), testPaperDetail.getChildren().get( currentNodeCount ), true, currentNodeCount );
                break;
        }
        // Stays null when the type matches no case, for example 404 or 410, so callers receive no
        // fragment.
        return examBaseFragment;
    }


    /**
     * 根据试题类型选择对应的答题界面,主要针对综合题类型的流程,子题索引为0
     */
    public static ExamBaseFragment getTypeCorrespondFragmentHasNode( int currentNodeCount, long paperId, QstDetailLevel1 qstDetailLevel1, int partCount ) {
        // Forwards with subjectCount fixed at 0.
        return getTypeCorrespondFragmentHasNode( currentNodeCount, paperId, qstDetailLevel1, partCount, 0 );
    }


    /**
     * 根据试题类型选择对应的答题界面,主要针对综合题类型的流程
     *
     * @param currentNodeCount 当前测试题在页面的索引值。
     * @param partCount        当前测试题在页面的索引值。
     * @param qstDetailLevel1  第一层的测试题信息。
     * @param paperId          整个测试题的id。
     * @return 创建相应的答题界面片段。
     */
    public static ExamBaseFragment getTypeCorrespondFragmentHasNode( int currentNodeCount, long paperId, QstDetailLevel1 qstDetailLevel1, int partCount, int subjectCount ) {
        ExamBaseFragment examBaseFragment = null;

        //根据不同的答题类型展示不同类型的答题界面
        int type;
        // Here currentNodeCount indexes the children of the comprehensive section, and the type
        // comes from the first qst of that child rather than from the part itself.
        if ( qstDetailLevel1.getSec_detail().getChildren().get( currentNodeCount ).getQst().get( 0 ).getQst_detail().getRole() == 0 ) {
            //该题不存在role1的qst
            type = qstDetailLevel1.getSec_detail().getChildren().get( currentNodeCount ).getQst().get( 0 ).getQst_detail().getType();

        } else {
            //该题存在role1的qst,获取qst的type
            type = ( qstDetailLevel1.getSec_detail().getChildren().get( currentNodeCount ).getQst().get( 0 ).getQst_detail().getRole1Qst().get( 0 ).getQst_detail().getType() );

        }
        // 409 shares the 407 construction here, as in the other two methods, which map it to
        // ReadAloudFragment.
        switch ( type ) {
            //选择题
            case 402:
                // These constructors take the whole QstDetailLevel1 together with the child index,
                // subjectCount and partCount, and use the same 0/1 select flag as the part-level
                // method.
                examBaseFragment = new SelectFragment( paperId, currentNodeCount, qstDetailLevel1, 0, subjectCount, partCount );
                break;
            //多选题
            case 403:
                examBaseFragment = new SelectFragment( paperId, currentNodeCount, qstDetailLevel1, 1, subjectCount, partCount );
                break;
            //填空题
            case 405:
                examBaseFragment = new FillBlankFragment( paperId, currentNodeCount, qstDetailLevel1, subjectCount, partCount );
                break;
            //排序题
            case 406:
                examBaseFragment = new SortFragment( paperId, currentNodeCount, qstDetailLevel1, subjectCount, partCount );
                break;
            //看图说话
            case 407:
            case 409:
                examBaseFragment = new ReadAloudFragment( paperId, currentNodeCount, qstDetailLevel1, false, subjectCount, partCount );
                break;
            //听力选题
            case 408:
                examBaseFragment = new ReadAloudFragment( paperId, currentNodeCount, qstDetailLevel1, true, subjectCount, partCount );
                break;
        }

        // Null for unmatched type codes, as in getTypeCorrespondFragment.
        return examBaseFragment;
    }


    /**
     * 根据试题类型选择对应的答题界面,主要针对断点续考
     *
     * @param partCount    当前测试题在页面的索引值。
     * @param currentCount 当前测试的小题的索引值。
     * @param subjectCount 当前小题内的子题的索引值
     * @param testDetail   测试试卷的类
     * @return 创建相应的答题界面片段。
     */
    public static ExamBaseFragment getTypeCorrespondFragmentStartMidway( TestPaperDetail testDetail, int partCount, int currentCount, int subjectCount ) {
        ExamBaseFragment examBaseFragment = null;
        // For a comprehensive part, the position currentCount 0 with subjectCount 0 is the very
        // start of the part, so the part-level NodeFragment is rebuilt. Any other position, for
        // example currentCount 2 or subjectCount 1, goes straight to that child's fragment through
        // getTypeCorrespondFragmentHasNode.
        if ( MyUtils.isNodeSubject( testDetail, partCount ) ) {
            examBaseFragment = ( currentCount == 0 && subjectCount == 0 ) ? new NodeFragment( testDetail.getId(), testDetail.getChildren().get( partCount ), partCount, currentCount ) : getTypeCorrespondFragmentHasNode( currentCount, testDetail.getId(), testDetail.getChildren().get( partCount ), partCount, subjectCount );
            return examBaseFragment;
        }

        //根据不同的答题类型展示不同类型的答题界面
        int type;
        // On this non-comprehensive path, subjectCount chooses which qst of the section supplies
        // the type, whereas getTypeCorrespondFragment always reads index 0. currentCount is not
        // used here.
        if ( testDetail.getChildren().get( partCount ).getSec_detail().getQst().get( subjectCount ).getQst_detail().getRole() == 0 ) {
            //该题不存在role1的qst
            type = testDetail.getChildren().get( partCount ).getSec_detail().getQst().get( subjectCount ).getQst_detail().getType();

        } else {
            //该题存在role1的qst,获取qst的type
            type = ( testDetail.getChildren().get( partCount ).getSec_detail().getQst().get( subjectCount ).getQst_detail().getRole1Qst().get( 0 ).getQst_detail().getType() );

        }
        switch ( type ) {
            //选择题
            case 402:
                // These constructor overloads take subjectCount and partCount, where
                // getTypeCorrespondFragment passes only a single index.
                examBaseFragment = new SelectFragment( testDetail.getId(), testDetail.getChildren().get( partCount ), 0, subjectCount, partCount );
                break;
            //多选题
            case 403:
                examBaseFragment = new SelectFragment( testDetail.getId(), testDetail.getChildren().get( partCount ), 1, subjectCount, partCount );
                break;
            //填空题
            case 405:
                examBaseFragment = new FillBlankFragment( testDetail.getId(), testDetail.getChildren().get( partCount ), subjectCount, partCount );
                break;
            //排序题
            case 406:
                examBaseFragment = new SortFragment( testDetail.getId(), testDetail.getChildren().get( partCount ), subjectCount, partCount );
                break;
            //看图说话
            case 407:
            case 409:
                examBaseFragment = new ReadAloudFragment( testDetail.getId(), testDetail.getChildren().get( partCount ), false, subjectCount, partCount );
                break;
            //听力选题
            case 408:
                examBaseFragment = new ReadAloudFragment( testDetail.getId(), testDetail.getChildren().get( partCount ), true, subjectCount, partCount );
                break;
        }
        // Null when the type matches no case.
        return examBaseFragment;
    }
}

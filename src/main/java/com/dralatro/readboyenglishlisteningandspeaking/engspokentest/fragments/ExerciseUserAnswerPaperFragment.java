/*
 * Factories for the textbook exercise answering screen that decide whether to resume at a saved
 * question or start fresh. Each one fills a Bundle with the module and the paper currently cached
 * in PaperCacheDataHelper. Each then asks LoadAnswerHelper.loadLastAnswer for the position of the
 * last answered question. When a position is found, the Bundle gets startMode 1, the saved answer
 * detail and the subject, node and question indices. Otherwise it gets startMode 0. The three
 * factories differ only in where the saved answers come from: the local database, a server answer
 * detail passed in, or a homework progress record.
 */
package com.dralatro.readboyenglishlisteningandspeaking.engspokentest.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dralatro.general.DataBase.DatabaseManager;
import com.dralatro.general.DataCell.TestPaperAnswerResultLocal;
import com.dralatro.general.DataCell.TestPaperDetail;
import com.dralatro.general.DataCell.TestPaperNetAnswerDetail;
import com.dralatro.general.bean.homework.ProgressList;
import com.dralatro.general.helper.PaperCacheDataHelper;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.ContentExercisesUserAnswerPaperBinding;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.helper.LoadAnswerHelper;
import com.dralatro.user.UserInfoHelper;

/**
 * 课本同步练习
 */
public class ExerciseUserAnswerPaperFragment extends BasePracticeFragment<ContentExercisesUserAnswerPaperBinding> {


    /**
     * With needLoadLast false the database is not read and the screen always starts fresh.
     */
    public static ExerciseUserAnswerPaperFragment getInstance(int module,boolean needLoadLast) {
        ExerciseUserAnswerPaperFragment fragment = new ExerciseUserAnswerPaperFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("module", module);
        TestPaperDetail testPaperDetail = PaperCacheDataHelper.getInstance().getTestPaperDetail();
        bundle.putSerializable("testPaperDetail", testPaperDetail);

        if (needLoadLast) {
            // The saved result is looked up by paper id and current user id; without a row, an
            // exercise result and unfinished equal to 1, the code falls through to a fresh start.
            TestPaperAnswerResultLocal answerResultLocal=
                    DatabaseManager.getInstance().queryAnswerResultLocal(testPaperDetail.getId(),UserInfoHelper.getInstance().getUserId());
            if (answerResultLocal!=null&&answerResultLocal.getExerAnsRet()!=null){
                TestPaperNetAnswerDetail testPaperNetAnswerDetail=answerResultLocal.getExerAnsRet();
                if (testPaperNetAnswerDetail.getUnfinished()==1) {
                    LoadAnswerHelper.LastQidPosition lastQidPosition = LoadAnswerHelper.loadLastAnswer(testPaperDetail,
                            testPaperNetAnswerDetail.getDetail_data(), testPaperNetAnswerDetail.getLast_qid());
                    // A null position means the last question id could not be placed in this
                    // paper, so the saved answers are not used.
                    if (lastQidPosition!=null) {
                        bundle.putParcelable("testPaperNetAnswerDetail", testPaperNetAnswerDetail);
                        bundle.putInt("startMode", 1);
                        // Despite their names, the keys subjectCount, nodeCount and qstCount hold
                        // the resume indices from lastQidPosition.
                        bundle.putInt("subjectCount", lastQidPosition.subject);
                        bundle.putInt("nodeCount", lastQidPosition.node);
                        bundle.putInt("qstCount", lastQidPosition.qst);
                        fragment.setArguments(bundle);
                        return fragment;
                    }
                }
            }
        }
        // Reached for every case that cannot resume; startMode 0 is then the only position-related
        // value in the Bundle.
        bundle.putInt("startMode", 0);
        fragment.setArguments(bundle);

        return fragment;
    }

    public static ExerciseUserAnswerPaperFragment getInstance(int module, TestPaperNetAnswerDetail testPaperNetAnswerDetail) {
        ExerciseUserAnswerPaperFragment fragment = new ExerciseUserAnswerPaperFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("module", module);
        TestPaperDetail testPaperDetail = PaperCacheDataHelper.getInstance().getTestPaperDetail();
        bundle.putSerializable("testPaperDetail", testPaperDetail);

        // A null detail, or one whose unfinished value is not 1, gives a fresh start.
        if (testPaperNetAnswerDetail!=null&&testPaperNetAnswerDetail.getUnfinished()==1) {
            LoadAnswerHelper.LastQidPosition lastQidPosition = LoadAnswerHelper.loadLastAnswer(testPaperDetail,
                    testPaperNetAnswerDetail.getDetail_data(), testPaperNetAnswerDetail.getLast_qid());
            if (lastQidPosition!=null) {
                bundle.putParcelable("testPaperNetAnswerDetail", testPaperNetAnswerDetail);
                bundle.putInt("startMode", 1);
                bundle.putInt("subjectCount", lastQidPosition.subject);
                bundle.putInt("nodeCount", lastQidPosition.node);
                bundle.putInt("qstCount", lastQidPosition.qst);
                fragment.setArguments(bundle);
                return fragment;
            }
        }
        bundle.putInt("startMode", 0);
        fragment.setArguments(bundle);

        return fragment;
    }

    public static ExerciseUserAnswerPaperFragment getInstance(int module, ProgressList.Progress progress) {
        ExerciseUserAnswerPaperFragment fragment = new ExerciseUserAnswerPaperFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("module", module);
        TestPaperDetail testPaperDetail = PaperCacheDataHelper.getInstance().getTestPaperDetail();
        bundle.putSerializable("testPaperDetail", testPaperDetail);

        // The homework answer is converted into a TestPaperNetAnswerDetail against the cached
        // paper. There is no unfinished check here, so any progress record whose last question id
        // resolves leads to a resume.
        if (progress!=null&&progress.getDetail_data()!=null) {
            TestPaperNetAnswerDetail testPaperNetAnswerDetail=progress.getDetail_data().homeworkAnswer2TestPaperNetAnswerDetail(testPaperDetail);
            LoadAnswerHelper.LastQidPosition lastQidPosition = LoadAnswerHelper.loadLastAnswer(testPaperDetail,
                    testPaperNetAnswerDetail.getDetail_data(), testPaperNetAnswerDetail.getLast_qid());
            if (lastQidPosition!=null) {
                bundle.putParcelable("testPaperNetAnswerDetail", testPaperNetAnswerDetail);
                bundle.putInt("startMode", 1);
                bundle.putInt("subjectCount", lastQidPosition.subject);
                bundle.putInt("nodeCount", lastQidPosition.node);
                bundle.putInt("qstCount", lastQidPosition.qst);
                fragment.setArguments(bundle);
                return fragment;
            }
        }
        // Reached when there is no progress record, it has no detail data, or no position is
        // found.
        bundle.putInt("startMode", 0);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void init(LayoutInflater inflater, View view, Bundle savedInstanceState) {
        super.init(inflater, view, savedInstanceState);
    }

    @Override
    public ContentExercisesUserAnswerPaperBinding bindingInflater(LayoutInflater inflater, ViewGroup container) {
        return ContentExercisesUserAnswerPaperBinding.inflate(inflater, container, false);
    }

}

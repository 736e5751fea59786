/*
 * Evaluates a finished correction round, uploads its per-question results and builds a paper of
 * the questions still wrong. init calls upLoadWrongQstResult first, which fills totalCount,
 * rightCount and wrongCount and posts the results. It then calls initWrongQstTestPaperDetail,
 * which keeps only questions whose user score differs from their score. wrongCount decides which
 * paper goes into the PaperCacheDataHelper singleton and whether the revise button shows. The
 * buttons open WrongQstResultDetailsFragment with the wrong-only or the full paper, or start
 * another revision from the wrong-only paper.
 */
package com.dralatro.readboyenglishlisteningandspeaking.engspokentest.fragments.wrongqst;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.orhanobut.logger.Logger;
import com.dralatro.general.DataCell.TestPaperDetail;
import com.dralatro.general.DataCell.TestPaperNetAnswerDetail;
import com.dralatro.general.DataHelper.Constant;
import com.dralatro.general.DataPaperCell.QstDetailLevel1;
import com.dralatro.general.DataPaperCell.QstDetailLevel2;
import com.dralatro.general.GlobalSettings;
import com.dralatro.general.bean.wrongqst.WrongQstResult;
import com.dralatro.general.fragment.BaseFragment;
import com.dralatro.general.helper.GsonInstance;
import com.dralatro.general.helper.PaperCacheDataHelper;
import com.dralatro.general.helper.PaperResourceHelper;
import com.dralatro.general.helper.PaperResourceLoadHelper;
import com.dralatro.general.retrofit.EnglishListening.MyRetrofit;
import com.dralatro.general.retrofit.EnglishListening.RequestWrongQst;
import com.dralatro.general.retrofit.backdata.BackData;
import com.dralatro.general.utils.MyUtils;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.SettingsApp;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentWrongQstResultBinding;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.ExamActivity;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.fragments.ExerciseUserAnswerPaperFragment;
import com.scwang.smart.refresh.footer.ClassicsFooter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class WrongQstResultFragment extends BaseFragment<FragmentWrongQstResultBinding> implements View.OnClickListener{

    /**
     * The received paper with the user's scores; both init helpers read it, and each works on its
     * own deepClone.
     */
    private TestPaperDetail testPaperDetail;
    /**
     * Null until initWrongQstTestPaperDetail passes its data check; afterwards it holds only the
     * questions not fully scored, with the paper score recalculated.
     */
    private TestPaperDetail wrongQstTestPaperDetail;
    private TestPaperNetAnswerDetail testPaperNetAnswerDetail;
    private int module = 6;

    /**
     * Recomputed from zero by each upLoadWrongQstResult call; only wrongCount drives the paper
     * choice and button visibility.
     */
    private int totalCount = 0;
    private int rightCount = 0;
    private int wrongCount = 0;

    public static WrongQstResultFragment newInstance(int module,TestPaperDetail testPaperDetail) {
        Bundle bundle = new Bundle();
        WrongQstResultFragment resultFragment = new WrongQstResultFragment();
        bundle.putInt("module",module);
        bundle.putSerializable("testPaperDetail",testPaperDetail);
        resultFragment.setArguments(bundle);
        return resultFragment;
    }

    @Override
    public void init(LayoutInflater inflater, View rootView, Bundle savedInstanceState) {
        if(getArguments() != null){
            module = getArguments().getInt("module",6);
            testPaperDetail = (TestPaperDetail) getArguments().getSerializable("testPaperDetail");
        }else {
            requireActivity().onBackPressed();
            Logger.i("init: getData fail");
            ToastUtil.showLongTip("获取数据失败");
        }

        // Must run before the wrongCount checks below, since it is the only place the counts are
        // filled.
        upLoadWrongQstResult(testPaperDetail);
        initWrongQstTestPaperDetail(testPaperDetail);

        // With no wrong answers the full paper is cached with an answer detail built from it;
        // otherwise the wrong-only paper is cached with the answer detail made in
        // initWrongQstTestPaperDetail.
        if(wrongCount == 0){
            //设置该为自己的模式
            PaperCacheDataHelper.getInstance().setTestPaperDetail(testPaperDetail);
            PaperCacheDataHelper.getInstance().setCurrentMode(1);
            testPaperNetAnswerDetail = Constant.getTestPaperNetAnswerDetail(testPaperDetail,0,1,-1);
        }else {
            //设置该为自己的模式
            PaperCacheDataHelper.getInstance().setTestPaperDetail(wrongQstTestPaperDetail);
            PaperCacheDataHelper.getInstance().setCurrentMode(1);
        }
        if(testPaperNetAnswerDetail != null){
            PaperCacheDataHelper.getInstance().setAnswerDetail(testPaperNetAnswerDetail);
        }
        GlobalSettings.isWrongQst = true;
        // Posted with delay 0 to the main handler, so the details view is initialised after init
        // returns and the cache above is already set.
        SettingsApp.getInstance().getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.wrongQstDetails.init(true);
            }
        },0);

        binding.refreshLayout.setEnableRefresh(false);
        binding.refreshLayout.setRefreshFooter(new ClassicsFooter(requireContext()));
        binding.refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            binding.wrongQstDetails.loadMore();
            binding.refreshLayout.finishLoadMore(0, true, false);
            if(binding.wrongQstDetails.isFully()){
                binding.refreshLayout.setEnableLoadMore(false);
            }
        });
        // The revise button appears only when at least one question was counted wrong.
        if(wrongCount == 0) {
            binding.btnRevisionErrors.setVisibility(View.GONE);
        }else {
            binding.btnRevisionErrors.setVisibility(View.VISIBLE);
        }
        binding.btnWrongQst.setOnClickListener(this);
        binding.iconBack.setOnClickListener(this);
        binding.btnAllQst.setOnClickListener(this);
        binding.btnRevisionErrors.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.icon_back:
                requireActivity().onBackPressed();
                break;
            case R.id.btn_wrong_qst:
                //跳转到答案详情页面
                PaperResourceLoadHelper.showProgressDialog(requireActivity(),false);
                FragmentManager fragmentManager = getParentFragmentManager();
                // The parent manager's back stack is popped before the details fragment is
                // switched in.
                fragmentManager.popBackStack();
                WrongQstResultDetailsFragment resultDetailsFragment = WrongQstResultDetailsFragment.newInstance(
                        module,wrongQstTestPaperDetail,wrongQstTestPaperDetail,testPaperNetAnswerDetail,true);
                switchFragment(R.id.test_content_fragment,resultDetailsFragment,true,false);
                break;
            case R.id.btn_all_qst:
                //跳转到答案详情页面
                PaperResourceLoadHelper.showProgressDialog(requireActivity(),false);
                FragmentManager fragmentManager2 = getParentFragmentManager();
                fragmentManager2.popBackStack();
                WrongQstResultDetailsFragment resultDetailsFragment2 =
                        WrongQstResultDetailsFragment.newInstance(module,testPaperDetail,wrongQstTestPaperDetail,testPaperNetAnswerDetail,wrongCount != 0);
                switchFragment(R.id.test_content_fragment,resultDetailsFragment2,true,false);
                break;
            case R.id.btn_revision_errors:
                //跳转到答题页面
                PaperResourceLoadHelper.showProgressDialog(requireActivity(),false);
                //将自己的paperBean的答案和选项部分清除
                TestPaperDetail paperDetail = wrongQstTestPaperDetail.deepClone();
                PaperResourceHelper.removeAnswer(paperDetail);
                PaperCacheDataHelper.getInstance().setTestPaperDetail(paperDetail);
                GlobalSettings.reset();
                GlobalSettings.isWrongQst = true;
                PaperCacheDataHelper.getInstance().initTestPaperNetAnswerDetail(paperDetail);
                PaperCacheDataHelper.getInstance().setCurrentMode(1);
                //跳转到答题页面
                ExerciseUserAnswerPaperFragment answerPaperFragment = ExerciseUserAnswerPaperFragment.getInstance(module,false);
                ((ExamActivity)requireActivity()).switchFragment(answerPaperFragment,false,false);
                break;
        }
    }

    @Override
    public FragmentWrongQstResultBinding bindingInflater(LayoutInflater inflater, ViewGroup rootView) {
        return FragmentWrongQstResultBinding.inflate(inflater,rootView,false);
    }

    @Override
    public boolean needEventBus() {
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Only the first section is checked for missing data; on failure a tip is shown and the fields
     * are left as they were. Example: section A holds questions scored 5/5 and 3/5 and section B
     * holds one scored 2/2. A keeps only the 3/5 question, B becomes empty and is dropped, and the
     * score of the one-question paper is recalculated.
     */
    private void initWrongQstTestPaperDetail(TestPaperDetail testPaperDetail){
        TestPaperDetail realTestPaperDetail = testPaperDetail.deepClone();
        if(realTestPaperDetail == null || realTestPaperDetail.getChildren() == null || realTestPaperDetail.getChildren().size() == 0 ||
                realTestPaperDetail.getChildren().get(0).getSec_detail() == null ||
                realTestPaperDetail.getChildren().get(0).getSec_detail().getQst() == null ||
                realTestPaperDetail.getChildren().get(0).getSec_detail().getQst().size() == 0){
            Logger.i("upLoadWrongQstResult: data wrong");
            ToastUtil.showTip("数据异常，订正结果处理失败",1);
            return;
        }
        for (QstDetailLevel1 qstDetailLevel1:realTestPaperDetail.getChildren()) {
            // A question counts as done when getUserScore equals getScore; every other question is
            // kept as wrong.
            qstDetailLevel1.getSec_detail().getQst().removeIf(qstDetailLevel2 -> qstDetailLevel2.getUserScore() == qstDetailLevel2.getScore());
        }
        realTestPaperDetail.getChildren().removeIf(new Predicate<QstDetailLevel1>() {
            @Override
            public boolean test(QstDetailLevel1 qstDetailLevel1) {
                // Sections left with no questions are removed so the wrong-only paper has no empty
                // parts.
                return qstDetailLevel1.getSec_detail().getQst() == null || qstDetailLevel1.getSec_detail().getQst().isEmpty();
            }
        });
        wrongQstTestPaperDetail = MyUtils.calculatePaperScore(realTestPaperDetail);
        // Built from the wrong-only paper, so the later wrongCount branch in init keeps this
        // answer detail unless no question was wrong.
        testPaperNetAnswerDetail = Constant.getTestPaperNetAnswerDetail(wrongQstTestPaperDetail,0,1,-1);
    }

    /**
     * Each top-level question adds one WrongQstResult and one count, right when getRight() is 1.
     * For a non-general question, its role1Qst entries are also added to the upload list but not
     * counted. Example: five questions, four with getRight() of 1, give totalCount 5, rightCount 4
     * and wrongCount 1.
     */
    private void upLoadWrongQstResult(TestPaperDetail testPaperDetail){
        TestPaperDetail realTestPaperDetail = testPaperDetail.deepClone();
        totalCount = 0;
        rightCount = 0;
        wrongCount = 0;

        if(realTestPaperDetail == null || realTestPaperDetail.getChildren() == null || realTestPaperDetail.getChildren().size() == 0 ||
                realTestPaperDetail.getChildren().get(0).getSec_detail() == null ||
                realTestPaperDetail.getChildren().get(0).getSec_detail().getQst() == null ||
                realTestPaperDetail.getChildren().get(0).getSec_detail().getQst().size() == 0){
            Logger.i("upLoadWrongQstResult: data wrong");
            ToastUtil.showTip("数据异常，订正结果处理失败",1);
            return;
        }
        List<WrongQstResult> wrongQstResultList = new ArrayList<>();
        for (QstDetailLevel1 qstDetailLevel1: realTestPaperDetail.getChildren()) {
            for (QstDetailLevel2 qstDetailLevel2:qstDetailLevel1.getSec_detail().getQst()) {
                WrongQstResult wrongQstResult = new WrongQstResult(qstDetailLevel2,true);
                totalCount++;
                if(wrongQstResult.getRight() == 1){
                    rightCount++;
                }else {
                    wrongCount++;
                }
                wrongQstResultList.add(wrongQstResult);
                if(!MyUtils.isGeneral(qstDetailLevel2)){
                    for (QstDetailLevel2 role1QstDetail : qstDetailLevel2.getQst_detail().getRole1Qst()) {
                        WrongQstResult role1WrongQstResult = new WrongQstResult(role1QstDetail,true);
                        wrongQstResultList.add(role1WrongQstResult);
                    }
                }
            }
        }
        // The counts are shown by a runnable posted to the totalCount view, and binding is checked
        // again inside because the view may be gone by the time it runs.
        if(binding != null){
            binding.totalCount.post(()->{
                if(binding != null){
                    binding.totalCount.setVisibility(View.VISIBLE);
                    binding.totalCount.setText(String.valueOf(totalCount));
                    binding.rightCount.setVisibility(View.VISIBLE);
                    binding.rightCount.setText(String.valueOf(rightCount));
                    binding.wrongCount.setVisibility(View.VISIBLE);
                    binding.wrongCount.setText(String.valueOf(wrongCount));
                    if(wrongCount == 0) {
                        // With nothing wrong, the wrong-questions button is hidden, matching the
                        // hidden revise button in init.
                        binding.btnWrongQst.setVisibility(View.GONE);
                    }
                }
            });
        }

        Map<String,Object> params = new HashMap<>();
        // The whole list, role1 entries included, is sent as one Gson JSON string under
        // "conquer_detail".
        String s = GsonInstance.getInstance().getGson().toJson(wrongQstResultList);
        Logger.i("upLoadWrongQstResult: " + s);
        params.put("conquer_detail",s);
        MyRetrofit.getInstance().createRequest(RequestWrongQst.class).upLoadWrongQstResult(params)
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Subscriber<BackData>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                Logger.e(e, "upLoadWrongQstResult: error");
                // A failed request only logs and shows a tip; the counts and papers already built
                // are kept.
                ToastUtil.showTip("订正结果上传错误",1);
            }

            @Override
            public void onNext(BackData s) {
                // A response with a non-zero errno shows its errmsg in a tip, while success shows
                // nothing.
                if (s.getErrno() != 0) {
                    Logger.i("upLoadWrongQstResult: wrong  " + s.getErrmsg());
                    ToastUtil.showTip("订正结果上传失败 " + s.getErrmsg(),1);
                }
            }
        });
    }
}

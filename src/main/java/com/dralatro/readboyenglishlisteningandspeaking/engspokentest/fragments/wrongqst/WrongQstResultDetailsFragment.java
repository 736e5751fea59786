/*
 * Shows a wrong-question paper after a correction round and can start another correction pass from
 * it. Arguments carry the paper to display, the paper to revise, an optional answer detail and a
 * revise flag. init stores the display paper, mode 1 and any answer detail in the
 * PaperCacheDataHelper singleton and sets GlobalSettings.isWrongQst, all before
 * binding.wrongQstDetails.init(true) runs. Load-more pages the details view until it reports
 * isFully. The begin button installs an answer-stripped copy of the revise paper as the cached
 * paper and switches ExamActivity to the answer fragment.
 */
package com.dralatro.readboyenglishlisteningandspeaking.engspokentest.fragments.wrongqst;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.jzvd.Jzvd;

import com.orhanobut.logger.Logger;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.DataCell.TestPaperDetail;
import com.dralatro.general.DataCell.TestPaperNetAnswerDetail;
import com.dralatro.general.GlobalSettings;
import com.dralatro.general.eventbus.StopPlayEvent;
import com.dralatro.general.fragment.BaseFragment;
import com.dralatro.general.helper.PaperCacheDataHelper;
import com.dralatro.general.helper.PaperResourceHelper;
import com.dralatro.general.helper.PaperResourceLoadHelper;
import com.dralatro.general.manger.MediaPlayerManger;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.SettingsApp;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentWrongQstResultDetailsBinding;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.ExamActivity;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.fragments.ExerciseUserAnswerPaperFragment;
import com.scwang.smart.refresh.footer.ClassicsFooter;

import org.greenrobot.eventbus.EventBus;

/**
 * 答题结果详情页面
 */
public class WrongQstResultDetailsFragment extends BaseFragment<FragmentWrongQstResultDetailsBinding>
        implements View.OnClickListener{
    /**
     * Kept at 6 when the arguments have no "module" entry; it is handed on unchanged to
     * ExerciseUserAnswerPaperFragment.getInstance.
     */
    private int module = 6;
    /**
     * The paper pushed into the cache for display, while wrongTestPaperDetail is only the source
     * cloned when a new revision starts.
     */
    private TestPaperDetail showTestPaperDetail;
    private TestPaperDetail wrongTestPaperDetail;
    private TestPaperNetAnswerDetail testPaperNetAnswerDetail;
    /**
     * When false, the bottom view holding the begin button is hidden.
     */
    private boolean canRevised;

    /**
     * Stores the same paper under both paper keys and puts no answer detail, so init leaves the
     * cache's answer detail as it was.
     */
    public static WrongQstResultDetailsFragment newInstance(int module,TestPaperDetail testPaperDetail,Boolean canRevised) {
        Bundle bundle = new Bundle();
        bundle.putInt("module",module);
        bundle.putSerializable("testPaperDetail",testPaperDetail);
        bundle.putSerializable("wrongTestPaperDetail",testPaperDetail);
        bundle.putBoolean("canRevised",canRevised);
        WrongQstResultDetailsFragment resultFragment = new WrongQstResultDetailsFragment();
        resultFragment.setArguments(bundle);
        return resultFragment;
    }

    public static WrongQstResultDetailsFragment newInstance(int module,TestPaperDetail realTestPaperDetail,TestPaperDetail wrongTestPaperDetail,
                                                            TestPaperNetAnswerDetail testPaperNetAnswerDetail,Boolean canRevised) {
        Bundle bundle = new Bundle();
        bundle.putInt("module",module);
        bundle.putSerializable("testPaperDetail",realTestPaperDetail);
        bundle.putSerializable("wrongTestPaperDetail",wrongTestPaperDetail);
        // Stored as a Parcelable and read back with getParcelable, unlike the two papers, which go
        // through Serializable.
        bundle.putParcelable("testPaperNetAnswerDetail",testPaperNetAnswerDetail);
        bundle.putBoolean("canRevised",canRevised);
        WrongQstResultDetailsFragment resultFragment = new WrongQstResultDetailsFragment();
        resultFragment.setArguments(bundle);
        return resultFragment;
    }

    @Override
    public void init(LayoutInflater inflater, View rootView, Bundle savedInstanceState) {
        if(getArguments() != null){
            module = getArguments().getInt("module",module);
            showTestPaperDetail = (TestPaperDetail) getArguments().getSerializable("testPaperDetail");
            wrongTestPaperDetail = (TestPaperDetail) getArguments().getSerializable("wrongTestPaperDetail");
            testPaperNetAnswerDetail = getArguments().getParcelable("testPaperNetAnswerDetail");
            canRevised = getArguments().getBoolean("canRevised");
        }else {
            // Without arguments the fragment navigates back and shows a tip; the fields keep their
            // defaults for the rest of init.
            requireActivity().onBackPressed();
            Logger.i("init: getData fail");
            ToastUtil.showLongTip("获取数据失败");
        }
        //设置该为自己的模式
        PaperCacheDataHelper.getInstance().setTestPaperDetail(showTestPaperDetail);
        PaperCacheDataHelper.getInstance().setCurrentMode(1);
        // Only a supplied answer detail replaces the cached one; the single-paper factory never
        // supplies one.
        if(testPaperNetAnswerDetail != null){
            PaperCacheDataHelper.getInstance().setAnswerDetail(testPaperNetAnswerDetail);
        }
        GlobalSettings.isWrongQst = true;
        binding.wrongQstDetails.init(true);
        // Pull-to-refresh is off; only the load-more footer is used to page the details view.
        binding.refreshLayout.setEnableRefresh(false);
        binding.refreshLayout.setRefreshFooter(new ClassicsFooter(requireContext()));
        binding.refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            binding.wrongQstDetails.loadMore();
            // Ends the load-more at once (delay 0, success) without marking no-more-data, so the
            // next decision is made by isFully below.
            binding.refreshLayout.finishLoadMore(0, true, false);
            if(binding.wrongQstDetails.isFully()){
                binding.refreshLayout.setEnableLoadMore(false);
            }
        });
        if(!canRevised){
            binding.bottomView.setVisibility(View.GONE);
        }
        binding.btnBegin.setOnClickListener(this);
        binding.iconBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Back is handled before the fast-click and network checks, so it works even offline or on
        // rapid taps.
        if(v.getId() == R.id.icon_back){
            requireActivity().onBackPressed();
            return;
        }
        // A tap that isFastClick reports for key "WrongQst" with 300 is ignored, so the revision
        // start is not run twice.
        if (SettingsApp.getInstance().isFastClick("WrongQst",300)){
            return;
        }
        if (!BaseApplication.getInstance().isNetworkAvailable()) {
            ToastUtil.showTip("网络不可用，请检查网络后再试", 1);
            return;
        }
        if(v.getId() == R.id.btn_begin){
            PaperResourceLoadHelper.showProgressDialog(requireActivity(),false);
            //将自己的paperBean的答案和选项部分清除
            TestPaperDetail paperDetail = wrongTestPaperDetail.deepClone();
            PaperResourceHelper.removeAnswer(paperDetail);
            PaperCacheDataHelper.getInstance().setTestPaperDetail(paperDetail);
            GlobalSettings.reset();
            // Set after reset so the flag is true whatever reset does to it.
            GlobalSettings.isWrongQst = true;
            // The answer detail is initialised from the stripped copy only after that copy became
            // the cached paper.
            PaperCacheDataHelper.getInstance().initTestPaperNetAnswerDetail(paperDetail);
            PaperCacheDataHelper.getInstance().setCurrentMode(1);
            //跳转到答题页面
            ExerciseUserAnswerPaperFragment answerPaperFragment = ExerciseUserAnswerPaperFragment.getInstance(module,false);
            ((ExamActivity)requireActivity()).switchFragment(answerPaperFragment,false,false);
        }
    }

    @Override
    public FragmentWrongQstResultDetailsBinding bindingInflater(LayoutInflater inflater, ViewGroup rootView) {
        return FragmentWrongQstResultDetailsBinding.inflate(inflater,rootView,false);
    }

    @Override
    public boolean needEventBus() {
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Playback is stopped through the event, the shared media player and all Jzvd videos when
        // the view goes away.
        EventBus.getDefault().post(new StopPlayEvent());
        MediaPlayerManger.getInstance().release();
        Jzvd.releaseAllVideos();
    }
}

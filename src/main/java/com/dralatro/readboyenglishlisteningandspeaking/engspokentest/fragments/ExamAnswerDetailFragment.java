/*
 * Shows the result of a finished test paper: a horizontal score bar per question, the total score,
 * a full-score and time summary, and a button that fetches this paper's wrong questions and opens
 * a revision exercise built from them. The factory methods put the cached paper, the cached answer
 * detail and flags read from GlobalSettings and HomeWorkHelper into the arguments. init then calls
 * initDate to read those arguments and initAllView to wire the views. Scores come from the network
 * answer detail when it has detail rows, and otherwise from the paper's own per-question scores.
 * EventBus upload events repeat the wrong-question check, so the revision button can appear once
 * answers reach the server.
 */
package com.dralatro.readboyenglishlisteningandspeaking.engspokentest.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.jzvd.Jzvd;

import com.orhanobut.logger.Logger;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.DataCell.TestPaperDetail;
import com.dralatro.general.DataCell.TestPaperNetAnswerDetail;
import com.dralatro.general.DataHelper.EventBusUtil;
import com.dralatro.general.DataPaperCell.AnsResultDetailData;
import com.dralatro.general.DataPaperCell.QstDetailLevel1;
import com.dralatro.general.GlobalSettings;
import com.dralatro.general.bean.wrongqst.WrongQstListBackData;
import com.dralatro.general.dialog.LoadingDialog;
import com.dralatro.general.fragment.BaseFragment;
import com.dralatro.general.helper.MachineHelper;
import com.dralatro.general.helper.PaperCacheDataHelper;
import com.dralatro.general.helper.PaperResourceLoadHelper;
import com.dralatro.general.manger.MediaPlayerManger;
import com.dralatro.general.retrofit.EnglishListening.RequestWrongQst;
import com.dralatro.general.retrofit.backdata.BackData;
import com.dralatro.general.utils.AnimaUtil;
import com.dralatro.general.utils.MyUtils;
import com.dralatro.general.utils.NetWorkUtil;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.general.widget.MyVideoPlayerView;
import com.dralatro.homework.HomeWorkHelper;
import com.dralatro.homework.HomeworkAnswerUploadCompleteEvent;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.SettingsApp;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.ContentExamAnswerDetailMarkBinding;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.recycerAdapter.RecyclerMarkListAdapter;
import com.dralatro.user.ModuleControlHelper;
import com.dralatro.user.constant.ModuleConstant;
import com.dralatro.user.vip.VipInfoHelper;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.trello.rxlifecycle.android.FragmentEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

/**
 * The binding is available only between view creation and onDestroyView. Callbacks that can run
 * later, such as posted runnables and network subscribers, check binding for null before touching
 * views.
 */
public class ExamAnswerDetailFragment extends BaseFragment<ContentExamAnswerDetailMarkBinding> {
    private static final String TAG = "ExamAnswerDetailFragment";

    /**
     * Stays null until initAllView creates it. initExamAnswerPaperMark treats null as "no data"
     * and falls back to initPracticeAnswerPaperMark, which then returns without doing anything.
     */
    private RecyclerMarkListAdapter mMarkListAdapter = null;

    private TestPaperDetail testPaperDetail;
    private TestPaperNetAnswerDetail testPaperNetAnswerDetail;
    private int module;
    /**
     * When false, initAllView returns at once and no listeners are set, and a successful homework
     * upload closes the screen instead of checking for errors.
     */
    private boolean isShowAnswer;
    /**
     * Defaults to true. It is set to false on the thread-pool thread once the user answers have
     * been rebuilt, so a later initAllView call skips the rebuild.
     */
    private boolean needReloadAnswer = true;
    //0 普通练习和考试
    //3 判断口语作文（作文和口语一起：作文和口语都不计算得分）
    //2 判断作文大题每小题中是否有作文子题 （有则：作文不计分，其它题目计分）
    //1 判断作文题是否是只有作文（需要筛选出作文不计分）（作文不计算得分，其它题目计分）
    private int specialQuestionType = 0;
    /**
     * Top-level essay questions found by MyUtils.haveEssay. Their ids are matched against detail
     * rows so that essays are shown as unscored, and their scores are subtracted from the full
     * score in modes 2 and 3.
     */
    private Map<Integer, QstDetailLevel1> essayMap;

    /**
     * 0-正常考说加载
     * 1-小打印机考说加载
     * 2-线上试卷考说加载
     * 3-口语作业答案详情展示
     * 4-同步练习考说加载
     * 5-阶段作业考说加载
     */
    private int origin;

    /**
     * Leaves out the specialQuestionType key, so initDate reads -1 and works out the mode from the
     * paper's essays.
     */
    public static ExamAnswerDetailFragment getInstance(int module) {

        return getInstance(module, true);
    }

    /**
     * 在线考试详情显示
     *
     * @param module              模块
     * @param needReloadAnswer    是否需要重新构造用户答案
     * @param specialQuestionType 显示模式
     *                          0 普通练习和考试
     *                          3 判断口语作文（作文和口语一起：作文和口语都不计算得分）
     *                          2 判断作文大题每小题中是否有作文子题 （有则：作文不计分，其它题目计分）
     *                          1 判断作文题是否是只有作文（需要筛选出作文不计分）（作文不计算得分，其它题目计分）
     */

    public static ExamAnswerDetailFragment getInstance(int module, boolean needReloadAnswer, int specialQuestionType) {

        // Unlike the other factories, this one stores an explicit mode. initDate then skips
        // deriving the mode and only loads essayMap for modes 1 to 3.
        ExamAnswerDetailFragment fragment = new ExamAnswerDetailFragment();
        Bundle bundle = getBaseArgs(module, needReloadAnswer);
        bundle.putInt("specialQuestionType", specialQuestionType);

        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Reads static global state at the moment the fragment is created. The paper and answer detail
     * in the bundle are whatever PaperCacheDataHelper holds then, and later cache changes do not
     * reach this fragment.
     */
    private static Bundle getBaseArgs(int module, boolean needReloadAnswer) {
        Bundle bundle = new Bundle();
        bundle.putInt("module", module);
        bundle.putBoolean("needReloadAnswer", needReloadAnswer);

        bundle.putSerializable("testPaperDetail",
                PaperCacheDataHelper.getInstance().getTestPaperDetail());
        bundle.putParcelable("testPaperNetAnswerDetail",
                PaperCacheDataHelper.getInstance().getAnswerDetail());

        boolean isShowAnswerTemp = true;
        // Only homework can hide answers. Every other flow shows them.
        if (GlobalSettings.isHomeWork) {
            isShowAnswerTemp = HomeWorkHelper.isShowAnswer();
        }

        int orig = 0;

        // The first true flag wins, so a special-subject paper gets origin 1 even if isPaper is
        // also set. Homework types not listed below keep origin 0.
        if (GlobalSettings.isSpecialSubject) {
            orig = 1;
        } else if (GlobalSettings.isPaper) {
            orig = 2;
        } else if (GlobalSettings.isSyncPaper) {
            orig = 4;
        } else if (GlobalSettings.isHomeWork) {
            // For example, homework type -18 gives origin 3, type -223 gives origin 5, and any
            // other homework type gives 0. The origin is later sent with the wrong-question
            // request.
            if (HomeWorkHelper.type == -19
                    || HomeWorkHelper.type == -18
                    || HomeWorkHelper.type == -229) {
                orig = 3;
            } else if (HomeWorkHelper.type == -224
                    || HomeWorkHelper.type == -223) {
                orig = 5;
            }
        }

        bundle.putInt("origin", orig);
        bundle.putBoolean("isShowAnswer", isShowAnswerTemp);
        return bundle;
    }

    public static ExamAnswerDetailFragment getInstance(int module, boolean needReloadAnswer) {

        ExamAnswerDetailFragment fragment = new ExamAnswerDetailFragment();
        fragment.setArguments(getBaseArgs(module, needReloadAnswer));

        return fragment;
    }

    /**
     * If there are no arguments, every field keeps its Java default: isShowAnswer stays false, so
     * initAllView then does nothing.
     */
    private void initDate() {
        if (getArguments() != null) {
            module = getArguments().getInt("module", 6);
            testPaperDetail = (TestPaperDetail) getArguments().getSerializable("testPaperDetail");
            testPaperNetAnswerDetail = getArguments().getParcelable("testPaperNetAnswerDetail");

            isShowAnswer = getArguments().getBoolean("isShowAnswer", true);
            specialQuestionType = getArguments().getInt("specialQuestionType", -1);
            origin = getArguments().getInt("origin", 0);

            // -1 means no mode was passed. If the paper has essays, a paper with more than one
            // top-level child gets mode 2 and a single-child paper gets mode 1, and homework
            // overrides both with 3. For example, a three-part paper with one essay gives 2
            // outside homework and 3 inside it. A paper with no essays gives 0.
            if (specialQuestionType == -1) {
                essayMap = MyUtils.haveEssay(testPaperDetail);
                if (!essayMap.isEmpty()) {
                    if (testPaperDetail.getChildren().size() > 1) {
                        specialQuestionType = 2;
                    } else {
                        specialQuestionType = 1;
                    }
                    if (GlobalSettings.isHomeWork) {
                        specialQuestionType = 3;
                    }
                } else {
                    specialQuestionType = 0;
                }
            } else if (specialQuestionType == 1 || specialQuestionType == 2 || specialQuestionType == 3) {
                // essayMap is still null at this point on a fresh instance, so a mode passed in
                // explicitly still loads the essays that the scoring code needs.
                if (essayMap == null || essayMap.isEmpty()) {
                    essayMap = MyUtils.haveEssay(testPaperDetail);
                }
            }

            // Read last. Only initAllView uses it, after initDate has finished.
            needReloadAnswer = getArguments().getBoolean("needReloadAnswer", true);
        }
    }

    /**
     * Builds the result list, the score bar, the navigation buttons and the revision check. It
     * uses fields set by initDate, so it must run after initDate.
     */
    public void initAllView() {
        if (!isShowAnswer) {
            return;
        }
        if (needReloadAnswer) {
            // Rebuilding the user answers runs off the main thread. The result view is initialised
            // only afterwards, on the main handler, so it reads the rebuilt answers. The null
            // check covers a view destroyed while the rebuild was running.
            BaseApplication.THREAD_POOL.execute(() -> {
                PaperCacheDataHelper.reinitTestPaperUserAnswers(testPaperDetail);
                needReloadAnswer = false;
                BaseApplication.getInstance().getMainHandler().postDelayed(() -> {
                    if (binding != null) {
                        binding.examResultView.init(false);
                    }
                }, 0);
            });
        } else {
            // Posted even when no rebuild is needed, so examResultView.init runs after the rest of
            // this method has set up the refresh layout and the adapter.
            BaseApplication.getInstance().getMainHandler().postDelayed(() -> {
                if (binding != null) {
                    binding.examResultView.init(false);
                }
            }, 0);
        }

        // Only load-more is used. Each load-more asks the result view for more items, and
        // load-more is switched off once isFully reports that everything is shown.
        binding.refreshLayout.setEnableRefresh(false);
        binding.refreshLayout.setRefreshFooter(new ClassicsFooter(requireContext()));
        binding.refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            binding.examResultView.loadMore();
            binding.refreshLayout.finishLoadMore(0, true, false);
            if (binding.examResultView.isFully()) {
                binding.refreshLayout.setEnableLoadMore(false);
            }
        });

        binding.tvDetailRightAreaTitle.setText(testPaperDetail.getName());


        // Created before initAnswerPaperMark, which does nothing useful while the adapter is null.
        // Tapping a bar item scrolls to that question.
        mMarkListAdapter = new RecyclerMarkListAdapter();
        mMarkListAdapter.setOnItemClickListener(position -> {
            if (binding == null) {
                return;
            }
            scrollToPositionQst(position);
        });
        initAnswerPaperMark();

        binding.recyclerDetailRightAreaTip.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.recyclerDetailRightAreaTip.setAdapter(mMarkListAdapter);

        binding.btnAnswerDetailBack.setOnClickListener(v -> {
            // Taps on the back button less than 300 ms apart are ignored under the "AnswerDetail"
            // key.
            if (SettingsApp.getInstance().isFastClick("AnswerDetail", 300L)) {
                return;
            }
            requireActivity().onBackPressed();
        });

        // Network request. The revision button stays in its layout state until the response sets
        // it.
        checkRevisionErrors();

        if (GlobalSettings.isHomeWork) {
            binding.btnClassAnalysis.setVisibility(View.VISIBLE);
            binding.btnClassAnalysis.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Collects the ids of the top-level questions in paper order and passes them,
                    // together with the homework resource id, to the class analysis screen.
                    long[] ls = new long[testPaperDetail.getChildren().size()];
                    List<QstDetailLevel1> children = testPaperDetail.getChildren();
                    for (int i = 0; i < children.size(); i++) {
                        ls[i] = children.get(i).getId();
                    }
                    switchFragment(R.id.test_content_fragment,
                            ClassAnalysisFragment.newInstance(HomeWorkHelper.ebag_resId, ls),
                            true, false);
                }
            });
        } else {
            binding.btnClassAnalysis.setVisibility(View.GONE);
        }

        binding.btnToTop.setOnClickListener((v) -> {
            scrollToTop();
        });
        binding.btnToTop.setVisibility(View.GONE);

        // The to-top button appears once the container has scrolled more than 50 px and hides
        // again near the top.
        binding.scrollviewDetailRightAreaContainer.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (scrollY > 50) {
                binding.btnToTop.setVisibility(View.VISIBLE);
            } else {
                binding.btnToTop.setVisibility(View.GONE);
            }
        });

    }

    /**
     * 滚动到顶部
     */
    private void scrollToTop() {
        binding.scrollviewDetailRightAreaContainer.smoothScrollTo(0, 0);
    }

    /**
     * 根据顶部快捷栏的点击，滚动到指定位置
     *
     * @param position 试题index
     */
    private void scrollToPositionQst(int position) {
        if (binding == null) {
            return;
        }
        // The result view loads questions page by page. If the tapped question is not loaded yet,
        // the count is raised to include it; for example, a count of 5 and a tap on position 7
        // gives a count of 8. The jump then waits 500 ms so the new children are laid out, and it
        // has no animation. Questions already loaded are reached with a smooth scroll.
        if (binding.examResultView.getCount() < position + 1) {
            binding.examResultView.setCount(position + 1);
            binding.refreshLayout.finishLoadMore(0, true, false);
            if (binding.examResultView.isFully()) {
                binding.refreshLayout.setEnableLoadMore(false);
            }
            binding.getRoot().postDelayed(() -> scrollViewToPosition(position, false), 500L);
        } else {
            scrollViewToPosition(position, true);
        }
    }

    /**
     * 滑动到指定position
     *
     * @param position 对应的index
     * @param animate 是否有动画
     */
    private void scrollViewToPosition(int position, boolean animate) {
        if (binding == null) {
            return;
        }
        // The child index is taken as the question index. If no child exists at that index,
        // nothing scrolls.
        View childAt = binding.examResultView.getChildAt(position);
        if (childAt != null) {
            int[] targetInWindow = new int[2];
            childAt.getLocationInWindow(targetInWindow);
            int[] viewInWindow = new int[2];
            binding.examResultView.getLocationInWindow(viewInWindow);
            int topMargin = 0;
            ViewGroup.LayoutParams layoutParams = binding.examResultView.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                topMargin = ((ViewGroup.MarginLayoutParams) layoutParams).topMargin;
            }
            // The distance is the child's offset inside examResultView plus the score header
            // height and the list's top margin, and it is applied with scrollTo, so it is an
            // absolute position in the content. For example, a child 300 px below the list top, a
            // 120 px header and a 16 px margin give a scroll of 436 px.
            int childAtY = targetInWindow[1] - viewInWindow[1] + binding.viewScore.getHeight() + topMargin;
            if (animate) {
                binding.scrollviewDetailRightAreaContainer.smoothScrollTo(0, childAtY);
            } else {
                binding.scrollviewDetailRightAreaContainer.scrollTo(0, childAtY);
            }
        }
    }

    /**
     * Dictionary-pen devices never show the revision button. On other devices the button is hidden
     * on a request error, a non-zero errno or an empty wrong list. Otherwise the response is
     * passed on and kept for the click.
     */
    private void checkRevisionErrors() {
        if (MachineHelper.getInstance().isDictionaryPen()) {
            if (binding != null) {
                binding.btnRevisionErrors.setVisibility(View.GONE);
            }
            return;
        }
        requestWrongQstByPaper(new Subscriber<BackData<WrongQstListBackData>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                binding.btnRevisionErrors.setVisibility(View.GONE);
            }

            @Override
            public void onNext(BackData<WrongQstListBackData> backData) {
                if (binding == null) {
                    return;
                }
                if (backData.getErrno() == 0) {
                    if (backData.getData() == null ||
                            backData.getData().getWrong_qst_list() == null ||
                            backData.getData().getWrong_qst_list().isEmpty()) {
                        Logger.e("getWrongQstByPaper wrong error date is null");
                        binding.btnRevisionErrors.setVisibility(View.GONE);
                        return;
                    }
                    initRevisionErrors(backData);
                } else {
                    binding.btnRevisionErrors.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 显示订错按钮
     *
     * @param backData 错题信息
     */
    private void initRevisionErrors(BackData<WrongQstListBackData> backData) {
        // The button is shown only when the user's total differs from the paper's full total, so a
        // perfect score hides it. Whether the user may use revision is checked with
        // ModuleControlHelper for this module, and the answer chooses between the VIP and normal
        // backgrounds. The click listener is set in both cases.
        boolean needJumpVipDialog = false;
        float totalScore;
        float examTotalScore;
        // The network answer detail's score data is preferred. Without it, the paper's own user
        // score and full score are compared.
        if (testPaperNetAnswerDetail != null) {
            totalScore = testPaperNetAnswerDetail.getScore_data().getTotalScore();
            examTotalScore = testPaperNetAnswerDetail.getScore_data().getExamTotalScore();
        } else {
            totalScore = testPaperDetail.getUserScore();
            examTotalScore = testPaperDetail.getScore();
        }
        if (totalScore != examTotalScore) {
            binding.btnRevisionErrors.setVisibility(View.VISIBLE);
            needJumpVipDialog = !ModuleControlHelper.canUseFunction(module, 3);
            if (needJumpVipDialog) {
                binding.btnRevisionErrors.setBackground(getResources().getDrawable(R.mipmap.btn_error_vip));
            } else {
                binding.btnRevisionErrors.setBackground(getResources().getDrawable(R.mipmap.btn_error));
            }
        } else {
            binding.btnRevisionErrors.setVisibility(View.GONE);
        }
        // The lambda below needs an effectively final copy of the permission result, because
        // needJumpVipDialog is assigned more than once.
        boolean finalNeedJumpVipDialog = needJumpVipDialog;
        binding.btnRevisionErrors.setOnClickListener(v -> {
            AnimaUtil.doPressAnimation(v);
            if (!NetWorkUtil.isNetworkAvailable()) {
                ToastUtil.showShortTip("无网络，请检测网络连接后再试");
                return;
            }
            // 无权限使用订错功能时弹出VIP提示框
            if (finalNeedJumpVipDialog) {
                Logger.i("onClick: btn_begin can't use");
                VipInfoHelper.getInstance().showJumpVipDialog(requireActivity(), null);
            } else {
                PaperResourceLoadHelper.showProgressDialog(requireActivity(), false);
                // checkRevisionErrors always passes a non-null response here, so a click normally
                // reuses the response already fetched. The new request below runs only for a null
                // response.
                if (backData != null) {

                    handleRequestWrongQstByPaperBackData(backData);
                    return;
                }
                requestWrongQstByPaper(new Subscriber<BackData<WrongQstListBackData>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                        Logger.e(e, "getWrongQstByPaper");
                        ToastUtil.showShortTip("获取错题信息错误，请检查网络后重试");
                    }

                    @Override
                    public void onNext(BackData<WrongQstListBackData> backData) {
                        handleRequestWrongQstByPaperBackData(backData);
                    }
                });

            }
        });
    }

    /**
     * 解析错题数据并跳转订错界面
     * @param backData 错题数据
     */
    final void handleRequestWrongQstByPaperBackData(BackData<WrongQstListBackData> backData){
        // Expects the loading dialog opened by the click. Every failure path dismisses it and
        // shows a toast. On success it is not dismissed here.
        if (backData == null) {
            return;
        }
        if (backData.getErrno() == 0) {
            if (backData.getData() == null ||
                    backData.getData().getWrong_qst_list() == null ||
                    backData.getData().getWrong_qst_list().isEmpty()) {
                EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                Logger.e("getWrongQstByPaper wrong error date is null");
                ToastUtil.showShortTip("没有错题，无需订正哦");
                return;
            }
            try {
                // Converts the wrong-question list into a new exercise paper. The first argument
                // is 2 for homework types -19 and -224 and 0 otherwise. GlobalSettings is still
                // read here, before it is reset below.
                TestPaperDetail exerciseData = PaperCacheDataHelper.
                        wrongQstList2TestPaperDetail(
                                GlobalSettings.isHomeWork && (HomeWorkHelper.type == -19 || HomeWorkHelper.type == -224) ?
                                        2 : 0, testPaperDetail.getName(),
                                false,
                                backData.getData().getWrong_qst_list());
                PaperCacheDataHelper.getInstance().setExerciseDataCache(exerciseData);

                // Clears all mode flags and then turns on wrong-question mode, so the exercise
                // fragment opened next runs in that mode rather than in homework, paper or other
                // modes.
                GlobalSettings.reset();
                GlobalSettings.isWrongQst = true;

                // Posted to the main handler so the fragment switch runs on the main thread. For
                // the machine-exam module, this screen is popped from the back stack first, and
                // the exercise is then switched in with the third argument set to true.
                SettingsApp.getInstance().getMainHandler().post(() -> {
                    ExerciseUserAnswerPaperFragment userExerciseFragment =
                            ExerciseUserAnswerPaperFragment.getInstance(module, false);
                    if (module != ModuleConstant.MachineExam) {
                        switchFragment(R.id.test_content_fragment, userExerciseFragment, false, false);
                    } else {
                        getParentFragmentManager().popBackStack();
                        switchFragment(R.id.test_content_fragment, userExerciseFragment, true, false);
                    }
                });
            } catch (Exception e) {
                Logger.e(e, "getWrongQstByPaper");
                EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                ToastUtil.showShortTip("处理错题信息错误，请上传错误信息");
            }
        } else {
            EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
            Logger.e("getWrongQstByPaper wrong error  " + backData.getErrorString());
            ToastUtil.showShortTip("获取错题信息失败，请检查网络后重试");
        }
    }

    /**
     * paper_id is the paper id in both branches. Homework requests also carry the homework type
     * and resource id. The request is bound to DESTROY_VIEW, so the subscriber is not called after
     * this fragment's view is destroyed.
     */
    private void requestWrongQstByPaper(Subscriber<BackData<WrongQstListBackData>> subscriber) {

        Map<String, Object> wrongQstByPaperMap = new HashMap<>();
        String paperId;
        if (GlobalSettings.isHomeWork) {
            paperId = String.valueOf(testPaperDetail.getId());
            wrongQstByPaperMap.put("detail_type", HomeWorkHelper.type);
            wrongQstByPaperMap.put("homework_resource_id", HomeWorkHelper.ebag_resId);
        } else {
            paperId = String.valueOf(testPaperDetail.getId());
        }
        wrongQstByPaperMap.put("paper_id", paperId);
        wrongQstByPaperMap.put("origin", origin);
        RequestWrongQst.getWrongQstByPaper(GlobalSettings.isHomeWork, wrongQstByPaperMap,
                subscriber, bindUntilEvent(FragmentEvent.DESTROY_VIEW));
    }

    /**
     * 显示各题得分情况的标记栏
     */
    public void initAnswerPaperMark() {
        initExamAnswerPaperMark(testPaperNetAnswerDetail);
    }

    /**
     * Uses the network answer detail when it has detail rows. Otherwise it falls back to the
     * paper's own per-question scores.
     */
    private void initExamAnswerPaperMark(TestPaperNetAnswerDetail testPaperNetAnswerDetail) {
        if (mMarkListAdapter == null ||
                testPaperNetAnswerDetail == null ||
                testPaperNetAnswerDetail.getDetail_data() == null ||
                testPaperNetAnswerDetail.getDetail_data().isEmpty()) {
            initPracticeAnswerPaperMark();
            return;
        }

        // exam_time is multiplied by 1000 before being formatted, so it is taken as seconds and
        // passed on as milliseconds.
        String examTime = PaperCacheDataHelper.getInstance()
                .getStartTime(testPaperNetAnswerDetail.getExam_time() * 1000L);
        String examDuration = MyUtils.calculateTimeMinutes(testPaperNetAnswerDetail.getExam_duration());
        // The full score shown here comes from calculateShowScore, so modes 2 and 3 leave out the
        // essay points.
        setTvDetailRightAreaTip3(formatScore(calculateShowScore(specialQuestionType)), examDuration,
                examTime, testPaperNetAnswerDetail.getExam_time(), specialQuestionType);

        ArrayList<RecyclerMarkListAdapter.ScoreDetail> scoreDetailList =
                new ArrayList<>();

        for (AnsResultDetailData re :
                testPaperNetAnswerDetail.getDetail_data()) {
            if (re != null) {
                // Only rows whose getRight() equals 8 are added to the bar. Other rows are left
                // out, so the bar can have fewer entries than detail_data.
                if (re.getRight() == 8) {
                    boolean needSkip = false;
                    if ((specialQuestionType == 2 || specialQuestionType == 1)
                            && essayMap != null && !essayMap.isEmpty()) {
                        // 作文大题不计分，得分记为-1
                        for (QstDetailLevel1 qstDetailLevel1 : essayMap.values()) {
                            if (qstDetailLevel1.getId() == re.getQid()) {
                                needSkip = true;
                                scoreDetailList.add(new RecyclerMarkListAdapter.ScoreDetail(
                                        -1, re.getExam_score()));
                                break;
                            }
                        }
                    }
                    if (!needSkip) {
                        scoreDetailList.add(new RecyclerMarkListAdapter.ScoreDetail(
                                re.getScore(), re.getExam_score()));
                    }
                }
            }
        }
        mMarkListAdapter.setList(scoreDetailList);
        mMarkListAdapter.updateTestPaperList();
        // Mode 1 shows a placeholder instead of a number. Other modes divide the stored total by
        // 10; for example, 855 is shown as 85.5.
        if (specialQuestionType == 1) {
            binding.totalScore.setText("得分：\\分");
        } else {
            binding.totalScore
                    .setText("得分：" + formatScore(testPaperNetAnswerDetail.getScore_data().
                            getTotalScore() / 10f));
        }
    }

    /**
     * 显示普通作业页面
     */
    private void initPracticeAnswerPaperMark() {
        if (mMarkListAdapter == null || testPaperDetail == null ||
                testPaperDetail.getChildren() == null ||
                testPaperDetail.getChildren().isEmpty()) {
            return;
        }
        // Before the header and bar are built from the paper, the shared cache is set to mode 1.
        PaperCacheDataHelper.getInstance().setCurrentMode(1);

        String examTime = PaperCacheDataHelper.getInstance()
                .getStartTime(testPaperDetail.getExamTime() * 1000L);
        String examDuration = MyUtils.calculateTimeMinutes(testPaperDetail.getExamDuration());
        // Here the full score is the paper score divided by 10, with no essay deduction, unlike
        // the network path.
        setTvDetailRightAreaTip3(formatScore(testPaperDetail.getScore() / 10f), examDuration,
                examTime, testPaperDetail.getExamTime(), specialQuestionType);

        ArrayList<RecyclerMarkListAdapter.ScoreDetail> scoreDetailList =
                new ArrayList<>();

        // One bar entry per non-null top-level question, pairing the user's score with that
        // question's full score.
        for (QstDetailLevel1 level1 : testPaperDetail.getChildren()) {
            if (level1 != null) {
                scoreDetailList.add(new RecyclerMarkListAdapter.ScoreDetail(
                        level1.getUserScore(), level1.getScore()));
            }
        }
        mMarkListAdapter.setList(scoreDetailList);
        mMarkListAdapter.updateTestPaperList();
        if (specialQuestionType == 1) {
            binding.totalScore.setText("得分：/分");
        } else {
            binding.totalScore.setText("得分：" +
                    formatScore(testPaperDetail.getUserScore() / 10f));
        }
    }

    /**
     * 计算显示的满分，模式2、3时扣除作文题分数
     */
    private float calculateShowScore(int specialQuestionType) {
        // Scores are stored at ten times the shown value. In modes 2 and 3 each essay's score is
        // subtracted before dividing; for example, a paper of 1000 with one essay of 150 shows 85.
        // Mode 1 subtracts nothing here.
        float showScore = testPaperDetail.getScore();
        if (specialQuestionType == 2 || specialQuestionType == 3) {

            if (essayMap != null && !essayMap.isEmpty()) {
                for (QstDetailLevel1 qstDetailLevel1 : essayMap.values()) {
                    showScore -= qstDetailLevel1.getScore();
                }
            }
        }
        return showScore / 10f;
    }

    /**
     * Whole numbers have no decimals, so 85.0 gives "85". Anything else keeps one decimal place,
     * so 85.5 gives "85.5".
     */
    private String formatScore(float score) {
        if (MyUtils.isInteger(score)) {
            return String.valueOf((int) score);
        } else {
            return String.format("%.1f", score);
        }
    }

    /**
     * Builds the "full score" line and shows or hides the essay note for the mode. Modes 1 and 2
     * say essays are not scored, mode 3 says the teacher grades them, and mode 0 hides the note.
     */
    private void setTvDetailRightAreaTip3(String score, String examDuration, String examTime, long rawExamTime, int specialQuestionType) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("满分：").append(score).append("分");
        // 书面表达不参与计分
        if (specialQuestionType == 2 || specialQuestionType == 1) {
            binding.tvDetailRightAreaTip4.setText("*书面表达不计分");
            binding.tvDetailRightAreaTip4.setVisibility(View.VISIBLE);
        } else if (specialQuestionType == 3) {
            binding.tvDetailRightAreaTip4.setText("*书面表达由老师手动评分");
            binding.tvDetailRightAreaTip4.setVisibility(View.VISIBLE);
        } else {
            binding.tvDetailRightAreaTip4.setVisibility(View.GONE);
        }
        // With no start time only the duration is shown. With no exam duration only the start
        // time is shown. Otherwise both are shown.
        if (rawExamTime == 0) {
            stringBuilder.append("   时长：").append(examDuration).append("分钟");
        } else if ((testPaperNetAnswerDetail != null ? testPaperNetAnswerDetail.getExam_duration()
                : testPaperDetail.getExamDuration()) == 0) {
            stringBuilder.append("   时间：").append(examTime);
        } else {
            stringBuilder.append("   时长：").append(examDuration).append("   时间：").append(examTime);
        }
        binding.tvDetailRightAreaTip3.setText(stringBuilder.toString());
    }

    @Override
    public boolean onBackPressedEvent() {
        // Dismisses any loading dialog still open from the revision flow when the user leaves this
        // screen.
        EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
        return false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroyView() {

        // Web views, both video players and the shared media player are released before the base
        // view teardown, so playback started from the result items does not continue after the
        // view is gone.
        BaseApplication.getInstance().clearAllWebView();
        MyVideoPlayerView.releaseAllVideos();
        MediaPlayerManger.getInstance().release();
        MediaPlayerManger.getInstance().removeAllListener();
        Jzvd.releaseAllVideos();
        super.onDestroyView();
    }

    @Override
    public boolean needEventBus() {
        return true;
    }

    @Override
    public void init(LayoutInflater inflater, View v, Bundle savedInstanceState) {
        // The order is required: initAllView reads the fields that initDate fills.
        initDate();
        initAllView();
    }

    @Override
    public ContentExamAnswerDetailMarkBinding bindingInflater(LayoutInflater inflater, ViewGroup container) {
        return ContentExamAnswerDetailMarkBinding.inflate(inflater, container, false);
    }

    /**
     * A failed upload goes to the retry handler. After a successful upload, a screen whose answers
     * are hidden closes. Otherwise the wrong questions are requested again, since the server may
     * only now have them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void homeworkAnswerUploadComplete(HomeworkAnswerUploadCompleteEvent event) {
        if (!event.isSuccess()) {
            MyUtils.handleRetryUpload(requireActivity(), event, null);
        } else {
            EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
            if (!isShowAnswer) {
                requireActivity().onBackPressed();
            } else {
                checkRevisionErrors();
            }
        }
    }


    /**
     * Being sticky, an upload result posted before this fragment registered is still delivered. It
     * is removed right away so the same result does not trigger another check later.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusUtil.ProgressUploadResult event) {
        try {
            EventBus.getDefault().removeStickyEvent(event);
            if (event.isSuccess()) {
                checkRevisionErrors();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Runs a paged practice session over a paper laid out in three levels: part, big-question node and
 * question. The current position lives in subjectCount, nodeCount and qstCount, and next, previous
 * or jump-drawer taps swap in one PracticeQuestionFragment per position, each created on first
 * visit. Answers arrive through UpdateDataEvent: they are written into the shared paper and merged
 * by qid into the cached answer detail. That detail drives the drawer's answered and current marks
 * and the unanswered count at the end of the paper. Leaving or finishing goes through
 * upLoadProcess, which scores a deep clone, caches it, and uploads it as homework or posts it for
 * practice upload before any result screen. initAllView must run before any navigation, because it
 * builds the fragment grid, makes the first move and loads the drawer animations.
 */
package com.dralatro.readboyenglishlisteningandspeaking.engspokentest.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import cn.jzvd.Jzvd;

import com.orhanobut.logger.Logger;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.dialog.TipsDialog;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.DataCell.TestPaperDetail;
import com.dralatro.general.DataCell.TestPaperNetAnswerDetail;
import com.dralatro.general.DataHelper.Constant;
import com.dralatro.general.DataHelper.EventBusUtil;
import com.dralatro.general.DataPaperCell.AnsResultDetailData;
import com.dralatro.general.DataPaperCell.QstDetailLevel1;
import com.dralatro.general.DataPaperCell.QstDetailLevel2;
import com.dralatro.general.DataPaperCell.SecDetail;
import com.dralatro.general.GlobalSettings;
import com.dralatro.general.bean.homework.HomeWorkUnFinishAnswer;
import com.dralatro.general.bean.homework.ProgressList;
import com.dralatro.general.dialog.LoadingDialog;
import com.dralatro.general.eventbus.KeyboardStateEvent;
import com.dralatro.general.eventbus.StopPlayEvent;
import com.dralatro.general.eventbus.VideoChangeScreenEvent;
import com.dralatro.general.eventbus.VideoScreenEvent;
import com.dralatro.general.fragment.BaseFragment;
import com.dralatro.general.helper.AppSharedPreferencesHelper;
import com.dralatro.general.helper.EngTestHomeWorkHelper;
import com.dralatro.general.helper.PaperCacheDataHelper;
import com.dralatro.general.helper.PaperResourceLoadHelper;
import com.dralatro.general.helper.UploadHomeworkHelper;
import com.dralatro.general.manger.MediaPlayerManger;
import com.dralatro.general.utils.MyUtils;
import com.dralatro.general.utils.SingEngineUtils;
import com.dralatro.general.utils.SpannableStringUtils;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.general.widget.MyVideoPlayerView;
import com.dralatro.homework.HomeWorkHelper;
import com.dralatro.homework.HomeworkAnswerUploadCompleteEvent;
import com.dralatro.practicemode.QuestionTypeAnalysis;
import com.dralatro.practicemode.eventbus.CancelRecordEvent;
import com.dralatro.practicemode.eventbus.UpDateLeftUiEvent;
import com.dralatro.practicemode.eventbus.UpdateDataEvent;
import com.dralatro.practicemode.fragment.PracticeQuestionFragment;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.ExamActivity;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.eventbus.UpdateProgressToLocalEvent;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.fragments.wrongqst.WrongQstResultFragment;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.widget.JumpQuestionBean;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.widget.JumpQuestionGridAdapter;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.widget.JumpQuestionViewHolder;
import com.dralatro.user.ModuleControlHelper;
import com.dralatro.user.UserInfo;
import com.dralatro.user.UserInfoHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BasePracticeFragment<B extends ViewBinding> extends BaseFragment<B> implements View.OnClickListener {
    public static final int Start_Midway = 1;//开始模式：0：从头开始；1：从中间开始
    public static final int Starting_From_Zero = 0;//开始模式：0：从头开始；1：从中间开始
    protected static final String TAG = "BasePracticeFragment";
    /**
     * Static, so every instance of this class and its subclasses sees the paper set by the latest
     * init. Navigation reads its sizes from this paper, and updateData writes answered questions
     * back into it.
     */
    protected static TestPaperDetail testPaperDetail;
    /**
     * Answer records keyed by qid. On a midway start they come from the arguments; otherwise they
     * come from PaperCacheDataHelper. updateData edits them in place and pushes them back to the
     * cache after each merge.
     */
    private TestPaperNetAnswerDetail testPaperNetAnswerDetail;
    /**
     * Module id passed on to the result screens and to ModuleControlHelper; it defaults to 6 when
     * the argument is missing.
     */
    protected int module = 6;
    protected TextView title;
    protected TextView btnBack;
    protected TextView btnLastQuestion;
    protected TextView btnNextQuestion;
    protected RelativeLayout btnAllQuestion;
    protected RelativeLayout questionJumpSettings;
    protected LinearLayout questionJumpLinear;
    protected LinearLayout questionJumpView;
    protected RelativeLayout questionJumpSpace;
    protected FrameLayout answerAreaContainer;
    protected RelativeLayout bottomView;

    protected Fragment lastFragment;//上一题的题目
    /**
     * Mirrors the paper shape as [part][node][question]; a part without nodes uses a single node
     * list at index 0. Slots start null, are filled by addQuestionFragment the first time a
     * position is shown, and are then reused by showQuestionFragment.
     */
    protected ArrayList<ArrayList<ArrayList<PracticeQuestionFragment>>> fragmentList;
    /**
     * One holder per panel in the jump drawer; every holder's adapter is invalidated each time the
     * drawer is opened or refreshed.
     */
    private final ArrayList<JumpQuestionViewHolder> jumpQuestionViewHoldersList = new ArrayList<>();//整张理添加的控件list
    /**
     * The order of this flat list defines JumpQuestionBean.indexOfFull, which onItemClick maps
     * back to a part, node and question.
     */
    private final ArrayList<JumpQuestionBean> mAllQstList = new ArrayList<>();//所有题目的list

    protected boolean isExitExamEnabled = false;//置为true后，返回键不再弹出退出提示
    /**
     * Current position: part index, node index (0 for parts without nodes) and question index
     * inside that node or part. qstCount starts at -1 so that the first toNextQuestion lands on
     * question 0.
     */
    protected int subjectCount = 0;
    protected int qstCount = -1;
    protected int nodeCount = 0;
    /**
     * Set from the size of mAllQstList, so it counts every jump entry, including sub-questions and
     * each type-409 item. toEnd compares it with the number of answered records.
     */
    private int qstNumber;//题目的个数
    private int startMode;//开始模式，0：从头开始；1：从中间开始
    private Animation animAlphaShow;
    private Animation animAlphaHide;
    private Animation animLeftIn;
    private TipsDialog tipsDialog;

    private boolean isVideoFullScreen = false;
    //动画
    private Animation animLeftOut;
    //特殊题型的回答（主要是作文；三种情况：0：不含有；1：特殊题单独一张试卷；2：特殊题在一张试卷里的一道题；3：家庭作业）
    protected int specialQuestionType = -1;

    /**
     * Reads the launch arguments, restores or resets the position, builds the views and the
     * question grid, and records the exam start time used by every duration calculation.
     */
    @Override
    public void init(LayoutInflater inflater, View view, Bundle savedInstanceState) {
        if (getArguments() != null) {
            module = getArguments().getInt("module", 6);
            testPaperDetail = (TestPaperDetail) getArguments().getSerializable("testPaperDetail");
            startMode = getArguments().getInt("startMode");
            // A midway start resumes at a saved position. Negative part and node indices are
            // clamped to 0, and the question index is clamped to no lower than -1.
            if (startMode == Start_Midway) {
                subjectCount = getArguments().getInt("subjectCount");
                nodeCount = getArguments().getInt("nodeCount");
                qstCount = getArguments().getInt("qstCount");
                subjectCount = subjectCount < 0 ? 0 : subjectCount;
                nodeCount = nodeCount < 0 ? 0 : nodeCount;
                qstCount = qstCount < -1 ? -1 : qstCount;
                testPaperNetAnswerDetail = getArguments().getParcelable("testPaperNetAnswerDetail");
                // The passed answer detail becomes the shared cache, so getQuestionStatus and
                // toEnd see the earlier answers.
                PaperCacheDataHelper.getInstance().setAnswerDetail(testPaperNetAnswerDetail);
            } else {
                subjectCount = 0;
                nodeCount = 0;
                qstCount = -1;
                // A fresh start reuses whatever answer detail is already cached instead of reading
                // one from the arguments.
                testPaperNetAnswerDetail = PaperCacheDataHelper.getInstance().getAnswerDetail();
            }
        } else {
            // Without arguments the host activity is asked to go back and a failure toast is
            // shown.
            requireActivity().onBackPressed();
            ToastUtil.showLongTip("获取数据失败！");
        }

        initAllView(view);
        // Dismisses the loading dialog once, after the first layout pass of this view; the
        // listener removes itself inside its own callback.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        // Tapping empty space on the page hides the soft keyboard, using the window token of the
        // activity's decor view.
        view.setOnClickListener(v -> ((InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(requireActivity().getWindow().getDecorView().getWindowToken(), 0));
        // This start time feeds getExamDuration, the homework exam time and the local progress
        // saves.
        PaperCacheDataHelper.getInstance().setStartExamTime();

    }

    @Override
    public boolean needEventBus() {
        return true;
    }

    //初始化view
    protected void initAllView(View view) {
        findViewById(view);
        setOnClickListener();

        if (title != null && testPaperDetail.getName() != null) {
            title.setText(testPaperDetail.getName());
        }

        // Reset before the scan. Any essay found sets 1 for a single-part paper or 2 for a
        // multi-part paper, and homework later turns either value into 3.
        specialQuestionType = 0;//特殊题型位
        fragmentList = new ArrayList<>();
        int partCount = testPaperDetail.getChildren().size();
        for (int i = 0; i < partCount; i++) {//部分数量
            fragmentList.add(new ArrayList<>());
            // A part whose section has child sections is laid out node by node; otherwise all its
            // questions go into the single node slot 0.
            if (testPaperDetail.getChildren().get(i).getSec_detail().getChildren() != null &&
                    testPaperDetail.getChildren().get(i).getSec_detail().getChildren().size() > 0) {//是否是大题
                for (int j = 0; j < testPaperDetail.getChildren().get(i).getSec_detail().getChildren().size(); j++) {//大题数量
                    fragmentList.get(i).add(new ArrayList<>());
                    for (int k = 0; k < testPaperDetail.getChildren().get(i).getSec_detail().getChildren().get(j).getQst().size(); k++) {//题目数量
                        // Placeholders only; the fragments are created on first visit.
                        fragmentList.get(i).get(j).add(null);
                        if (MyUtils.isEssay(i, j, k, testPaperDetail)) {
                            if (partCount > 1) {//包含了不止一个部分
                                specialQuestionType = 2;
                            } else {
                                specialQuestionType = 1;
                            }
                        }
                    }
                }
            } else {
                fragmentList.get(i).add(new ArrayList<>());
                for (int j = 0; j < testPaperDetail.getChildren().get(i).getSec_detail().getQst().size(); j++) {
                    fragmentList.get(i).get(0).add(null);
                    if (MyUtils.isEssay(i, 0, j, testPaperDetail)) {
                        if (partCount > 1) {//包含了不止一个部分
                            specialQuestionType = 2;
                        } else {
                            specialQuestionType = 1;
                        }
                    }
                }
            }
        }
        if (GlobalSettings.isHomeWork) {
            if (specialQuestionType == 2 || specialQuestionType == 1) {//是作业，并且还是特殊题型
                specialQuestionType = 3;
            }
        }
        // Example: a saved qstCount of 3 becomes 2 here, toNextQuestion adds 1, and question 3 of
        // the saved node is shown. A fresh start keeps -1 and lands on question 0.
        if (startMode != Starting_From_Zero) {
            qstCount -= 1;//传递过来的qstCount为实际题号，但是由于程序中后续要执行qstCount+1，所以这里先-1
        }
        // Shows the starting question before the jump drawer exists; the drawer is built
        // afterwards from the cached paper, not from the fragment grid.
        toNextQuestion();
        initAllJumpQuestionViewHoldersList();
    }


    /**
     * Protected so a subclass can bind extra views. Every id used by setOnClickListener and
     * onKeyBoardStateChange must exist in the layout, or those calls fail on a null view.
     */
    protected void findViewById(View view) {
        title = view.findViewById(R.id.title);
        questionJumpView = view.findViewById(R.id.question_jump_view);

        btnBack = view.findViewById(R.id.btn_back);
        btnLastQuestion = view.findViewById(R.id.btn_last_question);
        btnNextQuestion = view.findViewById(R.id.btn_next_question);
        btnAllQuestion = view.findViewById(R.id.btn_all_question);
        questionJumpSettings = view.findViewById(R.id.question_jump_settings);
        questionJumpLinear = view.findViewById(R.id.question_jump_linear);
        questionJumpSpace = view.findViewById(R.id.question_jump_space);
        answerAreaContainer = view.findViewById(R.id.answer_area_container);
        bottomView = view.findViewById(R.id.rl_bottom_exercise_answer_funs_container);
    }


    protected void setOnClickListener() {
        btnBack.setOnClickListener(this);
        btnLastQuestion.setOnClickListener(this);
        btnNextQuestion.setOnClickListener(this);
        btnAllQuestion.setOnClickListener(this);
        questionJumpSpace.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back: {
                exitExercise();
                break;
            }
            case R.id.btn_last_question: {
                toLastQuestion();
                break;
            }
            case R.id.btn_next_question: {
                toNextQuestion();
                break;
            }
            case R.id.btn_all_question: {
                displayAndUpdateAllJumpQuestionViewHoldersList();
                break;
            }
            // Tapping the dimmed space beside the drawer closes it: the drawer slides out and the
            // backdrop fades. The animation listeners set both views to INVISIBLE when the
            // animations end.
            case R.id.question_jump_space: {
                questionJumpSettings.clearAnimation();
                questionJumpSettings.setAnimation(animLeftOut);
                animLeftOut.start();
                questionJumpView.clearAnimation();
                questionJumpView.setAnimation(animAlphaHide);
                animAlphaHide.start();
                break;
            }
        }
    }

    @Override
    public void onPause() {
        // Posting StopPlayEvent lets any listening player stop its audio when the page is paused.
        super.onPause();
        EventBus.getDefault().post(new StopPlayEvent());
    }

    //显示刷新题目列表的弹窗
    public void displayAndUpdateAllJumpQuestionViewHoldersList() {
        if (questionJumpView.getVisibility() != View.VISIBLE) {
            questionJumpView.setVisibility(View.VISIBLE);
            questionJumpSettings.clearAnimation();
            questionJumpSettings.setAnimation(animLeftIn);
            animLeftIn.start();
            questionJumpView.clearAnimation();
            questionJumpView.setAnimation(animAlphaShow);
            animAlphaShow.start();
        }
        for (int i = 0; i < jumpQuestionViewHoldersList.size(); i++) {
            jumpQuestionViewHoldersList.get(i).jumpQuestionGridAdapter.notifyDataSetInvalidated();
        }
    }

    /**
     * Loads the four drawer animations and then builds the jump list. The animation fields start
     * null, so the close paths in onClick and onBackPressedEvent depend on this method having run.
     */
    public void initAllJumpQuestionViewHoldersList() {

        animAlphaShow = AnimationUtils.loadAnimation(requireContext(), R.anim.anim_out_to_alpha_show);
        // Backdrop fade-in; visibility is forced on at the start so the animation can be seen.
        animAlphaShow.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                questionJumpView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                questionJumpView.clearAnimation();

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        animLeftIn = AnimationUtils.loadAnimation(requireContext(), R.anim.anim_in_from_left);
        animLeftIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                questionJumpSettings.setVisibility(View.VISIBLE);
                questionJumpView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                questionJumpSettings.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        animAlphaHide = AnimationUtils.loadAnimation(requireContext(), R.anim.anim_out_to_alpha_hide);
        // The fade-out ends with the backdrop INVISIBLE, which is the state that
        // displayAndUpdateAllJumpQuestionViewHoldersList and onBackPressedEvent test.
        animAlphaHide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {//开始动画时
                questionJumpView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {//结束动画时
                questionJumpView.setVisibility(View.INVISIBLE);
                questionJumpView.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // The slide-out hides both the drawer and the backdrop when it ends.
        animLeftOut = AnimationUtils.loadAnimation(requireContext(), R.anim.anim_out_from_left);
        animLeftOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                questionJumpSettings.setVisibility(View.VISIBLE);
                questionJumpView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                questionJumpSettings.setVisibility(View.INVISIBLE);
                questionJumpView.setVisibility(View.INVISIBLE);
                questionJumpSettings.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        // This local variable shadows the field; the drawer is built from the paper held by
        // PaperCacheDataHelper.
        TestPaperDetail testPaperDetail = PaperCacheDataHelper.getInstance().getTestPaperDetail();
        if (testPaperDetail != null && testPaperDetail.getChildren() != null && testPaperDetail.getChildren().size() > 0) {
            countTestPaperUserAnswers(testPaperDetail);
        }
        // qstNumber stays 0 when the cached paper is missing or empty, and in that case toEnd
        // skips the unanswered check and goes straight to results.
        qstNumber = mAllQstList.size();
    }

    /**
     * Rebuilds mAllQstList from scratch and adds one drawer panel for each top-level part that has
     * questions directly under it. Panels for sub-sections are added during the recursion, before
     * their part's panel. An exception stops the remaining parts and is only logged.
     */
    public void countTestPaperUserAnswers(TestPaperDetail testPaperDetail) {
        try {
            if (testPaperDetail != null && testPaperDetail.getChildren() != null && testPaperDetail.getChildren().size() > 0) {
                mAllQstList.clear();
                for (int i = 0; i < testPaperDetail.getChildren().size(); i++) {
                    QstDetailLevel1 qstDetailLevel1 = testPaperDetail.getChildren().get(i);
                    if (qstDetailLevel1 != null) {
                        ArrayList<JumpQuestionBean> jumpQuestionBeanList = new ArrayList<>();
                        countQstDetailLevel1UserAnswers(qstDetailLevel1, jumpQuestionBeanList,
                                mAllQstList);
                        if (jumpQuestionBeanList.size() > 0) {
                            // The panel header is the part name.
                            SpannableStringUtils.Builder spanBuilder = SpannableStringUtils.getBuilder(BaseApplication.getInstance(), "");
                            spanBuilder.append(qstDetailLevel1.getName());
                            JumpQuestionViewHolder jumpQuestionViewHolder = new JumpQuestionViewHolder(requireContext(), questionJumpLinear,
                                    spanBuilder.create(), jumpQuestionBeanList, mJumpQuestionGridAdapterOnItemClick);
                            jumpQuestionViewHoldersList.add(jumpQuestionViewHolder);
                            // runOnUiThread runs the add at once when already on the main thread,
                            // and posts it otherwise.
                            requireActivity().runOnUiThread(() -> questionJumpLinear.addView(jumpQuestionViewHolder.itemView));
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.e(e, TAG);
        }
    }

    /**
     * Collects one part's questions. Section questions come first, and nested sections get panels
     * of their own; any questions listed directly on the part follow. Everything goes into the
     * given group list and into the flat list.
     */
    public void countQstDetailLevel1UserAnswers(QstDetailLevel1 qstDetailLevel1,
                                                ArrayList<JumpQuestionBean> jumpQuestionBeanList,
                                                ArrayList<JumpQuestionBean> allQstList) {
        if (qstDetailLevel1 != null) {
            SecDetail secDetail = qstDetailLevel1.getSec_detail();
            if (secDetail != null) {
                countSecDetailUserAnswers(qstDetailLevel1.getName(), secDetail, jumpQuestionBeanList, allQstList);
            }
            if (qstDetailLevel1.getQst() != null && qstDetailLevel1.getQst().size() > 0) {
                countQstListUserAnswers(qstDetailLevel1.getQst(), jumpQuestionBeanList, allQstList);
            }
        }
    }

    /**
     * Direct questions go into the caller's group list. Each child section gets its own list, its
     * own panel and a recursive pass, which carries the same part name down.
     */
    public void countSecDetailUserAnswers(String name, SecDetail secDetail,
                                          ArrayList<JumpQuestionBean> jumpQuestionBeanList,
                                          ArrayList<JumpQuestionBean> allQuestionBeanList) {
        if (secDetail != null) {
            if (secDetail.getQst() != null && secDetail.getQst().size() > 0) {
                countQstListUserAnswers(secDetail.getQst(), jumpQuestionBeanList, allQuestionBeanList);
            }
            if (secDetail.getChildren() != null && secDetail.getChildren().size() > 0) {
                for (int i = 0; i < secDetail.getChildren().size(); i++) {
                    ArrayList<JumpQuestionBean> jumpQuestionBeanList_1 = new ArrayList<>();
                    countSecDetailUserAnswers(name, secDetail.getChildren().get(i), jumpQuestionBeanList_1,
                            allQuestionBeanList);
                    SecDetail secDetail_1 = secDetail.getChildren().get(i);
                    SpannableStringUtils.Builder spanBuilder = SpannableStringUtils.getBuilder(BaseApplication.getInstance(), "");
                    // Only the first child section's header carries the part name, followed by a
                    // blank line at full size, so the part title appears once above its sections.
                    // The section name is then scaled to 0.9.
                    if (i == 0) {
                        spanBuilder.append(name);
                        spanBuilder.append("\n\n");
                        spanBuilder.setProportion(1.0f);
                    }
                    spanBuilder.append(secDetail_1.getName());
                    spanBuilder.setProportion(0.9f);
                    JumpQuestionViewHolder jumpQuestionViewHolder = new JumpQuestionViewHolder(requireContext(), questionJumpLinear,
                            spanBuilder.create(), jumpQuestionBeanList_1, mJumpQuestionGridAdapterOnItemClick);
                    jumpQuestionViewHoldersList.add(jumpQuestionViewHolder);
                    // Added directly, so the nested panels appear in traversal order.
                    questionJumpLinear.addView(jumpQuestionViewHolder.itemView);
                }
            }
        }
    }

    /**
     * Turns each question into a JumpQuestionBean. index is its position inside the group and
     * indexOfFull its position in the whole paper, both read as list sizes before the add. Role-1
     * entries are not listed themselves, but their role1Qst children are walked right after them,
     * so the children follow their parent.
     */
    public void countQstListUserAnswers(List<QstDetailLevel2> qstDetailLevel2List,
                                        ArrayList<JumpQuestionBean> jumpQuestionBeanList,
                                        ArrayList<JumpQuestionBean> allQstList) {
        if (qstDetailLevel2List != null && qstDetailLevel2List.size() > 0) {
            for (int i = 0; i < qstDetailLevel2List.size(); i++) {
                try {
                    QstDetailLevel2 qstDetailLevel2 = qstDetailLevel2List.get(i);
                    if (qstDetailLevel2 != null && qstDetailLevel2.getQst_detail() != null) {
                        if (qstDetailLevel2.getQst_detail().getRole() != 1) {
                            JumpQuestionBean jumpQuestionBean = new JumpQuestionBean();
                            jumpQuestionBean.setQid(qstDetailLevel2.getQid());
                            jumpQuestionBean.setQstDetailLevel2(qstDetailLevel2);
                            jumpQuestionBean.setIndex(jumpQuestionBeanList.size());
                            jumpQuestionBean.setIndexOfFull(allQstList.size());
                            // Example: three consecutive type-409 questions at flat positions 7, 8
                            // and 9 all enter allQstList. The group grid shows only the one that
                            // is last in the whole list, and its index is the group size at that
                            // moment. The check is against the end of the list, not the end of the
                            // 409 run.
                            if (qstDetailLevel2.getQst_detail().getType() == 409) {//409题型只添加最后一道
                                if (i + 1 == qstDetailLevel2List.size()) {
                                    jumpQuestionBeanList.add(jumpQuestionBean);
                                }
                            } else {
                                jumpQuestionBeanList.add(jumpQuestionBean);
                            }
                            allQstList.add(jumpQuestionBean);
                        }
                        if (qstDetailLevel2.getQst_detail().getRole1Qst() != null &&
                                qstDetailLevel2.getQst_detail().getRole1Qst().size() > 0) {
                            countQstListUserAnswers(qstDetailLevel2.getQst_detail().getRole1Qst(),
                                    jumpQuestionBeanList, allQstList);
                        }
                    }
                } catch (Exception e) {
                    Logger.e(e, TAG);
                }
            }
        }
    }


    /**
     * Callback for the jump drawer: item taps move to the chosen question, and status queries
     * colour each cell.
     */
    private final JumpQuestionGridAdapter.OnItemClick mJumpQuestionGridAdapterOnItemClick = new JumpQuestionGridAdapter.OnItemClick() {
        @Override
        public void onItemClick(JumpQuestionBean jumpQuestionBean, int Position) {
            // Marks the tapped qid as current so the refreshed grid highlights it.
            PaperCacheDataHelper.getInstance().setCurrentChooseQuestionId(jumpQuestionBean.getQid());

            displayAndUpdateAllJumpQuestionViewHoldersList();
            // callOnClick on the backdrop reuses the close-animation path in onClick.
            questionJumpSpace.callOnClick();

            // Subtracts each section's and each question's leaf count (getTriviaQstNumber) from
            // the flat index until the index falls inside one question; the remainder is the
            // sub-question index. Example: part 0 is flat with 3 plain questions; part 1 has nodes
            // of 2 and 2 plain questions. Index 4: part 0 takes 3, leaving 1, and subjectCount
            // becomes 1. Node 0 has 2, so it is entered. Its first question takes 1, leaving 0,
            // and the second cannot, giving toSubject(1, 0, 1, 0).
            int qstCount = jumpQuestionBean.getIndexOfFull();
            int subjectCount = 0;
            int nodeCount = 0;
            int localCount = 0;
            // If the index lies past the end of the paper, the loops finish without calling
            // toSubject and the position does not change.
            for (int i = 0; i < testPaperDetail.getChildren().size(); i++) {
                QstDetailLevel1 qstDetailLevel1 = testPaperDetail.getChildren().get(i);
                // A node part resets nodeCount for itself and advances subjectCount only after all
                // of its nodes were skipped.
                if (MyUtils.isNodeSubject(qstDetailLevel1)) {
                    nodeCount = 0;
                    for (SecDetail secDetail : qstDetailLevel1.getSec_detail().getChildren()) {
                        if (qstCount - getTriviaQstNumber(secDetail) >= 0) {
                            nodeCount++;
                            qstCount -= getTriviaQstNumber(secDetail);
                            continue;
                        }
                        localCount = 0;
                        for (QstDetailLevel2 question : secDetail.getQst()) {
                            if (qstCount - getTriviaQstNumber(question) >= 0) {
                                localCount++;
                                qstCount -= getTriviaQstNumber(question);
                                continue;
                            }
                            Logger.i("onItemClick xxx1: " + jumpQuestionBean.getIndexOfFull() + "  " + subjectCount + "  "
                                    + nodeCount + "  " + localCount + "  " + qstCount);
                            toSubject(subjectCount, nodeCount, localCount, qstCount);
                            return;
                        }
                    }
                    subjectCount++;
                } else {
                    // A flat part is skipped as a whole when the index reaches past it; otherwise
                    // the question is found in its single question list and node 0 is used.
                    SecDetail secDetail = qstDetailLevel1.getSec_detail();
                    if (qstCount - getTriviaQstNumber(secDetail) >= 0) {
                        subjectCount++;
                        qstCount -= getTriviaQstNumber(secDetail);
                        continue;
                    }
                    localCount = 0;
                    for (QstDetailLevel2 question : secDetail.getQst()) {
                        if (qstCount - getTriviaQstNumber(question) >= 0) {
                            localCount++;
                            qstCount -= getTriviaQstNumber(question);
                            continue;
                        }
                        Logger.i("onItemClick xxx2: " + jumpQuestionBean.getIndexOfFull() + "  " + subjectCount + "  "
                                + 0 + "  " + localCount + "  " + qstCount);
                        toSubject(subjectCount, 0, localCount, qstCount);
                        return;
                    }
                }
            }
        }

        @Override
        public int getQuestionStatus(JumpQuestionBean jumpQuestionBean) {//获得题目状态
            int status = 0;
            TestPaperNetAnswerDetail answerDetail = PaperCacheDataHelper.getInstance().getAnswerDetail();
            if (answerDetail != null && answerDetail.getDetail_data() != null &&
                    answerDetail.getDetail_data().size() > 0) {
                for (int i = 0; i < answerDetail.getDetail_data().size(); i++) {
                    AnsResultDetailData testPaperAnswerDetail = answerDetail.getDetail_data().get(i);
                    if (testPaperAnswerDetail != null && testPaperAnswerDetail.getQid() == jumpQuestionBean.getQid()) {
                        if (testPaperAnswerDetail.getAnswerList() != null) {
                            // Stays true only when every answer string in the list is empty.
                            boolean isAnyEmpty = true;
                            for (String answer : testPaperAnswerDetail.getAnswerList()) {
                                if (TextUtil.isNotEmpty(answer)) {
                                    isAnyEmpty = false;
                                }
                            }
                            if (!isAnyEmpty) {
                                status = status | 1;//做过,有答案
                            }
                        }
                    }
                    //改变当前题目的颜色
                    if (PaperCacheDataHelper.getInstance().getCurrentChooseQuestionId() == jumpQuestionBean.getQid()) {
                        status = status | 16;//当前题目，变色标记
                    }
                }
            }
            return status;
        }
    };


    /**
     * Leaf count of one question: the size of its role1Qst list when that list is present,
     * otherwise 1. onItemClick maps flat indices from countQstListUserAnswers back with these
     * counts, so both have to count the same entries.
     */
    private int getTriviaQstNumber(QstDetailLevel2 qstDetailLevel2) {
        if (qstDetailLevel2.getQst_detail().getRole1Qst() != null &&
                qstDetailLevel2.getQst_detail().getRole1Qst().size() > 0) {
            return qstDetailLevel2.getQst_detail().getRole1Qst().size();
        } else {
            return 1;
        }
    }

    /**
     * Sum of the leaf counts over a section's direct questions; child sections are not included.
     */
    private int getTriviaQstNumber(SecDetail secDetail) {
        int total = 0;
        for (QstDetailLevel2 qstDetailLevel2 : secDetail.getQst()) {
            total += getTriviaQstNumber(qstDetailLevel2);
        }
        return total;
    }

    /**
     * Activity执行onBackPress()函数
     */
    @Override
    public boolean onBackPressedEvent() {
        if (isVideoFullScreen) {
            EventBus.getDefault().post(new VideoChangeScreenEvent(false));
            return true;
        } else if (questionJumpView.getVisibility() == View.VISIBLE) {
            questionJumpSettings.clearAnimation();
            questionJumpSettings.setAnimation(animLeftOut);
            animLeftOut.start();
            questionJumpView.clearAnimation();
            questionJumpView.setAnimation(animAlphaHide);
            animAlphaHide.start();
            return true;
        } else if (!isExitExamEnabled) {
            exitExercise();
            return true;
        }
        return false;
    }


    /**
     * Tracks the full-screen state so that the next back press leaves full screen instead of
     * leaving the page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void videoFullScreen(VideoScreenEvent event) {//视频全屏事件
        isVideoFullScreen = event.isFullScreen();
    }


    @Override
    public void onDestroyView() {
        SingEngineUtils.getInstance().cancelRecord();//取消录音
        BaseApplication.getInstance().clearAllWebView();
        super.onDestroyView();
        MediaPlayerManger.getInstance().release();
        MyVideoPlayerView.releaseAllVideos();
        fragmentList.clear();
        fragmentList = null;
        subjectCount = -1;
        lastFragment = null;
    }

    //退出界面
    private void exitExercise() {
        showCheckExitDialog();
    }

    /**
     * Empties the answer area first so no question fragment stays active. It then marks exit as
     * allowed, scores the live paper and opens the wrong-question result screen in the content
     * container.
     */
    private void toWrongQstResult() {
        replaceFragment(R.id.answer_area_container, new Fragment(), false);
        isExitExamEnabled = true;
        MyUtils.calculatePaperScore(testPaperDetail);
        PaperResourceLoadHelper.showProgressDialog(requireActivity(), false);//显示LoadingDialog
        switchFragment(R.id.test_content_fragment, WrongQstResultFragment.newInstance(module,
                testPaperDetail), false, false);
    }

    //退出前检查是否退出
    public void showCheckExitDialog() {
        try {
            if (tipsDialog == null) tipsDialog = new TipsDialog(requireContext());
            // The message depends on the mode: special-subject practice does not save,
            // wrong-question correction simply asks for confirmation, and other practice saves and
            // can be resumed later.
            if (GlobalSettings.isSpecialSubject) { // 模拟练习（不保存答题记录）
                tipsDialog.setTips("正在进行模拟练习，退出后不保存记录，确定退出么?");
            } else if (GlobalSettings.isWrongQst) { // 是否是错题订正
                tipsDialog.setTips("正在进行错题订正，确定退出吗？");
            } else {
                tipsDialog.setTips("正在进行模拟练习，退出后自动保存记录，下次可继续答题。");
            }
            tipsDialog.setPositive("退出");
            tipsDialog.setNegative("取消");
            tipsDialog.setListener(new TipsDialog.OnButtonClickListener() {
                @Override
                public void OnPositiveClick() {
                    tipsDialog.dismiss();
                    // Wrong-question correction goes to its result page instead of saving
                    // progress.
                    if (GlobalSettings.isWrongQst) {
                        toWrongQstResult();//去错题订正的结果页面
                    } else {
                        onExerShowCheckExitDialogRealExitEvent();
                    }
                }

                @Override
                public void OnNegativeClick() {
                    tipsDialog.dismiss();
                }
            });
            if (!tipsDialog.isShowing()) {
                tipsDialog.show();
            }
            tipsDialog.getTipsView().setTextSize(17);
        } catch (Exception e) {
            Logger.e(e, TAG);
        }
    }

    //如果确定是退出，才真正的退出
    public void onExerShowCheckExitDialogRealExitEvent() {
        try {
            replaceFragment(R.id.answer_area_container, new Fragment(), false);
            isExitExamEnabled = true;
            upLoadProcess(false, subjectCount, nodeCount, qstCount);
            requireActivity().onBackPressed();
        } catch (Exception e) {
            Logger.e(e, TAG);
        }
    }
    //目标：跳到下一题
    private void toNextQuestion() {
        int partCount = subjectCount;//部分的数量
        int nodeCount = this.nodeCount;//大题节点数量
        int questionCount = qstCount + 1;//小题数量
        // Example: a node part has nodes of 2 and 3 questions. At node 0 question 1, questionCount
        // 2 reaches the size 2, so the move becomes question 0 of node 1, and node 1 is still
        // below 2, so the part stays. At node 1 question 2 both overflow, and the move goes to the
        // next part, node 0, question 0.
        if (MyUtils.isNodeSubject(testPaperDetail, partCount)) {//小题是否分大题
            if (questionCount >= testPaperDetail.getChildren().get(partCount)
                    .getSec_detail().getChildren().get(nodeCount).getQst().size()) {
                questionCount = 0;
                nodeCount += 1;
            }
            if (nodeCount >= testPaperDetail.getChildren().get(partCount).getSec_detail().getChildren().size()) {
                nodeCount = 0;
                partCount += 1;
            }
        } else {
            if (questionCount >= testPaperDetail.getChildren().get(partCount).getSec_detail().getQst().size()) {
                questionCount = 0;
                partCount += 1;
            }
        }
        if (checkIsRecordingOrTesting()) return;
        if (partCount >= testPaperDetail.getChildren().size()) {
            toEnd();
        } else {
            // An image-description part always opens at its last question. Passing 0 as the
            // sub-question index starts a role question at its first child.
            toSubject(partCount, nodeCount, MyUtils.isImageDescription(testPaperDetail.getChildren().get(partCount)) ?
                    testPaperDetail.getChildren().get(partCount).getSec_detail().getQst().size() - 1 :
                    questionCount, 0);
        }
    }

    /**
     * Counts answer records that are not marked right == 8, have a non-empty answer and have a
     * non-empty first entry in answerList, then compares that count with qstNumber. Example:
     * qstNumber 10 with 8 such records shows the submit dialog; 10 records go straight to the
     * result path.
     */
    private void toEnd() {//小题结束
        int count = 0;//计算总共答题的数量
        for (AnsResultDetailData testPaperAnswerDetail : PaperCacheDataHelper.getInstance().getAnswerDetail().getDetail_data()) {
            if (testPaperAnswerDetail.getRight() != 8 &&
                    testPaperAnswerDetail.getAnswer() != null &&
                    !testPaperAnswerDetail.getAnswer().isEmpty() &&
                    testPaperAnswerDetail.getAnswerList() != null &&
                    testPaperAnswerDetail.getAnswerList().size() > 0 &&
                    TextUtil.isNotEmpty(testPaperAnswerDetail.getAnswerList().get(0))) {
                count++;
            }
        }
        if (qstNumber >= 1 && qstNumber - count > 0) {//还有答题没有做完
            showSubmitDialog();
        } else {
            if (GlobalSettings.isWrongQst) {//判断是否是错题订正
                toWrongQstResult();//进入结果界面
            } else {
                toExamResult();
            }
        }
    }

    //跳转进结果界面
    protected void toExamResult() {
        MediaPlayerManger.getInstance().stop();
        MediaPlayerManger.getInstance().release();
        Jzvd.releaseAllVideos();
        if (checkShowTips()) return;
        toResultFragment();
    }

    /**
     * Shows a progress dialog, with its own message for homework, and saves the finished paper.
     * Navigation to the results follows from upLoadProcess: at once for practice, or after a
     * successful homework upload.
     */
    protected void toResultFragment() {
        if (GlobalSettings.isHomeWork) {//显示提交作业
            PaperResourceLoadHelper.showProgressDialog(requireActivity(), "提交作业中，请稍后", false);
        } else {
            PaperResourceLoadHelper.showProgressDialog(requireActivity(), false);
        }
        upLoadProcess(true, subjectCount, nodeCount, qstCount);//最后一题完成时调用
    }

    //跳转答题结果界面
    protected void handleToResultFragment() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                isExitExamEnabled = true;
                if (GlobalSettings.isExam) {// 是考试，直接退出
                    getParentFragmentManager().popBackStack();
                    requireActivity().onBackPressed();
                } else {
                    if (GlobalSettings.isHomeWork && !HomeWorkHelper.isShowAnswer()) {
                        isExitExamEnabled = true;
                        requireActivity().onBackPressed();
                    } else {
                        handleNavigation(ModuleControlHelper.canUseFunction(module, 2),
                                !GlobalSettings.isHomeWork);
                    }
                }
            });
        }
    }

    /**
     * With isShowCorrect, pops the current entry and opens ExamAnswerDetailFragment in the content
     * container. Otherwise it starts the result activity, whose callback either pops back
     * (backToPrevious) or leaves the host activity.
     */
    protected void handleNavigation(boolean isShowCorrect, boolean backToPrevious) {
        if (isShowCorrect) {
            getParentFragmentManager().popBackStack();
            switchFragment(R.id.test_content_fragment, ExamAnswerDetailFragment
                    .getInstance(module, false, specialQuestionType), backToPrevious, false);
        } else {
            ExamActivity.startPaperExerciseResultActivity((AppCompatActivity) requireActivity(),
                    module, specialQuestionType, R.id.test_content_fragment, false, backToPrevious,
                    false, result -> {
                        if (backToPrevious) getParentFragmentManager().popBackStack();
                        else requireActivity().onBackPressed();
                    });
        }
    }

    //保存并上传答题进度
    protected void upLoadProcess(boolean finish, int partCount, int nodeCount, int questionCount) {
        if (!GlobalSettings.homeworkCanAnswer()) return;
        if (GlobalSettings.isSpecialSubject && !finish) return;
        TestPaperDetail cloneTestPaperDetail = testPaperDetail.deepClone();
        long currentQid = getCurrentQid(finish, cloneTestPaperDetail, partCount, nodeCount, questionCount);
        // 重新计算成绩
        MyUtils.calculatePaperScore(cloneTestPaperDetail);

        // Homework sets the exam time to the start time in seconds and the duration to the full
        // accumulated time from getExamDuration.
        if (GlobalSettings.isHomeWork) {
            //exam_time是开始答题时间
            cloneTestPaperDetail.setExamTime(PaperCacheDataHelper.getInstance().getStartTime() / 1000);
            //exam_duration是作答时间
            cloneTestPaperDetail.setExamDuration(getExamDuration());
        } else {
            // Practice keeps an exam time that is already set and adds this session's duration to
            // any stored duration, so resumed sessions accumulate.
            if (cloneTestPaperDetail.getExamTime() <= 0 || cloneTestPaperDetail.getExamTime() <= 0) {
                cloneTestPaperDetail.setExamTime(PaperCacheDataHelper.getInstance().getStartTime() / 1000);
            }
            if (cloneTestPaperDetail.getExamDuration() > 0) {
                cloneTestPaperDetail.setExamDuration(cloneTestPaperDetail.getExamDuration() + getExamDuration());
            } else {
                cloneTestPaperDetail.setExamDuration(getExamDuration());
            }
        }
        //存储本地修改的 testPaperDetail
        PaperCacheDataHelper.getInstance().setTestPaperDetail(cloneTestPaperDetail);
        TestPaperNetAnswerDetail answerDetail = Constant.getTestPaperNetAnswerDetail(cloneTestPaperDetail,
                finish ? 0 : 1, 1, currentQid);
        PaperCacheDataHelper.getInstance().setAnswerDetail(answerDetail);
        if (GlobalSettings.isHomeWork) {
            // Timed-out homework that may not be submitted late stops here, after caching, with no
            // upload and no navigation.
            if (GlobalSettings.isHomeWorkTimeout && !GlobalSettings.isHomeWorkExpiredSubmit) return;//过期，不能提交
            // An unfinished homework sends its current qid and progress; a finished one uploads
            // with the homework user's id and session and waits for the listener.
            if (!finish) {
                UploadHomeworkHelper.uploadUnFinishResult(cloneTestPaperDetail, currentQid, EngTestHomeWorkHelper.getInstance()
                        .getProgress(), HomeWorkHelper.ebag_resId, HomeWorkHelper.ebag_homeworkId);
            } else {
                UserInfo userInfo = UserInfoHelper.getInstance().getUserInfoForHomeWork();
                String studentId = userInfo.getUserId();
                String sessionId = userInfo.getSessionId();
                UploadHomeworkHelper.uploadFinishResult(requireActivity(), cloneTestPaperDetail, EngTestHomeWorkHelper.getInstance()
                        .getProgress(), HomeWorkHelper.ebag_resId, studentId, sessionId, new HomeWorkHelper.UploadListener() {
                    @Override
                    public void onSuccess(boolean isSeedBack) {
                        // isSeedBack true leaves the page directly; false shows the progress
                        // dialog and continues to the results through handleToResultFragment.
                        if (!isSeedBack) {
                            PaperResourceLoadHelper.showProgressDialog(requireActivity(), false);
                            handleToResultFragment();
                        } else {
                            isExitExamEnabled = true;
                            requireActivity().onBackPressed();
                        }
                    }

                    @Override
                    public void onFail(String msg) {

                    }
                });
            }
        } else {
            // Practice navigates at once on finish, and it always hands the clone to the upload
            // listener through EngSpkRefreshTag, finished or not.
            if (finish) {
                handleToResultFragment();
            }
            EventBus.getDefault().post(new EventBusUtil.EngSpkRefreshTag(finish, "uploadTestData",
                    cloneTestPaperDetail, finish ? 0 : 1, 1, currentQid));
        }
    }

    //获取当前做到的题目id，完成时返回-1
    protected long getCurrentQid(boolean finish, TestPaperDetail testPaperDetail, int partCount,
                                 int nodeCount, int questionCount) {
        return !finish ? (MyUtils.isNodeSubject(testPaperDetail.getChildren().get(partCount)) && nodeCount != -1 ?
                testPaperDetail.getChildren().get(partCount).getSec_detail().getChildren().get
                        (nodeCount).getQst().get(questionCount).getQid() : testPaperDetail.getChildren().get(partCount)
                .getSec_detail().getQst().get(questionCount).getQid()) : -1;
    }

    //获取考试时间
    protected long getExamDuration() {
        long time = 0;
        if (GlobalSettings.isHomeWork) {
            ProgressList.Progress progress = EngTestHomeWorkHelper.getInstance().getProgress();
            if (progress != null && progress.getDetail_data() != null) {
                time = progress.getDetail_data().getTimeConsumingTotal();
            }
        }
        time += PaperCacheDataHelper.getInstance().getStartTime() > 0 ? System.currentTimeMillis() -
                PaperCacheDataHelper.getInstance().getStartTime() : 0L;
        return time;
    }


    /**
     * Shown when questions remain unanswered. The positive button opens the jump drawer through
     * onClick so an unanswered question can be picked. The negative button submits anyway, through
     * the same result paths as toEnd.
     */
    public void showSubmitDialog() {
        try {
            if (tipsDialog == null) tipsDialog = new TipsDialog(requireContext());
            tipsDialog.setTips("您还有题目未做，请点击【全部题目】按钮，选择未做题目去完成！");
            tipsDialog.setNegative("提交");
            tipsDialog.setPositive("全部题目");
            tipsDialog.setListener(new TipsDialog.OnButtonClickListener() {
                @Override
                public void OnPositiveClick() {
                    tipsDialog.dismiss();
                    onClick(btnAllQuestion);
                }

                @Override
                public void OnNegativeClick() {
                    tipsDialog.dismiss();
                    if (GlobalSettings.isWrongQst) {
                        toWrongQstResult();//去错题订正的结果页面
                    } else {
                        toExamResult();
                    }
                }
            });
            if (!tipsDialog.isShowing()) {
                tipsDialog.show();
            }
        } catch (Exception e) {
            Logger.e(e, TAG);
        }
    }


    //跳到上一题
    private void toLastQuestion() {
        // Position 0/0/0, or anything below it, is the first question, so nothing happens.
        if (subjectCount <= 0 && nodeCount <= 0 && qstCount <= 0) {
            //已经是第一题
        } else {
            int partCount = subjectCount;
            int nodeCount = this.nodeCount;
            int questionCount = qstCount - 1;
            // An image-description part is shown as a single page, so stepping back always leaves
            // it for the previous node or part.
            if (MyUtils.isImageDescription(testPaperDetail.getChildren().get(partCount))) questionCount = -1;
            // Example: a node part has nodes of 2 and 3 questions. At node 1 question 0,
            // questionCount is -1, node becomes 0, and questionCount is set to the size 2 and then
            // reduced to 1, giving node 0 question 1.
            if (testPaperDetail.getChildren().get(partCount).getSec_detail().getChildren() != null &&
                    testPaperDetail.getChildren().get(partCount).getSec_detail().getChildren().size() > 0) {
                if (questionCount < 0) {
                    nodeCount -= 1;
                    if (nodeCount < 0) {
                        partCount -= 1;
                        if (MyUtils.isNodeSubject(testPaperDetail, partCount)) {
                            nodeCount = testPaperDetail.getChildren().get(partCount).getSec_detail()
                                    .getChildren().size() - 1;
                            questionCount = testPaperDetail.getChildren().get(partCount).getSec_detail()
                                    .getChildren().get(nodeCount).getQst().size();
                        } else {
                            nodeCount = 0;
                            questionCount = testPaperDetail.getChildren().get(partCount).getSec_detail().getQst().size();
                        }
                    } else {
                        questionCount = testPaperDetail.getChildren().get(partCount).getSec_detail()
                                .getChildren().get(nodeCount).getQst().size();
                    }
                    questionCount -= 1;
                }
            } else if (questionCount < 0) {
                partCount -= 1;
                if (partCount < 0) return;
                if (MyUtils.isNodeSubject(testPaperDetail, partCount)) {
                    nodeCount = testPaperDetail.getChildren().get(partCount).getSec_detail().getChildren().size() - 1;
                    questionCount = testPaperDetail.getChildren().get(partCount).getSec_detail().getChildren()
                            .get(nodeCount).getQst().size();
                } else {
                    questionCount = testPaperDetail.getChildren().get(partCount).getSec_detail().getQst().size();
                }
                questionCount -= 1;
            }
            toSubject(partCount, nodeCount, questionCount);
        }
    }


    /**
     * Navigation without a sub-question index; -1 makes the four-argument form pick the last
     * sub-question.
     */
    private void toSubject(int partCount, int nodeCount, int questionCount) {
        toSubject(partCount, nodeCount, questionCount, -1);
    }

    /**
     * Central move. It rejects negative indices and active recording or scoring, then remembers
     * the fragment being left and stops audio and recording. It updates the footer buttons and
     * commits the new position. Finally it shows or creates the question fragment and publishes
     * the current qid.
     */
    private void toSubject(int partCount, int nodeCount, int questionCount, int count) {
        if (partCount < 0 || nodeCount < 0 || questionCount < 0) {
            return;
        }
        if (checkIsRecordingOrTesting()) return;
        // lastFragment must be read before the fields are overwritten below, because the show and
        // add paths hide it to reveal the new fragment.
        if (qstCount >= 0 && fragmentList.get(this.subjectCount).get(this.nodeCount).get(this.qstCount) != null) {
            lastFragment = fragmentList.get(this.subjectCount).get(this.nodeCount).get(this.qstCount);
        }
        EventBus.getDefault().post(new StopPlayEvent());
        EventBus.getDefault().post(new CancelRecordEvent());
        // On the last question the next button reads 提 交 (submit); the previous button is hidden
        // only on the very first question.
        if (isFinallyQst(partCount, nodeCount, questionCount)) {//当是最后一道小题时，按钮显示提交
            if (partCount == 0 && nodeCount == 0 && questionCount == 0) {
                btnLastQuestion.setVisibility(View.INVISIBLE);
            } else {
                btnLastQuestion.setVisibility(View.VISIBLE);
                btnLastQuestion.setTextColor(Color.parseColor("#3FA0FF"));
            }
            btnNextQuestion.setText("提 交");
        } else {
            if (partCount == 0 && nodeCount == 0 && questionCount == 0) {
                btnLastQuestion.setVisibility(View.INVISIBLE);
                btnNextQuestion.setText("下一题");
            } else {
                btnLastQuestion.setVisibility(View.VISIBLE);
                btnLastQuestion.setTextColor(Color.parseColor("#3FA0FF"));
                btnNextQuestion.setText("下一题");
            }
        }
        this.subjectCount = partCount;
        this.nodeCount = nodeCount;
        this.qstCount = questionCount;
        // A missing slot gets a new fragment; an existing one is shown again with the answers it
        // already holds.
        if (fragmentList.get(partCount).get(nodeCount).get(questionCount) == null) {
            addQuestionFragment(partCount, nodeCount, questionCount, count);
            nextQstButtonEnable(false);
        } else {
            showQuestionFragment(partCount, nodeCount, questionCount, count);
        }

        QstDetailLevel2 qstDetailLevel2;
        if (MyUtils.isNodeSubject(testPaperDetail, subjectCount)) {
            qstDetailLevel2 = testPaperDetail.getChildren().get(subjectCount).getSec_detail().getChildren()
                    .get(this.nodeCount).getQst().get(this.qstCount);
        } else {
            qstDetailLevel2 = testPaperDetail.getChildren().get(subjectCount).getSec_detail().getQst().get(
                    this.qstCount);
        }
        long currentQuestionId;
        if (MyUtils.isGeneral(qstDetailLevel2)) {//普通题目，直接取qid
            currentQuestionId = qstDetailLevel2.getQid();
        } else {
            // Example: count -1 on a question with 4 sub-questions selects index 3, while count 0
            // selects the first sub-question.
            if (count == -1) {
                count = qstDetailLevel2.getQst_detail().getRole1Qst().size() - 1;
            }
            currentQuestionId = qstDetailLevel2.getQst_detail().getRole1Qst().get(count).getQid();
        }
        //改变当前题目的颜色
        PaperCacheDataHelper.getInstance().setCurrentChooseQuestionId(currentQuestionId);
        // UpDateLeftUiEvent tells listeners the new part, node and question indices.
        EventBus.getDefault().post(new UpDateLeftUiEvent(partCount, nodeCount, questionCount));
    }

    /**
     * Blocks navigation while the speech engine is recording or scoring: it shows a
     * non-cancellable notice and returns true, and callers return early on true.
     */
    private boolean checkIsRecordingOrTesting() {
        if (SingEngineUtils.getInstance().isRecording()) {// 录音中
            TipsDialog tipsDialog = new TipsDialog(requireContext());
            tipsDialog.setTips("正在录音中，请先结束录音。");
            tipsDialog.setPositive("确定");
            tipsDialog.setNegativeVisibility(View.GONE);
            tipsDialog.setCancelable(false);
            tipsDialog.setListener(new TipsDialog.OnButtonClickListener() {
                @Override
                public void OnNegativeClick() {
                    tipsDialog.dismiss();
                }

                @Override
                public void OnPositiveClick() {
                    tipsDialog.dismiss();
                }
            });
            tipsDialog.show();
            return true;
        } else if (SingEngineUtils.getInstance().isTesting()) {// 测评中
            TipsDialog tipsDialog = new TipsDialog(requireContext());
            tipsDialog.setTips("正在语音评测中，请稍后。");
            tipsDialog.setPositive("确定");
            tipsDialog.setNegativeVisibility(View.GONE);
            tipsDialog.setCancelable(false);
            tipsDialog.setListener(new TipsDialog.OnButtonClickListener() {
                @Override
                public void OnNegativeClick() {
                    tipsDialog.dismiss();
                }

                @Override
                public void OnPositiveClick() {
                    tipsDialog.dismiss();
                }
            });
            tipsDialog.show();
            return true;
        }
        return false;
    }


    /**
     * Saves unfinished homework locally. It finds the qid at the event position the way
     * getCurrentQid does, and sets the duration to the stored total plus the time since start. The
     * result is stored under the homework resource id. The event carries a deep clone, so setting
     * its duration leaves the live paper unchanged. Failures are only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void UpdateProgressToLocalEvent(UpdateProgressToLocalEvent event) {//进度保存到本地
        try {
            long currentQidId = MyUtils.isNodeSubject(event.testPaperDetail.getChildren().get(event.partCount)) && event
                    .nodeCount != -1 ?
                    event.testPaperDetail.getChildren().get(event.partCount).getSec_detail().getChildren().get(event
                            .nodeCount).getQst().get(event.questionCount).getQid() :
                    event.testPaperDetail.getChildren().get(event.partCount).getSec_detail().getQst().get(event
                            .questionCount).getQid();
            ProgressList.Progress progress = EngTestHomeWorkHelper.getInstance().getProgress();
            long userDuration = (progress != null && progress.getDetail_data() != null) ? progress
                    .getDetail_data().getTimeConsumingTotal() : 0;
            long startExamTime = PaperCacheDataHelper.getInstance().getStartTime();
            long startAnswerTime = startExamTime > 0 ? System.currentTimeMillis() - startExamTime : 0;
            long examDuration = userDuration + startAnswerTime;
            event.testPaperDetail.setExamDuration(examDuration);
            HomeWorkUnFinishAnswer localHomeWorkUnFinishAnswer = new HomeWorkUnFinishAnswer(event.testPaperDetail, currentQidId);
            UploadHomeworkHelper.saveUnFinishProgress(HomeWorkHelper.ebag_resId, localHomeWorkUnFinishAnswer);
        } catch (Exception e) {
            Logger.e(e, TAG);
        }
    }

    /**
     * Applies an answered question from a question fragment. It replaces the question in the live
     * paper and queues a local progress save for homework. It then merges the question and its
     * answered sub-questions into the answer detail by qid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void updateData(UpdateDataEvent event) {//修改本地的数据
        if (MyUtils.isNodeSubject(testPaperDetail, event.getSubjectCount())) {//是否分有大题
            testPaperDetail.getChildren().get(event.getSubjectCount()).getSec_detail().getChildren()
                    .get(event.getNodeCount()).getQst().set(event.getQstCount(), event.getQstDetailLevel2());
        } else {
            testPaperDetail.getChildren().get(event.getSubjectCount()).getSec_detail().getQst()
                    .set(event.getQstCount(), event.getQstDetailLevel2());
        }
        if (GlobalSettings.isHomeWork) {//哪道题最后更新，保存到本地
            // Because that handler is MAIN_ORDERED, the save is queued and runs after this method
            // finishes.
            EventBus.getDefault().post(new UpdateProgressToLocalEvent(testPaperDetail.deepClone(),
                    event.getQstCount(), event.getSubjectCount(), event.getNodeCount()));
        }
        List<AnsResultDetailData> testPaperAnswerDetails = new ArrayList<>();//需要更新的答题结果
        testPaperAnswerDetails.add(new AnsResultDetailData(event.getQstDetailLevel2()));
        boolean mEnable = true;
        // For a role-1 question, only sub-questions with at least one non-empty answer are added,
        // and mEnable is true only when every sub-question has one. Example: 3 sub-questions with
        // 2 answered give 3 records; 3 - 1 = 2, which is not 3, so mEnable is false.
        if (event.getQstDetailLevel2().getQst_detail().getRole() == 1) {//含有子题
            for (QstDetailLevel2 question : event.getQstDetailLevel2().getQst_detail().getRole1Qst()) {
                if (question.getQst_detail().getUserAnswer() != null) {
                    boolean isAnyEmpty = true;
                    for (String answer : question.getQst_detail().getUserAnswer()) {
                        if (TextUtil.isNotEmpty(answer)) {
                            isAnyEmpty = false;
                            break;
                        }
                    }
                    if (isAnyEmpty) continue;
                    testPaperAnswerDetails.add(new AnsResultDetailData(question));
                }
            }
            mEnable = testPaperAnswerDetails.size() - 1 == event.getQstDetailLevel2().getQst_detail().getRole1Qst().size();
        }
        // The button state changes only when the event is about the question currently on screen.
        if (subjectCount == event.getSubjectCount() && nodeCount == event.getNodeCount() && qstCount == event.getQstCount()) {
            nextQstButtonEnable(mEnable);
        }
        // Each record replaces the record with the same qid or is appended, so answering a
        // question again never duplicates an entry.
        for (AnsResultDetailData testPaperAnswerDetail : testPaperAnswerDetails) {
            boolean isContain = false;
            for (int i = 0; i < testPaperNetAnswerDetail.getDetail_data().size(); i++) {
                if (testPaperNetAnswerDetail.getDetail_data().get(i).getQid() == testPaperAnswerDetail.getQid()) {
                    testPaperNetAnswerDetail.getDetail_data().set(i, testPaperAnswerDetail);
                    isContain = true;
                    break;
                }
            }
            if (!isContain) {
                testPaperNetAnswerDetail.getDetail_data().add(testPaperAnswerDetail);
            }
        }
        PaperCacheDataHelper.getInstance().setAnswerDetail(testPaperNetAnswerDetail);
    }

    //显示已经创建的fragment
    private void showQuestionFragment(int partCount, int nodeCount, int questionCount, int count) {
        PracticeQuestionFragment practiceQuestionFragment =
                fragmentList.get(partCount).get(nodeCount).get(questionCount);
        changeNestScrollViewState(practiceQuestionFragment);
        practiceQuestionFragment.toRoleQst(count);
        if (practiceQuestionFragment.getQstDetailLevel2().getQst_detail().getRole1Qst() != null &&
                practiceQuestionFragment.getQstDetailLevel2().getQst_detail().getRole1Qst().size() > 0) {//有子题时，全部子题作答后才可下一题
            boolean isEnable = true;
            for (QstDetailLevel2 question : practiceQuestionFragment.getQstDetailLevel2().getQst_detail()
                    .getRole1Qst()) {
                if (question.getQst_detail().getUserAnswer() == null) {
                    isEnable = false;
                    break;
                }
            }
            nextQstButtonEnable(isEnable);
        } else {
            nextQstButtonEnable(practiceQuestionFragment.getQstDetailLevel2().getQst_detail().getUserAnswer() != null);
        }
        // The previous fragment is hidden before the target is shown, so only one question is
        // visible.
        hideFragment(lastFragment);
        showFragment(practiceQuestionFragment);
    }

    //添加新的试题
    protected void addQuestionFragment(int partCount, int nodeCount, int questionCount, int count) {
        PracticeQuestionFragment practiceQuestionFragment =
                QuestionTypeAnalysis.getTypeCorrespondFragment(partCount, nodeCount,
                        questionCount, count, testPaperDetail, true);
        changeNestScrollViewState(practiceQuestionFragment);
        fragmentList.get(partCount).get(nodeCount).set(questionCount, practiceQuestionFragment);
        if (lastFragment != null) {
            hideFragment(lastFragment);
        }
        addFragment(R.id.answer_area_container, practiceQuestionFragment, false);
    }

    /**
     * Empty hook called on a question fragment just before it is shown or added; a subclass can
     * override it.
     */
    protected void changeNestScrollViewState(PracticeQuestionFragment practiceQuestionFragment) {

    }

    /**
     * True only for the last question of the last node in the last part, or the last question of a
     * flat last part; any other part returns false.
     */
    private boolean isFinallyQst(int partCount, int nodeCount, int questionCount) {
        if (partCount == testPaperDetail.getChildren().size() - 1) {//最后一个部分
            if (!MyUtils.isNodeSubject(testPaperDetail.getChildren().get(testPaperDetail.getChildren().size() - 1))) {//该部分没有分大题
                return questionCount == testPaperDetail.getChildren().get(partCount).getSec_detail().getQst().size() - 1;
            } else if (nodeCount == testPaperDetail.getChildren().get(partCount).getSec_detail().getChildren().size() - 1) {
                return questionCount == testPaperDetail.getChildren().get(partCount).getSec_detail().getChildren()
                        .get(testPaperDetail.getChildren().get(partCount).getSec_detail().getChildren().size() - 1)
                        .getQst().size() - 1;
            }
        }
        return false;
    }

    /**
     * Posted to the button, so it runs after the text set in toSubject. When answering is allowed
     * the button always ends enabled; otherwise it is disabled only while it reads 提 交. The
     * disabled colour is the same blue at half opacity.
     */
    private void nextQstButtonEnable(boolean enable) {
        btnNextQuestion.post(() -> {
            boolean b_enable = true;
            if (!GlobalSettings.homeworkCanAnswer()) {
                b_enable = !btnNextQuestion.getText().equals("提 交");
            }
            btnNextQuestion.setEnabled(b_enable);
            if (b_enable) {
                btnNextQuestion.setTextColor(Color.parseColor("#3FA0FF"));
            } else {
                btnNextQuestion.setTextColor(Color.parseColor("#803FA0FF"));
            }
        });
    }

    /**
     * Hides the bottom action bar while the soft keyboard is open. Priority 99 makes this run
     * before lower-priority subscribers to the same event.
     */
    @Subscribe(priority = 99, threadMode = ThreadMode.MAIN)
    public void onKeyBoardStateChange(KeyboardStateEvent event) {//键盘弹出隐藏
        if (event.isShow()) {
            bottomView.setVisibility(View.GONE);
        } else {
            bottomView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * In scan mode, the first attempt to reach results shows a one-time notice, and the flag is
     * saved as soon as the notice shows. The notice's button continues with toResultFragment.
     * Returning true makes toExamResult stop and wait.
     */
    private boolean checkShowTips() {
        if (GlobalSettings.isScan && !AppSharedPreferencesHelper.getBoolean("scan_record_dialog_show", false)) {
            TipsDialog tipDialog = new TipsDialog(requireContext(), "扫码做题记录可在学习中心-扫码练习里查看。");
            tipDialog.setDefaultWidth(false);
            tipDialog.setNegativeVisibility(View.GONE);
            tipDialog.setPositive("我知道了");
            tipDialog.setListener(new TipsDialog.OnButtonClickListener() {
                @Override
                public void OnPositiveClick() {
                    toResultFragment();
                    tipDialog.dismiss();
                }

                @Override
                public void OnNegativeClick() {

                }
            });
            tipDialog.show();
            AppSharedPreferencesHelper.saveBoolean("scan_record_dialog_show", true);
            return true;
        }
        return false;
    }

    /**
     * A failed homework upload is handed to the retry helper; success dismisses the loading
     * dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void homeworkAnswerUploadComplete(HomeworkAnswerUploadCompleteEvent event) {
        if (!event.isSuccess()) {//上传作业回答的结果不是成功的
            MyUtils.handleRetryUpload(requireActivity(), event, null);
        } else {
            EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
        }
    }


}

/*
 * Shows a written-answer question as TableSpaceWebView text areas added to subjectParent: one for
 * the question itself and, for a non-general question, one for each role-1 sub-question. Any input
 * in any of these web views calls getAnswerAndSetScores. That method reads the answers back
 * asynchronously by child index, stores them on qstDetailLevel2 or its sub-questions, and posts
 * UpdateDataEvent once every expected callback has arrived. childCount holds the number of views
 * subjectParent had before the web views were added, so the question's own view sits at childCount
 * and role view i sits at childCount + i + 1. The current question id is recorded in
 * PaperCacheDataHelper on resume and whenever the fragment is shown.
 */
package com.dralatro.practicemode.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.util.Consumer;

import com.orhanobut.logger.Logger;
import com.dralatro.general.DataPaperCell.QstDetailLevel1;
import com.dralatro.general.helper.PaperCacheDataHelper;
import com.dralatro.general.utils.DensityUtil;
import com.dralatro.general.utils.MyUtils;
import com.dralatro.general.widget.QstBaseWebView;
import com.dralatro.general.widget.TableSpaceWebView;
import com.dralatro.practicemode.databinding.FragmentFillBlankBinding;
import com.dralatro.practicemode.eventbus.UpdateDataEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EssayFragment extends PracticeQuestionFragment<FragmentFillBlankBinding> {


    //添加TableSpaceWebView之前subjectParent已有的子View数量
    private int childCount = 0;

    //用于判断所有角色都答完了，处理异步函数
    private int answerQstCount = 0;

    //各角色题得分之和
    private int score = 0;

    public static EssayFragment newInstance(QstDetailLevel1 qstDetailLevel1,
                                            int subjectCount, int nodeCount, int qstCount, boolean showSubtitle) {
        EssayFragment fragment = new EssayFragment();
        Bundle bundle = getArgs(qstDetailLevel1, subjectCount, nodeCount, qstCount, showSubtitle);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public FragmentFillBlankBinding bindingInflater(LayoutInflater inflater, ViewGroup container) {
        return FragmentFillBlankBinding.inflate(inflater,container,false);
    }

    @Override
    public void init(LayoutInflater inflater, View root, Bundle savedInstanceState) {
        super.init(inflater, root, savedInstanceState);
        // Posted so the views are added after layout; the null check skips this if the view was
        // already destroyed.
        binding.getRoot().post(()->{
            if(binding == null){
                return;
            }

            childCount = binding.subjectParent.getChildCount();

            // The order sets the indexes: the question's own view is added first at childCount,
            // and role views follow at childCount + 1 through childCount + size.
            addTableSpaceWebView();
            if (!MyUtils.isGeneral(qstDetailLevel2)) {
                int size = qstDetailLevel2.getQst_detail().getRole1Qst().size();
                for (int i = 0; i < size; i++) {
                    addTableSpaceWebView(i);
                }
            }

        });

    }

    @Override
    public void onResume() {
        super.onResume();
        //record current Qst
        PaperCacheDataHelper.getInstance().setCurrentChooseQuestionId(qstDetailLevel2.getQid());

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            PaperCacheDataHelper.getInstance().setCurrentChooseQuestionId(qstDetailLevel2.getQid());
        }
    }

    /**
     * 添加一个TableSpaceWebview
     * 默认添加普通题的，child传入-1
     */
    private void addTableSpaceWebView(int child) {
        TableSpaceWebView webView = new TableSpaceWebView(requireContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Each web view fills the width, less 20 dp margins on the left and right.
        layoutParams.leftMargin = layoutParams.rightMargin = DensityUtil.dpToPx(requireContext(), 20);
        webView.setLayoutParams(layoutParams);
        String data = null;
        List<String> answerData = null;
        // -1 selects the question's own content and saved answers; any other value selects the
        // role-1 item at that index.
        if(child == -1){
            //普通类型
            data = qstDetailLevel2.getQst_detail().getContent();
            answerData = qstDetailLevel2.getQst_detail().getUserAnswer();
        }else {
            data = qstDetailLevel2.getQst_detail().getRole1Qst().get(child).getQst_detail().getContent();
            answerData = qstDetailLevel2.getQst_detail().getRole1Qst().get(child).getQst_detail().getUserAnswer();

        }
        webView.setEvent(new TableSpaceWebView.WebViewEvent() {
            @Override
            public void onCatchClick(int position, int x, int y) {
                Logger.i("onCatchClick: " + position);
            }

            @Override
            public void onCatchInput(int position, String value) {
                Logger.i("onCatchInput: " + position + "   " + value);
                // Each input re-reads the answers of every web view in this fragment, not only the
                // one that changed.
                getAnswerAndSetScores();
            }
        });
        // Saved answers are filled into the text areas; with none, the text areas start empty.
        if (answerData == null || answerData.isEmpty()) {
            webView.setDataTextarea(data);
        } else {
            webView.setDataTextareaWithAnswer(data, answerData, true);
        }
        binding.subjectParent.addView(webView);
    }
    private void addTableSpaceWebView() {
        addTableSpaceWebView(-1);
    }

    private void getAnswerAndSetScores(){
        if(MyUtils.isGeneral(qstDetailLevel2)){
            // A general question has one web view, at childCount; its callback result is ignored,
            // and the event is posted.
            getAnswerAndSetScore(childCount, -1, new Consumer<Float>() {
                @Override
                public void accept(Float result) {
                    EventBus.getDefault().post(new UpdateDataEvent(
                            qstDetailLevel2,
                            subjectCount,
                            nodeCount,
                            qstCount));
                }
            });
        }else {
            //getAnswer具有异步性，需要计数
            answerQstCount = 0;
            score = 0;
            // Each callback adds its result and counts itself, and the event is posted only when
            // the count reaches the number of role items; for example, with 3 items the third
            // callback posts it. With no role items the loop does not run and no event is posted.
            int allQuestionCount = qstDetailLevel2.getQst_detail().getRole1Qst().size();
            for (int i = 0; i < allQuestionCount; i++) {
                getAnswerAndSetScore(childCount + i + 1, i, new Consumer<Float>() {
                    @Override
                    public void accept(Float result) {
                        score += result;
                        answerQstCount++;
                        if (answerQstCount >= allQuestionCount) {
                            qstDetailLevel2.setUserScore(score);
                            EventBus.getDefault().post(new UpdateDataEvent(
                                    qstDetailLevel2,
                                    subjectCount,
                                    nodeCount,
                                    qstCount));
                        }
                    }
                });
            }
        }
    }

    private void getAnswerAndSetScore(int childCount,int child,Consumer<Float> onReceive) {
        // Casts the child at this index, so the index must match the layout set up in init.
        TableSpaceWebView webView = (TableSpaceWebView) binding.subjectParent.getChildAt(childCount);
        webView.getAnswersFromTextarea(strings -> {
            try {
                // A null or empty result is stored as the answer, the score is set to 0, and 0f is
                // reported.
                if (strings == null || strings.size() == 0) {
                    if (child == -1) {
                        qstDetailLevel2.setUserScore(0);
                        qstDetailLevel2.getQst_detail().setUserAnswer(strings);
                    } else {
                        qstDetailLevel2.getQst_detail().getRole1Qst().get(child).setUserScore(0);
                        qstDetailLevel2.getQst_detail().getRole1Qst().get(child).getQst_detail().setUserAnswer(strings);
                    }
                    onReceive.accept(0f);
                    return;
                }
                // A non-empty answer list is stored on the question or the role item, and 0f is
                // passed on.
                if (child == -1) {
                    qstDetailLevel2.setUserScore(0);
                    qstDetailLevel2.getQst_detail().setUserAnswer(strings);
                } else {
                    qstDetailLevel2.getQst_detail().getRole1Qst().get(child).setUserScore(0);
                    qstDetailLevel2.getQst_detail().getRole1Qst().get(child).getQst_detail().setUserAnswer(strings);
                }
                onReceive.accept(0f);


            } catch (Exception e) {
                // An exception still reports 0f, so the counting in getAnswerAndSetScores keeps
                // advancing.
                Logger.e(e, TAG);
                onReceive.accept(0f);
            }
        });

    }

    @Override
    public void onDestroyView() {
        // Each QstBaseWebView child is destroyed before the views are removed, and this runs
        // before super while the binding is still present.
        if (binding != null) {
            int childCount = binding.subjectParent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View view = binding.subjectParent.getChildAt(i);
                if (view instanceof QstBaseWebView) {
                    ((QstBaseWebView) view).destroyWebView(true);
                }
            }
            binding.subjectParent.removeAllViews();
        }
        super.onDestroyView();
    }

}

/*
 * Shows a marked exam paper as a RecyclerView list in which each entry is one top-level section
 * (QstDetailLevel1). getItemViewType derives a view type from the section's first question, or
 * returns NODE when the section has child sections. onCreateViewHolder uses that type to pick both
 * a layout and a holder class. onBindViewHolder first fills the shared title and description, then
 * runs a type-specific binder that builds answer views, analysis and scores. NODE rows host a
 * nested ExamResultsAdapter over the child sections, so deeper levels go through the same
 * dispatch. The count field limits how many sections are visible, and addCount/setCount raise
 * RecyclerView insert or remove notifications on the main thread.
 */
package com.dralatro.examresult.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.examresult.HolderBinder;
import com.dralatro.examresult.R;
import com.dralatro.examresult.view.SelectLvTwoView;
import com.dralatro.examresult.viewholder.BaseViewHolder;
import com.dralatro.examresult.viewholder.CompleteBlankViewHolder;
import com.dralatro.examresult.viewholder.EssayViewHolder;
import com.dralatro.examresult.viewholder.FillBlankViewHolder;
import com.dralatro.examresult.viewholder.NodeViewHolder;
import com.dralatro.examresult.viewholder.ReadAloudViewHolder;
import com.dralatro.examresult.viewholder.ReadComprehensionViewHolder;
import com.dralatro.examresult.viewholder.SelectFillBlankViewHolder;
import com.dralatro.examresult.viewholder.SelectViewHolder;
import com.dralatro.examresult.viewholder.SortViewHolder;
import com.dralatro.examresult.widget.FillBlankItem;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.DataCell.TestPaperDetail;
import com.dralatro.general.DataPaperCell.QstDetailLevel1;
import com.dralatro.general.DataPaperCell.QstDetailLevel2;
import com.dralatro.general.DataPaperCell.SecDetail;
import com.dralatro.general.adapter.TriviaQuestionAdapter;
import com.dralatro.general.utils.MyUtils;
import com.dralatro.richtextview.table.HtmlTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Adapter over a list of level-1 sections, shown either for a whole TestPaperDetail or for one
 * node's child sections.
 */
public class ExamResultsAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private static final String TAG = "ExamResultsAdapter";

    /* 选择题 */
    public static final int SELECT = 402;
    /**
     * Most view-type codes equal the raw value of getQst_detail().getType(). COMPLETE_BLANK,
     * READ_COMPREHENSION, SELECT_FILL_BLANK and ESSAY are also returned by the category remapping
     * in getItemViewType, and NODE is returned for sections that have children.
     */
    public static final int SELECT_2 = 101;
    public static final int SELECT_3 = 102;

    /* 填空题 */
    public static final int BLANKS = 405;
    public static final int BLANKS_2 = 201;
    public static final int BLANKS_3 = 202;
    public static final int BLANKS_4 = 203;

    public static final int COMPLETE_BLANK = 127;
    public static final int SORT_2 = 301;
    public static final int SELECT_FILL_BLANK = 205;
    public static final int SORT = 406;
    public static final int READ_COMPREHENSION = 125;
    public static final int READ_ALOUD = 407;
    public static final int CONVERSATION = 408;
    public static final int IMAGE_DESCRIPTION = 409;
    public static final int ESSAY = 221;
    public static final int NODE = -999;

    /* 当前显示的题目数量 */
    private int count = 4;
    /**
     * May be null. The constructors then set maxCount to 0, so the adapter shows no items and the
     * list is never read.
     */
    private final List<QstDetailLevel1> qstDetailLevel1List;
    private final long paperId;
    private final Context context;
    private final HolderBinder holderBinder;
    /**
     * Section count taken once in the constructor. Sections added to the list later are not
     * counted unless a new adapter is built.
     */
    private final int maxCount;

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself. The layout chosen
        // here must contain the views that the holder from createViewHolder looks up for the same
        // type.
        View itemView = LayoutInflater.from(context).inflate(getLayoutRes(viewType), viewGroup, false);
        return createViewHolder(itemView, viewType);
    }

    /**
     * Several codes share one layout. For example, the three BLANKS_* codes and BLANKS all use
     * subject_fill_blank. Unknown codes fall back to title_view, which pairs with the plain
     * BaseViewHolder in createViewHolder, so a new type must be added to both switches.
     */
    private int getLayoutRes(int itemViewType) {
        switch (itemViewType) {
            case BLANKS:
                return R.layout.subject_fill_blank;
            case SELECT:
            case SELECT_2:
            case SELECT_3:
                return R.layout.subject_select;
            case COMPLETE_BLANK:
                return R.layout.subject_complete_blank;
            case SORT_2:
            case SORT:
                return R.layout.subject_sort;
            case SELECT_FILL_BLANK:
                return R.layout.subject_select_fill_blank;
            case READ_COMPREHENSION:
                return R.layout.subject_read_comprehension;
            case NODE:
                return R.layout.subject_node;
            case ESSAY:
                return R.layout.subject_essay;
            case READ_ALOUD:
            case CONVERSATION:
            case IMAGE_DESCRIPTION:
                return R.layout.subject_read_aloud;
            case BLANKS_2:
            case BLANKS_3:
            case BLANKS_4:
                return R.layout.subject_fill_blank;
            default:
                return R.layout.title_view;
        }
    }

    /**
     * Has to stay in step with getLayoutRes and with the casts in bindSpecificViewHolder;
     * otherwise a holder is built over a layout it does not match, or the cast fails.
     */
    private BaseViewHolder createViewHolder(View itemView, int viewType) {
        switch (viewType) {
            case BLANKS:
            case BLANKS_2:
            case BLANKS_3:
            case BLANKS_4:
                return new FillBlankViewHolder(itemView);
            case SELECT:
            case SELECT_2:
            case SELECT_3:
                return new SelectViewHolder(itemView);
            case READ_COMPREHENSION:
                return new ReadComprehensionViewHolder(itemView);
            case COMPLETE_BLANK:
                return new CompleteBlankViewHolder(itemView);
            case SELECT_FILL_BLANK:
                return new SelectFillBlankViewHolder(itemView);
            case NODE:
                return new NodeViewHolder(itemView);
            case SORT:
            case SORT_2:
                return new SortViewHolder(itemView);
            case ESSAY:
                return new EssayViewHolder(itemView);
            case READ_ALOUD:
            case CONVERSATION:
            case IMAGE_DESCRIPTION:
                return new ReadAloudViewHolder(itemView);
            default:
                return new BaseViewHolder(itemView);
        }
    }

    /**
     * count starts at maxCount, so every section is visible until setCount lowers it.
     * bindNodeViewHolder also uses this constructor for nested lists.
     */
    public ExamResultsAdapter(Context context, long paperId, List<QstDetailLevel1> qstDetailLevel1List) {
        this.context = context;
        this.paperId = paperId;
        this.qstDetailLevel1List = qstDetailLevel1List;
        maxCount = qstDetailLevel1List == null ? 0 : qstDetailLevel1List.size();
        count = maxCount;
        holderBinder = new HolderBinder(context);
    }

    /**
     * Takes the sections and the paper id from a TestPaperDetail; the resulting state is the same
     * as with the other constructor.
     */
    public ExamResultsAdapter(Context context, TestPaperDetail testPaperDetail) {
        this.context = context;
        this.qstDetailLevel1List = testPaperDetail.getChildren();
        this.paperId = testPaperDetail.getId();
        this.maxCount = qstDetailLevel1List == null ? 0 : qstDetailLevel1List.size();
        this.count = maxCount;
        holderBinder = new HolderBinder(context);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder viewHolder, int position) {
        Log.d(TAG, "getItemViewType: " + position);
        // The section is looked up by the holder's binding-adapter position rather than by the
        // position argument.
        final QstDetailLevel1 qstDetailLevel1 = qstDetailLevel1List.get(viewHolder.getBindingAdapterPosition());
        bindCommonViews(viewHolder, qstDetailLevel1);
        bindSpecificViewHolder(viewHolder, qstDetailLevel1);
    }

    /**
     * The description view is hidden when the description is empty. The other branch shows it and
     * sets its text.
     */
    private void bindCommonViews(BaseViewHolder viewHolder, QstDetailLevel1 qstDetailLevel1) {
        final SecDetail secDetail = qstDetailLevel1.getSec_detail();
        // The title is set on every bind, so a recycled holder never keeps the previous section's
        // text. The description's visibility is likewise reset in both branches.
        viewHolder.title.setText(secDetail.getName());
        if (TextUtils.isEmpty(secDetail.getDescription())) {
            viewHolder.titleDescription.setVisibility(View.GONE);
        } else {
            viewHolder.titleDescription.setVisibility(View.VISIBLE);
            viewHolder.titleDescription.setText(secDetail.getDescription());
        }
    }

    private void bindSpecificViewHolder(BaseViewHolder viewHolder, QstDetailLevel1 qstDetailLevel1) {
        // Switches on the holder's own view type, which is the type it was created with. That is
        // why each cast below matches. Types that reach the default branch get only the common
        // title views.
        final int type = viewHolder.getItemViewType();
        switch (type) {
            case BLANKS_2:
            case BLANKS_3:
            case BLANKS_4:
                bindFillBlankViewHolder((FillBlankViewHolder) viewHolder, qstDetailLevel1);
                break;
            case SELECT:
            case SELECT_2:
            case SELECT_3:
                bindSelectViewHolder((SelectViewHolder) viewHolder, qstDetailLevel1);
                break;
            case READ_COMPREHENSION:
                bindReadComprehensionViewHolder((ReadComprehensionViewHolder) viewHolder, qstDetailLevel1);
                break;
            case COMPLETE_BLANK:
                bindCompleteBlankViewHolder((CompleteBlankViewHolder) viewHolder, qstDetailLevel1);
                break;
            case NODE:
                bindNodeViewHolder((NodeViewHolder) viewHolder, qstDetailLevel1);
                break;
            case BLANKS:
                bindFillBlankViewHolder((FillBlankViewHolder) viewHolder, qstDetailLevel1);
                break;
            case SORT:
            case SORT_2:
                bindSortViewHolder((SortViewHolder) viewHolder, qstDetailLevel1);
                break;
            case SELECT_FILL_BLANK:
                // Binding for this type is done by the shared HolderBinder created in the
                // constructor, not by a local method.
                holderBinder.bindSelectFillBlank(((SelectFillBlankViewHolder) viewHolder), qstDetailLevel1);
                break;
            case READ_ALOUD:
            case CONVERSATION:
            case IMAGE_DESCRIPTION:
                bindReadAloudViewHolder((ReadAloudViewHolder) viewHolder, qstDetailLevel1);
                break;
            case ESSAY:
                bindEssayViewHolder((EssayViewHolder) viewHolder, qstDetailLevel1);
                break;
            default:
                break;
        }
    }

    private void bindEssayViewHolder(EssayViewHolder viewHolder, QstDetailLevel1 qstDetailLevel1) {
        viewHolder.voicePlayerView.setVisibility(View.GONE);
        // Only the first question of the section is shown, so the section's question list must not
        // be empty.
        final QstDetailLevel2 qstDetailLevel2 = qstDetailLevel1.getSec_detail().getQst().get(0);
        String questionContent = qstDetailLevel2.getQst_detail().getContent();
        final List<String> answerList = qstDetailLevel2.getQst_detail().getUserAnswer();
        viewHolder.content.setDataTextareaWithAnswer(questionContent, answerList, false);

        // testpoint is null when the question has no testpoint or the testpoint's name is empty.
        // The same expression appears in bindSortViewHolder.
        String testpoint = qstDetailLevel2.getQst_detail().getTestpoint() != null
                && !TextUtils.isEmpty(qstDetailLevel2.getQst_detail().getTestpoint().getName())
                ? qstDetailLevel2.getQst_detail().getTestpoint().getName()
                : null;
        String idea = qstDetailLevel2.getQst_detail().getIdea();
        List<String> correctAnswers = new ArrayList<>();
        // The reference answer is wrapped in a one-item list because analysisView.setData takes a
        // list of correct answers.
        correctAnswers.add(qstDetailLevel2.getQst_detail().getAnswer());
        viewHolder.analysisView.setData(correctAnswers, testpoint, idea);
    }

    private void bindReadComprehensionViewHolder(ReadComprehensionViewHolder viewHolder, QstDetailLevel1 qstDetailLevel1) {
        viewHolder.voicePlayerView.setVisibility(View.GONE);
        // Holders are recycled, so the child views added by an earlier bind are removed first.
        // Without this, sub-questions from several sections would pile up in one row.
        viewHolder.parent.removeAllViews();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final List<QstDetailLevel2> qstDetailLevel2List = qstDetailLevel1.getSec_detail().getQst();
        // For each sub-question, the HTML stem (if present) is added first, then a SelectLvTwoView
        // for its options, all at full width.
        for (QstDetailLevel2 qstDetailLevel2 : qstDetailLevel2List) {
            String content = qstDetailLevel2.getQst_detail().getContent();
            if (!TextUtils.isEmpty(content)) {
                HtmlTextView htmlTextView = new HtmlTextView(context);
                htmlTextView.setTextColor(Color.parseColor("#b3000000"));
                htmlTextView.setTextSize(18);
                htmlTextView.setHtml(content);
                viewHolder.parent.addView(htmlTextView);
            }
            SelectLvTwoView selectLvTwoView = new SelectLvTwoView(context);
            selectLvTwoView.init(qstDetailLevel2);
            selectLvTwoView.setLayoutParams(layoutParams);
            viewHolder.parent.addView(selectLvTwoView);
        }
    }

    private void bindCompleteBlankViewHolder(CompleteBlankViewHolder viewHolder, QstDetailLevel1 qstDetailLevel1) {
        viewHolder.voicePlayerView.setVisibility(View.GONE);
        // The section's first question holds the passage; its role1Qst children, if any, are the
        // individual blanks.
        final QstDetailLevel2 qstDetailLevel2 = qstDetailLevel1.getSec_detail().getQst().get(0);
        final String serialNumber = qstDetailLevel2.getNo();
        final String questionContent = qstDetailLevel2.getQst_detail().getContent();
        // The question number from getNo is merged into the passage text before it is shown.
        String content = MyUtils.addSerialNumber(questionContent, serialNumber);

        if (qstDetailLevel2.getQst_detail().getRole1Qst() != null
                && !qstDetailLevel2.getQst_detail().getRole1Qst().isEmpty()) {
            List<String> userAnswerList = new ArrayList<>();
            List<Integer> correctAnswerList = new ArrayList<>();
            List<Integer> wrongAnswerList = new ArrayList<>();
            // Each blank adds one user-answer entry at its own index. For three blanks where the
            // first is unanswered, the second earns full score and the third earns part of it,
            // userAnswerList is [null, a2, a3], correctAnswerList is [1] and wrongAnswerList is
            // [0, 2].
            for (int i = 0; i < qstDetailLevel2.getQst_detail().getRole1Qst().size(); i++) {
                QstDetailLevel2 qstDetailLevel21 = qstDetailLevel2.getQst_detail().getRole1Qst().get(i);
                if (qstDetailLevel21.getQst_detail().getUserAnswer() == null
                        || qstDetailLevel21.getQst_detail().getUserAnswer().isEmpty()) {
                    userAnswerList.add(null);
                    wrongAnswerList.add(i);
                    continue;
                }
                userAnswerList.add(qstDetailLevel21.getQst_detail().getUserAnswer().get(0));
                // A blank counts as correct only when the user's score equals the blank's full
                // score; partial credit goes to the wrong list.
                if (qstDetailLevel21.getUserScore() == qstDetailLevel21.getScore()) {
                    correctAnswerList.add(i);
                } else {
                    wrongAnswerList.add(i);
                }
            }
            viewHolder.subjectContent.setExTend(true);
            viewHolder.subjectContent.setHtml(content);
            viewHolder.subjectContent.setFillBlankSpanAnswer(userAnswerList, correctAnswerList, wrongAnswerList, true);
        }
        // The option list is built even when there are no role1Qst blanks. It is passed false
        // here, whereas bindSelectViewHolder passes true.
        if (qstDetailLevel1.getSec_detail() != null && qstDetailLevel1.getSec_detail().getQst() != null) {
            viewHolder.selectLvOneView.removeAllViews();
            viewHolder.selectLvOneView.init(qstDetailLevel1.getSec_detail().getQst(), false);
        }
    }

    private void bindNodeViewHolder(NodeViewHolder viewHolder, QstDetailLevel1 qstDetailLevel1) {
        // Each child SecDetail is wrapped in a fresh QstDetailLevel1, so the nested adapter can
        // reuse getItemViewType. A child that has children of its own becomes a NODE again, which
        // nests another list.
        List<QstDetailLevel1> qstDetailLevel1List = new ArrayList<>();
        final List<SecDetail> secDetailList = qstDetailLevel1.getSec_detail().getChildren();
        for (SecDetail secDetail : secDetailList) {
            QstDetailLevel1 qstDetailLevel1_ = new QstDetailLevel1();
            qstDetailLevel1_.setSec_detail(secDetail);
            qstDetailLevel1List.add(qstDetailLevel1_);
        }
        // A new nested adapter and layout manager are created on every bind, with all child
        // sections visible.
        ExamResultsAdapter examResultsAdapter = new ExamResultsAdapter(context, paperId, qstDetailLevel1List);
        viewHolder.subjectRecyclerView.setAdapter(examResultsAdapter);
        viewHolder.subjectRecyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    private void bindFillBlankViewHolder(FillBlankViewHolder viewHolder, QstDetailLevel1 qstDetailLevel1) {
        viewHolder.voicePlayerView.setVisibility(View.GONE);
        // Despite its name, this field is used as a plain ViewGroup. Old FillBlankItem views are
        // removed before one is added per question.
        viewHolder.recyclerView.removeAllViews();
        for (QstDetailLevel2 qstDetailLevel2 : qstDetailLevel1.getSec_detail().getQst()) {
            FillBlankItem fillBlankItem = new FillBlankItem(context);
            fillBlankItem.setData(qstDetailLevel2);
            viewHolder.recyclerView.addView(fillBlankItem);
        }
    }

    private void bindSortViewHolder(SortViewHolder viewHolder, QstDetailLevel1 qstDetailLevel1) {
        // Sort sections use only their first question. Unlike the other binders, this one
        // configures the voice player instead of hiding it.
        final QstDetailLevel2 qstDetailLevel2 = qstDetailLevel1.getSec_detail().getQst().get(0);
        viewHolder.voicePlayerView.setVoiceRes(qstDetailLevel2.getQst_detail().getListenVoice());
        String listenVoiceContent = qstDetailLevel2.getQst_detail().getListenVoiceContent();
        String translation = qstDetailLevel2.getQst_detail().getTranslation();
        viewHolder.voicePlayerView.setData(listenVoiceContent, translation);
        /* 正确答案数据，有可能小题数据都是单个格子版，有可能有多个格子版
         * 需要将其转成有序的List<String> */
        List<String> answerOptions;
        // Plain answer options take precedence over composite ones. If neither is present, the
        // list is empty.
        if (qstDetailLevel2.getQst_detail().getPlainAnswerOptions() != null) {
            answerOptions = qstDetailLevel2.getQst_detail().getPlainAnswerOptions();
        } else if (qstDetailLevel2.getQst_detail().getCompositeAnswerOptions() != null) {
            answerOptions = qstDetailLevel2.getQst_detail().getCompositeAnswerOptions();
        } else {
            answerOptions = new ArrayList<>();
        }
        /* 待排序的数据，也需要显示出来 */
        List<String> tempAnswerOptions = new ArrayList<>(answerOptions);
        // The display order depends only on the options' string lengths through seeded Random
        // instances, so the same options give the same shown order on each bind.
        tempAnswerOptions.sort((s1, s2) -> new Random(3L * (s1.length() - s2.length())).nextInt());
        /* 正确答案的位置集合，用于显示答案解析 */
        List<String> correctAnswerPositions = new ArrayList<>();
        // For each option in the correct order, the letter of its index in the shown order is
        // recorded. With answers [I, am, Tom] shown as [am, Tom, I], the list is
        // positionToLetter(2), positionToLetter(0), positionToLetter(1). A duplicated option adds
        // a letter for every index where it matches.
        for (String answerOption : answerOptions) {
            for (int i = 0; i < tempAnswerOptions.size(); i++) {
                if (answerOption.equals(tempAnswerOptions.get(i))) {
                    correctAnswerPositions.add(MyUtils.positionToLetter(i));
                }
            }
        }
        String testpoint = qstDetailLevel2.getQst_detail().getTestpoint() != null
                && !TextUtils.isEmpty(qstDetailLevel2.getQst_detail().getTestpoint().getName())
                ? qstDetailLevel2.getQst_detail().getTestpoint().getName()
                : null;
        String idea = qstDetailLevel2.getQst_detail().getIdea();
        viewHolder.analysisView.setData(correctAnswerPositions, testpoint, idea);
        viewHolder.analysisView.setNeedPosition(true);
        // The score text takes the user's score and the question's full score.
        viewHolder.muYaoTextView.setText(qstDetailLevel2.getUserScore(), qstDetailLevel2.getScore());
        final TriviaQuestionAdapter triviaQuestionAdapter = new TriviaQuestionAdapter(context,
                tempAnswerOptions, true, false);
        triviaQuestionAdapter.setSort(true);
        viewHolder.contentRecycler.setAdapter(triviaQuestionAdapter);
        viewHolder.contentRecycler.setLayoutManager(new LinearLayoutManager(context));
        // Each option is worth an equal share of the question score. For example, a score of 6
        // over 3 options gives 2 per position to SortAdapter.
        final SortAdapter sortAdapter = new SortAdapter(context, qstDetailLevel2.getScore() / answerOptions.size(), qstDetailLevel2.getQst_detail().getUserAnswer(), answerOptions, tempAnswerOptions);
        viewHolder.answerRecycler.setAdapter(sortAdapter);
        // Each answer cell's span is letter plus the length of the user's answer at that position.
        // Answers I, am and Tom give 16, 17 and 18; since 16+17+18 = 51 exceeds 50, Tom wraps to
        // the next row.
        int spanCount = 50;
        final int letter = 15;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, spanCount);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                /* 每个格子的宽度占多少 spanSize，占满50个spanSize就是占满一行。
                 * spanCount = 50，letter = 15，则一行，最多放3个格子。 */
                if (qstDetailLevel2.getQst_detail().getUserAnswer() == null
                        || qstDetailLevel2.getQst_detail().getUserAnswer().size() == 0
                        || qstDetailLevel2.getQst_detail().getUserAnswer().get(position).length() == 0) {
                    // A missing, empty or blank user answer gets the base width of 15 spans. When
                    // there are user answers, each grid position must have an entry in that list.
                    return letter;
                } else {
                    return letter + qstDetailLevel2.getQst_detail().getUserAnswer().get(position).length();
                }
            }
        });
        viewHolder.answerRecycler.setLayoutManager(gridLayoutManager);
    }

    private void bindReadAloudViewHolder(ReadAloudViewHolder viewHolder, QstDetailLevel1 qstDetailLevel1) {
        // Stale read-aloud child views are cleared before init adds new ones.
        viewHolder.voicePlayerView.setVisibility(View.GONE);
        viewHolder.readAloudView.removeAllViews();
        // For an image-description section, only the last question is passed, together with the
        // extra argument 3. Every other section passes all of its questions.
        if (MyUtils.isImageDescription(qstDetailLevel1)) {
            List<QstDetailLevel2> qstDetailLevel2List = new ArrayList<>();
            qstDetailLevel2List.add(qstDetailLevel1.getSec_detail().getQst().get(qstDetailLevel1.getSec_detail().getQst().size() - 1));
            viewHolder.readAloudView.init(qstDetailLevel2List, 3);
        } else {
            viewHolder.readAloudView.init(qstDetailLevel1.getSec_detail().getQst());
        }
    }

    private void bindSelectViewHolder(SelectViewHolder viewHolder, QstDetailLevel1 qstDetailLevel1) {
        viewHolder.voicePlayerView.setVisibility(View.GONE);
        // Binds only when both the section detail and its question list exist; otherwise the row
        // keeps whatever views it already had.
        if (qstDetailLevel1.getSec_detail() != null && qstDetailLevel1.getSec_detail().getQst() != null) {
            viewHolder.selectLvOneView.removeAllViews();
            viewHolder.selectLvOneView.init(qstDetailLevel1.getSec_detail().getQst(), true);
        }
    }


    @Override
    public int getItemViewType(int position) {
        // A section with a non-empty children list is always a NODE, whatever its questions.
        // Otherwise its first question must exist.
        QstDetailLevel1 qstDetailLevel1 = qstDetailLevel1List.get(position);
        if (qstDetailLevel1.getSec_detail().getChildren() != null
                && !qstDetailLevel1.getSec_detail().getChildren().isEmpty()) {
            return NODE;
        } else {
            int type = qstDetailLevel1.getSec_detail().getQst().get(0).getQst_detail().getType();
            long category = qstDetailLevel1.getSec_detail().getQst().get(0).getQst_detail().getCategory();
            // When role is not 0, the first question is a container, and the type and category
            // come from its first role1Qst child instead.
            if (qstDetailLevel1.getSec_detail().getQst().get(0).getQst_detail().getRole() == 0) {
                type = qstDetailLevel1.getSec_detail().getQst().get(0).getQst_detail().getType();
                category = qstDetailLevel1.getSec_detail().getQst().get(0).getQst_detail().getCategory();
            } else {
                type = qstDetailLevel1.getSec_detail().getQst().get(0).getQst_detail().getRole1Qst()
                        .get(0).getQst_detail().getType();
                category = qstDetailLevel1.getSec_detail().getQst().get(0).getQst_detail().getRole1Qst()
                        .get(0).getQst_detail().getCategory();
            }
            // Some raw types are narrowed by category. For type 101, category 27 gives
            // COMPLETE_BLANK and 28 gives READ_COMPREHENSION; type 201 with category 69 gives
            // SELECT_FILL_BLANK; type 202 with category 21 gives ESSAY. For example, type 201 with
            // any other category stays 201 and binds as fill-blank.
            switch (type) {
                case SELECT_2:
                    if (category == 27) {
                        return COMPLETE_BLANK;
                    } else if (category == 28) {
                        return READ_COMPREHENSION;
                    }
                    break;
                case BLANKS_2:
                    if (category == 69) {
                        return SELECT_FILL_BLANK;
                    }
                    break;
                case BLANKS_3:
                    if (category == 21) {
                        return ESSAY;
                    }
                    break;
                default:
                    break;
            }
            // Any unmatched raw code is returned as is; unknown codes get the title_view layout
            // and only the common binding.
            return type;
        }
    }

    /* 通知在主线程中执行 */
    public void addCount() {
        // Shows one more section, up to maxCount; at the limit, calls do nothing. count changes
        // immediately, while the insert notification is posted to the main handler.
        if (count < maxCount) {
            count++;
            BaseApplication.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    notifyItemInserted(count - 1);
                }
            });
        }
    }

    public void setCount(int count) {
        final int oldCount = this.count;
        // The requested count is capped at maxCount. With old count 5, a request of 8 and maxCount
        // 6, count becomes 6 and one item is inserted at position 5. Going from 6 to 2 removes 4
        // items starting at position 2.
        this.count = Math.min(count, maxCount);
        final int difference = this.count - oldCount;
        // Adapter notifications are sent directly on the main thread; from any other thread they
        // are posted to the application's main handler.
        if (MyUtils.isOnMainThread()) {
            if (difference > 0) {
                notifyItemRangeInserted(oldCount, difference);
            } else if (difference < 0) {
                notifyItemRangeRemoved(this.count, -difference);
            }
        } else {
            BaseApplication.getInstance().getMainHandler().post(() -> {
                if (difference > 0) {
                    notifyItemRangeInserted(oldCount, difference);
                } else if (difference < 0) {
                    notifyItemRangeRemoved(this.count, -difference);
                }
            });
        }
    }

    /**
     * 是否显示题目
     * true: 全部题目都显示
     * false： 存在没显示的题目
     */
    public boolean isFully() {
        // true when count has reached maxCount, including when the list is empty and both are 0.
        return count == maxCount;
    }

    @Override
    public int getItemCount() {
        // The min keeps the item count within the list size even if count were ever larger.
        return Math.min(count, maxCount);
    }

    @Override
    public long getItemId(int position) {
        // Returns the section's own id when it is non-zero. A null section, a zero id, or any
        // exception during lookup (such as a position out of range) falls back to the base
        // adapter's default id.
        try {
            QstDetailLevel1 qstDetailLevel1 = qstDetailLevel1List.get(position);
            return qstDetailLevel1 == null || qstDetailLevel1.getId() == 0 ?
                    super.getItemId(position) : qstDetailLevel1.getId();
        } catch (Exception e) {
            return super.getItemId(position);
        }
    }
}

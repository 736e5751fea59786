/*
 * Gives typed access to the views of the fragment_main layout, so that callers read each view from
 * a field instead of searching the view tree again. A caller either inflates the layout through
 * one of the two inflate methods, which both end in bind, or passes an already inflated root
 * straight to bind. bind finds 74 required views beneath the root. If one is absent it throws a
 * NullPointerException that names the first missing ID. Otherwise it hands every reference to the
 * private constructor, which only stores them. After that, the fields and getRoot return the same
 * view objects for the life of the instance, because nothing here searches the tree a second time.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dralatro.general.widget.DottedLineView;
import com.dralatro.readboyenglishlisteningandspeaking.R;

/**
 * 主页面
 */
public final class FragmentMainBinding implements ViewBinding {
    /**
     * This is the layout root given to bind. It stays private and is exposed only through getRoot,
     * which returns it typed as ConstraintLayout rather than the plain View that the ViewBinding
     * interface declares. Every public field refers to a view that bind found at or beneath this
     * root.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The field is public and final, so callers read the view directly and the reference cannot be
     * replaced after construction. The view itself stays mutable: its text, visibility and
     * listeners can still change. The same holds for every field below.
     */
    @NonNull
    public final LinearLayout btnAddTextbook;

    @NonNull
    public final TextView btnAiConversation;

    @NonNull
    public final TextView btnBookExchange;

    @NonNull
    public final ConstraintLayout btnIntoListenSpeakSyncView;

    @NonNull
    public final FrameLayout btnIntoMachineView;

    @NonNull
    public final ConstraintLayout btnIntoNewWordView;

    @NonNull
    public final FrameLayout btnIntoPagerView;

    @NonNull
    public final ConstraintLayout btnIntoQuestionBookView;

    @NonNull
    public final ConstraintLayout btnIntoReadWriteSyncView;

    @NonNull
    public final FrameLayout btnIntoScanRecordView;

    @NonNull
    public final FrameLayout btnIntoSpecialView;

    @NonNull
    public final TextView btnLearn;

    @NonNull
    public final LinearLayout btnScan;

    /**
     * This field is typed only as View, so without a cast a caller can use only View-level
     * methods, such as click listeners, visibility and the enabled state.
     */
    @NonNull
    public final View btnUnitSelect;

    @NonNull
    public final TextView btnWordRemember;

    @NonNull
    public final LinearLayout btnWordSearch;

    @NonNull
    public final ConstraintLayout clExtraArea;

    /**
     * DottedLineView comes from the com.dralatro.general.widget package, not from the platform or
     * AndroidX. This class only stores the reference and calls none of its methods.
     */
    @NonNull
    public final DottedLineView dottedLine1;

    @NonNull
    public final DottedLineView dottedLine2;

    @NonNull
    public final TextView engTestTitle;

    @NonNull
    public final ImageView examRedPoint;

    @NonNull
    public final FrameLayout flNoExamArea;

    @NonNull
    public final FrameLayout flNoHomeworkArea;

    /**
     * Guideline is a ConstraintLayout helper with zero size that is never drawn. Holding it lets a
     * caller move the constraint line at runtime, for example with setGuidelinePercent.
     */
    @NonNull
    public final Guideline guideline1;

    @NonNull
    public final Guideline guideline2;

    @NonNull
    public final Guideline guidelineBook1;

    @NonNull
    public final ImageView homeworkRedPoint;

    /**
     * Like btnUnitSelect, this field is typed as a plain View, so only View-level methods are
     * available on it without a cast.
     */
    @NonNull
    public final View iconTextbook;

    /**
     * Despite the img prefix, this field is a ConstraintLayout container, not an ImageView. Image
     * calls such as setImageResource are therefore unavailable on it. The same applies to
     * imgTextbook.
     */
    @NonNull
    public final ConstraintLayout imgBookCover;

    @NonNull
    public final ImageView imgExamJoinClass;

    @NonNull
    public final ImageView imgHomeworkJoinClass;

    @NonNull
    public final ImageView imgNewWordBtnTag;

    @NonNull
    public final ImageView imgQuestionBookBtnTag;

    @NonNull
    public final ConstraintLayout imgTextbook;

    /**
     * Nothing in this class sets an adapter or a layout manager on this RecyclerView, or on
     * rvExams and rvHomeworks. A RecyclerView lays out no items until both are supplied from
     * outside.
     */
    @NonNull
    public final RecyclerView kbtblPractice;

    @NonNull
    public final RelativeLayout learnTab;

    @NonNull
    public final ConstraintLayout llBookPractice;

    @NonNull
    public final ConstraintLayout llExam;

    @NonNull
    public final ConstraintLayout llHomework;

    @NonNull
    public final RelativeLayout readTab;

    @NonNull
    public final ConstraintLayout rlIntoUnitPractice;

    @NonNull
    public final RecyclerView rvExams;

    @NonNull
    public final RecyclerView rvHomeworks;

    @NonNull
    public final RelativeLayout spokenPracticeTab;

    @NonNull
    public final TextView textBook;

    @NonNull
    public final TextView textTextbook;

    @NonNull
    public final TextView textUnfinishedExam;

    @NonNull
    public final TextView textUnfinishedHomework;

    @NonNull
    public final TextView textbookName;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView tvBookEdition;

    @NonNull
    public final TextView tvBookGradeAndTerm;

    /**
     * Despite the tv prefix, this field is a ConstraintLayout, so TextView methods such as setText
     * are unavailable on it. tvHomeworkLookMore has the same type.
     */
    @NonNull
    public final ConstraintLayout tvExamLookMore;

    @NonNull
    public final TextView tvExamTip;

    @NonNull
    public final TextView tvExtraTitle;

    @NonNull
    public final ConstraintLayout tvHomeworkLookMore;

    @NonNull
    public final TextView tvHomeworkTip;

    @NonNull
    public final TextView tvListenSpeakSyncName;

    @NonNull
    public final TextView tvMachineBtnName;

    @NonNull
    public final TextView tvNewWordName;

    @NonNull
    public final TextView tvPagerBtnName;

    @NonNull
    public final TextView tvQuestionBookName;

    @NonNull
    public final TextView tvReadWriteSyncName;

    @NonNull
    public final TextView tvReviewTitle;

    @NonNull
    public final TextView tvScanRecordBtnName;

    @NonNull
    public final TextView tvSpecialBtnName;

    @NonNull
    public final TextView tvSyncTitle;

    @NonNull
    public final TextView tvUnitName;

    @NonNull
    public final ConstraintLayout viewEngTest;

    @NonNull
    public final LinearLayout viewGradeAndTerm;

    @NonNull
    public final ConstraintLayout viewReview;

    @NonNull
    public final ConstraintLayout viewSync;

    @NonNull
    public final ConstraintLayout viewTextbooks;

    @NonNull
    public final RelativeLayout wordRememberTab;

    private FragmentMainBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout btnAddTextbook, @NonNull TextView btnAiConversation,
            @NonNull TextView btnBookExchange,
            @NonNull ConstraintLayout btnIntoListenSpeakSyncView,
            @NonNull FrameLayout btnIntoMachineView, @NonNull ConstraintLayout btnIntoNewWordView,
            @NonNull FrameLayout btnIntoPagerView,
            @NonNull ConstraintLayout btnIntoQuestionBookView,
            @NonNull ConstraintLayout btnIntoReadWriteSyncView,
            @NonNull FrameLayout btnIntoScanRecordView, @NonNull FrameLayout btnIntoSpecialView,
            @NonNull TextView btnLearn, @NonNull LinearLayout btnScan, @NonNull View btnUnitSelect,
            @NonNull TextView btnWordRemember, @NonNull LinearLayout btnWordSearch,
            @NonNull ConstraintLayout clExtraArea, @NonNull DottedLineView dottedLine1,
            @NonNull DottedLineView dottedLine2, @NonNull TextView engTestTitle,
            @NonNull ImageView examRedPoint, @NonNull FrameLayout flNoExamArea,
            @NonNull FrameLayout flNoHomeworkArea, @NonNull Guideline guideline1,
            @NonNull Guideline guideline2, @NonNull Guideline guidelineBook1,
            @NonNull ImageView homeworkRedPoint, @NonNull View iconTextbook,
            @NonNull ConstraintLayout imgBookCover, @NonNull ImageView imgExamJoinClass,
            @NonNull ImageView imgHomeworkJoinClass, @NonNull ImageView imgNewWordBtnTag,
            @NonNull ImageView imgQuestionBookBtnTag, @NonNull ConstraintLayout imgTextbook,
            @NonNull RecyclerView kbtblPractice, @NonNull RelativeLayout learnTab,
            @NonNull ConstraintLayout llBookPractice, @NonNull ConstraintLayout llExam,
            @NonNull ConstraintLayout llHomework, @NonNull RelativeLayout readTab,
            @NonNull ConstraintLayout rlIntoUnitPractice, @NonNull RecyclerView rvExams,
            @NonNull RecyclerView rvHomeworks, @NonNull RelativeLayout spokenPracticeTab,
            @NonNull TextView textBook, @NonNull TextView textTextbook,
            @NonNull TextView textUnfinishedExam, @NonNull TextView textUnfinishedHomework,
            @NonNull TextView textbookName, @NonNull TextView title,
            @NonNull TextView tvBookEdition, @NonNull TextView tvBookGradeAndTerm,
            @NonNull ConstraintLayout tvExamLookMore, @NonNull TextView tvExamTip,
            @NonNull TextView tvExtraTitle, @NonNull ConstraintLayout tvHomeworkLookMore,
            @NonNull TextView tvHomeworkTip, @NonNull TextView tvListenSpeakSyncName,
            @NonNull TextView tvMachineBtnName, @NonNull TextView tvNewWordName,
            @NonNull TextView tvPagerBtnName, @NonNull TextView tvQuestionBookName,
            @NonNull TextView tvReadWriteSyncName, @NonNull TextView tvReviewTitle,
            @NonNull TextView tvScanRecordBtnName, @NonNull TextView tvSpecialBtnName,
            @NonNull TextView tvSyncTitle, @NonNull TextView tvUnitName,
            @NonNull ConstraintLayout viewEngTest, @NonNull LinearLayout viewGradeAndTerm,
            @NonNull ConstraintLayout viewReview, @NonNull ConstraintLayout viewSync,
            @NonNull ConstraintLayout viewTextbooks, @NonNull RelativeLayout wordRememberTab) {
        // These assignments only store references. Nothing is inspected or validated here, so the
        // constructor cannot fail once bind has reached it.
        this.rootView = rootView;
        this.btnAddTextbook = btnAddTextbook;
        this.btnAiConversation = btnAiConversation;
        this.btnBookExchange = btnBookExchange;
        this.btnIntoListenSpeakSyncView = btnIntoListenSpeakSyncView;
        this.btnIntoMachineView = btnIntoMachineView;
        this.btnIntoNewWordView = btnIntoNewWordView;
        this.btnIntoPagerView = btnIntoPagerView;
        this.btnIntoQuestionBookView = btnIntoQuestionBookView;
        this.btnIntoReadWriteSyncView = btnIntoReadWriteSyncView;
        this.btnIntoScanRecordView = btnIntoScanRecordView;
        this.btnIntoSpecialView = btnIntoSpecialView;
        this.btnLearn = btnLearn;
        this.btnScan = btnScan;
        this.btnUnitSelect = btnUnitSelect;
        this.btnWordRemember = btnWordRemember;
        this.btnWordSearch = btnWordSearch;
        this.clExtraArea = clExtraArea;
        this.dottedLine1 = dottedLine1;
        this.dottedLine2 = dottedLine2;
        this.engTestTitle = engTestTitle;
        this.examRedPoint = examRedPoint;
        this.flNoExamArea = flNoExamArea;
        this.flNoHomeworkArea = flNoHomeworkArea;
        this.guideline1 = guideline1;
        this.guideline2 = guideline2;
        this.guidelineBook1 = guidelineBook1;
        this.homeworkRedPoint = homeworkRedPoint;
        this.iconTextbook = iconTextbook;
        this.imgBookCover = imgBookCover;
        this.imgExamJoinClass = imgExamJoinClass;
        this.imgHomeworkJoinClass = imgHomeworkJoinClass;
        this.imgNewWordBtnTag = imgNewWordBtnTag;
        this.imgQuestionBookBtnTag = imgQuestionBookBtnTag;
        this.imgTextbook = imgTextbook;
        this.kbtblPractice = kbtblPractice;
        this.learnTab = learnTab;
        this.llBookPractice = llBookPractice;
        this.llExam = llExam;
        this.llHomework = llHomework;
        this.readTab = readTab;
        this.rlIntoUnitPractice = rlIntoUnitPractice;
        this.rvExams = rvExams;
        this.rvHomeworks = rvHomeworks;
        this.spokenPracticeTab = spokenPracticeTab;
        this.textBook = textBook;
        this.textTextbook = textTextbook;
        this.textUnfinishedExam = textUnfinishedExam;
        this.textUnfinishedHomework = textUnfinishedHomework;
        this.textbookName = textbookName;
        this.title = title;
        this.tvBookEdition = tvBookEdition;
        this.tvBookGradeAndTerm = tvBookGradeAndTerm;
        this.tvExamLookMore = tvExamLookMore;
        this.tvExamTip = tvExamTip;
        this.tvExtraTitle = tvExtraTitle;
        this.tvHomeworkLookMore = tvHomeworkLookMore;
        this.tvHomeworkTip = tvHomeworkTip;
        this.tvListenSpeakSyncName = tvListenSpeakSyncName;
        this.tvMachineBtnName = tvMachineBtnName;
        this.tvNewWordName = tvNewWordName;
        this.tvPagerBtnName = tvPagerBtnName;
        this.tvQuestionBookName = tvQuestionBookName;
        this.tvReadWriteSyncName = tvReadWriteSyncName;
        this.tvReviewTitle = tvReviewTitle;
        this.tvScanRecordBtnName = tvScanRecordBtnName;
        this.tvSpecialBtnName = tvSpecialBtnName;
        this.tvSyncTitle = tvSyncTitle;
        this.tvUnitName = tvUnitName;
        this.viewEngTest = viewEngTest;
        this.viewGradeAndTerm = viewGradeAndTerm;
        this.viewReview = viewReview;
        this.viewSync = viewSync;
        this.viewTextbooks = viewTextbooks;
        this.wordRememberTab = wordRememberTab;
    }

    /**
     * This method satisfies ViewBinding.getRoot with a narrower return type. Callers of this class
     * get a ConstraintLayout without casting, while code that sees only the interface gets a View.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Each call returns the same stored object without a lookup or allocation. This is the
        // view that a caller places in a window or container.
        return rootView;
    }

    /**
     * This overload inflates with no parent and no attachment. Without a parent, LayoutInflater
     * cannot build layout params for the root. The root tag's layout_ attributes therefore have no
     * effect until the caller adds the root to a container.
     */
    @NonNull
    public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: parent must be non-null whenever attachToParent is true. Otherwise
     * parent.addView throws a NullPointerException before bind runs. With a non-null parent and
     * attachToParent false, the parent is used only to shape the root's layout params.
     */
    @NonNull
    public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // This call always passes false. When the attach argument is true, LayoutInflater returns
        // the parent instead of the inflated root, but bind needs the root itself. Passing the
        // parent still lets the inflater create layout params of the parent's type for the root.
        View root = inflater.inflate(R.layout.fragment_main, parent, false);
        // Attaching happens before bind. If a required view is then missing, the root is already
        // in the parent when the exception is thrown.
        if (attachToParent) {
            parent.addView(root);
        }
        // The tree was just inflated from fragment_main, so bind receives the layout's own root as
        // its rootView.
        return bind(root);
    }

    /**
     * bind is the entry point for a view that was inflated elsewhere. rootView must be a
     * ConstraintLayout that contains every required ID, and each ID must belong to a view of the
     * expected class.
     */
    @NonNull
    public static FragmentMainBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first one missing ends the lookup
        // and its ID is reported in the exception below.
        int id;
        // Each break jumps to the statement after this block's closing brace and skips the return.
        // The return inside the block is the only way to succeed, so reaching the code after the
        // block always means a lookup failed. Because id is reassigned before every lookup, it
        // holds the failing ID at that point.
        missingId: {
            // findViewById searches rootView itself and all of its descendants. If two views share
            // an ID, it returns the first match its traversal reaches. The result type is inferred
            // from the local variable. A view of a different class under this ID therefore throws
            // ClassCastException at this assignment, not the NullPointerException at the end.
            id = R.id.btn_add_textbook;
            LinearLayout btnAddTextbook = rootView.findViewById(id);
            if (btnAddTextbook == null) {
                break missingId;
            }

            id = R.id.btn_ai_conversation;
            TextView btnAiConversation = rootView.findViewById(id);
            if (btnAiConversation == null) {
                break missingId;
            }

            id = R.id.btn_book_exchange;
            TextView btnBookExchange = rootView.findViewById(id);
            if (btnBookExchange == null) {
                break missingId;
            }

            id = R.id.btn_into_listen_speak_sync_view;
            ConstraintLayout btnIntoListenSpeakSyncView = rootView.findViewById(id);
            if (btnIntoListenSpeakSyncView == null) {
                break missingId;
            }

            id = R.id.btn_into_machine_view;
            FrameLayout btnIntoMachineView = rootView.findViewById(id);
            if (btnIntoMachineView == null) {
                break missingId;
            }

            id = R.id.btn_into_new_word_view;
            ConstraintLayout btnIntoNewWordView = rootView.findViewById(id);
            if (btnIntoNewWordView == null) {
                break missingId;
            }

            id = R.id.btn_into_pager_view;
            FrameLayout btnIntoPagerView = rootView.findViewById(id);
            if (btnIntoPagerView == null) {
                break missingId;
            }

            id = R.id.btn_into_question_book_view;
            ConstraintLayout btnIntoQuestionBookView = rootView.findViewById(id);
            if (btnIntoQuestionBookView == null) {
                break missingId;
            }

            id = R.id.btn_into_read_write_sync_view;
            ConstraintLayout btnIntoReadWriteSyncView = rootView.findViewById(id);
            if (btnIntoReadWriteSyncView == null) {
                break missingId;
            }

            id = R.id.btn_into_scan_record_view;
            FrameLayout btnIntoScanRecordView = rootView.findViewById(id);
            if (btnIntoScanRecordView == null) {
                break missingId;
            }

            id = R.id.btn_into_special_view;
            FrameLayout btnIntoSpecialView = rootView.findViewById(id);
            if (btnIntoSpecialView == null) {
                break missingId;
            }

            id = R.id.btn_learn;
            TextView btnLearn = rootView.findViewById(id);
            if (btnLearn == null) {
                break missingId;
            }

            id = R.id.btn_scan;
            LinearLayout btnScan = rootView.findViewById(id);
            if (btnScan == null) {
                break missingId;
            }

            // The local variable is a plain View, so this lookup can fail only when the ID is
            // absent, never because of the view's class.
            id = R.id.btn_unit_select;
            View btnUnitSelect = rootView.findViewById(id);
            if (btnUnitSelect == null) {
                break missingId;
            }

            id = R.id.btn_word_remember;
            TextView btnWordRemember = rootView.findViewById(id);
            if (btnWordRemember == null) {
                break missingId;
            }

            id = R.id.btn_word_search;
            LinearLayout btnWordSearch = rootView.findViewById(id);
            if (btnWordSearch == null) {
                break missingId;
            }

            id = R.id.cl_extra_area;
            ConstraintLayout clExtraArea = rootView.findViewById(id);
            if (clExtraArea == null) {
                break missingId;
            }

            // The layout must declare DottedLineView, or a subclass of it, under this ID. Any
            // other widget type causes a ClassCastException at this assignment.
            id = R.id.dotted_line_1;
            DottedLineView dottedLine1 = rootView.findViewById(id);
            if (dottedLine1 == null) {
                break missingId;
            }

            id = R.id.dotted_line_2;
            DottedLineView dottedLine2 = rootView.findViewById(id);
            if (dottedLine2 == null) {
                break missingId;
            }

            id = R.id.eng_test_title;
            TextView engTestTitle = rootView.findViewById(id);
            if (engTestTitle == null) {
                break missingId;
            }

            id = R.id.exam_red_point;
            ImageView examRedPoint = rootView.findViewById(id);
            if (examRedPoint == null) {
                break missingId;
            }

            id = R.id.fl_no_exam_area;
            FrameLayout flNoExamArea = rootView.findViewById(id);
            if (flNoExamArea == null) {
                break missingId;
            }

            id = R.id.fl_no_homework_area;
            FrameLayout flNoHomeworkArea = rootView.findViewById(id);
            if (flNoHomeworkArea == null) {
                break missingId;
            }

            // Guidelines are required like every other view. Removing one from the layout makes
            // bind throw, even though a guideline shows nothing on screen.
            id = R.id.guideline_1;
            Guideline guideline1 = rootView.findViewById(id);
            if (guideline1 == null) {
                break missingId;
            }

            id = R.id.guideline_2;
            Guideline guideline2 = rootView.findViewById(id);
            if (guideline2 == null) {
                break missingId;
            }

            id = R.id.guideline_book_1;
            Guideline guidelineBook1 = rootView.findViewById(id);
            if (guidelineBook1 == null) {
                break missingId;
            }

            id = R.id.homework_red_point;
            ImageView homeworkRedPoint = rootView.findViewById(id);
            if (homeworkRedPoint == null) {
                break missingId;
            }

            // Like btn_unit_select, this lookup accepts any view class and fails only when the ID
            // is absent.
            id = R.id.icon_textbook;
            View iconTextbook = rootView.findViewById(id);
            if (iconTextbook == null) {
                break missingId;
            }

            id = R.id.img_book_cover;
            ConstraintLayout imgBookCover = rootView.findViewById(id);
            if (imgBookCover == null) {
                break missingId;
            }

            id = R.id.img_exam_join_class;
            ImageView imgExamJoinClass = rootView.findViewById(id);
            if (imgExamJoinClass == null) {
                break missingId;
            }

            id = R.id.img_homework_join_class;
            ImageView imgHomeworkJoinClass = rootView.findViewById(id);
            if (imgHomeworkJoinClass == null) {
                break missingId;
            }

            id = R.id.img_new_word_btn_tag;
            ImageView imgNewWordBtnTag = rootView.findViewById(id);
            if (imgNewWordBtnTag == null) {
                break missingId;
            }

            id = R.id.img_question_book_btn_tag;
            ImageView imgQuestionBookBtnTag = rootView.findViewById(id);
            if (imgQuestionBookBtnTag == null) {
                break missingId;
            }

            id = R.id.img_textbook;
            ConstraintLayout imgTextbook = rootView.findViewById(id);
            if (imgTextbook == null) {
                break missingId;
            }

            // The RecyclerView is fetched as is; no adapter, layout manager or item decoration is
            // attached here.
            id = R.id.kbtbl_practice;
            RecyclerView kbtblPractice = rootView.findViewById(id);
            if (kbtblPractice == null) {
                break missingId;
            }

            id = R.id.learn_tab;
            RelativeLayout learnTab = rootView.findViewById(id);
            if (learnTab == null) {
                break missingId;
            }

            id = R.id.ll_book_practice;
            ConstraintLayout llBookPractice = rootView.findViewById(id);
            if (llBookPractice == null) {
                break missingId;
            }

            id = R.id.ll_exam;
            ConstraintLayout llExam = rootView.findViewById(id);
            if (llExam == null) {
                break missingId;
            }

            id = R.id.ll_homework;
            ConstraintLayout llHomework = rootView.findViewById(id);
            if (llHomework == null) {
                break missingId;
            }

            id = R.id.read_tab;
            RelativeLayout readTab = rootView.findViewById(id);
            if (readTab == null) {
                break missingId;
            }

            id = R.id.rl_into_unit_practice;
            ConstraintLayout rlIntoUnitPractice = rootView.findViewById(id);
            if (rlIntoUnitPractice == null) {
                break missingId;
            }

            id = R.id.rv_exams;
            RecyclerView rvExams = rootView.findViewById(id);
            if (rvExams == null) {
                break missingId;
            }

            id = R.id.rv_homeworks;
            RecyclerView rvHomeworks = rootView.findViewById(id);
            if (rvHomeworks == null) {
                break missingId;
            }

            id = R.id.spoken_practice_tab;
            RelativeLayout spokenPracticeTab = rootView.findViewById(id);
            if (spokenPracticeTab == null) {
                break missingId;
            }

            id = R.id.text_book;
            TextView textBook = rootView.findViewById(id);
            if (textBook == null) {
                break missingId;
            }

            id = R.id.text_textbook;
            TextView textTextbook = rootView.findViewById(id);
            if (textTextbook == null) {
                break missingId;
            }

            id = R.id.text_unfinished_exam;
            TextView textUnfinishedExam = rootView.findViewById(id);
            if (textUnfinishedExam == null) {
                break missingId;
            }

            id = R.id.text_unfinished_homework;
            TextView textUnfinishedHomework = rootView.findViewById(id);
            if (textUnfinishedHomework == null) {
                break missingId;
            }

            id = R.id.textbook_name;
            TextView textbookName = rootView.findViewById(id);
            if (textbookName == null) {
                break missingId;
            }

            // The search is limited to rootView, so only a view inside this tree can satisfy the
            // title ID. A view with that ID elsewhere in the window is never found.
            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            id = R.id.tv_book_edition;
            TextView tvBookEdition = rootView.findViewById(id);
            if (tvBookEdition == null) {
                break missingId;
            }

            id = R.id.tv_book_grade_and_term;
            TextView tvBookGradeAndTerm = rootView.findViewById(id);
            if (tvBookGradeAndTerm == null) {
                break missingId;
            }

            // The layout must declare a ConstraintLayout, or a subclass, under this ID. A TextView
            // here would cause a ClassCastException, despite the tv prefix on the name.
            id = R.id.tv_exam_look_more;
            ConstraintLayout tvExamLookMore = rootView.findViewById(id);
            if (tvExamLookMore == null) {
                break missingId;
            }

            id = R.id.tv_exam_tip;
            TextView tvExamTip = rootView.findViewById(id);
            if (tvExamTip == null) {
                break missingId;
            }

            id = R.id.tv_extra_title;
            TextView tvExtraTitle = rootView.findViewById(id);
            if (tvExtraTitle == null) {
                break missingId;
            }

            id = R.id.tv_homework_look_more;
            ConstraintLayout tvHomeworkLookMore = rootView.findViewById(id);
            if (tvHomeworkLookMore == null) {
                break missingId;
            }

            id = R.id.tv_homework_tip;
            TextView tvHomeworkTip = rootView.findViewById(id);
            if (tvHomeworkTip == null) {
                break missingId;
            }

            id = R.id.tv_listen_speak_sync_name;
            TextView tvListenSpeakSyncName = rootView.findViewById(id);
            if (tvListenSpeakSyncName == null) {
                break missingId;
            }

            id = R.id.tv_machine_btn_name;
            TextView tvMachineBtnName = rootView.findViewById(id);
            if (tvMachineBtnName == null) {
                break missingId;
            }

            id = R.id.tv_new_word_name;
            TextView tvNewWordName = rootView.findViewById(id);
            if (tvNewWordName == null) {
                break missingId;
            }

            id = R.id.tv_pager_btn_name;
            TextView tvPagerBtnName = rootView.findViewById(id);
            if (tvPagerBtnName == null) {
                break missingId;
            }

            id = R.id.tv_question_book_name;
            TextView tvQuestionBookName = rootView.findViewById(id);
            if (tvQuestionBookName == null) {
                break missingId;
            }

            id = R.id.tv_read_write_sync_name;
            TextView tvReadWriteSyncName = rootView.findViewById(id);
            if (tvReadWriteSyncName == null) {
                break missingId;
            }

            id = R.id.tv_review_title;
            TextView tvReviewTitle = rootView.findViewById(id);
            if (tvReviewTitle == null) {
                break missingId;
            }

            id = R.id.tv_scan_record_btn_name;
            TextView tvScanRecordBtnName = rootView.findViewById(id);
            if (tvScanRecordBtnName == null) {
                break missingId;
            }

            id = R.id.tv_special_btn_name;
            TextView tvSpecialBtnName = rootView.findViewById(id);
            if (tvSpecialBtnName == null) {
                break missingId;
            }

            id = R.id.tv_sync_title;
            TextView tvSyncTitle = rootView.findViewById(id);
            if (tvSyncTitle == null) {
                break missingId;
            }

            id = R.id.tv_unit_name;
            TextView tvUnitName = rootView.findViewById(id);
            if (tvUnitName == null) {
                break missingId;
            }

            id = R.id.view_eng_test;
            ConstraintLayout viewEngTest = rootView.findViewById(id);
            if (viewEngTest == null) {
                break missingId;
            }

            id = R.id.view_grade_and_term;
            LinearLayout viewGradeAndTerm = rootView.findViewById(id);
            if (viewGradeAndTerm == null) {
                break missingId;
            }

            id = R.id.view_review;
            ConstraintLayout viewReview = rootView.findViewById(id);
            if (viewReview == null) {
                break missingId;
            }

            id = R.id.view_sync;
            ConstraintLayout viewSync = rootView.findViewById(id);
            if (viewSync == null) {
                break missingId;
            }

            id = R.id.view_textbooks;
            ConstraintLayout viewTextbooks = rootView.findViewById(id);
            if (viewTextbooks == null) {
                break missingId;
            }

            // This is the last lookup. Control reaches the return only after it succeeds, so every
            // local variable passed to the constructor is non-null.
            id = R.id.word_remember_tab;
            RelativeLayout wordRememberTab = rootView.findViewById(id);
            if (wordRememberTab == null) {
                break missingId;
            }

            // The cast of rootView happens only after all 74 lookups have passed. A tree with the
            // right IDs but a different root class fails here with a ClassCastException, not with
            // the missing-ID message. The arguments follow the constructor's parameter order one
            // for one.
            return new FragmentMainBinding((ConstraintLayout) rootView, btnAddTextbook,
                    btnAiConversation, btnBookExchange, btnIntoListenSpeakSyncView,
                    btnIntoMachineView, btnIntoNewWordView, btnIntoPagerView,
                    btnIntoQuestionBookView, btnIntoReadWriteSyncView, btnIntoScanRecordView,
                    btnIntoSpecialView, btnLearn, btnScan, btnUnitSelect, btnWordRemember,
                    btnWordSearch, clExtraArea, dottedLine1, dottedLine2, engTestTitle,
                    examRedPoint, flNoExamArea, flNoHomeworkArea, guideline1, guideline2,
                    guidelineBook1, homeworkRedPoint, iconTextbook, imgBookCover, imgExamJoinClass,
                    imgHomeworkJoinClass, imgNewWordBtnTag, imgQuestionBookBtnTag, imgTextbook,
                    kbtblPractice, learnTab, llBookPractice, llExam, llHomework, readTab,
                    rlIntoUnitPractice, rvExams, rvHomeworks, spokenPracticeTab, textBook,
                    textTextbook, textUnfinishedExam, textUnfinishedHomework, textbookName, title,
                    tvBookEdition, tvBookGradeAndTerm, tvExamLookMore, tvExamTip, tvExtraTitle,
                    tvHomeworkLookMore, tvHomeworkTip, tvListenSpeakSyncName, tvMachineBtnName,
                    tvNewWordName, tvPagerBtnName, tvQuestionBookName, tvReadWriteSyncName,
                    tvReviewTitle, tvScanRecordBtnName, tvSpecialBtnName, tvSyncTitle, tvUnitName,
                    viewEngTest, viewGradeAndTerm, viewReview, viewSync, viewTextbooks,
                    wordRememberTab);
        }
        // The first lookup that returned null left its ID in id. getResourceName gives the full
        // "package:type/entry" form. For example, a missing btn_add_textbook is reported as
        // "com.dralatro.readboyenglishlisteningandspeaking:id/btn_add_textbook".
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing, instead of returning null, keeps bind's @NonNull return true on every path. A
        // caller that wants to survive a missing view must catch NullPointerException around bind
        // or around the inflate methods.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

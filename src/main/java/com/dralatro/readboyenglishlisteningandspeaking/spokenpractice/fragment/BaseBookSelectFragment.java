package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dralatro.general.FlavorParams;
import com.dralatro.general.fragment.BaseFragment;
import com.dralatro.general.retrofit.backdata.BookEditionCopyRightList;
import com.dralatro.general.utils.DensityUtil;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.SettingsApp;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.adapter.BookSelectAdapter;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.other.BookInfoCompat;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.other.GradeSelectInfo;
import com.dralatro.user.UserInfoServiceManager;

import java.util.ArrayList;

public abstract class BaseBookSelectFragment<B extends ViewBinding> extends BaseFragment<B> {

    /**
     * Holds BookSelectFragment's class name rather than this base class's, so every subclass
     * shares the same value.
     */
    public static final String TAG = BookSelectFragment.class.getName();

    protected final int mPageSize = 200;

    public int[] EDITION_ID_FILTER = new int[]{
            61180, 61175, 10121, 10087, 10086, 10085, 16744, 35555,
            44755, 49155, 10070, 10146
    };


    /**
     * Null until the first selectGrade call in init, then replaced on every later grade change.
     */
    protected  GradeSelectInfo mSelectGradeInfo;

    protected TextView gradeNameTextView;

    protected BookSelectAdapter mBookAdapter;

    /**
     * The default of 1 is overwritten in onCreate by initGrade, before init reads it.
     */
    protected int mGrade = 1;

    @Override
    public boolean needEventBus() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before init, so the subclass's grade is already in place when init calls
        // selectGrade(mGrade).
        this.mGrade = initGrade();
    }



    /**
     * Maps a grade code to a display name, a stage number and a stage code. Negative codes pick a
     * whole stage and 1 to 12 pick single grades. For example, 8 gives stage 2 and "chuzhong", and
     * -1 gives stage 1 and "xiaoxue".
     */
    private GradeSelectInfo buildGradeInfo(int grade) {
        GradeSelectInfo info = new GradeSelectInfo();
        info.grade = grade;

        switch (grade) {
            // The "all" choice keeps -4 as its stage instead of 1 to 3, but still carries the
            // "chuzhong" code.
            case -4:
                info.name = getString(R.string.all);
                info.stage = -4;
                info.stage_code = "chuzhong";
                break;
            case -3:
                info.name = getString(R.string.high_stage);
                info.stage = 3;
                info.stage_code = "gaozhong";
                break;
            case -2:
                info.name = getString(R.string.middle_stage);
                info.stage = 2;
                info.stage_code = "chuzhong";
                break;
            case -1:
                info.name = getString(R.string.primary_stage);
                info.stage = 1;
                info.stage_code = "xiaoxue";
                break;
            case 1:
                info.name = getString(R.string.grade_1);
                info.stage = 1;
                info.stage_code = "xiaoxue";
                break;
            case 2:
                info.name = getString(R.string.grade_2);
                info.stage = 1;
                info.stage_code = "xiaoxue";
                break;
            case 3:
                info.name = getString(R.string.grade_3);
                info.stage = 1;
                info.stage_code = "xiaoxue";
                break;
            case 4:
                info.name = getString(R.string.grade_4);
                info.stage = 1;
                info.stage_code = "xiaoxue";
                break;
            case 5:
                info.name = getString(R.string.grade_5);
                info.stage = 1;
                info.stage_code = "xiaoxue";
                break;
            case 6:
                info.name = getString(R.string.grade_6);
                info.stage = 1;
                info.stage_code = "xiaoxue";
                break;
            case 7:
                info.name = getString(R.string.grade_7);
                info.stage = 2;
                info.stage_code = "chuzhong";
                break;
            case 8:
                info.name = getString(R.string.grade_8);
                info.stage = 2;
                info.stage_code = "chuzhong";
                break;
            case 9:
                info.name = getString(R.string.grade_9);
                info.stage = 2;
                info.stage_code = "chuzhong";
                break;
            case 10:
                info.name = getString(R.string.grade_10);
                info.stage = 3;
                info.stage_code = "gaozhong";
                break;
            case 11:
                info.name = getString(R.string.grade_11);
                info.stage = 3;
                info.stage_code = "gaozhong";
                break;
            case 12:
                info.name = getString(R.string.grade_12);
                info.stage = 3;
                info.stage_code = "gaozhong";
                break;
            // Catches 0, anything below -4 and anything above 12, all shown as the elective entry
            // with stage 3.
            default:
                info.name = getString(R.string.elective);
                info.stage = 3;
                info.stage_code = "gaozhong";
                break;
        }

        return info;
    }

    // 不显示的教材
    protected boolean bookNeedAdd(int editionId) {
        // Filtering happens only when either flavor name equals "dralatro". In every other flavor
        // each edition is shown.
        if ("dralatro".equals(FlavorParams.KFlavor.NAME)
                || "dralatro".equals(FlavorParams.StudentCardFlavor.NAME)) {
            ArrayList<BookEditionCopyRightList.BookEditionCopyRight> list = UserInfoServiceManager.getBookEditionCopyRightList();
            if (null != list) {
                // isFilteredBook reports a hidden edition, so its result is negated to answer
                // "should be added".
                return !UserInfoServiceManager.isFilteredBook(editionId, "", list);
            }
            return true;
        }

        return true;
    }

    @Override
    public void init(LayoutInflater layoutInflater, View rootView, @Nullable Bundle savedInstanceState) {
        rootView.findViewById(R.id.tv_back).setOnClickListener(v -> BaseBookSelectFragment.this.toBack());

        // The adapter starts with an empty list; nothing in this class adds items to it.
        mBookAdapter = new BookSelectAdapter(requireContext(), new ArrayList<>());
        // Forwards book taps to the abstract onBookClick. getSelectBookId lets the adapter ask the
        // subclass which book is currently chosen.
        mBookAdapter.setOnBookClickListener(new BookSelectAdapter.onBookClickListener() {
            @Override
            public void onBookClick(int position, BookInfoCompat item, String gradeString, String selectType) {
                BaseBookSelectFragment.this.onBookClick(position, item, gradeString, selectType);
            }

            @Override
            public String getSelectBookId() {
                return BaseBookSelectFragment.this.getSelectBookId();
            }
        });
        RecyclerView recyclerView = rootView.findViewById(R.id.rv_book_list);
        recyclerView.setAdapter(mBookAdapter);
        // Two columns, vertical scrolling, not reversed.
        recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 2, GridLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // 15 dp above and 15 dp below each cell gives 30 dp between rows. No horizontal
                // offset is set.
                outRect.top = DensityUtil.dpToPx(requireContext(), 15.0f);
                outRect.bottom = DensityUtil.dpToPx(requireContext(), 15.0f);
            }
        });

        rootView.findViewById(R.id.ll_grade_select).setOnClickListener(v -> BaseBookSelectFragment.this.gradeSelectClick());
        // Must be assigned before selectGrade below, because selectGrade writes to this view and
        // would fail on a null field.
        gradeNameTextView = rootView.findViewById(R.id.tv_grade_name);
        selectGrade(mGrade);
    }

    /**
     * Callable only after init, since it sets the text of gradeNameTextView. The grade is saved
     * before the list reload is queued, so getBookList can read the new mSelectGradeInfo.
     */
    protected void selectGrade(int grade) {
        mSelectGradeInfo = buildGradeInfo(grade);
        gradeNameTextView.setText(mSelectGradeInfo.name);
        saveSelectGrade(grade);

        // getBookList runs on a pool thread, not the main thread, so implementations that touch
        // views have to post back to the UI thread.
        SettingsApp.THREAD_POOL.execute(this::getBookList);
    }



    /**
     * Invoked from the tv_back click listener set in init.
     */
    protected abstract void toBack();

    public abstract void onBookClick(int position, BookInfoCompat item, String gradeString, String selectType);

    /**
     * Invoked when the ll_grade_select area is tapped; implementations are expected to end in
     * selectGrade with the chosen code.
     */
    public abstract void gradeSelectClick();

    public abstract void getBookList();

    public abstract String getSelectBookId();

    /**
     * Receives the raw grade code, including the negative stage codes, each time selectGrade runs.
     */
    public abstract void saveSelectGrade(int grade);

    /**
     * Called from onCreate, before any view exists, so it must not touch the layout.
     */
    protected abstract int initGrade();
}

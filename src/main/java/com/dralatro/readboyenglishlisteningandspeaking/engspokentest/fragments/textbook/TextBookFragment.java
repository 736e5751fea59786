/*
 * Shows the practice papers of the books the current user has activated, lets the user switch
 * book, filter the papers and open, review or resume one. init reads the activated books from
 * local storage, builds the list adapter and requests the chosen book's papers over
 * Retrofit/RxJava. A second request then fetches each paper's latest exam and exercise records,
 * which fill in scores and the filter counts. The header is row 0 of the RecyclerView, so its
 * binding exists only after the adapter binds it, and every method that touches header views must
 * check for that. When a sticky EventBus upload event arrives, the score of the paper it names is
 * refreshed.
 */
package com.dralatro.readboyenglishlisteningandspeaking.engspokentest.fragments.textbook;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.orhanobut.logger.Logger;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.DataBase.DatabaseManager;
import com.dralatro.general.DataCell.TestPaperByCity;
import com.dralatro.general.DataCell.TestPaperDetail;
import com.dralatro.general.DataCell.TestPaperNetAnswerDetail;
import com.dralatro.general.DataHelper.EventBusUtil;
import com.dralatro.general.GlobalSettings;
import com.dralatro.general.adapter.BindingViewHolder;
import com.dralatro.general.dialog.LoadingDialog;
import com.dralatro.general.fragment.BaseFragment;
import com.dralatro.general.helper.PaperCacheDataHelper;
import com.dralatro.general.helper.PaperResourceLoadHelper;
import com.dralatro.general.retrofit.EnglishListening.MyRetrofit;
import com.dralatro.general.retrofit.EnglishListening.TextBookApi;
import com.dralatro.general.retrofit.backdata.BackData;
import com.dralatro.general.retrofit.backdata.UserAnswerList;
import com.dralatro.general.room.textbook.ActivatedTextBook;
import com.dralatro.general.room.textbook.ActivatedTextBookHelper;
import com.dralatro.general.room.textbook.TextBookData;
import com.dralatro.general.room.textbook.TextbookPaper;
import com.dralatro.general.utils.DensityUtil;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.readboyenglishlisteningandspeaking.MainFragment;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.SettingsApp;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentTextbookBinding;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.ItemSelectPaperBinding;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.ViewTextbookFooterBinding;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.ViewTextbookHeaderBinding;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.ExamActivity;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.dialog.SelectTextBookWindow;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.fragments.ExamUserAnswerPaperFragment;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.fragments.ExerciseUserAnswerPaperFragment;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.helper.RequestHelper;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.recycerAdapter.PaperListAdapter;
import com.dralatro.user.UserInfoHelper;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Must be hosted by ExamActivity, because the click handlers cast requireActivity() to it to
 * switch screens; it also registers for EventBus through needEventBus.
 */
public class TextBookFragment extends BaseFragment<FragmentTextbookBinding> implements View.OnClickListener {

    /**
     * Takes no arguments; all state is read from the activated-book store in init.
     */
    public static TextBookFragment newInstance() {
        return new TextBookFragment();
    }

    /**
     * Stays null until the adapter binds row 0, and is then reassigned on every header bind. Every
     * header update is skipped while it is null, so the first header bind replays the book info,
     * counts and listeners.
     */
    private ViewTextbookHeaderBinding headerBinding;
    /**
     * Created once in initAdapter. Its rows are one position ahead of its data because of the
     * header row.
     */
    private TextBookPaperListAdapter paperListAdapter;

    /**
     * Always one of the objects in textBookList, so selection flags set on the list also apply to
     * this book before the list is saved.
     */
    private TextBookData selectedTextBook;
    private ArrayList<TextBookData> textBookList;

    private SelectTextBookWindow selectTextBookWindow;
    /**
     * Time of the last popup dismissal. onClick ignores a switch-button tap within 200 ms of it,
     * so a tap that arrives as the popup closes does not reopen it at once.
     */
    private long selectTextBookWindowDismissTime;

    @Override
    public void init(LayoutInflater inflater, View view, Bundle savedInstanceState) {
        // Activated books are stored per user, so the query is keyed by the logged-in user id.
        ActivatedTextBook activatedTextBook = ActivatedTextBookHelper.getInstance()
                .query(UserInfoHelper.getInstance().getUserId());
        // With no bound books the fragment backs out and returns before any field or adapter is
        // set up.
        if (activatedTextBook == null || activatedTextBook.getTextBookList() == null
                || activatedTextBook.getTextBookList().isEmpty()) {
            requireActivity().onBackPressed();
            ToastUtil.showShortTip("无已绑定图书");
            return;
        }

        textBookList = activatedTextBook.getTextBookList();
        ArrayList<String> names = new ArrayList<>();
        // If no book has selected == 1, the index stays 0 and the first book is used below. If
        // several have it, the last one wins for both the book and the index, so they still match.
        int selectBookIndex = 0;
        for (int i = 0; i < textBookList.size(); i++) {
            TextBookData book = textBookList.get(i);
            if (book.getSelected() == 1) {
                selectedTextBook = book;
                selectBookIndex = i;
            }
            names.add(book.getName());
        }
        if (selectedTextBook == null) {
            selectedTextBook = activatedTextBook.getTextBookList().get(0);
        }

        // The adapter must exist before the request starts, because the response handler writes
        // into paperListAdapter.
        initAdapter();

        // If an earlier list request is still running, this call returns at once (see
        // updatePaperListing).
        updateTextBookPaperList(selectedTextBook.getId());

        // The switch button is shown only when there is another book to choose.
        if (textBookList.size() > 1) {
            binding.btnSwitchBook.setVisibility(View.VISIBLE);
        } else {
            binding.btnSwitchBook.setVisibility(View.GONE);
        }
        selectTextBookWindow = new SelectTextBookWindow(requireContext());
        selectTextBookWindow.setData(names, selectBookIndex);
        // On a pick, the popup state is reset, the header is updated to the new book and the list
        // reloads. Then only the chosen book is flagged selected and the whole list is saved, so
        // the choice is remembered next time. For example, with books A, B, C where B was
        // selected, picking position 2 leaves A=0, B=0, C=1. UpdateUiEvent is posted so
        // MainFragment can refresh its view of the selected book.
        selectTextBookWindow.setOnDialogItemClick(position -> {
            binding.btnSwitchBook.setSelected(false);
            binding.iconSwitch.setBackground(requireContext().getDrawable(R.mipmap.icon_down));
            selectedTextBook = textBookList.get(position);
            updatePaperInfo();
            hideMore(true);
            updateTextBookPaperList(selectedTextBook.getId());
            selectTextBookWindow.dismiss();
            if (textBookList != null) {
                for (TextBookData book: textBookList) {
                    book.setSelected(0);
                }
                textBookList.get(position).setSelected(1);
                ActivatedTextBookHelper.getInstance().insert(textBookList);
                EventBus.getDefault().post(new MainFragment.UpdateUiEvent());
            }
        });
        // Runs for every dismissal, including one after a pick. It records the time for the
        // double-tap guard in onClick and puts the arrow back to its down state.
        selectTextBookWindow.setOnDismissListener(() -> {
            selectTextBookWindowDismissTime = System.currentTimeMillis();
            binding.btnSwitchBook.setSelected(false);
            binding.iconSwitch.setBackground(requireContext().getDrawable(R.mipmap.icon_down));
        });

        // At this point the header row has normally not been bound yet, so this mostly sets the
        // title; the header is filled when its row binds.
        updatePaperInfo();

        setOnClickListener();

        // Like updatePaperInfo, this does nothing until headerBinding exists.
        filterAll();
    }

    /**
     * The early return keeps the item decoration from being added twice if this is called again.
     */
    private void initAdapter() {
        if (paperListAdapter != null) {
            return;
        }
        // Starts with no data; rows appear once the paper list response calls upDateData.
        paperListAdapter = new TextBookPaperListAdapter(requireActivity(), null);
        // Each of the three callbacks checks the network and then the click throttle. All three
        // share the key "paper_list_item", so fast taps on different items or score buttons are
        // throttled together.
        paperListAdapter.setOnItemClickListener(new PaperListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(TestPaperByCity paper) {
                if (!BaseApplication.getInstance().isNetworkAvailable()) {
                    ToastUtil.showShortTip("网络不可用，请检查网络后再试");
                    return;
                }

                if (BaseApplication.getInstance().isFastClick("paper_list_item")) {
                    ToastUtil.showShortTip("您操作太快了，请稍后重试!");
                    return;
                }
                ((ExamActivity) requireActivity()).toPaperBriefFragment(-1, paper, true, false, 0);
            }

            // An unfinished exam record (unfinished == 1) resumes that attempt in mode 0 through
            // btnStartExamExerciseEvent. Otherwise global state is reset and the exam answer
            // screen opens with its exam flag set to true.
            @Override
            public void onExamScoreClick(TestPaperByCity paperByCity, TestPaperNetAnswerDetail testPaperNetAnswerDetail) {
                if (!BaseApplication.getInstance().isNetworkAvailable()) {
                    ToastUtil.showShortTip("网络不可用，请检查网络后再试");
                    return;
                }

                if (BaseApplication.getInstance().isFastClick("paper_list_item")) {
                    ToastUtil.showShortTip("您操作太快了，请稍后重试!");
                    return;
                }

                if (testPaperNetAnswerDetail != null && testPaperNetAnswerDetail.getUnfinished() == 1) {
                    btnStartExamExerciseEvent(paperByCity, 0, testPaperNetAnswerDetail);
                } else {
                    GlobalSettings.reset();
                    GlobalSettings.isPaper = true;
                    ((ExamActivity) requireActivity()).toExamAnswerFragment(-1, paperByCity, true);
                }
            }

            // Same as the exam case but for exercise: unfinished records resume in mode 1, and
            // otherwise the answer screen opens with the flag set to false.
            @Override
            public void onExerciseScoreClick(TestPaperByCity paperByCity, TestPaperNetAnswerDetail testPaperNetAnswerDetail) {
                if (!BaseApplication.getInstance().isNetworkAvailable()) {
                    ToastUtil.showShortTip("网络不可用，请检查网络后再试");
                    return;
                }

                if (BaseApplication.getInstance().isFastClick("paper_list_item")) {
                    ToastUtil.showShortTip("您操作太快了，请稍后重试!");
                    return;
                }

                if (testPaperNetAnswerDetail != null && testPaperNetAnswerDetail.getUnfinished() == 1) {
                    btnStartExamExerciseEvent(paperByCity, 1, testPaperNetAnswerDetail);
                } else {
                    GlobalSettings.reset();
                    GlobalSettings.isPaper = true;
                    ((ExamActivity) requireActivity()).toExamAnswerFragment(-1, paperByCity, false);
                }
            }
        });
        binding.paperList.setAdapter(paperListAdapter);
        // 18 dp in pixels, shared by the offsets and the divider position below.
        final int space = DensityUtil.dpToPx(requireContext(), 18);
        final Paint paint = new Paint();
        paint.setColor(Color.parseColor("#F1F6FF"));
        // Offsets go by adapter position. Row 0 (the header) has none. Row 1 (first paper, or the
        // footer when empty) gets 18 dp on top. Every later row gets 28 dp on top and 5 dp below.
        binding.paperList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int p = parent.getChildAdapterPosition(view);
                if (p == 0) {
                    outRect.top = 0;
                    outRect.bottom = 0;
                } else if (p == 1) {
                    outRect.top = space;
                    outRect.bottom = 0;
                } else {
                    outRect.top = DensityUtil.dpToPx(requireContext(), 28);
                    outRect.bottom = DensityUtil.dpToPx(5);
                }
            }

            // Indexes here are on-screen child indexes, not adapter positions. A 1 dp line is
            // drawn 18 dp below each child from index 1 to childCount - 2. For example, with 5
            // visible children, lines go under children 1, 2 and 3 only.
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
                int childCount = parent.getChildCount();
                int left = parent.getPaddingLeft();
                int right = parent.getWidth() - parent.getPaddingRight();
                for (int i = 1; i < childCount - 1; i++) {
                    View child = parent.getChildAt(i);
                    c.drawRect(left, child.getBottom() + space, right, child.getBottom() + space + DensityUtil.dpToPx(requireContext(), 1), paint);
                }
            }
        });
        // With no animator, the frequent range-change notifications from score updates redraw rows
        // in place instead of animating them.
        binding.paperList.setItemAnimator(null);
        binding.paperList.setLayoutManager(new LinearLayoutManager(requireContext()));
    }

    /**
     * The title always shows the book name. The banner and description need the header row to be
     * bound. The banner loads only when the first image entry is present; that path is appended to
     * a fixed host and drawn with 10 dp rounded corners.
     */
    private void updatePaperInfo() {
        binding.btnBack.setText(selectedTextBook.getName());

        if (headerBinding != null) {
            if (selectedTextBook.getBannerImage() != null && !selectedTextBook.getBannerImage().isEmpty()
                    && selectedTextBook.getBannerImage().get(0) != null) {
                RequestOptions options = new RequestOptions();
                options = RequestOptions.bitmapTransform(new RoundedCorners(DensityUtil.dpToPx(10)));
                Glide.with(requireContext())
                        .asBitmap()
                        .load("https://contres.example" + selectedTextBook.getBannerImage().get(0))
                        .apply(options)
                        .into(headerBinding.textbookBanner);
            }
            headerBinding.textbookDescription.setText(selectedTextBook.getDescription());
        }
    }

    /**
     * Guards against overlapping list requests. It is set before subscribing and cleared in
     * onCompleted or onError, so calls made while a request is running are dropped, not queued.
     */
    boolean updatePaperListing = false;
    private void updateTextBookPaperList(long bookId) {
        if (updatePaperListing) {
            return;
        }
        updatePaperListing = true;
        // The network call runs on an io thread and the results come back on the main thread.
        // bindToLifecycle ends the subscription with the fragment's lifecycle.
        MyRetrofit
                .getInstance()
                .createRequest(TextBookApi.class)
                .getTextBookPaperList(bookId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//观察者所在的线程必须是主线程
                .compose(bindToLifecycle())
                .subscribe(new Subscriber<BackData<TextBookData>>() {
                    @Override
                    public void onCompleted() {
                        updatePaperListing = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        updatePaperListing = false;
                        ToastUtil.showShortTip("获取教辅图书数据错误，" + e.getMessage());
                        Logger.e(e, "getActivatedTextBook");
                    }

                    @Override
                    public void onNext(BackData<TextBookData> textBookBackData) {
                        // Success means errno 0 with data present. Each TextbookPaper is converted
                        // to the TestPaperByCity shape that PaperListAdapter works with.
                        if (textBookBackData.getErrno() == 0 && textBookBackData.getData() != null) {
                            ArrayList<TestPaperByCity> paperList = new ArrayList<>();
                            for (TextbookPaper textbookPaper: textBookBackData.getData().getPaper_data()) {
                                paperList.add(textbookPaper.toTestPaperByCity());
                            }
                            // For a non-empty list, the adapter is cleared and refilled, the "all"
                            // count is set to the list size, and the filter is reset to all. Score
                            // records are fetched last, so the other counts appear only once they
                            // arrive. An empty list hides the filter bar and the list.
                            if (!paperList.isEmpty()) {
                                paperListAdapter.clearData(false);
                                paperListAdapter.upDateData(paperList);

                                if (headerBinding != null) {
                                    headerBinding.viewFilter.setVisibility(View.VISIBLE);
                                    headerBinding.countFilterAll.setVisibility(View.VISIBLE);
                                    headerBinding.countFilterAll.setText(String.valueOf(paperList.size()));
                                }
                                filterAll();

                                updatePaperRecord(paperList);

                                binding.paperList.setVisibility(View.VISIBLE);
                            } else {
                                if (headerBinding != null) {
                                    headerBinding.viewFilter.setVisibility(View.GONE);
                                }
                                binding.paperList.setVisibility(View.GONE);
                            }
                        } else {
                            ToastUtil.showShortTip("获取教辅图书数据失败，" + textBookBackData.getErrmsg());
                            Logger.e("getActivatedTextBook fail  " + textBookBackData.getErrmsg());
                        }
                    }
                });
    }

    /**
     * Returning on an empty list matters: the trailing-comma delete below would otherwise call
     * delete(-1, 0), which throws.
     */
    private void updatePaperRecord(ArrayList<TestPaperByCity> paperList) {
        if (paperList == null || paperList.isEmpty()) {
            return;
        }
        // Builds a comma-joined id string by appending "id," for each paper and then dropping the
        // last character. For example, ids 12, 15, 20 give "12,15,20".
        StringBuilder paperIds = new StringBuilder();
        for (TestPaperByCity paper: paperList) {
            paperIds.append(paper.getId()).append(",");
        }
        int l = paperIds.length();
        paperIds.delete(l-1, l);
        RequestHelper.requestTestPaperNetAnswerSimpleList(paperIds.toString(), new Subscriber<BackData<UserAnswerList>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                Logger.e(e, "onError: " + e.getMessage());
            }

            @Override
            public void onNext(BackData<UserAnswerList> mData) {
                // For each paper, both record lists are searched for the first entry with the same
                // paper id, and null is kept when there is none. The pair is pushed to the adapter
                // and to the local score cache.
                ArrayList<TestPaperNetAnswerDetail> lastExamList = mData.getData().getLast_exam_list();
                ArrayList<TestPaperNetAnswerDetail> lastExerciseList = mData.getData().getLast_exercise_list();
                for (TestPaperByCity paper: paperList) {
                    TestPaperNetAnswerDetail netAnswerDetail = null;
                    for (TestPaperNetAnswerDetail item: lastExamList) {
                        if (item.getPaper_id() == paper.getId()) {
                            netAnswerDetail = item;
                            break;
                        }
                    }
                    TestPaperNetAnswerDetail practiceNetAnswerDetail = null;
                    for (TestPaperNetAnswerDetail item: lastExerciseList) {
                        if (item.getPaper_id() == paper.getId()) {
                            practiceNetAnswerDetail = item;
                            break;
                        }
                    }
                    paperListAdapter.syncUpDateUserScore(paper.getId(), netAnswerDetail, practiceNetAnswerDetail);
                    PaperCacheDataHelper.updateScoreToLocal(paper,
                            netAnswerDetail,
                            practiceNetAnswerDetail);
                }
                // Once scores are known, the filter is reset to "all" and the four counts are
                // recalculated from the adapter.
                filterAll();
                updatePaperFilterCount();
            }
        });
    }

    /**
     * Reads the four counts from the adapter. The update is posted to the UI thread because it is
     * also called from request callbacks and from the adapter's bind.
     */
    private void updatePaperFilterCount() {
        if (headerBinding != null && paperListAdapter != null) {
            requireActivity().runOnUiThread(() -> {
                headerBinding.countFilterAll.setVisibility(View.VISIBLE);
                headerBinding.countFilterAll.setText(String.valueOf(paperListAdapter.getAllCount()));
                headerBinding.countFilterExam.setVisibility(View.VISIBLE);
                headerBinding.countFilterExam.setText(String.valueOf(paperListAdapter.getExamCount()));
                headerBinding.countFilterPractice.setVisibility(View.VISIBLE);
                headerBinding.countFilterPractice.setText(String.valueOf(paperListAdapter.getExerciseCount()));
                headerBinding.countFilterUnlearned.setVisibility(View.VISIBLE);
                headerBinding.countFilterUnlearned.setText(String.valueOf(paperListAdapter.getUnlearnedCount()));
            });
        }
    }

    @Override
    public void onClick(View view) {
        BaseApplication.getInstance().isFastClick(TAG);
        // Dispatches by view id. The back and switch buttons live in the fragment layout; the rest
        // live in the header row.
        switch (view.getId()) {
            case R.id.btn_back: {
                requireActivity().onBackPressed();
                break;
            }
            case R.id.btn_switch_book: {
                // Ignores a tap that arrives within 200 ms of the popup closing (see
                // selectTextBookWindowDismissTime).
                if (System.currentTimeMillis() - selectTextBookWindowDismissTime < 200) {
                    return;
                }
                // Opens only when not already showing. The button is marked selected with an up
                // arrow, and the popup is anchored to it with an 8 dp offset.
                if (selectTextBookWindow != null && !selectTextBookWindow.isShowing()) {
                    binding.btnSwitchBook.setSelected(true);
                    binding.iconSwitch.setBackground(requireContext().getDrawable(R.mipmap.icon_up));
                    selectTextBookWindow.showEndToEnd(binding.btnSwitchBook, DensityUtil.dpToPx(8));
                }
                break;
            }
            case R.id.btn_more: {
                switchMore();
                break;
            }
            case R.id.btn_filter_all: {
                filterAll();
                break;
            }
            case R.id.btn_filter_exam: {
                filterExam();
                break;
            }
            case R.id.btn_filter_practice: {
                filterPractice();
                break;
            }
            case R.id.btn_filter_unlearned: {
                filterUnlearned();
                break;
            }
            default: {
            }
            break;
        }
    }

    /**
     * Toggles the extra description area. Whether it is open is kept in btnMore's selected state.
     */
    private void switchMore() {
        if (headerBinding != null) {
            if (headerBinding.btnMore.isSelected()) {
                hideMore(false);
            } else {
                headerBinding.btnMore.setSelected(true);
                headerBinding.contextMore.setVisibility(View.VISIBLE);
                headerBinding.btnMoreText.setText("点击收起");
                headerBinding.btnMoreIcon.setBackground(requireActivity().getDrawable(R.mipmap.icon_up_white));
            }
        }
    }

    /**
     * Collapses the extra description area and sets the button back to its collapsed label and
     * down arrow. The update is posted to the UI thread like the other header updates.
     */
    private void hideMore(boolean needHide) {
        if (headerBinding != null) {
            requireActivity().runOnUiThread(() -> {
                headerBinding.btnMore.setSelected(false);
                headerBinding.btnMoreText.setText("查看更多");
                headerBinding.btnMoreIcon.setBackground(requireActivity().getDrawable(R.mipmap.icon_down_white));
                headerBinding.contextMore.setVisibility(View.GONE);
            });
        }
    }

    /**
     * Each filter method selects exactly one of the four header buttons, gives its count and label
     * white text and the others dark text, and passes a key to the adapter's filter: "all" here,
     * then "exam", "exercise" and "unlearned" in the methods below. Each also collapses the
     * description area.
     */
    private void filterAll() {
        if (headerBinding != null) {
            requireActivity().runOnUiThread(() -> {
                headerBinding.btnFilterAll.setSelected(true);
                headerBinding.countFilterAll.setTextColor(Color.parseColor("#FFFFFF"));
                headerBinding.textFilterAll.setTextColor(Color.parseColor("#FFFFFF"));
                headerBinding.btnFilterExam.setSelected(false);
                headerBinding.countFilterExam.setTextColor(Color.parseColor("#333333"));
                headerBinding.textFilterExam.setTextColor(Color.parseColor("#333333"));
                headerBinding.btnFilterPractice.setSelected(false);
                headerBinding.countFilterPractice.setTextColor(Color.parseColor("#333333"));
                headerBinding.textFilterPractice.setTextColor(Color.parseColor("#333333"));
                headerBinding.btnFilterUnlearned.setSelected(false);
                headerBinding.countFilterUnlearned.setTextColor(Color.parseColor("#333333"));
                headerBinding.textFilterUnlearned.setTextColor(Color.parseColor("#333333"));
                if (paperListAdapter != null) {
                    paperListAdapter.getFilter().filter("all");
                }
                hideMore(true);
            });
        }
    }

    /**
     * Selects the exam filter; see filterAll for the shared pattern.
     */
    private void filterExam() {
        if (headerBinding != null) {
            requireActivity().runOnUiThread(() -> {
                headerBinding.btnFilterAll.setSelected(false);
                headerBinding.countFilterAll.setTextColor(Color.parseColor("#333333"));
                headerBinding.textFilterAll.setTextColor(Color.parseColor("#333333"));
                headerBinding.btnFilterExam.setSelected(true);
                headerBinding.countFilterExam.setTextColor(Color.parseColor("#FFFFFF"));
                headerBinding.textFilterExam.setTextColor(Color.parseColor("#FFFFFF"));
                headerBinding.btnFilterPractice.setSelected(false);
                headerBinding.countFilterPractice.setTextColor(Color.parseColor("#333333"));
                headerBinding.textFilterPractice.setTextColor(Color.parseColor("#333333"));
                headerBinding.btnFilterUnlearned.setSelected(false);
                headerBinding.countFilterUnlearned.setTextColor(Color.parseColor("#333333"));
                headerBinding.textFilterUnlearned.setTextColor(Color.parseColor("#333333"));
                if (paperListAdapter != null) {
                    paperListAdapter.getFilter().filter("exam");
                }
                hideMore(true);
            });
        }
    }

    /**
     * Selects the practice filter, which sends the key "exercise" to the adapter.
     */
    private void filterPractice() {
        if (headerBinding != null) {
            requireActivity().runOnUiThread(() -> {
                headerBinding.btnFilterAll.setSelected(false);
                headerBinding.countFilterAll.setTextColor(Color.parseColor("#333333"));
                headerBinding.textFilterAll.setTextColor(Color.parseColor("#333333"));
                headerBinding.btnFilterExam.setSelected(false);
                headerBinding.countFilterExam.setTextColor(Color.parseColor("#333333"));
                headerBinding.textFilterExam.setTextColor(Color.parseColor("#333333"));
                headerBinding.btnFilterPractice.setSelected(true);
                headerBinding.countFilterPractice.setTextColor(Color.parseColor("#FFFFFF"));
                headerBinding.textFilterPractice.setTextColor(Color.parseColor("#FFFFFF"));
                headerBinding.btnFilterUnlearned.setSelected(false);
                headerBinding.countFilterUnlearned.setTextColor(Color.parseColor("#333333"));
                headerBinding.textFilterUnlearned.setTextColor(Color.parseColor("#333333"));
                if (paperListAdapter != null) {
                    paperListAdapter.getFilter().filter("exercise");
                }
                hideMore(true);
            });
        }
    }

    /**
     * Selects the unlearned filter; see filterAll for the shared pattern.
     */
    private void filterUnlearned() {
        if (headerBinding != null) {
            requireActivity().runOnUiThread(() -> {
                headerBinding.btnFilterAll.setSelected(false);
                headerBinding.countFilterAll.setTextColor(Color.parseColor("#333333"));
                headerBinding.textFilterAll.setTextColor(Color.parseColor("#333333"));
                headerBinding.btnFilterExam.setSelected(false);
                headerBinding.countFilterExam.setTextColor(Color.parseColor("#333333"));
                headerBinding.textFilterExam.setTextColor(Color.parseColor("#333333"));
                headerBinding.btnFilterPractice.setSelected(false);
                headerBinding.countFilterPractice.setTextColor(Color.parseColor("#333333"));
                headerBinding.textFilterPractice.setTextColor(Color.parseColor("#333333"));
                headerBinding.btnFilterUnlearned.setSelected(true);
                headerBinding.countFilterUnlearned.setTextColor(Color.parseColor("#FFFFFF"));
                headerBinding.textFilterUnlearned.setTextColor(Color.parseColor("#FFFFFF"));
                if (paperListAdapter != null) {
                    paperListAdapter.getFilter().filter("unlearned");
                }
                hideMore(true);
            });
        }
    }

    /**
     * The two fragment buttons can be wired at once. The header buttons are wired only if the
     * header is already bound; otherwise the header bind wires them.
     */
    private void setOnClickListener() {
        binding.btnBack.setOnClickListener(this);
        binding.btnSwitchBook.setOnClickListener(this);
        setFilterBtnOnClickListener();
    }

    /**
     * Safe to call again on every header bind, since each call only replaces the same listener.
     */
    private void setFilterBtnOnClickListener() {
        if (headerBinding != null) {
            headerBinding.btnMore.setOnClickListener(this);
            headerBinding.btnFilterAll.setOnClickListener(this);
            headerBinding.btnFilterExam.setOnClickListener(this);
            headerBinding.btnFilterPractice.setOnClickListener(this);
            headerBinding.btnFilterUnlearned.setOnClickListener(this);
        }
    }

    @Override
    public void onDestroyView() {
        // Detaching the paper list's adapter takes it off the EventBus (PaperListAdapter).
        binding.paperList.setAdapter(null);
        super.onDestroyView();
    }

    @Override
    public boolean needEventBus() {
        return true;
    }

    /**
     * Inflated without a parent; BaseFragment attaches the root view.
     */
    @Override
    public FragmentTextbookBinding bindingInflater(LayoutInflater inflater, ViewGroup container) {
        return FragmentTextbookBinding.inflate(inflater);
    }

    /**
     * Resumes an unfinished attempt. currentMode 0 means exam and any other value means exercise.
     * A progress dialog is shown, and every failure path posts DisMissDialog to close it and shows
     * a toast. On success the paper detail is reset with initReset, its resources are loaded
     * before the answer screen opens, and the paper is written to the local database.
     */
    public void btnStartExamExerciseEvent(TestPaperByCity testPaperByCity, int currentMode, TestPaperNetAnswerDetail answerDetail) {
        PaperResourceLoadHelper.showProgressDialog(requireActivity(), false);
        RequestHelper.requestTestPaperDetailData(testPaperByCity, new Subscriber<BackData<TestPaperDetail>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();

                Logger.e(TAG + "onError: " + e.getMessage());
                EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                ToastUtil.showShortTip("获取试卷数据失败");
            }

            @Override
            public void onNext(BackData<TestPaperDetail> testPaperDetailBackData) {
                Logger.i(TAG + "==dev=============onNext===testPaperDetailBackData" + testPaperDetailBackData);
                // Covers both a missing response and a response without data, so the checks below
                // it always pass.
                if (testPaperDetailBackData == null || testPaperDetailBackData.getData() == null) {
                    EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                    ToastUtil.showShortTip("获取试卷数据失败");
                    return;
                }
                if (testPaperDetailBackData != null) {
                    try {
                        if (null != testPaperDetailBackData.getData()) {
                            TestPaperDetail testPaperDetail = testPaperDetailBackData.getData();
                            if (testPaperDetail != null) {
                                testPaperDetail.initReset();
                                loadPaperResAndStart(testPaperDetail, currentMode, answerDetail);

                                /// 更新数据库中本地状态的试卷信息
                                DatabaseManager.getInstance().updateOrInsertTestPaperDetail(testPaperByCity, testPaperDetail);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void loadPaperResAndStart(TestPaperDetail testPaperDetail, int currentMode, TestPaperNetAnswerDetail answerDetail) {
        PaperResourceLoadHelper helper = new PaperResourceLoadHelper(requireContext());
        helper.loadPaperResource(testPaperDetail, (testPaperDetail1, toDownLoad, toZipDl) -> {
            if (toDownLoad == 1) {
                EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                ToastUtil.showTip("下载试卷资源失败，请重试", 1);
                return;
            }
            if (toZipDl == 1) {
                EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                ToastUtil.showTip("获取试卷流程失败，请重试", 1);
                return;
            }
            PaperCacheDataHelper.getInstance().setTestPaperDetail(testPaperDetail1);

            GlobalSettings.reset();
            GlobalSettings.isPaper = true;
            // mode 0: continue exam, otherwise continue exercise
            if (currentMode == 0) {
                PaperCacheDataHelper.getInstance().setCurrentMode(0);
                SettingsApp.getInstance().getMainHandler().post(() -> {
                    ExamUserAnswerPaperFragment examBindFragment = ExamUserAnswerPaperFragment.getInstance(-1, answerDetail);
                    ((ExamActivity) requireActivity()).switchFragment(examBindFragment, true, false);
                });
            } else {
                // Only the exercise path stores answerDetail in the cache; the exam path passes it
                // only to the fragment factory.
                PaperCacheDataHelper.getInstance().setAnswerDetail(answerDetail);
                PaperCacheDataHelper.getInstance().setCurrentMode(1);
                SettingsApp.getInstance().getMainHandler().post(() -> {
                    ExerciseUserAnswerPaperFragment bindFragment = ExerciseUserAnswerPaperFragment.getInstance(-1, answerDetail);
                    ((ExamActivity) requireActivity()).switchFragment(bindFragment, true, false);
                });
            }
        });
    }

    /**
     * The subscription is sticky, so an upload event posted before this fragment registered is
     * still delivered when it registers. It runs on a background thread. Only retStatus 2 triggers
     * a refresh of that one paper's score. Any exception is printed and swallowed.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.BACKGROUND)
    public void onEvent(EventBusUtil.ZipFolderToUploadEvent event) {
        try {
            if (event.getRetStatus() == 2) {
                upDateUserAnswer(event.getTestPaperUpload().getPaper_id());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The paper is read from the local database before the request, for the cache write at the
     * end. The adapter is updated only when at least one record exists, and the counts and current
     * filter are refreshed on the UI thread.
     */
    private void upDateUserAnswer(long paperId) {
        TestPaperByCity paperByCity = DatabaseManager.getInstance().queryTestPaperByCity(paperId);
        RequestHelper.requestTestPaperNetAnswerSimple(paperId, new Subscriber<BackData<UserAnswerList>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                Logger.i(TAG + "onError: " + e.getMessage());

            }

            @Override
            public void onNext(BackData<UserAnswerList> mData) {
                UserAnswerList userAnswerList = mData.getData();
                if (userAnswerList == null) {
                    return;
                }

                TestPaperNetAnswerDetail examAnswer = (userAnswerList.getLast_exam() != null) ? userAnswerList.getLast_exam() : null;
                TestPaperNetAnswerDetail practiceAnswer = (userAnswerList.getLast_exercise() != null) ? userAnswerList.getLast_exercise() : null;

                if (examAnswer != null || practiceAnswer != null) {
                    paperListAdapter.syncUpDateUserScore(paperId, userAnswerList.getLast_exam(), userAnswerList.getLast_exercise());
                }

                requireActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updatePaperFilterCount();
                        paperListAdapter.refilter();
                    }
                });

                PaperCacheDataHelper.updateScoreToLocal(paperByCity, userAnswerList.getLast_exam(), userAnswerList.getLast_exercise());
            }
        });
    }

    /**
     * An inner class, so its bind code can set the fragment's headerBinding and call its header
     * methods. Position 0 is always the header. Papers fill positions 1 to n, and when there are
     * no papers, position 1 is a footer. For example, 3 papers give 4 rows, with rows 1 to 3
     * showing data items 0 to 2.
     */
    class TextBookPaperListAdapter extends PaperListAdapter {

        /**
         * These values must differ from any type that PaperListAdapter.getItemViewType returns,
         * because onCreateViewHolder checks them first.
         */
        public static final int HEADER = 1;
        public static final int FOOTER = 2;

        public TextBookPaperListAdapter(Activity context, ArrayList<TestPaperByCity> mData) {
            super(context, mData);
            setNeedCheckVip(false);
        }

        @Override
        public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == HEADER) {
                View header = LayoutInflater.from(context).inflate(R.layout.view_textbook_header, parent, false);
                return new BindingViewHolder(ViewTextbookHeaderBinding.bind(header));
            } else if (viewType == FOOTER) {
                View footer = LayoutInflater.from(context).inflate(R.layout.view_textbook_footer, parent, false);
                return new BindingViewHolder(ViewTextbookFooterBinding.bind(footer));
            } else {
                return super.onCreateViewHolder(parent, viewType);
            }
        }

        /**
         * Each header bind saves the binding and reapplies the book info, counts and listeners, so
         * the header stays correct after it is recycled or rebound. The footer has no dynamic
         * content.
         */
        @Override
        public void onBindViewHolder(BindingViewHolder holder, int position) {
            if (holder.getItemViewType() == HEADER) {
                headerBinding = ((ViewTextbookHeaderBinding) holder.binding);
                updatePaperInfo();
                updatePaperFilterCount();
                setFilterBtnOnClickListener();
            } else if (holder.getItemViewType() == FOOTER) {

            } else {
                super.onBindViewHolder(holder, position);
            }
        }

        @Override
        public void onBindViewHolder(ItemSelectPaperBinding binding, int position) {
            // position 0 is the header
            super.onBindViewHolder(binding, position - 1);

            // Replaces the paper icon set by the base bind with the textbook icon, and gives each
            // paper row 18 dp side margins.
            binding.paperIcon.setBackground(context.getDrawable(R.mipmap.icon_textbook_paper));

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) binding.getRoot().getLayoutParams();
            params.rightMargin = DensityUtil.dpToPx(18);
            params.leftMargin = DensityUtil.dpToPx(18);
            binding.getRoot().setLayoutParams(params);
        }

        @Override
        public int getItemCount() {
            // header, plus a footer when the list is empty
            int count = super.getItemCount();
            // 0 papers give 2 rows (header and footer); 5 papers give 6 rows.
            if (count == 0) {
                return  count + 2;
            }
            return count + 1;
        }

        /**
         * Moves a data index to its row index so the header is skipped; the range removal below
         * does the same.
         */
        @Override
        public void MyNotifyItemChanged(int position) {
            super.MyNotifyItemChanged(position + 1);
        }

        @Override
        public void MyNotifyDataSetChanged() {
            // Refreshes rows from position 1 onward on the UI thread, leaving the header row out
            // of the refresh.
            requireActivity().runOnUiThread(() -> notifyItemRangeChanged(1, getItemCount()));
        }

        @Override
        public void MyNotifyItemRangeRemoved(int positionStart, int itemCount) {
            super.MyNotifyItemRangeRemoved(positionStart + 1, itemCount);
        }

        @Override
        public int getItemViewType(int position) {
            // Position 1 is the footer only when there is no data; otherwise the base adapter
            // chooses the type.
            if (position == 0) {
                return HEADER;
            } else if (super.getItemCount() == 0 && position == 1) {
                return FOOTER;
            } else  {
                return super.getItemViewType(position);
            }
        }
    }
}

/*
 * Drives the textbook selection screen for sync practice. The initial grade comes from the saved
 * preference; when region and grade limits are on, it is clamped to the user's school stage. The
 * grade popup offers grades, and choosing a different one is passed to the base class. getBookList
 * fetches books for the stored grade and stage over Retrofit with RxJava and fills the adapter. It
 * also keeps the raw BookDetail list in bookDetailList, so that onBookClick can match a clicked
 * item by id, save the book in preferences and open SyncSelectUnitFragment.
 */
package com.dralatro.readboyenglishlisteningandspeaking.engspokentest.fragments.sync;

import android.os.Bundle;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.dralatro.general.helper.AppSharedPreferencesHelper;
import com.dralatro.general.retrofit.EnglishListening.MyRetrofit;
import com.dralatro.general.retrofit.backdata.BackData;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentBookSelectBinding;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.bean.syncpractice.BookDetail;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.bean.syncpractice.BookList;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.retrofit_http.RequestSyncPractice;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.other.BookInfoCompat;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.other.GradeSelectInfo;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.fragment.BaseBookSelectFragment;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.window.GradeSelectWindow;
import com.dralatro.user.ModuleControlHelper;
import com.dralatro.user.UserInfo;
import com.dralatro.user.UserInfoHelper;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 教材选择fragment
 */

public class SyncSelectBookFragment extends BaseBookSelectFragment<FragmentBookSelectBinding> {

    /**
     * Set only when a response holds a non-empty book list, and kept in the server's order;
     * onBookClick searches it to map an adapter item back to its full BookDetail.
     */
    private List<BookDetail> bookDetailList;

    public static SyncSelectBookFragment newInstance() {

        // The arguments bundle is empty; the screen reads all of its state from preferences.
        Bundle args = new Bundle();

        SyncSelectBookFragment fragment = new SyncSelectBookFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 查询本地缓存记录，返回初始年级
     */
    @Override
    protected int initGrade() {
        // Defaults to -1 when no grade has been saved. If limits are off, or the stage matches no
        // branch, this value is returned as it is.
        int preSelectGrade = AppSharedPreferencesHelper.getInt("sync_select_grade", -1);
        if (ModuleControlHelper.isLimitRegionalAndGrade()) {
            UserInfo userInfo = UserInfoHelper.getInstance().getUserInfo();
            if(userInfo.getUserStage().equalsIgnoreCase("xiaoxue")){
                // Primary-stage users are clamped to 1–6: a saved -1 gives 1, a saved 8 gives 6,
                // and a saved 4 falls through and returns 4.
                if(preSelectGrade < 1){
                    return 1;
                }else if(preSelectGrade > 6){
                    return 6;
                }
            }else if(userInfo.getUserStage().equalsIgnoreCase("chuzhong")){
                // A junior-stage user whose grade id is 6 always starts at 6, whatever was saved.
                // Any other junior user is clamped to 7–9.
                if(userInfo.getUserGradeId() == 6){
                    return 6;
                }
                if(preSelectGrade < 7){
                    return 7;
                }else if(preSelectGrade > 9){
                    return 9;
                }
            } else if (userInfo.getUserStage().equalsIgnoreCase("gaozhong")) {
                // High-stage users always end up with -3: any other value returns -3, and a saved
                // -3 falls through to be returned.
                if (preSelectGrade != -3) {
                    return -3;
                }
            }
        }
        return preSelectGrade;
    }

    @Override
    protected void toBack() {
        requireActivity().onBackPressed();
    }

    @Override
    public void gradeSelectClick() {
        GradeSelectWindow gradeSelectWindow;
        // Under limits, the popup gets an explicit list holding only the user's stage: a
        // zero-valued first entry, then grades 1–6, or 6–9 or 7–9 for junior users, or the single
        // -3 high-stage entry. Without limits, the window is built from the current grade and a
        // true flag, with no list.
        if (ModuleControlHelper.isLimitRegionalAndGrade()) {
            List<GradeSelectInfo> list = new ArrayList<>();
            list.add(new GradeSelectInfo(0, 0, "", ""));

            UserInfo userInfo = UserInfoHelper.getInstance().getUserInfo();
            if(userInfo.getUserStage().equalsIgnoreCase("xiaoxue")){
                list.add(new GradeSelectInfo(1, 1, "chuzhong", requireContext().getString(R.string.grade_1)));
                list.add(new GradeSelectInfo(2, 1, "chuzhong", requireContext().getString(R.string.grade_2)));
                list.add(new GradeSelectInfo(3, 1, "chuzhong", requireContext().getString(R.string.grade_3)));
                list.add(new GradeSelectInfo(4, 1, "chuzhong", requireContext().getString(R.string.grade_4)));
                list.add(new GradeSelectInfo(5, 1, "chuzhong", requireContext().getString(R.string.grade_5)));
                list.add(new GradeSelectInfo(6, 1, "chuzhong", requireContext().getString(R.string.grade_6)));
            }else if(userInfo.getUserStage().equalsIgnoreCase("chuzhong")){
                if(userInfo.getUserGradeId() == 6){
                    list.add(new GradeSelectInfo(6, 2, "chuzhong", requireContext().getString(R.string.grade_6)));
                }
                list.add(new GradeSelectInfo(7, 2, "chuzhong", requireContext().getString(R.string.grade_7)));
                list.add(new GradeSelectInfo(8, 2, "chuzhong", requireContext().getString(R.string.grade_8)));
                list.add(new GradeSelectInfo(9, 2, "chuzhong", requireContext().getString(R.string.grade_9)));

            } else if(userInfo.getUserStage().equalsIgnoreCase("gaozhong")){
                list.add(new GradeSelectInfo(-3, 3, "gaozhong", requireContext().getString(R.string.high_stage)));
            }

            gradeSelectWindow = new GradeSelectWindow(requireContext(), mSelectGradeInfo.grade, false, list);
        } else {
            gradeSelectWindow = new GradeSelectWindow(requireContext(), mSelectGradeInfo.grade, true);
        }
        gradeSelectWindow.setOnGradeSelectListener((grade) -> {
            // Picking the grade already selected is ignored, so only a real change reaches
            // selectGrade.
            if (mSelectGradeInfo.grade == grade) {
                return;
            }
            selectGrade(grade);
        });
        // The negative anchor height is passed as the vertical offset of the popup relative to
        // llGradeSelect.
        gradeSelectWindow.show(binding.llGradeSelect, 0, -binding.llGradeSelect.getHeight());
    }

    /**
     * 书本点击事件
     */
    @Override
    public void onBookClick(int position, BookInfoCompat bookInfo, String edition, String bookName) {
        //跳转单元选择
        for (BookDetail bookDetail : bookDetailList) {
            // The adapter item's id is a string, so it is parsed to a long before comparing. A
            // non-numeric id makes Long.parseLong throw NumberFormatException.
            if(bookDetail.getId() == Long.parseLong(bookInfo.id)){
            //选择完毕，保存数据
                AppSharedPreferencesHelper.saveLong("sync_select_book_id", bookDetail.getId());
                // The whole BookDetail is stored as JSON so that SyncSelectUnitFragment can
                // rebuild it when its arguments carry no book.
                AppSharedPreferencesHelper.saveString("sync_select_book_detail", new Gson().toJson(bookDetail));
                //每次切换教材后，重置上次选择的单元
                AppSharedPreferencesHelper.saveLong("last_sync_unit_id", 0L);

                // A new book invalidates the previous unit, so the unit id is reset to 0 and the
                // name to null.
                AppSharedPreferencesHelper.saveString("last_sync_unit_name",null);

                // The matched detail travels to the unit screen as a fragment argument.
                switchFragment(R.id.test_content_fragment,
                        SyncSelectUnitFragment.newInstance(bookDetail),
                        true,
                        false);
                // Stops at the first matching id, so the error toast below shows only when no book
                // in bookDetailList matches.
                return;
            }
        }

        ToastUtil.showShortTip("数据错误,请稍后重试");

    }

    @Override
    public String getSelectBookId() {
        // Returns the saved book id as a string, for comparison with the string ids of adapter
        // items.
        return String.valueOf(AppSharedPreferencesHelper.getLong("sync_select_book_id"));
    }

    @Override
    public void saveSelectGrade(int grade) {
        // Maps a grade to its stage before saving: 1–6 pairs with stage 1, 7–9 with stage 2, and
        // -4 with -4. Anything else, such as the high-stage -3, pairs with stage 3, so grade 8 is
        // saved with stage 2.
        if (grade >= 1 && grade <= 6) {
            AppSharedPreferencesHelper.saveSyncSelectGrade(grade, 1);
        } else if (grade >= 7 && grade <= 9) {
            AppSharedPreferencesHelper.saveSyncSelectGrade(grade, 2);
        } else if (grade == -4) {
            AppSharedPreferencesHelper.saveSyncSelectGrade(grade, -4);
        } else {
            AppSharedPreferencesHelper.saveSyncSelectGrade(grade, 3);
        }
    }

    /**
     * 请求教材列表
     */
    @Override
    public void getBookList() {
        int grade = AppSharedPreferencesHelper.getInt("sync_select_grade");
        int stage = AppSharedPreferencesHelper.getInt("sync_select_stage");

        Logger.i("getBookList: grade " + grade + "  stage " + stage);

        Observable<BackData<BookList>> observable;
        // The parameterless getBooks request is used only when grade and stage are both -4. Every
        // other pair is sent as query values.
        if (grade == -4 && stage == -4) {
            observable = MyRetrofit.getInstance()
                    .createRequest(RequestSyncPractice.class)
                    .getBooks();
        } else {
            observable = MyRetrofit.getInstance()
                    .createRequest(RequestSyncPractice.class)
                    .getBooks(grade, stage);
        }

        // The subscription is bound to this fragment's lifecycle, and results are delivered on the
        // main thread.
        observable.subscribeOn(Schedulers.io())
                .compose(this.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BackData<BookList>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        //请求失败
                        Logger.i("onError: bookListBackData");
                        e.printStackTrace();
                        ToastUtil.showShortTip("请求教材列表异常！");
                        // On failure the adapter is given null, so books from an earlier grade are
                        // not left on screen.
                        mBookAdapter.setData(null);
                    }

                    @Override
                    public void onNext(BackData<BookList> bookListBackData) {
                        // A null context means the fragment is no longer attached, so the toast
                        // and adapter updates are skipped.
                        if (getContext() == null) return;

                        Logger.i("onNext: bookListBackData");
                        // A response counts as success only when errno is 0 and data is present.
                        // Otherwise the server's msg is shown and the list is cleared.
                        if (bookListBackData.getErrno() == 0 && bookListBackData.getData() != null) {
                            BookList bookList = bookListBackData.getData();

                            //请求成功，解析数据
                            if (bookList == null || bookList.getBook_list() == null || bookList.getBook_list().size() <= 0) {
                                ToastUtil.showShortTip("暂无书本数据");
                                mBookAdapter.setData(null);
                            } else {
                                // The raw list is kept for click lookup, and each entry is
                                // converted to BookInfoCompat in the same order, so positions
                                // match.
                                bookDetailList = bookList.getBook_list();
                                List<BookInfoCompat> books = new ArrayList<>();

                                for (BookDetail bd : bookList.getBook_list()) {
                                    books.add(bd.toBookInfoCompat());
                                }
                                mBookAdapter.setData(books);
                            }
                        } else {
                            ToastUtil.showShortTip("请求教材列表失败：" + bookListBackData.getMsg() + "！");
                            mBookAdapter.setData(null);
                        }

                    }
                });
    }

}

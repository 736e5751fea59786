/*
 * Lets the user pick a textbook from one of three catalogs and records the choice for the speaking
 * practice screen. The shared `type` field selects the catalog: 0 loads region books, 6 loads the
 * getChinaStoryBookList catalog, and 7 loads the user's point-reading books. The mode is restored
 * from preferences in initGrade and init, switched by the three buttons, and read by getBookList.
 * getBookList dispatches to one loader, and each loader fills the inherited mBookAdapter on the
 * main thread. A book click saves the selection, then either opens the point-reading screen or
 * posts BOOK_SELECT_CHANGE to SpeakPracticeActivity.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.orhanobut.logger.Logger;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.DataHelper.Constant;
import com.dralatro.general.event.EventMessage;
import com.dralatro.general.helper.AppSharedPreferencesHelper;
import com.dralatro.general.helper.JumpHelper;
import com.dralatro.general.helper.LocalDataHelper;
import com.dralatro.general.retrofit.EnglishListening.MyRetrofit;
import com.dralatro.general.retrofit.SpeakRetrofit;
import com.dralatro.general.retrofit.backdata.BackData;
import com.dralatro.general.retrofit.backdata.PointReadingBookChangeData;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.SettingsApp;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentChinaStoryBookSelectBinding;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.SpeakPracticeActivity;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.BookData.BookDetails;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.BookData.ChinaStoryBookList;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.BookListInfo;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.DistrictBookResult;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.other.BookDetailCompat;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.other.BookInfoCompat;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.other.GradeSelectInfo;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.retrofit.RequestBookApi;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.window.GradeSelectWindow;
import com.dralatro.readboyenglishlisteningandspeaking.viewmodel.SpeakPracticeViewModel;
import com.dralatro.user.ModuleControlHelper;
import com.dralatro.user.Region;
import com.dralatro.user.UserInfo;
import com.dralatro.user.UserInfoHelper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The mSelectGradeInfo stage and grade pair, the mBookAdapter list and selectGrade are inherited;
 * stage and grade -4 together mean "all point-reading books".
 */
public class BookSelectFragment extends BaseBookSelectFragment<FragmentChinaStoryBookSelectBinding> {

    /**
     * Bound from the root view in init, so getBookList, gradeSelectClick and the button handlers
     * must run only after init.
     */
    private FragmentChinaStoryBookSelectBinding binding;

    /**
     * Attaches an empty arguments Bundle; nothing here reads it back.
     */
    public static BookSelectFragment newInstance() {
        BookSelectFragment fragment = new BookSelectFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 0 means region books, 6 means the getChinaStoryBookList catalog, and any other value takes
     * the point-reading branch in getBookList; it is also written to "speak_select_book_type" when
     * a book is clicked.
     */
    private int type = 0;
    /**
     * Read once when the fragment instance is created; this list decides whether the point-reading
     * button is shown and supplies the ids for getPointReadBookList.
     */
    ArrayList<PointReadingBookChangeData.SimpleBookData> pointReadBookIds = LocalDataHelper.INSTANCE.getMyPointReadingBookList();

    @Override
    protected int initGrade() {
        // Derives the mode the same way init does: a stored 6 stays 6, and otherwise the mode is
        // 0, or 7 when the view model reports that the selected book is a point-reading book.
        int oriType = AppSharedPreferencesHelper.getInt("speak_select_book_type", 0);
        if (oriType == 6) {
            type = 6;
        } else {
            type = 0;
            if (SettingsApp.getInstance().mSpeakPracticeVM.selectBookIsPointReadingBook()) {
                type = 7;
            }
        }
        // Point-reading mode starts at -4, the same value btnPointReadBook uses for the "all"
        // entry, so no stored grade is applied.
        if (type == 7) {
            return -4;
        }

        // The default is -1, and -3 is kept because it is the high-stage entry offered in
        // gradeSelectClick. Any other value below 1 is replaced by the user's grade id and then
        // forced to 1 if it falls outside 1..12. For example, a stored -1 with user grade 8 gives
        // 8, and a stored 0 with no user info gives 1.
        int grade = AppSharedPreferencesHelper.getInt("speak_select_grade", -1);
        if (grade < 1 && grade != -3) {
            if (UserInfoHelper.getInstance().getUserInfo() != null) {
                grade = UserInfoHelper.getInstance().getUserInfo().getUserGradeId();
            }
            if (grade < 1 || grade > 12) {
                grade = 1;
            }
        }
        // With regional and grade limits on, the grade is clamped to the user's stage; a stage
        // string other than the three checked leaves it unchanged.
        if (ModuleControlHelper.isLimitRegionalAndGrade()) {
            UserInfo userInfo = UserInfoHelper.getInstance().getUserInfo();
            // Primary stage is clamped to 1..6, so a stored 8 becomes 6 and a stored -3 becomes 1.
            if (userInfo.getUserStage().equalsIgnoreCase("xiaoxue")) {
                if (grade < 1) {
                    grade = 1;
                } else if (grade > 6) {
                    grade = 6;
                }
            } else if (userInfo.getUserStage().equalsIgnoreCase("chuzhong")) {
                // A junior-stage user whose grade id is 6 always gets 6, matching the extra
                // grade-6 entry gradeSelectClick offers that user; other users are clamped to
                // 7..9.
                if (userInfo.getUserGradeId() == 6) {
                    grade = 6;
                } else if (grade < 7) {
                    grade = 7;
                } else if (grade > 9) {
                    grade = 9;
                }
            } else if (userInfo.getUserStage().equalsIgnoreCase("gaozhong")) {
                // Senior stage always resolves to -3, the single high-stage entry in the grade
                // window.
                if (grade != -3) {
                    grade = -3;
                }
            }
        }
        return grade;
    }

    @Override
    protected void toBack() {
        // Sends the same BACK_VIEW message as the tvBack click handler in init, tagged for
        // SpeakPracticeActivity.
        EventMessage message = new EventMessage(SpeakPracticeActivity.TAG);
        message.code = SpeakPracticeActivity.BACK_VIEW;
        EventBus.getDefault().post(message);
    }

    //获取书本列表
    private void getPrimaryBookList(int page, String keyword) {
        // Starts from the signed parameter map and sends subject 3, the page, 200 under "number",
        // and the keyword only when it is not empty.
        Map<String, Object> queryMap = SpeakRetrofit.getTiKuApiSignature();
        queryMap.put("stage", mSelectGradeInfo.stage);
        // The grade is added only when the stage is positive and the grade is below 13.
        if (mSelectGradeInfo.stage > 0 && mSelectGradeInfo.grade < 13) {
            queryMap.put("grade", mSelectGradeInfo.grade);
        }
        queryMap.put("subject", 3);
        queryMap.put("page", page);
        queryMap.put("number", 200);
        if (TextUtil.isNotEmpty(keyword)) {
            queryMap.put("keyword", keyword);
        }
        Logger.d(TAG + "queryMap=" + queryMap);
        // The request runs on the io scheduler, bindToLifecycle ties the subscription to the
        // fragment lifecycle, and results are delivered on the main thread.
        SpeakRetrofit.getInstance().createRequest(Constant.QUANJIE_HOST,
                RequestBookApi.class)
                .getQJBookList(queryMap)
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BackData<BookListInfo>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only a toast appears, and the adapter keeps whatever list it
                        // already had.
                        Logger.i(TAG + "onError: bookListBackData");
                        e.printStackTrace();
                        ToastUtil.showShortTip("请求教材列表异常！");
                    }

                    @Override
                    public void onNext(BackData<BookListInfo> bookListBackData) {
                        Logger.i(TAG + "onNext: bookListBackData");
                        // Success means ok == 1 with a non-null payload. Each book whose edition
                        // passes bookNeedAdd is converted with transform() before it is listed.
                        if (bookListBackData.getOk() == 1 && bookListBackData.getData() != null) {
                            BookListInfo data = bookListBackData.getData();
                            if (data.getBooks() != null && data.getBooks().size() > 0) {
                                List<BookInfoCompat> list = new ArrayList<>();
                                for (BookDetails book : data.getBooks()) {
                                    if (bookNeedAdd(book.getEdition().getId())) {
                                        list.add(book.transform());
                                    }
                                }
                                // The adapter is updated only while the fragment is attached,
                                // because requireActivity throws when there is no activity.
                                if (getActivity() != null) {
                                    requireActivity().runOnUiThread(() -> {
                                        mBookAdapter.setData(list);
                                    });
                                }
                            } else {
                                // An empty or null book list shows a toast and leaves the adapter
                                // unchanged, unlike the other loaders, which clear it.
                                ToastUtil.showShortTip("教材列表为空！");
                            }
                        } else {
                            ToastUtil.showShortTip("请求教材列表失败：" + bookListBackData.getMsg() + "！");
                        }
                    }
                });
    }

    //获取书本列表
    private void getMiddleBookList() {
        // Same signed base as the primary request, plus tutor_status 3. The grade is sent only
        // when it is a real grade from 1 to 12, so -3, -4 and 0 query the whole stage.
        Map<String, Object> queryMap = SpeakRetrofit.getTiKuApiSignature();
        queryMap.put("stage", mSelectGradeInfo.stage);
        if (mSelectGradeInfo.grade > 0 && mSelectGradeInfo.grade < 13) {
            queryMap.put("grade", mSelectGradeInfo.grade);
        }
        queryMap.put("subject", 3);
        queryMap.put("tutor_status", 3);
        SpeakRetrofit.getInstance().createRequest(Constant.QUANJIE_HOST,
                RequestBookApi.class)
                .getReadingBookList(queryMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BackData<List<BookInfoCompat>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.i(TAG + "onError: ", e);
                        e.printStackTrace();
                        // A failed request clears the list so books from an earlier stage are not
                        // left on screen.
                        if (mBookAdapter != null) {
                            mBookAdapter.setData(new ArrayList<>());
                        }
                        ToastUtil.showShortTip(String.format("获取书本列表失败::%s！", e.getMessage()));
                    }

                    @Override
                    public void onNext(BackData<List<BookInfoCompat>> bookListBackData) {
                        Logger.i(TAG + String.format("获取书本列表返回信息%s！", bookListBackData.getMsg()));
                        // Success is ok == 1. An empty or null payload shows a toast and falls
                        // through to the clearing step at the end.
                        if (bookListBackData.getOk() == 1) {
                            if (bookListBackData.getData() != null && bookListBackData.getData().size() > 0) {
                                List<BookInfoCompat> list = bookListBackData.getData();
                                // Removes entries in place from the list the response returned,
                                // dropping books whose edition fails bookNeedAdd.
                                list.removeIf(bookInfoCompat -> !bookNeedAdd(bookInfoCompat.edition.getId()));
                                // without a concrete grade, keep only books that have no regular grade
                                if (mSelectGradeInfo.grade <= 0 || mSelectGradeInfo.grade >= 13) {
                                    // Walks backwards so that each removal shifts only indexes
                                    // already visited. For example, with grades [3, -3, 5] the
                                    // loop removes index 2 and then index 0, leaving [-3].
                                    for (int i = list.size() - 1; i >= 0; i--) {
                                        if (list.get(i).grade > 0 && list.get(i).grade < 13) {
                                            list.remove(i);
                                        }
                                    }
                                }
                                // The return skips the clearing step below, which is reached only
                                // on an empty payload or a failed status.
                                mBookAdapter.setData(list);
                                return;
                            } else {
                                ToastUtil.showShortTip("暂无符合课本数据！");
                            }
                        } else {
                            ToastUtil.showShortTip(String.format("获取书本列表失败，%s！", bookListBackData.getMsg()));
                        }
                        // Shared clearing step for both the empty and the failed branch.
                        if (mBookAdapter != null) {
                            mBookAdapter.setData(new ArrayList<>());
                        }
                    }
                });
    }

    //获取书本列表
    private void getHighBookList() {
        // Builds the same query as getMiddleBookList, but the books are filtered by grade codes
        // 21–23 and 31–34 rather than 1–12.
        Map<String, Object> queryMap = SpeakRetrofit.getTiKuApiSignature();
        queryMap.put("stage", mSelectGradeInfo.stage);
        if (mSelectGradeInfo.grade > 0 && mSelectGradeInfo.grade < 13) {
            queryMap.put("grade", mSelectGradeInfo.grade);
        }
        queryMap.put("subject", 3);
        queryMap.put("tutor_status", 3);
        SpeakRetrofit.getInstance().createRequest(Constant.QUANJIE_HOST, RequestBookApi.class)
                .getReadingBookList(queryMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BackData<List<BookInfoCompat>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e, "onError: ");
                        e.printStackTrace();
                        if (mBookAdapter != null) {
                            mBookAdapter.setData(new ArrayList<>());
                        }
                        ToastUtil.showShortTip(String.format("获取书本列表失败::%s！", e.getMessage()));
                    }

                    @Override
                    public void onNext(BackData<List<BookInfoCompat>> bookListBackData) {
                        Logger.i(TAG + String.format("获取书本列表返回信息%s！", bookListBackData.getMsg()));
                        if (bookListBackData.getOk() == 1) {
                            if (bookListBackData.getData() != null && bookListBackData.getData().size() > 0) {
                                List<BookInfoCompat> list1 = new ArrayList<>();
                                for (BookInfoCompat book : bookListBackData.getData()) {
                                    if (book.grade == 21 || book.grade == 22 || book.grade == 23
                                            || book.grade == 31 || book.grade == 32 || book.grade == 33 || book.grade == 34) {
                                        list1.add(book);
                                    }
                                }
                                // per edition, keep the book with the newest printing for each grade
                                Map<Integer, Map<Integer, BookInfoCompat>> map = new HashMap<>();
                                for (BookInfoCompat book : bookListBackData.getData()) {
                                    // Books without an edition are skipped because the grouping
                                    // below is keyed by edition id.
                                    if (book.edition == null) {
                                        continue;
                                    }
                                    // Creates the inner grade-to-book map for an edition the first
                                    // time that edition id appears.
                                    Map<Integer, BookInfoCompat> tmp = map.get(book.edition.getId());
                                    if (tmp == null) {
                                        tmp = new HashMap<>();
                                        map.put(book.edition.getId(), tmp);
                                    }
                                    Map<Integer, BookInfoCompat> finalTmp = tmp;
                                    // printingTimes strings are compared as Long values, and a
                                    // book replaces the current one only when its count is
                                    // strictly higher. For edition 5 grade 21, printings "3", "5"
                                    // and "5" keep the first "5" book.
                                    if (finalTmp.get(book.grade) != null && Long.valueOf(finalTmp.get(book.grade).printingTimes) >= Long.valueOf(book.printingTimes)) {
                                        continue;
                                    }
                                    tmp.put(book.grade, book);
                                }
                                List<BookInfoCompat> list = new ArrayList<>();
                                // Flattens the per-edition maps and keeps only the listed grade
                                // codes whose edition passes bookNeedAdd. The output order follows
                                // HashMap iteration, so it is not sorted.
                                for (Map<Integer, BookInfoCompat> tmpMap : map.values()) {
                                    for (int grade : tmpMap.keySet()) {
                                        if ((grade == 21 || grade == 22 || grade == 23 || grade == 31 || grade == 32 || grade == 33 || grade == 34)
                                                && bookNeedAdd(tmpMap.get(grade).edition.getId())) {
                                            list.add(tmpMap.get(grade));
                                        }
                                    }
                                }
                                // Returns so the clearing step below runs only on an empty payload
                                // or a failed status.
                                mBookAdapter.setData(list);
                                return;
                            } else {
                                ToastUtil.showShortTip("暂无符合课本数据！");
                            }
                        } else {
                            ToastUtil.showShortTip(String.format("获取书本列表失败，%s！", bookListBackData.getMsg()));
                        }
                        if (mBookAdapter != null) {
                            mBookAdapter.setData(new ArrayList<>());
                        }
                    }
                });
    }

    private void getDistrictBookList() {
        // Province and city come from the logged-in user's Region. Without a region a toast is
        // shown and the request is not sent, and the current list stays as it is.
        Region region = UserInfoHelper.getInstance().getUserInfo().getRegion();
        if (region == null) {
            ToastUtil.showShortTip("缺少地区信息");
            return;
        }

        // Uses the speak-record signature and the default host, not the QUANJIE_HOST used by the
        // three loaders above.
        Map<String, Object> query = SpeakRetrofit.getSpeakRecordApiSignature();
        query.put("province", region.getPid());
        query.put("city", region.getCid());
        query.put("stage", mSelectGradeInfo.stage);
        // Stage 3 sends no grade, since its grade value is the -3 entry rather than a real grade.
        if (mSelectGradeInfo.stage != 3) {
            query.put("grade", mSelectGradeInfo.grade);
        }
        SpeakRetrofit.getInstance()
                .createRequest(RequestBookApi.class)
                .getDistrictBookList(query)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BackData<DistrictBookResult>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e, "请求区域课本异常");
                        e.printStackTrace();
                        ToastUtil.showShortTip("请求区域课本异常");
                        if (mBookAdapter != null) {
                            mBookAdapter.setData(new ArrayList<>());
                        }
                    }

                    @Override
                    public void onNext(BackData<DistrictBookResult> result) {
                        // This response reports success with errno == 0, not ok == 1 as in the
                        // loaders above.
                        Logger.i(String.format("result code=%d,result msg=%s", result.getErrno(), result.getErrmsg()));
                        if (result.getErrno() == 0 && result.getData() != null) {
                            List<BookInfoCompat> list = result.getData().bookDetailList;
                            List<BookInfoCompat> booklist = new ArrayList<>();
                            // A null or empty list leaves booklist empty and ends in the "no
                            // books" toast with a cleared adapter.
                            if (list != null && !list.isEmpty()) {
                                for (BookInfoCompat book : list) {
                                    if (bookNeedAdd(book.edition.getId())) {
                                        booklist.add(book);
                                    }
                                }
                            }
                            if (mBookAdapter != null) {
                                // Region books are shown without covers; getChinaStoryBookList
                                // turns covers on, and getPointReadBookList turns them off again.
                                mBookAdapter.showCover = false;
                            }
                            // Every path through this handler sets the adapter data, either to the
                            // filtered books or to an empty list, so a previous catalog never
                            // stays on screen.
                            if (!booklist.isEmpty()) {
                                if (mBookAdapter != null) {
                                    mBookAdapter.setData(booklist);
                                }
                            } else {
                                ToastUtil.showShortTip("当前区域无课本");
                                if (mBookAdapter != null) {
                                    mBookAdapter.setData(new ArrayList<>());
                                }
                            }
                        } else {
                            ToastUtil.showShortTip(result.getErrmsg());
                            if (mBookAdapter != null) {
                                mBookAdapter.setData(new ArrayList<>());
                            }
                        }
                    }
                });
    }

    private void getChinaStoryBookList() {
        // Requests mode 8, only page 1 with up to 100 entries, and no stage or grade, which is why
        // getBookList hides the grade row in this mode.
        Map<String, Object> query = SpeakRetrofit.getSpeakRecordApiSignature();
        query.put("mode", 8);
        query.put("page", 1);
        query.put("page_size", 100);
        SpeakRetrofit.getInstance()
                .createRequest(RequestBookApi.class)
                .getChnShowBookList(query)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BackData<ChinaStoryBookList>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e, "请求区域课本异常");
                        e.printStackTrace();
                        ToastUtil.showShortTip("请求区域课本异常");
                        if (mBookAdapter != null) {
                            mBookAdapter.setData(new ArrayList<>());
                        }
                    }

                    @Override
                    public void onNext(BackData<ChinaStoryBookList> result) {
                        Logger.i(String.format("result code=%d,result msg=%s", result.getErrno(), result.getErrmsg()));
                        if (result.getErrno() == 0 && result.getData() != null) {
                            // The catalog payload is converted to BookInfoCompat entries and then
                            // filtered by edition through bookNeedAdd like the other loaders.
                            List<BookInfoCompat> list = result.getData().toBookInfoCompatList();
                            List<BookInfoCompat> booklist = new ArrayList<>();
                            if (!list.isEmpty()) {
                                for (BookInfoCompat book : list) {
                                    if (bookNeedAdd(book.edition.getId())) {
                                        booklist.add(book);
                                    }
                                }
                            }
                            if (mBookAdapter != null) {
                                // Covers are shown only for this catalog.
                                mBookAdapter.showCover = true;
                            }
                            if (!booklist.isEmpty()) {
                                if (mBookAdapter != null) {
                                    mBookAdapter.setData(booklist);
                                }
                            } else {
                                ToastUtil.showShortTip("当前区域无课本");
                                if (mBookAdapter != null) {
                                    mBookAdapter.setData(new ArrayList<>());
                                }
                            }
                        } else {
                            ToastUtil.showShortTip(result.getErrmsg());
                            if (mBookAdapter != null) {
                                mBookAdapter.setData(new ArrayList<>());
                            }
                        }
                    }
                });
    }

    private void getPointReadBookList() {

        // Without saved point-reading books nothing is requested and the adapter is not touched;
        // init also hides the button in that case.
        if (pointReadBookIds == null || pointReadBookIds.isEmpty()) {
            return;
        }
        // Joins the saved book ids with commas and no trailing comma, for example ids 12, 34 and
        // 56 give "12,34,56".
        StringBuilder booksBuilder = new StringBuilder();
        for (int i = 0; i < pointReadBookIds.size(); i++) {
            booksBuilder.append(pointReadBookIds.get(i).getBook_id());
            if (i != pointReadBookIds.size() - 1) {
                booksBuilder.append(",");
            }
        }

        // A plain map with no signature, sent through MyRetrofit rather than SpeakRetrofit.
        Map<String, Object> query = new HashMap<>();
        query.put("ids", booksBuilder.toString());
        query.put("page", 1);
        query.put("page_size", 100);
        // The -4/-4 "all" selection sends no stage or grade filter. Otherwise the stage is sent,
        // and the grade is sent too unless the stage is 3.
        if (mSelectGradeInfo.stage != -4 && mSelectGradeInfo.grade != -4) {
            query.put("stage", mSelectGradeInfo.stage);
            if (mSelectGradeInfo.stage != 3) {
                query.put("grade", mSelectGradeInfo.grade);
            }
        }

        MyRetrofit.getInstance()
                .createRequest(RequestBookApi.class)
                .getPointReadBookList(query)
                .subscribeOn(Schedulers.io())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BackData<ChinaStoryBookList>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e, "请求区域课本异常");
                        e.printStackTrace();
                        ToastUtil.showShortTip("请求区域课本异常");
                        if (mBookAdapter != null) {
                            mBookAdapter.setData(new ArrayList<>());
                        }
                    }

                    @Override
                    public void onNext(BackData<ChinaStoryBookList> result) {
                        if (result.getErrno() == 0 && result.getData() != null) {
                            // An empty result returns before the grade list is rebuilt, so
                            // pointReadGrades keeps its earlier value.
                            if (result.getData().getBooks() == null || result.getData().getBooks().isEmpty()) {
                                ToastUtil.showShortTip("无课本数据");
                                if (mBookAdapter != null) {
                                    mBookAdapter.setData(new ArrayList<>());
                                }
                                return;
                            }
                            List<BookInfoCompat> list = result.getData().toBookInfoCompatList();
                            List<BookInfoCompat> booklist = new ArrayList<>();

                            LinkedHashMap<Integer, GradeSelectInfo> gradeMap = new LinkedHashMap<>();
                            if (!list.isEmpty()) {
                                for (BookInfoCompat book : list) {
                                    // Each returned book is marked with type 7, the point-reading
                                    // mode value.
                                    book.type = 7;
                                    if (bookNeedAdd(book.edition.getId())) {
                                        booklist.add(book);
                                        // Collects one GradeSelectInfo per distinct grade among
                                        // the kept books, in the order the grades are first seen.
                                        if (!gradeMap.containsKey(book.grade)) {
                                            gradeMap.put(book.grade, new GradeSelectInfo(requireContext(), book.grade));
                                        }
                                    }
                                }
                            }

                            // The grade choices are rebuilt only for the unfiltered "all" or 0/0
                            // selection. A filtered request returns just one grade, and rebuilding
                            // from it would shrink the choice list to that grade.
                            if ((mSelectGradeInfo.stage == -4 && mSelectGradeInfo.grade == -4)
                                    || (mSelectGradeInfo.stage == 0 && mSelectGradeInfo.grade == 0)
                            ) {
                                pointReadGrades = new ArrayList<>(gradeMap.values());
                                // Adds a 0/0 entry and sorts ascending by grade, then inserts
                                // "all" at index 1. For book grades 3 and 1 the list becomes 0,
                                // all, 1, 3.
                                pointReadGrades.add(new GradeSelectInfo(0, 0, "", ""));
                                pointReadGrades.sort(Comparator.comparingInt(o -> o.grade));
                                pointReadGrades.add(
                                        1,
                                        new GradeSelectInfo(-4, -4, "chuzhong", requireContext().getString(R.string.all))
                                );
                            }

                            if (mBookAdapter != null) {
                                mBookAdapter.showCover = false;
                            }
                            if (!booklist.isEmpty()) {
                                if (mBookAdapter != null) {
                                    mBookAdapter.setData(booklist);
                                }
                            } else {
                                ToastUtil.showShortTip("无课本数据");
                                if (mBookAdapter != null) {
                                    mBookAdapter.setData(new ArrayList<>());
                                }
                            }
                        } else {
                            ToastUtil.showShortTip(result.getErrmsg());
                            if (mBookAdapter != null) {
                                mBookAdapter.setData(new ArrayList<>());
                            }
                        }
                    }
                });
    }

    /**
     * Stays null until a point-reading load with the "all" or 0/0 selection completes;
     * gradeSelectClick uses it in mode 7.
     */
    ArrayList<GradeSelectInfo> pointReadGrades = null;

    @Override
    public void init(LayoutInflater inflater, View view, Bundle savedInstanceState) {
        // Repeats the mode derivation from initGrade, so the two must change together.
        int oriType = AppSharedPreferencesHelper.getInt("speak_select_book_type", 0);
        if (oriType == 6) {
            type = 6;
        } else {
            type = 0;
            if (SettingsApp.getInstance().mSpeakPracticeVM.selectBookIsPointReadingBook()) {
                type = 7;
            }
        }
        // The binding and the back-button text are set before super.init runs, and the click
        // handlers are attached after it.
        binding = FragmentChinaStoryBookSelectBinding.bind(view);
        binding.tvBack.setText("切换书本");
        super.init(inflater, view, savedInstanceState);
        binding.tvBack.setOnClickListener(v -> {
            EventMessage message = new EventMessage(SpeakPracticeActivity.TAG);
            message.code = SpeakPracticeActivity.BACK_VIEW;
            EventBus.getDefault().post(message);
        });

        // Switching to region books clamps grade and stage to the user's school stage when limits
        // apply. For example, coming from point-reading at -4/-4 gives grade 1 and stage 1 for a
        // primary user, or grade 10 and stage 3 for a senior user. Without limits the current
        // selection is kept.
        binding.btnSpokenBook.setOnClickListener(v -> {
            type = 0;
            if (ModuleControlHelper.isLimitRegionalAndGrade()) {
                UserInfo userInfo = UserInfoHelper.getInstance().getUserInfo();
                if (userInfo.getUserStage().equalsIgnoreCase("xiaoxue")) {
                    if (mSelectGradeInfo.grade < 1) {
                        mSelectGradeInfo.grade = 1;
                        mSelectGradeInfo.stage = 1;
                    } else if (mSelectGradeInfo.grade > 6) {
                        mSelectGradeInfo.grade = 6;
                        mSelectGradeInfo.stage = 1;
                    }
                } else if (userInfo.getUserStage().equalsIgnoreCase("chuzhong")) {
                    if (mSelectGradeInfo.grade < 7) {
                        mSelectGradeInfo.grade = 7;
                        mSelectGradeInfo.stage = 2;
                    } else if (mSelectGradeInfo.grade > 9) {
                        mSelectGradeInfo.grade = 9;
                        mSelectGradeInfo.stage = 2;
                    }
                } else if (userInfo.getUserStage().equalsIgnoreCase("gaozhong")) {
                    if (mSelectGradeInfo.grade < 10) {
                        mSelectGradeInfo.grade = 10;
                        mSelectGradeInfo.stage = 3;
                    } else if (mSelectGradeInfo.grade > 12) {
                        mSelectGradeInfo.grade = 12;
                        mSelectGradeInfo.stage = 3;
                    }
                }
            }
            // The grade is applied with selectGrade before the list is reloaded for the new mode.
            selectGrade(mSelectGradeInfo.grade);
            getBookList();
        });
        // Leaves the grade selection untouched because this catalog request sends no grade.
        binding.btnChinaStoryBook.setOnClickListener(v -> {
            type = 6;
            getBookList();
        });
        // Resets to the -4/-4 "all" selection, so the reload sends no filter and rebuilds
        // pointReadGrades.
        binding.btnPointReadBook.setOnClickListener(v -> {
            type = 7;
            mSelectGradeInfo.stage = -4;
            mSelectGradeInfo.grade = -4;
            selectGrade(-4);
            getBookList();
        });
        // The point-reading tab is offered only when local point-reading books exist.
        if (pointReadBookIds != null && !pointReadBookIds.isEmpty()) {
            binding.btnPointReadBook.setVisibility(View.VISIBLE);
        } else {
            binding.btnPointReadBook.setVisibility(View.GONE);
        }
    }

    @Override
    public void gradeSelectClick() {
        GradeSelectWindow gradeSelectWindow;
        // Point-reading mode uses the grade list built from loaded books. Before that list exists
        // it falls back to the constructor with the boolean argument set to true.
        if (type == 7) {
            if (pointReadGrades != null && !pointReadGrades.isEmpty()) {
                gradeSelectWindow = new GradeSelectWindow(requireContext(), mSelectGradeInfo.grade, false, pointReadGrades);
            } else {
                gradeSelectWindow = new GradeSelectWindow(requireContext(), mSelectGradeInfo.grade, true);
            }
        } else if (ModuleControlHelper.isLimitRegionalAndGrade()) {
            // Under limits the list begins with a 0/0 entry followed by the grades for the user's
            // stage. Primary grades carry stage 1, junior grades stage 2, and senior stage is the
            // single -3 entry.
            List<GradeSelectInfo> grades = new ArrayList<>();
            grades.add(new GradeSelectInfo(0, 0, "", ""));
            UserInfo userInfo = UserInfoHelper.getInstance().getUserInfo();
            if (userInfo.getUserStage().equalsIgnoreCase("xiaoxue")) {
                grades.add(new GradeSelectInfo(1, 1, "chuzhong", requireContext().getString(R.string.grade_1)));
                grades.add(new GradeSelectInfo(2, 1, "chuzhong", requireContext().getString(R.string.grade_2)));
                grades.add(new GradeSelectInfo(3, 1, "chuzhong", requireContext().getString(R.string.grade_3)));
                grades.add(new GradeSelectInfo(4, 1, "chuzhong", requireContext().getString(R.string.grade_4)));
                grades.add(new GradeSelectInfo(5, 1, "chuzhong", requireContext().getString(R.string.grade_5)));
                grades.add(new GradeSelectInfo(6, 1, "chuzhong", requireContext().getString(R.string.grade_6)));
            } else if (userInfo.getUserStage().equalsIgnoreCase("chuzhong")) {
                // Mirrors initGrade, where a junior-stage user with grade id 6 is given grade 6.
                if (userInfo.getUserGradeId() == 6) {
                    grades.add(new GradeSelectInfo(6, 2, "chuzhong", requireContext().getString(R.string.grade_6)));
                }
                grades.add(new GradeSelectInfo(7, 2, "chuzhong", requireContext().getString(R.string.grade_7)));
                grades.add(new GradeSelectInfo(8, 2, "chuzhong", requireContext().getString(R.string.grade_8)));
                grades.add(new GradeSelectInfo(9, 2, "chuzhong", requireContext().getString(R.string.grade_9)));
            } else if (userInfo.getUserStage().equalsIgnoreCase("gaozhong")) {
                grades.add(new GradeSelectInfo(-3, 3, "gaozhong", requireContext().getString(R.string.high_stage)));
            }
            gradeSelectWindow = new GradeSelectWindow(requireContext(), mSelectGradeInfo.grade, false, grades);
        } else {
            gradeSelectWindow = new GradeSelectWindow(requireContext(), mSelectGradeInfo.grade);
        }
        // Choosing the grade that is already selected does nothing; any other choice goes through
        // selectGrade.
        gradeSelectWindow.setOnGradeSelectListener(grade -> {
            if (mSelectGradeInfo.grade == grade) {
                return;
            }
            selectGrade(grade);
        });
        // The window is shown relative to llGradeSelect with a y offset equal to minus that row's
        // height.
        gradeSelectWindow.show(binding.llGradeSelect, 0, -binding.llGradeSelect.getHeight());
    }

    @Override
    public void onBookClick(int position, BookInfoCompat bookInfoCompat, String origin, String name) {
        // Saves the book details and the current mode to preferences before deciding how to open
        // the book.
        SpeakPracticeViewModel speakPracticeVM = SettingsApp.getInstance().mSpeakPracticeVM;
        AppSharedPreferencesHelper.saveSelectBookInfo(
                bookInfoCompat.getId(),
                origin,
                name,
                "https://res.example" + bookInfoCompat.getCover(),
                bookInfoCompat.grade,
                bookInfoCompat.semester,
                bookInfoCompat.getDataVersion()
        );
        AppSharedPreferencesHelper.saveInt("speak_select_book_type", type);
        EventMessage message = new EventMessage(SpeakPracticeActivity.TAG);
        BookDetailCompat selectBook = speakPracticeVM.selectBook.getValue();
        // When a different book was selected before, the cached book and unit are cleared; with no
        // previous book nothing is cleared.
        if (selectBook != null && !bookInfoCompat.getId().equals(selectBook.getId())) {
            speakPracticeVM.selectBook.setValue(null);
            speakPracticeVM.selectUnit.setValue(null);
        }

        if (type == 7) {
            //点读本
            PointReadingBookChangeData.SimpleBookData pointBook = SettingsApp.getInstance().mSpeakPracticeVM.getSelectBookPointReadingBook();
            // The book's own grade and stage are kept (the "all" entry -4 would leave stage 3), so
            // the book loads by its stage either way.
            AppSharedPreferencesHelper.saveSelectGrade(bookInfoCompat.grade, bookInfoCompat.stage);
            // When that book reports exists == 0, it is set directly as the selected book and its
            // unit is uploaded with 0L. The point-reading screen then opens, the activity
            // finishes, and no change event is posted.
            if (pointBook != null && pointBook.getExists() == 0) {
                BookDetailCompat bookDetailCompat = bookInfoCompat.toBookDetailCompat();
                speakPracticeVM.selectBook.setValue(bookDetailCompat);
                speakPracticeVM.uploadSelectBookUnit(bookDetailCompat, 0L, null);
                JumpHelper.toPointRead(bookInfoCompat.getId());
                requireActivity().finish();
                return;
            }
        }

        // Every other case tells SpeakPracticeActivity the book id through BOOK_SELECT_CHANGE.
        message.code = SpeakPracticeActivity.BOOK_SELECT_CHANGE;
        message.data = bookInfoCompat.getId();
        EventBus.getDefault().post(message);
    }

    @Override
    public String getSelectBookId() {
        // Reads the stored selected book id from preferences.
        return AppSharedPreferencesHelper.getString("speak_select_book_id");
    }

    @Override
    public void saveSelectGrade(int grade) {
        // Maps a grade to a stage: 1–6 to stage 1 and 7–9 to stage 2. Everything else, including
        // 10–12 and the values 0, -3 and -4, is saved with stage 3.
        if (grade >= 1 && grade <= 6) {
            AppSharedPreferencesHelper.saveSelectGrade(grade, 1);
        } else if (grade >= 7 && grade <= 9) {
            AppSharedPreferencesHelper.saveSelectGrade(grade, 2);
        } else {
            AppSharedPreferencesHelper.saveSelectGrade(grade, 3);
        }
    }

    @Override
    public void getBookList() {
        // Posted to the main handler, so the loader and UI changes run on the main thread in a
        // later message, even when this is called from it.
        BaseApplication.getInstance().getMainHandler().post(() -> {
            // Loads the list for the current mode, shows or hides the grade row, and highlights
            // the matching tab.
            if (type == 0) {
                getDistrictBookList();
                binding.llGradeSelect.setVisibility(View.VISIBLE);
                changeBookTypeBtnState(true, binding.btnSpokenBook);
                changeBookTypeBtnState(false, binding.btnChinaStoryBook);
                changeBookTypeBtnState(false, binding.btnPointReadBook);
            } else if (type == 6) {
                getChinaStoryBookList();
                // INVISIBLE hides the grade row but keeps its space in the layout.
                binding.llGradeSelect.setVisibility(View.INVISIBLE);
                changeBookTypeBtnState(false, binding.btnSpokenBook);
                changeBookTypeBtnState(true, binding.btnChinaStoryBook);
                changeBookTypeBtnState(false, binding.btnPointReadBook);
            } else {
                getPointReadBookList();
                binding.llGradeSelect.setVisibility(View.VISIBLE);
                changeBookTypeBtnState(false, binding.btnSpokenBook);
                changeBookTypeBtnState(false, binding.btnChinaStoryBook);
                changeBookTypeBtnState(true, binding.btnPointReadBook);
            }
        });
    }

    /**
     * A selected tab gets white text and the filter-select background; the others get #3F87FF text
     * and the paper-grade background.
     */
    private void changeBookTypeBtnState(boolean select, TextView btn) {
        if (select) {
            btn.setTextColor(Color.WHITE);
            btn.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.bg_textbook_filter_select));
        } else {
            btn.setTextColor(Color.parseColor("#3F87FF"));
            btn.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.bg_paper_grade_select));
        }
    }

    @Override
    public boolean needEventBus() {
        return false;
    }
}

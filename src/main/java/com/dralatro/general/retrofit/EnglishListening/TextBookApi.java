/*
 * Fetches the list of activated textbooks over Retrofit and caches it per user in a local store.
 * The Consumer overload first reads the cached entry for the current user. If that entry holds a
 * non-empty list updated under a minute ago and a consumer is given, it reports true without a
 * network call. Otherwise it builds a Subscriber that stores the book list on errno 0 and reports
 * true, or shows a tip and reports false. It passes that Subscriber to the other overload, which
 * picks the Retrofit instance by machine type and delivers results on the main thread.
 */
package com.dralatro.general.retrofit.EnglishListening;

import com.orhanobut.logger.Logger;
import com.dralatro.general.helper.MachineHelper;
import com.dralatro.general.retrofit.backdata.BackData;
import com.dralatro.general.retrofit.backdata.BackDataActivatedTextBook;
import com.dralatro.general.room.textbook.ActivatedTextBook;
import com.dralatro.general.room.textbook.ActivatedTextBookHelper;
import com.dralatro.general.room.textbook.TextBookData;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.user.UserInfoHelper;

import java.util.ArrayList;
import java.util.function.Consumer;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public interface TextBookApi {

    @GET("api/v1/book_paper/active_list")
    Observable<BackData<BackDataActivatedTextBook>> getActivatedTextBook();

    @GET("api/v1/book_paper/paper_list")
    Observable<BackData<TextBookData>> getTextBookPaperList(@Query("book_id") long bookId);

    /**
     * Both branches send the same request and differ only in the Retrofit instance: the homework
     * instance when isK1() is true, the default one otherwise. The call runs on the io scheduler,
     * and the subscriber's callbacks run on the main thread.
     */
    static void updateActivatedTextBook(Subscriber<BackData<BackDataActivatedTextBook>> subscriber) {
        if (MachineHelper.getInstance().isK1()) {
            MyRetrofit.getHomeworkInstance()
                    .createRequest(TextBookApi.class)
                    .getActivatedTextBook()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        } else {
            MyRetrofit.getInstance()
                    .createRequest(TextBookApi.class)
                    .getActivatedTextBook()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        }
    }

    static void updateActivatedTextBook(Consumer<Boolean> consumer) {
        boolean needUpdate = true;
        ActivatedTextBook textBooks = ActivatedTextBookHelper.getInstance().query(UserInfoHelper.getInstance().getUserId());
        if (textBooks != null && textBooks.getTextBookList() != null && !textBooks.getTextBookList().isEmpty()) {
            // The cache counts as fresh for 60 * 1000 = 60 000 ms. For example, a list updated 30
            // 000 ms ago skips the request, while one updated 90 000 ms ago is fetched again.
            if (System.currentTimeMillis() - textBooks.getUpdateTime() < 60 * 1000) {
                needUpdate = false;
            }
        }
        // Without a consumer the cached list is refreshed anyway
        if (!needUpdate && consumer != null) {
            consumer.accept(true);
            return;
        }

        Subscriber<BackData<BackDataActivatedTextBook>> subscriber = new Subscriber<BackData<BackDataActivatedTextBook>>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Logger.e(e, "updateActivatedTextBook");
                if (consumer != null) {
                    consumer.accept(false);
                }
            }

            @Override
            public void onNext(BackData<BackDataActivatedTextBook> backData) {
                // Errno 0 is the only success case, and only then is the book list read and
                // written to the cache. Any other errno leaves the cached list unchanged.
                if (backData.getErrno() == 0) {
                    ArrayList<TextBookData> textBookList = backData.getData().getBook_list();
                    ActivatedTextBookHelper.getInstance().insert(textBookList);
                    if (consumer != null) {
                        consumer.accept(true);
                    }
                } else {
                    ToastUtil.showShortTip("获取教辅图书失败，" + backData.getErrmsg());
                    Logger.e("getActivatedTextBook fail  " + backData.getErrmsg());
                    if (consumer != null) {
                        consumer.accept(false);
                    }
                }
            }
        };
        updateActivatedTextBook(subscriber);
    }

}

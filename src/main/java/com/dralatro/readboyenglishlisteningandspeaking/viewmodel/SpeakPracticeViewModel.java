/*
 * Keeps the currently selected book and unit as LiveData and fills them from several remote book
 * services; the stored book type, data version and stage choose which service is asked, and the
 * answer is converted to BookDetailCompat and UnitCompat. loadSelectUnitData then either reuses
 * the unit rows cached through SpeakRecordHelper, when their update time is not older than the
 * book's, or clears them and downloads, parses and stores the unit's phases, sentences and video
 * info. It announces the end with a local broadcast. A separate paged sync pulls the unit's saved
 * speaking records. The word recitation methods fetch a record, merge the results of one page of
 * words into its JSON fields, work out a finished flag and a score, and submit it, either as a
 * normal record or as homework progress. The isLoadingUnitData flag, shared by the load chain,
 * stops a second unit load from starting while one is running.
 */
package com.dralatro.readboyenglishlisteningandspeaking.viewmodel;

import android.content.Intent;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.DataHelper.Constant;
import com.dralatro.general.DataHelper.MD5Utils;
import com.dralatro.general.bean.homework.ProgressList2;
import com.dralatro.general.bean.speakpractice.BookSaveExtra;
import com.dralatro.general.bean.speakpractice.PhaseCompat;
import com.dralatro.general.helper.AppSharedPreferencesHelper;
import com.dralatro.general.helper.GsonInstance;
import com.dralatro.general.helper.LocalDataHelper;
import com.dralatro.general.helper.SynWordSettingParams;
import com.dralatro.general.retrofit.EnglishListening.MyRetrofit;
import com.dralatro.general.retrofit.EnglishListening.RequestHomework;
import com.dralatro.general.retrofit.SpeakRetrofit;
import com.dralatro.general.retrofit.backdata.BackData;
import com.dralatro.general.retrofit.backdata.PointReadingBookChangeData;
import com.dralatro.general.retrofit.result.RequestResult;
import com.dralatro.general.room.ExtracurricularRead.Article;
import com.dralatro.general.room.bookspeak.LocalUnitInfo;
import com.dralatro.general.room.bookspeak.LocalUnitPhase;
import com.dralatro.general.room.bookspeak.LocalUnitSentence;
import com.dralatro.general.room.bookspeak.LocalUnitSentence2;
import com.dralatro.general.room.bookspeak.LocalUnitVideoInfo;
import com.dralatro.general.room.bookspeak.UnitPhaseSpeakRecord;
import com.dralatro.general.room.bookspeak.UnitSentenceSpeakRecord;
import com.dralatro.general.room.helper.SpeakRecordHelper;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.homework.HomeWorkHelper;
import com.dralatro.readboyenglishlisteningandspeaking.SettingsApp;
import com.dralatro.readboyenglishlisteningandspeaking.helper.HtmlParser;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.BookInfo;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.DataConvertHelper;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.PageContent;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.PageContentData.PageRegion;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.PageContentData.PageResource;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.dse.DevStatus;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.dse.DseBookDetail;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.dse.DseUnitDetail;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.dse.DseUnitResourceData;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.dse.DseUnitSegmentData;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.other.BookDetailCompat;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.other.UnitCompat;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.reading.ReadingBookDetail;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.reading.ReadingComment;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.reading.ReadingTutor;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.reading.ReadingUnitContent;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.reading.ReadingUnitDetail;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.recite.SentenceReciteRecord;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.wordRecite.WordListen;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.wordRecite.WordPractice;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.wordRecite.WordReciteDetail;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.wordRecite.WordRecognizeBean;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.wordRecite.WordRecognized;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.retrofit.RequestBookApi;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.retrofit.RequestPageInfoApi;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.retrofit.RequestRecordApi;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.retrofit.RequestSpeakRecordApi;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.retrofit.RequestVideoApi;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.retrofit.RequestWordApi;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.retrofit.result.UnitRecordSynResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Rx callbacks here run either on an io thread, where LiveData is changed with postValue, or on
 * the main thread, where setValue is used directly. Several loaders also change the fields of the
 * current selectUnit value in place instead of posting a new value, so observers are not told
 * about those changes.
 */
public class SpeakPracticeViewModel  extends ViewModel {
    public static final String TAG = SpeakPracticeViewModel.class.getName();
    public static final String ACTION_BOOK_DATA_LOAD_FINISH = "action_book_data_load_finish";
    /**
     * Action of the local broadcast sent by onLoadUnitDataFinish, carrying a boolean "success"
     * extra and a String "msg" extra that is empty on success.
     */
    public static final String ACTION_UNIT_DATA_LOAD_FINISH = "action_unit_data_load_finish";
    /**
     * Action of the local broadcast sent by onSynUnitDataFinish, with the same "success" and "msg"
     * extras as the unit load broadcast.
     */
    public static final String ACTION_UNIT_DATA_SYN_FINISH = "action_unit_data_syn_finish";

    /**
     * Filled lazily from LocalDataHelper by the first getPointReadingBookIds call and replaced
     * wholesale by updatePointReadingBookIds; null means it has not been loaded yet.
     */
    private ArrayList<PointReadingBookChangeData.SimpleBookData> mPointReadingBookIds;
    /**
     * Collects sentences across the page-by-page primary unit download: loadPrimaryNetUnitData
     * resets it, each page appends to it, and after the last page it becomes the single phase's
     * sentence list.
     */
    private List<LocalUnitSentence> mQueryPageSentences;
    /**
     * True from the moment loadSelectUnitData accepts a request until a finish callback or a
     * stale-response restart clears it; while it is true, further loadSelectUnitData calls return
     * at once.
     */
    private boolean isLoadingUnitData = false;

    /**
     * The current book, posted by the book loaders. Its id is a String that the word recitation
     * methods parse as a long, and its update time decides whether cached unit data is still
     * fresh.
     */
    public MutableLiveData<BookDetailCompat> selectBook = new MutableLiveData<>();
    /**
     * The current unit. Unit loaders write words, videos, sentences and sentences2 straight into
     * the held object, and a posted value becomes visible to getValue only after the main thread
     * has run the update.
     */
    public MutableLiveData<UnitCompat> selectUnit = new MutableLiveData<>();
    public MutableLiveData<Article> selectArticle = new MutableLiveData<>();

    //单词相关 单词背诵
    public MutableLiveData<ArrayList<WordRecognizeBean>> allWordReciteList = new MutableLiveData<>();//全部单词
    /**
     * The subset of words being worked on; getWordReciteRecordDetail copies the fetched record's
     * state into it through updateToWords.
     */
    public MutableLiveData<ArrayList<WordRecognizeBean>> wordRecognizeList = new MutableLiveData<>();//需要识别单词
    /**
     * Receives every record produced here: an empty WordReciteDetail when nothing is stored, a
     * parsed record, or the record just submitted.
     */
    public MutableLiveData<WordReciteDetail> wordReciteDetail = new MutableLiveData<>();//单词背诵练习

    /**
     * 获取单词背诵记录
     */
    public void getWordReciteRecordDetail() {
        // Both selectBook and selectUnit must already hold values, and the book id must be a
        // numeric string, or this line throws before any request is made.
        long resId = Long.parseLong(selectBook.getValue().id);
        long unitId = selectUnit.getValue().id;
        // Both subscription and observation are on io threads, so the results reach the LiveData
        // through postValue rather than setValue.
        MyRetrofit.getInstance().createRequest(RequestWordApi.class)
                .getWordReciteRecord(resId, unitId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<BackData<WordReciteDetail>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e, "getWordReciteRecord onError " + e.getMessage());
                    }

                    @Override
                    public void onNext(BackData<WordReciteDetail> backData) {
                        // A null response posts nothing, so observers keep their previous value. A
                        // response with no data posts a fresh empty record, which callers can
                        // treat as a session with no history.
                        if (backData != null) {
                            if (backData.getData() == null) {
                                wordReciteDetail.postValue(new WordReciteDetail());
                            } else {
                                // The fetched record is prepared with initData and then pushed
                                // into both word lists, so the subset and the full list show the
                                // same stored results before the record itself is posted.
                                WordReciteDetail detail = backData.getData();
                                //初始化数据
                                detail.initData();
                                detail.updateToWords(wordRecognizeList.getValue());//更新单词记录数据到数据正集
                                detail.updateToWords(allWordReciteList.getValue());//更新单词记录数据到数据正集
                                wordReciteDetail.postValue(detail);
                            }
                        }
                    }
                });
    }

    /**
     * 获取单词背诵记录(家庭作业)
     */
    public void getWordReciteRecordDetailByHomework() {
        //已提交，显示答案
        if (TextUtil.isNotEmpty(HomeWorkHelper.answer)) {
            // Once an answer has been stored for the homework, no progress is fetched and an empty
            // record is posted at once.
            wordReciteDetail.postValue(new WordReciteDetail());
            return;
        }
        // Asks for the progress list of the current homework id; the entry for this task is picked
        // out in onNext by its resource id.
        MyRetrofit.getInstance().createRequest(RequestHomework.class)
                .getHomeWorkProgress2(HomeWorkHelper.ebag_homeworkId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<BackData<ProgressList2>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e, "handleHomeworkProgress onError: " + e.getMessage());
                    }

                    @Override
                    public void onNext(BackData<ProgressList2> backData) {

                        // Only an errno of 0 with a non-empty progress list is searched; any other
                        // response ends in an empty record so observers still get a value.
                        if (backData.getErrno() == 0 && backData.getData() != null &&
                                backData.getData().getProgress_list() != null && !backData.getData().getProgress_list().isEmpty()) {
                            boolean find = false;
                            for (ProgressList2.Progress progress : backData.getData().getProgress_list()) {
                                // The first progress entry whose resource id equals
                                // HomeWorkHelper.ebag_resId wins, and its detail_data_str JSON is
                                // parsed with the shared Gson into the record that is posted.
                                if (progress.getResource_id().equals(HomeWorkHelper.ebag_resId)){
                                    //获取当前题目的答题记录
                                    Gson gson = GsonInstance.getInstance().getGson();
                                    wordReciteDetail.postValue(gson.fromJson(progress.getDetail_data_str(), WordReciteDetail.class));
                                    find = true;
                                    break;
                                }
                            }
                            // The homework has progress, but none of it for this resource, so an
                            // empty record is posted as for a first attempt.
                            if (!find){
                                wordReciteDetail.postValue(new WordReciteDetail());
                            }
                        } else {
                            Logger.i("handleHomeworkProgress: backData is empty");
                            wordReciteDetail.postValue(new WordReciteDetail());
                        }
                    }
                });
    }

    /**
     * 提交单词背诵记录(家庭作业)
     */
    public void updateWordReciteRecordHomeworkProgress(final WordReciteDetail mWordReciteDetail,
                                                       final Observer<BackData<WordReciteDetail>> observer) {
        // The progress field is sent as a fixed 0, and the record goes as JSON of its toSimple
        // form under detail_data, tied to the homework and resource ids held by HomeWorkHelper.
        Map<String, Object> params = new HashMap<>();
        params.put("homework_id", HomeWorkHelper.ebag_homeworkId);
        params.put("resource_id", HomeWorkHelper.ebag_resId);
        params.put("progress", 0);
        params.put("detail_data", new Gson().toJson(mWordReciteDetail.toSimple()));
        MyRetrofit.getInstance().createRequest(RequestHomework.class)
                .upLoadHomeWorkProgress(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BackData>() {
                    // Completion and errors are passed on to the optional caller observer; a null
                    // observer just skips them.
                    @Override
                    public void onCompleted() {
                        if (observer != null) {
                            observer.onCompleted();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e, "getWordReciteRecord onError " + e.getMessage());
                        if (observer != null) {
                            observer.onError(e);
                        }
                    }

                    @Override
                    public void onNext(BackData backData) {
                        //保存当前的记录
                        wordReciteDetail.setValue(mWordReciteDetail);
                        if (observer != null) {
                            // The caller gets a new BackData that wraps the record that was sent,
                            // not the server's response body, so it sees the same object that was
                            // just stored in wordReciteDetail.
                            BackData data = new BackData();
                            data.setData(mWordReciteDetail);
                            observer.onNext(data);
                        }
                    }
                });
    }

    /**
     * 返回组合好的数据以供保存或者上传
     */
    public WordReciteDetail handleWordReciteRecord(int type, WordReciteDetail lastRecord, long duration,
                                                    ArrayList<WordRecognizeBean> recognizedWordList) {
        // Builds a new record from lastRecord plus the results of one batch of words. A type of 1
        // merges recognition results, 2 merges read-after practice and 3 merges listen-and-write;
        // other types leave the stage fields empty. A null lastRecord is replaced by an empty one,
        // so every field read from it starts at its default.
        final Gson gson = new Gson();
        WordReciteDetail detail = new WordReciteDetail();
        if (lastRecord == null) {
            lastRecord = new WordReciteDetail();
        }

        // When study_type is 2, only the recognition stage is merged, whatever the type, and the
        // finish and score rules below are skipped. The recognition helper supplies its own
        // finished flag and score, and its practice and listen fields are null.
        if (lastRecord.getStudy_type() == 2) {
            //记录
            detail = handleWordReciteRecognize(lastRecord, recognizedWordList);
        } else {
            // These stored settings are handed to every new WordPractice, WordListen and default
            // detail built below.
            SynWordSettingParams settings = AppSharedPreferencesHelper.getSynUnitSettingParams();
            if (type == 1) {
                //识别
                detail = handleWordReciteRecognize(lastRecord, recognizedWordList);

                // The recognition helper nulls practice and listen, so they are copied back from
                // lastRecord to keep those stages' history.
                detail.setWord_practice(lastRecord.getWord_practice());
                detail.setWord_listen(lastRecord.getWord_listen());
            } else if (type == 2) {
                //跟读
                ArrayList<WordPractice> wordPracticeList;
                // With no earlier practice JSON, this batch becomes the first page entry as it
                // stands.
                if (TextUtil.isEmpty(lastRecord.getWord_practice())) {
                    wordPracticeList = new ArrayList<>();
                    wordPracticeList.add(new WordPractice(recognizedWordList, settings));
                } else {
                    // Otherwise the stored JSON list is parsed and searched for the first
                    // unfinished page whose first word is the same as the batch's first word,
                    // which marks the batch as a redo of that page.
                    wordPracticeList = gson.fromJson(lastRecord.getWord_practice(), new TypeToken<ArrayList<WordPractice>>() {
                    }.getType());
                    boolean find = false;
                    if (wordPracticeList != null && !wordPracticeList.isEmpty()) {
                        for (WordPractice practice : wordPracticeList) {
                            // Finished pages and pages with no words are never matched, so a
                            // repeat of a finished page is appended below as a new entry.
                            if (practice.isFinished() != 0) {
                                continue;
                            }
                            if (practice.getWords().isEmpty()) {
                                continue;
                            }
                            // The batch must hold at least one word; get(0) on an empty
                            // recognizedWordList throws.
                            if (practice.getWords().get(0).getWord().equals(recognizedWordList.get(0).getWord())) {
                                // The page is marked finished first and then reset to unfinished
                                // by any word with no result, a correct value of 0, or a correct
                                // value of 2 on the first answer. lastWord ends as the last word
                                // that passed, or as the first word if none did. For example, with
                                // results a=1, b missing, c=1, the page is unfinished and lastWord
                                // is c.
                                practice.setFinished(1);
                                String lastWord = recognizedWordList.get(0).word;
                                ArrayList<WordPractice.WordPracticeDetail> details = new ArrayList<>();
                                for (WordRecognizeBean bean : recognizedWordList) {
                                    WordPractice.WordPracticeDetail detail1 = bean.getPracticeResult();
                                    if (detail1 == null || detail1.getCorrect() == 0 || (detail1.getCorrect() == 2 && detail1.getAnswerNum() == 1)) {
                                        practice.setFinished(0);
                                    } else {
                                        lastWord = bean.getWord();
                                    }
                                    // A word with no result gets a default detail built from the
                                    // bean and the settings, so the page keeps one entry for every
                                    // word in the batch.
                                    if (detail1 == null) {
                                        detail1 = new WordPractice.WordPracticeDetail(bean, settings);
                                    }
                                    details.add(detail1);
                                }
                                practice.setLastWord(lastWord);
                                practice.setWords(details);
                                find = true;
                                break;
                            }
                        }
                    } else {
                        wordPracticeList = new ArrayList<>();
                    }

                    // When no unfinished page matched, the batch is appended as a new page entry.
                    if (!find) {
                        wordPracticeList.add(new WordPractice(recognizedWordList, settings));
                    }
                }

                // Practice is the only stage re-serialised here; the recite and listen JSON pass
                // through from lastRecord unchanged.
                detail.setWord_recite(lastRecord.getWord_recite());
                detail.setWord_practice(gson.toJson(wordPracticeList));
                detail.setWord_listen(lastRecord.getWord_listen());
            } else if (type == 3) {
                //听写
                ArrayList<WordListen> wordListenList;
                // The listen-and-write stage follows the same rules as practice: it starts a list
                // when none is stored, matches an unfinished page by its first word, and appends a
                // new page when none matches.
                if (TextUtil.isEmpty(lastRecord.getWord_listen())) {
                    wordListenList = new ArrayList<>();
                    wordListenList.add(new WordListen(recognizedWordList, settings));
                } else {
                    wordListenList = gson.fromJson(lastRecord.getWord_listen(), new TypeToken<ArrayList<WordListen>>() {
                    }.getType());
                    boolean find = false;
                    if (wordListenList != null && !wordListenList.isEmpty()) {
                        for (WordListen listen : wordListenList) {
                            if (listen.isFinished() != 0) {
                                continue;
                            }
                            if (listen.getWords().isEmpty()) {
                                continue;
                            }
                            // The page counts as finished unless a word has no listen result, a
                            // correct value of 0, or a correct value of 2 with one answer; missing
                            // results are replaced by default details.
                            if (listen.getWords().get(0).getWord().equals(recognizedWordList.get(0).getWord())) {
                                listen.setFinished(1);
                                String lastWord = recognizedWordList.get(0).word;
                                ArrayList<WordListen.WordListenDetail> details = new ArrayList<>();
                                for (WordRecognizeBean bean : recognizedWordList) {
                                    WordListen.WordListenDetail detail1 = bean.getListenWriteResult();
                                    if (detail1 == null || detail1.getCorrect() == 0 || (detail1.getCorrect() == 2 && detail1.getAnswerNum() == 1)) {
                                        listen.setFinished(0);
                                    } else {
                                        lastWord = bean.getWord();
                                    }
                                    if (detail1 == null) {
                                        detail1 = new WordListen.WordListenDetail(bean, settings);
                                    }
                                    details.add(detail1);
                                }
                                listen.setLastWord(lastWord);
                                listen.setWords(details);
                                find = true;
                                break;
                            }
                        }
                    } else {
                        wordListenList = new ArrayList<>();
                    }

                    if (!find) {
                        wordListenList.add(new WordListen(recognizedWordList, settings));
                    }
                }

                // Listen is the only stage re-serialised in this branch; recite and practice JSON
                // are carried over from lastRecord.
                detail.setWord_recite(lastRecord.getWord_recite());
                detail.setWord_practice(lastRecord.getWord_practice());
                detail.setWord_listen(gson.toJson(wordListenList));
            }

            //初始化数据
            detail.initData();
            // The record starts as finished and each of the three stages can clear the flag; a
            // stage is checked only while the flag is still set.
            detail.setFinished(1);
            int totalWordsNum = allWordReciteList.getValue().size();//总共的词语个数
            int pageWordsNum = lastRecord.getWord_num();//每页多少个词语
            // Ceiling division gives the page count: 23 words at 10 per page gives (23+9)/10 = 3
            // pages. word_num must be above 0 and allWordReciteList must be loaded, or this
            // throws.
            int totalPageNum = (totalWordsNum + pageWordsNum - 1) / pageWordsNum;//从1开始计数
            // A stage passes only when it has at least one entry per page and none of its entries
            // is unfinished; fewer entries than pages means some pages were never done.
            if (detail.getWord_recite_list().size() >= totalPageNum) {
                boolean recitePageFinish = true;
                for (WordRecognized recognized : detail.getWord_recite_list()) {
                    if (recognized.isFinished() == 0) {
                        recitePageFinish = false;
                    }
                }
                if (!recitePageFinish) {
                    detail.setFinished(0);
                }
            } else {
                detail.setFinished(0);
            }

            // Practice is checked only when recitation passed, and listening only when both
            // earlier stages passed, so the flag is set only when every stage is complete.
            if (detail.getFinished() == 1) {
                if (detail.getWord_practice_list().size() >= totalPageNum) {
                    boolean practicePageFinish = true;
                    for (WordPractice practice : detail.getWord_practice_list()) {
                        if (practice.isFinished() == 0) {
                            practicePageFinish = false;
                        }
                    }
                    if (!practicePageFinish) {
                        detail.setFinished(0);
                    }
                } else {
                    detail.setFinished(0);
                }
            }

            if (detail.getFinished() == 1) {
                if (detail.getWord_listen_list().size() >= totalPageNum) {
                    boolean listenPageFinish = true;
                    for (WordListen listen : detail.getWord_listen_list()) {
                        if (listen.isFinished() == 0) {
                            listenPageFinish = false;
                        }
                    }
                    if (!listenPageFinish) {
                        detail.setFinished(0);
                    }
                } else {
                    detail.setFinished(0);
                }
            }

            // Each practice or listen word whose correct value is 1 adds 100, summed over every
            // page of both stages.
            int score = 0;
            for (WordPractice practice : detail.getWord_practice_list()) {
                for (WordPractice.WordPracticeDetail detail1 : practice.getWords()) {
                    if (detail1 != null && detail1.getCorrect() == 1) {
                        score += 100;
                    }
                }
            }
            for (WordListen listen : detail.getWord_listen_list()) {
                for (WordListen.WordListenDetail detail1 : listen.getWords()) {
                    if (detail1 != null && detail1.getCorrect() == 1) {
                        score += 100;
                    }
                }
            }
            // The sum is divided by twice the total word count, since every word can score once in
            // each of the two stages, then scaled by 10, so the top score is 1000. For example, 20
            // words with 30 correct marks give 3000 / 40 * 10 = 750, and the cast truncates any
            // fraction.
            detail.setScore((int) (score / (float) (allWordReciteList.getValue().size() * 2) * 10));
        }
        //更新单词记录数据
        detail.setId(lastRecord.getId());
        detail.setUid(lastRecord.getUid());
        detail.setBook_id(lastRecord.getBook_id());
        detail.setSection_id(lastRecord.getSection_id());
        detail.setWord_num(lastRecord.getWord_num());
        detail.setStudy_type(lastRecord.getStudy_type());
        detail.setTime_consuming(lastRecord.getTime_consuming() + duration);

        return detail;
    }

    //提交单词记录数据
    public void updateWordReciteRecordDetail(int type, WordReciteDetail lastRecord, long duration,
                                             ArrayList<WordRecognizeBean> recognizedWordList,
                                             Observer<BackData<WordReciteDetail>> observer) {
        // Merges the batch with handleWordReciteRecord and then submits the result through the
        // overload below.
        WordReciteDetail detail = handleWordReciteRecord(type, lastRecord, duration, recognizedWordList);
        updateWordReciteRecordDetail(detail, observer);
    }

    /**
     * 提交单词记录数据
     */
    public void updateWordReciteRecordDetail(final WordReciteDetail mWordReciteDetail,
                                             final Observer<BackData<WordReciteDetail>> observer) {
        // Book and unit ids come from the selected LiveData values, so a book and unit must be
        // selected and the book id must be numeric.
        long resId = Long.parseLong(selectBook.getValue().id);
        long unitId = selectUnit.getValue().id;
        Map<String, Object> params = new HashMap<>();
        // The id is sent only when it is non-zero; a record that has no id yet is sent without
        // one.
        if (mWordReciteDetail.getId() != 0) {
            params.put("id", mWordReciteDetail.getId());
        }
        params.put("book_id", resId);
        params.put("section_id", unitId);
        params.put("word_recite", mWordReciteDetail.getWord_recite());
        // The practice and listen JSON are sent only when they are non-empty, while the recite
        // JSON is always included.
        if (TextUtil.isNotEmpty(mWordReciteDetail.getWord_practice())) {
            params.put("word_practice", mWordReciteDetail.getWord_practice());
        }
        if (TextUtil.isNotEmpty(mWordReciteDetail.getWord_listen())) {
            params.put("word_listen", mWordReciteDetail.getWord_listen());
        }
        params.put("score", mWordReciteDetail.getScore());
        // The finished flag is sent under the key "set_finished".
        params.put("set_finished", mWordReciteDetail.getFinished());
        params.put("time_consuming", mWordReciteDetail.getTime_consuming());
        params.put("study_type", mWordReciteDetail.getStudy_type());
        params.put("word_num", mWordReciteDetail.getWord_num());
        // When the record has no word list yet and the full list is loaded, the words are written
        // as a JSON array such as ["apple","book"]. The array is stored on the caller's record and
        // sent with the request.
        if (TextUtil.isEmpty(mWordReciteDetail.getWords()) && allWordReciteList.getValue() != null) {
            List<String> words = new ArrayList<>();
            for (WordRecognizeBean bean : allWordReciteList.getValue()) {
                words.add(bean.getWord());
            }
            mWordReciteDetail.setWords(new Gson().toJson(words));
            params.put("words", mWordReciteDetail.getWords());
        }

        MyRetrofit.getInstance().createRequest(RequestWordApi.class)
                .saveWordReciteRecord(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackData<WordReciteDetail>>() {
                    @Override
                    public void onCompleted() {
                        if (observer != null) {
                            observer.onCompleted();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e, "getWordReciteRecord onError " + e.getMessage());
                        if (observer != null) {
                            observer.onError(e);
                        }
                    }

                    @Override
                    public void onNext(BackData<WordReciteDetail> backData) {
                        //保存返回的记录
                        wordReciteDetail.setValue(backData.getData());
                        if (observer != null) {
                            observer.onNext(backData);
                        }
                    }
                });
    }

    /**
     * Merges one batch of recognition results into the recite JSON of lastRecord and works out the
     * recite-only finished flag and score; the practice and listen fields of the result are left
     * null.
     */
    private WordReciteDetail handleWordReciteRecognize(WordReciteDetail lastRecord, ArrayList<WordRecognizeBean> recognizedWordList) {
        WordReciteDetail detail = new WordReciteDetail();
        ArrayList<WordRecognized> recognizedList;
        Gson gson = new Gson();
        // With no stored recite JSON, the batch becomes the first page entry.
        if (TextUtil.isEmpty(lastRecord.getWord_recite())) {
            recognizedList = new ArrayList<>();
            recognizedList.add(new WordRecognized(recognizedWordList));
        } else {
            recognizedList = gson.fromJson(lastRecord.getWord_recite(), new TypeToken<ArrayList<WordRecognized>>() {
            }.getType());
            boolean find = false;
            for (WordRecognized recognized : recognizedList) {
                if (recognized.isFinished() != 0) {
                    continue;
                }
                if (recognized.getWords().isEmpty()) {
                    continue;
                }
                // Page matching works as in the practice stage: the first unfinished, non-empty
                // page whose first word equals the batch's first word is replaced by this batch.
                if (recognized.getWords().get(0).getWord().equals(recognizedWordList.get(0).getWord())) {
                    recognized.setFinished(1);
                    String lastWord = recognizedWordList.get(0).word;
                    ArrayList<WordRecognized.WordRecite> recites = new ArrayList<>();
                    for (WordRecognizeBean bean : recognizedWordList) {
                        // A recognize state of 0 leaves the page unfinished, and any other state
                        // moves lastWord forward. Each word is stored with its state, whatever
                        // that state is.
                        if (bean.getRecognizeState() == 0) {
                            recognized.setFinished(0);
                        } else {
                            lastWord = bean.getWord();
                        }
                        recites.add(new WordRecognized.WordRecite(bean.getWord(), bean.getRecognizeState()));
                    }
                    recognized.setLastWord(lastWord);
                    recognized.setWords(recites);
                    find = true;
                    break;
                }
            }
            if (!find) {
                recognizedList.add(new WordRecognized(recognizedWordList));
            }
        }
        detail.setWord_recite_list(recognizedList);
        detail.setWord_recite(gson.toJson(recognizedList));
        // Practice and listen are cleared here; the type-1 caller copies them back from
        // lastRecord.
        detail.setWord_practice(null);
        detail.setWord_listen(null);

        detail.setFinished(1);
        int totalWordsNum = allWordReciteList.getValue().size();//总共的词语个数
        int pageWordsNum = lastRecord.getWord_num();//每页多少个词语
        // The page count and the finish rule match handleWordReciteRecord: 23 words at 10 per page
        // need 3 recite entries, and none of them may be unfinished.
        int totalPageNum = (totalWordsNum + pageWordsNum - 1) / pageWordsNum;//从1开始计数
        if (recognizedList.size() >= totalPageNum) {
            boolean recitePageFinish = true;
            for (WordRecognized recognized : recognizedList) {
                if (recognized.isFinished() == 0) {
                    recitePageFinish = false;
                }
            }
            if (!recitePageFinish) {
                detail.setFinished(0);
            }
        } else {
            detail.setFinished(0);
        }

        // Only words with a non-zero recognize state are counted, and those with state 1 earn 100.
        // For example, 4 attempted words with 3 at state 1 give 300 / 4 * 10 = 750.
        int score = 0;
        int recognizedNum = 0;
        for (WordRecognized recognized : detail.getWord_recite_list()) {
            for (WordRecognized.WordRecite recite : recognized.getWords()) {
                if (recite.getRecognized() != 0) {
                    recognizedNum++;
                    if (recite.getRecognized() == 1) {
                        score += 100;
                    }
                }
            }
        }
        // With no attempted words, the score stays 0 and no division happens.
        if (recognizedNum > 0) {
            score = (int) (score / (float) recognizedNum * 10);
        }
        detail.setScore(score);

        return detail;
    }

    /**
     * 获取点读书本列表
     */
    public ArrayList<PointReadingBookChangeData.SimpleBookData> getPointReadingBookIds() {
        // A null result from LocalDataHelper leaves the field null, so the next call tries the
        // lookup again.
        if (mPointReadingBookIds == null) {
            mPointReadingBookIds = LocalDataHelper.INSTANCE.getMyPointReadingBookList();
        }
        return mPointReadingBookIds;
    }

    public void updatePointReadingBookIds(ArrayList<PointReadingBookChangeData.SimpleBookData> simpleBookDatas){
        mPointReadingBookIds = simpleBookDatas;
    }

    /**
     * Linear search by book id; a null or empty list gives false.
     */
    public boolean isPointReadingBook(long bookId) {
        ArrayList<PointReadingBookChangeData.SimpleBookData> books = getPointReadingBookIds();
        if (books == null || books.size() == 0) {
            return false;
        }
        for(PointReadingBookChangeData.SimpleBookData book : books) {
            if (book.getBook_id() == bookId) {
                return true;
            }
        }
        return false;
    }

    public boolean selectBookIsPointReadingBook() {
        // The selected book id is read from the "speak_select_book_id" preference and must be
        // numeric when present; a missing or empty value gives false.
        String id = AppSharedPreferencesHelper.getString("speak_select_book_id");
        if (TextUtil.isEmpty(id)) {
            return false;
        }
        return isPointReadingBook(Long.parseLong(id));
    }

    /**
     * Uses the same preference and list as selectBookIsPointReadingBook, but returns the matching
     * entry, or null when there is no id, no list or no match.
     */
    public PointReadingBookChangeData.SimpleBookData getSelectBookPointReadingBook() {
        String id = AppSharedPreferencesHelper.getString("speak_select_book_id");
        if (TextUtil.isEmpty(id)) {
            return null;
        }
        long bookId = Long.parseLong(id);
        ArrayList<PointReadingBookChangeData.SimpleBookData> books = getPointReadingBookIds();
        if (books == null || books.size() == 0) {
            return null;
        }
        for(PointReadingBookChangeData.SimpleBookData book : books) {
            if (book.getBook_id() == bookId) {
                return book;
            }
        }
        return null;
    }

    /**
     * 加载并设置当前选中的书本
     */
    public void loadAndSetBookDetail(String bookId) {
        // Loads the book with failure tips shown.
        loadAndSetBookDetail(bookId, true);
    }

    public void loadAndSetBookDetail(String bookId, boolean showToast) {
        // Book type 6 goes to the China story loader first. Otherwise a data version of 1 uses the
        // Dse loader, stage 1 uses the primary loader, and stages 2 and 3 share the middle-school
        // loader. Any other stage loads nothing, and the stage defaults to 1.
        int type = AppSharedPreferencesHelper.getInt("speak_select_book_type");
        if (type == 6) {
            //中国故事
            loadChinaStoryBookDetail(bookId, showToast);
            return;
        }
        int dataVersion = AppSharedPreferencesHelper.getInt("speak_select_book_data_version");
        int stage = AppSharedPreferencesHelper.getInt("speak_select_stage", 1);
        boolean isNewSystem = dataVersion == 1;
        if (isNewSystem) {
            loadDseBookDetail(bookId, showToast);
        } else {
            if (stage == 1){
                //小学单元跟读和单词，词库
                LoadPrimaryBookDetail(bookId, showToast);
            } else if (stage == 2){
                //初中阅读词库
                loadMiddleBookDetail(bookId, showToast);
            } else if (stage == 3){
                //高中
                loadMiddleBookDetail(bookId, showToast);
            }
        }
    }

    /**
     * Loads the China story book with failure tips shown.
     */
    private void loadChinaStoryBookDetail(String bookId) {
        loadChinaStoryBookDetail(bookId, true);
    }

    private void loadChinaStoryBookDetail(String bookId, boolean showToast) {
        // An empty id ends the load, with an optional tip, and leaves the selection unchanged.
        if (TextUtil.isEmpty(bookId)) {
            if (showToast) {
                ToastUtil.showShortTip("请求的课本id不能为空！");
            }
            return;
        }
        // A book with this id that is already selected is not reloaded. This loader compares ids
        // ignoring case, while the others compare them exactly.
        if (selectBook.getValue() != null && selectBook.getValue().id.equalsIgnoreCase(bookId)) {
            return;
        }
        //获取课本详情
        Map<String, Object> params = SpeakRetrofit.getSpeakRecordApiSignature();
        params.put("book_id", bookId);

        SpeakRetrofit.getInstance().createRequest(RequestBookApi.class)
                .getChnShowBookDetail(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BackData<DseBookDetail>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (showToast) {
                            ToastUtil.showShortTip(String.format("获取课本详情异常::%s！", e.getMessage()));
                        }
                        AppSharedPreferencesHelper.saveSelectUnitInfo(-1L, "");
                    }

                    @Override
                    public void onNext(BackData<DseBookDetail> result) {
                        Logger.d(TAG + String.format("请求书本详情返回信息：%s！", result.getErrmsg()));
                        if (result.getErrno() == 0) {
                            Logger.i("exex_data is " +result.getData().exex_data);
                            // A book without exex_data is treated as having no units, so the tip
                            // is shown and the saved unit is reset.
                            if (result.getData() != null && result.getData().exex_data != null && !result.getData().exex_data.isEmpty()){
                                DseBookDetail detail = result.getData();
                                //Exex_data为空时说明没有单元数据
                                detail.devStatus = new DevStatus(0, 1);
                                detail.type = 6;
                                // The unit spoken last, read from the "last_speak_unit_id"
                                // preference, is reselected when it is one of the book's leaf
                                // units. Otherwise the first leaf unit is saved as the selection
                                // and posted, so the book must have at least one leaf unit.
                                long lastSpeakUnitId = AppSharedPreferencesHelper.getLong("last_speak_unit_id");
                                boolean findUnit = false;
                                BookDetailCompat bookDetail = DataConvertHelper.transformBookDetail(detail);
                                selectBook.postValue(bookDetail);
                                for (UnitCompat unit : bookDetail.getLeafUnits()) {
                                    if (lastSpeakUnitId == unit.getId()) {
                                        selectUnit.postValue(unit);
                                        findUnit = true;
                                        break;
                                    }
                                }
                                if (!findUnit) {
                                    AppSharedPreferencesHelper.saveSelectUnitInfo(bookDetail.getLeafUnits().get(0).id, bookDetail.getLeafUnits().get(0).name);
                                    selectUnit.postValue(bookDetail.getLeafUnits().get(0));
                                }
                                // The new selection is reported to the server, and the return
                                // skips the reset of the saved unit at the end of onNext.
                                uploadSelectBookUnit(bookDetail);
                                return;
                            } else if (showToast) {
                                ToastUtil.showShortTip("暂无该课本数据！");
                            }
                        } else {
                            if (showToast) {
                                ToastUtil.showShortTip(String.format("请求书本详情失败：%s！", result.getMsg()));
                            }
                        }
                        // Every failure path ends by saving unit -1 with an empty name, which
                        // clears the remembered unit.
                        AppSharedPreferencesHelper.saveSelectUnitInfo(-1L, "");
                    }
                });
    }

    /**
     * 加载小学书本单元
     */
    private void LoadPrimaryBookDetail(String bookId, boolean showToast) {
        // An empty id or a book that is already selected ends the load early, as in the other
        // loaders.
        if (TextUtil.isEmpty(bookId)) {
            if (showToast) {
                ToastUtil.showShortTip("请求的课本id不能为空！");
            }
            return;
        }
        if (selectBook.getValue() != null && String.valueOf(selectBook.getValue().id).equals(bookId)) {
            return;
        }
        // The request is built on the app thread pool, though it still subscribes on io and
        // delivers results on the main thread.
        SettingsApp.THREAD_POOL.execute(() -> {
            //获取课本详情
            Map<String, Object> params = SpeakRetrofit.getTiKuApiSignature();
            // This catalog request asks for page 1 only.
            params.put("page", 1);
            params.put("book_id", bookId);

            SpeakRetrofit.getInstance().createRequest(Constant.QUANJIE_HOST, RequestBookApi.class)
                    .getBookCatalog(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<BackData<BookInfo>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            if (showToast) {
                                ToastUtil.showShortTip(String.format("获取课本详情异常::%s！", e.getMessage()));
                            }
                            AppSharedPreferencesHelper.saveSelectUnitInfo(-1L, "");
                        }

                        @Override
                        public void onNext(BackData<BookInfo> result) {
                            Logger.d(TAG + String.format("请求书本详情返回信息：%s！", result.getMsg()));
                            // This service reports success with ok == 1, while the Dse and China
                            // story services use errno == 0.
                            if (result.getOk() == 1) {
                                if (result.getData()!= null && result.getData().getBook()!= null) {
                                    BookDetailCompat bookDetail = DataConvertHelper.transformBookDetail(result.getData().getBook());
                                    // Primary books get type 0 after conversion; unit restoration
                                    // and the reset on failure work as in the other loaders.
                                    bookDetail.type = 0;
                                    boolean findUnit = false;
                                    long lastSpeakUnitId = AppSharedPreferencesHelper.getLong("last_speak_unit_id");
                                    selectBook.postValue(bookDetail);
                                    for (UnitCompat unit : bookDetail.getLeafUnits()) {
                                        if (lastSpeakUnitId == unit.getId()) {
                                            selectUnit.postValue(unit);
                                            findUnit = true;
                                            break;
                                        }
                                    }
                                    if (!findUnit) {
                                        AppSharedPreferencesHelper.saveSelectUnitInfo(bookDetail.getLeafUnits().get(0).id, bookDetail.getLeafUnits().get(0).name);
                                        selectUnit.postValue(bookDetail.getLeafUnits().get(0));
                                    }
                                    uploadSelectBookUnit(bookDetail);
                                    return;
                                } else if (showToast) {
                                    ToastUtil.showShortTip("暂无该课本数据！");
                                }
                            } else {
                                if (showToast) {
                                    ToastUtil.showShortTip(String.format("请求书本详情失败：%s！", result.getMsg()));
                                }
                            }
                            AppSharedPreferencesHelper.saveSelectUnitInfo(-1L, "");
                        }
                    });
        });
    }

    /**
     * 加载初中书本单元
     */
    private void loadMiddleBookDetail(String bookId, boolean showToast) {
        if (TextUtil.isEmpty(bookId)) {
            if (showToast) {
                ToastUtil.showShortTip("请求的课本id不能为空！");
            }
            return;
        }
        if (selectBook.getValue() != null && String.valueOf(selectBook.getValue().id).equals(bookId)) {
            return;
        }
        //获取课本详情
        Map<String, Object> params = SpeakRetrofit.getTiKuApiSignature();
        // The request asks by id with tutor_status 3 and expects a list, of which only the first
        // book is used.
        params.put("tutor_status", 3);
        params.put("id", bookId);

        SpeakRetrofit.getInstance().createRequest(Constant.QUANJIE_HOST, RequestBookApi.class)
                .getReadingBookDetail(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BackData<List<ReadingBookDetail>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (showToast) {
                            ToastUtil.showShortTip(String.format("获取课本详情异常::%s！", e.getMessage()));
                        }
                        AppSharedPreferencesHelper.saveSelectUnitInfo(-1L, "");
                    }

                    @Override
                    public void onNext(BackData<List<ReadingBookDetail>> result) {
                        Logger.d(TAG + String.format("请求书本详情返回信息：%s！", result.getMsg()));
                        if (result.getOk() == 1) {
                            if (result.getData()!= null && result.getData().size() > 0) {
                                ReadingBookDetail detail = result.getData().get(0);
                                // The book must have a latest tutor with at least one child before
                                // it is converted. initUnitsWordAndVideo runs before conversion,
                                // so the converted units see its results.
                                if (detail != null && detail.getLatestTutor()!= null) {
                                    boolean findUnit = false;
                                    long lastSpeakUnitId = AppSharedPreferencesHelper.getLong("last_speak_unit_id");
                                    detail.initUnitsWordAndVideo();
                                    ReadingTutor tutor = detail.getLatestTutor();
                                    if (tutor != null && tutor.children != null && tutor.children.size() > 0){
                                        BookDetailCompat bookDetail = DataConvertHelper.transformBookDetail(detail);
                                        bookDetail.type = 0;
                                        selectBook.postValue(bookDetail);
                                        for (UnitCompat unit : bookDetail.getLeafUnits()) {
                                            if (lastSpeakUnitId == unit.getId()) {
                                                selectUnit.postValue(unit);
                                                findUnit = true;
                                                break;
                                            }
                                        }
                                        if (!findUnit) {
                                            AppSharedPreferencesHelper.saveSelectUnitInfo(bookDetail.getLeafUnits().get(0).id, bookDetail.getLeafUnits().get(0).name);
                                            selectUnit.postValue(bookDetail.getLeafUnits().get(0));
                                        }
                                        uploadSelectBookUnit(bookDetail);
                                        return;
                                    }
                                }
                            }
                            // Reached when the response was ok but no usable book or tutor was
                            // found: a no-data tip is shown and the saved unit is reset.
                            if (showToast) {
                                ToastUtil.showShortTip("暂无该课本数据！");
                            }
                        } else {
                            if (showToast) {
                                ToastUtil.showShortTip(String.format("请求书本详情失败：%s！", result.getMsg()));
                            }
                        }
                        AppSharedPreferencesHelper.saveSelectUnitInfo(-1L, "");
                    }
                });
    }

    /**
     * Loads a book of data version 1; it follows the China story loader but uses the Dse detail
     * request and type 0, and leaves DevStatus untouched.
     */
    public void loadDseBookDetail(String bookId, boolean showToast) {
        if (TextUtil.isEmpty(bookId)) {
            if (showToast) {
                ToastUtil.showShortTip("请求的课本id不能为空！");
            }
            return;
        }
        if (selectBook.getValue() != null && String.valueOf(selectBook.getValue().id).equals(bookId)) {
            return;
        }
        //获取课本详情
        Map<String, Object> params = SpeakRetrofit.getSpeakRecordApiSignature();
        params.put("book_id", bookId);

        SpeakRetrofit.getInstance().createRequest(RequestBookApi.class)
                .getDseBookDetail(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BackData<DseBookDetail>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (showToast) {
                            ToastUtil.showShortTip(String.format("获取课本详情异常::%s！", e.getMessage()));
                        }
                        AppSharedPreferencesHelper.saveSelectUnitInfo(-1L, "");
                    }

                    @Override
                    public void onNext(BackData<DseBookDetail> result) {
                        Logger.d(TAG + String.format("请求书本详情返回信息：%s！", result.getErrmsg()));
                        if (result.getErrno() == 0) {
                            Logger.i("exex_data is " +result.getData().exex_data);
                            if (result.getData() != null && result.getData().exex_data != null && !result.getData().exex_data.isEmpty()){
                                DseBookDetail detail = result.getData();
                                detail.type = 0;
                                long lastSpeakUnitId = AppSharedPreferencesHelper.getLong("last_speak_unit_id");
                                boolean findUnit = false;
                                BookDetailCompat bookDetail = DataConvertHelper.transformBookDetail(detail);
                                selectBook.postValue(bookDetail);
                                for (UnitCompat unit : bookDetail.getLeafUnits()) {
                                    if (lastSpeakUnitId == unit.getId()) {
                                        selectUnit.postValue(unit);
                                        findUnit = true;
                                        break;
                                    }
                                }
                                if (!findUnit) {
                                    AppSharedPreferencesHelper.saveSelectUnitInfo(bookDetail.getLeafUnits().get(0).id, bookDetail.getLeafUnits().get(0).name);
                                    selectUnit.postValue(bookDetail.getLeafUnits().get(0));
                                }
                                uploadSelectBookUnit(bookDetail);
                                return;
                            } else if (showToast) {
                                ToastUtil.showShortTip("暂无该课本数据！");
                            }
                        } else {
                            if (showToast) {
                                ToastUtil.showShortTip(String.format("请求书本详情失败：%s！", result.getMsg()));
                            }
                        }
                        AppSharedPreferencesHelper.saveSelectUnitInfo(-1L, "");
                    }
                });
    }

    public void loadSelectUnitData() {
        // This prevents overlapping unit loads. The flag is cleared in onLoadUnitDataFinish and
        // onSynUnitDataFinish, or when there is nothing to load or the selected unit changed.
        if (isLoadingUnitData) {
            return;
        }
        isLoadingUnitData = true;
        // The check and the cache reads run on the app thread pool, reading LiveData values with
        // getValue off the main thread.
        SettingsApp.THREAD_POOL.execute(() -> {
            Logger.d(TAG + "loadSelectUnitData" + (selectBook.getValue() != null) + "" + (selectUnit.getValue() != null));
            if (selectBook.getValue() != null && selectUnit.getValue() != null) {
                long bookUpdateTime = selectBook.getValue().getUpdateTime();
                String unitId = String.valueOf(selectUnit.getValue().getId());
                List<LocalUnitInfo> results = SpeakRecordHelper.queryUnitInfo(unitId);
                // The cache is used when the first stored unit info is at least as new as the
                // book. For example, a cached time of 1000 against a book time of 1200 forces a
                // download, while 1200 against 1200 reuses the cache.
                if (results != null && results.size() >= 1 && results.get(0).update_time >= bookUpdateTime) {
                    loadLocalUnitData();
                } else {
                    // Every cached table for the unit is emptied before the download, so the new
                    // inserts do not mix with rows from an older book version.
                    SpeakRecordHelper.deleteUnitPhases(unitId);
                    SpeakRecordHelper.deleteUnitSentences(unitId);
                    SpeakRecordHelper.deleteUnitSentences2(unitId);
                    SpeakRecordHelper.deleteUnitWords(unitId);
                    SpeakRecordHelper.deleteUnitVideoInfos(unitId);
                    loadNetUnitData(unitId);
                }
            } else {
                // With no book or unit selected, the flag is cleared and no finish broadcast is
                // sent.
                isLoadingUnitData = false;
            }
        });
    }

    /**
     * Uses the same preference-based choice as loadAndSetBookDetail, so the unit download matches
     * the service the book came from.
     */
    private void loadNetUnitData(final String unitId) {
        int type = AppSharedPreferencesHelper.getInt("speak_select_book_type");
        if (type == 6) {
            //中国故事
            loadChinaStoryUnitData(unitId);
            return;
        }
        int dataVersion = AppSharedPreferencesHelper.getInt("speak_select_book_data_version");
        int stage = AppSharedPreferencesHelper.getInt("speak_select_stage", 1);
        boolean isNewSystem = dataVersion == 1;
        if (isNewSystem) {
            loadDseNetUnitData(unitId);
        } else {
            if (stage == 1){
                //小学单元跟读和单词，词库
                loadPrimaryNetUnitData(unitId);
            } else if (stage == 2){
                //初中阅读词库
                loadMiddleNetUnitData(unitId);
            } else if (stage == 3){
                //高中
                loadMiddleNetUnitData(unitId);
            }
        }
    }

    private void loadChinaStoryUnitData(String unitId) {
        // With no unit selected, the load ends at once with a failed finish broadcast.
        if (selectUnit.getValue() == null) {
            onLoadUnitDataFinish(false, "尚未选择单元");
            return;
        }
        UnitCompat unit = selectUnit.getValue();
        //获取单元详情
        Map<String, Object> params = SpeakRetrofit.getSpeakRecordApiSignature();
        // The unit id is sent as exex_id.
        params.put("exex_id", selectUnit.getValue().getId());

        SpeakRetrofit.getInstance().createRequest(RequestBookApi.class)
                .getChinaStoryUnitDetail(params)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<BackData<DseUnitDetail>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.d(TAG+"getUnitDetail Error: ", e);
                        e.printStackTrace();
                        // The failed finish broadcast, which also clears the loading flag, is sent
                        // before the error tip.
                        onLoadUnitDataFinish(false, String.format("请求单元数据异常，%s！", e.getMessage()));
                        ToastUtil.showShortTip(String.format("请求单元数据异常，%s！", e.getMessage()));
                    }

                    @Override
                    public void onNext(BackData<DseUnitDetail> result) {
                        Logger.d(TAG+String.format("getUnitDetail return msg=%s ", result.getErrmsg()));
                        // A response for a unit that is no longer selected is dropped without
                        // writing anything, and the load starts again for the selected unit.
                        if (selectUnit.getValue() == null || !unitId.equals(String.valueOf(selectUnit.getValue().id))) {
                            isLoadingUnitData = false;
                            loadSelectUnitData();
                            return;
                        }
                        if (result.getErrno() == 0 && result.getData() != null) {
                            DseUnitDetail detail = result.getData();
                            if (detail.section_data != null) {
                                // The video ids are turned into strings and stored, together with
                                // the word list, on the selected unit object, where updateUnitInfo
                                // and the video request read them.
                                if (detail.section_data.video2 != null) {
                                    selectUnit.getValue().videos = detail.section_data.video2.stream().map(l -> String.valueOf(l)).collect(Collectors.toList());
                                }
                                if (detail.section_data.word != null) {
                                    selectUnit.getValue().words = detail.section_data.word;
                                }
                            }
                            List<LocalUnitPhase> phases = new ArrayList<>();
                            List<LocalUnitSentence> localSentences = new ArrayList<>();
                            List<LocalUnitSentence2> localSentences2 = new ArrayList<>();
                            if (detail.resource_data != null && !detail.resource_data.isEmpty()) {
                                for (DseUnitResourceData resData : detail.resource_data) {
                                    if (resData.segment_data == null || resData.segment_data.isEmpty()) {
                                        continue;
                                    }
                                    // Segments without children, and segments whose parsing gives
                                    // no sentences, are skipped. Each kept phase takes the current
                                    // count as its index, so indexes have no gaps: if segment 0 is
                                    // empty, segments 1 and 2 get indexes 0 and 1.
                                    for (int i = 0; i < resData.segment_data.size(); i++) {
                                        DseUnitSegmentData segment = resData.segment_data.get(i);
                                        if (segment.children_data == null || segment.children_data.isEmpty()) {
                                            continue;
                                        }
                                        LocalUnitPhase phase = new LocalUnitPhase();
                                        phase.index = phases.size();
                                        DataConvertHelper.parseDseSegmentData(selectBook.getValue().id,
                                                String.valueOf(selectUnit.getValue().id), segment, phase);
                                        if (phase.sentences == null || phase.sentences.isEmpty()) {
                                            continue;
                                        }
                                        phases.add(phase);
                                        localSentences.addAll(phase.sentences);
                                        localSentences2.addAll(phase.sentences2);
                                    }
                                }
                                if (phases.size() > 0) {
                                    SpeakRecordHelper.insertUnitPhaseBatch(phases);
                                }
                                if (localSentences.size() > 0) {
                                    SpeakRecordHelper.insertUnitSentenceBatch(localSentences);
                                    // The second sentence set is stored only when the first set
                                    // has sentences.
                                    SpeakRecordHelper.insertUnitSentence2Batch(localSentences2);
                                    selectUnit.getValue().sentences = DataConvertHelper.transformSentences(localSentences);
                                    selectUnit.getValue().sentences2 = DataConvertHelper.transformSentences2(localSentences2);
                                }
                                // Writing the unit info stamps the book's update time, so the next
                                // loadSelectUnitData finds the cache fresh. The video request then
                                // sends the finish broadcast.
                                updateUnitInfo();
                                loadSelectUnitVideoInfo();
                                return;
                            }
                        }
                        // An errno other than 0, missing data or missing resource_data all end as
                        // a failure that carries the server's message.
                        onLoadUnitDataFinish(false, "请求失败," + result.getErrmsg());
                        ToastUtil.showShortTip("请求失败," + result.getErrmsg());
                    }
                });
    }

    /**
     * 请求小学的网络数据
     */
    private void loadPrimaryNetUnitData(final String unitId) {
        /*获取词库的数据*/
        mQueryPageSentences = new ArrayList<>();
        // The primary download walks the unit's pages one at a time, starting with page 0.
        loadPrimaryUnitPageData(unitId, 0);
    }

    /**
     * 加载某个页面的数据
     */
    private void loadPrimaryUnitPageData(final String unitId, final int pageIndex) {
        int pageCount;
        // A page index past the end of the page list, including a unit with no pages, ends the
        // load as a failure with no sentence data.
        if (selectUnit.getValue() == null || selectUnit.getValue().pages == null ||
                selectUnit.getValue().pages.size() <= (pageCount = pageIndex)) {
            onLoadUnitDataFinish(false, "本单元无句子数据！");
            return;
        }

        String pageId = selectUnit.getValue().pages.get(pageCount).id;
        Map<String, Object> params = SpeakRetrofit.getTiKuApiSignature();
        // Each page request is signed by getTiKuApiSignature and carries cancel_right = 1.
        params.put("cancel_right", 1);

        SpeakRetrofit.getInstance().createRequest(Constant.QUANJIE_HOST, RequestPageInfoApi.class)
                .getPageContent(pageId, params)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<BackData<PageContent>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.d(TAG+"getUnitDetail Error: ", e);
                        e.printStackTrace();
                        onLoadUnitDataFinish(false, String.format("请求单元数据异常，%s！", e.getMessage()));
                        ToastUtil.showShortTip(String.format("请求单元数据异常，%s！", e.getMessage()));
                    }

                    @Override
                    public void onNext(BackData<PageContent> result) {
                        Logger.d(TAG+String.format("getUnitDetail return msg=%s ", result.getMsg()));
                        // A page that answers after the selected unit has changed is dropped, and
                        // the load restarts for the newly selected unit.
                        if (selectUnit.getValue() == null || !unitId.equals(String.valueOf(selectUnit.getValue().id))) {
                            isLoadingUnitData = false;
                            loadSelectUnitData();
                            return;
                        }
                        UnitCompat unit = selectUnit.getValue();
                        if (result.getOk() == 1 && result.getData()!= null) {
                            PageContent data = result.getData();
                            // The sentences of this page are appended to the shared accumulator,
                            // in the order of the page's reading list.
                            List<LocalUnitSentence> sentences = parseSentences(data);
                            mQueryPageSentences.addAll(sentences);
                            // After the last page, everything is stored as a single phase of index
                            // 0 whose id has the form book_unit_0. A title sentence is also built
                            // from the unit name, with an id that ends in the MD5 of that name.
                            if (pageIndex == unit.pages.size() - 1) {
                                if (mQueryPageSentences.size() > 0) {
                                    LocalUnitPhase phase = new LocalUnitPhase();
                                    phase.id = String.format("%s_%d_%d", selectBook.getValue().id,
                                            selectUnit.getValue().getId(), 0);
                                    phase.book_id = selectBook.getValue().id;
                                    phase.unit_id = String.valueOf(selectUnit.getValue().getId());
                                    phase.index = 0;
                                    phase.sentences = mQueryPageSentences;
                                    // parseSentences gave every sentence the phase id "0"; here
                                    // each one is pointed at the real phase id before the rows are
                                    // stored.
                                    for (LocalUnitSentence sentence : phase.sentences) {
                                        sentence.phase_id = phase.id;
                                    }

                                    LocalUnitSentence title = new LocalUnitSentence();
                                    title.book_id = selectBook.getValue().id;
                                    title.unit_id = String.valueOf(selectUnit.getValue().id);
                                    title.essay_id = "0";
                                    title.phase_id = phase.id;
                                    title.id = String.format("%s_%s_%d_%s", title.book_id, title.unit_id, 0, MD5Utils.getMD5(unit.name));
                                    title.eng_text = unit.name;
                                    phase.title.add(title);
                                    SpeakRecordHelper.insertUnitPhase(phase);
                                    SpeakRecordHelper.insertUnitSentenceBatch(mQueryPageSentences);
                                    unit.sentences = DataConvertHelper.transformSentences(mQueryPageSentences);
                                }
                                // The unit info is written and the video request started even when
                                // no page had any sentences; in that case no phase or sentence
                                // rows are stored.
                                updateUnitInfo();
                                loadSelectUnitVideoInfo();
                            } else {
                                // The next page is requested only after this one has been parsed,
                                // so pages arrive in order and the accumulator is never used by
                                // two requests at once.
                                SettingsApp.THREAD_POOL.execute(() -> {
                                    loadPrimaryUnitPageData(unitId, pageIndex + 1);
                                });
                            }
                            return;
                        }
                        // A failed page ends the whole load, and the sentences gathered from
                        // earlier pages are not stored.
                        onLoadUnitDataFinish(false, "请求失败，数据为空！");
                        ToastUtil.showShortTip(String.format("请求失败，数据为空！"));
                    }
                });
    }

    /**
     * 请求初中的网络数据
     */
    private void loadMiddleNetUnitData(final String unitId) {
        if (selectUnit.getValue() == null) {
            onLoadUnitDataFinish(false, "尚未选择单元");
            return;
        }
        //获取单元详情
        Map<String, Object> params = SpeakRetrofit.getTiKuApiSignature();
        // The unit is requested by its id under the key "sid".
        params.put("sid", selectUnit.getValue().getId());

        SpeakRetrofit.getInstance().createRequest(Constant.QUANJIE_HOST, RequestBookApi.class)
                .getReadingUnitDetail(params)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<BackData<List<ReadingUnitDetail>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.d(TAG + "getUnitDetail Error: ", e);
                        e.printStackTrace();
                        onLoadUnitDataFinish(false, String.format("请求单元数据异常，%s！", e.getMessage()));
                        ToastUtil.showShortTip(String.format("请求单元数据异常，%s！", e.getMessage()));
                    }

                    @Override
                    public void onNext(BackData<List<ReadingUnitDetail>> result) {
                        Logger.d(TAG + String.format("getUnitDetail return msg=%s ", result.getMsg()));
                        if (selectUnit.getValue() == null || !unitId.equals(String.valueOf(selectUnit.getValue().id))) {
                            isLoadingUnitData = false;
                            loadSelectUnitData();
                            return;
                        }
                        if (result.getOk() == 1 && result.getData() != null && result.getData().size() > 0) {
                            ReadingUnitDetail unitDetail = result.getData().get(0);
                            // Only the first entry of content2 is parsed into phases and
                            // sentences.
                            if (unitDetail.getContent2() != null && unitDetail.getContent2().size() > 0) {
                                ReadingUnitContent content = unitDetail.getContent2().get(0);
                                List<LocalUnitPhase> phases = new ArrayList<>();
                                List<LocalUnitSentence> sentences = new ArrayList<>();
                                // parseContent clears and refills both lists from the HTML of that
                                // entry.
                                parseContent(content, phases, sentences);
                                if (phases.size() > 0) {
                                    SpeakRecordHelper.insertUnitPhaseBatch(phases);
                                }
                                if (sentences.size() > 0) {
                                    SpeakRecordHelper.insertUnitSentenceBatch(sentences);
                                    selectUnit.getValue().sentences = DataConvertHelper.transformSentences(sentences);
                                }
                                updateUnitInfo();
                                loadSelectUnitVideoInfo();
                                return;
                            }
                        }
                        onLoadUnitDataFinish(false, "请求失败，数据为空！");
                        ToastUtil.showShortTip(String.format("请求失败，数据为空！"));
                    }
                });
    }

    private void loadDseNetUnitData(String unitId) {
        if (selectUnit.getValue() == null) {
            onLoadUnitDataFinish(false, "尚未选择单元");
            return;
        }
        //获取单元详情
        Map<String, Object> params = SpeakRetrofit.getSpeakRecordApiSignature();
        params.put("exex_id", selectUnit.getValue().getId());

        SpeakRetrofit.getInstance().createRequest(RequestBookApi.class)
                .getDseUnitDetail(params)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<BackData<DseUnitDetail>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.d(TAG+"getUnitDetail Error: ", e);
                        e.printStackTrace();
                        onLoadUnitDataFinish(false, String.format("请求单元数据异常，%s！", e.getMessage()));
                        ToastUtil.showShortTip(String.format("请求单元数据异常，%s！", e.getMessage()));
                    }

                    @Override
                    public void onNext(BackData<DseUnitDetail> result) {
                        Logger.d(TAG+String.format("getUnitDetail return msg=%s ", result.getErrmsg()));
                        if (selectUnit.getValue() == null || !unitId.equals(String.valueOf(selectUnit.getValue().id))) {
                            isLoadingUnitData = false;
                            loadSelectUnitData();
                            return;
                        }
                        if (result.getErrno() == 0 && result.getData() != null) {
                            DseUnitDetail detail = result.getData();
                            if (detail.section_data != null) {
                                if (detail.section_data.video2 != null) {
                                    selectUnit.getValue().videos = detail.section_data.video2.stream().map(l -> String.valueOf(l)).collect(Collectors.toList());
                                }
                                if (detail.section_data.word != null) {
                                    selectUnit.getValue().words = detail.section_data.word;
                                }
                            }
                            List<LocalUnitPhase> phases = new ArrayList<>();
                            List<LocalUnitSentence> localSentences = new ArrayList<>();
                            List<LocalUnitSentence2> localSentences2 = new ArrayList<>();
                            if (detail.resource_data != null && !detail.resource_data.isEmpty()) {
                                for (DseUnitResourceData resData : detail.resource_data) {
                                    if (resData.segment_data == null || resData.segment_data.isEmpty()) {
                                        continue;
                                    }
                                    for (int i = 0; i < resData.segment_data.size(); i++) {
                                        DseUnitSegmentData segment = resData.segment_data.get(i);
                                        if (segment.children_data == null || segment.children_data.isEmpty()) {
                                            continue;
                                        }
                                        LocalUnitPhase phase = new LocalUnitPhase();
                                        phase.index = phases.size();
                                        DataConvertHelper.parseDseSegmentData(selectBook.getValue().id,
                                                String.valueOf(selectUnit.getValue().id), segment, phase);
                                        if (phase.sentences == null || phase.sentences.isEmpty()) {
                                            continue;
                                        }
                                        phases.add(phase);
                                        localSentences.addAll(phase.sentences);
                                        localSentences2.addAll(phase.sentences2);
                                    }
                                }
                                if (phases.size() > 0) {
                                    SpeakRecordHelper.insertUnitPhaseBatch(phases);
                                }
                                if (localSentences.size() > 0) {
                                    SpeakRecordHelper.insertUnitSentenceBatch(localSentences);
                                    SpeakRecordHelper.insertUnitSentence2Batch(localSentences2);
                                    selectUnit.getValue().sentences = DataConvertHelper.transformSentences(localSentences);
                                    selectUnit.getValue().sentences2 = DataConvertHelper.transformSentences2(localSentences2);
                                }
                                updateUnitInfo();
                                loadSelectUnitVideoInfo();
                                return;
                            }
                        }
                        onLoadUnitDataFinish(false, "请求失败," + result.getErrmsg());
                        ToastUtil.showShortTip("请求失败," + result.getErrmsg());
                    }
                });
    }

    private void loadLocalUnitData() {
        // Rebuilds the unit from the cache: words and videos are taken from the stored unit info
        // only where the unit has none, and sentences only when some are stored.
        UnitCompat unit = selectUnit.getValue();
        List<LocalUnitSentence> localUnitSentences = SpeakRecordHelper.queryUnitSentence(String.valueOf(selectUnit.getValue().id));
        List<LocalUnitInfo> unitInfoList = SpeakRecordHelper.queryUnitInfo(String.valueOf(selectUnit.getValue().id));
        if (unitInfoList != null && !unitInfoList.isEmpty()) {
            LocalUnitInfo unitInfo = unitInfoList.get(0);
            if (unit.words == null && unitInfo.words != null) {
                unit.words = unitInfo.words;
            }
            if (unit.videos == null && unitInfo.videos != null) {
                unit.videos = unitInfo.videos;
            }
        }
        if (localUnitSentences != null && localUnitSentences.size() > 0) {
            unit.sentences = DataConvertHelper.transformSentences(localUnitSentences);
        }
        // The cache path always reports success, even when no sentences were found.
        onLoadUnitDataFinish(true, "");
    }

    /**
     * 上传当前选中的课本详情
     */
    public void uploadSelectBookUnit(){
        // With no book selected, the report is skipped and only a log line is written.
        if(selectBook.getValue()==null){
            Logger.i("未选中书本，无法上传选择信息");
            return;
        }
        uploadSelectBookUnit(selectBook.getValue());
    }

    public void uploadSelectBookUnit(BookDetailCompat book){
        // The unit id and name are taken from the "last_speak_unit_id" and "last_speak_unit_name"
        // preferences.
        uploadSelectBookUnit(book,
                AppSharedPreferencesHelper.getLong("last_speak_unit_id"),
                AppSharedPreferencesHelper.getString("last_speak_unit_name"));
    }

    /**
     * The book's descriptive fields are packed into an extra JSON object, and the edition must be
     * non-null. isNew is true exactly when data_version is 1.
     */
    public void uploadSelectBookUnit(BookDetailCompat book, long unitId, String unitName) {
        BookSaveExtra extra = new BookSaveExtra();
        extra.book_cover = book.cover;
        extra.book_edition = book.edition.getName();
        extra.grade = book.grade;
        extra.book_name = book.name;
        extra.data_version = book.data_version;
        extra.semester = book.semester;
        extra.isNew = book.data_version == 1;
        extra.type = book.type;
        Map<String, Object> params = new HashMap<>();
        params.put("book_id", book.id);
        params.put("stage", book.stage);
        // The unit is sent only when its id is above 0, so the -1 saved after a failed load leaves
        // it out.
        if (unitId > 0) {
            params.put("section_id", unitId);
            params.put("section_name", unitName);
        }
        // The report is sent as type 10, with the signature map as a separate request argument;
        // the result is only logged.
        params.put("type", 10);
        params.put("extra_data", new Gson().toJson(extra));
        SpeakRetrofit.getInstance().createRequest(RequestBookApi.class)
                .saveSelectBookInfo(params, SpeakRetrofit.getSpeakRecordApiSignature())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<BackData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e, "上传选择课本数据异常");
                    }

                    @Override
                    public void onNext(BackData result) {
                        Logger.i(String.format("上传选中课本数据返回码=%d，返回信息=%s", result.getErrno(), result.getErrmsg()));
                    }
                });
    }

    /**
     * Clears the loading flag and then sends the load result as a local broadcast.
     */
    private void onLoadUnitDataFinish(boolean success, String errmsg) {
        isLoadingUnitData = false;
        Intent intent = new Intent(ACTION_UNIT_DATA_LOAD_FINISH);
        intent.putExtra("success", success);
        intent.putExtra("msg", errmsg);
        SettingsApp.getInstance().sendLocalBroadcast(intent);
    }

    /**
     * Clears the loading flag in the same way and sends the sync result under its own action.
     */
    private void onSynUnitDataFinish(boolean success, String errmsg) {
        isLoadingUnitData = false;
        Intent intent = new Intent(ACTION_UNIT_DATA_SYN_FINISH);
        intent.putExtra("success", success);
        intent.putExtra("msg", errmsg);
        SettingsApp.getInstance().sendLocalBroadcast(intent);
    }

    public void synSelectUnitRecord() {
        // Starts the record sync at offset 0; phase records come first, and the two sentence syncs
        // start when they are done.
        synSelectUnitPhaseRecord(0);
    }

    /**
     * Phase records are fetched 30 at a time for the selected book and unit. If a unit is
     * selected, a book must be selected as well.
     */
    private void synSelectUnitPhaseRecord(final int offset) {
        if (selectUnit.getValue() == null) {
            return;
        }

        Map<String, Object> params = SpeakRetrofit.getSpeakRecordApiSignature();
        params.put("book_id", selectBook.getValue().id);
        params.put("unit_id", selectUnit.getValue().id);
        params.put("limit", 30);
        params.put("offset", offset);

        SpeakRetrofit.getInstance().createRequest(Constant.SPEAK_RECORD_HOST, RequestSpeakRecordApi.class)
                .getPhaseSpeakRecord(params)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<RequestResult<UnitRecordSynResult<UnitPhaseSpeakRecord>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.d(TAG+"onError: 获取口语练习记录失败！", e);
                        e.printStackTrace();
                        onSynUnitDataFinish(false, String.format("同步口语练习记录失败，%s！", e.getMessage()));
                    }

                    @Override
                    public void onNext(RequestResult<UnitRecordSynResult<UnitPhaseSpeakRecord>> result) {
                        Logger.d(TAG+"onNext: 同步口语练习记录结果返回：" + result.errmsg);
                        boolean end = true;
                        int next = offset;
                        // The next offset moves on by the number of records received, and the sync
                        // ends once it reaches total_count or the total is 0 or less. For example,
                        // a total of 70 is fetched at offsets 0, 30 and 60, after which next = 70
                        // ends the loop.
                        if (result.errno == 0 && result.data != null) {
                            UnitRecordSynResult<UnitPhaseSpeakRecord> data = result.data;
                            int totalCount = data.total_count;
                            if (data.list != null && data.list.size() > 0) {
                                SpeakRecordHelper.insertPhaseSpeakRecordBatch(data.list);
                                next += data.list.size();
                            }
                            end = (totalCount <= 0 || next >= totalCount);
                        }

                        // When the phase sync ends, or on a bad response, the two sentence syncs
                        // start at the same time, and each one sends its own finish broadcast.
                        if (end || result.errno != 0 || result.data == null) {
                            synSelectUnitSentenceRecord(0);
                            synSelectUnitSentence2Record(0);
                        } else {
                            synSelectUnitPhaseRecord(next);
                        }
                    }
                });
    }

    private void synSelectUnitSentenceRecord(final int offset) {
        if (selectUnit.getValue() == null) {
            return;
        }

        Map<String, Object> params = SpeakRetrofit.getSpeakRecordApiSignature();
        params.put("book_id", selectBook.getValue().id);
        params.put("unit_id", selectUnit.getValue().id);
        // Sentence records are paged 100 at a time, using the same end rule as the phase sync.
        params.put("limit", 100);
        params.put("offset", offset);

        SpeakRetrofit.getInstance().createRequest(Constant.SPEAK_RECORD_HOST, RequestSpeakRecordApi.class)
                .getSentenceSpeakRecord(params)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<RequestResult<UnitRecordSynResult<UnitSentenceSpeakRecord>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.d(TAG+"onError: 同步口语练习记录失败！", e);
                        e.printStackTrace();
                        onSynUnitDataFinish(false, String.format("同步口语练习记录失败，%s！", e.getMessage()));
                    }

                    @Override
                    public void onNext(RequestResult<UnitRecordSynResult<UnitSentenceSpeakRecord>> result) {
                        Logger.d(TAG+"onNext: 获取口语练习记录结果返回：" + result.errmsg);
                        boolean end = true;
                        int next = offset;
                        if (result.errno == 0 && result.data != null) {
                            UnitRecordSynResult<UnitSentenceSpeakRecord> data = result.data;
                            int totalCount = data.total_count;
                            if (data.list != null && data.list.size() > 0) {
                                for (UnitSentenceSpeakRecord record : data.list) {
                                    // Each downloaded record has my_sound_path set to null before
                                    // it is stored.
                                    record.my_sound_path = null;
                                }
                                SpeakRecordHelper.insertSentenceRecordBatch(data.list);
                                next += data.list.size();
                            }
                            end = (totalCount <= 0 || next >= totalCount);
                        }

                        if (end || result.errno != 0 || result.data == null) {
                            onSynUnitDataFinish(true, "");
                        } else {
                            synSelectUnitSentenceRecord(next);
                        }
                    }
                });
    }

    private void synSelectUnitSentence2Record(final int offset) {
        if (selectUnit.getValue() == null) {
            return;
        }

        Map<String, Object> params = SpeakRetrofit.getSpeakRecordApiSignature();
        params.put("book_id", selectBook.getValue().id);
        params.put("unit_id", selectUnit.getValue().id);
        // data_type 1 asks the same endpoint for the second sentence set, whose records are
        // converted by toUnitSentenceSpeakRecord2 before they are inserted.
        params.put("data_type", 1);
        params.put("limit", 100);
        params.put("offset", offset);

        SpeakRetrofit.getInstance().createRequest(Constant.SPEAK_RECORD_HOST, RequestSpeakRecordApi.class)
                .getSentenceSpeakRecord(params)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<RequestResult<UnitRecordSynResult<UnitSentenceSpeakRecord>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.d(TAG+"onError: 同步口语练习记录失败！", e);
                        e.printStackTrace();
                        onSynUnitDataFinish(false, String.format("同步口语练习记录失败，%s！", e.getMessage()));
                    }

                    @Override
                    public void onNext(RequestResult<UnitRecordSynResult<UnitSentenceSpeakRecord>> result) {
                        Logger.d(TAG+"onNext: 获取口语练习记录结果返回：" + result.errmsg);
                        boolean end = true;
                        int next = offset;
                        if (result.errno == 0 && result.data != null) {
                            UnitRecordSynResult<UnitSentenceSpeakRecord> data = result.data;
                            int totalCount = data.total_count;
                            if (data.list != null && data.list.size() > 0) {
                                for (UnitSentenceSpeakRecord record : data.list) {
                                    record.my_sound_path = null;
                                }
                                SpeakRecordHelper.insertSentence2RecordBatch(data.list.stream().map(record -> record.toUnitSentenceSpeakRecord2()).collect(Collectors.toList()));
                                next += data.list.size();
                            }
                            end = (totalCount <= 0 || next >= totalCount);
                        }

                        if (end || result.errno != 0 || result.data == null) {
                            onSynUnitDataFinish(true, "");
                        } else {
                            synSelectUnitSentence2Record(next);
                        }
                    }
                });
    }

    /**
     * Moves to the leaf unit after the current one, posts it and saves it as the remembered unit;
     * it does not load the unit's data. The selected unit must be non-null whenever a book is
     * selected.
     */
    public boolean selectNextUnit(){
        if(selectBook.getValue() == null){
            return false;
        }
        List<UnitCompat> myUnits=selectBook.getValue().getLeafUnits();
        if(myUnits == null || myUnits.size() <= 0){
            return false;
        }
        int index = 0;
        for(; index < myUnits.size(); index++){
            if(myUnits.get(index).getId() == selectUnit.getValue().getId()){
                break;
            }
        }
        // A current unit that is last, or that is not found (its index then equals the size),
        // shows the last-unit tip and returns false.
        if (index >= myUnits.size() - 1) {
            ToastUtil.showShortTip("已经是最后一个单元了！");
            return false;
        }
        selectUnit.postValue(myUnits.get(index+1));
        AppSharedPreferencesHelper.saveSelectUnitInfo(myUnits.get(index + 1).getId(), myUnits.get(index + 1).getName());
        return true;
    }

    /**
     * Stores a LocalUnitInfo stamped with the book's update time; loadSelectUnitData compares this
     * stamp against the book to decide whether the cache is fresh. Relations are stored as JSON,
     * and words and videos as the unit holds them.
     */
    private void updateUnitInfo() {
        BookDetailCompat book = selectBook.getValue();
        UnitCompat unit = selectUnit.getValue();
        if (book != null && unit != null) {
            LocalUnitInfo unitInfo = new LocalUnitInfo();
            unitInfo.id = String.valueOf(unit.getId());
            unitInfo.name = selectUnit.getValue().getName();
            unitInfo.update_time = book.getUpdateTime();
            unitInfo.book_id = book.getId();
            unitInfo.relation = GsonInstance.getInstance().getGson().toJson(selectUnit.getValue().relations);
            unitInfo.words = unit.words;
            unitInfo.videos = unit.videos;
            SpeakRecordHelper.insertUnitInfo(unitInfo);
        }
    }

    /**
     * Splits the HTML explain text into paragraphs. A paragraph with bold text is a title line,
     * and a run of title lines shares one phase; a new phase starts at the first title after a
     * sentence. A paragraph with anchors is a sentence whose Chinese comes from comments looked up
     * by data-ref, and other paragraphs are ignored. For example, b T1, a S1, a S2, b T2 gives
     * phase 0 with title T1 and sentences S1 and S2, then phase 1 with title T2.
     */
    private void parseContent(ReadingUnitContent content, List<LocalUnitPhase> phases, List<LocalUnitSentence> sentences) {
        if (TextUtil.isNotEmpty(content.explain)) {

            Elements pEles = HtmlParser.splitByTag(content.explain, "p");
            Elements audios;
            Elements bEles;
            Elements aEles;
            // Both output lists are cleared first, so earlier contents are lost.
            sentences.clear();
            phases.clear();
            LocalUnitPhase phase = null;
            boolean isTitle = true;
            for (int i=0;i<pEles.size();i++) {
                // Each paragraph has its own try block, so one that throws, for example on a
                // data-ref that is not numeric, is logged and skipped without stopping the rest.
                try {
                    Element element = pEles.get(i);
                    audios = element.getElementsByTag("audio");
                    bEles = HtmlParser.filterNoInner(element.getElementsByTag("b"));
                    if (bEles != null && bEles.size() > 0) {
                        //标题或者英文内容
                        if (isTitle) {
                            isTitle = false;
                            phase = new LocalUnitPhase();
                            phase.id = String.format("%s_%d_%d", selectBook.getValue().id,
                                    selectUnit.getValue().getId(), phases.size());
                            phase.book_id = selectBook.getValue().id;
                            phase.unit_id = String.valueOf(selectUnit.getValue().getId());
                            phase.index = phases.size();
                            phases.add(phase);
                        }
                        StringBuilder eng = new StringBuilder();
                        LocalUnitSentence sentence = new LocalUnitSentence();
                        for (int j = 0; j < bEles.size(); j++) {
                            eng.append(bEles.get(j).text());
                            if (j < bEles.size() - 1) {
                                eng.append(" ");
                            }
                        }
                        for (int j = 0; j < audios.size(); j++) {
                            // Every audio src in the paragraph is trimmed and added after a fixed
                            // resource host prefix, keeping the paragraph's order.
                            sentence.eng_sound_url.add("https://res.example" + audios.get(j).attributes().get("src").trim());
                        }
                        // Title ids use a t-prefixed title index, such as book_unit_0_t0, and
                        // sentence ids use the sentence index within the phase, such as
                        // book_unit_0_1.
                        sentence.id = String.format("%s_%d_%d_t%d", selectBook.getValue().getId(),
                                selectUnit.getValue().getId(), phases.size() - 1, phase.title.size());
                        sentence.book_id = selectBook.getValue().getId();
                        sentence.unit_id = String.valueOf(selectUnit.getValue().getId());
                        sentence.essay_id = phase.essay_id;
                        sentence.phase_id = phase.id;
                        sentence.eng_text = eng.toString().trim();
                        phase.title.add(sentence);
                        sentences.add(sentence);
                    } else {
                        aEles = HtmlParser.filterNoInner(element.getElementsByTag("a"));
                        if (aEles != null && aEles.size() >= 1) {
                            //带注释的句子内容
                            isTitle = true;
                            StringBuilder eng = new StringBuilder();
                            StringBuilder chn = new StringBuilder();
                            LocalUnitSentence sentence = new LocalUnitSentence();
                            sentence.book_id = selectBook.getValue().getId();
                            sentence.unit_id = String.valueOf(selectUnit.getValue().getId());
                            for (int j = 0; j < aEles.size(); j++) {
                                eng.append(aEles.get(j).text());
                                // The English texts of the anchors are joined with spaces, while
                                // the looked-up Chinese comments are joined with nothing between
                                // them.
                                chn.append(getComment(content.comment, Integer.valueOf(aEles.get(j).attributes().get("data-ref"))).trim());
                                if (j < aEles.size() - 1) {
                                    eng.append(" ");
                                }
                            }
                            for (int j = 0; j < audios.size(); j++) {
                                sentence.eng_sound_url.add("https://res.example" + audios.get(j).attributes().get("src").trim());
                            }
                            // Sentences that come before any title get a phase created for them.
                            if (phase == null) {
                                //没有标题
                                phase = new LocalUnitPhase();
                                phase.id = String.format("%s_%d_%d", selectBook.getValue().id,
                                        selectUnit.getValue().getId(), phases.size());
                                phase.book_id = selectBook.getValue().id;
                                phase.unit_id = String.valueOf(selectUnit.getValue().getId());
                                phase.index = phases.size();
                                phases.add(phase);
                            }
                            sentence.id = String.format("%s_%d_%d_%d", selectBook.getValue().getId(),
                                    selectUnit.getValue().getId(), phases.size() - 1, phase.sentences.size());
                            sentence.eng_text = eng.toString().trim();
                            sentence.chn_text = chn.toString().trim();
                            sentence.essay_id = phase.essay_id;
                            sentence.phase_id = phase.id;
                            phase.sentences.add(sentence);
                            sentences.add(sentence);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Follows the page's reading list in order and, for each id, uses every region with that id
     * that has at least one text and one audio group. The first audio group gives the English
     * sound URLs, the second the Chinese ones; text 0 is the English and text 1 the Chinese. The
     * result is empty when the reading or region lists are missing or empty.
     */
    private List<LocalUnitSentence> parseSentences(PageContent pg) {
        List<LocalUnitSentence> sentences = new ArrayList<>();
        if (pg.getReading() == null || pg.getRegion() == null || pg.getRegion().size() < 1
                || pg.getReading().size() < 1) {
            return sentences;
        }

        for (Long id : pg.getReading()) {
            for (PageRegion region : pg.getRegion()) {
                if (id.longValue() != region.getId().longValue()) {
                    continue;
                }
                if (region.getText() == null || region.getText().size() < 1
                        || region.getAudio() == null || region.getAudio().size() < 1) {
                    continue;
                }
                LocalUnitSentence sentence = new LocalUnitSentence();
                // The sound lists are replaced with new ones, and empty resource paths are
                // skipped.
                sentence.eng_sound_url = new ArrayList<>();
                sentence.chn_sound_url = new ArrayList<>();

                for (PageResource res : region.getAudio().get(0)) {
                    if (TextUtil.isNotEmpty(res.getResource())) {
                        sentence.eng_sound_url.add("https://res.example" + res.getResource());
                    }
                }
                if (region.getAudio().size() > 1) {
                    for (PageResource res : region.getAudio().get(1)) {
                        if (TextUtil.isNotEmpty(res.getResource())) {
                            sentence.chn_sound_url.add("https://res.example" + res.getResource());
                        }
                    }
                }
                sentence.eng_text = region.getText().get(0);
                if (region.getText().size() > 1) {
                    sentence.chn_text = region.getText().get(1);
                }
                sentence.book_id = selectBook.getValue().id;
                sentence.unit_id = String.valueOf(selectUnit.getValue().id);
                sentence.essay_id = "0";
                sentence.phase_id = "0";
                // Ids have the form book_unit_regionId, so a region that appears twice on a page
                // gives two sentences with the same id.
                sentence.id = String.format("%s_%s_%d", sentence.book_id, sentence.unit_id, id);
                sentences.add(sentence);
            }
        }

        return sentences;
    }

    /**
     * Linear search by comment id, returning the text of the matching comment's paragraphs, or an
     * empty string when there is no match.
     */
    private String getComment(List<ReadingComment> comments, Integer id) {
        for (ReadingComment comment : comments) {
            if (comment.id == id.intValue()) {
                return HtmlParser.splitByTag(comment.content, "p").text();
            }
        }
        return "";
    }

    /**
     * 获取并更新视频动画数据
     */
    private void loadSelectUnitVideoInfo() {
        // The video ids are joined with commas, so [12, 15] becomes "12,15"; a unit with no videos
        // sends an empty ids value.
        StringBuilder ids = new StringBuilder();
        if (selectUnit != null && selectUnit.getValue().getVideos() != null && selectUnit.getValue().getVideos().size() > 0) {
            for (int i = 0; i < selectUnit.getValue().getVideos().size(); i++) {
                ids.append(selectUnit.getValue().getVideos().get(i));
                if (i < selectUnit.getValue().getVideos().size() - 1) {
                    ids.append(",");
                }
            }
        }
        // The request is signed with getAuthSignature and sent to the video host.
        Map<String, Object> params = SpeakRetrofit.getAuthSignature();
        params.put("ids", ids.toString());

        SpeakRetrofit.getInstance().createRequest(Constant.VIDEO_HOST, RequestVideoApi.class)
                .getVideoInfos(params)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<BackData<List<LocalUnitVideoInfo>>>() {
                    // Completion reports success whatever the ok value was, and then writes the
                    // unit info once more, after the broadcast.
                    @Override
                    public void onCompleted() {
                        //同步资源完成
                        onLoadUnitDataFinish(true, "");
                        updateUnitInfo();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.d(TAG+"onError: ", e);
                        e.printStackTrace();
                        // An error reports failure, but the caller has already written the unit
                        // info, so a later load will still find the cache fresh.
                        onLoadUnitDataFinish(false, String.format("请求单元数据异常，%s！", e.getMessage()));
                    }

                    @Override
                    public void onNext(BackData<List<LocalUnitVideoInfo>> result) {
                        Logger.d(TAG+"onNext: " + result.getMsg());
                        if (result.getOk() == 1) {
                            List<LocalUnitVideoInfo> videoInfos = result.getData();
                            if (videoInfos != null && videoInfos.size() > 0) {
                                String bookId = selectBook.getValue().getId();
                                String unitId = String.valueOf(selectUnit.getValue().getId());
                                // Each video info is stamped with the selected book and unit ids
                                // before the batch is inserted.
                                for (LocalUnitVideoInfo vid : videoInfos) {
                                    vid.bookId = bookId;
                                    vid.unitId = unitId;
                                }
                                SpeakRecordHelper.insertUnitVideoInfoBatch(videoInfos);
                            }
                        }
                    }
                });
    }

    /**
     * Detaches the owner from all three selection LiveData values.
     */
    public void removeObservers(LifecycleOwner owner) {
        selectBook.removeObservers(owner);
        selectUnit.removeObservers(owner);
        selectArticle.removeObservers(owner);
    }

    /**
     * Reads the same "speak_select_book_type" preference the loaders use to send type 6 to the
     * China story services.
     */
    public boolean isChinaStoryBook() {
        int type = AppSharedPreferencesHelper.getInt("speak_select_book_type");
        return type == 6;
    }

    /**
     * 重置句子的背诵记录
     */
    public void resetReciteRecord(PhaseCompat data, Subscriber<BackData<SentenceReciteRecord>> subscriber) {
        // The phase's scores are reset locally first; the submitted record then carries id 0, the
        // phase id, its usable sentences and a zero value.
        data.resetScore();
        SentenceReciteRecord record = new SentenceReciteRecord(0L, data.id, data.getUsableSentence(), 0L);
        Map<String, Object> params = record.toRecordMap();
        MyRetrofit.getInstance().createRequest(Constant.SPEAK_RECORD_HOST, RequestRecordApi.class)
                .submitReciteRecord(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BackData<SentenceReciteRecord>>() {
                    @Override
                    public void onCompleted() {
                        if (subscriber != null) {
                            subscriber.onCompleted();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e, "onError: 上传练习记录失败！" + e.getMessage());
                        if (subscriber != null) {
                            subscriber.onError(e);
                        }
                    }

                    @Override
                    public void onNext(BackData<SentenceReciteRecord> result) {
                        Logger.i(TAG + "onNext: 上传练习记录返回结果：" + result.getErrmsg());
                        // A successful response with data is posted on the default EventBus. The
                        // caller's subscriber receives every response, whether it succeeded or
                        // not.
                        if (result.getErrno() == 0 && result.getData() != null) {
                            result.getData().getId();
                            //发布返回的记录
                            EventBus.getDefault().post(result.getData());
                        }
                        if (subscriber != null) {
                            subscriber.onNext(result);
                        }
                    }
                });
    }

}

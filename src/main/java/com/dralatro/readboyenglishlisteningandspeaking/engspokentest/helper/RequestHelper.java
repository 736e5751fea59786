/*
 * Wraps the network calls for test papers, answer archives and special-subject sections as static
 * methods that keep no state between calls. Each call builds a Retrofit request and runs it on the
 * IO scheduler, and it also observes results there, so the caller's Subscriber gets onNext and
 * onError off the main thread and must switch threads itself before touching views. The two
 * requestAnswerZipFileByPath variants download an answer zip to a path built by Constant and unzip
 * it. The first reports failures through EventBus UnzipFolderToUploadEvent posts and hands success
 * on to an UnzipAsyncTask. The second reports every outcome through an optional Boolean Consumer.
 */
package com.dralatro.readboyenglishlisteningandspeaking.engspokentest.helper;

import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.dralatro.general.DataBase.DatabaseManager;
import com.dralatro.general.DataCell.TestPaperAnswerResultLocal;
import com.dralatro.general.DataCell.TestPaperByCity;
import com.dralatro.general.DataCell.TestPaperDetail;
import com.dralatro.general.DataCell.TestPaperNetAnswerDetail;
import com.dralatro.general.DataHelper.Constant;
import com.dralatro.general.DataHelper.EventBusUtil;
import com.dralatro.general.DataHelper.UnzipAsyncTask;
import com.dralatro.general.DataHelper.ZipUnzipFile;
import com.dralatro.general.bean.specialsubject.SectionBackData;
import com.dralatro.general.bean.specialsubject.SectionDetail;
import com.dralatro.general.helper.PaperCacheDataHelper;
import com.dralatro.general.retrofit.EngTest.EngTestRetrofit;
import com.dralatro.general.retrofit.EngTest.Request_ParperFromArea;
import com.dralatro.general.retrofit.EngTest.Request_ResourceByPath;
import com.dralatro.general.retrofit.EnglishListening.MyRetrofit;
import com.dralatro.general.retrofit.EnglishListening.RequestPaper;
import com.dralatro.general.retrofit.EnglishListening.RequestSpecialSubject;
import com.dralatro.general.retrofit.backdata.BackData;
import com.dralatro.general.retrofit.backdata.UserAnswerList;
import com.dralatro.readboyenglishlisteningandspeaking.SettingsApp;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.function.Consumer;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * 驿站请求的封装.
 */
public class RequestHelper {

    private static final String TAG = "RequestHelper";

    /**
     * 驿站请求 根据ti_test_paper.id返回答案文件
     * @param paper_id ti_test_paper.id
     */
    public static void requestTestPaperNetAnswerSimple(long paper_id, Subscriber<BackData<UserAnswerList>> subscriber){
        // Both subscribeOn and observeOn use Schedulers.io(), so the subscriber's callbacks run on
        // an IO thread, as in every request method below.
        MyRetrofit.getInstance()
                .createRequest(RequestPaper.class)
                .getLastTestPaperAnswerDetail(paper_id)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * 驿站请求 获取最新作答详情
     * @param jsonStr 传paper_id进来
     */
    public static void requestTestPaperNetAnswerSimpleList(String jsonStr, Subscriber<BackData<UserAnswerList>> subscriber){
        // The JSON string goes to getLastTestPaperAnswerDetailList as is; this method neither
        // parses nor checks it.
        MyRetrofit.getInstance()
                .createRequest(RequestPaper.class)
                .getLastTestPaperAnswerDetailList(jsonStr)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * 驿站请求 根据试卷列表实体类获取试卷的文件数据
     * @param paperByCity 试卷实体类
     */
    public static void requestTestPaperDetailData(final TestPaperByCity paperByCity, Subscriber<BackData<TestPaperDetail>> subscriber){

        // Only the paper id is used, turned into its decimal string; a null paperByCity throws
        // NullPointerException here.
        requestTestPaperDetailData(String.valueOf(paperByCity.getId()),subscriber);
    }

    /**
     * 驿站请求 根据试卷id获取试卷的文件数据
     * @param paperId 试卷id
     */
    public static void requestTestPaperDetailData(String paperId, Subscriber<BackData<TestPaperDetail>> subscriber){

        // The base parameter map from SettingsApp gets the "query" type and the paper id added
        // before it is sent as the request parameters.
        Map<String,Object> requestMap = SettingsApp.getInstance().getBaseHashMap();
        requestMap.put("type","query");
        requestMap.put("paper_id",paperId);

        EngTestRetrofit.getInstance().createRequest(Request_ParperFromArea.class)
                .getTestPaperFullQst(requestMap)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * 驿站请求 根据ti_test_paper.id返回答案文件 并且下载zip保存下来解压到对应的路径
     */
    public static void requestAnswerZipFileByPath(final int module, final long paper_id, String paperSign){
        // The answer record is looked up by paper id and sign. When it is missing or has no net
        // answer result, only an info log is written and no event is posted, so anyone waiting for
        // UnzipFolderToUploadEvent hears nothing.
        TestPaperAnswerResultLocal answerResultLocal = DatabaseManager.getInstance().queryAnswerResultLocal(paper_id,paperSign);
        if (answerResultLocal != null && answerResultLocal.getNetAnsRet() != null) {
            final TestPaperNetAnswerDetail netAnswerDetail;
            // 模式0为考试模式
            if (PaperCacheDataHelper.getInstance().getCurrentMode() == 0) {
                netAnswerDetail = answerResultLocal.getExamAnsRet();
            }else{
                netAnswerDetail = answerResultLocal.getExerAnsRet();
            }
            // The archive URL comes from whichever detail the current mode picked, exam or
            // exercise.
            final String httpUrl = netAnswerDetail.getFile_url();

            // A null or empty URL skips the download and posts a failure event carrying the module
            // and the chosen detail.
            if (!TextUtils.isEmpty(httpUrl)) {
                // The target zip path is built from the paper id, the sign and whether the current
                // mode is 0, the exam mode.
                final String full_path = Constant.getTestPaperDataUploadDataZipFilePath(paper_id,paperSign,PaperCacheDataHelper.getInstance().getCurrentMode()==0);

                EngTestRetrofit.getInstance().createRequest(Request_ResourceByPath.class)
                        .getNetResource(httpUrl)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(new Subscriber<ResponseBody>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                Logger.e(e,"requestResourceByPth: onError: "+e.getMessage());
                                // A network error posts the same failure event as a missing URL,
                                // so listeners handle both cases alike.
                                EventBus.getDefault().post(new EventBusUtil.UnzipFolderToUploadEvent(module,false,netAnswerDetail));
                            }

                            @Override
                            public void onNext(ResponseBody responseBody) {
                                // Any earlier file at the target path is removed first. If that
                                // throws, it is only logged and the download is still written.
                                try {
                                    SettingsApp.getInstance().delteOneFile(full_path);
                                }catch (Exception e){
                                    Logger.e(e,"RequestHelper");
                                }
                                try {
                                    // The whole body is read into memory and written to full_path.
                                    // An IOException is only logged, and the unzip task below
                                    // still starts.
                                    Constant.bookForNewCR4(full_path,responseBody.bytes(),false);
                                } catch (IOException e) {
                                    Logger.e(e,"RequestHelper");
                                }

                                try {
                                    // This method posts no success event itself. Only a failure to
                                    // start the UnzipAsyncTask posts the failure event here, and
                                    // the task receives the answer detail and module.
                                    new UnzipAsyncTask().execute(netAnswerDetail,module);
                                } catch (Exception e) {
                                    Logger.e(e,"RequestHelper"+e.getMessage());
                                    EventBus.getDefault().post(new EventBusUtil.UnzipFolderToUploadEvent(module,false,netAnswerDetail));
                                }
                            }
                        });
            }else {
                EventBus.getDefault().post(new EventBusUtil.UnzipFolderToUploadEvent(module,false,netAnswerDetail));
            }
        } else {
            Logger.i("===divhee=====================requestAnswerZipFileByPath===error==");
        }
    }

    /**
     * 驿站请求 根据ti_test_paper.id返回答案文件 并且下载zip保存下来解压到对应的路径
     */
    public static void requestAnswerZipFileByPath(String httpUrl, final long paper_id,  String paperSign, boolean isExam, Consumer<Boolean> consumer){
        // A null or empty URL returns at once without calling the consumer, so callers get no
        // callback in that case.
        if (!TextUtils.isEmpty(httpUrl)) {
            final String full_path = Constant.getTestPaperDataUploadDataZipFilePath(paper_id, paperSign, isExam);

            EngTestRetrofit.getInstance().createRequest(Request_ResourceByPath.class)
                    .getNetResource(httpUrl)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new Subscriber<ResponseBody>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // A download error reports false once, when a consumer was given.
                            Logger.e(e,"RequestHelper");
                            if (consumer != null) {
                                consumer.accept(false);
                            }

                        }

                        @Override
                        public void onNext(ResponseBody responseBody) {
                            // A delete failure reports false but carries on, so the same consumer
                            // can later also get the unzip result, false then true when the rest
                            // succeeds.
                            try {
                                SettingsApp.getInstance().delteOneFile(full_path);
                            }catch (Exception e){
                                Logger.e(e,"RequestHelper");
                                if (consumer != null) {
                                    consumer.accept(false);
                                }
                            }
                            try {
                                // A write failure also reports false and still goes on to the
                                // existence check and unzip below.
                                Constant.bookForNewCR4(full_path, responseBody.bytes(), false);
                            } catch (IOException e) {
                                Logger.e(e,"RequestHelper");
                                if (consumer != null) {
                                    consumer.accept(false);
                                }
                            }

                            try {
                                // This rebuilds the same path as full_path from identical
                                // arguments.
                                String zipPath = Constant.getTestPaperDataUploadDataZipFilePath(paper_id,paperSign,isExam);
                                File zipFile = new File(zipPath);
                                // When no zip file exists after the write, the result is false.
                                if(zipFile.exists()){
                                    // Files extract into a folder named by replacing ".zip" with
                                    // "/", so "dir/p.zip" unpacks into "dir/p/". Only an mResult
                                    // above zero counts as success.
                                    if(ZipUnzipFile.unzipZipFile(zipPath,zipPath.replace(".zip","/")).mResult > 0){
                                        if (consumer != null) {
                                            consumer.accept(true);
                                        }
                                    }else{
                                        if (consumer != null) {
                                            consumer.accept(false);
                                        }
                                    }
                                }else{
                                    if (consumer != null) {
                                        consumer.accept(false);
                                    }
                                }
                            } catch (Exception e) {
                                Logger.e(e,"RequestHelper");
                                if (consumer != null) {
                                    consumer.accept(false);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * 驿站请求 获取目录列表
     * @param map 请求参数
     * @param subscriber 请求
     */
    public static void requestSectionList(Map<String, Object> map, Subscriber<BackData<SectionBackData>> subscriber) {
        // The caller's map is sent unchanged as the section-list query; no base parameters are
        // added, unlike requestTestPaperDetailData.
        MyRetrofit.getInstance()
                .createRequest(RequestSpecialSubject.class)
                .getSectionList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * 驿站请求 根据专题id获取目录详情
     */
    public static void requestSectionDetail(final long section_id,Subscriber<BackData<SectionDetail>> subscriber) {
        // The section id is passed straight to getSectionDetail, and the results arrive on an IO
        // thread as above.
        MyRetrofit.getInstance()
                .createRequest(RequestSpecialSubject.class)
                .getSectionDetail(section_id)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(subscriber);
    }
}

/*
 * Converts homework beans into the types other screens and uploads use: two kinds of homework book
 * become a PassVideoBean, and a list of evaluation results becomes a GeneralHomeWorkAnswer. Each
 * method returns null for null or empty input instead of an empty object.
 */
package com.dralatro.spokentreasure.util;

import com.google.gson.Gson;
import com.dralatro.homework.bean.GeneralHomeWorkAnswer;
import com.dralatro.homework.bean.GeneralHomeWorkResult;
import com.dralatro.spokentreasure.bean.EvaluateResultBean;
import com.dralatro.spokentreasure.bean.EvaluateResultWholeBean;
import com.dralatro.spokentreasure.bean.HomeworkNoviceBean;
import com.dralatro.spokentreasure.bean.HomeworkVideoBean;
import com.dralatro.spokentreasure.bean.PassVideoBean;

import java.util.ArrayList;
import java.util.List;

public class SpokenHomeworkHelper {

    /**
     * Copies nine fields one to one; book id is not set here, unlike the novice overload, while
     * chapter name is.
     */
    public static PassVideoBean toPassVideoBean(HomeworkVideoBean book) {
        PassVideoBean neoBook = null;
        if (book != null) {
            neoBook = new PassVideoBean();
            neoBook.setVid(book.getVid());
            neoBook.setVideoId(book.getVideoId());
            neoBook.setVideoTitle(book.getVideoTitle());
            neoBook.setPathOriginal(book.getPathOriginal());
            neoBook.setThumbnail(book.getThumbnail());
            neoBook.setChapterName(book.getChapterName());
            neoBook.setVideoDiff(book.getVideoDiff());
            neoBook.setVideoDuration(book.getVideoDuration());
            neoBook.setMembers(book.getMembers());
        }
        return neoBook;

    }

    /**
     * Maps title, diff and duration onto the video title, difficulty and duration fields and also
     * copies the book id; no chapter name is set.
     */
    public static PassVideoBean toPassVideoBean(HomeworkNoviceBean book) {
        PassVideoBean neoBook = null;
        if (book != null) {
            neoBook = new PassVideoBean();
            neoBook.setBookId(book.getBookId());
            neoBook.setMembers(book.getMembers());
            neoBook.setVid(book.getVid());
            neoBook.setVideoId(book.getVideoId());
            neoBook.setVideoTitle(book.getTitle());
            neoBook.setPathOriginal(book.getPathOriginal());
            neoBook.setThumbnail(book.getThumbnail());
            neoBook.setVideoDiff(book.getDiff());
            neoBook.setVideoDuration(book.getDuration());
        }
        return neoBook;
    }


    /**
     * Null or an empty list returns null; otherwise each result bean becomes one
     * GeneralHomeWorkResult in list order.
     */
    public static GeneralHomeWorkAnswer toHomeworkAnswer(List<EvaluateResultBean> evaluateResultBeanList) {
        GeneralHomeWorkAnswer answer = null;
        if (evaluateResultBeanList != null && evaluateResultBeanList.size() > 0) {
            answer = new GeneralHomeWorkAnswer();
            ArrayList<GeneralHomeWorkResult> generalHomeWorkResults = new ArrayList<>();
            // One Gson instance is reused to serialise every bean in the loop.
            Gson gson = new Gson();
            GeneralHomeWorkResult result;
            for (EvaluateResultBean resultBean : evaluateResultBeanList) {
                result = new GeneralHomeWorkResult();
                // The whole evaluation bean is stored as JSON text in the result field, while id,
                // score and upload path are also copied out as separate fields.
                result.setResult(gson.toJson(resultBean));
                result.setId(resultBean.getId());
                result.setCorrect(0);
                // Scales the entirety score by ten, so an entirety score of 9 becomes 90;
                // correctness is always recorded as 0.
                result.setScore(resultBean.getEntiretyScore() * 10);
                result.setPath(resultBean.getUpLoadUrl());
                generalHomeWorkResults.add(result);
            }

            answer.setResult(generalHomeWorkResults);
            // The cast requires the caller to pass an ArrayList; any other List implementation
            // throws ClassCastException here, and the total score comes from the summary bean
            // built over the whole list.
            EvaluateResultWholeBean bean = EvaluateResultWholeBean.getReportBean((ArrayList<EvaluateResultBean>) evaluateResultBeanList);
            answer.setTotalScore(bean.entiretyScore);
        }

        return answer;

    }

}

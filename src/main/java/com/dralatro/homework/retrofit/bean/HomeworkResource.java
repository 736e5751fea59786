/*
 * Holds one resource of a homework, with its progress and scoring, as public fields with getters
 * and setters. Beside the fetched fields it carries parentEndTime and parentOption, which
 * isShowAnswer reads to decide whether answers may be shown yet. HomeworkDetail's reback checks
 * read F_score, F_sum_score and F_homework_resource_return. isShowAnswer is the one method with
 * logic, and it depends on the parent fields being set beforehand; with parentOption left null it
 * shows answers.
 */
package com.dralatro.homework.retrofit.bean;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HomeworkResource {

    public int                  F_answer_scenario;

    public String               F_comment;

    public int                  F_multi_submit;
    public int                  F_expired_submit;
    public String               F_homework_id;
    public String               F_homework_resource_id;
    public long                 F_resource_id;
    public String               F_title;
    public int                  F_status;
    public int                  F_selfcorrect;
    public int                  F_study_status;
    public String               F_best_datetime;
    public String               F_first_datetime;
    public String               F_modify_datetime;
    public int                  F_score_first;
    public int                  F_submit_times;
    public int                  F_type;
    public int                  F_type_detail;
    public int                  F_watch_time;
    public int                  F_correcting_status;
    public int                  F_rank;
    /**
     * Score, average and full score start at -1, so a value never set reads -1 rather than 0;
     * HomeworkDetail's pass test uses these ints directly, without checking for -1.
     */
    public int                  F_score = -1;
    public int                  F_avg_score = -1;
    public int                  F_sum_score = -1;
    public int                  F_speed;
    public int                  F_right_rate;
    public int                  F_new_msg;
    public int                  F_msg_num;
    public int                  F_vip;
    public int                  F_live;
    public int                  F_praise_num;
    public int                  F_criticism_num;
    public int                  F_corrected;
    public int                  F_publish;


    /**
     * Times this resource has already been returned; isItemReback compares it against the option's
     * F_return_num.
     */
    public int                  F_homework_resource_return;

    /**
     * Plain flag, false until setReback changes it; no method here derives it from the scores.
     */
    public boolean isReback = false;
    /**
     * End time of the owning homework, parsed by isShowAnswer as yyyy-MM-dd HH:mm:ss when answers
     * publish at the end time; if it is null, the parse throws and answers are shown.
     */
    public String parentEndTime;
    /**
     * Options of the owning homework; when it is left null, isShowAnswer returns true without any
     * time check.
     */
    public HomeworkOption parentOption;

    public int getF_multi_submit() {
        return F_multi_submit;
    }
    public void setF_multi_submit(int f_multi_submit) {
        this.F_multi_submit = f_multi_submit;
    }

    public String getParentEndTime() {
        return parentEndTime;
    }

    public void setParentEndTime(String parentEndTime) {
        this.parentEndTime = parentEndTime;
    }

    public HomeworkOption getParentOption() {
        return parentOption;
    }

    public void setParentOption(HomeworkOption parentOption) {
        this.parentOption = parentOption;
    }

    public int getF_vip() {
        return F_vip;
    }

    public void setF_vip(int f_vip) {
        this.F_vip = f_vip;
    }
    public int getF_publish() {
        return F_publish;
    }

    public void setF_publish(int f_publish) {
        this.F_publish = f_publish;
    }

    public int getF_answer_scenario() {
        return F_answer_scenario;
    }

    public void setF_answer_scenario(int f_answer_scenario) {
        this.F_answer_scenario = f_answer_scenario;
    }
    public int getF_homework_resource_return() {
        return F_homework_resource_return;
    }

    public void setF_homework_resource_return(int f_homework_resource_return) {
        this.F_homework_resource_return = f_homework_resource_return;
    }

    public String getF_comment() {
        return F_comment;
    }

    public void setF_comment(String f_comment) {
        this.F_comment = f_comment;
    }

    public String getF_homework_id() {
        return F_homework_id;
    }

    public void setF_homework_id(String f_homework_id) {
        this.F_homework_id = f_homework_id;
    }

    public int getF_expired_submit() {
        return F_expired_submit;
    }

    public void setF_expired_submit(int f_expired_submit) {
        this.F_expired_submit = f_expired_submit;
    }

    public String getF_homework_resource_id() {
        return F_homework_resource_id;
    }

    public void setF_homework_resource_id(String f_homework_resource_id) {
        this.F_homework_resource_id = f_homework_resource_id;
    }

    public long getF_resource_id() {
        return F_resource_id;
    }

    public void setF_resource_id(long f_resource_id) {
        this.F_resource_id = f_resource_id;
    }

    public String getF_title() {
        return F_title;
    }

    public void setF_title(String f_title) {
        this.F_title = f_title;
    }

    public int getF_status() {
        return F_status;
    }

    public void setF_status(int f_status) {
        this.F_status = f_status;
    }

    public int getF_selfcorrect() {
        return F_selfcorrect;
    }

    public void setF_selfcorrect(int f_selfcorrect) {
        this.F_selfcorrect = f_selfcorrect;
    }

    public int getF_study_status() {
        return F_study_status;
    }

    public void setF_study_status(int f_study_status) {
        this.F_study_status = f_study_status;
    }

    public String getF_best_datetime() {
        return F_best_datetime;
    }

    public void setF_best_datetime(String f_best_datetime) {
        this.F_best_datetime = f_best_datetime;
    }

    public String getF_first_datetime() {
        return F_first_datetime;
    }

    public void setF_first_datetime(String f_first_datetime) {
        this.F_first_datetime = f_first_datetime;
    }

    public String getF_modify_datetime() {
        return F_modify_datetime;
    }

    public void setF_modify_datetime(String f_modify_datetime) {
        this.F_modify_datetime = f_modify_datetime;
    }

    public int getF_score_first() {
        return F_score_first;
    }

    public void setF_score_first(int f_score_first) {
        this.F_score_first = f_score_first;
    }

    public int getF_submit_times() {
        return F_submit_times;
    }

    public void setF_submit_times(int f_submit_times) {
        this.F_submit_times = f_submit_times;
    }

    public int getF_type() {
        return F_type;
    }

    public void setF_type(int f_type) {
        this.F_type = f_type;
    }

    public int getF_type_detail() {
        return F_type_detail;
    }

    public void setF_type_detail(int f_type_detail) {
        this.F_type_detail = f_type_detail;
    }

    public int getF_watch_time() {
        return F_watch_time;
    }

    public void setF_watch_time(int f_watch_time) {
        this.F_watch_time = f_watch_time;
    }

    public int getF_correcting_status() {
        return F_correcting_status;
    }

    public void setF_correcting_status(int f_correcting_status) {
        this.F_correcting_status = f_correcting_status;
    }

    public int getF_rank() {
        return F_rank;
    }

    public void setF_rank(int f_rank) {
        this.F_rank = f_rank;
    }

    public int getF_score() {
        return F_score;
    }

    public void setF_score(int f_score) {
        this.F_score = f_score;
    }

    public int getF_avg_score() {
        return F_avg_score;
    }

    public void setF_avg_score(int f_avg_score) {
        this.F_avg_score = f_avg_score;
    }

    public int getF_sum_score() {
        return F_sum_score;
    }

    public void setF_sum_score(int f_sum_score) {
        this.F_sum_score = f_sum_score;
    }

    public int getF_speed() {
        return F_speed;
    }

    public void setF_speed(int f_speed) {
        this.F_speed = f_speed;
    }

    public int getF_right_rate() {
        return F_right_rate;
    }

    public void setF_right_rate(int f_right_rate) {
        this.F_right_rate = f_right_rate;
    }

    public int getF_new_msg() {
        return F_new_msg;
    }

    public void setF_new_msg(int f_new_msg) {
        this.F_new_msg = f_new_msg;
    }

    public int getF_msg_num() {
        return F_msg_num;
    }

    public void setF_msg_num(int f_msg_num) {
        this.F_msg_num = f_msg_num;
    }

    public int getF_live() {
        return F_live;
    }

    public void setF_live(int f_live) {
        this.F_live = f_live;
    }

    public int getF_praise_num() {
        return F_praise_num;
    }

    public void setF_praise_num(int f_praise_num) {
        this.F_praise_num = f_praise_num;
    }

    public int getF_criticism_num() {
        return F_criticism_num;
    }

    public void setF_criticism_num(int f_criticism_num) {
        this.F_criticism_num = f_criticism_num;
    }

    public int getF_corrected() {
        return F_corrected;
    }

    public void setF_corrected(int f_corrected) {
        this.F_corrected = f_corrected;
    }

    /**
     * Returns only the stored flag; it is not recomputed from scores or return counts.
     */
    public boolean isReback() {
        return isReback;
    }

    public void setReback(boolean reback) {
        isReback = reback;
    }


    /**
     * Returns true unless the parent option names a publish time that has not yet passed. The text
     * is parsed in the device's default time zone, and the test is strict: at the exact
     * millisecond of the publish time, now.after is false, so answers stay hidden until after it.
     */
    public boolean isShowAnswer() {
        boolean shouldNotShowAnswer;
        if (parentOption == null) {
            return true;
        }
        try {
            // A new formatter on each call, because SimpleDateFormat keeps mutable state while
            // parsing and is not meant to be shared between threads.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date now = new Date(System.currentTimeMillis());
            // 4: answers published at a fixed time, 2: answers published at the end time
            if (parentOption.F_answer_publish == 4) {
                // Example: with a publish time one minute ahead, now.after gives false, so
                // shouldNotShowAnswer is true and the method returns false.
                shouldNotShowAnswer = !now.after(simpleDateFormat.parse(parentOption.F_answer_publish_time));
            } else if (parentOption.F_answer_publish == 2) {
                // Same strict comparison, but against the owning homework's end time instead of a
                // separate publish time.
                shouldNotShowAnswer = !now.after(simpleDateFormat.parse(parentEndTime));
            } else {
                // Modes other than 4 and 2 put no time limit on answers.
                return true;
            }
            return !shouldNotShowAnswer;
        }catch (Exception e){
            e.printStackTrace();
            return true;
        }
    }
}

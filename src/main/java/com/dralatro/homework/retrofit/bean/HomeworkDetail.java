/*
 * Carries one homework's detail as public fields with matching getters and setters, and adds three
 * checks that combine F_options.F_return with the resources in F_list. shouldReback answers
 * whether the homework as a whole needs redoing. getRebackResourceIds lists the resources whose
 * score falls below the pass percentage of their full score. isItemReback tells whether one
 * resource still has returns left under the option's limit. None of the three change state; they
 * read the fields as they stand, so the fields must be filled before they are called.
 */
package com.dralatro.homework.retrofit.bean;

import java.util.ArrayList;
import java.util.List;

public class HomeworkDetail {

    public int                      F_answer_type;

    public int                      F_answer_scenario;

    public double                   F_avg_score;
    public int                      F_check;
    public String                   F_content;
    public int                      F_courseware_total;
    public List<StudentSimpleInfo>  F_done_list;
    public int                      F_done_total;
    public String                   F_end_datetime;
    public int                      F_keyboard;
    /**
     * Resources of this homework, walked in order by the pass test in shouldReback and
     * getRebackResourceIds; each of those methods handles a null or empty list in its own way.
     */
    public List<HomeworkResource>   F_list;
    public int                      F_moment;
    /**
     * Its F_return part drives the reback checks; when this or F_return is null, shouldReback and
     * isItemReback give false and getRebackResourceIds gives an empty list.
     */
    public HomeworkOption           F_options;
    public String                   F_section_name;
    public int                      F_sendback;
    public String                   F_sendback_reason;
    public String                   F_start_datetime;
    public int                      F_status;
    public int                      F_student_total;
    public int                      F_subject;
    public String                   F_teacher_id;
    public String                   F_teacher_name;
    public String                   F_title;
    public List<HomeworkVideo>      F_videos;
    public int                      F_praise_num;
    public int                      F_criticism_num;

    public String                   F_comment;

    public String                   F_homework_id;
    public int                      F_expired_submit;
    public double                   F_score;
    public double                   F_sum_score;
    public double                   F_p_sum_score;
    /**
     * Read only by shouldReback, which answers false when it is below 1 even if resources fail the
     * pass test; getRebackResourceIds ignores it.
     */
    public int                      F_return_num;
    public int                      F_multi_submit;


    public int getF_answer_type() {
        return F_answer_type;
    }

    public void setF_answer_type(int f_answer_type) {
        this.F_answer_type = f_answer_type;
    }

    public int getF_answer_scenario() {
        return F_answer_scenario;
    }

    public void setF_answer_scenario(int f_answer_scenario) {
        this.F_answer_scenario = f_answer_scenario;
    }

    public String getF_homework_id() {
        return F_homework_id;
    }

    public void setF_homework_id(String f_homework_id) {
        this.F_homework_id = f_homework_id;
    }

    public String getF_title() {
        return F_title;
    }

    public void setF_title(String f_title) {
        this.F_title = f_title;
    }

    public String getF_content() {
        return F_content;
    }

    public void setF_content(String f_content) {
        this.F_content = f_content;
    }

    public String getF_section_name() {
        return F_section_name;
    }

    public void setF_section_name(String f_section_name) {
        this.F_section_name = f_section_name;
    }

    public String getF_teacher_id() {
        return F_teacher_id;
    }

    public void setF_teacher_id(String f_teacher_id) {
        this.F_teacher_id = f_teacher_id;
    }

    public String getF_teacher_name() {
        return F_teacher_name;
    }

    public void setF_teacher_name(String f_teacher_name) {
        this.F_teacher_name = f_teacher_name;
    }

    public String getF_start_datetime() {
        return F_start_datetime;
    }

    public void setF_start_datetime(String f_start_datetime) {
        this.F_start_datetime = f_start_datetime;
    }

    public String getF_end_datetime() {
        return F_end_datetime;
    }

    public void setF_end_datetime(String f_end_datetime) {
        this.F_end_datetime = f_end_datetime;
    }

    public int getF_courseware_total() {
        return F_courseware_total;
    }

    public void setF_courseware_total(int f_courseware_total) {
        this.F_courseware_total = f_courseware_total;
    }

    public int getF_done_total() {
        return F_done_total;
    }

    public void setF_done_total(int f_done_total) {
        this.F_done_total = f_done_total;
    }

    public List<StudentSimpleInfo> getF_done_list() {
        return F_done_list;
    }

    public void setF_done_list(List<StudentSimpleInfo> f_done_list) {
        this.F_done_list = f_done_list;
    }

    public int getF_student_total() {
        return F_student_total;
    }

    public void setF_student_total(int f_student_total) {
        this.F_student_total = f_student_total;
    }

    public int getF_moment() {
        return F_moment;
    }

    public void setF_moment(int f_moment) {
        this.F_moment = f_moment;
    }

    public List<HomeworkResource> getF_list() {
        return F_list;
    }

    public void setF_list(List<HomeworkResource> f_list) {
        this.F_list = f_list;
    }

    public int getF_status() {
        return F_status;
    }

    public void setF_status(int f_status) {
        this.F_status = f_status;
    }

    public List<HomeworkVideo> getF_videos() {
        return F_videos;
    }

    public void setF_videos(List<HomeworkVideo> f_videos) {
        this.F_videos = f_videos;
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

    public int getF_expired_submit() {
        return F_expired_submit;
    }

    public void setF_expired_submit(int f_expired_submit) {
        this.F_expired_submit = f_expired_submit;
    }

    public int getF_keyboard() {
        return F_keyboard;
    }

    public void setF_keyboard(int f_keyboard) {
        this.F_keyboard = f_keyboard;
    }

    public HomeworkOption getF_options() {
        return F_options;
    }

    public void setF_options(HomeworkOption f_options) {
        this.F_options = f_options;
    }

    public int getF_check() {
        return F_check;
    }

    public void setF_check(int f_check) {
        this.F_check = f_check;
    }

    public int getF_sendback() {
        return F_sendback;
    }

    public void setF_sendback(int f_sendback) {
        this.F_sendback = f_sendback;
    }

    public String getF_sendback_reason() {
        return F_sendback_reason;
    }

    public void setF_sendback_reason(String f_sendback_reason) {
        this.F_sendback_reason = f_sendback_reason;
    }

    public String getF_comment() {
        return F_comment;
    }

    public void setF_comment(String f_comment) {
        this.F_comment = f_comment;
    }

    public int getF_subject() {
        return F_subject;
    }

    public void setF_subject(int f_subject) {
        this.F_subject = f_subject;
    }

    public double getF_score() {
        return F_score;
    }

    public void setF_score(double f_score) {
        this.F_score = f_score;
    }

    public double getF_avg_score() {
        return F_avg_score;
    }

    public void setF_avg_score(double f_avg_score) {
        this.F_avg_score = f_avg_score;
    }

    public double getF_sum_score() {
        return F_sum_score;
    }

    public void setF_sum_score(double f_sum_score) {
        this.F_sum_score = f_sum_score;
    }

    public double getF_p_sum_score() {
        return F_p_sum_score;
    }

    public void setF_p_sum_score(double f_p_sum_score) {
        this.F_p_sum_score = f_p_sum_score;
    }

    public int getF_return_num() {
        return F_return_num;
    }

    public void setF_return_num(int f_return_num) {
        this.F_return_num = f_return_num;
    }

    public int getF_multi_submit() {
        return F_multi_submit;
    }

    public void setF_multi_submit(int f_multi_submit) {
        this.F_multi_submit = f_multi_submit;
    }

    /**
     * Order of checks matters: missing return settings win over an empty list, and an empty list
     * answers true before F_return_num is looked at. So a homework with no resources and an
     * F_return_num of 0 still counts as to be returned.
     */
    public boolean shouldReback() {
        if (F_options == null          || F_options.F_return == null) {
            return false;
        }
        // Without any resources the homework counts as to be returned
        if (F_list == null || F_list.isEmpty()) {
            return true;
        }
        if (F_return_num < 1) {
            return false;
        }
        // Both sides are scaled by integers instead of dividing, so no rounding enters. With full
        // score 100 and pass 60, a score of 55 gives 5500 < 6000, which is true; a score of 60
        // gives 6000, not below, which is false.
        int passPercent = F_options.F_return.F_pass_percent;
        for (HomeworkResource hr :F_list) {
            // Below the pass percentage of the resource's full score
            if (hr.F_score * 100 < hr.F_sum_score * passPercent) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only when return settings exist and the resource's own return count is below
     * F_return.F_return_num: with a limit of 2, a count of 1 gives true and 2 gives false. hr is
     * dereferenced only after both null checks pass, so a null hr throws only when settings exist.
     */
    public boolean isItemReback(HomeworkResource hr) {
        if(F_options == null         || F_options.F_return== null
                || hr.F_homework_resource_return >= F_options.F_return.F_return_num) {
            return false;
        }
        return true;
    }

    /**
     * Applies the same pass test as shouldReback but collects every failing F_homework_resource_id
     * in F_list order. Unlike shouldReback, a null or empty list yields an empty result, and
     * F_return_num is not consulted. A new list is built on each call.
     */
    public List<String> getRebackResourceIds() {
        List<String> resourceIds = new ArrayList<>();
        if (F_options == null          || F_options.F_return == null   || F_list == null || F_list.isEmpty()) {
           return resourceIds;
        }
        int passPercent = F_options.F_return.F_pass_percent;
        for (HomeworkResource hr :F_list) {
            if (hr.F_score * 100 < hr.F_sum_score * passPercent) {
                resourceIds.add(hr.F_homework_resource_id);
            }
        }
        return resourceIds;
    }

}

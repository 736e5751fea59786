/*
 * Holds one homework assignment's listing data, with two helpers that derive yes/no answers from
 * the JSON text in F_options. isShowAnswer and isReback each parse F_options with Gson into a
 * HomeworkOption on every call and combine it with fields of this object. They fall back to a
 * default when the options are empty or cannot be read. parse builds an instance from a JSON
 * string with org.json, fills only a fixed subset of fields, and returns null on empty input or
 * any JSON error. equals treats instances with the same F_homework_id as equal.
 */
package com.dralatro.homework.retrofit.bean;

import com.google.gson.Gson;
import com.dralatro.baselibrary.utils.TextUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Homework {

    public String F_homework_id;
    public String F_title;
    public String F_content;
    public String F_start_datetime;
    public String F_end_datetime;
    public int F_status;
    public int F_moment;
    public String F_teacher_name;
    public int F_type;
    //是否提醒提交
    public int F_remind;
    public String F_submit_datetime;
    //是否收到表扬
    public int F_praise_flag;
    //是否收到批评
    public int F_criticism_flag;
    //是否收到回复
    public int F_msg_flag;
    public int F_check;
    //是否需要重做
    public int F_sendback;
    public int F_expired_submit;
    public int F_praise_num;
    public int F_criticism_num;
    /**
     * A double, unlike the int score in HomeworkCourseWare, so fractional scores survive here.
     */
    public double F_score;
    public double F_avg_score;
    public double F_sum_score;
    public double F_p_sum_score;
    public int F_answer_type;

    /**
     * Read by isReback, which skips its per-resource check when this is null.
     */
    public List<HomeworkResource> F_resource_list;

    public int scenario;

    /**
     * Compared in isReback against the return limit from F_options, where a local variable with
     * the same name shadows this field.
     */
    public int F_return_num;

    public boolean F_is_publish_score;

    public int F_answer_scenario;

    /**
     * Raw JSON text rather than a parsed object, and isShowAnswer and isReback parse it again on
     * every call. A new value therefore takes effect on their next call, with nothing cached.
     */
    public String F_options;

    public boolean F_is_vip;

    public boolean isF_is_vip() {
        return F_is_vip;
    }

    public void setF_is_vip(boolean f_is_vip) {
        F_is_vip = f_is_vip;
    }

    public String getF_options() {
        return F_options;
    }

    public void setF_options(String f_options) {
        F_options = f_options;
    }

    /**
     * Returns true unless F_options sets a publish mode whose reference time has not yet passed.
     * With empty options, a mode other than 4 or 2, or any parse error, the answer is true.
     */
    public boolean isShowAnswer() {
        boolean result = true;
        if(TextUtil.isNotEmpty(F_options)) {
            try {
                Gson gson = new Gson();
                HomeworkOption homeworkOption = gson.fromJson(F_options, HomeworkOption.class);
                // A fresh SimpleDateFormat per call, so no instance is shared across threads. It
                // reads times in the device's default time zone, and text that does not match the
                // pattern throws into the catch below.
                DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(System.currentTimeMillis());
                // Mode 4 compares the current time with the option's own publish time. Date.after
                // is strict, so at the exact same second the result is false.
                if (homeworkOption.F_answer_publish == 4) {
                    result = date.after(format.parse(homeworkOption.F_answer_publish_time));
                } else if (homeworkOption.F_answer_publish == 2) {
                    result = date.after(format.parse(F_end_datetime));
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return result;
    }

    public int getF_return_num() {
        return F_return_num;
    }

    public void setF_return_num(int f_return_num) {
        F_return_num = f_return_num;
    }

    public boolean isF_is_publish_score() {
        return F_is_publish_score;
    }

    public void setF_is_publish_score(boolean f_is_publish_score) {
        F_is_publish_score = f_is_publish_score;
    }

    public int getF_answer_scenario() {
        return F_answer_scenario;
    }

    public void setF_answer_scenario(int f_answer_scenario) {
        F_answer_scenario = f_answer_scenario;
    }

    /**
     * Returns true when F_sendback is 1. Otherwise it returns true only when the return limit in
     * F_options exceeds the return count on this homework or on one of its resources, and F_status
     * is 0.
     */
    public boolean isReback() {
        boolean reback = false;
        // When TextUtil.isNotEmpty rejects the options, reback stays false and only F_sendback
        // decides.
        if(TextUtil.isNotEmpty(F_options)) {
            try {
                Gson gson = new Gson();
                HomeworkOption homeworkOption = gson.fromJson(F_options, HomeworkOption.class);
                // This early exit skips the final line, so with no F_return block the result
                // depends on F_sendback alone.
                if(homeworkOption.F_return == null) {
                    return F_sendback == 1;
                }
                // This local shadows the field, which is why the next line needs this. to reach
                // the stored count. Example: a limit of 3 with a stored count of 2 gives true,
                // while a limit of 2 with a count of 2 gives false and falls through to the
                // resource check.
                int F_return_num = homeworkOption.F_return.F_return_num;
                reback = F_return_num > this.F_return_num;

                // Runs only when the homework-level check failed, and stops at the first resource
                // whose own return count is below the limit. Example: a limit of 2 with resource
                // counts 2 and 1 sets true at the second resource.
                if(!reback && F_resource_list != null) {
                    for (HomeworkResource homeworkResource : F_resource_list) {
                        if (homeworkResource.F_homework_resource_return < homeworkOption.F_return.F_return_num) {
                            reback = true;
                            break;
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // The non-short-circuit | evaluates both sides, which changes nothing here because neither
        // side has side effects. Example: F_sendback 0 with reback true gives false when F_status
        // is 1 and true when F_status is 0.
        return (F_sendback == 1) | (reback && F_status == 0);
    }

    public String getF_homework_id() {
        return F_homework_id;
    }

    public void setF_homework_id(String f_homework_id) {
        F_homework_id = f_homework_id;
    }

    public String getF_title() {
        return F_title;
    }

    public void setF_title(String f_title) {
        F_title = f_title;
    }

    public String getF_content() {
        return F_content;
    }

    public void setF_content(String f_content) {
        F_content = f_content;
    }

    public String getF_start_datetime() {
        return F_start_datetime;
    }

    public void setF_start_datetime(String f_start_datetime) {
        F_start_datetime = f_start_datetime;
    }

    public String getF_end_datetime() {
        return F_end_datetime;
    }

    public void setF_end_datetime(String f_end_datetime) {
        F_end_datetime = f_end_datetime;
    }

    public int getF_status() {
        return F_status;
    }

    public void setF_status(int f_status) {
        F_status = f_status;
    }

    public int getF_moment() {
        return F_moment;
    }

    public void setF_moment(int f_moment) {
        F_moment = f_moment;
    }

    public String getF_teacher_name() {
        return F_teacher_name;
    }

    public void setF_teacher_name(String f_teacher_name) {
        F_teacher_name = f_teacher_name;
    }

    public int getF_type() {
        return F_type;
    }

    public void setF_type(int f_type) {
        F_type = f_type;
    }

    public int getF_remind() {
        return F_remind;
    }

    public void setF_remind(int f_remind) {
        F_remind = f_remind;
    }

    public String getF_submit_datetime() {
        return F_submit_datetime;
    }

    public void setF_submit_datetime(String f_submit_datetime) {
        F_submit_datetime = f_submit_datetime;
    }

    public int getF_praise_flag() {
        return F_praise_flag;
    }

    public void setF_praise_flag(int f_praise_flag) {
        F_praise_flag = f_praise_flag;
    }

    public int getF_criticism_flag() {
        return F_criticism_flag;
    }

    public void setF_criticism_flag(int f_criticism_flag) {
        F_criticism_flag = f_criticism_flag;
    }

    public int getF_msg_flag() {
        return F_msg_flag;
    }

    public void setF_msg_flag(int f_msg_flag) {
        F_msg_flag = f_msg_flag;
    }

    public int getF_check() {
        return F_check;
    }

    public void setF_check(int f_check) {
        F_check = f_check;
    }

    public int getF_sendback() {
        return F_sendback;
    }

    public void setF_sendback(int f_sendback) {
        F_sendback = f_sendback;
    }

    public int getF_expired_submit() {
        return F_expired_submit;
    }

    public void setF_expired_submit(int f_expired_submit) {
        F_expired_submit = f_expired_submit;
    }

    public int getF_praise_num() {
        return F_praise_num;
    }

    public void setF_praise_num(int f_praise_num) {
        F_praise_num = f_praise_num;
    }

    public int getF_criticism_num() {
        return F_criticism_num;
    }

    public void setF_criticism_num(int f_criticism_num) {
        F_criticism_num = f_criticism_num;
    }

    public double getF_score() {
        return F_score;
    }

    public void setF_score(double f_score) {
        F_score = f_score;
    }

    public double getF_avg_score() {
        return F_avg_score;
    }

    public void setF_avg_score(double f_avg_score) {
        F_avg_score = f_avg_score;
    }

    public double getF_sum_score() {
        return F_sum_score;
    }

    public void setF_sum_score(double f_sum_score) {
        F_sum_score = f_sum_score;
    }

    public double getF_p_sum_score() {
        return F_p_sum_score;
    }

    public void setF_p_sum_score(double f_p_sum_score) {
        F_p_sum_score = f_p_sum_score;
    }

    public int getF_answer_type() {
        return F_answer_type;
    }

    public void setF_answer_type(int f_answer_type) {
        F_answer_type = f_answer_type;
    }

    public List<HomeworkResource> getF_resource_list() {
        return F_resource_list;
    }

    public void setF_resource_list(List<HomeworkResource> f_resource_list) {
        F_resource_list = f_resource_list;
    }

    public int getScenario() {
        return scenario;
    }

    public void setScenario(int scenario) {
        this.scenario = scenario;
    }

    /**
     * Builds a Homework from JSON with org.json, filling only the fields read below.
     * F_resource_list, F_options, F_return_num and the other unread fields keep their Java
     * defaults.
     */
    public static Homework parse(String json) {
        // When TextUtil.isNotEmpty rejects the input, parsing is skipped and null is returned, the
        // same result as a JSON error.
        if (TextUtil.isNotEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                Homework homework = new Homework();
                // getString and getInt throw JSONException when a key is absent or its value
                // cannot be converted. One such key abandons the half-filled object, and the
                // method returns null.
                homework.setF_homework_id(jsonObject.getString("F_homework_id"));
                homework.setF_title(jsonObject.getString("F_title"));
                homework.setF_content(jsonObject.getString("F_content"));
                homework.setF_start_datetime(jsonObject.getString("F_start_datetime"));
                homework.setF_end_datetime(jsonObject.getString("F_end_datetime"));
                homework.setF_status(jsonObject.getInt("F_status"));
                homework.setF_moment(jsonObject.getInt("F_moment"));
                homework.setF_teacher_name(jsonObject.getString("F_teacher_name"));
                homework.setF_type(jsonObject.getInt("F_type"));
                homework.setF_remind(jsonObject.getInt("F_remind"));
                homework.setF_submit_datetime(jsonObject.getString("F_submit_datetime"));
                homework.setF_praise_flag(jsonObject.getInt("F_praise_flag"));
                homework.setF_criticism_flag(jsonObject.getInt("F_criticism_flag"));
                homework.setF_msg_flag(jsonObject.getInt("F_msg_flag"));
                homework.setF_check(jsonObject.getInt("F_check"));
                homework.setF_sendback(jsonObject.getInt("F_sendback"));
                homework.setF_expired_submit(jsonObject.getInt("F_expired_submit"));
                homework.setF_criticism_num(jsonObject.getInt("F_criticism_num"));
                homework.setF_praise_num(jsonObject.getInt("F_praise_num"));
                // getDouble keeps the fraction, so a server score of 87.5 is stored as 87.5.
                homework.setF_score(jsonObject.getDouble("F_score"));

                return homework;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Two instances are equal when they are the same object or carry equal F_homework_id strings.
     * The argument must itself be a Homework, so a HomeworkCourseWare with the same id is not
     * equal.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof Homework
                && (super.equals(obj) || F_homework_id.equals(((Homework)obj).F_homework_id));
    }
}

/*
 * Describes one courseware item of a homework, with scheduling, grading, submission and answer
 * data in public fields, and lets it cross Android component boundaries as a Parcel. writeToParcel
 * and the protected Parcel constructor handle a shared sequence of primitive and string fields
 * that must match in count, type and order. CREATOR hands parcels to that constructor. The lists,
 * the Object-typed fields and some others stay out of that sequence, so a copy rebuilt from a
 * parcel holds null for them. The getters and setters only read and write the fields.
 */
package com.dralatro.homework.retrofit.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dralatro.homework.retrofit.bean.writerecord.EnglishWritingRecord;

import java.util.List;

public class HomeworkCourseWare implements Parcelable {
    public static final int GENERAL_WORK = 0;
    public static final int ONLY_MOBILE = 2;

    public static final int ExpiredSubmit = 0;
    public static final int NoExpiredSubmit = 1;

    /*F_homework_id String    作业ID*/
    public String F_homework_id;
    /*F_subject int    科目*/
    public int F_subject;
    /*F_teacher_name String    老师姓名*/
    public String F_teacher_name;
    /*F_start_datetime String    开始时间*/
    public String F_start_datetime;
    /*F_end_datetime String    结束时间*/
    public String F_end_datetime;
    /*F_videos JsonArray    作业视频列表*/
    public List<HomeworkVideo> F_videos;

    /*是否允许学生查看答案*/
    public int F_answer_visible;

    /**
     * F_type_detail, F_correct_total and F_incorrect_total are parceled in this same order, right
     * after F_answer_visible.
     */
    public int F_type_detail;
    public int F_correct_total;
    public int F_incorrect_total;

    /*批改评语*/
    public String F_comment;
    //总分值
    public int F_score;
    //批改状态
    public int F_correcting_status;
    //排名
    public int F_rank;
    /*F_tag int    标签 */
    public int F_tag;
    /**
     * F_answer and F_replay are parceled as strings back to back, while F_vote_stat between them
     * is skipped.
     */
    public String F_answer;
    /**
     * Declared as Object, so its shape is set by whatever fills it. It is not parceled and reads
     * back as null.
     */
    public Object F_vote_stat;
    public String F_replay;
    /**
     * Not parceled, so a rebuilt copy holds null here, not an empty list.
     */
    public List<EnglishWritingRecord> F_writing_records;
    /**
     * CorrectedAnswer is itself Parcelable, yet this list is never written, so it too is null
     * after a parcel round trip.
     */
    public List<CorrectedAnswer> F_corrected_answers;
    /**
     * Parceled directly after F_replay, because the two lists declared between them are skipped.
     */
    public int F_expired_submit;
    /*F_res_domain
String    资源服务器地址*/
    public String F_res_domain;

    /*F_practice_time String    做题时间*/
    public String F_practice_time;
    /*F_time_consuming int    耗时*/
    public int F_time_consuming;
    /*F_student_score int    学生分数*/
    public int F_student_score;
    /*F_right_rate float    正确率*/
    public float F_right_rate;

    /*F_student_answer jsonObject    学生答案和正确答案*/
    public PaperAnswer F_student_answer;

    /*F_options String 作业选项*/
    public String F_options;

    /**
     * Object-typed and, like F_vote_stat, not parceled.
     */
    public Object F_courseware_data;

    /**
     * F_vip through F_publish are parceled in the order answer_type, vip, answer_scenario,
     * corrected, publish, which differs from this declaration order.
     */
    public int F_vip;
    public int F_answer_scenario;
    public int F_answer_type;
    public int F_corrected;
    public int F_publish;
    //是否重做
    public int F_sendback;
    //打回原因
    public String F_sendback_reason;

    //当前服务器时间
    public String F_server_time;

    /**
     * Parceled after F_sendback_reason, unlike F_server_time declared just above it, which is
     * never written.
     */
    public String F_create_datetime;
    /**
     * 是否可多次提交答案
     */
    public int F_multi_submit;
    /**
     * 提交次数
     */
    public int F_submit_times;

    //唯一标识
    public long F_resource_id;

    public Object getF_courseware_data() {
        return F_courseware_data;
    }

    public void setF_courseware_data(Object f_courseware_data) {
        F_courseware_data = f_courseware_data;
    }

    public String getF_homework_id() {
        return F_homework_id;
    }

    public void setF_homework_id(String f_homework_id) {
        F_homework_id = f_homework_id;
    }

    public int getF_expired_submit() {
        return F_expired_submit;
    }

    public void setF_expired_submit(int f_expired_submit) {
        F_expired_submit = f_expired_submit;
    }

    public int getF_subject() {
        return F_subject;
    }

    public void setF_subject(int f_subject) {
        F_subject = f_subject;
    }

    public String getF_teacher_name() {
        return F_teacher_name;
    }

    public void setF_teacher_name(String f_teacher_name) {
        F_teacher_name = f_teacher_name;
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

    /**
     * Returns null on a copy rebuilt from a parcel, because F_videos is never written.
     */
    public List<HomeworkVideo> getF_videos() {
        return F_videos;
    }

    public void setF_videos(List<HomeworkVideo> f_videos) {
        F_videos = f_videos;
    }

    public int getF_answer_visible() {
        return F_answer_visible;
    }

    public void setF_answer_visible(int f_answer_visible) {
        F_answer_visible = f_answer_visible;
    }

    public int getF_type_detail() {
        return F_type_detail;
    }

    public void setF_type_detail(int f_type_detail) {
        F_type_detail = f_type_detail;
    }

    public int getF_correct_total() {
        return F_correct_total;
    }

    public void setF_correct_total(int f_correct_total) {
        F_correct_total = f_correct_total;
    }

    public int getF_incorrect_total() {
        return F_incorrect_total;
    }

    public void setF_incorrect_total(int f_incorrect_total) {
        F_incorrect_total = f_incorrect_total;
    }

    public String getF_comment() {
        return F_comment;
    }

    public void setF_comment(String f_comment) {
        F_comment = f_comment;
    }

    public int getF_score() {
        return F_score;
    }

    public void setF_score(int f_score) {
        F_score = f_score;
    }

    public int getF_correcting_status() {
        return F_correcting_status;
    }

    public void setF_correcting_status(int f_correcting_status) {
        F_correcting_status = f_correcting_status;
    }

    public int getF_rank() {
        return F_rank;
    }

    public void setF_rank(int f_rank) {
        F_rank = f_rank;
    }

    public int getF_tag() {
        return F_tag;
    }

    public void setF_tag(int f_tag) {
        F_tag = f_tag;
    }

    public String getF_answer() {
        return F_answer;
    }

    public void setF_answer(String f_answer) {
        F_answer = f_answer;
    }

    public Object getF_vote_stat() {
        return F_vote_stat;
    }

    public void setF_vote_stat(Object f_vote_stat) {
        F_vote_stat = f_vote_stat;
    }

    public String getF_replay() {
        return F_replay;
    }

    public void setF_replay(String f_replay) {
        F_replay = f_replay;
    }

    /**
     * Null on a parcel-rebuilt copy, since this list is not written.
     */
    public List<EnglishWritingRecord> getF_writing_records() {
        return F_writing_records;
    }

    public void setF_writing_records(List<EnglishWritingRecord> f_writing_records) {
        F_writing_records = f_writing_records;
    }

    /**
     * Also null on a parcel-rebuilt copy, even though each element type is Parcelable.
     */
    public List<CorrectedAnswer> getF_corrected_answers() {
        return F_corrected_answers;
    }

    public void setF_corrected_answers(List<CorrectedAnswer> f_corrected_answers) {
        F_corrected_answers = f_corrected_answers;
    }

    public String getF_res_domain() {
        return F_res_domain;
    }

    public void setF_res_domain(String f_res_domain) {
        F_res_domain = f_res_domain;
    }

    public String getF_practice_time() {
        return F_practice_time;
    }

    public void setF_practice_time(String f_practice_time) {
        F_practice_time = f_practice_time;
    }

    public int getF_time_consuming() {
        return F_time_consuming;
    }

    public void setF_time_consuming(int f_time_consuming) {
        F_time_consuming = f_time_consuming;
    }

    public int getF_student_score() {
        return F_student_score;
    }

    public void setF_student_score(int f_student_score) {
        F_student_score = f_student_score;
    }

    /**
     * F_right_rate is the only float among the parceled fields, so its write and read use the
     * Float variants.
     */
    public float getF_right_rate() {
        return F_right_rate;
    }

    public void setF_right_rate(float f_right_rate) {
        F_right_rate = f_right_rate;
    }

    /**
     * F_student_answer is not parceled, so a rebuilt copy returns null here.
     */
    public PaperAnswer getF_student_answer() {
        return F_student_answer;
    }

    public void setF_student_answer(PaperAnswer f_student_answer) {
        F_student_answer = f_student_answer;
    }

    public int getF_vip() {
        return F_vip;
    }

    public void setF_vip(int f_vip) {
        F_vip = f_vip;
    }

    public int getF_answer_scenario() {
        return F_answer_scenario;
    }

    public void setF_answer_scenario(int f_answer_scenario) {
        F_answer_scenario = f_answer_scenario;
    }

    public int getF_answer_type() {
        return F_answer_type;
    }

    public void setF_answer_type(int f_answer_type) {
        F_answer_type = f_answer_type;
    }

    public int getF_corrected() {
        return F_corrected;
    }

    public void setF_corrected(int f_corrected) {
        F_corrected = f_corrected;
    }

    public int getF_publish() {
        return F_publish;
    }

    public void setF_publish(int f_publish) {
        F_publish = f_publish;
    }

    public int getF_sendback() {
        return F_sendback;
    }

    public void setF_sendback(int f_sendback) {
        F_sendback = f_sendback;
    }

    public String getF_sendback_reason() {
        return F_sendback_reason;
    }

    public void setF_sendback_reason(String f_sendback_reason) {
        F_sendback_reason = f_sendback_reason;
    }

    /**
     * F_options is absent from the parcel, so a rebuilt copy returns null here.
     */
    public String getF_options() {
        return F_options;
    }

    public void setF_options(String f_options) {
        F_options = f_options;
    }

    /**
     * Also absent from the parcel, so this is null after a round trip.
     */
    public String getF_server_time() {
        return F_server_time;
    }

    public void setF_server_time(String f_server_time) {
        F_server_time = f_server_time;
    }

    public String getF_create_datetime() {
        return F_create_datetime;
    }

    public void setF_create_datetime(String f_create_datetime) {
        F_create_datetime = f_create_datetime;
    }

    public int getF_submit_times() {
        return F_submit_times;
    }

    public void setF_submit_times(int f_submit_times) {
        F_submit_times = f_submit_times;
    }

    public int getF_multi_submit() {
        return F_multi_submit;
    }

    public void setF_multi_submit(int f_multi_submit) {
        F_multi_submit = f_multi_submit;
    }

    /**
     * The only long field, written and read last in the parcel.
     */
    public long getF_resource_id() {
        return F_resource_id;
    }

    public void setF_resource_id(long f_resource_id) {
        F_resource_id = f_resource_id;
    }

    @Override
    public int describeContents() {
        // Zero declares that the written fields include no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(F_homework_id);
        parcel.writeInt(F_subject);
        parcel.writeString(F_teacher_name);
        parcel.writeString(F_start_datetime);
        parcel.writeString(F_end_datetime);
        parcel.writeInt(F_answer_visible);
        parcel.writeInt(F_type_detail);
        parcel.writeInt(F_correct_total);
        parcel.writeInt(F_incorrect_total);
        parcel.writeString(F_comment);
        parcel.writeInt(F_score);
        parcel.writeInt(F_correcting_status);
        parcel.writeInt(F_rank);
        parcel.writeInt(F_tag);
        parcel.writeString(F_answer);
        parcel.writeString(F_replay);
        parcel.writeInt(F_expired_submit);
        parcel.writeString(F_res_domain);
        parcel.writeString(F_practice_time);
        parcel.writeInt(F_time_consuming);
        parcel.writeInt(F_student_score);
        // This write must stay paired with readFloat at the same position, because the reader
        // identifies values only by position.
        parcel.writeFloat(F_right_rate);
        parcel.writeInt(F_answer_type);
        parcel.writeInt(F_vip);
        parcel.writeInt(F_answer_scenario);
        parcel.writeInt(F_corrected);
        parcel.writeInt(F_publish);
        parcel.writeInt(F_sendback);
        parcel.writeString(F_sendback_reason);
        parcel.writeString(F_create_datetime);
        // F_submit_times is declared after F_multi_submit but written and read before it, so the
        // parcel order cannot be taken from the declarations.
        parcel.writeInt(F_submit_times);
        parcel.writeInt(F_multi_submit);
        // Last value written, so readLong must stay the last read in the constructor.
        parcel.writeLong(F_resource_id);
    }

    /**
     * Mirrors writeToParcel read for read. Fields outside that sequence, such as the lists,
     * F_options and F_server_time, keep their Java defaults, which is null for references.
     */
    protected HomeworkCourseWare(Parcel in) {
        F_homework_id = in.readString();
        F_subject = in.readInt();
        F_teacher_name = in.readString();
        F_start_datetime = in.readString();
        F_end_datetime = in.readString();
        F_answer_visible = in.readInt();
        F_type_detail = in.readInt();
        F_correct_total = in.readInt();
        F_incorrect_total = in.readInt();
        F_comment = in.readString();
        F_score = in.readInt();
        F_correcting_status = in.readInt();
        F_rank = in.readInt();
        F_tag = in.readInt();
        F_answer = in.readString();
        F_replay = in.readString();
        F_expired_submit = in.readInt();
        F_res_domain = in.readString();
        F_practice_time = in.readString();
        F_time_consuming = in.readInt();
        F_student_score = in.readInt();
        // Float slot matching writeFloat, at the same position between F_student_score and
        // F_answer_type.
        F_right_rate = in.readFloat();
        F_answer_type = in.readInt();
        F_vip = in.readInt();
        F_answer_scenario = in.readInt();
        F_corrected = in.readInt();
        F_publish = in.readInt();
        F_sendback = in.readInt();
        F_sendback_reason = in.readString();
        F_create_datetime = in.readString();
        F_submit_times = in.readInt();
        F_multi_submit = in.readInt();
        F_resource_id = in.readLong();
    }

    /**
     * Android calls createFromParcel to rebuild an instance through the protected constructor, and
     * newArray to allocate an array of null slots.
     */
    public static final Creator<HomeworkCourseWare> CREATOR = new Creator<HomeworkCourseWare>() {
        @Override
        public HomeworkCourseWare createFromParcel(Parcel in) {
            return new HomeworkCourseWare(in);
        }

        @Override
        public HomeworkCourseWare[] newArray(int size) {
            return new HomeworkCourseWare[size];
        }
    };
}

/*
 * Holds one wrong-question record: ids, the question detail, origin, type, conquer state,
 * timestamps, a wrong count and a UI selection flag. deepClone copies the whole record through a
 * JSON round trip. getAdd_time_text lazily turns the raw add_time seconds into a date string and
 * caches it in add_time_text.
 */
package com.dralatro.general.bean.wrongqst;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.DataPaperCell.QstDetail;
import com.dralatro.general.helper.GsonInstance;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WrongQst {
  long id;
  String uid;
  long qid;
  QstDetail question_detail;
  int origin;
  int type;
  int conquer;
  String add_time;
  String brief;
  String add_time_text;
  long special_subject;
  String origin_name;
  int wrong_count;
  String conquer_time;

  /**
   * Selection state kept beside the server fields and toggled through isSelect and setSelect.
   */
  @Expose
  boolean isSelect;

  /**
   * Serializes this record with the shared Gson and parses the JSON back into a new object of the
   * same runtime class. Nested objects such as question_detail come back as new instances, so
   * changing the copy leaves the original alone, but only for fields the shared Gson writes and
   * reads.
   */
  public WrongQst deepClone() {
    Gson gson = GsonInstance.getInstance().getGson();
    return gson.fromJson(gson.toJson(this), this.getClass());
  }

  public long getId() {
    return id;
  }

  public void setId(long id) {
    this.id = id;
  }

  public String getUid() {
    return uid;
  }

  public void setUid(String uid) {
    this.uid = uid;
  }

  public long getQid() {
    return qid;
  }

  public void setQid(long qid) {
    this.qid = qid;
  }

  public QstDetail getQuestion_detail() {
    return question_detail;
  }

  public void setQuestion_detail(QstDetail question_detail) {
    this.question_detail = question_detail;
  }

  public int getOrigin() {
    return origin;
  }

  public void setOrigin(int origin) {
    this.origin = origin;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public int getConquer() {
    return conquer;
  }

  public void setConquer(int conquer) {
    this.conquer = conquer;
  }

  public String getAdd_time() {
    return add_time;
  }

  public void setAdd_time(String add_time) {
    this.add_time = add_time;
  }

  public String getConquer_time() {
    return conquer_time;
  }

  public void setConquer_time(String conquer_time) {
    this.conquer_time = conquer_time;
  }

  public String getOrigin_name() {
    return origin_name;
  }

  public void setOrigin_name(String origin_name) {
    this.origin_name = origin_name;
  }

  public int getWrong_count() {
    return wrong_count;
  }

  public void setWrong_count(int wrong_count) {
    this.wrong_count = wrong_count;
  }

  public long getSpecial_subject() {
    return special_subject;
  }

  public void setSpecial_subject(long special_subject) {
    this.special_subject = special_subject;
  }

  public boolean isSelect() {
    return isSelect;
  }

  public void setSelect(boolean select) {
    isSelect = select;
  }

  /**
   * Formats only when add_time_text is empty per TextUtil.isEmpty, then stores the result so later
   * calls return the cached text. If add_time is null or not a number, parseLong throws, the trace
   * is printed and the empty value is returned. The next call retries.
   */
  public String getAdd_time_text() {
    if (TextUtil.isEmpty(add_time_text)) {
      try {
        // add_time holds seconds, and Date needs milliseconds, hence the factor of 1000. For
        // example, "86400" becomes 86,400,000 ms, which formats as 1970-01-02 in a UTC time zone.
        Date date = new Date(Long.parseLong(add_time) * 1000);
        // SimpleDateFormat uses the device's default time zone, so the same add_time can show a
        // different day on devices set to different zones.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return (add_time_text = sdf.format(date));
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return add_time_text;
  }

  public void setAdd_time_text(String add_time_text) {
    this.add_time_text = add_time_text;
  }

  public String getBrief() {
    return brief;
  }

  public void setBrief(String brief) {
    this.brief = brief;
  }
}

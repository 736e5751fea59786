/*
 * Holds one entry of a special-subject section list: the paper's id and name, the subject name, a
 * score summary, the last answer record and an access level. Each field has a plain getter and
 * setter, and isVipRes derives a flag from auth_level.
 */
package com.dralatro.general.bean.specialsubject;

import com.dralatro.general.DataCell.TestPaperNetAnswerDetail;
import com.dralatro.general.DataPaperCell.AnsResultScoreData;

public class Section {

  long id;
  long paper_id;
  String paper_name;
  String special_subject_name;
  AnsResultScoreData score_data;
  TestPaperNetAnswerDetail last_record;
  int auth_level; // 是否为VIP题

  public long getId() {
    return id;
  }

  public void setId(long id) {
    this.id = id;
  }

  public long getPaper_id() {
    return paper_id;
  }

  public void setPaper_id(long paper_id) {
    this.paper_id = paper_id;
  }

  public String getPaper_name() {
    return paper_name;
  }

  public void setPaper_name(String paper_name) {
    this.paper_name = paper_name;
  }

  public String getSpecial_subject_name() {
    return special_subject_name;
  }

  public void setSpecial_subject_name(String special_subject_name) {
    this.special_subject_name = special_subject_name;
  }

  public AnsResultScoreData getScore_data() {
    return score_data;
  }

  public void setScore_data(AnsResultScoreData score_data) {
    this.score_data = score_data;
  }

  public TestPaperNetAnswerDetail getLast_record() {
    return last_record;
  }

  public void setLast_record(TestPaperNetAnswerDetail last_record) {
    this.last_record = last_record;
  }

  public int getAuth_level() {
    return auth_level;
  }

  public void setAuth_level(int auth_level) {
    this.auth_level = auth_level;
  }

  /**
   * Only auth_level 1 counts as VIP, so 0, 2 or any other value returns false.
   */
  public boolean isVipRes() {
    return auth_level == 1;
  }
}

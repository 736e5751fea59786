/*
 * Wraps the list of wrong-question type entries. JSON maps by the field name special_subject_list,
 * not by the accessor names.
 */
package com.dralatro.general.bean.wrongqst;

import java.util.ArrayList;

public class WrongQstTypeBackData {

  ArrayList<WrongQstTypeBean> special_subject_list;

  public ArrayList<WrongQstTypeBean> getWrongQstTypeList() {
    return special_subject_list;
  }

  public void setWrongQstTypeList(ArrayList<WrongQstTypeBean> wrongQstTypeBeanList) {
    this.special_subject_list = wrongQstTypeBeanList;
  }
}

/*
 * Wraps the list of WrongQst records returned for a wrong-question listing.
 */
package com.dralatro.general.bean.wrongqst;

import java.util.ArrayList;

public class WrongQstListBackData {
  ArrayList<WrongQst> wrong_qst_list;

  public ArrayList<WrongQst> getWrong_qst_list() {
    return wrong_qst_list;
  }

  public void setWrong_qst_list(ArrayList<WrongQst> wrong_qst_list) {
    this.wrong_qst_list = wrong_qst_list;
  }
}

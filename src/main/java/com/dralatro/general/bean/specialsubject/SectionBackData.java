/*
 * Wraps a list of Section entries with a separate total; the two are set independently, so nothing
 * ties total to the list size.
 */
package com.dralatro.general.bean.specialsubject;

import java.util.ArrayList;

public class SectionBackData {
  ArrayList<Section> section_list;
  int total;

  public ArrayList<Section> getSection_list() {
    return section_list;
  }

  public void setSection_list(ArrayList<Section> section_list) {
    this.section_list = section_list;
  }

  public int getTotal() {
    return total;
  }

  public void setTotal(int total) {
    this.total = total;
  }
}

/*
 * Holds a resource id paired with a subject index.
 */
package com.dralatro.uqt.bean.data;

public class SubjectItem {
  public int resId;
  public int subIndex;

  public SubjectItem(int resId, int subIndex) {
    this.resId = resId;
    this.subIndex = subIndex;
  }
}

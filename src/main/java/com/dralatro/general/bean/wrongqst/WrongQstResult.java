/*
 * Sums up one answered question as qid, a result code and the earned and full scores. The
 * constructor picks the code from the score ratio.
 */
package com.dralatro.general.bean.wrongqst;

import com.dralatro.general.DataPaperCell.QstDetailLevel2;

public class WrongQstResult {

  long qid;
  int right;
  float score;
  float exam_score;

  public WrongQstResult() {

  }

  /**
   * Result codes: 1 means full marks, 2 means zero, 4 means partial. The branches are checked in
   * that order, so a question worth 0 that the user scored 0 on gets 1, not 2.
   */
  public WrongQstResult(QstDetailLevel2 qstDetailLevel2, boolean isWrongQst) {
    qid = qstDetailLevel2.getQid();
    // If the question has sub-questions in getRole1Qst, the first one's evaluation type decides
    // the branch. Otherwise the question's own type does.
    if (qstDetailLevel2.getQst_detail().getRole1Qst() != null
      && qstDetailLevel2.getQst_detail().getRole1Qst().size() > 0
      ? qstDetailLevel2.getQst_detail().getRole1Qst().get(0).getQst_detail().getEvaluationType() != 0
      : qstDetailLevel2.getQst_detail().getEvaluationType() != 0) {
      if (isWrongQst) {
        // For a wrong-question retry with a nonzero evaluation type, 90% of the full score counts
        // as right. With a score of 10, a user score of 9 gives 9 >= 9.0, so the code is 1, while
        // 8.5 gives 4.
        if (qstDetailLevel2.getUserScore() >= qstDetailLevel2.getScore() * 0.9) {
          right = 1;
        } else if (qstDetailLevel2.getUserScore() == 0) {
          right = 2;
        } else {
          right = 4;
        }
      } else {
        // Outside wrong-question mode, only an exact match with the full score counts as right.
        if (qstDetailLevel2.getUserScore() == qstDetailLevel2.getScore()) {
          right = 1;
        } else if (qstDetailLevel2.getUserScore() == 0) {
          right = 2;
        } else {
          right = 4;
        }
      }
    } else {
      if (qstDetailLevel2.getUserScore() == qstDetailLevel2.getScore()) {
        right = 1;
      } else if (qstDetailLevel2.getUserScore() == 0) {
        right = 2;
      } else {
        right = 4;
      }
    }
    // The raw scores are stored whichever code was chosen.
    score = qstDetailLevel2.getUserScore();
    exam_score = qstDetailLevel2.getScore();
  }

  public long getQid() {
    return qid;
  }

  public void setQid(long qid) {
    this.qid = qid;
  }

  public int getRight() {
    return right;
  }

  public void setRight(int right) {
    this.right = right;
  }

  public float getScore() {
    return score;
  }

  public void setScore(float score) {
    this.score = score;
  }

  public float getExam_score() {
    return exam_score;
  }

  public void setExam_score(float exam_score) {
    this.exam_score = exam_score;
  }
}

/*
 * Converts a homework question set into the test-paper tree used elsewhere: one top-level question
 * per category, each holding a section. Within a section, questions are split into groups by
 * category and type when these differ, and are left as one flat list when they all share the same
 * pair.
 */
package com.dralatro.general.bean.homework;

import com.dralatro.general.DataCell.TestPaperDetail;
import com.dralatro.general.DataPaperCell.QstDetailLevel1;
import com.dralatro.general.DataPaperCell.QstDetailLevel2;
import com.dralatro.general.DataPaperCell.SecDetail;

import java.util.ArrayList;
import java.util.List;

public class HomeWorkQuestionsBean {
	
	long id;
	String name;
	String uid;
	Question_set question_set;
	int total_count;
	
	/**
	 * Requires question_set to be set; the paper score is the set's total score.
	 */
	public TestPaperDetail toTestPaperDetail() {
		TestPaperDetail testPaperDetail = new TestPaperDetail();
		testPaperDetail.setId(id);
		testPaperDetail.setName(name);
		testPaperDetail.setScore(question_set.getTotal_score());
		ArrayList<QstDetailLevel1> children = new ArrayList<QstDetailLevel1>();
		for (Category_set category_set : question_set.getCategory_set()) {
			QstDetailLevel1 level1 = initQstDetailLevel1 (category_set);
			children.add(level1);
		}
		testPaperDetail.setChildren(children);
		return testPaperDetail;
	}
	
	private QstDetailLevel1 initQstDetailLevel1 (Category_set category_set) {
		QstDetailLevel1 qstDetailLevel1 = new QstDetailLevel1();
		qstDetailLevel1.setId(category_set.getCategory_id());
		qstDetailLevel1.setName(category_set.getCategory_name());
		qstDetailLevel1.setScore(category_set.getScore());
		qstDetailLevel1.setSec_detail(initSecDetail(category_set));
		return qstDetailLevel1;
	}
	
	private SecDetail initSecDetail (Category_set category_set) {
		SecDetail secDetail = new SecDetail();
		secDetail.setId(category_set.getCategory_id());
		secDetail.setName(category_set.getCategory_name());
		secDetail.setSource(category_set.getScore());
		for (QstDetailLevel2 qstDetailLevel2 : category_set.getQuestion_data()) {
			qstDetailLevel2.getQst_detail().SubQst2Role1Qst();
		}
		List<SecDetail> secDetails = new ArrayList<SecDetail>();
		// Grouping works on a copy, so removing grouped questions leaves the category's own list
		// intact.
		List<QstDetailLevel2> questions = new ArrayList<QstDetailLevel2>(category_set.getQuestion_data());
		// 按题目类别和题型把连续的同类题分组
		while (questions.size() > 1) {
			// The first call passes false, so a set whose questions all match yields null and
			// stops the loop; later calls always produce a group. Example: types A, B, A, C give
			// [A, A], then [B], leaving C.
			SecDetail secDetail2 = initChild(questions, secDetails.size() > 0);
			if (secDetail2 != null) {
				secDetails.add(secDetail2);
			} else {
				break;
			}
		}
		// A single leftover question gets its own group, but only once grouping has begun; with no
		// groups and zero or one question, the section keeps the flat list.
		if (secDetails.size() > 0 && questions.size() == 1) {
			SecDetail secDetail2 = initChild(questions, true);
			if (secDetail2 != null) {
				secDetails.add(secDetail2);
			}
		}
		if (!secDetails.isEmpty()) {
			secDetail.setChildren(secDetails);
		} else {
			secDetail.setQst(category_set.getQuestion_data());
		}
		return secDetail;
	}
	
	/**
	 * Takes from list every question, not only adjacent ones, whose category and type match the
	 * first question's, reading both from the first role-1 sub-question when role is 1, and then
	 * removes them from list. Any mismatch forces isChild true; the test below then reduces to
	 * returning null only when isChild is false, that is, when all questions matched on a first
	 * call.
	 */
	private SecDetail initChild (List<QstDetailLevel2> list, boolean isChild) {
		SecDetail secDetail = null;
		if (list != null && list.size() > 1) {
			long category = 0;
			long type = 0;
			List<QstDetailLevel2> questions = new ArrayList<QstDetailLevel2>();
			for (int i = 0; i < list.size(); i ++) {
				QstDetailLevel2 qstDetailLevel2 = list.get(i);
				if (i == 0) {
					if (qstDetailLevel2.getQst_detail().getRole() == 1) {
						category = qstDetailLevel2.getQst_detail().getRole1Qst().get(0).getQst_detail().getCategory();
						type = qstDetailLevel2.getQst_detail().getRole1Qst().get(0).getQst_detail().getType();
					} else {
						category = qstDetailLevel2.getQst_detail().getCategory();
						type = qstDetailLevel2.getQst_detail().getType();
					}
				}
				long category2 = 0;
				long type2 = 0;
				if (qstDetailLevel2.getQst_detail().getRole() == 1) {
					category2 = qstDetailLevel2.getQst_detail().getRole1Qst().get(0).getQst_detail().getCategory();
					type2 = qstDetailLevel2.getQst_detail().getRole1Qst().get(0).getQst_detail().getType();
				} else {
					category2 = qstDetailLevel2.getQst_detail().getCategory();
					type2 = qstDetailLevel2.getQst_detail().getType();
				}
				if (category == category2 && type == type2) {
					questions.add(qstDetailLevel2);
				} else {
					isChild = true;
				}
			}
			if (!isChild && (!isChild || list.size() != questions.size())) {
				return null;
			}
			secDetail = new SecDetail();
			QstDetailLevel2 qstDetailLevel2 = list.get(0);
			// The group is named after the special subject name of the first question's first
			// section.
			secDetail.setName(qstDetailLevel2.getQst_detail().getSection().get(0).getSpecial_subject_name());
			secDetail.setQst(questions);
			list.removeAll(questions);
		} else if (isChild && list != null) {
			secDetail = new SecDetail();
			secDetail.setName(list.get(0).getQst_detail().getSection().get(0).getSpecial_subject_name());
			secDetail.setQst(list);
		}
		return secDetail;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public Question_set getQuestion_set() {
		return question_set;
	}

	public void setQuestion_set(Question_set question_set) {
		this.question_set = question_set;
	}
	
	public int getTotal_count() {
		return total_count;
	}

	public void setTotal_count(int total_count) {
		this.total_count = total_count;
	}
}

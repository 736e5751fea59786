package com.dralatro.common.model;

import java.util.HashMap;

/**
 * A user's earlier answers to a paper, by question id, restored into Question items.
 */
public class PaperHistory {

	public final HashMap<Integer, QuestionHistory> questionHistoryMap = new HashMap<>();

	/** The history of the question with this id, or null. */
	public QuestionHistory getQuestionHistory(int questionId) {
		return questionHistoryMap.get(questionId);
	}
}

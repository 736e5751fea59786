package com.dralatro.common.model;

import java.util.ArrayList;
import java.util.List;

/**
 * What a user did with one question before: the answers given and the score they rated
 * themselves.
 */
public class QuestionHistory {

	public List<String> userAnswerList = new ArrayList<>();
	public int userScore;
}

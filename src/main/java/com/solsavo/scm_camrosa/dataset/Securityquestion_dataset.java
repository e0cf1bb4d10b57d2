/*
 * Pairs a question's text with its identifier, both strings stored and returned unchanged and null
 * until set.
 */
package com.solsavo.scm_camrosa.dataset;

public class Securityquestion_dataset {
	private String Question;
	private String QuestionId;

	public String getQuestion() {
		return Question;
	}

	public void setQuestion(String question) {
		Question = question;
	}

	public String getQuestionId() {
		return QuestionId;
	}

	public void setQuestionId(String questionId) {
		QuestionId = questionId;
	}
}

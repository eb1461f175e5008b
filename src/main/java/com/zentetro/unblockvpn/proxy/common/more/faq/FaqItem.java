/*
 * Holds one question and its answer text, which are set only through the constructor.
 */
package com.zentetro.unblockvpn.proxy.common.more.faq;

public class FaqItem {
	private String question;
	private String answer;

	public FaqItem(String question, String answer){
		this.question = question;
		this.answer = answer;
	}

	public String getAnswer() {
		return answer;
	}

	public String getQuestion() {
		return question;
	}
}

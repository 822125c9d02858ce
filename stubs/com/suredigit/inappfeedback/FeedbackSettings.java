/*
 * Each setter only stores its argument in a private field, and no code here reads the field back.
 */
package com.suredigit.inappfeedback;

/**
 * Stand-in for the in-app feedback SDK's settings, which no registry serves: it only keeps the
 * values that CountUtil sets, for a feedback dialog that this stand-in does not show.
 */
public class FeedbackSettings {

	private String cancelButtonText, sendButtonText, text, yourComments, title, toast;
	private String bugLabel, ideaLabel, questionLabel;
	private String replyTitle, replyCloseButtonText, replyRateButtonText;
	private boolean radioButtons, modal;
	private int orientation, gravity;

	public void setCancelButtonText(String cancelButtonText) {
		this.cancelButtonText = cancelButtonText;
	}

	public void setSendButtonText(String sendButtonText) {
		this.sendButtonText = sendButtonText;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setYourComments(String yourComments) {
		this.yourComments = yourComments;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setToast(String toast) {
		this.toast = toast;
	}

	public void setRadioButtons(boolean radioButtons) {
		this.radioButtons = radioButtons;
	}

	public void setBugLabel(String bugLabel) {
		this.bugLabel = bugLabel;
	}

	public void setIdeaLabel(String ideaLabel) {
		this.ideaLabel = ideaLabel;
	}

	public void setQuestionLabel(String questionLabel) {
		this.questionLabel = questionLabel;
	}

	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}

	public void setGravity(int gravity) {
		this.gravity = gravity;
	}

	public void setModal(boolean modal) {
		this.modal = modal;
	}

	public void setReplyTitle(String replyTitle) {
		this.replyTitle = replyTitle;
	}

	public void setReplyCloseButtonText(String replyCloseButtonText) {
		this.replyCloseButtonText = replyCloseButtonText;
	}

	public void setReplyRateButtonText(String replyRateButtonText) {
		this.replyRateButtonText = replyRateButtonText;
	}
}

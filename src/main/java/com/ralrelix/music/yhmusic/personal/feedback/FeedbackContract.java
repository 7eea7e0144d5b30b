/*
 * Defines the two sides of the feedback exchange: the presenter sends text, and the view receives
 * the result message and code.
 */
package com.ralrelix.music.yhmusic.personal.feedback;

import com.ralrelix.music.yhmusic.base.IBaseView;

public interface FeedbackContract {

	interface IFeedbackPresenter{
		void sendFeedback(String content);
	}

	interface IFeedbackView extends IBaseView{
		void setFeedBack(String msg,int code);
	}
}

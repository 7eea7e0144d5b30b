/*
 * Sends feedback text through the model and routes the reply to the view: message and code on
 * success, the throwable to showMessage on failure.
 */
package com.ralrelix.music.yhmusic.personal.feedback;

import com.ralrelix.music.yhmusic.base.BasePresenter;
import com.ralrelix.music.yhmusic.base.IBaseModel;

public class FeedbackPresenter extends BasePresenter<IBaseModel, FeedbackContract.IFeedbackView>
		implements FeedbackContract.IFeedbackPresenter{
	@Override
	public void sendFeedback(String content) {
		// Does nothing when no view is attached, so no request is made.
		if(null == getView()) return;
		// The subscription is registered with the base presenter through addSubscription. The
		// scheduler transform is applied before subscribing, so the callbacks run on the
		// schedulers that schedulerProvider chooses.
		addSubscription(mModel.feedBack(content)
				.compose(schedulerProvider.applySchedulers())
				.subscribe(response -> getView().setFeedBack(response.getMsg(),response.getCode()), e -> getView().showMessage(e)));
	}
}

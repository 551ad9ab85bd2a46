/*
 * Dialog that lets the user sign in to a train: a tap on the button calls sign() on the model
 * given to setSignModel, and the model reports back through SignInCallback. On success the sign-in
 * panel gives way to a success panel, which may show a monthly count, and the dialog closes itself
 * two seconds later through a handler message. On failure the listener hears false, a toast may
 * show, and the dialog closes at once. Until setSignModel is called, a tap does nothing.
 */
package com.priletor.imgroupchat.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priletor.basebusiness.R;
import com.priletor.basebusiness.util.ViewUtils;
import com.priletor.imgroupchat.train.callback.SignInCallback;
import com.priletor.imgroupchat.train.model.TrainSignModel;
import com.priletor.imgroupchat.train.model.TrainSignStatusData;
import com.priletor.imgroupchat.train.model.TrainSignStatusResponse;
import com.calravo.core.utils.toast.ToastUtils;

public class SignInDialog implements View.OnClickListener, SignInCallback {

	TrainSignModel signModel;
	private Dialog dialog;
	private Context context;

	TextView signInButton;
	LinearLayout signInLayout;
	LinearLayout successLayout;

	String trainId;
	SignInListener listener;

	TextView signDaysText;
	/**
	 * Message code for the delayed auto-close; dismiss clears all pending messages, so a manual
	 * close cancels it.
	 */
	final int messageWhat = 301;

	public interface SignInListener {
		void onSignInResult(String trainId, boolean isSuccess);
	}

	public SignInDialog(Context ctx) {
		context = ctx;
		initViews();
	}

	/**
	 * A Handler built without a Looper uses the creating thread's Looper, so this dialog must be
	 * built on a thread that has one.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == messageWhat) {
				dismiss();
			}
		}
	};

	void initViews() {
		dialog = new Dialog(context, R.style.dialog);
		// Only the view is inflated with the application context; the Dialog itself uses the
		// context that was passed in.
		View vw = View.inflate(context.getApplicationContext(), com.priletor.imgroupchat.R.layout.dialog_signin, null);
		signInButton = (TextView) vw.findViewById(com.priletor.imgroupchat.R.id.tv_signin);
		signInLayout = (LinearLayout) vw.findViewById(com.priletor.imgroupchat.R.id.ll_signin);
		successLayout = (LinearLayout) vw.findViewById(com.priletor.imgroupchat.R.id.ll_success);
		signDaysText = (TextView) vw.findViewById(com.priletor.imgroupchat.R.id.tv_signdays);

		signInButton.setOnClickListener(this);

		dialog.setContentView(vw);
		dialog.setCancelable(true);
		// Back can close the dialog but a touch outside cannot; back does not go through
		// dismiss(), so the panels are not reset then.
		dialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * The sign-in the button sends (a model with its client and signer set), the train it signs
	 * in to, and who hears the result.
	 */
	public void setSignModel(TrainSignModel signModel, String trainId, SignInListener listener) {
		this.signModel = signModel;
		this.trainId = trainId;
		this.listener = listener;
		// The model gets the train id and this dialog as its callback, so its results arrive at
		// onSignSuccess or onSignFailure.
		signModel.setTrainId(trainId);
		signModel.setCallback(this);
	}

	public void show() {
		if (dialog != null) {
			dialog.show();
		}
	}

	public void dismiss() {
		if (handler != null) {
			// Drops any pending auto-close so it cannot fire after this dismiss.
			handler.removeCallbacksAndMessages(null);
		}

		if (dialog != null) {
			// The panels are restored before closing, so the next show starts at the sign-in
			// button.
			resetViews();
			dialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == com.priletor.imgroupchat.R.id.tv_signin) {
			if (null != signModel) {
				signModel.sign();
			}
		}
	}

	void resetViews() {
		ViewUtils.setGone(signInLayout, false);
		ViewUtils.setGone(successLayout, true);
	}

	public void showResult(boolean isSuccess, TrainSignStatusData data) {
		// The count is hidden up front and shown again only on success with a count above 0; a
		// count of 0 stays hidden, while a count of 5 shows the text with 5.
		ViewUtils.setGone(signDaysText, true);
		if (listener != null) {
			// The listener hears the result before the views are checked, so it is told even when
			// the layouts are missing.
			listener.onSignInResult(trainId, isSuccess);
		}
		if (null == signInLayout || null == successLayout) {
			return;
		}
		if (isSuccess) {
			ViewUtils.setGone(signInLayout, true);
			ViewUtils.setGone(successLayout, false);
			if (data != null && data.getCurrentMonthCount() > 0) {
				ViewUtils.setGone(signDaysText, false);
				signDaysText.setText(Html.fromHtml("您已经累计打卡<font color=\"#fa4e49\">"+data.getCurrentMonthCount()+"天</font>"));
			}
			// After 2000 ms the handler receives messageWhat and calls dismiss.
			handler.sendEmptyMessageDelayed(messageWhat, 2000);
		} else {
			ViewUtils.setGone(signInLayout, false);
			ViewUtils.setGone(successLayout, true);
		}
	}

	void showStatus(boolean isSuccess) {
		showResult(isSuccess, null);
	}

	@Override
	public void onSignSuccess(TrainSignStatusResponse response) {
		// A null data object is handled by showResult, which then skips the count.
		showResult(true, response.getData());
	}

	@Override
	public void onSignFailure(Throwable throwable) {
		if (listener != null) {
			listener.onSignInResult(trainId, false);
		}
		// A toast needs an Activity here, so other contexts get no message.
		if(context instanceof Activity){
			ToastUtils.show((Activity)context,"签到失败");
		}
		dismiss();
	}

	/**
	 * Releases the sign model and drops the listener, so later results reach no listener.
	 */
	public void detach() {
		if (null != signModel) {
			signModel.dispose();
		}
		listener = null;
	}
}

/*
 * Dialog that shows one train's theme, description, time and status, with a go button. bind fills
 * the text views from a TrainItemBean. A tap on go closes the dialog first and then passes the
 * click on to the listener from setOnClickListener. Back and a touch outside also close it.
 */
package com.priletor.imgroupchat.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.priletor.basebusiness.R;
import com.priletor.imgroupchat.train.model.TrainItemBean;

public class TrainNotificationDialog implements View.OnClickListener {
	public Dialog dialog;
	private Context context;

	TextView goButton;
	TextView themeText;
	TextView descText;
	TextView timeText;
	TextView statusText;

	View.OnClickListener goListener;

	public TrainNotificationDialog(Context ctx) {
		context = ctx;
		dialog = new Dialog(context, R.style.dialog);
		View vw = View.inflate(context.getApplicationContext(), com.priletor.imgroupchat.R.layout.dialog_trainnoti, null);
		goButton = (TextView) vw.findViewById(com.priletor.imgroupchat.R.id.tv_train_go);
		themeText = (TextView) vw.findViewById(com.priletor.imgroupchat.R.id.tv_train_theme);
		descText = (TextView) vw.findViewById(com.priletor.imgroupchat.R.id.tv_train_dec);
		timeText = (TextView) vw.findViewById(com.priletor.imgroupchat.R.id.tv_train_time);
		statusText = (TextView) vw.findViewById(com.priletor.imgroupchat.R.id.tv_train_status);

		dialog.setContentView(vw);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);

		goButton.setOnClickListener(this);
	}

	public void bind(TrainItemBean bean) {
		// A null bean leaves the text from the last bind in place.
		if (null == bean) {
			return;
		}
		themeText.setText(bean.getTheme());
		descText.setText(bean.getDescription());
		timeText.setText(bean.getFormatTrainTime());
		//0训练未开始 1训练进行中
		String statusString = "";
		// Status 0 shows black not-started text and 1 shows green started text; any other value
		// gives empty text and keeps the color from the previous bind.
		if (bean.getStatus() == 0) {
			statusString = "未开始";
			statusText.setTextColor(context.getResources().getColor(com.priletor.imgroupchat.R.color.common_train_text_black));
		} else if (bean.getStatus() == 1) {
			statusText.setTextColor(context.getResources().getColor(com.priletor.imgroupchat.R.color.train_status_green));
			statusString = "已开始";
		}
		statusText.setText(statusString);
	}

	public void setOnClickListener(View.OnClickListener listener) {
		goListener = listener;
	}

	public void show() {
		if (null != dialog) {
			dialog.show();
		}
	}
	/**
	 * Reports false when no dialog exists.
	 */
	public boolean isShowing(){
		if (null != dialog) {
			return dialog.isShowing();
		}
		return false;
	}

	public void dismiss() {
		if (null != dialog) {
			dialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == com.priletor.imgroupchat.R.id.tv_train_go) {
			// Closing comes before the listener runs, so anything the listener opens appears after
			// this dialog is gone.
			dismiss();
			if (null != goListener) {
				goListener.onClick(v);
			}
		}
	}
}

package com.rd.jokepic2.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.rd.jokepic2.R;

public final class LoadingDialog extends Dialog {

	/**
	 * Holds only the most recently created dialog. getInstance returns null and setLoadingMessage
	 * throws until createLoadingDialog has run.
	 */
	private static LoadingDialog instance = null;

	private LoadingDialog(Context context) {
		super(context, R.style.CustomProgressDialog);
	}

	public static LoadingDialog getInstance() {
		return instance;
	}

	public static LoadingDialog createLoadingDialog(final Context context) {
		instance = new LoadingDialog(context);
		LoadingDialog localLoadingDialog = instance;
		localLoadingDialog.setContentView(R.layout.customprogressdialog);
		localLoadingDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		return localLoadingDialog;
	}
	public static LoadingDialog setLoadingMessage(final String message)
	{
		LoadingDialog localLoadingDialog = instance;
		TextView messageView = (TextView) localLoadingDialog
				.findViewById(R.id.id_tv_loadingmsg);
		if (messageView != null) {
			messageView.setText(message);
		}
		return localLoadingDialog;
	}

	/**
	 * The frame animation starts here because an AnimationDrawable started before its window has
	 * focus does not run.
	 */
	public final void onWindowFocusChanged(boolean hasFocus) {
		if (instance != null) {
			LoadingDialog localLoadingDialog = instance;
			AnimationDrawable animation = (AnimationDrawable) ((ImageView) localLoadingDialog
					.findViewById(R.id.loadingImageView)).getBackground();
			animation.start();
		}
	}
}

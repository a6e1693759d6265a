/*
 * Displays a centred loading dialog with a message and an animated image. createLoadingDialog has
 * to run first, because setLoadingMessage and the focus handler act on the static instance and not
 * on the dialog they are called from.
 */
package com.rd.jokepic2.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.TextView;

import com.rd.jokepic2.R;

public final class LoadingDialog extends Dialog {

	/**
	 * Holds only the most recently created dialog. setLoadingMessage throws until
	 * createLoadingDialog has run.
	 */
	private static LoadingDialog instance = null;

	private LoadingDialog(Context context) {
		super(context, R.style.CustomProgressDialog);
	}

	public static LoadingDialog createLoadingDialog(final Context context) {
		instance = new LoadingDialog(context);
		instance.setContentView(R.layout.customprogressdialog);
		// The window is centred by writing gravity straight into its layout attributes.
		instance.getWindow().getAttributes().gravity = Gravity.CENTER;
		return instance;
	}
	public static LoadingDialog setLoadingMessage(final String message)
	{
		TextView messageView = (TextView) instance
				.findViewById(R.id.id_tv_loadingmsg);
		// If the layout has no message view, the text is skipped and the dialog is still returned.
		if (messageView != null) {
			messageView.setText(message);
		}
		return instance;
	}

	/**
	 * The animation starts on any focus change, including loss of focus, and it runs on the latest
	 * created dialog.
	 */
	public final void onWindowFocusChanged(boolean hasFocus) {
		if (instance != null) {
			AnimationDrawable animation = (AnimationDrawable) instance
					.findViewById(R.id.loadingImageView).getBackground();
			animation.start();
		}
	}
}

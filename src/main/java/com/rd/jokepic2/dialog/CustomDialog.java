/*
 * Builds an AlertDialog from its own layout with a title, a content text, and OK and Cancel
 * buttons. Creating one shows it at once, so callers then set the title, content and buttons on a
 * dialog that is already visible.
 */
package com.rd.jokepic2.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.rd.jokepic2.R;

public final class CustomDialog extends AlertDialog {

	private Button cancelButton;

	private TextView contentView;

	private Button okButton;

	private TextView titleView;

	public CustomDialog(Context context) {
		super(context);
		// show() runs before setContentView so that the AlertDialog's own content setup has
		// already happened and the custom layout replaces it. The findViewById calls below depend
		// on that layout being in place.
		show();
		setContentView(R.layout.util_custom_dialog);
		this.cancelButton = ((Button) findViewById(R.id.button_cancel));
		this.okButton = ((Button) findViewById(R.id.button_ok));
		this.titleView = ((TextView) findViewById(R.id.dialog_title));
		this.contentView = ((TextView) findViewById(R.id.dialog_content));
	}

	public final void hideCancelButton() {
		this.cancelButton.setVisibility(View.GONE);
	}

	public final void setContent(CharSequence content) {
		this.contentView.setText(content);
	}

	/**
	 * A null text keeps the layout's label. The Cancel button only gets a click listener once this
	 * method is called.
	 */
	public final void setCancelButton(String text) {
		if (text != null) {
			this.cancelButton.setText(text);
		}
		this.cancelButton.setOnClickListener(new CancelListener(this));
	}

	public final void setOkButton(String text,
			View.OnClickListener listener) {
		if (text != null) {
			this.okButton.setText(text);
		}
		// If no listener is given, DefaultOkListener is used, so OK still closes the dialog.
		if (listener != null) {
			this.okButton.setOnClickListener(listener);
		} else {
			this.okButton.setOnClickListener(new DefaultOkListener(this));
		}
	}

	public final void showTitle(String text) {
		this.titleView.setVisibility(View.VISIBLE);
		this.titleView.setText(text);
	}

	public final void setView(View view) {
		super.setView(view);
	}
}

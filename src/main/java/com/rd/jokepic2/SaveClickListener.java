/*
 * Shows a naming dialog when the save button is tapped. The text field starts with the activity's
 * saveName, and the positive button passes that field to SaveConfirmListener, which writes the
 * image using the name typed at confirm time.
 */
package com.rd.jokepic2;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

final class SaveClickListener implements View.OnClickListener {

	final showpic activity;

	SaveClickListener(showpic parent) {
		this.activity = parent;
	}

	public final void onClick(View view) {
		View dialogView = LayoutInflater.from(this.activity).inflate(
				R.layout.dialog, null);
		final EditText nameEditText = (EditText) dialogView
				.findViewById(R.id.username_edit);
		// Only the initial text is set here; the user can edit it before confirming.
		nameEditText.setText(activity.saveName);
		// Cancel has a null listener, so it only closes the dialog and nothing is written.
		new AlertDialog.Builder(this.activity).setTitle("请输入保存的名字")
				.setMessage("保存位置:/内存卡/Cred/").setView(dialogView)
				.setPositiveButton("保存", new SaveConfirmListener(this, nameEditText))
				.setNegativeButton("取消", null).show();
	}

}

/*
 * Checks the name and applies the points rules from quota. It then shows a loading dialog and
 * starts CertRequestTask on a new thread.
 */
package com.rd.jokepic2;

import android.view.View;
import android.widget.Toast;

import com.rd.jokepic2.dialog.LoadingDialog;

final class MakeClickListener implements View.OnClickListener {
	final JokePic2Activity activity;

	MakeClickListener(JokePic2Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {

		final String name = activity.nameEditText.getText().toString();

		if (name.equals("")) {
			Toast.makeText(activity, "输入框不能为空", Toast.LENGTH_LONG).show();
			return;
		}

		// With ads on, fewer than 10 points stops here. With ads off, a user with 5 points still
		// goes on, and nothing is spent.
		if (activity.quota.shouldShowAd()) {

			if (activity.quota.getPoints() < 10) {
				activity.quota.showPointsDialog();
				return;
			}
		}

		if (activity.quota.getPoints() >= 10) {

			activity.quota.spendPoints();
		}

		// Kept on the activity so ResultHandler can dismiss it when the task reports.
		activity.loadingDialog = LoadingDialog.createLoadingDialog(activity);

		LoadingDialog.setLoadingMessage("正在免费帮您制作证件...请稍等！");

		activity.loadingDialog.show();

		Thread submitTask = new Thread(new CertRequestTask(this, name));
		submitTask.start();
	}
}

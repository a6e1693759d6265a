/*
 * Asks for confirmation before deleting a tapped gallery image, handing the file path and the
 * dialog to DeleteConfirmListener so it can close the dialog.
 */
package com.rd.jokepic2;

import android.view.View;
import android.widget.AdapterView;

import com.rd.jokepic2.dialog.CustomDialog;

final class ItemClickListener implements
		AdapterView.OnItemClickListener {
	final LocalBrowse browse;

	ItemClickListener(LocalBrowse parent) {
		this.browse = parent;
	}

	@Override
	public final void onItemClick(AdapterView parent,
			View view, int position, long id) {

		// A position indexes imagePaths because scanFolder fills it in step with thumbnails, which
		// the gallery shows.
		final String filePath = (String) browse.imagePaths
				.get(position);

		String dialogTitle = "温馨提示";

		CustomDialog dialog = new CustomDialog(browse);

		dialog.showTitle(dialogTitle);

		String dialogContent = "你确定要删除该文件吗？";

		dialog.setContent(dialogContent);

		String deleteText = "确定";

		dialog.setOkButton(deleteText, new DeleteConfirmListener(browse,
				filePath, dialog));

		String cancelText = "取消";

		dialog.setCancelButton(cancelText);

	}
}

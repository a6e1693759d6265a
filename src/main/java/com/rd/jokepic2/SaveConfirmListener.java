/*
 * Writes JokePic2Activity.resultBitmap as a JPEG named after the dialog's text field, then reports
 * the result in a CustomDialog. The outcome is success, write failure or a name that is too short,
 * and each one shows a dialog with only an OK button that closes it.
 */
package com.rd.jokepic2;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.EditText;

import com.rd.jokepic2.dialog.CustomDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

final class SaveConfirmListener implements DialogInterface.OnClickListener {

	private final EditText nameEditText;

	final SaveClickListener save;

	SaveConfirmListener(SaveClickListener saveClickListener, EditText nameEditText) {
		this.save = saveClickListener;
		this.nameEditText = nameEditText;
	}

	public final void onClick(DialogInterface dialog,
			int which) {
		String name = this.nameEditText.getText().toString();
		// The name must have at least two characters. For example, "a" is rejected, while "ab" is
		// saved as ab.jpg.
		if (name.length() >= 2) {
			// The Cred folder is not created here. If it is missing, the file cannot be created,
			// an IOException is thrown, and the failure dialog is shown.
			String path = Environment.getExternalStorageDirectory() + "/Cred/" + name + ".jpg";
			try {
				File file = new File(path);
				// createNewFile returns false for an existing file. The stream below still
				// truncates and overwrites that file.
				file.createNewFile();
				FileOutputStream out = new FileOutputStream(file);
				try {
					// Quality 100 is the highest JPEG setting. The finally block closes the stream
					// even if compress or flush throws.
					JokePic2Activity.resultBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
					out.flush();
				} finally {
					out.close();
				}
				String saveSucceed = "保存成功！" + "\n保存位置:/内存卡/Cred/" + name + ".jpg";
				CustomDialog customDialog = new CustomDialog(this.save.activity);
				customDialog.showTitle("温馨提示");
				customDialog.setContent(saveSucceed);
				customDialog.hideCancelButton();
				customDialog.setOkButton("确定", null);
			} catch (IOException e) {
				CustomDialog customDialog = new CustomDialog(this.save.activity);
				customDialog.showTitle("温馨提示");
				customDialog.setContent("保存失败！\n原因:无法写入内存卡。");
				customDialog.hideCancelButton();
				customDialog.setOkButton("确定", null);
			}
		} else {
			CustomDialog customDialog = new CustomDialog(this.save.activity);
			customDialog.showTitle("温馨提示");
			customDialog.setContent("保存失败！\n原因:输入框输入有误，输入框至少两个字以上。");
			customDialog.hideCancelButton();
			customDialog.setOkButton("确定", null);
		}
	}
}

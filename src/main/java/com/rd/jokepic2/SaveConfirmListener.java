package com.rd.jokepic2;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.EditText;

import com.rd.jokepic2.dialog.CustomDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Save button of the name prompt. It writes the shared result bitmap as a JPEG and reports the
 * outcome in a CustomDialog.
 */
final class SaveConfirmListener implements DialogInterface.OnClickListener {

	private final EditText et;

	final SaveClickListener save;

	SaveConfirmListener(SaveClickListener saveClickListener, EditText paramEditText) {
		this.save = saveClickListener;
		this.et = paramEditText;
	}

	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		String str1 = this.et.getText().toString();
		// Names shorter than two characters are refused with a dialog, and nothing is written.
		if (str1.length() >= 2) {
			// For the name "ab" this is <external storage>/Cred/ab.jpg. An existing file of that
			// name is overwritten.
			String str2 = Environment.getExternalStorageDirectory() + "/Cred/" + str1 + ".jpg";
			try {
				showpic localshowpic = save.activity;
				File file = new File(str2);
				file.createNewFile();
				FileOutputStream localFileOutputStream = new FileOutputStream(file);
				try {
					// 100 is the highest JPEG quality. The bitmap is the static one shared with
					// JokePic2Activity.
					JokePic2Activity.resultBitmap.compress(Bitmap.CompressFormat.JPEG, 100, localFileOutputStream);
					localFileOutputStream.flush();
				} finally {
					localFileOutputStream.close();
				}
				String saveSucceed = "保存成功！" + "\n保存位置:/内存卡/Cred/" + str1 + ".jpg";
				CustomDialog localCustomDialog = new CustomDialog(localshowpic);
				localCustomDialog.showTitle("温馨提示");
				localCustomDialog.setContent(saveSucceed);
				localCustomDialog.hideCancelButton();
				localCustomDialog.setOkButton("确定", null);
			} catch (IOException localIOException) {
				CustomDialog localCustomDialog3 = new CustomDialog(this.save.activity);
				localCustomDialog3.showTitle("温馨提示");
				localCustomDialog3.setContent("保存失败！\n原因:无法写入内存卡。");
				localCustomDialog3.hideCancelButton();
				localCustomDialog3.setOkButton("确定", null);
			}
		} else {
			CustomDialog localCustomDialog2 = new CustomDialog(this.save.activity);
			localCustomDialog2.showTitle("温馨提示");
			localCustomDialog2.setContent("保存失败！\n原因:输入框输入有误，输入框至少两个字以上。");
			localCustomDialog2.hideCancelButton();
			localCustomDialog2.setOkButton("确定", null);
		}
	}
}

/*
 * Handles CertRequestTask's messages on the main looper and always closes the loading dialog
 * first. For arg1 1 it decodes the downloaded image and, if a photo was picked, composes it on. It
 * stores the result in resultBitmap and opens showpic. For arg1 2 it shows a failure message.
 */
package com.rd.jokepic2;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

final class ResultHandler extends Handler {
  final JokePic2Activity activity;
  
  public ResultHandler(JokePic2Activity parent, Looper looper)
  {
    super(looper);
    this.activity = parent;
  }
  
  @Override
  public final void handleMessage(Message msg)
  {
    super.handleMessage(msg);
    
    // MakeClickListener sets loadingDialog before starting the task, so it is present here.
    activity.loadingDialog.dismiss();
    if (msg.arg1 == 1)
    {
      Bitmap bitmap = BitmapFactory.decodeFile(activity.picFilePath);
      if (JokePic2Activity.pickedBitmap == null)
      {
        JokePic2Activity.resultBitmap = bitmap;
      }
      else
      {
        JokePic2Activity.resultBitmap = JokePic2Activity.composePhoto(bitmap, JokePic2Activity.pickedBitmap);
        
      }

      Intent intent = new Intent(this.activity, showpic.class);

      // Passed as saveEditText: name ab with certTypeIndex 0 gives "ab-未婚证".
      String saveName = new StringBuilder(activity.nameEditText
          .getText().toString()).append("-").append(activity.certTypes[activity.certTypeIndex]).toString();

      intent.putExtra("saveEditText", saveName);

      activity.startActivity(intent);

      Toast.makeText(activity, "恭喜！证件制作成功！", Toast.LENGTH_LONG).show();
    }

    if (msg.arg1 == 2)
    {
      activity.showMessage("制作失败！\n请检测网络或更换头像，头像大小建议10k左右！");
    }
  }
}

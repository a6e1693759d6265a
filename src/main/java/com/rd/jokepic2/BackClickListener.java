package com.rd.jokepic2;

import android.view.View;

/**
 * Exit button; asks for confirmation just like the Back key.
 */
final class BackClickListener implements View.OnClickListener {
  final JokePic2Activity activity;
  
  BackClickListener(JokePic2Activity paramJokePic2Activity)
  {
    this.activity = paramJokePic2Activity;
  }
  
  @Override
  public final void onClick(View paramAnonymousView)
  {
    this.activity.showExitDialog();
  }
}

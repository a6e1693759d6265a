/*
 * Opens the same exit confirmation dialog that the back key shows on the main screen.
 */
package com.rd.jokepic2;

import android.view.View;

final class ExitClickListener implements View.OnClickListener {
  final JokePic2Activity activity;
  
  ExitClickListener(JokePic2Activity parent)
  {
    this.activity = parent;
  }
  
  @Override
  public final void onClick(View view)
  {
    this.activity.showExitDialog();
  }
}

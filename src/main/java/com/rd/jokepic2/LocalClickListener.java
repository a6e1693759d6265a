/*
 * Opens the LocalBrowse gallery from the main screen; that activity then scans /Cred/ for saved
 * certificates in the background.
 */
package com.rd.jokepic2;

import android.content.Intent;
import android.view.View;

final class LocalClickListener implements View.OnClickListener {
  final JokePic2Activity activity;
  
  LocalClickListener(JokePic2Activity parent)
  {
    this.activity = parent;
  }
  
  @Override
  public final void onClick(View view)
  {
    Intent intent = new Intent(activity, LocalBrowse.class);
    
    activity.startActivity(intent);
  }
}

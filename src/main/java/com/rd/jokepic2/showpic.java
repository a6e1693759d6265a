/*
 * Full-screen landscape screen that shows the shared result bitmap. The save name comes from the
 * launching intent, and the share and save buttons get listeners that receive this activity.
 * SaveClickListener later reads saveName to prefill its dialog.
 */
package com.rd.jokepic2;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

/**
 * Full-screen landscape viewer for JokePic2Activity.resultBitmap, with save and share buttons.
 */
public class showpic extends Activity {

	private ImageView imageView;
	private Button shareButton;
	private Button saveButton;
	String saveName;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		setContentView(R.layout.showpictrue);
		imageView = (ImageView) findViewById(R.id.showimageview);
		shareButton = (Button) findViewById(R.id.backDocuments);
		saveButton = (Button) findViewById(R.id.saveButton);
		imageView.setImageBitmap(JokePic2Activity.resultBitmap);
		// The "saveEditText" extra is read once here. If it is absent, saveName stays null.
		saveName = getIntent().getStringExtra("saveEditText");

		shareButton.setOnClickListener(new ShareClickListener(this));

		saveButton.setOnClickListener(new SaveClickListener(this));
	}
}

/*
 * Runs the main screen where a user builds a joke certificate. Spinner listeners write gender,
 * ageIndex, ageCode and certTypeIndex into package fields, and onActivityResult turns a picked
 * image into a cropped, framed pickedBitmap. The make button starts CertRequestTask on a worker
 * thread; that task downloads the result to picFilePath and reports to resultHandler on the main
 * looper. ResultHandler composes pickedBitmap onto the result with composePhoto and opens showpic.
 * pickedBitmap and resultBitmap are static, so they are shared with the other activities.
 */
package com.rd.jokepic2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.rd.jokepic2.offers.OffersHelper;
import com.rd.jokepic2.dialog.CustomDialog;
import com.rd.jokepic2.dialog.LoadingDialog;
import com.rd.jokepic2.http.HttpHelper;
import com.rd.jokepic2.http.NetworkHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class JokePic2Activity extends Activity {

	private Spinner genderSpinner;
	private Spinner ageSpinner;
	private ArrayAdapter genderAdapter;
	private ArrayAdapter ageAdapter;

	/**
	 * "1" for the first gender entry and "0" otherwise, as set by GenderSelectListener.
	 */
	String gender;
	/**
	 * Chosen from ageCodes by certificate type and sent as the id field, not as an age.
	 */
	String ageCode;

	String ageIndex;
	private Spinner certTypeSpinner;
	private ArrayAdapter certTypeAdapter;
	private Button pickPhotoButton;
	private Button clearButton;
	private Button makeButton;
	private Button exitButton;
	private Button localButton;
	private Button aboutButton;

	/**
	 * Null means no photo is in use, so ResultHandler shows the downloaded image unchanged.
	 */
	static Bitmap pickedBitmap = null;

	static Bitmap resultBitmap = null;
	ImageView photoView;
	int certTypeIndex;

	Handler resultHandler;

	EditText nameEditText;

	String textFilePath = "/data/data/com.rd.jokepic2/filename.txt";

	/**
	 * CertRequestTask downloads to this path and ResultHandler decodes from it; onDestroy deletes
	 * it.
	 */
	String picFilePath = "/data/data/com.rd.jokepic2/pic.jpg";

	final String[] certTypes = { "未婚证", "发春证", "寻找异性证", "网恋许可证", "痴情证",
			"失恋证", "征婚证" };

	private List certTypeList = new ArrayList();
	private List ageList = new ArrayList();
	private List genderList = new ArrayList();

	LoadingDialog loadingDialog = null;

	/**
	 * Indexed by the same spinner position as certTypes.
	 */
	String[] ageCodes = { "34", "35", "36", "38", "39", "40", "42" };

	// Places the picked photo onto the certificate image and frames it.
	public static Bitmap composePhoto(Bitmap original, Bitmap overlay) {
		Paint frame = new Paint();
		int frameColor = 0xffbd7d4d;
		frame.setColor(frameColor);

		// The result has the certificate's size, so whatever part of the overlay falls outside it
		// is cut off.
		Bitmap composed = Bitmap.createBitmap(original.getWidth(),
				original.getHeight(), Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(composed);

		canvas.drawBitmap(original, 0.0F, 0.0F, null);

		// The crop asks for 74 by 86 pixels, so at (388, 35) the photo reaches (462, 121); the
		// stroke rectangle starts one pixel above and left of it.
		canvas.drawBitmap(overlay, 388.0F, 35.0F, null);

		frame.setStyle(Paint.Style.STROKE);
		canvas.drawRect(387, 34, 461, 121, frame);
		canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();

		return composed;
	}

	/**
	 * Returns a BitmapDrawable's own bitmap. A nine-patch is drawn at its intrinsic size into a
	 * new bitmap, using RGB_565 only when it is opaque. Any other drawable, or a BitmapDrawable
	 * with no bitmap, yields null.
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {
		Bitmap bitmap = null;
		if (drawable instanceof BitmapDrawable) {
			BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
			if (bitmapDrawable.getBitmap() != null) {
				return bitmapDrawable.getBitmap();
			}
		}
		if (drawable instanceof NinePatchDrawable) {
			bitmap = Bitmap
					.createBitmap(
							drawable.getIntrinsicWidth(),
							drawable.getIntrinsicHeight(),
							drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
									: Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(bitmap);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight());
			drawable.draw(canvas);
			return bitmap;
		} else {
			return bitmap;
		}
	}

	public final void showExitDialog() {
		CustomDialog dialog = new CustomDialog(this);
		dialog.showTitle("温馨提示");
		dialog.setContent("您确定要退出吗？");
		dialog.setOkButton("确定", new ExitConfirmListener(this));
		dialog.setCancelButton("取消");
	}

	public final void showMessage(String message) {
		CustomDialog dialog = new CustomDialog(this);
		dialog.showTitle("温馨提示");
		dialog.setContent(message);
		dialog.hideCancelButton();
		dialog.setOkButton("确定", null);
	}

	HttpHelper httpClient = new HttpHelper();

	NetworkHolder networkHolder = new NetworkHolder(httpClient, this);

	// The server's base; the system property jokepic2.upload points it elsewhere.
	String uploadBase = System.getProperty("jokepic2.upload", "http://upload.service.example/");

	/**
	 * Field initializers run in order, so uploadBase is already set when this is built; later
	 * changes to uploadBase do not reach it.
	 */
	String uploadUrl = uploadBase + "upload.php";

	OffersHelper quota = new OffersHelper(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request 1001 carries the picked image's URI, which goes to the crop action with a 1:1
		// aspect, a 74 by 86 output and the bitmap returned in the extras, coming back as request
		// 1002.
		if (requestCode == 1001) {

			try {
				Uri uri = data.getData();

				Intent intent = new Intent("com.android.camera.action.CROP");
				intent.setDataAndType(uri, "image/*");
				intent.putExtra("crop", "true");
				intent.putExtra("aspectX", 1);
				intent.putExtra("aspectY", 1);
				intent.putExtra("outputX", 74);
				intent.putExtra("outputY", 86);

				intent.putExtra("return-data", true);

				startActivityForResult(intent, 1002);

			} catch (Exception e) {
				Toast.makeText(this, "请选择一张图片", Toast.LENGTH_LONG).show();
			}

		} else if (data != null
				&& data.getExtras() != null
				&& (pickedBitmap = (Bitmap) data.getExtras()
						.getParcelable("data")) != null) {

			// Reached when a result carried a bitmap under data; the condition has already stored
			// it in pickedBitmap, and a result with extras but no such bitmap sets it to null
			// instead.
			Canvas canvas = new Canvas(pickedBitmap);
			Paint frame = new Paint();
			int frameColor = 0xffbd7d4d;
			frame.setColor(frameColor);
			frame.setStyle(Paint.Style.STROKE);

			canvas.drawRect(0, 0, pickedBitmap.getWidth(),
					pickedBitmap.getHeight(), frame);
			canvas.save(Canvas.ALL_SAVE_FLAG);
			canvas.restore();

			photoView.setImageBitmap(pickedBitmap);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		quota.initOffers();
		quota.isNetworkAvailable();

		nameEditText = (EditText) findViewById(R.id.EditText1);
		pickPhotoButton = (Button) findViewById(R.id.Button1);
		clearButton = (Button) findViewById(R.id.clearButton);

		makeButton = (Button) findViewById(R.id.Button2);

		exitButton = (Button) findViewById(R.id.Button3);

		photoView = (ImageView) findViewById(R.id.touxiang);

		genderList.add("男");
		genderList.add("女");

		genderSpinner = (Spinner) findViewById(R.id.spinner1);

		genderAdapter = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item, genderList);

		genderAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		genderSpinner.setAdapter(genderAdapter);

		genderSpinner.setPrompt("请选择性别");

		genderSpinner.setOnItemSelectedListener(new GenderSelectListener(this));

		// Entries run from 0岁 to 99岁, so a position equals the age.
		for (int index = 0; index < 100; index++) {
			ageList.add(String.valueOf(index) + "岁");
		}

		ageSpinner = (Spinner) findViewById(R.id.spinner2);

		ageAdapter = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item, ageList);

		ageAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		ageSpinner.setAdapter(ageAdapter);

		ageSpinner.setPrompt("请选择年龄");

		ageSpinner.setOnItemSelectedListener(new AgeSelectListener(this));

		for (int index = 0; index < certTypes.length; index++) {
			certTypeList.add(certTypes[index]);
		}

		certTypeSpinner = (Spinner) findViewById(R.id.spinner3);

		certTypeAdapter = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item, certTypeList);

		certTypeAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		certTypeSpinner.setAdapter(certTypeAdapter);

		certTypeSpinner.setPrompt("请选择证件类型");

		certTypeSpinner
				.setOnItemSelectedListener(new CertTypeSelectListener(this));

		// This is the same folder that LocalBrowse scans; mkdir creates only this last level.
		File folder = new File(Environment.getExternalStorageDirectory()
				+ "/Cred/");

		if (!folder.exists()) {
			folder.mkdir();
		}

		// onCreate runs on the main thread, so CertRequestTask's messages are handled there, where
		// views may be changed.
		resultHandler = new ResultHandler(this, Looper.myLooper());

		// Caps the name at four characters.
		InputFilter[] inputFilters = { new InputFilter.LengthFilter(4) };

		nameEditText.setFilters(inputFilters);

		pickPhotoButton.setOnClickListener(new PickPhotoClickListener(this));

		clearButton.setOnClickListener(new ClearImageListener(this));

		makeButton.setOnClickListener(new MakeClickListener(this));

		exitButton.setOnClickListener(new ExitClickListener(this));

		localButton = (Button) findViewById(R.id.Button4);

		localButton.setOnClickListener(new LocalClickListener(this));

		aboutButton = (Button) findViewById(R.id.Buttonabout);

		aboutButton.setOnClickListener(new AboutClickListener(this));
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();

		new File(textFilePath).delete();

		new File(picFilePath).delete();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {

		case KeyEvent.KEYCODE_BACK:

			// Without a call to super the default back handling does not run, so only the dialog
			// can end the activity.
			showExitDialog();

			return false;

		default:

			return super.onKeyDown(keyCode, event);
		}
	}
}

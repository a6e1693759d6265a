/*
 * End-to-end tests of making a certificate against a CertServer on a free loopback port, reached
 * through the jokepic2.upload and jokepic2.adcontrol system properties. make clicks Button2, which
 * must show loadingDialog at once, polls until that dialog closes and returns the next started
 * activity, null when the work failed. The static bitmaps outlive activities, so they are cleared
 * before each test.
 */
package com.rd.jokepic2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.rd.jokepic2.http.HttpHelper;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import net.youmi.android.appoffers.YoumiPointsManager;
import server.CertServer;

@RunWith(RobolectricTestRunner.class)
public class MakeCertificateTest {

	/**
	 * One server for the whole class, started before and stopped after all its tests.
	 */
	private static CertServer server;
	private static String base;
	/**
	 * Port 1 on loopback, where nothing is expected to listen, so requests sent here fail to
	 * connect.
	 */
	private static final String CLOSED = "http://127.0.0.1:1/";

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	@BeforeClass
	public static void startServer() throws IOException {
		// Port 0 lets the system pick a free port; port reads the one actually bound.
		server = new CertServer(0);
		base = "http://127.0.0.1:" + server.port() + "/";
		// Points the app's upload and ad-control requests at this server.
		System.setProperty("jokepic2.upload", base);
		System.setProperty("jokepic2.adcontrol", base);
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Before
	public void noPhoto() {
		JokePic2Activity.pickedBitmap = null;
		JokePic2Activity.resultBitmap = null;
	}

	private JokePic2Activity start(String name) throws IOException {
		JokePic2Activity activity = Robolectric.buildActivity(JokePic2Activity.class).setup().get();
		// A fresh temporary file per activity, removed by the rule after the test.
		activity.picFilePath = temp.newFile().getPath();
		((EditText) activity.findViewById(R.id.EditText1)).setText(name);
		return activity;
	}

	private static void await(BooleanSupplier done) throws InterruptedException {
		// At most 200 rounds of 25 ms, about 5 seconds, each idling the main looper so results
		// posted from background work run.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	private static Intent make(JokePic2Activity activity) throws InterruptedException {
		activity.findViewById(R.id.Button2).performClick();
		// Showing at once means the network work runs off the main thread and reports back later.
		assertTrue(activity.loadingDialog.isShowing());
		await(() -> !activity.loadingDialog.isShowing());
		// Null when nothing was started, which is how a failed make shows.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void makesTheCertificateWithAndWithoutPhoto() throws Exception {
		JokePic2Activity activity = start("张三");
		Intent shown = make(activity);
		assertEquals(showpic.class.getName(), shown.getComponent().getClassName());
		// The save name is the name, a dash and the certificate title; default code 34 has the
		// title 未婚证 in CertServer.
		assertEquals("张三-未婚证", shown.getStringExtra("saveEditText"));
		assertEquals(480, JokePic2Activity.resultBitmap.getWidth());
		// Robolectric's shadow bitmap records drawing calls; without a photo nothing is drawn at
		// the slot.
		assertFalse(shadowOf(JokePic2Activity.resultBitmap).getDescription().contains("at (388,35)"));

		// With a picked photo, the next make draws it into the slot at (388,35) of the 480x300
		// server image.
		JokePic2Activity.pickedBitmap = Bitmap.createBitmap(74, 86, Bitmap.Config.ARGB_8888);
		assertEquals("张三-未婚证", make(activity).getStringExtra("saveEditText"));
		assertEquals(300, JokePic2Activity.resultBitmap.getHeight());
		assertTrue(shadowOf(JokePic2Activity.resultBitmap).getDescription().contains("at (388,35)"));
	}

	@Test
	public void emptyNameSendsNothing() throws Exception {
		JokePic2Activity activity = start("");
		activity.findViewById(R.id.Button2).performClick();
		assertEquals("输入框不能为空", ShadowToast.getTextOfLatestToast());
		// An empty name is caught before any dialog or request is made.
		assertNull(activity.loadingDialog);
	}

	@Test
	public void failedUploadOrDownloadShowsTheFailure() throws Exception {
		JokePic2Activity activity = start("张三");
		// Upload to a closed port: nothing is started and a failure dialog beginning 制作失败 appears.
		activity.uploadUrl = CLOSED + "upload.php";
		assertNull(make(activity));
		Dialog failure = ShadowDialog.getLatestDialog();
		assertTrue(((TextView) failure.findViewById(R.id.dialog_content)).getText().toString()
				.startsWith("制作失败"));

		// Upload now succeeds but the image download fails, which must give a new failure dialog.
		activity.uploadUrl = base + "upload.php";
		activity.uploadBase = CLOSED;
		assertNull(make(activity));
		assertTrue(ShadowDialog.getLatestDialog() != failure);
	}

	@Test
	public void afterFiveFreeMakesPointsAreNeeded() throws Exception {
		JokePic2Activity activity = start("张三");
		// A count of 5 in the preferences "com.rd.gunshut" uses up the free makes.
		activity.getSharedPreferences("com.rd.gunshut", 0).edit().putInt("com.rd.gunshut", 5).commit();
		activity.findViewById(R.id.Button2).performClick();
		// Out of free makes, no loading dialog appears, only the points prompt.
		assertNull(activity.loadingDialog);
		AlertDialog points = ShadowAlertDialog.getLatestAlertDialog();
		// JFHint formatted with 0 points held and 10 needed.
		assertEquals(activity.getString(R.string.JFHint, 0, 10), shadowOf(points).getMessage().toString());
		// The positive button opens the offers wall, which in the stub only shows a toast.
		points.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowToast.getTextOfLatestToast().contains("积分墙"));

		// Giving exactly 10 points lets the make go ahead, and it spends all of them.
		activity.getSharedPreferences("youmi_points", 0).edit().putInt("points", 10).commit();
		assertEquals(showpic.class.getName(), make(activity).getComponent().getClassName());
		assertEquals(0, YoumiPointsManager.queryPoints(activity));
	}

	@Test
	public void adSwitchIsAskedOnlyAfterFiveCalls() throws Exception {
		JokePic2Activity activity = start("张三");
		for (int i = 0; i < 5; i++) {
			// The first five calls answer false without asking the server.
			assertFalse(activity.quota.shouldShowAd());
		}
		// The sixth call asks the server, which answers True.
		assertTrue(activity.quota.shouldShowAd());
		// With the ad-control address unreachable, the answer is still true.
		System.setProperty("jokepic2.adcontrol", CLOSED);
		try {
			assertTrue(activity.quota.shouldShowAd());
		} finally {
			// Restored so later tests in the class reach the server again.
			System.setProperty("jokepic2.adcontrol", base);
		}
	}

	@Test
	public void httpHelperAnswersOnErrors() throws Exception {
		String[] keys = { "name" };
		String[] values = { "张三" };
		// postForm answers "error2" when it cannot connect, and an empty string for a 404 path.
		assertEquals("error2", HttpHelper.postForm(CLOSED + "upload.php", keys, values));
		assertEquals("", HttpHelper.postForm(base + "missing", keys, values));

		File target = new File(temp.getRoot(), "unsized.jpg");
		// This answer has no Content-Length, and downloadFile writes no file for it.
		new HttpHelper().downloadFile(base + "androidwebData/ShowAdControl.aspx", target.getPath());
		assertFalse(target.exists());
	}

	@Test
	public void showpicShowsTheResultFullScreenInLandscape() {
		// showpic shows the static resultBitmap, so it is set before the viewer is built.
		JokePic2Activity.resultBitmap = Bitmap.createBitmap(480, 300, Bitmap.Config.ARGB_8888);
		showpic viewer = Robolectric.buildActivity(showpic.class).setup().get();
		ImageView image = (ImageView) viewer.findViewById(R.id.showimageview);
		assertSame(JokePic2Activity.resultBitmap, ((BitmapDrawable) image.getDrawable()).getBitmap());
		// The viewer requests landscape and a full-screen window.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, viewer.getRequestedOrientation());
		assertTrue((viewer.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
	}
}

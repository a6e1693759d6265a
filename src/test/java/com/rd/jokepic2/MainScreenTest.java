/*
 * Robolectric tests that drive JokePic2Activity through its views and check its dialogs, toasts,
 * started intents and exposed fields. Each test builds a fresh activity with setup, acts on a view
 * and then idles the main looper, so posted work runs before the assertions.
 */
package com.rd.jokepic2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	@Before
	public void noPhoto() {
		// pickedBitmap is static, so a photo left by an earlier test in the same run would
		// otherwise still be set.
		JokePic2Activity.pickedBitmap = null;
	}

	private static JokePic2Activity start() {
		// setup takes the activity through create, start and resume, so start-up checks and
		// dialogs have run when this returns.
		return Robolectric.buildActivity(JokePic2Activity.class).setup().get();
	}

	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Click handlers may post work or show dialogs later; idling runs it before the caller
		// asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(Dialog dialog, int id) {
		// Reads the text view of the app's custom dialog layout; an id not in that dialog gives a
		// NullPointerException.
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void startsWithTheFormAndNoPrompt() {
		JokePic2Activity activity = start();
		// With Robolectric's default active network no prompt is expected; the next test removes
		// that network to get one.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertFalse(activity.isFinishing());
		assertNotNull(activity.findViewById(R.id.touxiang));
		assertTrue(activity.findViewById(R.id.Button4).isShown());
	}

	@Test
	public void withoutNetworkThePromptsButtonClosesTheApp() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Must come before start, because the network check runs during setup.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		JokePic2Activity activity = start();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.noNet), shadowOf(prompt).getMessage().toString());
		// The positive button of the no-network prompt finishes the activity; the idle lets its
		// click run.
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void formSetsWhatIsSent() {
		JokePic2Activity activity = start();
		// Defaults before any change: spinner1 position 0 gives gender "1", ageIndex is the age
		// position as text, and certificate position 0 gives code "34".
		assertEquals("1", activity.gender);
		assertEquals("0", activity.ageIndex);
		assertEquals("34", activity.ageCode);

		((Spinner) activity.findViewById(R.id.spinner1)).setSelection(1);
		((Spinner) activity.findViewById(R.id.spinner2)).setSelection(25);
		((Spinner) activity.findViewById(R.id.spinner3)).setSelection(2);
		// Spinner reports selections through posted callbacks, so the fields change only after
		// this idle.
		shadowOf(Looper.getMainLooper()).idle();
		EditText name = (EditText) activity.findViewById(R.id.EditText1);
		// Six characters go in but the field keeps four, as the check below shows.
		name.setText("张三李四王五");

		// Position 1 of spinner1 gives gender "0".
		assertEquals("0", activity.gender);
		assertEquals("25", activity.ageIndex);
		assertEquals(2, activity.certTypeIndex);
		// certTypeIndex 2 gives code "36", the third of the codes CertServer accepts (34, 35, 36,
		// ...).
		assertEquals("36", activity.ageCode);
		assertEquals("张三李四", name.getText().toString());
	}

	@Test
	public void pickedAndCroppedPhotoIsFramedAndShown() {
		JokePic2Activity activity = start();
		ShadowActivity screen = shadowOf(activity);
		click(activity, R.id.Button1);
		// The pick request is taken off the queue of started activities, so the next call returns
		// the crop request.
		Intent pick = screen.getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// receiveResult hands the result to onActivityResult under the pick's request code, which
		// then starts the crop.
		screen.receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));

		ShadowActivity.IntentForResult crop = screen.getNextStartedActivityForResult();
		assertEquals(1002, crop.requestCode);
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		// The crop asks for 74 pixels of width, matching the 74x86 photo used below.
		assertEquals(74, crop.intent.getIntExtra("outputX", 0));
		Bitmap photo = Bitmap.createBitmap(74, 86, Bitmap.Config.ARGB_8888);
		// The cropped image comes back as the "data" extra.
		screen.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));

		// The same Bitmap instance is kept in the static field and shown in photoView.
		assertSame(photo, JokePic2Activity.pickedBitmap);
		assertSame(photo, ((BitmapDrawable) activity.photoView.getDrawable()).getBitmap());
	}

	@Test
	public void cancelledPickAsksForAPicture() {
		JokePic2Activity activity = start();
		click(activity, R.id.Button1);
		// A cancelled pick with no data intent must not start a crop.
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
				Activity.RESULT_CANCELED, null);
		assertEquals("请选择一张图片", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
	}

	@Test
	public void clearShowsThePlaceholderAndDropsThePhoto() {
		JokePic2Activity activity = start();
		Bitmap photo = Bitmap.createBitmap(74, 86, Bitmap.Config.ARGB_8888);
		// Sets a photo directly, as if one had been picked and cropped.
		JokePic2Activity.pickedBitmap = photo;
		activity.photoView.setImageBitmap(photo);
		click(activity, R.id.clearButton);
		assertNull(JokePic2Activity.pickedBitmap);
		Bitmap shown = ((BitmapDrawable) activity.photoView.getDrawable()).getBitmap();
		// The placeholder is another Bitmap of the same 74x86 size, so the layout does not change
		// when the photo is cleared.
		assertTrue(shown != photo && shown.getWidth() == 74 && shown.getHeight() == 86);
	}

	@Test
	public void aboutShowsTheText() {
		JokePic2Activity activity = start();
		click(activity, R.id.Buttonabout);
		Dialog about = ShadowDialog.getLatestDialog();
		// About reuses the app's dialog layout with its cancel button hidden, and OK dismisses it.
		assertEquals(activity.getString(R.string.showfirst), text(about, R.id.dialog_content));
		assertEquals(View.GONE, about.findViewById(R.id.button_cancel).getVisibility());
		about.findViewById(R.id.button_ok).performClick();
		assertFalse(about.isShowing());
	}

	@Test
	public void exitAsksFromTheButtonAndTheBackKey() {
		JokePic2Activity activity = start();
		click(activity, R.id.Button3);
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals("您确定要退出吗？", text(ask, R.id.dialog_content));
		// Cancel only dismisses; the activity keeps running.
		ask.findViewById(R.id.button_cancel).performClick();
		assertFalse(ask.isShowing());
		assertFalse(activity.isFinishing());

		// The back key builds a new exit dialog rather than reopening the cancelled one.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Dialog again = ShadowDialog.getLatestDialog();
		assertTrue(again != ask && again.isShowing());
		again.findViewById(R.id.button_ok).performClick();
		// OK on the exit dialog finishes the activity.
		assertTrue(activity.isFinishing());
	}
}

/*
 * Robolectric tests of saving the shown certificate into the Cred folder of external storage,
 * sharing a screenshot, and listing and deleting saved files in LocalBrowse. Each test starts from
 * a 480x300 resultBitmap and a fresh main activity. showpic is built directly with a saveEditText
 * extra rather than through making, and browse waits for LocalBrowse's loading dialog to close
 * before returning.
 */
package com.rd.jokepic2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.rd.jokepic2.entity.GalleryFlow;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SavedCertificatesTest {

	private JokePic2Activity main;
	private File cred;

	@Before
	public void startMainScreen() {
		// The bitmap that showpic shows and saves.
		JokePic2Activity.resultBitmap = Bitmap.createBitmap(480, 300, Bitmap.Config.ARGB_8888);
		main = Robolectric.buildActivity(JokePic2Activity.class).setup().get();
		// Saved certificates are expected directly in this folder.
		cred = new File(Environment.getExternalStorageDirectory(), "Cred");
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String content(Dialog dialog) {
		return ((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString();
	}

	private static showpic view(String saveName) {
		// saveEditText is the name offered when saving.
		Intent intent = new Intent().putExtra("saveEditText", saveName);
		return Robolectric.buildActivity(showpic.class, intent).setup().get();
	}

	private static void save(showpic viewer, String name) {
		viewer.findViewById(R.id.saveButton).performClick();
		// The save button opens an AlertDialog whose username_edit field is prefilled with the
		// viewer's saveName.
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		EditText field = (EditText) prompt.findViewById(R.id.username_edit);
		assertEquals(viewer.saveName, field.getText().toString());
		field.setText(name);
		// The positive button saves; the idle lets the result dialog show.
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	private LocalBrowse browse() throws InterruptedException {
		main.findViewById(R.id.Button4).performClick();
		// LocalBrowse is built from the intent the main screen started, so any extras it carries
		// reach it.
		LocalBrowse browse = Robolectric
				.buildActivity(LocalBrowse.class, shadowOf(main).getNextStartedActivity()).setup().get();
		BooleanSupplier done = () -> !browse.loadingDialog.isShowing();
		// At most 200 rounds of 25 ms, about 5 seconds, idling between checks.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(25);
			idle();
		}
		assertTrue(done.getAsBoolean());
		return browse;
	}

	@Test
	public void savesUnderTheGivenNameAndRefusesAShortOne() {
		showpic viewer = view("张三-未婚证");
		save(viewer, "张三-未婚证");
		// The file is the given name plus ".jpg" and must not be empty; the result dialog starts
		// with 保存成功！.
		assertTrue(new File(cred, "张三-未婚证.jpg").length() > 0);
		assertTrue(content(ShadowDialog.getLatestDialog()).startsWith("保存成功！"));

		// A one-character name is refused: no file is written and the dialog starts with 保存失败！.
		save(viewer, "a");
		assertFalse(new File(cred, "a.jpg").exists());
		assertTrue(content(ShadowDialog.getLatestDialog()).startsWith("保存失败！"));

		// With the Cred folder removed after the viewer started, saving fails rather than
		// recreating it.
		new File(cred, "张三-未婚证.jpg").delete();
		cred.delete();
		save(viewer, "李四-征婚证");
		assertTrue(content(ShadowDialog.getLatestDialog()).startsWith("保存失败！"));
	}

	@Test
	public void sharesTheScreenAsAJpeg() {
		showpic viewer = view("张三-未婚证");
		// backDocuments shares the screen through a chooser.
		viewer.findViewById(R.id.backDocuments).performClick();
		Intent chooser = shadowOf(viewer).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps an ACTION_SEND of type image/jpeg whose stream is a non-empty
		// ScreenShot.jpg.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		File shot = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		assertEquals("ScreenShot.jpg", shot.getName());
		assertTrue(shot.length() > 0);
	}

	@Test
	public void browsesAndDeletesSavedCertificates() throws Exception {
		showpic viewer = view("张三-未婚证");
		save(viewer, "张三-未婚证");
		save(viewer, "李四-征婚证");
		LocalBrowse browse = browse();
		GalleryFlow gallery = (GalleryFlow) browse.findViewById(R.id.Gallery01);
		// Two saves give two gallery items.
		assertEquals(2, gallery.getAdapter().getCount());

		// Tapping an item asks first; cancel deletes nothing.
		gallery.performItemClick(null, 0, 0);
		Dialog ask = ShadowDialog.getLatestDialog();
		ask.findViewById(R.id.button_cancel).performClick();
		assertEquals(2, cred.list().length);

		// The path is read before the tap, because the list is rebuilt after a delete.
		String tapped = (String) browse.imagePaths.get(1);
		gallery.performItemClick(null, 1, 1);
		ShadowDialog.getLatestDialog().findViewById(R.id.button_ok).performClick();
		assertFalse(new File(tapped).exists());
		// The count drops because the adapter shares the rescanned list.
		assertEquals(1, gallery.getAdapter().getCount());
	}

	@Test
	public void emptyFolderSaysSo() throws Exception {
		browse();
		// An empty or missing Cred folder gives this toast.
		assertEquals("本地暂无证件！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void imagesInSubfoldersAreListedWithTheOthers() throws Exception {
		// top.jpg comes first, so its mkdir creates Cred itself; mkdir makes only one level, so
		// the a and b folders need Cred to exist.
		for (String path : new String[] { "top.jpg", "a/one.jpg", "b/two.jpg" }) {
			File file = new File(cred, path);
			file.getParentFile().mkdir();
			ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", file);
		}
		// Files in subfolders count too: one at the top and one in each of two subfolders gives 3.
		assertEquals(3, browse().imagePaths.size());
	}

	@Test
	public void thumbnailsOfLargeImagesAreSampled() throws Exception {
		// Widths are shrunk by powers of two: 4000 by 16 gives 250, 1280 by 4 gives 320, and 462
		// stays as it is.
		ImageIO.write(new BufferedImage(4000, 3000, BufferedImage.TYPE_INT_RGB), "jpg",
				new File(cred, "large.jpg"));
		ImageIO.write(new BufferedImage(1280, 960, BufferedImage.TYPE_INT_RGB), "jpg",
				new File(cred, "medium.jpg"));
		ImageIO.write(new BufferedImage(462, 122, BufferedImage.TYPE_INT_RGB), "jpg",
				new File(cred, "small.jpg"));
		LocalBrowse browse = browse();
		for (int i = 0; i < 3; i++) {
			String name = new File((String) browse.imagePaths.get(i)).getName();
			int width = ((Bitmap) browse.thumbnails.get(i)).getWidth();
			// Compares by file name, because the scan order of the three files is not fixed.
			assertEquals(name, name.equals("large.jpg") ? 250 : name.equals("medium.jpg") ? 320 : 462, width);
		}
	}
}

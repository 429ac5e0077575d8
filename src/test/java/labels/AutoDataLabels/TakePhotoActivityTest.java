/*
 * Robolectric drives the photo-order screen, with a mail app installed and a shop name and phone
 * saved before each test. A picked or captured photo comes back as an activity result and is
 * mailed through a chooser, along with the shop details, PO/RO number and message. A sent order
 * clears the inputs and shows dialogs. A cancelled capture or a missing mail app sends nothing and
 * leaves the inputs and dialog count unchanged. dialogTitles reads every dialog shown so far, so
 * tests compare the whole sequence.
 */
package labels.AutoDataLabels;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TakePhotoActivityTest
{
	/**
	 * Built fresh before each test; the recreation test replaces it with its recreated instance.
	 */
	private TakePhotoActivity photo;

	@Before
	public void openPhotoScreen()
	{
		TestSupport.installSendApp("com.example.mail");
		// The name and phone are stored before setup so that the order text can carry them.
		TestSupport.prefs().edit().putString("shopName", "Joe's Garage").putString("phone", "555-0100").commit();
		photo = Robolectric.buildActivity(TakePhotoActivity.class).setup().get();
	}

	private static List<String> dialogTitles()
	{
		List<String> titles = new ArrayList<>();
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			titles.add(shadowOf((AlertDialog) dialog).getTitle().toString());
		return titles;
	}

	@Test
	public void galleryPhotoIsMailedAsAnOrder()
	{
		// Opening the screen has already shown the inspection dialog, before any input.
		assertEquals(List.of("Please Inspect the Photos"), dialogTitles());
		((EditText) photo.findViewById(R.id.poRO)).setText("PO-7");
		((EditText) photo.findViewById(R.id.message)).setText("2 hood labels");

		TestSupport.click(photo, "Choose Photo");
		IntentForResult pick = shadowOf(photo).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals("image/*", pick.intent.getType());
		Uri picked = Uri.parse("content://media/external/images/media/7");
		// No picker runs under Robolectric, so the test returns a gallery content URI as the
		// result data.
		shadowOf(photo).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));

		Intent mail = TestSupport.sentMail(photo);
		assertEquals("com.example.mail", mail.getPackage());
		assertArrayEquals(new String[]{"orders@shop.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals(picked, mail.getParcelableExtra(Intent.EXTRA_STREAM));
		String text = mail.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.contains("Shop Name:\t\tJoe's Garage \n") && text.contains("Phone:\t\t\t555-0100 \n"));
		assertTrue(text, text.contains("PO/RO #:\t\tPO-7 \n") && text.contains("Message: \n2 hood labels \n"));

		// A sent order empties both inputs and adds two dialogs after the first.
		assertEquals("", ((EditText) photo.findViewById(R.id.poRO)).getText().toString());
		assertEquals("", ((EditText) photo.findViewById(R.id.message)).getText().toString());
		assertEquals(List.of("Please Inspect the Photos", "Please Forward", "Message Sent"), dialogTitles());
	}

	@Test
	public void cameraPhotoOutlivesRecreationAndUnsentOrdersKeepTheInputs()
	{
		// This screen is built through a controller because recreate needs one.
		ActivityController<TakePhotoActivity> controller = Robolectric.buildActivity(TakePhotoActivity.class).setup();
		TestSupport.click(controller.get(), "Take Photo");
		IntentForResult capture = shadowOf(controller.get()).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
		Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The capture intent names an output file ending in picture.jpg, so the result arrives
		// with null data and the screen must remember that location itself.
		assertEquals("picture.jpg", output.getLastPathSegment());
		// recreate destroys and rebuilds the activity. The mailed URI still matching output shows
		// the photo location survives the rebuild.
		photo = controller.recreate().get();
		shadowOf(photo).receiveResult(capture.intent, Activity.RESULT_OK, null);
		assertEquals(output, TestSupport.sentMail(photo).getParcelableExtra(Intent.EXTRA_STREAM));
		// Emptying the started queue means the later null checks see only what follows.
		shadowOf(photo).clearNextStartedActivities();

		((EditText) photo.findViewById(R.id.poRO)).setText("PO-7");
		// The count taken now lets the test prove that the failed sends add no dialog.
		int dialogs = ShadowDialog.getShownDialogs().size();
		// A cancelled capture starts nothing.
		shadowOf(photo).receiveResult(capture.intent, Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(photo).getNextStartedActivity());

		// Removing the mail app's handler for text/html sends makes the next OK result find no
		// mail client.
		shadowOf(photo.getPackageManager()).removeResolveInfosForIntent(
				new Intent(Intent.ACTION_SEND).setType("text/html"), "com.example.mail");
		shadowOf(photo).receiveResult(capture.intent, Activity.RESULT_OK, null);
		assertNull(shadowOf(photo).getNextStartedActivity());
		assertEquals("Email Client Could not be found.", ShadowToast.getTextOfLatestToast());
		// An unsent order keeps its PO/RO input.
		assertEquals("PO-7", ((EditText) photo.findViewById(R.id.poRO)).getText().toString());
		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void forwardAndHomeCloseThePhotoScreen()
	{
		TestSupport.click(photo, "Forward To Co-worker");
		assertTrue(photo.isFinishing());
		assertEquals(ForwardToCoWorker.class.getName(), TestSupport.openedScreen(photo));

		TakePhotoActivity other = Robolectric.buildActivity(TakePhotoActivity.class).setup().get();
		TestSupport.click(other, "Home");
		assertTrue(other.isFinishing());
	}
}

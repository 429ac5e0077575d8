/*
 * Robolectric drives the forward screen, whose Forward App button opens the mail screen. That
 * screen hands a prefilled mail to a chooser when a send app is registered, shows a toast when
 * none is, and finishes in both cases. Robolectric does not launch started activities by itself,
 * so forwardApp captures the started intent and builds the mail screen from it. A further test
 * checks that Take Photo and Home also finish the forward screen.
 */
package labels.AutoDataLabels;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForwardToCoWorkerTest
{
	/**
	 * Builds the mail screen from the exact intent the button started, so anything the forward
	 * screen put on that intent reaches it.
	 */
	private static ForwardEmail forwardApp()
	{
		ForwardToCoWorker forward = Robolectric.buildActivity(ForwardToCoWorker.class).setup().get();
		TestSupport.click(forward, "Forward App");
		Intent started = shadowOf(forward).getNextStartedActivity();
		assertEquals(ForwardEmail.class.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(ForwardEmail.class, started).setup().get();
	}

	@Test
	public void appIsForwardedThroughTheMailApp()
	{
		// The send app must be registered before forwardApp, because the mail screen sends during
		// setup; sentMail is read with no further tap.
		TestSupport.installSendApp("com.example.mail");
		ForwardEmail email = forwardApp();

		Intent mail = TestSupport.sentMail(email);
		assertEquals("com.example.mail", mail.getPackage());
		// The mail carries no filled-in recipient, only one empty string, for the user to complete
		// in the mail app.
		assertArrayEquals(new String[]{""}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("VIN LABELS/TIRE LABELS/ UNDER HOOD LABELS, & WARNING LABELS", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		String body = mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
		assertTrue(body, body.startsWith("Hello Please download the Sticker Order App."));
		assertTrue(body, body.contains("ANDROID\nhttps://play.google.com/store/apps/details?id=APP_ID"));
		assertTrue(body, body.contains("iPHONE\nhttps://itunes.apple.com/us/app/"));
		assertTrue(email.isFinishing());
	}

	@Test
	public void withoutMailAppAToastSaysSo()
	{
		// No send app is registered in this test, so nothing is started and only the toast reports
		// the failure.
		ForwardEmail email = forwardApp();

		assertNull(shadowOf(email).getNextStartedActivity());
		assertEquals("Email Client Could not be found!", ShadowToast.getTextOfLatestToast());
		assertTrue(email.isFinishing());
	}

	@Test
	public void takePhotoAndHomeCloseTheForwardScreen()
	{
		ForwardToCoWorker forward = Robolectric.buildActivity(ForwardToCoWorker.class).setup().get();
		TestSupport.click(forward, "Take Photo");
		assertTrue(forward.isFinishing());
		assertEquals(TakePhotoActivity.class.getName(), TestSupport.openedScreen(forward));

		ForwardToCoWorker other = Robolectric.buildActivity(ForwardToCoWorker.class).setup().get();
		TestSupport.click(other, "Home");
		assertTrue(other.isFinishing());
	}
}

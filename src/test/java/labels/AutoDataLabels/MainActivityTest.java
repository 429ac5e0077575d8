/*
 * Robolectric checks how the main screen starts from the shared preferences. Without
 * registeredUser it opens registration for result 37, disables the photo button and shows Login.
 * With registeredUser set to Y it opens nothing, enables the photo button and hides Login, and its
 * buttons open the photo, forward, contact and registration screens.
 */
package labels.AutoDataLabels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	@Test
	public void firstLaunchOpensRegistrationWithPhotoLocked()
	{
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

		IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(RegFormActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(37, started.requestCode);
		assertFalse(main.findViewById(R.id.btnPhoto).isEnabled());
		assertEquals(View.VISIBLE, main.findViewById(R.id.btnLogin).getVisibility());
	}

	@Test
	public void registeredShopGetsPhotoButtonAndItsScreens()
	{
		TestSupport.prefs().edit().putString("registeredUser", "Y").commit();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

		// A null here shows that no screen at all was started on launch, registration included.
		assertNull(shadowOf(main).getNextStartedActivity());
		assertTrue(main.findViewById(R.id.btnPhoto).isEnabled());
		assertEquals(View.GONE, main.findViewById(R.id.btnLogin).getVisibility());

		main.findViewById(R.id.btnPhoto).performClick();
		// Each openedScreen call pops one started intent, so every click is checked in order
		// against the screen it opened.
		assertEquals(TakePhotoActivity.class.getName(), TestSupport.openedScreen(main));
		TestSupport.click(main, "Forward To Co-worker");
		assertEquals(ForwardToCoWorker.class.getName(), TestSupport.openedScreen(main));
		TestSupport.click(main, "Contact Us");
		assertEquals(ContactUsActivity.class.getName(), TestSupport.openedScreen(main));
		TestSupport.click(main, "Register");
		// Register opens registration for result with the same request code, 37, as the
		// first-launch path.
		IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(RegFormActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(37, started.requestCode);
	}
}

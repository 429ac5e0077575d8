/*
 * Robolectric checks the login-code screen reached from the main screen. A right code stores the
 * code, marks the shop registered and returns RESULT_OK. Once that result is delivered, the main
 * screen enables its photo button. A wrong code is still stored but leaves the registered flag as
 * it was, whether absent or set to Y.
 */
package labels.AutoDataLabels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class LoginCodeActivityTest
{
	/** Types the code into the focused field, as a user who tapped it does, and taps Login. */
	private static LoginCodeActivity enterCode(Intent intent, String code)
	{
		LoginCodeActivity login = Robolectric.buildActivity(LoginCodeActivity.class, intent).setup().get();
		EditText field = (EditText) login.findViewById(R.id.loginCode);
		field.setText(code);
		shadowOf(login).setCurrentFocus(field);
		TestSupport.click(login, "Login");
		return login;
	}

	@Test
	public void rightCodeRegistersTheShop()
	{
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// A fresh main screen first opens registration for result, so this pop discards that
		// launch and leaves the Login launch next in the queue.
		shadowOf(main).getNextStartedActivityForResult();
		TestSupport.click(main, "Login");
		IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(LoginCodeActivity.class.getName(), opened.intent.getComponent().getClassName());
		assertEquals(37, opened.requestCode);

		LoginCodeActivity login = enterCode(opened.intent, "54321");
		assertEquals("Y", TestSupport.prefs().getString("registeredUser", null));
		assertEquals("54321", TestSupport.prefs().getString("code", null));
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertTrue(login.isFinishing());

		// Robolectric does not route the result back, so the test delivers RESULT_OK itself with
		// the intent that opened the login screen.
		shadowOf(main).receiveResult(opened.intent, Activity.RESULT_OK, new Intent());
		assertTrue(main.findViewById(R.id.btnPhoto).isEnabled());
	}

	@Test
	public void wrongCodeIsStoredButNeverRegistersOrUnregisters()
	{
		// A null intent starts the screen on its own. Preferences start empty in each test, so
		// registeredUser must still be absent afterwards.
		enterCode(null, "12345");
		assertEquals("12345", TestSupport.prefs().getString("code", null));
		assertFalse(TestSupport.prefs().contains("registeredUser"));

		// Setting the flag first shows that a later wrong code does not clear it.
		TestSupport.prefs().edit().putString("registeredUser", "Y").commit();
		enterCode(null, "99999");
		assertEquals("99999", TestSupport.prefs().getString("code", null));
		assertEquals("Y", TestSupport.prefs().getString("registeredUser", null));
	}
}

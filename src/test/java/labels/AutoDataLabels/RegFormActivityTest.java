/*
 * Robolectric drives the registration form. A valid form mails the shop details through a chooser,
 * saves them to the shared preferences, marks the shop registered, returns RESULT_OK and finishes,
 * which lets the main screen enable photos. A blank shop name or a malformed email sets an error
 * on just that field and saves nothing. When no usable mail app is found, a toast says so but the
 * registration is still saved. fillForm sets every field and the country spinner, so each test
 * varies only what it checks.
 */
package labels.AutoDataLabels;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegFormActivityTest
{
	/**
	 * Fixed values fill every field except the two under test. Spinner position 1 comes out as
	 * Canada in both the mail and the preferences.
	 */
	private static RegFormActivity fillForm(Intent intent, String shopName, String email)
	{
		RegFormActivity form = Robolectric.buildActivity(RegFormActivity.class, intent).setup().get();
		((EditText) form.findViewById(R.id.shopName)).setText(shopName);
		((EditText) form.findViewById(R.id.street)).setText("1 Main");
		((EditText) form.findViewById(R.id.city)).setText("Reno");
		((EditText) form.findViewById(R.id.state)).setText("NV");
		((EditText) form.findViewById(R.id.zip)).setText("89501");
		((EditText) form.findViewById(R.id.contactName)).setText("Joe");
		((EditText) form.findViewById(R.id.shopEmail)).setText(email);
		((EditText) form.findViewById(R.id.phone)).setText("555-0100");
		((Spinner) form.findViewById(R.id.country)).setSelection(1);
		return form;
	}

	@Test
	public void registeringMailsAndSavesTheShopAndUnlocksPhotos()
	{
		TestSupport.installSendApp("com.example.mail");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();

		// The form is built from the intent the main screen started for result, so its result
		// answers that request.
		RegFormActivity form = fillForm(opened.intent, "Joe's Garage", "joe@garage.com");
		TestSupport.click(form, "Register");

		Intent mail = TestSupport.sentMail(form);
		assertEquals("com.example.mail", mail.getPackage());
		assertArrayEquals(new String[]{"android@shop.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("ADL - Registration Form", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		String text = mail.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.contains("\tShop Name: \tJoe's Garage \n "));
		// The address is laid out as street, then city, comma, state and two spaces before the
		// zip, then country, with lines joined by " \n ".
		assertTrue(text, text.contains("1 Main \n Reno, NV  89501 \n Canada"));
		assertTrue(text, text.contains("joe@garage.com") && text.contains("555-0100") && text.contains("Joe"));

		SharedPreferences prefs = TestSupport.prefs();
		assertEquals("Joe's Garage", prefs.getString("shopName", null));
		assertEquals("Canada", prefs.getString("country", null));
		assertEquals("89501", prefs.getString("zip", null));
		assertEquals("joe@garage.com", prefs.getString("shopEmail", null));
		assertEquals("Y", prefs.getString("registeredUser", null));
		assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
		assertTrue(form.isFinishing());

		// Robolectric does not deliver the result itself; RESULT_OK with the original intent is
		// what lets the main screen enable the photo button.
		shadowOf(main).receiveResult(opened.intent, Activity.RESULT_OK, new Intent());
		assertTrue(main.findViewById(R.id.btnPhoto).isEnabled());
	}

	@Test
	public void missingShopNameOrBadEmailSavesNothing()
	{
		// Shop name blank, email valid: only the name field gets an error, so the two checks are
		// independent.
		RegFormActivity form = fillForm(null, "", "joe@garage.com");
		TestSupport.click(form, "Register");
		assertNotNull(((EditText) form.findViewById(R.id.shopName)).getError());
		assertNull(((EditText) form.findViewById(R.id.shopEmail)).getError());

		// The email has no dotted part after the domain, so only the email field gets an error.
		form = fillForm(null, "Joe's Garage", "joe@garage");
		TestSupport.click(form, "Register");
		assertNull(((EditText) form.findViewById(R.id.shopName)).getError());
		assertNotNull(((EditText) form.findViewById(R.id.shopEmail)).getError());

		// Here form is the second attempt, and neither attempt saved registeredUser.
		assertFalse(form.isFinishing());
		assertFalse(TestSupport.prefs().contains("registeredUser"));
		// Dots and hyphens are accepted on both sides of the @. A one-letter last part is
		// rejected, and so is a space in the local part.
		assertTrue(RegFormActivity.isEmailValid("a.b-c@mail.garage.info"));
		assertFalse(RegFormActivity.isEmailValid("joe@garage.c"));
		assertFalse(RegFormActivity.isEmailValid("joe garage@garage.com"));
	}

	@Test
	public void withoutMailAppTheShopIsStillRegistered()
	{
		// A send handler exists, but under another package than the one the first test's mail went
		// to. The form still starts nothing and toasts, yet it saves the registration and
		// finishes.
		TestSupport.installSendApp("com.example.notes");
		RegFormActivity form = fillForm(null, "Joe's Garage", "joe@garage.com");
		TestSupport.click(form, "Register");

		assertNull(shadowOf(form).getNextStartedActivity());
		assertEquals("Email Client Could not be found.", ShadowToast.getTextOfLatestToast());
		assertEquals("Y", TestSupport.prefs().getString("registeredUser", null));
		assertTrue(form.isFinishing());
	}
}

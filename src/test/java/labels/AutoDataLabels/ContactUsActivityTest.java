/*
 * Robolectric checks that the contact screen's welcome text carries exactly one mail link and that
 * tapping OK finishes the screen.
 */
package labels.AutoDataLabels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContactUsActivityTest
{
	@Test
	public void addressIsAMailLinkAndOkCloses()
	{
		ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class).setup().get();

		CharSequence text = ((TextView) contact.findViewById(R.id.TextViewWelcome)).getText();
		// The cast to Spanned fails if the TextView holds plain text, so the address must be a
		// real URLSpan covering part of the text. Looking from 0 to the text's length finds every
		// span.
		URLSpan[] links = ((Spanned) text).getSpans(0, text.length(), URLSpan.class);
		assertEquals(1, links.length);
		assertEquals("mailto:contact@shop.example", links[0].getURL());

		TestSupport.click(contact, "OK");
		assertTrue(contact.isFinishing());
	}
}

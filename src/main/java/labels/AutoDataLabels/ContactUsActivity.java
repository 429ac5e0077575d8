/*
 * Shows the contact screen and makes the contact email address in the welcome text a tappable mail
 * link; the OK button closes the screen.
 */
package labels.AutoDataLabels;

import android.app.Activity;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Pattern;

public class ContactUsActivity extends Activity
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_us);
		
		TextView tvw = (TextView) findViewById(R.id.TextViewWelcome);
		// Linkify puts mailto: in front of each match, so a tap opens a mail app.
		Linkify.addLinks(tvw, Pattern.compile("contact@shop.example"), "mailto:");		
	}

	public void OKButton_OnClick(View v)
	{
		finish();
	}
	
}

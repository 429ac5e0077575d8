/*
 * Builds an email that recommends the app, hands it to the first installed send handler whose name
 * contains mail, and closes itself at once. The body is assembled as an HTML string with the
 * Android and iPhone store links, then converted with Html.fromHtml, so the mail app gets styled
 * text rather than raw tags. No layout is set, so the user sees only the chooser or the toast.
 */
package labels.AutoDataLabels;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.Html;
import android.widget.Toast;

import java.util.List;

public class ForwardEmail extends Activity
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		String subject = "VIN LABELS/TIRE LABELS/ UNDER HOOD LABELS, & WARNING LABELS";
		
		String body = "Hello" + "\r\n" + "\r\n" + "Please download the Sticker Order App.  I have found this to be a great source for labels and an easy to use app to order the labels.";
		
		body = "<html><body>" + body;

		body += "<br/><br/><b>ANDROID</b><br/>" + "https://play.google.com/store/apps/details?id=APP_ID" + "<br/><br/>" + "<br/>";
		
		body += "<br/><b>iPHONE</b><br/>" + "https://itunes.apple.com/us/app/APP_NAME/idAPP_ID?mt=8&utm_source=Copy+of+Copy+of+campaign&utm_campaign=s&utm_medium=email" + "";
		
		body += "\r\n" + "\r\n" + " http://www.shop.example</body></html>" ;

	
		final Intent email = new Intent(android.content.Intent.ACTION_SEND);

		email.setType("text/html");
		final PackageManager pm = getPackageManager();
		// Only apps that accept ACTION_SEND with type text/html are listed, because the type is
		// set before the query.
		final List<ResolveInfo> matches = pm.queryIntentActivities(email, 0);
		ResolveInfo best = null;

		boolean bestMatch = false;
		boolean cont = false;
		if (!matches.isEmpty())
		for (final ResolveInfo info : matches)
		{
			if (info.activityInfo.packageName.toLowerCase().contains("mail") || info.activityInfo.name.toLowerCase().contains("mail"))
			{
				cont = true;
				// bestMatch keeps later matching apps from opening a second chooser, and cont
				// records that at least one match exists; the recipient list holds one empty
				// entry.
				if (bestMatch == false)
				{
					
					best = info;
					email.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{ "" });
					email.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
					email.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(body));
					email.setPackage(best.activityInfo.packageName);
					startActivity(Intent.createChooser(email, "Send Mail.."));
					bestMatch = true;
				}
				
     		}
		}
		
		// Unlike the registration form, this check sits outside the non-empty test, so the toast
		// also shows when no handler is listed at all.
		if (cont == false)
		{

			Toast toast = Toast.makeText(getApplicationContext(), "Email Client Could not be found!", Toast.LENGTH_SHORT);
			toast.show();
		}
			
		finish();
		
		}

}

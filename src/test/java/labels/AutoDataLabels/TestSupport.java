package labels.AutoDataLabels;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.Button;

import java.util.ArrayList;

import org.robolectric.RuntimeEnvironment;

/** Plays the other programs' parts and taps buttons as a user would. */
final class TestSupport
{
	/**
	 * The app's private "ADL" prefs; each Robolectric test starts with them empty.
	 */
	static SharedPreferences prefs()
	{
		return RuntimeEnvironment.getApplication().getSharedPreferences("ADL", Context.MODE_PRIVATE);
	}

	/** Registers an app that answers ACTION_SEND for text/html, as a mail app does. */
	static void installSendApp(String packageName)
	{
		// The app must query this same action and type text/html, or this app will not be found.
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = packageName;
		info.activityInfo.name = packageName + ".ComposeActivity";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/html"), info);
	}

	/** Taps the button whose label holds the text, through the layout's onClick. */
	static void click(Activity activity, String text)
	{
		ArrayList<View> found = new ArrayList<>();
		activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		// Drops labels and other views that are not buttons but share the text.
		found.removeIf(view -> !(view instanceof Button));
		// The match is case-insensitive and finds the text inside longer labels, so exactly one
		// button must hold it.
		assertEquals(text, 1, found.size());
		found.get(0).performClick();
	}

	/** The class of the screen that the activity opened last. */
	static String openedScreen(Activity activity)
	{
		// Pops the next started intent; this throws NullPointerException if nothing was started.
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	/** The mail that the activity handed to the chooser. */
	static Intent sentMail(Activity activity)
	{
		// The mail goes through a chooser, and the real send intent rides in EXTRA_INTENT.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}
}

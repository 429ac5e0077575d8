/*
 * Collects a shop's registration details and checks that a shop name and a well-formed email are
 * given. It then mails the details as plain text to a fixed address through the first mail-like
 * app and stores them in the ADL preferences. Storing sets registeredUser to Y, and the activity
 * returns RESULT_OK, which MainActivity reads to enable its photo button. TakePhotoActivity later
 * reads the same keys to head each order. On a validation error the form stays open with the
 * errors shown, and nothing is sent or saved.
 */
package labels.AutoDataLabels;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegFormActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reg_form);
		Spinner spinner = (Spinner) findViewById(R.id.country);
		// Initializing an ArrayAdapter
		String[]  Countries = {"USA", "Canada" };
		// The spinner offers only these two countries, and the chosen text is saved as is under
		// the country key.
		ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, Countries);
		
		spinner.setAdapter(spinnerArrayAdapter);
		
	}

    /**
     * Shows a modal dialog whose OK button only dismisses it; setCancelable(false) blocks the back
     * key and outside taps.
     */
    public void alertbox(String title, String mymessage) {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setMessage(mymessage)
                .setTitle(title)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {

                            }
                        }).show();
    }

	/**
	 * Returns true only when the whole string matches name@domain, ignoring case. The name is word
	 * characters, dots or hyphens. The domain is one or more labels, each ending in a dot, then
	 * two or more letters. A domain with no dot, or one ending in a single letter or in digits,
	 * fails.
	 */
	public static boolean isEmailValid(String email) {
	    boolean isValid = false;

	    String expression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,}$";
	    CharSequence inputStr = email;

	    Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
	    Matcher matcher = pattern.matcher(inputStr);
	    if (matcher.matches()) {
	        isValid = true;
	    }
	    return isValid;
	}

    public void saveShopInfo(View v) {
    	EditText shopName = (EditText) findViewById(R.id.shopName);
    	EditText street = (EditText) findViewById(R.id.street);
    	EditText city = (EditText) findViewById(R.id.city);
    	EditText state = (EditText) findViewById(R.id.state);
    	EditText zip = (EditText) findViewById(R.id.zip);
    	EditText contactName = (EditText) findViewById(R.id.contactName);
    	EditText shopEmail = (EditText) findViewById(R.id.shopEmail);
    	EditText phone = (EditText) findViewById(R.id.phone);
        Spinner country = (Spinner) findViewById(R.id.country);

        String _shopName = shopName.getText().toString();
        String _street = street.getText().toString();
        String _city = city.getText().toString();
        String _state = state.getText().toString();
        String _zip = zip.getText().toString();
        String _contactName = contactName.getText().toString();
        String _shopEmail = shopEmail.getText().toString();
        String _phone = phone.getText().toString();
        String _country = country.getSelectedItem().toString();

        boolean noErrors = true;

        // Both checks run even when the first fails, so every error shows at once; all other
        // fields may be empty.
        if (_shopName.length() == 0) {
            shopName.setError("You must enter a Shop Name");
            noErrors = false;
        }

        if (_shopEmail.length() == 0 || (!isEmailValid(_shopEmail))) {
            shopEmail.setError("You must enter a valid Email Address");
            noErrors = false;
        }


        if (noErrors) {
            // The address reads street, newline, city comma state, two spaces, zip, newline,
            // country, with a space on each side of each newline.
            String shopAddress = _street + " \n " + _city + ", " + _state + "  " + _zip + " \n " + _country;
            String AutoDataEmailText = "ADL - Registration Form" + " \n " + " \n ";

            AutoDataEmailText += "\tShop Name: \t" + _shopName + " \n ";

            AutoDataEmailText += "\tAddress:   \t" + shopAddress + " \n ";

            AutoDataEmailText += "\tContact:\t" + _contactName + " \n ";

            AutoDataEmailText += "\tShop Email:\t" + _shopEmail + " \n ";

            AutoDataEmailText += "\tPhone:\t\t" + _phone + " \n ";

            // email info to someone

            final Intent email = new Intent(android.content.Intent.ACTION_SEND);

            email.setType("text/html");
            final PackageManager pm = getPackageManager();
            // The type is set before the query, so only text/html send handlers are listed.
            final List<ResolveInfo> matches = pm.queryIntentActivities(email, 0);
            ResolveInfo best = null;

            boolean bestMatch = false;
            boolean cont = false;
            if (!matches.isEmpty()) {
                for (final ResolveInfo info : matches) {
                    // The first handler whose package or class name contains mail, in any case,
                    // gets the extras and is launched. bestMatch stops later matches from starting
                    // a second chooser, and cont records that any match exists.
                    if (info.activityInfo.packageName.toLowerCase().contains("mail") || info.activityInfo.name.toLowerCase().contains("mail")) {
                        cont = true;
                        if (bestMatch == false) {

                            best = info;
                            email.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"android@shop.example"});
                            email.putExtra(android.content.Intent.EXTRA_SUBJECT, "ADL - Registration Form");
                            email.setType("text/html");
                            email.putExtra(android.content.Intent.EXTRA_TEXT, AutoDataEmailText);
                            // setPackage limits the chooser to that one app.
                            email.setPackage(best.activityInfo.packageName);
                            startActivity(Intent.createChooser(email, "Send Mail.."));
                            bestMatch = true;
                        }

                    }
                }

                // This toast sits inside the non-empty check, so when no app accepts the send at
                // all, nothing is shown and saving goes on.
                if (cont == false) {
                    Toast toast = Toast.makeText(getApplicationContext(), "Email Client Could not be found.", Toast.LENGTH_SHORT);
                    toast.show();
                }
            }


            // Store information for use on future messages
            final SharedPreferences prefs = this.getSharedPreferences("ADL", MODE_PRIVATE);
            // The details are saved and the user is marked registered whether or not a mail app
            // was launched.
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("shopName", shopName.getText().toString());
            editor.putString("street", street.getText().toString());
            editor.putString("city", city.getText().toString());
            editor.putString("state", state.getText().toString());
            editor.putString("zip", zip.getText().toString());
            editor.putString("contactName", contactName.getText().toString());
            editor.putString("shopEmail", shopEmail.getText().toString());
            editor.putString("phone", phone.getText().toString());
            editor.putString("country", country.getSelectedItem().toString());
            editor.putString("contact_email", "android@shop.example");
            editor.putString("registeredUser", "Y");
            editor.commit();

            // Setup return statement
            setResult(RESULT_OK, new Intent());

            // All done
            finish();
        }
    }
	
}

/*
 * Reads the code typed on the login form and saves it in the ADL preferences. One fixed value also
 * marks the user as registered. It then returns RESULT_OK to the caller and closes the screen.
 */
package labels.AutoDataLabels;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class LoginCodeActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_code_form);
	}

	public void checkLoginCode(View v)
	{
		String loginCode = "";
		SharedPreferences prefs = this.getSharedPreferences("ADL", MODE_PRIVATE);
		
		// Store the number
		EditText code = (EditText) findViewById(R.id.loginCode);
		loginCode = code.getText().toString();
		SharedPreferences.Editor editor = prefs.edit();
		// Any other code leaves registeredUser as it was, so a user already marked Y stays
		// registered.
		if (loginCode.equals("54321"))
			editor.putString("registeredUser", "Y");
		// The typed code is stored whether or not it matched.
		editor.putString("code", loginCode);
		// commit writes synchronously, so MainActivity sees the new flag when it rereads it in
		// onActivityResult.
		editor.commit();
		
		// Setup return statement
        setResult(RESULT_OK, new Intent());
		
		// Hide the keyboard if open
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
	    
        // All done
        finish();	
	}

}

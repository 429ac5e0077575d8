/*
 * Home screen that gates the photo feature on a registeredUser flag kept in the ADL shared
 * preferences. On create, an unregistered user gets the photo button disabled and the login button
 * shown, and the registration form opens at once. The registration and login forms both return
 * under request code 37, and on RESULT_OK the flag is reread to set the buttons again. The other
 * click handlers open the photo, forward and contact screens.
 */
package labels.AutoDataLabels;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class MainActivity extends AppCompatActivity {

    private TextView mTextMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        final SharedPreferences prefs = this.getSharedPreferences("ADL", MODE_PRIVATE);
        // A missing flag reads as N, so a first launch always opens the registration form.
        String registeredUser = prefs.getString("registeredUser", "N");
        if (registeredUser.equals("N")) {
            EnableButtons(0);
            this.regForm();
        }
        else
        {
            EnableButtons(1);
        }
    }

    public void regFormView(View v) {
        regForm();
    }

    public void regForm() {
        Intent intent = new Intent(this, RegFormActivity.class);
        startActivityForResult(intent, 37);
    }

    public void loginFormView(View v) {
        loginForm();
    }

    public void loginForm() {
        Intent intent = new Intent(this, LoginCodeActivity.class);
        startActivityForResult(intent, 37);
    }

    /**
     * Any num above zero means registered: photo enabled and login hidden; zero or less does the
     * reverse.
     */
    public void EnableButtons(int num) {
        Button btnPhoto = (Button) findViewById(R.id.btnPhoto);
        Button btnLogin = (Button) findViewById(R.id.btnLogin);
        if (num > 0) {
            btnPhoto.setEnabled(true);
            btnLogin.setVisibility(View.GONE);
        } else {
            btnPhoto.setEnabled(false);
            btnLogin.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both forms share code 37, so the result is judged only by the stored flag, not by which
        // form answered.
        if (requestCode == 37)
            if (resultCode == RESULT_OK) {
                final SharedPreferences prefs = this.getSharedPreferences("ADL", MODE_PRIVATE);
                String registeredUser = prefs.getString("registeredUser", "N");
                if (registeredUser.equals("Y")) {
                    EnableButtons(1);
                } else {
                    EnableButtons(0);
                }
            }
    }

    public void takePhoto(View v)
    {
        Intent intent = new Intent(this, TakePhotoActivity.class);
        startActivity(intent);
    }

    public void forwardCoworker(View v) {
        Intent intent = new Intent(this, ForwardToCoWorker.class);
        startActivity(intent);
    }

    public void contactUs(View v) {
        Intent intent = new Intent(this, ContactUsActivity.class);
        startActivity(intent);
    }

}

package android.support.v7.app;

import android.app.Activity;

/**
 * Stand-in for the support library's AppCompatActivity, which no registry here serves.
 * MainActivity calls only Activity members, so it adds nothing to Activity.
 */
public class AppCompatActivity extends Activity
{
}

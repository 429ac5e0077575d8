/*
 * Small menu screen with three buttons: send the app recommendation through ForwardEmail, go back
 * by finishing, or move on to the photo screen.
 */
package labels.AutoDataLabels;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class ForwardToCoWorker extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forward_coworker);

    }
    
    public void forwardApp(View v) {
    	Intent intent = new Intent(this, ForwardEmail.class);
    	startActivity(intent);
    }

    public void goHome(View v) {
    	finish();
    }


    public void takePhoto(View v) {
    	// Finishing first takes this screen off the back stack, so back from the photo screen
    	// skips it.
    	finish();
    	Intent intent = new Intent(this, TakePhotoActivity.class);
    	startActivity(intent);
    }
    
}

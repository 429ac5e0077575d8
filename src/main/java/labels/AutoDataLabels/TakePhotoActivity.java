/*
 * Lets a registered shop send a photo order. The user takes a camera picture or picks one from the
 * gallery. The returned image is attached to an email to a fixed orders address, together with the
 * shop details saved at registration and the PO/RO number and message typed on this screen.
 * capturePhoto stores the target Uri in imageFileUri before launching the camera, and
 * onSaveInstanceState and onCreate carry it across recreation so onActivityResult can still find
 * it. After a mail app is launched, the inputs are cleared and two dialogs ask the user to forward
 * the app and explain what happens next.
 */
package labels.AutoDataLabels;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class TakePhotoActivity extends Activity {

    /**
     * Request codes that onActivityResult uses to tell a gallery pick from a camera capture.
     */
    private static final int SELECT_PHOTO = 100;
    private static final int CAMERA_REQUEST = 1;

    /**
     * Set by capturePhoto, kept across recreation, and used as the attachment after a camera
     * result.
     */
    Uri imageFileUri;
    File imageFile;
    String imageFilePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.take_photo);
        // The camera may outlive this activity, so a new one takes the capture's file from here.
        if (savedInstanceState != null) {
            imageFileUri = savedInstanceState.getParcelable("imageFileUri");
        }

        // Shown on every create, including a recreation while the camera was open.
        alertbox("Please Inspect the Photos", "Please look at the photo to ensure you can read all of the info.  The photo does " +
                "not have to be 100% clear, just clear enough to read the data.  You can take multiple photos if you cannot fit a long label " +
                "in one photo.", 20);
        // This is needed to allow you to send attachment through email

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

    }


    /**
     * A fontSize above zero sets the message text size in sp. The message view is looked up after
     * show() because the dialog's views exist only once it is shown. Each call opens its own
     * dialog, so two calls stack with the later one on top.
     */
    public void alertbox(String title, String mymessage, int fontSize)
    {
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

        if (fontSize > 0) {
            TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
            textView.setTextSize(fontSize);
        }
    }


    /**
     * Returns the BAC folder under the public Pictures directory, creating it and any missing
     * parents when it is absent.
     */
    public File getAlbumDir() {
        File storageDir = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES), "BAC/");

        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }

        return storageDir;

    }

    /**
     * Builds a File for image.jpg in that folder without creating anything on disk; every call
     * gives the same path.
     */
    private File createImageFile() throws IOException {

        String imageFileName = "image.jpg";
        File albumF = getAlbumDir();
        String ImageSourceName = albumF.toString() + "/" + imageFileName;
        File createFile = new File(ImageSourceName);

        return createFile;
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the read in onCreate under the same key.
        outState.putParcelable("imageFileUri", imageFileUri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
    // This stays null when the result is not OK or the request code is unknown. Then there is no
    // photo to order and no email is composed.
    Uri selectedImage =  null;

        // A camera result uses the Uri chosen in capturePhoto, since the camera wrote the picture
        // there. A gallery result carries the picked item's Uri in the returned Intent.
        switch(requestCode) {
            case CAMERA_REQUEST:
                if(resultCode == RESULT_OK) {
                    selectedImage = imageFileUri;
                }
                break;
            case SELECT_PHOTO:
                if(resultCode == RESULT_OK) {
                    selectedImage = imageReturnedIntent.getData();

                }
                break;
        }
        if (selectedImage == null) {
            return;
        }

    // Get user info
    final SharedPreferences prefs = this.getSharedPreferences("ADL", MODE_PRIVATE);
    // Keys missing from the preferences appear as no pref in the mail body.
    String shopName = prefs.getString("shopName", "no pref");
    String _street = prefs.getString("street", "no pref");
    String _city = prefs.getString("city", "no pref");
    String _state = prefs.getString("state", "no pref");
    String _zip = prefs.getString("zip", "no pref");
    String _country = prefs.getString("country", "no pref");
    String contactName = prefs.getString("contactName", "no pref");
    String shopEmail = prefs.getString("shopEmail", "no pref");
    String phone = prefs.getString("phone", "no pref");
    String shopAddress = _street + " " + "\n" + _city + ", " + _state + "  " + _zip + " " + "\n" + _country;
        // email info to someone
        EditText message = (EditText) findViewById(R.id.message);

    EditText poRO = (EditText) findViewById(R.id.poRO);

    String AutoDataEmailText = "ADL - Shop Photo" + " \n" + " \n";

    AutoDataEmailText += "Shop Name:\t\t" + shopName + " \n";

    AutoDataEmailText += "Address:\t\t" + shopAddress + " \n";

    AutoDataEmailText += "Contact:\t\t" + contactName + " \n";

    AutoDataEmailText += "Shop Email:\t" + shopEmail + " \n";

    AutoDataEmailText += "Phone:\t\t\t" + phone + " \n";

    // Empty PO/RO or message fields still add their labels, with nothing after them.
    AutoDataEmailText += "PO/RO #:\t\t" + poRO.getText().toString() + " \n";

    AutoDataEmailText += "Message: \n" + message.getText().toString() + " \n";


    final Intent email = new Intent(android.content.Intent.ACTION_SEND);

    email.setType("text/html");
    final PackageManager pm = getPackageManager();
    final List<ResolveInfo> matches = pm.queryIntentActivities(email, 0);
    ResolveInfo best = null;

        boolean bestMatch = false;
        // Only the first handler with "mail" in its name is launched.
        if (!matches.isEmpty())
            for (final ResolveInfo info : matches)
            {
                // Matching is on package or class name containing mail, in any case; unlike the
                // registration mail, no subject is set.
                if (info.activityInfo.packageName.toLowerCase().contains("mail") || info.activityInfo.name.toLowerCase().contains("mail"))
                {
                    if (bestMatch == false)
                    {

                        best = info;
                        email.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"orders@shop.example"});
                        email.putExtra(android.content.Intent.EXTRA_TEXT, AutoDataEmailText);
                        email.putExtra(Intent.EXTRA_STREAM, selectedImage);
                        email.setPackage(best.activityInfo.packageName);
                        startActivity(Intent.createChooser(email, "Send Mail.."));
                        bestMatch = true;
                    }

                }
            }

        // Covers both an empty list and a list with no mail-named app; returning here keeps the
        // typed inputs for another try.
        if (bestMatch == false) {
            Toast toast = Toast.makeText(getApplicationContext(), "Email Client Could not be found.", Toast.LENGTH_SHORT);
            toast.show();
            return;
        }

        // The inputs are cleared once the mail app has been opened with the order.
        message.setText("");
        poRO.setText("");

        // Both dialogs open at once, and the later one is shown over this one.
        alertbox("Please Forward", "Please forward to a co-worker.\n\nClick on the \"Forward To Co-worker\" button below.", 18);

        alertbox("Message Sent", "Your order has been sent and you should receive a reply with your invoice attached within a few hours.\r\n\r\n" +
                 " If you do not receive an invoice within 4 hours, please resend the photo, your email may not have reached us.\r\n\r\n" +
                 "You will also receive an email with your tracking info.", 18);

    }

    /**
     * Finishing first means back from the forward screen returns past this one.
     */
    public void forwardCoworker(View v) {
        finish();
        Intent intent = new Intent(this, ForwardToCoWorker.class);
        startActivity(intent);
    }

    public void goHome(View v) {
        finish();
    }

    public void choosePhoto(View v) {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        photoPickerIntent.setType("image/*");
        startActivityForResult(photoPickerIntent, SELECT_PHOTO);
    }

    public void capturePhoto(View v) {
        // Each capture targets the same picture.jpg at the external storage root, replacing any
        // earlier shot. The file Uri goes to the camera through EXTRA_OUTPUT and is kept for the
        // result.
        imageFilePath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/picture.jpg";
        imageFile = new File(imageFilePath);
        imageFileUri = Uri.fromFile(imageFile);
        Intent  intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageFileUri);
        startActivityForResult(intent,CAMERA_REQUEST);
    }

}

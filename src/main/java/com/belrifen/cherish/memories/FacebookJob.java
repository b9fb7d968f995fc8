/*
 * Posts one place's name, date, description and, when it can be read, its photo to Facebook.
 * onCreate reads the place details from the intent extras and wires three buttons: log in, log out
 * and post. Login restores a token saved in the activity's private preferences and runs the SDK
 * authorize dialog only when the session is still invalid; the dialog's result returns through
 * onActivityResult and a success saves the new token. Posting runs MyTask off the UI thread, which
 * prepares the image and sends either a photo or a text post. onPostExecute then dismisses the
 * shared progress dialog and shows the outcome.
 */
package com.belrifen.cherish.memories;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.AsyncFacebookRunner.RequestListener;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.Facebook.DialogListener;
import com.facebook.android.FacebookError;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;

public class FacebookJob extends Activity {
	
	/**
	 * Set by MyTask from the place image; stays null when there is no image path or decoding
	 * fails, which turns the post into a text-only feed post.
	 */
	private Bitmap bmPlace =  null;
	String FILENAME = "AndroidSSO_data";
	ProgressDialog dialog;
	private static String APP_ID = "YOUR_FACEBOOK_APP_ID";
	private Facebook facebook ;
	private AsyncFacebookRunner mAsyncRunner;
	private Button faceBookButton, faceBookLogOut, facebookPostText;
	TextView indicationOfLogIn;
	/**
	 * Holds "access_token" and "access_expires" between runs; written after a successful authorize
	 * and cleared on logout.
	 */
	private SharedPreferences mPrefs;
	private String placeNameS, placeDescS, placeDateS, imagePathS;
	 String postResponse;
	String messageToPost = null; 
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.facebook);
        // Getting posting details from previous page
        Bundle facebookBasket = getIntent().getExtras();
        // Getting message to post on facebook
        placeNameS = facebookBasket.getString("placeNameB");
        placeDescS = facebookBasket.getString("placeDescB");
        placeDateS = facebookBasket.getString("placeDateB");
        imagePathS = facebookBasket.getString("imagePath");
        
        //The FacebookObject is created first
        facebook = new Facebook(APP_ID);
    	mAsyncRunner = new AsyncFacebookRunner(facebook);
    	// Setting the FaceBook Buttons
    	faceBookButton = (Button) findViewById(R.id.bFaceBookLogIn);
    	indicationOfLogIn = (TextView)findViewById(R.id.tvFacebookText);
   
    	mPrefs = getPreferences(MODE_PRIVATE);
		String access_token = mPrefs.getString("access_token", null);
		// A saved token only changes the wording here; the session itself is not restored until
		// the login button calls loginToFacebook.
		if(access_token!=null)
		{
			indicationOfLogIn.setText("Please Log In.");
		}
		else
		{
			indicationOfLogIn.setText("Please Log In to authenticate.");
		}
		
		faceBookButton.setOnClickListener(new OnClickListener() {
			
			public void onClick(View arg0) {
			
				loginToFacebook();
	    }

	});
		// To LOG OUT from the facebook
		faceBookLogOut = (Button) findViewById(R.id.bLogOut);
		faceBookLogOut.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) 
			{
				logOut();
			}
		});
		
		//Post feed to facebook
		facebookPostText = (Button) findViewById(R.id.bPostText);
		facebookPostText.setOnClickListener(new OnClickListener() {
			
			public void onClick(View arg0) {
				if(facebook.isSessionValid())
				{
					// For example, name "Lake", date "12/3" and description "Calm" give "Place:
					// Lake", a run of spaces, "12/3", a newline, then "Calm".
					messageToPost = "Place: "+placeNameS +"                           "+ placeDateS+ "\n"+ placeDescS;
					// The dialog is dismissed in MyTask.onPostExecute, so it stays up for the
					// whole request.
					dialog = ProgressDialog.show(FacebookJob.this, " ", " ", true, true);
					dialog.setTitle("Please wait....");
					dialog.show();
					MyTask post = new MyTask(messageToPost);
					post.execute(messageToPost);
				} 
				else
					showToast("Session is invalid, please log in.");
			}
		});
	   	
    }
	//Function to convert bitmap into byte array
	 public byte[] getByteArrayFromBitmap(Bitmap b) {
		    ByteArrayOutputStream bos = new ByteArrayOutputStream();
		    // PNG is lossless, so the quality value of 75 has no effect on the output.
		    b.compress(Bitmap.CompressFormat.PNG, 75, bos);
		    return bos.toByteArray();
		}
	

	   //When we press the Login over FacebookObject
	public void loginToFacebook() {

		mPrefs = getPreferences(MODE_PRIVATE);
		String access_token = mPrefs.getString("access_token", null);
		long expires = mPrefs.getLong("access_expires", 0);
		// Token and expiry are restored separately; an expiry of 0 means none was saved, so the
		// SDK's own value is kept.
		if(access_token != null) {
			facebook.setAccessToken(access_token);
			indicationOfLogIn.setText("Logged In.");
		}
		if(expires != 0) {
			facebook.setAccessExpires(expires);
		}
		// The authorize dialog runs only when the restored session is not valid; otherwise the
		// label set above already reads "Logged In."
		if(!facebook.isSessionValid()) {
			// The dialog's result arrives through onActivityResult, whose authorizeCallback call
			// triggers one of these listener methods.
			facebook.authorize(this,
					new String[] {"email", "publish_stream"}, 
					new DialogListener()
			{

				public void onCancel() {
					showToast("Authentication with Facebook cancelled!"); 
				}

				public void onComplete(Bundle values) {
					// Saving the token and expiry lets the next loginToFacebook restore the
					// session without showing the dialog again.
					SharedPreferences.Editor editor = mPrefs.edit();
					editor.putString("access_token", facebook.getAccessToken());
					editor.putLong("access_expires", facebook.getAccessExpires());
					editor.commit();
					indicationOfLogIn.setText("Logged In.");
				}

				public void onError(DialogError e) {
					showToast("Authentication with Facebook failed!");

				}

				public void onFacebookError(FacebookError e) {
					showToast("Authentication with Facebook failed!");
				}
				
			});
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarding the result to the SDK is what completes the authorize flow started in
		// loginToFacebook.
		facebook.authorizeCallback(requestCode, resultCode, data);
	}
	
	public void logOut()
	{
		class logOutThread implements Runnable{

			public void run() {
				
				// With no valid session, run returns without sending any request, and the label
				// below is still reset.
				if(facebook.isSessionValid()){
					
					mAsyncRunner.logout(FacebookJob.this, new RequestListener(){

						public void onComplete(String response, Object state) {
							
							// Removes both saved keys, so a later loginToFacebook has no token to
							// restore.
							mPrefs.edit().clear().commit();
						}
						
						public void onIOException(IOException e, Object state) {
							
							exceptionDisplay("Failed to log out from facebook.");
						}
						public void onFileNotFoundException(
								FileNotFoundException e, Object state) {
							
							exceptionDisplay("Failed to log out from facebook.");
						}
						public void onMalformedURLException(
								MalformedURLException e, Object state) {
							
							exceptionDisplay("Failed to log out from facebook.");
						}
						public void onFacebookError(
								FacebookError e, Object state)
						{
							
							exceptionDisplay("Failed to log out from facebook.");
						}
					});
				}
			}
			
		}
	
		// join blocks the UI thread until run returns; the label is then reset whatever the logout
		// request reports, while failures are shown through exceptionDisplay.
		Thread t = new Thread(new logOutThread());
		t.start();
		try {
			t.join();
			indicationOfLogIn.setText("Please Log In to authenticate");
		} catch (Exception e) {
			exceptionDisplay("Internal threading error while logging out.");
		}
		
	}
	      

	@Override
	protected void onResume() {
		super.onResume();
		// No listener is passed, so the result of any token extension is not reported here.
		facebook.extendAccessTokenIfNeeded(this, null);
	}
	public void showToast(String message)
   {
	    Toast toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
	    toast.show();
	}
	//Exception Display Dialog, shown on the UI thread as it is also called from background threads
	private void exceptionDisplay(final String message)
	{
		// The dialog must be built on the UI thread because this method is called from
		// doInBackground and from the logout callbacks.
		runOnUiThread(new Runnable() {
			public void run() {
				Dialog d = new Dialog(FacebookJob.this);
			    TextView tv = new TextView(FacebookJob.this);
			    tv.setText(message);
			    d.setContentView(tv);
			    d.show();
			}
		});
	}
	
	// Thread for publishing the message,
	private class MyTask extends AsyncTask<String, Void, Void> {
		 
		/**
		 * Cleared when no bitmap is available, which selects the text-only branch below.
		 */
		boolean image = true;
		byte[] imageByteArray = null;
		Bundle facebookParameters = new Bundle();
		Bundle facebookParameterWithOutImage = new Bundle();
		String response = null;
		String message;
		
		MyTask(String message) 
		{
			this.message = message;
		}
		@Override
		protected Void doInBackground(String... params) 
		{	
			// Finding the orientation of the bitmap as by default Bitmap view changes the orientation
			if(imagePathS != null)
			{
				// The same string serves twice: as a content URI for the resolver stream and,
				// below, as a file URI from which the EXIF tags are read.
				Uri imagePathUri = Uri.parse(imagePathS);
	    		try
	    		{
		    		 // To get the orientation of the image
	    			File imageFile = new File(new URI(imagePathS));
	    			ExifInterface exif = new ExifInterface(imageFile.getAbsolutePath());
	    			// When the tag is missing it defaults to normal, which reaches the last branch
	    			// and is not rotated.
	    			int  orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,ExifInterface.ORIENTATION_NORMAL);
	    			Matrix matrix = new Matrix();
	    			InputStream in = getContentResolver().openInputStream(imagePathUri);
	    			//Setting PIC view as per change in orientation
	    			if(orientation == ExifInterface.ORIENTATION_ROTATE_90)
	    			{
	    				// Each rotation branch decodes the full image and then builds a rotated
	    				// copy; the final true turns on filtering for a smoother result.
	    				matrix.postRotate(90);
	    					Bitmap bitmapToRotate = BitmapFactory.decodeStream(in);
	    					
	    					bmPlace = Bitmap.createBitmap(bitmapToRotate, 0, 0, bitmapToRotate.getWidth(), bitmapToRotate.getHeight(),
	    				               matrix, true);
	    			}
	    			else if(orientation == ExifInterface.ORIENTATION_ROTATE_180)
	    			{
	    				matrix.postRotate(180);
	    					Bitmap bitmapToRotate = BitmapFactory.decodeStream(in);
	    					
	    					bmPlace = Bitmap.createBitmap(bitmapToRotate, 0, 0, bitmapToRotate.getWidth(), bitmapToRotate.getHeight(),
	    				               matrix, true);
	    			}
	    			else if(orientation == ExifInterface.ORIENTATION_ROTATE_270)
	    			{
	    				matrix.postRotate(270);
	    					Bitmap bitmapToRotate = BitmapFactory.decodeStream(in);
	    					
	    					bmPlace = Bitmap.createBitmap(bitmapToRotate, 0, 0, bitmapToRotate.getWidth(), bitmapToRotate.getHeight(),
	    				               matrix, true);
	    			}
	    			else
	    			{	
	    				bmPlace = BitmapFactory.decodeStream(in);
	    			}
	    			in.close();
	    		}
	    		catch (IOException e) 
	    		{
	    			e.printStackTrace();
	    		} catch (URISyntaxException e) {
					
					e.printStackTrace();
				}
    			
			}
			// For example, a null path or an unreadable file leaves bmPlace null, so image becomes
			// false and only the message is posted.
			if(bmPlace != null) {
				imageByteArray = getByteArrayFromBitmap(bmPlace);
			}
			else {
				image = false;
			}
			
			if(image) {
				try {
					facebookParameters.putString("message", message);
					facebookParameters.putByteArray("picture", imageByteArray);
					// The result of this profile request is discarded; only the POST response
					// below is stored.
					facebook.request("me");
					// Sends the message together with the PNG bytes under "picture"; the returned
					// string is checked in onPostExecute.
					response = facebook.request("me/photos", facebookParameters, "POST");
				} catch (Exception ex) {
					ex.printStackTrace();
					exceptionDisplay("Failed to post image to facebook.");
				}
			}
			else {
				try {
					facebookParameterWithOutImage.putString("message", message);
					facebook.request("me");
					// Text-only path: only the message is sent, to the feed rather than the photos
					// endpoint.
					response = facebook.request("me/feed", facebookParameterWithOutImage, "POST");
				} catch (Exception ex) {
					ex.printStackTrace();
					exceptionDisplay("Failed to post text to facebook.");
				}
			}
			return null;
		}
		 
		@Override
		protected void onPostExecute(Void result) 
		{
			super.onPostExecute(result);
			dialog.dismiss();
			// response stays null when the request threw an exception; an empty string or "false"
			// also counts as failure, and any other reply is shown as success.
			if((response == null) || (response.equals("")) || (response.equals("false"))) {
				showToast("Failed, please try again.");
			} else {
				showToast("Successful");
			}
		}
		 
	}

}

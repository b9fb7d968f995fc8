package com.belrifen.cherish.memories;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Screen for creating a trip or, when started with extras, editing one. The cover image travels
 * through the "Image storage file" preferences, not through fields alone.
 */
public class TripDetails extends FragmentActivity implements View.OnClickListener{
	
	// Shared preference file names
	public static final String FILE_NAME = "My shared trip";
	
	private static final String IMAGE_FILE_NAME = "Image storage file";
	private static final String DISABLE_TRIP_FILE_NAME = "End trip";
	
	// data base variable
	private CreatDataBase database;
	
	// UI variables for the elements defined by the views in the .xml files
	private EditText tripName,tripDescription;
	private Button albumCoverPic,save;
	
	Button fromDate,toDate;
	
	// Shared preferences shared by main activity
	private SharedPreferences sharedTrip, imageStorageP, disableTripInfo;
	
	//shared preference editors
	private SharedPreferences.Editor editorP,editorEnd;
	
	// This is code for the gallery that we have used in this class for selecting a image from gallery
	private static final int ACTIVITY_SELECT_IMAGE = 0;
	
	// Helper for storing images
	private ImageStorage store = new ImageStorage(this);
	
	// This variable is assigned if you want to edit a trip
	private boolean editTrip = false;
	private String tripRowId = null;
	private String oldTripName = null;
	private long fromDateInMilli = 0;
	private long toDateInMilli;
	
	// Path of the selected cover image
	String tempFilePath = null;
	private String filePath = null;
	
	String tempFromDate,tempToDate,tempTripName,tempTripDesc;
	
	// Request code for capturing an image with the camera
	static final int CAMERA_DATA = 1;
	
	//while using camera the full path of the image is returned
	private Uri fileUri; // file url to store image/video
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//hides the title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		// requestWindowFeature has to run before setContentView, otherwise Android throws.
		setContentView(R.layout.trip_details);
		
		// Shared preference declarations
		imageStorageP = getSharedPreferences(IMAGE_FILE_NAME, MODE_PRIVATE);
		editorP = imageStorageP.edit();
		
		disableTripInfo = getSharedPreferences(DISABLE_TRIP_FILE_NAME, MODE_PRIVATE);
		editorEnd = disableTripInfo.edit();
		
		// initializing and opening the database
		database = new CreatDataBase(this);
		try {
			database.open();
		} catch (Exception e) {
			openingDatabaseFailed("Database error: Failed to open database.");
		}
		
		// Call to the method that is intialized with elements of this class
		initialize();
		
		// Any extras at all switch to edit mode, so callers that create a trip must start this
		// activity without extras. Edit mode expects "Trip_id" and "Trip_name".
		Bundle basket = getIntent().getExtras();
		if(basket != null){
			editTrip = true;
			tripRowId = basket.getString("Trip_id");
			oldTripName = basket.getString("Trip_name");
			getAndSetTripInfo();
		}
		
		// The database is closed again here. Every later use checks databaseIsOpen() for "Yes" or
		// "No" and reopens it first.
		if(database.databaseIsOpen().equals("Yes")){
			database.close();
		}		
	}// End of onCreate method
	
	// Intializing the elements defined in the .xml file
	private void initialize(){
		
		tripName = (EditText)findViewById(R.id.etTripName);
		tripName.setCursorVisible(true);
		
		tripDescription = (EditText)findViewById(R.id.etTripDescription);
		
		// button has been created and initialized here
		save = (Button) findViewById(R.id.bSaveTrip);
		save.setOnClickListener(this);
		
		// This variable is specifically used for setting first trip image for your new trip
		albumCoverPic = (Button)findViewById(R.id.bSelectImage);
		albumCoverPic.setOnClickListener(this);
		
		// Displays date for fromDate and toDate buttons
		// Outputs values in DatePickerFragment class.
		fromDate = (Button)findViewById(R.id.bFromDate);
		fromDate.setOnClickListener(this);
		toDate = (Button)findViewById(R.id.bToDate);
		toDate.setOnClickListener(this);
		
	}// End of initialize method

	@Override
	public void onClick(View v) {
		
		if(v.getId() == R.id.bSaveTrip){
			//checks to see if any one of the date button has been left empty or empty date for both the buttons
			getDateInMillis();
			// Zero means no date was parsed. getDateInMillis leaves both values untouched while
			// either button still shows the placeholder.
			if(toDateInMilli != 0 && fromDateInMilli != 0){
				if(toDateInMilli >= fromDateInMilli){
					//storing row id from database. Allows you to reference the item that you just inserted. 
					long result = 0;
					int repeat = 0;
					// matches("") is true only for an empty name. A name of spaces passes.
					if(tripName.getText().toString().matches("")){
						showToast("Trip name can not be blank.");
					}else{
						try {
							if(database.databaseIsOpen().equals("No")){
								database.open();
							}
							Cursor tripC = database.getCursor();
							tripC.moveToFirst();
							while(!tripC.isAfterLast()){
								// Counts the rows whose column 1 equals the entered name. The
								// count decides below whether the name is unique.
								if(tripC.getString(1).equals(tripName.getText().toString())){
									repeat ++;
								}
								tripC.moveToNext();
							}
							tripC.close();
								
								if(!editTrip){
									if(repeat == 0){
										sharedTrip = getSharedPreferences(FILE_NAME, MODE_PRIVATE);
										String shared_Trip_Name = tripName.getText().toString();
										String shared_Trip_Desc = tripDescription.getText().toString();
										SharedPreferences.Editor editor = sharedTrip.edit();
										editor.putString("trip_name", shared_Trip_Name );
										editor.putString("trip_description", shared_Trip_Desc);
										// Records the new trip as the running trip in the
										// preferences shared with the main activity.
										editor.commit();
										
										result = database.insertTripInfo(shared_Trip_Name, shared_Trip_Desc,
												filePath,
												"Y",
												fromDate.getText().toString(), toDate.getText().toString());
									}else{
										// 10 marks a rejected duplicate name. The check further
										// down shows the "unique trip name" toast instead of
										// saving.
										repeat = 10;
									}
									
								}else{
									// When the trip is renamed, the running trip's name in the shared preferences is updated as well.
									if(repeat <= 1 && tripName.getText().toString().equals(oldTripName)){
										database.editTripInfo(tripRowId, tripName.getText().toString(), tripDescription.getText().toString(), filePath,
												"Y",fromDate.getText().toString(), toDate.getText().toString());
										result = database.editTripName(oldTripName, tripName.getText().toString());
										Intent returnIntent = new Intent();
								        returnIntent.putExtra("Trip_name",tripName.getText().toString());
								        setResult(RESULT_OK, returnIntent);
									}else if(repeat == 0){
										database.editTripInfo(tripRowId, tripName.getText().toString(), tripDescription.getText().toString(), filePath,
												"Y",fromDate.getText().toString(), toDate.getText().toString());
										result = database.editTripName(oldTripName, tripName.getText().toString());
										Intent returnIntent = new Intent();
								        returnIntent.putExtra("Trip_name",tripName.getText().toString());
								        setResult(RESULT_OK, returnIntent);
								        
								     // This code will change the shared preference file with new name assuming that it is the one making changes to the trips that is currently running.
								        sharedTrip = getSharedPreferences(FILE_NAME, MODE_PRIVATE);
								        String trip_name = sharedTrip.getString("trip_name", "null");
								        if(trip_name.equals(oldTripName)){
											SharedPreferences.Editor editor = sharedTrip.edit();
											editor.putString("trip_name",tripName.getText().toString());
											editor.commit();
								        }
									}else{
										repeat = 10;
									}
									
								}
								
								 if (repeat != 10){
									// -1 is the failure value from the insert or rename call.
									// Anything else counts as saved, and clear() then finishes the
									// activity.
									if(result == -1){
										 Dialog d = new Dialog(this);
										 d.setTitle("Database failed while inserting data.");
										 TextView tva = new TextView(this);
										 d.setContentView(tva);
										 d.show();
									 }else{
										 showToast("Successfully stored trip information.");
										 clear();
									 }
								 }else{
									 showToast("Please enter a unique trip name."); 
								 }
							
							if(database.databaseIsOpen().equals("Yes")){
								database.close();
							}
								
						} catch (Exception e) {
							openingDatabaseFailed("Internal database error: Failed to open database.");
						}			
					}//end of if else for trip name empty check loop
				}else{
					showToast("To date can not be smaller than From date.");
				}
			}else{
				showToast("Please select date.");
			}
		}else if(v.getId() == R.id.bSelectImage){
			AlertDialog.Builder pictureSelectionADialog = new AlertDialog.Builder(this);
			
			// Sets listner for the camera option
			pictureSelectionADialog.setPositiveButton("Camera", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					
					Intent i= new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
					
					// create a file to save the image
			        fileUri = store.getOutputMediaFileUri(ImageStorage.MEDIA_TYPE_IMAGE);

			        // set the fileUri for the storing the image
			        i.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
					
					// The capture URI is stored before the camera starts. The result handler reads
					// it back from these preferences, not from fileUri. "test" is reset, so onResume
					// ignores this raw URI until the image has been processed, and a cancelled camera
					// keeps the cover chosen before.
					editorP.putString("image", fileUri.toString());
					editorP.putString("test", "null");
					editorP.commit();
					
					//starting intent to capture picture
					startActivityForResult(i,CAMERA_DATA);
				}
			});
			
			// Sets listner for gallery option
			pictureSelectionADialog.setNegativeButton("Gallery", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					Intent selectImageIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					startActivityForResult(selectImageIntent, ACTIVITY_SELECT_IMAGE);
				}
			});
			
			AlertDialog alertDialog = pictureSelectionADialog.create();
			alertDialog.show();
			
		} else if(v.getId() == R.id.bFromDate){
			// Calling the custom DatePickerFragment class
			showDatePickerDialog(fromDate);
		} else if(v.getId() == R.id.bToDate){
			// Calling the custom DatePickerFragment class
			showDatePickerDialog(toDate);
		}
	}// End of onClick Method
	
	/**
	 * Converts both button texts to milliseconds, but only when neither still shows the
	 * "dd-mm-yyyy" placeholder that clear() restores.
	 */
	private void getDateInMillis(){
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyy");
		
		Date testDate1 = null;
		Date testDate2 = null;
		
		// Checks for textview of date is still dd-mm-yyyy is means that user has not selected any date. Error if the user select date 
		if(!fromDate.getText().toString().equals("dd-mm-yyyy") && !toDate.getText().toString().equals("dd-mm-yyyy")){
			String dateFrom = fromDate.getText().toString();
			String dateTo = toDate.getText().toString();
			    try {
					testDate1 = sdf.parse(dateFrom);
					testDate2 = sdf.parse(dateTo);
				} catch (ParseException e) {
					showToast("The date you provided is of invalid format.");
				}
			
			    fromDateInMilli = testDate1.getTime();
			    toDateInMilli =testDate2.getTime();
		}
	}// End of getDateInMillis
	
	 /**
	  * Loads the trip's columns into the form: 1 name, 2 description, 3 image path, 4 from date, 5
	  * to date. If several rows come back, the last one wins.
	  */
	 private void getAndSetTripInfo() {
		 
			try {
				if(database.databaseIsOpen().equals("No")){
					database.open();
				}			
			} catch (Exception e) {
				openingDatabaseFailed("Internal database error: Failed to open database.");
			}
			
			Cursor c = database.getTripIdCursor(tripRowId);
			c.moveToFirst();
			while(!c.isAfterLast()){
				tripName.setText(c.getString(1));
				tripDescription.setText(c.getString(2));
				filePath = c.getString(3);
				fromDate.setText(c.getString(4));
				toDate.setText(c.getString(5));
				c.moveToNext();
			}
			c.close();
			
			if(database.databaseIsOpen().equals("Yes")){
				database.close();
			}

	}//End of getAndSetTripInfo() 
	
	@Override
	protected void onResume() {
		super.onResume();
		
		if(database.databaseIsOpen().equals("No")){
			try {
				database.open();
			} catch (Exception e) {
				openingDatabaseFailed("Internal database error: Failed to open database.");
			}	
		}
			
		// The stored path is adopted only after onActivityResult has saved a processed image and
		// set "test" to "Yes". Android calls onActivityResult before onResume, so the new image is
		// picked up here.
		if(!imageStorageP.getString("image", "null").equals("null")){
			if(imageStorageP.getString("test", "null").equals("Yes")){
				// This sentinel text in "image" means the image could not be written to storage.
				if(!imageStorageP.getString("image", "null").equals("No storage permission")){
					filePath = imageStorageP.getString("image", "null");
				}else{
					openingDatabaseFailed("Sorry, SD card is not allowing to write images into it.");
				}
			}
		}
	}// End of onResume() method

	@Override
	protected void onPause() {
		super.onPause();
		if(database.databaseIsOpen().equals("Yes")){
			database.close();
		}
	}

	/**
	 * Resets the image preferences to "null" so the next trip does not inherit this cover. After a
	 * new trip was saved, it also writes the "enable_place" and "enable_trip" flags that mark that
	 * trip as running; an edited trip leaves them as they are. Then it finishes.
	 */
	private void clear(){
		tripName.setText("");
		tripDescription.setText("");
		filePath = null;
		fromDate.setText("dd-mm-yyyy");
		toDate.setText("dd-mm-yyyy");
		editorP.putString("image", "null");
		editorP.putString("test", "null");
		editorP.commit();
		
		if(!editTrip){
			editorEnd.putString("enable_place", "Yes");
			editorEnd.putString("enable_trip", "No");
			editorEnd.commit();
		}
		
		finish();
	}//End of clear() method
	
	private void showToast(String message){
		Toast messageShow = Toast.makeText(this, message, Toast.LENGTH_LONG);
		messageShow.show();
	}//End of showToast method
		
	public void showDatePickerDialog(View view) {
		// passing contect of this class
	    DialogFragment newFragment = new DatePickerFragment(view,this);
	    newFragment.show(getSupportFragmentManager(), "datePicker");
	    
	}//End of showDatePickerDialog 
	
	// Rotates the selected or captured image according to its EXIF orientation and stores it
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { 

		super.onActivityResult(requestCode, resultCode, data);
		
		Bitmap bm = null;
		switch(requestCode) { 
		// gallery
		case ACTIVITY_SELECT_IMAGE:
			if(resultCode == RESULT_OK){ 
				Uri selectedImage = data.getData();
				String[] filePathColumn = {MediaStore.Images.Media.DATA};

				// Looks up the DATA column of the picked content URI to get a file path.
				// ExifInterface here is given a path.
				Cursor cursor = getContentResolver().query(selectedImage,
						filePathColumn, null, null, null);
				cursor.moveToFirst();
				
				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				filePath = cursor.getString(columnIndex);
				File imageFile = new File(filePath);
				ExifInterface exif = null;
				try {
					exif = new ExifInterface(imageFile.getAbsolutePath());
				} catch (IOException e) {
					e.printStackTrace();
				}
				// A file whose EXIF data cannot be read is taken as upright.
				int orientation = exif == null ? ExifInterface.ORIENTATION_NORMAL : exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
				// Rotates by the EXIF orientation so the stored bitmap looks upright. For example,
				// a 4000x3000 image tagged ROTATE_90 becomes 3000x4000.
				Matrix matrix = new Matrix();
				if(orientation == ExifInterface.ORIENTATION_ROTATE_90) {
					matrix.postRotate(90);
					
					Bitmap bitmapToRotate = BitmapFactory.decodeFile(filePath);
					bm = Bitmap.createBitmap(bitmapToRotate, 0, 0,bitmapToRotate.getWidth(), bitmapToRotate.getHeight(), matrix, true);   
				} else if(orientation == ExifInterface.ORIENTATION_ROTATE_180) {
					matrix.postRotate(180);
					
					Bitmap bitmapToRotate = BitmapFactory.decodeFile(filePath);
					bm = Bitmap.createBitmap(bitmapToRotate, 0, 0,bitmapToRotate.getWidth(), bitmapToRotate.getHeight(), matrix, true);  
				} else if(orientation == ExifInterface.ORIENTATION_ROTATE_270) {
					matrix.postRotate(270);
					
					Bitmap bitmapToRotate = BitmapFactory.decodeFile(filePath);
					bm = Bitmap.createBitmap(bitmapToRotate, 0, 0,bitmapToRotate.getWidth(), bitmapToRotate.getHeight(), matrix, true); 
				} else {
					bm = BitmapFactory.decodeFile(filePath); 
				}
				
				// The rotated copy is stored by ImageStorage. Its path replaces the gallery path
				// in onResume.
				String path = store.saveThumbnail(bm);
				
				editorP.putString("image", path);
				editorP.putString("test", "Yes");
				editorP.commit();
				
				cursor.close();
			} 
			break;
		case CAMERA_DATA:
			if(resultCode == RESULT_OK && imageStorageP.getString("image", "null")!="null"){
				String imageP = imageStorageP.getString("image", "null");
				File imageFile = null;
				ExifInterface exif = null;
				int orientation=0;
				try {
					// The stored value is a URI string, so it goes through java.net.URI to reach a
					// File for ExifInterface.
					imageFile = new File(new URI(imageStorageP.getString("image", "null")));
					try {
						exif = new ExifInterface(imageFile.getAbsolutePath());
					} catch (IOException e) {
						e.printStackTrace();
					}
					orientation = exif == null ? ExifInterface.ORIENTATION_NORMAL : exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
				} catch (URISyntaxException e) {
					e.printStackTrace();
				}
				
				Matrix matrix = new Matrix();
				try {
					// The same URI is decoded through the content resolver rather than as a plain
					// file path.
					InputStream in = getContentResolver().openInputStream(Uri.parse(imageP));
					if(orientation == ExifInterface.ORIENTATION_ROTATE_90) {
						matrix.postRotate(90);
						
						Bitmap bitmapToRotate = BitmapFactory.decodeStream(in);
						bm = Bitmap.createBitmap(bitmapToRotate, 0, 0,bitmapToRotate.getWidth(), bitmapToRotate.getHeight(), matrix, true);   
					} else if(orientation == ExifInterface.ORIENTATION_ROTATE_180) {
						matrix.postRotate(180);
					
						Bitmap bitmapToRotate = BitmapFactory.decodeStream(in);
						bm = Bitmap.createBitmap(bitmapToRotate, 0, 0,bitmapToRotate.getWidth(), bitmapToRotate.getHeight(), matrix, true);  
					} else if(orientation == ExifInterface.ORIENTATION_ROTATE_270) {
						matrix.postRotate(270);
						
						Bitmap bitmapToRotate = BitmapFactory.decodeStream(in);
						bm = Bitmap.createBitmap(bitmapToRotate, 0, 0,bitmapToRotate.getWidth(), bitmapToRotate.getHeight(), matrix, true); 
					} else {
						bm = BitmapFactory.decodeStream(in);
					}
					in.close();
				} catch (IOException e) {
					
					e.printStackTrace();
				}
				
				String path = store.saveThumbnail(bm);
				
				editorP.putString("image", path);
				editorP.putString("test", "Yes");
				editorP.commit();
			}
			break;
		}
	}// end of onActivityResult
	
	@Override
	public void onBackPressed() {
		// Quits without asking only when nothing has been entered or chosen.
		if(tripName.getText().toString().matches("")
				&& tripDescription.getText().toString().matches("")
				&& filePath==null){
			
			finish();
		}else{
			
			new AlertDialog.Builder(this)
	    	.setMessage("Are you sure you want to quit?")
	    	.setCancelable(false)
	    	.setPositiveButton("Yes",
	    			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					
					// Discarding the trip also discards any stored image, so the next open does
					// not pick it up in onResume.
					editorP.putString("image", "null");
					editorP.putString("test", "null");
					editorP.commit();
					
	                finish();
	            }
	        })
	    	.setNegativeButton("No", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
	                dialog.dismiss();
	            }
	        })
	        .show();			
		}//end of else	
	}// End of onBackPressed method
	
	/**
	 * General error dialog, used for database failures and for the storage write message.
	 */
	private void openingDatabaseFailed(String message){
		Dialog d = new Dialog(this);
		TextView tv = new TextView(this);
		tv.setText(message);
		d.setContentView(tv);
		d.setTitle("Failed");
		d.show();
	}// End of openingDatabaseFailed dialog box

}// End of class TripDetails

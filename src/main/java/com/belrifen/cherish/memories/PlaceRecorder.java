package com.belrifen.cherish.memories;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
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
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Screen for recording a new place in the current trip, or editing an existing one when started
 * with a "place_row_id" extra. Image state passes through the "Image storage file" preferences so
 * that it survives the camera round trip.
 */
public class PlaceRecorder extends FragmentActivity implements View.OnClickListener,
		LocationListener {
 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// no title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		/*
		 * Create and reference all the xml element
		 */
		setContentView(R.layout.record_place);

		/*
		 * Editor for storing image information to shared preferences
		 */
		imageStorageP = getSharedPreferences(IMAGE_FILE_NAME,
				Context.MODE_PRIVATE);

		editor = imageStorageP.edit();

		/*
		 * Editor for storing trip is disable or not information to shared
		 * preferences
		 */

		disableTripInfo = getSharedPreferences(DISABLE_TRIP_FILE_NAME,
				Context.MODE_PRIVATE);

		editorEnd = disableTripInfo.edit();

		/*
		 * Get the location manager
		 */

		lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		String locationProvider = LocationManager.GPS_PROVIDER;
		lastKnownLocation = lm.getLastKnownLocation(locationProvider);

		// The last GPS fix is preferred, with the network fix as a fallback. Both may be null.
		if (lastKnownLocation == null) {
			locationProvider = LocationManager.NETWORK_PROVIDER;
			lastKnownLocation = lm.getLastKnownLocation(locationProvider);
		}

		/*
		 * Try to open the Database, and show an error dialog if it fails
		 */

		try {
			database.open();
		} catch (Exception e) {
			databaseOpenFailure("Internal database error: Failed to open database.");
		}

		/*
		 * Bundle will or will not have data depending on requirement
		 */
		Bundle basket = getIntent().getExtras();
		if (basket != null) {
			// row id of the place record to be edited
			rowIdFromPlaceDisplay = basket.getString("place_row_id");
		}

		/*
		 * Initialize all the required data
		 */
		initialize();

		/*
		 * New place: default date, time and trip name; otherwise load the
		 * place to be edited
		 */

		if (rowIdFromPlaceDisplay == null) {
			endTrip.setEnabled(true);
			setDateTime(); // setting the default date and time
			tripNameDisplay.setText(dataReturnedTripName);
		} else {
			getAndSetPlaceData();
		}
		/*
		 * Close the database if open
		 */
		if (database.databaseIsOpen().equals("Yes")) {
			database.close();
		}

	}

	/*
	 * Getting place data (if previously entered by the user, only used to edit
	 * the data)
	 */

	public void getAndSetPlaceData() {
		edit = true;
		endTrip.setEnabled(false);
		try {
			if (database.databaseIsOpen().equals("No")) {
				database.open();
			}
		} catch (Exception e) {
			databaseOpenFailure("Internal database error: Failed to open database.");

		}

		// Cursor columns: 1 image path, 2 place name, 3 date, 4 description, 5 trip name, 6
		// longitude, 7 latitude, 8 time, 9 thumbnail path.
		Cursor retriveC = database
				.getPlaceInfoCursorForId(rowIdFromPlaceDisplay);

		retriveC.moveToFirst(); // move to first row of the queried cursor
		while (retriveC.isAfterLast() == false) {
			tripNameDisplay.setText(retriveC.getString(5));
			placeDate.setText(retriveC.getString(3));
			placeTime.setText(retriveC.getString(8));
			placeName.setText(retriveC.getString(2));
			placeDesc.setText(retriveC.getString(4));
			imageOfThePlaceFilePath = retriveC.getString(1);
			tumbnailFilePath = retriveC.getString(9);

			if (imageOfThePlaceFilePath != null) {
				imageOne.setEnabled(true);
				removeImageOne.setEnabled(true);
				// Stored coordinates are read only when the place has an image. Otherwise latiEdit
				// and longiEdit stay 0.
				longiEdit = retriveC.getInt(6);
				latiEdit = retriveC.getInt(7);
				// Marks the preferences so that saving reuses the stored coordinates rather than
				// the live ones.
				editor.putString("test", "edit");
				editor.commit();
			}
			// close the database connection
			if (database.databaseIsOpen().equals("Yes")) {
				database.close();
			}
			retriveC.moveToNext(); // move to next row
		}
		retriveC.close();

	}

	// Set current date and time
	private void setDateTime() {

		Calendar now = Calendar.getInstance();
			placeDate.setText(dateFormatter.format(now.getTime()));
			placeTime.setText(timeFormatter.format(now.getTime()));
	}

	// Handle button click
	@Override
	public void onClick(View v) {
		// Take picture button click handler
		if (v.getId() == R.id.btakePicture) { // if the received view belongs to
												// takepicture button

			// Take picture button
			if (imageOfThePlaceFilePath == null) { // if exiting image path is
													// null allow to add new
													// image
				Intent i = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				// create a file to save the captured image
				fileUri = store.getOutputMediaFileUri(ImageStorage.MEDIA_TYPE_IMAGE);

				i.putExtra(MediaStore.EXTRA_OUTPUT, fileUri); // set the image
																// url

				editor.putString("image", fileUri.toString());
				editor.commit();
				startActivityForResult(i, CAMERA_DATA);

			} else { // if an image is already selected
				// show Message
				showToast("You can select only one image.");

			}

		} else if (v.getId() == R.id.bSavePlaceData) { // if the received view
														// belongs to save place
														// button

			try {
				if (database.databaseIsOpen().equals("No")) {
					database.open();
				}

				// The "test" flag is "edit" after loading a place that has an image, "Yes" after a
				// capture produced a thumbnail, and "null" once cleared. Editing reuses the stored
				// coordinates. A place without an image saves 0,0. Otherwise the latest values
				// from onLocationChanged are kept.
				if (imageStorageP.getString("test", "null").equals("edit")) {
					lati = latiEdit;
					longi = longiEdit;
				} else if (imageOfThePlaceFilePath == null) {
					lati = 0;
					longi = 0;
				}
			} catch (Exception e) {
				databaseOpenFailure("Internal database error: Failed to open database.");
			}
			// matches("") is true only for an empty string, so a name of spaces passes.
			if (placeName.getText().toString().matches("")) {
				showToast("Place name can not be blank.");
			} else {
				// Without an image, insertData runs only after the user confirms.
				if (imageOfThePlaceFilePath == null) {
					AlertDialog.Builder d = new AlertDialog.Builder(this);
					d.setMessage("You have  not selected an image, do you like to continue?");
					d.setCancelable(false);
					d.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

									insertData();
								}
							});
					d.setNegativeButton("No",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.cancel();
								}
							});
					AlertDialog alert = d.create();
					alert.show();
				} else {
					insertData();
				}
			}
		} else if (v.getId() == R.id.bRemoveImageOne) { // if the received view
														// belongs to remove
														// image button
			imageOfThePlaceFilePath = null;
			removeImageOne.setEnabled(false);
			imageOne.setEnabled(false);
			// Resets the pending image so onResume does not restore it.
			editor.putString("image", "null");
			editor.putString("test", "null");
			editor.commit();
			tumbnailFilePath = null;

		} else if (v.getId() == R.id.bDateTime) { // if the received view belongs
													// to date/time button

			showDatePickerDialog(placeDate);

		} else if (v.getId() == R.id.bDateTime1) { // if the received view
													// belongs to date/time
													// button
			showDatePickerDialog(placeTime);

		} else if (v.getId() == R.id.bImageOne) { // if the received view belongs
													// to image button

			if (imageOfThePlaceFilePath != null) { // if path is not null then
													// open the image else do
													// nothing

				Intent iOpen = new Intent("com.Hurray.TripDiary.Image"); // intent

				Bundle b = new Bundle(); // bundle

				b.putString("imagePath", imageOfThePlaceFilePath); // put data
																	// into the
																	// bundle

				iOpen.putExtras(b); // put bundle to the intent

				startActivity(iOpen); // start a new activity

			}

		}

		else if (v.getId() == R.id.bEndTrip) { // if the received view belongs to
												// end trip button

			AlertDialog.Builder d = new AlertDialog.Builder(this);
			d.setMessage("Are you sure you want to end the trip?");
			d.setCancelable(false);
			d.setPositiveButton("Yes",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// The end-trip flags are read elsewhere to allow a new trip and block
							// further places.
							editorEnd.putString("enable_trip", "Yes"); // enable
																		// starting
																		// a new
																		// trip
							editorEnd.putString("enable_place", "No"); // disable
																		// recording
																		// places
																		// after
																		// the
																		// trip
																		// ended
							editorEnd.commit();
							finish();
						}
					});
			d.setNegativeButton("No", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});
			AlertDialog alert = d.create();
			alert.show();
		}
	}

	// Show date picker dialog
	public void showDatePickerDialog(View view) {
		// The picker is given the button whose text it updates.
		DialogFragment newFragment = new DatePickerFragment(view, this);

		newFragment.show(getSupportFragmentManager(), "datePicker");
	}

	// Get the trip name and description
	private void getTripInfo() {

		sharedTripInfo = getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);

		/*
		 * Trip name and description, which is been recorded while starting the
		 * trip This trip name and description are associated with the record go
		 * be inserted into the database. It is been passed as parameters to the
		 * place record insert function
		 */
		dataReturnedTripName = sharedTripInfo.getString("trip_name",
				"couldn't load");
		dataReturnedTripDesc = sharedTripInfo.getString("trip_description",
				"couldn't load");
	}

	// On coming back from capture activity
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {

		case CAMERA_DATA: // If the request belongs to camera
			if (resultCode == RESULT_OK) {

				Bitmap bm = null;

				if (imageStorageP.getString("image", "null") != "null") {
					String imageP = imageStorageP.getString("image", "null");

					try {
						// Orientation stays 0 if the URI cannot be parsed or the EXIF data cannot
						// be read. That falls through to the unrotated decode below.
						int orientation = 0;
						try {
							File imageFile = new File(new URI(imageP));
							ExifInterface exif = null;
							try {
								exif = new ExifInterface(
										imageFile.getAbsolutePath());
							} catch (IOException e) {

								e.printStackTrace();
							}
							if (exif != null) {
								orientation = exif.getAttributeInt(
										ExifInterface.TAG_ORIENTATION,
										ExifInterface.ORIENTATION_NORMAL);
							}
						} catch (URISyntaxException e1) {

							e1.printStackTrace();
						}

						Matrix matrix = new Matrix();
						InputStream in = getContentResolver().openInputStream(
								Uri.parse(imageP));
						// The three EXIF rotations are turned here by 90, 180 and 270 degrees so
						// the thumbnail appears upright.
						if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
							matrix.postRotate(90);

							Bitmap bitmapToRotate = BitmapFactory
									.decodeStream(in);

							// Create a new bitmap from the original using the
							// matrix to transform the result
							bm = Bitmap.createBitmap(bitmapToRotate, 0, 0,
									bitmapToRotate.getWidth(),
									bitmapToRotate.getHeight(), matrix, true);
						} else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
							matrix.postRotate(180);
							Bitmap bitmapToRotate = BitmapFactory
									.decodeStream(in);

							// Create a new bitmap from the original using the
							// matrix to transform the result
							bm = Bitmap.createBitmap(bitmapToRotate, 0, 0,
									bitmapToRotate.getWidth(),
									bitmapToRotate.getHeight(), matrix, true);
						} else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
							matrix.postRotate(270);
							Bitmap bitmapToRotate = BitmapFactory
									.decodeStream(in);

							// Create a new bitmap from the original using the
							// matrix to transform the result
							bm = Bitmap.createBitmap(bitmapToRotate, 0, 0,
									bitmapToRotate.getWidth(),
									bitmapToRotate.getHeight(), matrix, true);
						} else {

							bm = BitmapFactory.decodeStream(in);

						}
						in.close();
					} catch (IOException e) {

						e.printStackTrace();
					}

					String path = store.saveThumbnail(bm);

					// Setting "test" to "Yes" lets onResume, which runs after this callback, adopt
					// the image and thumbnail paths.
					editor.putString("tumbnail_path", path);
					editor.putString("test", "Yes");
					editor.commit();

				}
			}
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (database.databaseIsOpen().equals("Yes")) {
			database.close();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		// check whether any location provider is enabled
		final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

		boolean gps_enabled = manager
				.isProviderEnabled(LocationManager.GPS_PROVIDER);
		boolean network_enabled = manager
				.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		
		// Checked on every start. The prompt appears only when both GPS and network are disabled.
		if (!gps_enabled   && !network_enabled) {
			// notify user
			
			new AlertDialog.Builder(this)
					.setMessage(
							"No geo positioning means is seleted, would you like to add one to geo tag your photos?")
					.setCancelable(false)
					.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {
								public void onClick(
										final DialogInterface dialog,
										final int id) {
									enableLocationSettings();
								}
							})
					.setNegativeButton("No",
							new DialogInterface.OnClickListener() {
								public void onClick(
										final DialogInterface dialog,
										final int id) {
									dialog.dismiss();
								}
							}).show();
		}
	}

	private void enableLocationSettings() {
		Intent settingsIntent = new Intent(
				Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		startActivity(settingsIntent);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Register the listener with the Location Manager to receive location
		// updates from GPS provider
		lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 500, 1, this);

		// Register the listener with the Location Manager to receive location
		// updates from NETWORK provider
		lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 500, 1,
				this);

		// Checking if the database is opened or not, if not opened then open the
		// database, handle exception
		try {
			if (database.databaseIsOpen().equals("No")) {
				database.open();
			}
		} catch (Exception e) {
			databaseOpenFailure("Database error: Failed to open database.");
		}

		// set the path of the compressed image
		if (!imageStorageP.getString("image", "null").equals("null")) {

			// The image is adopted only when a capture finished and a thumbnail path was stored.
			// The "No storage permission" value is reported as a write failure instead.
			if (imageStorageP.getString("test", "null").equals("Yes")) {
				if (!imageStorageP.getString("tumbnail_path", "null").equals(
						"null")) {
					if (!imageStorageP.getString("tumbnail_path", "null")
							.equals("No storage permission")) {
						imageOfThePlaceFilePath = imageStorageP.getString(
								"image", "null");
						tumbnailFilePath = imageStorageP.getString(
								"tumbnail_path", "null");
						imageOne.setEnabled(true);
						removeImageOne.setEnabled(true);
					} else {
						databaseOpenFailure("Sorry, SD card is not allowing to write images.");
					}
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// remove all the location listener
		lm.removeUpdates(this);

	}

	// Set all the required values to null
	private void clear() {
		placeName.setText("");
		placeDesc.setText("");
		imageOfThePlaceFilePath = null;
		tumbnailFilePath = null;
		imageOne.setEnabled(false);
		removeImageOne.setEnabled(false);
		// The image preferences are reset so that a later onResume finds no pending image.
		editor.putString("image", "null");
		editor.putString("tumbnail_path", "null");
		editor.putString("test", "null");
		editor.commit();

		// removing all the location listeners
		lm.removeUpdates(this);
	}

	// Dialog box if database operations are failed such as open, select, insert
	private void databaseOpenFailure(String message) {
		// All error messages use this title-only dialog.
		Dialog d = new Dialog(this);
		d.setTitle(message);
		TextView tva = new TextView(this);
		d.setContentView(tva);
		d.show();
	}

	// Get called on location changes
	@Override
	public void onLocationChanged(Location currentLocation) {
		// if the location recieved from network or gps is not null then find the best location
		if (currentLocation != null) {
			
			// The new fix is always compared with the fix captured once in onCreate, not with the
			// previous update. When that fix is null, isBetterLocation returns true, so the new
			// fix is used.
			location = lastKnownLocation;

			if (isBetterLocation(currentLocation, location) == false) {// if last known is best
				// Coordinates are stored as integer microdegrees, for example 12.3456789 * 1E6 =
				// 12345678. The cast truncates toward zero.
				lati = (int) ( location.getLatitude() * 1E6);
				longi = ( int) ( location.getLongitude() * 1E6 ) ;
				
			} else { // if current location is best
				lati = (int) ( currentLocation.getLatitude() * 1E6);
				longi = ( int) ( currentLocation.getLongitude() * 1E6 ) ;
			
			}
		}
		
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	// Toast message, show the input message
	private void showToast(String message) {
		final Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
		toast.show();

	}

	// Create a new view and refer to xml file and initialize required variables
	private void initialize() {

		textType = Typeface.createFromAsset(getAssets(), "text.ttf"); // Font
																		// for
																		// the
																		// trip
																		// name

		/*
		 * Get the data returned from trip information view, from shared
		 * preferences, trip name and description
		 */
		getTripInfo();

		tripNameDisplay = (TextView) findViewById(R.id.tvTripName);
		tripNameDisplay.setTypeface(textType);

		placeDate = (Button) findViewById(R.id.bDateTime);
		placeTime = (Button) findViewById(R.id.bDateTime1);
		
		placeName = (EditText) findViewById(R.id.etPlaceName);
		placeDesc = (EditText) findViewById(R.id.etPlaceDesc);
		takePicture = (Button) findViewById(R.id.btakePicture);
		takePicture.setOnClickListener(this);
		savePlace = (Button) findViewById(R.id.bSavePlaceData);
		savePlace.setOnClickListener(this);

		imageOne = (Button) findViewById(R.id.bImageOne);
		imageOne.setOnClickListener(this);
		imageOne.setEnabled(false);
		removeImageOne = (Button) findViewById(R.id.bRemoveImageOne);
		removeImageOne.setEnabled(false);
		removeImageOne.setOnClickListener(this);

		placeDate.setOnClickListener(this);
		placeTime.setOnClickListener(this);
		endTrip = (Button) findViewById(R.id.bEndTrip);
		endTrip.setOnClickListener(this);

	}

	// Handle the back button
	@Override
	public void onBackPressed() {

		if (placeName.getText().toString().matches("")
				&& placeDesc.getText().toString().matches("")
				&& imageOfThePlaceFilePath == null) {
			finish(); // closes the activity
		} else {
			new AlertDialog.Builder(this)
					.setMessage("Are you sure you want to quit?")
					.setCancelable(false)
					.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {
								public void onClick(
										final DialogInterface dialog,
										final int id) {
									// Quitting discards any pending image so it is not attached to
									// the next place.
									editor.putString("image", "null");
									editor.putString("tumbnail_path", "null");
									editor.putString("test", "null");
									editor.commit();
									finish();
								}
							})
					.setNegativeButton("No",
							new DialogInterface.OnClickListener() {
								public void onClick(
										final DialogInterface dialog,
										final int id) {
									dialog.dismiss();
								}
							}).show();
		}
	}

	/*
	 * Determines whether one Location reading is better than the current
	 * Location fix
	 * 
	 * @param location The new Location that you want to evaluate
	 * 
	 * @param currentBestLocation The current Location fix, to which you want to
	 * compare the new one
	 */
	protected boolean isBetterLocation(Location location,
			Location currentBestLocation) {
		if (currentBestLocation == null) {
			// A new location is always better than no location
			return true;
		}

		// Check whether the new location fix is newer or older
		long timeDelta = location.getTime() - currentBestLocation.getTime();
		
		// HALF_MINUTES is 30000 ms. A timeDelta of 45000 makes the new fix significantly newer,
		// and -45000 makes it significantly older. The time checks run before the accuracy checks,
		// so they take precedence.
		boolean isSignificantlyNewer = timeDelta > HALF_MINUTES;
		boolean isSignificantlyOlder = timeDelta < -HALF_MINUTES;
		
		boolean isNewer = timeDelta > 0;

		// If it's been more than half a minute since the current location, use
		// the new location
		// because the user has likely moved
		if (isSignificantlyNewer) {
			return true;
			// If the new location is more than half a minute older, it must be
			// worse
		} else if (isSignificantlyOlder) {
			return false;
		}

		// Check whether the new location fix is more or less accurate
		int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation
				.getAccuracy());
		boolean isLessAccurate = accuracyDelta > 0;
		boolean isMoreAccurate = accuracyDelta < 0;
		boolean isSignificantlyLessAccurate = accuracyDelta > 200;

		// Check if the old and new location are from the same provider
		boolean isFromSameProvider = isSameProvider(location.getProvider(),
				currentBestLocation.getProvider());

		// In order: any accuracy gain wins. A newer fix wins when it is no less accurate. A newer
		// fix from the same provider wins unless it is more than 200 m worse.
		if (isMoreAccurate) {
			return true;
		} else if (isNewer && !isLessAccurate) {
			return true;
		} else if (isNewer && !isSignificantlyLessAccurate
				&& isFromSameProvider) {
			return true;
		}
		return false;
	}

	/** Checks whether two providers are the same */
	private boolean isSameProvider(String provider1, String provider2) {
		// Two null providers count as the same.
		if (provider1 == null) {
			return provider2 == null;
		}
		return provider1.equals(provider2);
	}

	// records the place info in the database
	public void insertData() {

		boolean saved = true;

		placeNameS = placeName.getText().toString();
		placeDescS = placeDesc.getText().toString();

		// A new place takes the trip name from preferences. An edit keeps the trip name shown from
		// the loaded record. "N" is passed unchanged in both cases.
		if (!edit) {

			if (database.insertPlaceInfo(dataReturnedTripName,
					dataReturnedTripDesc, imageOfThePlaceFilePath,
					placeDate.getText().toString(), placeNameS, placeDescS,
					"N", longi, lati, placeTime.getText().toString(),
					tumbnailFilePath) == -1) {
				saved = false;
				databaseOpenFailure("Internal database error: Failed to insert data into database.");
			}

			// The form is cleared only when the write succeeded, so a failed save can be retried.
			if (saved) {
				clear();
			}

		} else {

			if (database.editPlaceInfo(rowIdFromPlaceDisplay,
					tripNameDisplay.getText().toString(), dataReturnedTripDesc,
					imageOfThePlaceFilePath, placeDate.getText().toString(),
					placeNameS, placeDescS, "N", longi, lati, placeTime.getText().toString(),
					tumbnailFilePath) == -1) {

				saved = false;
				databaseOpenFailure("Internal database error: Failed to insert data into database.");

			}

			if (saved) {
				clear();
			}
		}

		// close db connection if open
		if (database.databaseIsOpen().equals("Yes")) {
			database.close();
		}

		if (!saved) {
			databaseOpenFailure("Internal database error: Failed to open database.");
		} else {
			finish();
		}
	}

	private CreatDataBase database = new CreatDataBase(this);
	private EditText placeName, placeDesc;
	private ImageStorage store = new ImageStorage(this);
	private SharedPreferences.Editor editor, editorEnd;
	private SharedPreferences imageStorageP;
	SharedPreferences sharedTripInfo, disableTripInfo;
	private Uri fileUri;
	private String placeNameS, placeDescS,
			imageOfThePlaceFilePath = null, tumbnailFilePath = null,
			rowIdFromPlaceDisplay = null, dataReturnedTripName,
			dataReturnedTripDesc;
	private boolean edit = false; // true when an existing place is being
									// edited
	private TextView tripNameDisplay;
	private Button takePicture, savePlace, imageOne,
			 placeDate, placeTime, endTrip, removeImageOne;
	private Typeface textType;
  
	/**
	 * Date text is day-month-year. The time uses a 12-hour clock with an AM/PM marker, for example
	 * "07:45 PM".
	 */
	private SimpleDateFormat dateFormatter = new SimpleDateFormat(
			"dd-MM-yyyy");
	private SimpleDateFormat timeFormatter = new SimpleDateFormat(
	"hh:mm a");
	
	private LocationManager lm;
	Location lastKnownLocation , location;
	/**
	 * Microdegrees. 0 is also the value saved for a place without an image.
	 */
	private int lati = 0, longi = 0, latiEdit = 0, longiEdit = 0;
	private static final String IMAGE_FILE_NAME = "Image storage file";
	private static final String DISABLE_TRIP_FILE_NAME = "End trip"; 
	public static final String FILE_NAME = "My shared trip";

	private static final int HALF_MINUTES = 1000 * 30;

	/**
	 * Request code matched in onActivityResult.
	 */
	static final int CAMERA_DATA = 0;

}

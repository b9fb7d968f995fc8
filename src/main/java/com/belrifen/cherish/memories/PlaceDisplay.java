/*
 * Shows one stored place of a trip (name, description, formatted date and an EXIF-rotated photo)
 * and lets the user step to the previous or next place of the same trip, edit, delete, email,
 * share, map it or open the photo full size. onResume loads the place named by the "id" extra
 * through displayPlaceInfo, which also records the trip name that onClick later uses to list the
 * trip's places. Each place change refills the same string and coordinate fields that the share,
 * email, map and image buttons read, and starts a BitmapWorkerTask for the photo. The database is
 * opened in onCreate, onResume and onClick when closed, and closed after displayPlaceInfo, after
 * previous/next and in onPause.
 */
package com.belrifen.cherish.memories;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URI;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PlaceDisplay extends Activity implements View.OnClickListener{
	private Button  next, previous, deletePlace, editPlace, geoTag, faceBookButtonPlaceDisplay, email;
	/**
	 * databaseIsOpen reports its state as the strings "Yes" or "No", which every open and close
	 * check below compares against.
	 */
	private CreatDataBase database = new CreatDataBase(this);
	private ImageView  placeImageOne;
	private TextView 	placeDesc, placeName, placeDate;
	private String	placeNameS, placeDescS, placeDateS,  placeImageOneS, gotPlaceId, tripName;
	/**
	 * Id of the place now shown; previous/next search the trip's rows for it, and edit and delete
	 * act on it.
	 */
	private String rowId = "0";
	/**
	 * Coordinates are whole numbers parsed from stored strings; 0 for both is treated as no
	 * location.
	 */
	private int longiV = 0, latiV = 0;
	private Uri placeImageOneSUri = null;
	/**
	 * convertor parses the stored date and time joined by a space ("dd-MM-yyyy" then "hh:mm a");
	 * formatter rewrites the result with weekday and full month name for display.
	 */
	private SimpleDateFormat convertor = new SimpleDateFormat("dd-MM-yyyy hh:mm a");
	private SimpleDateFormat formatter = new SimpleDateFormat("EE, MMMM dd, yyyy  hh:mm a");
	private Typeface font;
	private String thumbnailPathS = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.place_viewer);

		Bundle gotBasket = getIntent().getExtras();
		font = Typeface.createFromAsset(getAssets(), "text.ttf");
		// The caller must pass the place id as the "id" string extra; it seeds both rowId and
		// gotPlaceId.
		this.gotPlaceId = gotBasket.getString("id");
		rowId = gotPlaceId;
		this.initialize();				

		try { // opening the data base
			database.open();
		} catch (Exception e) {
			failed("Internal database error: Failed to open database.");
		}	
	}

	@Override
	public void onClick(View v) {
		try { // opening the data base
			if (database.databaseIsOpen().equals("No")) {
				database.open();
			}
		} catch (Exception e) {
			failed("Internal database error: Failed to open database.");
		}

		// tripName is set by displayPlaceInfo, which onResume runs before the screen takes clicks;
		// this cursor lists every place of that trip, with the row id in column 0.
		Cursor cursor = database.getPlaceInfoCursor(this.tripName);

		if (v.getId() == R.id.bprevious) {
			cursor.moveToFirst();

			// Scans for rowId. With ids 3, 7, 9 and rowId 7 the scan stops on 7 and moveToPrevious
			// lands on 3; on 3 it lands before the first row and nothing changes. If rowId is not
			// found the cursor ends after the last row, so moveToPrevious shows the last place.
			while(!cursor.isAfterLast()){
				String s = cursor.getString(0);
				if(s.equals(rowId)){
					break; 
				}
				cursor.moveToNext();
			}
			cursor.moveToPrevious();
			if(!(cursor.isBeforeFirst())){
				// Clears the old photo so it is not left showing while the new one decodes in the
				// background.
				placeImageOneSUri = null;
				placeImageOne.setImageBitmap(null);
				this.rowId = cursor.getString(0);
				placeNameS = cursor.getString(2); //Place name
				placeDescS = cursor.getString(4); //Place desc

				// This cursor holds image 1, name 2, date 3, description 4, longitude 5, latitude
				// 6, time 7, thumbnail 8; displayPlaceInfo reads its by-id cursor one column later
				// from longitude on.
				placeDateS = cursor.getString(3)+ " " + cursor.getString(7); //Date
				placeImageOneS = cursor.getString(1); // Image path
				thumbnailPathS = cursor.getString(8);

				if (placeImageOneS != null) {
					placeImageOneSUri = Uri.parse(placeImageOneS);
				}

				longiV = Integer.parseInt(cursor.getString(5));  //Longi
				latiV = Integer.parseInt(cursor.getString(6)); //Lati

				placeName.setText(placeNameS);
				placeDesc.setText(placeDescS);

				// Keeping gotPlaceId in step makes onResume, after returning from the editor,
				// reload the place now shown instead of the first one opened.
				gotPlaceId = rowId;

				// failed() only shows a dialog and does not stop this method. A date that does not
				// parse is shown as it is stored.
				Date date = null;
				try {
					date = convertor.parse(placeDateS);
				} catch (ParseException e) {
					e.printStackTrace();
					failed("Date error: Failed to parse date.");
				}
				placeDate.setText(date == null ? placeDateS : formatter.format(date));
				BitmapWorkerTask task = new BitmapWorkerTask(placeImageOne);
				task.execute(placeImageOneSUri);
			}
			// The database is closed after moving; the next click reopens it at the top of
			// onClick.
			if (database.databaseIsOpen().equals("Yes")) {
				database.close();
			}
		}

		else if (v.getId() == R.id.bnext) {
			cursor.moveToFirst();
			while(!cursor.isAfterLast()){
				String s = cursor.getString(0);
				if(s.equals(rowId)){
					break; 
				}
				cursor.moveToNext();
			} 
			// With ids 3, 7, 9 and rowId 7 this lands on 9; on 9 it moves past the last row and
			// nothing changes, as it also does when rowId was not found.
			cursor.moveToNext();
			if(!(cursor.isAfterLast())){
				placeImageOneSUri = null;
				placeImageOne.setImageBitmap(null);
				this.rowId = cursor.getString(0);
				placeNameS = cursor.getString(2); //Place name
				placeDescS = cursor.getString(4); //Place desc
				placeDateS = cursor.getString(3)+ " " + cursor.getString(7); //Date
				placeImageOneS = cursor.getString(1); // Image path
				thumbnailPathS = cursor.getString(8);
				if (placeImageOneS != null) {
					placeImageOneSUri = Uri.parse(placeImageOneS);
				}
				longiV = Integer.parseInt(cursor.getString(5));  //Longi
				latiV = Integer.parseInt(cursor.getString(6)); //Lati
				placeName.setText(placeNameS);
				placeDesc.setText(placeDescS);

				gotPlaceId = rowId;
				Date date = null;
				try {
					date = convertor.parse(placeDateS);
				} catch (ParseException e) {
					e.printStackTrace();
					failed("Date error: Failed to parse date.");
				}
				placeDate.setText(date == null ? placeDateS : formatter.format(date));
				BitmapWorkerTask task = new BitmapWorkerTask(placeImageOne);
				task.execute(placeImageOneSUri);
			}
			if (database.databaseIsOpen().equals("Yes")) {
				database.close();
			}
		}

		else if (v.getId() == R.id.bFaceBook) {
			Bundle facebookBasket = new Bundle();
			facebookBasket.putString("placeNameB", placeNameS);
			facebookBasket.putString("placeDescB", placeDescS);
			facebookBasket.putString("placeDateB", placeDateS);
			facebookBasket.putString("imagePath", placeImageOneS);

			// Passes the stored date string, not the formatted one, together with name,
			// description and image path.
			Intent facebookIntent = new Intent("com.Hurray.TripDiary.FacebookJob");
			facebookIntent.putExtras(facebookBasket);
			startActivity(facebookIntent);
		}
		else if (v.getId() == R.id.bPlaceEdit) {
			Bundle placeRowId = new  Bundle();
			placeRowId.putString("place_row_id", rowId);
			// The editor gets the row id and "place display" as the caller name; onResume reloads
			// the place when the user comes back.
			Intent placeIntent = new Intent("com.Hurray.TripDiary.PlaceRecorder");
			placeIntent.putExtras(placeRowId);
			placeIntent.putExtra("intent_name", "place display");
			startActivity(placeIntent);

		}
		else if (v.getId() == R.id.bDeletePlace) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			builder.setMessage("Are you sure you want to delete this place?");
			builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) { 
					// Runs only when Yes is tapped, after onClick has already closed its cursor;
					// it uses rowId and thumbnailPathS as they are at that moment, removes the
					// stored thumbnail too, then ends this screen.
					database.deletePlace(rowId);
					database.close();
					if (thumbnailPathS != null) {
						ImageStorage store = new ImageStorage(PlaceDisplay.this);
						store.deleteImage(thumbnailPathS);
					}
					finish();

				}
			});
			builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});

			AlertDialog alert = builder.create();

			alert.show();

		}
		else if (v.getId() == R.id.bViewerGeoTag) {
			// The map opens only when at least one coordinate is nonzero; the image path is added
			// only when one exists.
			if (latiV != 0 || longiV !=0) {
				Bundle tagBasket =  new Bundle();
				tagBasket.putString("longi", String.valueOf(longiV));
				tagBasket.putString("lati", String.valueOf(latiV));
				tagBasket.putString("intent", "PlaceDisplay");
				if (placeImageOneS != null) {
					tagBasket.putString("imagePath", placeImageOneS);
				}
				tagBasket.putString("place_name", placeNameS);
				Intent mapIntent = new Intent("com.Hurray.TripDiary.MapViewer");
				mapIntent.putExtras(tagBasket);
				startActivity(mapIntent);
			}
		}
		else if ( v.getId() == R.id.bOpenEmail) {
			// The email body is the stored date, a "Place name:" line and the description, with
			// the image path sent separately.
			String message = placeDateS + "\n" +
					"Place name: " + placeNameS +
					"              " + "\n" + placeDescS;
			Intent emailIntent = new Intent("com.Hurray.TripDiary.Email");
			Bundle emailBasket = new Bundle();
			emailBasket.putString("imagePathOne", placeImageOneS);
			emailBasket.putString("message", message);
			emailIntent.putExtras(emailBasket);
			startActivity(emailIntent);
		}

		else if (v.getId() == R.id.ivPlaceDisplayOne) {
			//go to image viewer
			if (placeImageOneS != null) {
				Bundle imageBasketOne = new Bundle();
				imageBasketOne.putString("imagePath", placeImageOneS);
				Intent imageIntentOne = new Intent("com.Hurray.TripDiary.Image");
				imageIntentOne.putExtras(imageBasketOne);
				startActivity(imageIntentOne);
			}

		}

		// Every branch reaches here, so the cursor fetched at the top is closed even for buttons
		// that never read it.
		cursor.close();
	}




	@Override
	protected void onPause() {
		super.onPause();
		// Closing on pause pairs with the reopen in onResume.
		if (database.databaseIsOpen().equals("Yes")) {
			database.close();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (database.databaseIsOpen().equals("No")) {
			try { // opening the data base
				database.open();
			} catch (Exception e) {
				failed("Internal database error: Failed to open database.");
			}
		}
		// Reloading on every resume shows edits made in the editor.
		this.displayPlaceInfo();
	}

	public void displayPlaceInfo() {
		// Only the first row is used; when there is none, the fields and views keep their previous
		// values.
		Cursor cPlaceDisplay = database.getPlaceInfoCursorForId(gotPlaceId);
		cPlaceDisplay.moveToFirst();
		if(!(cPlaceDisplay.isAfterLast())){
			placeImageOneSUri = null;
			placeNameS = cPlaceDisplay.getString(2); //Place name
			placeDescS = cPlaceDisplay.getString(4); //Place desc

			placeDateS = cPlaceDisplay.getString(3)+ " " + cPlaceDisplay.getString(8); //Date
			placeImageOneS = cPlaceDisplay.getString(1); // Image path
			thumbnailPathS = cPlaceDisplay.getString(9);

			if (placeImageOneS != null) {
				placeImageOneSUri = Uri.parse(placeImageOneS);
			}

			longiV = Integer.parseInt(cPlaceDisplay.getString(6));  //Longi
			latiV = Integer.parseInt(cPlaceDisplay.getString(7)); //Lati

			placeName.setText(placeNameS);
			placeDesc.setText(placeDescS);

			Date date = null;
			try {
				date = convertor.parse(placeDateS);
			} catch (ParseException e) {
				// Unlike previous/next, a parse failure here shows no dialog; the raw string is
				// displayed.
				e.printStackTrace();
			}
			placeDate.setText(date == null ? placeDateS : formatter.format(date));
			BitmapWorkerTask task = new BitmapWorkerTask(placeImageOne);
			task.execute(placeImageOneSUri);

			// Column 5 of this cursor is the trip name, which is why the later columns sit one
			// index higher than in the trip cursor.
			tripName = cPlaceDisplay.getString(5);


		}
		cPlaceDisplay.close();
		if (database.databaseIsOpen().equals("Yes")) {
			database.close();
		}
	}


	private void initialize(){
		placeName = (TextView) findViewById(R.id.tvPlaceNameDisplay);
		placeDate = (TextView) findViewById(R.id.tvDateDisplay);
		placeDesc = (TextView) findViewById(R.id.tvPlaceDescDisplay);
		placeDesc.setMovementMethod(ScrollingMovementMethod.getInstance());

		placeImageOne = (ImageView) findViewById(R.id.ivPlaceDisplayOne);
		placeImageOne.setOnClickListener(this);

		next = (Button) findViewById(R.id.bnext);
		previous = (Button) findViewById(R.id.bprevious);
		next.setOnClickListener(this);
		previous.setOnClickListener(this);

		faceBookButtonPlaceDisplay = (Button) findViewById(R.id.bFaceBook);
		faceBookButtonPlaceDisplay.setOnClickListener(this);

		editPlace = (Button) findViewById(R.id.bPlaceEdit);
		editPlace.setOnClickListener(this);

		deletePlace = (Button) findViewById(R.id.bDeletePlace);
		deletePlace.setOnClickListener(this);

		geoTag = (Button) findViewById(R.id.bViewerGeoTag);
		geoTag.setOnClickListener(this);
		placeName.setTypeface(font);
		placeDate.setTypeface(font);

		email = (Button) findViewById(R.id.bOpenEmail);
		email.setOnClickListener(this);
	}

	/**
	 * Shows a titled dialog with the message and returns at once, so callers carry on after it.
	 */
	private void failed(String message) {

		Dialog dialog = new Dialog(this);
		TextView tv;

		tv = new TextView(this);
		tv.setText(message);
		dialog.setTitle("Failed");
		dialog.setContentView(tv);
		dialog.show();		

	}

	//Inner class to add image to the image views from URI'S asynchronously

	class BitmapWorkerTask extends AsyncTask<Uri, Integer, Bitmap> {
		private WeakReference<Bitmap> bitmap = null;
		/**
		 * A weak reference lets a task that outlives the screen skip the view instead of holding
		 * it; if it is gone, the result is dropped.
		 */
		private final WeakReference<ImageView> imageViewReference;
		private Uri imageP = null;
		public BitmapWorkerTask(ImageView imageView) {
			imageViewReference = new WeakReference<ImageView>(imageView);
		}

		@Override
		protected Bitmap doInBackground(Uri... params) {
			Bitmap toBeRotated = null;
			imageP = params[0];
			bitmap = new WeakReference<Bitmap>(toBeRotated);
			File imageFile = null;
			Bitmap rotatedBitmap = null;
			try {
				if (imageP != null ) {
					// Reading EXIF needs a file path, so the Uri goes through java.net.URI to a
					// File; a Uri that is not a file path throws here and the task returns null.
					imageFile = new File(new URI(imageP.toString()));

					ExifInterface exif = new ExifInterface(imageFile.getAbsolutePath());
					int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
					Matrix matrix = new Matrix();
					InputStream in = getContentResolver().openInputStream(imageP);
					// The three EXIF rotations are a 90, 180 and 270 degree clockwise turn. Any
					// other value decodes the image as stored.
					if(orientation == ExifInterface.ORIENTATION_ROTATE_90){
						matrix.postRotate(90);
						toBeRotated = BitmapFactory.decodeStream(in);
						// The matrix turns the whole decoded image, so a 90 or 270 degree turn
						// swaps width and height; the last argument filters the result.
						rotatedBitmap =  Bitmap.createBitmap(toBeRotated, 0 , 0, toBeRotated.getWidth(), toBeRotated.getHeight(), matrix, true);

					} else if(orientation == ExifInterface.ORIENTATION_ROTATE_180){
						matrix.postRotate(180);
						toBeRotated = BitmapFactory.decodeStream(in);
						rotatedBitmap =  Bitmap.createBitmap(toBeRotated, 0 , 0, toBeRotated.getWidth(), toBeRotated.getHeight(), matrix, true);
					} else if(orientation == ExifInterface.ORIENTATION_ROTATE_270){
						matrix.postRotate(270);
						toBeRotated = BitmapFactory.decodeStream(in);
						rotatedBitmap =  Bitmap.createBitmap(toBeRotated, 0 , 0, toBeRotated.getWidth(), toBeRotated.getHeight(), matrix, true);
					} else {
						rotatedBitmap = BitmapFactory.decodeStream(in);
					}
					in.close();
				}
				bitmap = new WeakReference<Bitmap>(rotatedBitmap);
			} catch (Exception ex) {
				// Any failure, such as a missing file or unreadable EXIF, yields null, which
				// onPostExecute turns into an empty view.
				return null;
			}
			return rotatedBitmap;

		}
		@Override
		protected void onPostExecute(Bitmap bitmap) {

			// A null result, which includes a null Uri, clears the view rather than leaving an
			// older picture.
			if (imageViewReference != null && bitmap != null) {
				final ImageView imageView = imageViewReference.get();
				if (imageView != null) {
					imageView.setImageBitmap(bitmap);
				}
			} else if (imageViewReference.get() != null) {
				imageViewReference.get().setImageBitmap(null);
			}
		}
	}

}

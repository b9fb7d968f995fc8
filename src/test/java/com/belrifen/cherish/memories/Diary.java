package com.belrifen.cherish.memories;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Test helper: drives the app's own screens as a user would, with the device's part set by hand. */
final class Diary {

	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Runs what the main looper has queued, one second later, so each picture gets its own name. */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The intent a tap on that button starts, checked to resolve to that screen. */
	static Intent tap(Activity from, int button, Class<?> screen) {
		from.findViewById(button).performClick();
		Intent started = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), resolve(from, started));
		return started;
	}

	/** The picture that image view shows, or null when it shows none. */
	static Bitmap picture(View view, int image) {
		Drawable shown = ((ImageView) view.findViewById(image)).getDrawable();
		return shown == null ? null : ((BitmapDrawable) shown).getBitmap();
	}

	/** Rebinds the view to row late, then to row latest, and lets latest's decode finish first. */
	static void rebindWhileDecoding(ListAdapter rows, View view, ViewGroup parent, int late, int latest) {
		List<Runnable> decodes = new ArrayList<>();
		ShadowPausedAsyncTask.overrideExecutor(decodes::add);
		rows.getView(late, view, parent);
		rows.getView(latest, view, parent);
		decodes.get(1).run();
		decodes.get(0).run();
		idle();
	}

	static String resolve(Activity from, Intent intent) {
		return intent.resolveActivity(from.getPackageManager()).getClassName();
	}

	static String dialogMessage() {
		return shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
	}

	static void answer(int button) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		idle();
	}

	/** A new trip saved from the New Vacation screen, dates typed where the pickers write them. */
	static void startTrip(String name, String from, String to) throws Exception {
		startTrip(name, from, to, false);
	}

	/** The same, with a cover picture from the camera when asked. */
	static void startTrip(String name, String from, String to, boolean cover) throws Exception {
		ActivityController<TripDetails> controller = open(TripDetails.class, new Intent());
		TripDetails trip = controller.get();
		if (cover) {
			device(null);
			trip.findViewById(R.id.bSelectImage).performClick();
			answer(AlertDialog.BUTTON_POSITIVE);
			takePicture(controller, 40, 20, 1);
		}
		type(trip, R.id.etTripDescription, name + " trip");
		save(trip, name, from, to);
	}

	/** Saves the New Vacation form with that name and those dates. */
	static void save(Activity trip, String name, String from, String to) {
		type(trip, R.id.etTripName, name);
		((TextView) trip.findViewById(R.id.bFromDate)).setText(from);
		((TextView) trip.findViewById(R.id.bToDate)).setText(to);
		trip.findViewById(R.id.bSaveTrip).performClick();
		idle();
	}

	/**
	 * The device's part: external storage mounted, and a media store that leaves a scanned file's
	 * file: Uri as it is and answers a gallery query with the picked path.
	 */
	static void device(final String galleryPath) {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ContentProvider media = new ContentProvider() {
			public boolean onCreate() { return true; }
			public Bundle call(String method, String path, Bundle extras) {
				Bundle scanned = new Bundle();
				scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
				return scanned;
			}
			public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
				MatrixCursor cursor = new MatrixCursor(columns);
				cursor.addRow(new Object[] {galleryPath});
				return cursor;
			}
			public String getType(Uri uri) { return null; }
			public Uri insert(Uri uri, ContentValues values) { return null; }
			public int delete(Uri uri, String selection, String[] args) { return 0; }
			public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
		};
		ProviderInfo info = new ProviderInfo();
		info.authority = MediaStore.AUTHORITY;
		media.attachInfo(app(), info);
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, media);
	}

	/** The camera's part: a picture of that size, tagged with that EXIF orientation, written where asked. */
	static void takePicture(ActivityController<? extends Activity> screen, int width, int height, int orientation) throws Exception {
		Intent camera = shadowOf(screen.get()).getNextStartedActivity();
		Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		File picture = new File(output.getPath());
		FileOutputStream out = new FileOutputStream(picture);
		Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		ExifInterface exif = new ExifInterface(picture.getAbsolutePath());
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
		exif.saveAttributes();
		screen.pause();
		shadowOf(screen.get()).receiveResult(camera, Activity.RESULT_OK, null);
		screen.resume();
	}

	/**
	 * A place recorded in the running trip from the Continue screen: with a 40x20 picture tagged
	 * with the orientation when it is above 0, at the GPS fix (degrees) when there is one.
	 */
	static String recordPlace(String name, String description, int orientation, double[] fix) throws Exception {
		device(null);
		idle();
		ActivityController<PlaceRecorder> recorder = Robolectric.buildActivity(PlaceRecorder.class).setup();
		if (orientation > 0) {
			recorder.get().findViewById(R.id.btakePicture).performClick();
			takePicture(recorder, 40, 20, orientation);
		}
		if (fix != null) {
			fix(fix[0], fix[1]);
		}
		type(recorder.get(), R.id.etPlaceName, name);
		type(recorder.get(), R.id.etPlaceDesc, description);
		recorder.get().findViewById(R.id.bSavePlaceData).performClick();
		idle();
		if (orientation <= 0) {
			answer(AlertDialog.BUTTON_POSITIVE);
		}
		return lastPlaceId();
	}

	/** One column of the stored trips, read through the app's database. */
	static String[] trips(int column) throws Exception {
		return column(null, column);
	}

	/** One column of a trip's stored places. */
	static String[] places(String trip, int column) throws Exception {
		return column(trip, column);
	}

	private static String[] column(String trip, int column) throws Exception {
		CreatDataBase database = new CreatDataBase(app()).open();
		Cursor rows = trip == null ? database.getCursor() : database.getPlaceInfoCursor(trip);
		String[] values = new String[rows.getCount()];
		for (int i = 0; rows.moveToPosition(i); i++) values[i] = rows.getString(column);
		database.close();
		return values;
	}

	/** The device's part: a GPS fix at that position, in degrees. */
	static void fix(double latitude, double longitude) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
		idle();
	}

	static String lastPlaceId() throws Exception {
		String[] ids = places(app().getSharedPreferences(TripDetails.FILE_NAME, 0).getString("trip_name", null), 0);
		return ids[ids.length - 1];
	}

	static <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(screen, new Intent(intent)).setup();
		idle();
		return controller;
	}

	static PlaceDisplay display(String id) {
		return open(PlaceDisplay.class, new Intent().putExtra("id", id)).get();
	}
}

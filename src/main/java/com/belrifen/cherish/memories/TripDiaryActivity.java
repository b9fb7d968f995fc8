/*
 * Main menu screen whose buttons open other screens through action-string intents, while two
 * "Yes"/"No" flags in a private preferences store gate the place-recording and new-trip buttons.
 * onCreate wires the buttons before it opens the store. onResume re-reads the flags each time the
 * screen returns, and onClick checks them again before launching, using the same defaults.
 */
package com.belrifen.cherish.memories;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class TripDiaryActivity extends Activity implements View.OnClickListener
{
	/**
	 * Name of the preferences file that holds the "enable_place" and "enable_trip" flags.
	 */
	private static final String DISABLE_TRIP_FILE_NAME = "End trip";
	private Button newTrip, archive, recordNewPlace,feedback,info;
	private TextView newTripTv,continueTv,archiveTv,infoTv;
	SharedPreferences disableTripInfo;
	private Typeface font;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		initialize();
		disableTripInfo = getSharedPreferences(DISABLE_TRIP_FILE_NAME, Activity.MODE_PRIVATE);
	}

	public void onClick(View v)
	{
		if (v.getId() == R.id.bArchive)
		{
			Intent archiveIntent = new Intent("com.Hurray.TripDiary.CustomTripList");
			startActivity(archiveIntent);
			
		}
		else if (v.getId() == R.id.bRecordPlace)
		{
			// Defaults to "No", so place recording stays off until the flag is stored as "Yes".
			if (disableTripInfo.getString("enable_place", "No").equals("Yes"))
			{
				Intent placeRecordIntent = new Intent("com.Hurray.TripDiary.PlaceRecorder");
				// Tells the place recorder which screen launched it.
				placeRecordIntent.putExtra("intent_name", "main activity");
				startActivity(placeRecordIntent);
			}

		}
		else if (v.getId() == R.id.bRecordTrip)
		{
			// Defaults to "Yes", so a new trip is allowed while the flag has never been written.
			if (disableTripInfo.getString("enable_trip", "Yes").equals("Yes"))
			{
				Intent tripDetailsIntent = new Intent("com.Hurray.TripDiary.TripDetails");
				startActivity(tripDetailsIntent);
			}
		}
		else if (v.getId() == R.id.bInfo)
		{
			Bundle basket=new Bundle();
			// Tells the information screen which screen opened it.
			basket.putString("intent", "TripDiaryActivity");
			Intent infoIntent = new Intent("com.Hurray.TripDiary.Information");
			infoIntent.putExtras(basket);
			startActivity(infoIntent);
		}
		else if (v.getId()==R.id.bFeedback)
		{
			Intent feedbackIntent= new Intent("com.Hurray.TripDiary.Feedback");
			startActivity(feedbackIntent);
		}
	}
	@Override
	public void onResume()
	{
		super.onResume();
		// onResume always follows onCreate, so disableTripInfo is already set here, and the checks
		// below match the defaults used in onClick.
		if (disableTripInfo.getString("enable_place", "No").equals("Yes"))
			recordNewPlace.setEnabled(true);
		else
			recordNewPlace.setEnabled(false);
		if (disableTripInfo.getString("enable_trip", "Yes").equals("Yes"))
			newTrip.setEnabled(true);
		else
			newTrip.setEnabled(false);
	}

	private void initialize()
	{
		archive = (Button) findViewById(R.id.bArchive);
		archive.setOnClickListener(this);
		recordNewPlace = (Button) findViewById(R.id.bRecordPlace);
		recordNewPlace.setOnClickListener(this);
		newTrip = (Button) findViewById(R.id.bRecordTrip);
		newTrip.setOnClickListener(this);
		info=(Button) findViewById(R.id.bInfo);
		info.setOnClickListener(this);
		feedback=(Button) findViewById(R.id.bFeedback);
		feedback.setOnClickListener(this);
		// One font from the assets is shared by the four labels below.
		font = Typeface.createFromAsset(getAssets(), "text.ttf");
		newTripTv=(TextView)findViewById(R.id.tvNewTrip);
		continueTv=(TextView)findViewById(R.id.tvContinueTrip);
		infoTv=(TextView)findViewById(R.id.tvInfo);
		archiveTv=(TextView)findViewById(R.id.tvArchive);
		
		newTripTv.setTypeface(font);
		continueTv.setTypeface(font);
		archiveTv.setTypeface(font);
		infoTv.setTypeface(font);
	}	
}

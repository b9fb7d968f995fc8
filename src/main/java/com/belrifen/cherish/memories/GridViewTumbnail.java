/*
 * Shows the places recorded for one trip as a grid of thumbnails under a header with the trip's
 * name and description, keyed by the trip name passed in as the "tripN" extra. The database is
 * opened only around each piece of work and closed again. onCreate opens it, wires the views and
 * closes it. onResume reopens it, rebuilds the grid and header, then closes it. The edit button
 * opens the trip details screen for a result, and a returned name replaces tripN before the next
 * onResume rebuild. The delete button asks for confirmation, deletes the trip, may reset the "End
 * trip" flags, and finishes.
 */
package com.belrifen.cherish.memories;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

public class GridViewTumbnail extends Activity implements View.OnClickListener{
	private GridView gridView;
	private Cursor c;
	private Button editTrip;
	private TextView tvTripName;
	private TextView tvTripDesc;
	private Typeface font;
	/**
	 * Preferences file whose "trip_name" value is compared with this trip when it is deleted.
	 */
	public static final String FILE_NAME = "My shared trip";
	private String tripN;
	private Button deleteTrip;
	private CreatDataBase database;
	/**
	 * Request code for the edit screen; onActivityResult accepts a new name only when the request
	 * code equals it.
	 */
	private int DATA = 1;
	private SharedPreferences sharedTrip;
	/**
	 * Preferences file holding the "enable_trip" and "enable_place" flags that a delete may
	 * rewrite.
	 */
	private static final String DISABLE_TRIP_FILE_NAME = "End trip";
	private SharedPreferences.Editor editorEnd;
	SharedPreferences disableTripInfo;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        
		disableTripInfo = getSharedPreferences(DISABLE_TRIP_FILE_NAME,MODE_PRIVATE);
		editorEnd = disableTripInfo.edit();
		sharedTrip = getSharedPreferences(FILE_NAME, MODE_PRIVATE);
		
       setContentView(R.layout.grid_view);
       
       try{
    	   database = new CreatDataBase(this);
	       database.open();
		}catch (Exception e) {
			failed("Internal database error: Failed to open database");
		}
		
       // The launching intent must carry extras with a "tripN" string; getExtras returns null when
       // there are none, and the next line would then throw.
       Bundle extras = getIntent().getExtras();
       tripN = extras.getString("tripN");
       
       initialize();
	        
	        // The row id the adapter reports for the tapped cell is passed on as a string under
	        // "id" to the place display screen.
	        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
	        {
	        	@Override
	        	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	          	{
	          		Bundle gridViewBasket = new Bundle();
	          		gridViewBasket.putString("id", String.valueOf(id));
		            Intent displayPlaceIntent = new Intent("com.Hurray.TripDiary.PlaceDisplay");
		            displayPlaceIntent.putExtras(gridViewBasket); 
		            startActivity(displayPlaceIntent);		          
	     		}
	     	});
	        
	        // Closed right after setup; onResume sees "No" and reopens it before querying.
	        if(database.databaseIsOpen().equals("Yes")){
	        	database.close();
	        }
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();		
		
		if(database.databaseIsOpen().equals("Yes")){
        	database.close();
        }
	}


	@Override
	protected void onResume() {
		super.onResume();
	
		if(database.databaseIsOpen().equals("No")){
		   try{
		   		database.open();
		   }catch (Exception e) {
				failed("Internal database error: Failed to open database");
		   }
		}
		
		// The grid and header are rebuilt on every resume, so edits show up on return. That
		// includes a trip name changed in onActivityResult, which runs before onResume. The
		// previous resume's cursor is closed first.
		if(c != null){
			c.close();
		}
		c = database.getPlaceInfoCursor(tripN);
		gridView.setAdapter(new Tumbnail(this, c));
		
		// Linear scan of all trips, where column 1 is the name and column 2 the description; the
		// first name match fills the header, and with no match the header text is left as it was.
		Cursor tripC = database.getCursor();
		tripC.moveToFirst();
		while(!tripC.isAfterLast()){
			if(tripC.getString(1).equals(tripN)){
				tvTripName.setText(tripC.getString(1));
				tvTripDesc.setText(tripC.getString(2));
				break;
			}
			tripC.moveToNext();
		}
		tripC.close();
		
		if(database.databaseIsOpen().equals("Yes")){
        	database.close();
        }
	}
	
	
	public void onClick(View v) {
		try {
			// onResume left the database closed, so each button press reopens it before any query.
			if(database.databaseIsOpen().equals("No")){
		    	 database.open();
			}
		} catch (Exception e) {
			failed("Internal database error: Failed to open database");
		}
		if(v.getId()==R.id.bTripEdit){
			// Column 0 is the trip id; if no row's name matches, tripId stays null and is sent as
			// null.
			String tripId = null;
			Cursor tripC = database.getCursor();
			tripC.moveToFirst();
			while(!tripC.isAfterLast()){
				if(tripC.getString(1).equals(tripN)){
					tripId = tripC.getString(0);
					break;
				}
				tripC.moveToNext();
			}
			tripC.close();
			database.close();
			Intent tripIntent = new Intent("com.Hurray.TripDiary.TripDetails");
			Bundle tripDetailsBasket = new Bundle();
			tripDetailsBasket.putString("Trip_id", tripId);
			tripDetailsBasket.putString("Trip_name", tripN);
			tripIntent.putExtras(tripDetailsBasket);
			startActivityForResult(tripIntent, DATA);
		}
		else if(v.getId()==R.id.bDeleteTrip){	
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("Are you sure you want to delete the entire trip?");
			builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog, int which) {
			     	// Runs later, when the user confirms; the database opened at the top of
			     	// onClick is still open at that point.
			     	database.deleteTrip(tripN);
			     	database.close();
			     	
			     	// Only when the deleted trip is the one saved in "My shared trip":
			     	// "enable_trip" becomes "Yes" and "enable_place" becomes "No".
			     	if( sharedTrip.getString("trip_name", "null").equals(tripN) ){
			   	  		editorEnd.putString("enable_trip", "Yes");
						editorEnd.putString("enable_place", "No");
			 			editorEnd.commit();
			   	  	}
			     	
			     	finish();
		
			    }
		   });
		   builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
		       public void onClick(DialogInterface dialog, int which) {
		           dialog.dismiss();
		       }
		   });
		   
		   AlertDialog builderAlert = builder.create();

		   builderAlert.show();
		}
	}
	
	
	/**
	 * Must run after setContentView, because it looks up views in the grid_view layout; only the
	 * trip name gets the asset font.
	 */
	private void initialize(){
		font = Typeface.createFromAsset(this.getAssets(), "text.ttf");
		
		tvTripName = (TextView)findViewById(R.id.tvGridTripName);
		tvTripName.setTypeface(font);
		tvTripDesc = (TextView)findViewById(R.id.tvGridTripDescription);
		gridView = (GridView)findViewById(R.id.gvTumbnail);
		
		editTrip = (Button)findViewById(R.id.bTripEdit);
		editTrip.setOnClickListener(this);
		
		deleteTrip = (Button)findViewById(R.id.bDeleteTrip);
		deleteTrip.setOnClickListener(this);
		
	}
	
	
	/**
	 * Shows the message in a plain dialog and returns; the caller carries on and still uses the
	 * database afterwards.
	 */
	private void failed(String string) {
	    Dialog d = new Dialog(this);
	    TextView tv = new TextView(this);
	    tv.setText(string);
	    d.setTitle("Failed");
	    d.setContentView(tv);
	    d.show();
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// A cancelled or unrelated result leaves tripN unchanged; an accepted one must carry
		// "Trip_name".
		if (requestCode == DATA && resultCode == Activity.RESULT_OK) {
			tripN = data.getStringExtra("Trip_name");
		}
	}
}
